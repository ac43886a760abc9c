/*
 * Runs one document export as a foreground service that polls a download URL until the file is
 * ready, then saves it to shared storage as a video or a PDF. Callers start it through the
 * companion's startExport with a bundle holding an ExportTask. onStartCommand copies the task into
 * fields, computes a deadline, shows the notification and saves the task as JSON. Each later
 * onStartCommand is driven by an exact alarm that re-delivers an intent to this service about
 * every three seconds; it checks the deadline and sends at most one OkHttp GET at a time. A
 * response with a non-empty body is copied into MediaStore or a Downloads file. Success, write
 * error, network failure and timeout each post a status code on the EXPORT_STATUS bus, show a
 * toast, clear the saved task and call stopExport.
 */
package com.jalvetec.business.service

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService

import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.business.R
import com.jalvetec.business.model.ExportTask
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuacommon.statics.StatisHelper
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.constants.CacheKey
import com.jalvetec.laihuapublic.constants.LiveEventBusConfig
import com.jalvetec.laihuapublic.utils.ConvertUtils
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.laihuapublic.utils.ToastUtils
import com.jalvetec.xlog.JalvetecLogger

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

/**
 * Kept alive across alarm firings, so the task fields set by the first start command stay in place
 * for every later poll; the alarm's intent carries no bundle and changes nothing.
 */
class ExportService : LifecycleService() {
    companion object {
        /**
         * Shared by all callers: it is non-null from the first startExport until stopExport, and
         * it doubles as the running flag.
         */
        var service: Intent? = null
        fun startExport(context: Context, bundle: Bundle) {
            // The intent is built only when none exists, so only the bundle from the first call
            // since the last stop is attached; later calls restart the service with that same
            // intent and bundle.
            if (service == null) {
                service = Intent(context, ExportService::class.java)
                    .putExtra(keyBundle, bundle)
            }
            context.startService(service)
        }

        /**
         * Stops the service through the recorded intent, then forgets it, so isExportRunning turns
         * false even if no service was started.
         */
        fun stopExport(context: Context) {
            service?.run { context.stopService(this) }
            service = null
        }

        fun isExportRunning() = service != null

        /**
         * Drops the JSON task saved by saveCurrentExport under the currentExport key.
         */
        fun clearExportTask() {
            SPUtils.remove(currentExport)
        }

        /**
         * Values of ExportTask.exportType. They are also posted on the bus when an export starts,
         * next to the outcome codes below, which use a separate 101–103 range.
         */
        const val exportVideoType = 1
        const val exportPDFType = 2
        const val exportVideoSuccess = 101
        const val exportPDFSuccess = 102
        const val exportFailed = 103
        /**
         * Intent extra that holds the Bundle; inside it the ExportTask is stored under
         * keyExportTask.
         */
        const val keyBundle = "key_bundle"
        const val keyExportTask = "export_task"
        /**
         * SPUtils key under which the JSON of the running task is stored; it is removed on every
         * end state that posts a status.
         */
        const val currentExport = "current_export"
    }

    private var resourceUrl: String? = null
    private var docTitle: String? = null
    private var exportType = 0
    /**
     * Pre-Q PDFs go here plus dirJalveTec; from Q on, only the relative Downloads path is used.
     */
    internal val pdfDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
    internal val dirPhoto =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
    /**
     * Starts with a separator so it can be appended to both absolute directory paths and to the
     * relative Environment.DIRECTORY_* names.
     */
    internal val dirJalveTec = File.separator + "JalveTecPresent"
    private lateinit var channelID: String
    internal lateinit var alarmManager: AlarmManager
    /**
     * Targets this service itself, so each alarm firing becomes another onStartCommand call.
     * Created once in onCreate and reused, so setExact replaces the previous alarm instead of
     * adding one.
     */
    internal lateinit var pendingIntent: PendingIntent
    private val serviceID = 1
    /**
     * Wall-clock time of the last request sent; zero makes the first start command poll at once.
     */
    private var lastRequestTime = 0L
    private val pollingInterval = 3000L
    /**
     * Deadline in milliseconds, measured from startExportMillis; set only when a task arrives.
     */
    private var maxExportMillis = 0.0
    /**
     * Set in onCreate, so the deadline runs from service creation, not from the latest start
     * command.
     */
    private var startExportMillis = 0L
    private var pageCount = 1
    private var videoTime = 0L
    internal var displayName: String? = null
    /**
     * Body length in KiB, kept as text for setTrack, which divides it again to report MiB.
     */
    internal var size: String? = null
    private lateinit var mGson: Gson

