/*
 * Sends each log call to two outputs: a console printer that writes to logcat in one of three
 * formats, and the Mars xlog file appender. initLogger sets both enable flags, opens xlog only
 * when asked, and registers a pretty-format adapter with the orhanobut Logger. Until initLogger
 * runs, both flags are false, so every public method writes nothing. Each public method passes the
 * message to the private printer, which writes to logcat only when logcat is enabled. If xlog is
 * enabled, the method then sends the same message to the Mars Log. The printer writes
 * LogUtils.customTagPrefix just before its LogWithLine branch, because LogUtils reads that shared
 * field to build its tag.
 */
package com.jalvetec.xlog

import android.content.Context
import android.os.Build
import android.util.Log
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.tencent.mars.xlog.Xlog

/**
 * Singleton state, so every caller shares the flags, the format and the default tag.
 */
object JalvetecLogger {

    /**
     * Logger pretty-prints through orhanobut Logger. AndroidLog calls android.util.Log with the
     * tag as given. LogWithLine goes through LogUtils, which uses a tag made of the prefix plus
     * the caller's file name and line number.
     */
    enum class PrinterFormat {
        Logger, AndroidLog, LogWithLine
    }

    /**
     * Assigned only in initXlog, so shutdown does nothing when xlog was never enabled.
     */
    private var mLogImp: Xlog? = null
    /**
     * Read at the start of each printer method; false means nothing goes to logcat.
     */
    private var mLogcatEnable = false
    /**
     * Checked by each public method before it forwards to the Mars Log.
     */
    private var mXlogEnable = false
    /**
     * Default tag for the overloads without a tag. It is also the xlog file name prefix and the
     * tag of the pretty format strategy.
     */
    private var TAG = "AppLog"
    /**
     * Read on each call, so a change made by setPrinterFormat applies to the next line logged.
     */
    private var mPrinterFormat = PrinterFormat.LogWithLine

    // 日志文件生成最长保留时间
    private const val MAX_ALIVE_TIME = (2 * 24 * 60).toLong()

