package com.jalvetec.xlog

import android.util.Log

/**
 * Logcat helper whose tag is customTagPrefix plus the caller's file name and line, for example
 * "AppLog/(Main.kt:42)".
 */
object LogUtils {
    /**
     * Global switch checked before each call. When false, every method returns without logging.
     */
    var allPrint=true

    // 以调用方的文件名和行号作为tag
    private fun getTargetStackTraceElement(): String {
        // Index 6 assumes a fixed call depth: the stack-trace frames, this helper, the LogUtils
        // method, the printer method, the JalvetecLogger method, then the real caller. Adding or
        // removing a wrapper layer points the tag at the wrong frame.
        val stackTrace = Thread.currentThread()
            .stackTrace
        // On a shorter stack the tag is an empty string, not the prefix.
        return (if (stackTrace.size > 6) stackTrace[6] else null)?.let {
           "${customTagPrefix}/(${it.fileName}:${it.lineNumber})"
        } ?: ""
    }

    /**
     * Overwritten by JalvetecLogger before each call, so this default shows only when LogUtils is
     * used directly.
     */
    var customTagPrefix: String? = "applog"

    fun v(content: String) {
        if(!allPrint){
            return
        }
        Log.v(getTargetStackTraceElement(), content)
    }

    fun v(
        content: String,
        tr: Throwable?
    ) {
        if(!allPrint){
            return
        }
        Log.v(getTargetStackTraceElement(), content, tr)
    }

    fun i(content: String) {
        if(!allPrint){
            return
        }
        Log.i(getTargetStackTraceElement(), content)
    }

    fun i(
        content: String,
        tr: Throwable?
    ) {
        if(!allPrint){
            return
        }
        Log.i(getTargetStackTraceElement(), content, tr)
    }

    fun d(content: String) {
        if(!allPrint){
            return
        }
        Log.d(getTargetStackTraceElement(), content)
    }

    fun d(
        content: String,
        tr: Throwable?
    ) {
        if(!allPrint){
            return
        }
        Log.d(getTargetStackTraceElement(), content, tr)
    }

    fun w(content: String) {
        if(!allPrint){
            return
        }
        Log.w(getTargetStackTraceElement(), content)
    }

    fun w(
        content: String,
        tr: Throwable?
    ) {
        if(!allPrint){
            return
        }
        Log.w(getTargetStackTraceElement(), content, tr)
    }

    fun w(tr: Throwable?) {
        if(!allPrint){
            return
        }
        Log.w(getTargetStackTraceElement(), tr)
    }

    fun e(content: String) {
        if(!allPrint){
            return
        }
        Log.e(getTargetStackTraceElement(), content)
    }

    fun e(
        content: String,
        tr: Throwable?
    ) {
        if(!allPrint){
            return
        }
        Log.e(getTargetStackTraceElement(), content, tr)
    }

}