    override fun onCreate() {
        super.onCreate()
        // The package name serves as the notification channel id.
        channelID = packageName
        alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val p = Intent(this, ExportService::class.java)
        // Flags 0: no FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT is passed.
        pendingIntent = PendingIntent.getService(this, serviceID, p, 0)
        startExportMillis = System.currentTimeMillis()
        mGson = Gson()
    }

    private fun startAlarm() {
        // Uses elapsedRealtime because the alarm type is ELAPSED_REALTIME_WAKEUP, which counts
        // from boot and ignores wall-clock changes.
        val value = SystemClock.elapsedRealtime() + pollingInterval
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From M on, the AllowWhileIdle variant lets the poll alarm fire during Doze; the
            // alarm fires once, so every poll must arm it again.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, value, pendingIntent)
        } else {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, value, pendingIntent)
        }
    }

    /**
     * Builds the ongoing notification and promotes the service to foreground. The text names the
     * export type through getTypeText, so this must run after exportType is assigned.
     */
    private fun startForeground() {
        val app = Intent(this, ExportService::class.java)
        val pi: PendingIntent = PendingIntent.getActivity(this, 0, app, PendingIntent.FLAG_UPDATE_CURRENT)
        val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel that already exists does nothing, so calling this on every new
            // task is harmless; the channel uses IMPORTANCE_HIGH.
            nm.createNotificationChannel(
                NotificationChannel(
                    channelID,
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
            NotificationCompat.Builder(this, channelID)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setSmallIcon(R.mipmap.ic_login_logo)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.export_running_title, getTypeText()))
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setWhen(System.currentTimeMillis())
                .build()
        } else {
            // Before O no channel exists, so the builder without a channel id is used.
            NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_login_logo)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.export_running_title, getTypeText()))
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setWhen(System.currentTimeMillis())
                .build()
        }
        // Uses the same id as the alarm's request code; both are the constant serviceID.
        startForeground(serviceID, notification)
    }

    /**
     * Entered both from startExport and from each alarm firing. Only the first kind carries a
     * task; both then run the same deadline check and polling step.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        intent?.run {
            getBundleExtra(keyBundle)?.apply {
                getParcelable<ExportTask>(keyExportTask)?.run {
                    this@ExportService.resourceUrl = resourceUrl
                    this@ExportService.docTitle = docTitle
                    this@ExportService.exportType = exportType
                    this@ExportService.pageCount = pageCount
                    this@ExportService.videoTime = videoTime
                    // The title is the base of the saved file name; on success the poll appends
                    // the current epoch second to it.
                    displayName = docTitle
                    // Time limit for the export, scaled by its page count and video length
                    maxExportMillis = if (exportType == exportVideoType) {
                        (60 + 2 * videoTime + pageCount * 4.5) * 1000
                    } else if (exportType == exportPDFType) {
                        (60 + pageCount * 6.0) * 1000
                    } else {
                        // Any type other than the two export types gets a flat 900000 ms (15
                        // minutes). For comparison, a video with videoTime 30 and pageCount 10
                        // gets (60 + 60 + 45) * 1000 = 165000 ms, and a 10-page PDF gets (60 + 60)
                        // * 1000 = 120000 ms.
                        15 * 60 * 1000.toDouble()
                    }
                    // Announces the start by posting the export type, 1 or 2, on the same channel
                    // that later carries 101, 102 or 103.
                    LiveEventBus.get(LiveEventBusConfig.EXPORT_STATUS, Int::class.java)
                        .post(exportType)
                    startForeground()
                    // Saved after the fields are set, since saveCurrentExport builds the
                    // ExportTask from them.
                    saveCurrentExport()
                }
            }
        }
        // Covers a start with no usable task and a restart with a null intent in a fresh instance,
        // where no task was ever copied in.
        if (resourceUrl.isNullOrEmpty()) {
            stopExport()
            return super.onStartCommand(intent, flags, startId)
        }
        val nowTime = System.currentTimeMillis()
        // Checked before any further request. A timeout is reported the same way as a network
        // failure: failure toast, code 103, saved task removed.
        if (nowTime - startExportMillis >= maxExportMillis) {
            LiveEventBus.get(LiveEventBusConfig.EXPORT_STATUS, Int::class.java).post(exportFailed)
            SPUtils.remove(currentExport)
            stopExport()
            showToast(false, docTitle ?: "")
        } else {
            // Throttles polls to one per 3000 ms even when start commands arrive faster. The alarm
            // is re-armed here before pollingRequest decides whether a request is really sent.
            if (nowTime - lastRequestTime >= pollingInterval) {
                startAlarm()
                pollingRequest(nowTime)
            }
        }
        // 1 is Service.START_STICKY.
        return 1
    }

    /**
     * Job of the coroutine that enqueues the request; it ends as soon as enqueue returns.
     */
    private var mGlobalScope: Job? = null
    // Set while a poll request waits for its answer. The coroutine finishes as soon as enqueue
    // returns, so it alone does not show that the answer is still to come.
    @Volatile
    private var isPolling = false

    private fun pollingRequest(nowTime: Long) {
        // A new request starts only when no earlier request is still waiting for its answer.
        if (!isPolling && (mGlobalScope == null || mGlobalScope?.isActive == false)) {
            isPolling = true
            lastRequestTime = nowTime
            // Runs on GlobalScope, not lifecycleScope, so the work is not tied to the service
            // lifecycle; stopExport cancels the Job itself.
            mGlobalScope = GlobalScope.launch {
                resourceUrl?.apply {
                    val request = Request.Builder()
                        .url(this)
                        .build()
                    // enqueue hands the request to OkHttp's own threads, so both callbacks run off
                    // the main thread; isPolling is volatile because it is written there and read
                    // in onStartCommand.
                    mOkHttpClient.newCall(request).enqueue(object : Callback {
                        // Any connection or timeout error ends the whole export at once; it is not
                        // retried on the next alarm.
                        override fun onFailure(call: Call, e: IOException) {
                            LiveEventBus.get(LiveEventBusConfig.EXPORT_STATUS, Int::class.java)
                                .post(exportFailed)
                            showToast(false, docTitle ?: "")
                            SPUtils.remove(currentExport)
                            stopExport()
                        }

                        override fun onResponse(call: Call, response: Response) {
                            // A response with no body takes no branch at all.
                            response.body?.run {
                                JalvetecLogger.d(this@apply + "  response code == ${response.code}" + "文件大小 contentLength===" + contentLength())
                                // A successful response with an empty or unknown body
                                // (contentLength 0 or -1) is treated as "not ready yet". In that
                                // case the body is closed unread, the alarm stays armed, and
                                // polling continues until the deadline.
                                if (response.isSuccessful && contentLength() > 0) {
                                    // Integer division: 5242880 bytes gives "5120".
                                    size = ((contentLength()) / 1024).toString()
                                    // Stops further polls while the body is being written;
                                    // onStartCommand can still be reached by other start commands.
                                    alarmManager.cancel(pendingIntent)
                                    var inputStream: InputStream? = null
                                    var outputStream: OutputStream? = null
                                    val p = byteStream()
                                    val values = ContentValues()
                                    val resolver = contentResolver
                                    try {
                                        val nowTime = System.currentTimeMillis()
                                        val dataTaken = nowTime
                                        val nowSecond = nowTime / 1000
                                        // Appends the epoch second, e.g. a title "Demo" at second
                                        // 1234567 becomes "Demo1234567". The field is changed, not
                                        // a copy.
                                        displayName = displayName?.plus(nowSecond)
                                        if (exportType == exportVideoType) {
                                            val path = dirPhoto + dirJalveTec + File.separator + displayName + getString(R.string.video_suffix)
                                            // Before Q the row is given an absolute file path in
                                            // the DATA column; from Q on, only a relative path,
                                            // and the file is marked pending.
                                            val uri: Uri? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                                values.put(MediaStore.Video.VideoColumns.TITLE, docTitle)
                                                values.put(
                                                    MediaStore.Video.VideoColumns.DISPLAY_NAME,
                                                    displayName
                                                )
                                                values.put(
                                                    MediaStore.Video.VideoColumns.MIME_TYPE,
                                                    "video/mp4"
                                                )
                                                values.put(MediaStore.Video.VideoColumns.DATE_ADDED, nowSecond)
                                                values.put(MediaStore.Video.VideoColumns.DATA, path)
                                                values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, dataTaken)
                                                resolver.insert(
                                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                                    values
                                                )
                                            } else {
                                                values.put(
                                                    MediaStore.Video.VideoColumns.RELATIVE_PATH,
                                                    Environment.DIRECTORY_DCIM + dirJalveTec
                                                )
                                                values.put(MediaStore.Video.VideoColumns.TITLE, docTitle)
                                                values.put(
                                                    MediaStore.Video.VideoColumns.DISPLAY_NAME,
                                                    displayName
                                                )
                                                values.put(
                                                    MediaStore.Video.VideoColumns.MIME_TYPE,
                                                    "video/mp4"
                                                )
                                                values.put(MediaStore.Video.VideoColumns.DATE_ADDED, nowSecond)
                                                // Hides the new entry from other apps until
                                                // IS_PENDING is set back to 0 after the copy.
                                                values.put(MediaStore.Video.VideoColumns.IS_PENDING, 1)
                                                values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, dataTaken)
                                                // The !! turns a failed insert into a
                                                // NullPointerException, which the catch block below
                                                // reports as a failed export.
                                                resolver.insert(
                                                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                                                    values
                                                )!!
                                            }
                                            // The body is copied into the MediaStore row; copyTo
                                            // streams it without loading the whole file into
                                            // memory.
                                            uri?.run {
                                                outputStream = resolver.openOutputStream(this)
                                                inputStream = p.buffered()
                                                outputStream?.run {
                                                    inputStream!!.use { i ->
                                                        i.copyTo(this)
                                                    }
                                                    flush()
                                                }
                                                values.clear()
                                                // Before Q the duration is read from the written
                                                // file at path and stored in the row. From Q on, the
                                                // row is only un-pended and its expiry cleared.
                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                                    val metadata = MediaMetadataRetriever()
                                                    metadata.setDataSource(path)
                                                    val duration = metadata.extractMetadata(
                                                        MediaMetadataRetriever.METADATA_KEY_DURATION
                                                    )
                                                    values.put(MediaStore.Video.VideoColumns.DURATION, duration)
                                                    resolver.update(this, values, null, null)
                                                } else {
                                                    values.put(MediaStore.Video.VideoColumns.IS_PENDING, 0)
                                                    values.putNull(MediaStore.Video.VideoColumns.DATE_EXPIRES)
                                                    resolver.update(this, values, null, null)
                                                }
                                            }
                                            values.clear()
                                        } else if (exportType == exportPDFType) {
                                            // From Q on, the PDF goes through MediaStore into
                                            // Downloads/JalveTecPresent. Older versions write
                                            // straight to the public Downloads directory, and the
                                            // write is skipped silently if that directory cannot
                                            // be created.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                val path =
                                                    Environment.DIRECTORY_DOWNLOADS + dirJalveTec
                                                values.put(MediaStore.Downloads.RELATIVE_PATH, path)
                                                values.put(MediaStore.Downloads.TITLE, docTitle)
                                                values.put(
                                                    MediaStore.Downloads.DISPLAY_NAME,
                                                    displayName
                                                )
                                                values.put(
                                                    MediaStore.Downloads.MIME_TYPE,
                                                    "application/pdf"
                                                )
                                                values.put(MediaStore.Downloads.DATE_ADDED, nowSecond)
                                                values.put(MediaStore.Downloads.IS_PENDING, 1)
                                                values.put(MediaStore.Downloads.DATE_TAKEN, dataTaken)
                                                // Inserted into the Files collection of the primary
                                                // volume, with the Downloads column names and a
                                                // relative path under Downloads.
                                                val uri = resolver.insert(
                                                    MediaStore.Files.getContentUri(
                                                        MediaStore.VOLUME_EXTERNAL_PRIMARY
                                                    ),
                                                    values
                                                )
                                                uri?.run {
                                                    outputStream = resolver.openOutputStream(this)
                                                    inputStream = BufferedInputStream(p)
                                                    outputStream?.run {
                                                        inputStream!!.use { i ->
                                                            i.copyTo(this)
                                                        }
                                                        flush()
                                                    }
                                                    values.clear()
                                                    values.put(MediaStore.Downloads.IS_PENDING, 0)
                                                    values.putNull(MediaStore.Downloads.DATE_EXPIRES)
                                                    resolver.update(uri, values, null, null)
                                                    values.clear()
                                                }
                                            } else {
                                                // createOrExistsDir returns true when the directory
                                                // already exists as well as when it was created.
                                                if (FileUtils.createOrExistsDir(pdfDir + dirJalveTec)) {
                                                    val path = pdfDir + dirJalveTec + File.separator + displayName + getString(R.string.pdf_suffix)
                                                    outputStream = FileOutputStream(path)
                                                    inputStream = BufferedInputStream(p)
                                                    inputStream!!.use { i ->
                                                        i.copyTo(outputStream!!)
                                                    }
                                                    outputStream!!.flush()
                                                }
                                            }
                                        }
                                    } catch (e: Exception) {
                                        // Any exception while inserting, copying or updating ends
                                        // here. Streams and the response stream are closed, and
                                        // the failure path returns before the success code below
                                        // runs.
                                        e.printStackTrace()
                                        FileUtils.closeIO(inputStream)
                                        FileUtils.closeIO(p)
                                        FileUtils.closeIO(outputStream)
                                        values.clear()
                                        SPUtils.remove(currentExport)
                                        showToast(false, docTitle ?: "")
                                        LiveEventBus.get(
                                            LiveEventBusConfig.EXPORT_STATUS,
                                            Int::class.java
                                        ).post(exportFailed)
                                        stopExport()
                                        return
                                    }
                                    // Reached only when the try block finished. The export counts
                                    // as a success even if no row or file was written.
                                    FileUtils.closeIO(inputStream)
                                    FileUtils.closeIO(p)
                                    FileUtils.closeIO(outputStream)
                                    values.clear()
                                    SPUtils.remove(currentExport)
                                    showToast(true, docTitle ?: "")
                                    // Any type that is not video is reported as PDF success here.
                                    val status = if (exportType == exportVideoType) {
                                        exportVideoSuccess
                                    } else {
                                        exportPDFSuccess
                                    }
                                    LiveEventBus.get(
                                        LiveEventBusConfig.EXPORT_STATUS,
                                        Int::class.java
                                    )
                                        .post(status)
                                    stopExport()
                                } else {
                                    // Closes the unread body so the connection can be released.
                                    // Clearing isPolling then lets the next alarm send a new
                                    // request.
                                    close()
                                    isPolling = false
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Shared end step for all outcomes. stopService on this service leads to onDestroy, which
     * calls this again; the second pass finds the companion intent already null.
     */
    fun stopExport() {
        stopExport(this)
        // true also removes the notification.
        stopForeground(true)
        // Cancels the pending poll alarm so the service is not started again after it stops.
        alarmManager.cancel(pendingIntent)
        mGlobalScope?.cancel()
    }

    /**
     * Initialized at construction, before onCreate, although it is declared after its first use.
     */
    private val mOkHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .build()

    /**
     * May be called from an OkHttp callback thread as well as from onStartCommand; the outcome is
     * also sent to setTrack.
     */
    internal fun showToast(isExportSuccess: Boolean, docTitle: String) {
        // Titles longer than 9 characters are cut to their first nine plus an ellipsis: "Quarterly
        // Report" becomes "Quarterly...".
        val title = if (docTitle.length > 9) {
            "${docTitle.substring(0..8)}..."
        } else {
            docTitle
        }
        // Inflated without a parent, so the container width is set by hand below.
        val view = LayoutInflater.from(this).inflate(R.layout.layout_export_msg, null)
        val clContainer = view.findViewById<ConstraintLayout>(R.id.cl_container)
        val mParams = clContainer.layoutParams
        // Full screen width less 32 dp, leaving margins on both sides.
        mParams.width = getScreenWidth() - ConvertUtils.dp2px(this, 32F)
        clContainer.layoutParams = mParams
        val ivIcon = view.findViewById<ImageView>(R.id.iv_icon_msg)
        val tvMsg = view.findViewById<TextView>(R.id.tv_export_msg)
        val tvSum = view.findViewById<TextView>(R.id.tv_export_sub_msg)
        val iconShapeDrawable = if (isExportSuccess) {
            ContextCompat.getDrawable(this, R.mipmap.ic_export_success_msg)
        } else {
            ContextCompat.getDrawable(this, R.mipmap.ic_export_failed_msg)
        }
        ivIcon.setImageDrawable(iconShapeDrawable)
        tvMsg.text = if (isExportSuccess) {
            getString(R.string.export_success_msg, getTypeText())
        } else {
            getString(R.string.export_failed_msg, getTypeText())
        }
        tvSum.text = if (isExportSuccess) {
            getString(R.string.export_success_sub_msg, title, getTypeText(), getSuccessSuffixText())
        } else {
            getString(R.string.export_failed_sub_msg, title, getTypeText())
        }
        // Shown at the top of the screen, 10 dp down.
        ToastUtils.showView(
            view,
            Gravity.TOP,
            0,
            ConvertUtils.dp2px(this, 10F)
        )
        // Tracking runs once per toast, so each end state that shows a toast is also tracked.
        setTrack(isExportSuccess)
    }

    /**
     * Empty for any type other than video or PDF, which leaves the format argument of the strings
     * blank.
     */
    private fun getTypeText() = when (exportType) {
        exportVideoType -> {
            getString(R.string.export_video)
        }
        exportPDFType -> {
            getString(R.string.export_pdf)
        }
        else -> ""
    }

    private fun getSuccessSuffixText() = when (exportType) {
        exportVideoType -> {
            getString(R.string.export_success_video_suffix)
        }
        exportPDFType -> {
            getString(R.string.export_success_pdf_suffix)
        }
        else -> ""
    }

    /**
     * Stores the running task as JSON under currentExport; only a non-null resourceUrl is saved,
     * and a null title becomes an empty string.
     */
    private fun saveCurrentExport() {
        resourceUrl?.let {
            val task = ExportTask(it, docTitle ?: "", exportType, pageCount, videoTime)
            val json = mGson.toJson(task)
            json?.run {
                SPUtils.putString(currentExport, this)
            }
        }
    }

    /**
     * Ensures the alarm is cancelled and the job stopped even when the system or another caller
     * destroys the service.
     */
    override fun onDestroy() {
        stopExport()
        super.onDestroy()
    }

    private fun setTrack(isSuccess: Boolean) {
        val nowTime = System.currentTimeMillis() / 1000
        // Seconds since the start time stored under CacheKey.EXPORT_TIME; if that value is
        // missing, the default 0 makes this the full epoch second count.
        val tiem = nowTime - SPUtils.getLong(CacheKey.EXPORT_TIME, 0)
        val type = when (exportType) {
            exportVideoType -> {
                "视频"
            }
            exportPDFType -> {
                "PDF"
            }
            else -> ""
        }
        StatisHelper.trackEvent("exportPerfooFile", JSONObject().apply {
            put("export_type", type)
            put("is_success", isSuccess)
            // On success the KiB text is divided by 1024 to give MiB, e.g. "5120" becomes 5.0. On
            // failure a single space is sent instead.
            put("size", if (isSuccess) {
                size?.toFloat()?.div(1024)
            } else {
                " "
            })
            put("time_required", tiem)
        })
    }
}