    /**
     * Every method here first returns early when logcat is disabled, then sets the LogUtils
     * prefix, then branches on the current format.
     */
    private val mPrinter = object : Printer {

        // Only the Logger branch gets JSON formatting. The other two branches print the raw string
        // with the thread name appended.
        override fun json(json: String?) {
            if (!mLogcatEnable) {
                return
            }
            // Must come before the when, because LogUtils builds its tag from this field when the
            // line is printed.
            LogUtils.customTagPrefix = TAG
            when (mPrinterFormat) {
                PrinterFormat.Logger -> {
                    Logger.t(TAG)
                        .json(json)
                }
                PrinterFormat.AndroidLog -> {
                    Log.d(TAG, "$json on thread: ${Thread.currentThread().name}")
                }
                PrinterFormat.LogWithLine -> {
                    LogUtils.d("$json on thread: ${Thread.currentThread().name}")
                }
            }
        }

        override fun d(message: String?) {
            if (!mLogcatEnable) {
                return
            }
            LogUtils.customTagPrefix = TAG
            when (mPrinterFormat) {
                PrinterFormat.Logger -> {
                    Logger.t(TAG)
                        .d("$message on thread: ${Thread.currentThread().name}")
                }
                PrinterFormat.AndroidLog -> {
                    Log.d(TAG, "$message on thread: ${Thread.currentThread().name}")
                }
                PrinterFormat.LogWithLine -> {
                    LogUtils.d("$message on thread: ${Thread.currentThread().name}")
                }
            }
        }

        // The tag reaches Logger and Log directly. In the LogWithLine branch it appears only
        // through customTagPrefix, as the part before the file and line.
        override fun d(tag: String?, message: String?) {
            if (!mLogcatEnable) {
                return
            }
            LogUtils.customTagPrefix = tag
            when (mPrinterFormat) {
                PrinterFormat.Logger -> {
                    Logger.t(tag)
                        .d("$message on thread: ${Thread.currentThread().name}")
                }
                PrinterFormat.AndroidLog -> {
                    Log.d(tag, "$message on thread: ${Thread.currentThread().name}")
                }
                PrinterFormat.LogWithLine -> {
                    LogUtils.d("$message on thread: ${Thread.currentThread().name}")
                }
            }
        }

        // The object is rendered through string templating, so it prints its toString(), and null
        // prints as "null".
        override fun d(o: Any?) {
            if (!mLogcatEnable) {
                return
            }
            LogUtils.customTagPrefix = TAG
            when (mPrinterFormat) {
                PrinterFormat.Logger -> {
                    Logger.t(TAG)
                        .d("$o on thread: ${Thread.currentThread().name}")
                }
                PrinterFormat.AndroidLog -> {
                    Log.d(TAG, "$o on thread: ${Thread.currentThread().name}")
                }
                PrinterFormat.LogWithLine -> {
                    LogUtils.d("$o on thread: ${Thread.currentThread().name}")
                }
            }
        }

        override fun d(tag: String?, o: Any?) {
            if (!mLogcatEnable) {
                return
            }
            LogUtils.customTagPrefix = tag
            when (mPrinterFormat) {
                PrinterFormat.Logger -> {
                    Logger.t(tag)
                        .d("$o on thread: ${Thread.currentThread().name}")
                }
                PrinterFormat.AndroidLog -> {
                    Log.d(tag, "$o on thread: ${Thread.currentThread().name}")
                }
                PrinterFormat.LogWithLine -> {
                    LogUtils.d("$o on thread: ${Thread.currentThread().name}")
                }
            }
        }

        override fun e(message: String?) {
            if (!mLogcatEnable) {
                return
            }
            LogUtils.customTagPrefix = TAG
            when (mPrinterFormat) {
                PrinterFormat.Logger -> {
                    Logger.t(TAG)
                        .e("$message on thread: ${Thread.currentThread().name}")
                }
                PrinterFormat.AndroidLog -> {
                    Log.e(TAG, "$message on thread: ${Thread.currentThread().name}")
                }
                PrinterFormat.LogWithLine -> {
                    LogUtils.e("$message on thread: ${Thread.currentThread().name}")
                }
            }
        }

        override fun e(tag: String?, message: String?) {
            if (!mLogcatEnable) {
                return
            }
            LogUtils.customTagPrefix = tag
            when (mPrinterFormat) {
                PrinterFormat.Logger -> {
                    Logger.t(tag)
                        .e("$message on thread: ${Thread.currentThread().name}")
                }
                PrinterFormat.AndroidLog -> {
                    Log.e(tag, "$message on thread: ${Thread.currentThread().name}")
                }
                PrinterFormat.LogWithLine -> {
                    LogUtils.e("$message on thread: ${Thread.currentThread().name}")
                }
            }
        }

        // Only the throwable's localizedMessage is included, with no stack trace. For example,
        // message "save" with a null throwable prints "save,throwable null on thread: main".
        override fun e(tag: String?, message: String?, throwable: Throwable?) {
            if (!mLogcatEnable) {
                return
            }
            LogUtils.customTagPrefix = tag
            when (mPrinterFormat) {
                PrinterFormat.Logger -> {
                    Logger.t(tag)
                        .e("$message,throwable ${throwable?.localizedMessage} on thread: ${Thread.currentThread().name}")
                }
                PrinterFormat.AndroidLog -> {
                    Log.e(
                        tag,
                        "$message,throwable ${throwable?.localizedMessage} on thread: ${Thread.currentThread().name}"
                    )
                }
                PrinterFormat.LogWithLine -> {
                    LogUtils.e("$message,throwable ${throwable?.localizedMessage} on thread: ${Thread.currentThread().name}")
                }
            }
        }

        override fun w(message: String?) {
            if (!mLogcatEnable) {
                return
            }
            LogUtils.customTagPrefix = TAG
            when (mPrinterFormat) {
                PrinterFormat.Logger -> {
                    Logger.t(TAG)
                        .w("$message on thread: ${Thread.currentThread().name}")
                }
                PrinterFormat.AndroidLog -> {
                    Log.w(TAG, "$message on thread: ${Thread.currentThread().name}")
                }
                PrinterFormat.LogWithLine -> {
                    LogUtils.w("$message on thread: ${Thread.currentThread().name}")
                }
            }
        }

        override fun w(tag: String?, message: String?) {
            if (!mLogcatEnable) {
                return
            }
            LogUtils.customTagPrefix = TAG
            when (mPrinterFormat) {
                PrinterFormat.Logger -> {
                    Logger.t(tag)
                        .w("$message on thread: ${Thread.currentThread().name}")
                }
                PrinterFormat.AndroidLog -> {
                    Log.w(tag, "$message on thread: ${Thread.currentThread().name}")
                }
                PrinterFormat.LogWithLine -> {
                    LogUtils.w("$message on thread: ${Thread.currentThread().name}")
                }
            }
        }

        override fun i(tag: String?, message: String?) {
            if (!mLogcatEnable) {
                return
            }
            LogUtils.customTagPrefix = tag
            when (mPrinterFormat) {
                PrinterFormat.Logger -> {
                    Logger.t(tag)
                        .i("$message on thread: ${Thread.currentThread().name}")
                }
                PrinterFormat.AndroidLog -> {
                    Log.i(tag, "$message on thread: ${Thread.currentThread().name}")
                }
                PrinterFormat.LogWithLine -> {
                    LogUtils.i("$message on thread: ${Thread.currentThread().name}")
                }
            }
        }

        override fun i(message: String?) {
            if (!mLogcatEnable) {
                return
            }
            LogUtils.customTagPrefix = TAG
            when (mPrinterFormat) {
                PrinterFormat.Logger -> {
                    Logger.t(TAG)
                        .i("$message on thread: ${Thread.currentThread().name}")
                }
                PrinterFormat.AndroidLog -> {
                    Log.i(TAG, "$message on thread: ${Thread.currentThread().name}")
                }
                PrinterFormat.LogWithLine -> {
                    LogUtils.i("$message on thread: ${Thread.currentThread().name}")
                }
            }
        }
    }

    /**
     * Built once, when the object is first used. If reading a Build field throws, the error is
     * printed and the text collected so far is kept. Each field appears as NAME:[value], with the
     * entries separated by spaces.
     */
    var sysInfo: String? = run {
        val sysInfo = StringBuilder()
        try {
            sysInfo
                .append("VERSION.RELEASE:[" + Build.VERSION.RELEASE)
                .append("] VERSION.CODENAME:[" + Build.VERSION.CODENAME)
                .append("] VERSION.INCREMENTAL:[" + Build.VERSION.INCREMENTAL)
                .append("] BOARD:[" + Build.BOARD)
                .append("] DEVICE:[" + Build.DEVICE)
                .append("] DISPLAY:[" + Build.DISPLAY)
                .append("] FINGERPRINT:[" + Build.FINGERPRINT)
                .append("] HOST:[" + Build.HOST)
                .append("] MANUFACTURER:[" + Build.MANUFACTURER)
                .append("] MODEL:[" + Build.MODEL)
                .append("] PRODUCT:[" + Build.PRODUCT)
                .append("] TAGS:[" + Build.TAGS)
                .append("] TYPE:[" + Build.TYPE)
                .append("] USER:[" + Build.USER + "]")
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        sysInfo.toString()
    }

    /**
     * Returns the app's internal files directory plus "/xlog", for example <filesDir>/xlog. It
     * also prints the path to standard output on every call.
     */
    fun getLogPath(context: Context): String {
        val path = "${context.filesDir.absolutePath}/xlog"
        println("JalvetecLogger path $path")
        return path
    }

    /**
     * Loads the shared C++ runtime before marsxlog, so that runtime is already present when the
     * xlog native library loads.
     */
    private fun initXlog(context: Context) {
        System.loadLibrary("c++_shared")
        System.loadLibrary("marsxlog")
        val logPath = getLogPath(context)
        val cachePath = ""
        //init xlog
        Xlog.setMaxAliveTime(MAX_ALIVE_TIME)
        // Opens an asynchronous appender at debug level that writes files into the log path, named
        // with the TAG prefix.
        Xlog.open(true, Xlog.LEVEL_DEBUG, Xlog.AppednerModeAsync, cachePath, logPath, TAG, "www.applog.example")
        // Xlog's own console output is turned off, because logcat output comes from the printer
        // and is governed by mLogcatEnable.
        Xlog.setConsoleLogOpen(false)
        mLogImp = Xlog()
        // Directs the static com.tencent.mars.xlog.Log calls in the public methods to this
        // instance. Without this step, those calls have no implementation behind them.
        com.tencent.mars.xlog.Log.setLogImp(mLogImp)
    }

    /**
     * The flags are set before xlog is opened and before the adapter is added. Each call to this
     * method adds another Logger adapter, so lines in the Logger format print once per call.
     */
    fun initLogger(context: Context, enableLogcat: Boolean, enableXlog: Boolean) {
        mLogcatEnable = enableLogcat
        mXlogEnable = enableXlog
        if (enableXlog) {
            initXlog(context)
        }
        setupLogger()
    }

    fun setPrinterFormat(format: PrinterFormat) {
        this.mPrinterFormat = format
    }

    fun shutdown() {
        mLogImp?.appenderClose()
    }

    /**
     * Prints a single stack frame after an offset of two, with the thread line turned off. The
     * printer appends the thread name to each message instead.
     */
    private fun setupLogger() {
        val formatStrategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(false)
            .methodCount(1)
            .methodOffset(2)
            .tag(TAG)
            .build()
        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
            // Priority filtering is left to mLogcatEnable, because this adapter accepts every
            // priority.
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return true // 恒定返回true, 让其全部打印
            }
        })
    }

    /**
     * The console and the file are written independently: disabling one does not stop the other.
     */
    @JvmStatic
    fun d(msg: String?) {
        mPrinter.d(msg)
        if (mXlogEnable) com.tencent.mars.xlog.Log.d(TAG, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String?) {
        mPrinter.d(tag, msg)
        if (mXlogEnable) com.tencent.mars.xlog.Log.d(tag, msg)
    }

    @JvmStatic
    fun e(msg: String?) {
        mPrinter.e(msg)
        if (mXlogEnable) com.tencent.mars.xlog.Log.e(TAG, msg)
    }

    /**
     * The file line joins the message and the error with " -> ". For example, "load" and "timeout"
     * become "load -> timeout"; with a null throwable the result is "load -> null".
     */
    @JvmStatic
    fun e(e: Throwable?, msg: String?) {
        mPrinter.e(TAG, msg, e)
        if (mXlogEnable) com.tencent.mars.xlog.Log.e(TAG, msg + " -> " + e?.localizedMessage)
    }

    /**
     * The file entry is written under TAG, and msg.toString() turns a null message into "null".
     */
    @JvmStatic
    fun e(tag: String?, msg: String?) {
        mPrinter.e(tag, msg)
        if (mXlogEnable) com.tencent.mars.xlog.Log.e(TAG, msg.toString())
    }

    @JvmStatic
    fun i(msg: String?) {
        mPrinter.i(msg)
        if (mXlogEnable) com.tencent.mars.xlog.Log.i(TAG, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String?) {
        mPrinter.i(tag, msg)
        if (mXlogEnable) com.tencent.mars.xlog.Log.i(tag, msg)
    }

    @JvmStatic
    fun w(msg: String?) {
        mPrinter.w(msg)
        if (mXlogEnable) com.tencent.mars.xlog.Log.w(TAG, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String?) {
        mPrinter.w(tag, msg)
        if (mXlogEnable) com.tencent.mars.xlog.Log.w(tag, msg)
    }

    /**
     * The file receives the raw JSON string at debug level, without the console formatting.
     */
    @JvmStatic
    fun json(msg: String?) {
        mPrinter.json(msg)
        if (mXlogEnable) com.tencent.mars.xlog.Log.d(TAG, msg)
    }
}
