/*
 * Shows toasts from any thread by posting every display onto the main looper. It keeps one shared
 * text toast and a separate toast for custom views. Resource ids are resolved through AppContext
 * first. The text entry points then funnel into show, which reuses the shared toast. showTop
 * replaces the shared toast with a top-gravity one, so the next show call builds a fresh toast,
 * and showView rebuilds exportToast on each call.
 */
package com.jalvetec.laihuapublic.utils

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Toast

import com.jalvetec.laihuacommon.base.AppContext

/**
 * desc   : 土司相关工具类
 */

object ToastUtils {

    /**
     * Shared by show and showTop; within this object it is written only inside blocks posted to
     * the main handler, so those updates run in posting order.
     */
    var toast: Toast? = null

    /**
     * Kept apart from toast so that a custom-view toast and a text toast do not cancel each other.
     */
    var exportToast: Toast? = null

    private val mainHandler : Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Resolves a string resource through AppContext; if that throws, the result is an empty
     * string, which show and showLimited then skip.
     */
    private fun getString(res:Int):String{
        try {
            return AppContext.getString(res)
        }catch (e: Exception) {}
        return ""
    }

    fun showLimited(textId:Int) {
        val content = getString(textId)
        showLimited(content)
    }

    fun showLimited(content:String) {
        if (TextUtils.isEmpty(content)) return
        show(content,duration = Toast.LENGTH_SHORT)
    }

    fun show(textId:Int) {
        val content = getString(textId)
        show(content)
    }

    // Toast弹窗
    fun show(content: String?, duration: Int = Toast.LENGTH_SHORT) {
        if (content.isNullOrBlank()) return
        mainHandler.post {
            // Created once, and again after a top toast; later calls reuse it, so a new message
            // overwrites the one on screen instead of queuing.
            if (toast == null || toast?.gravity == Gravity.TOP) {
                toast?.cancel()
                toast = Toast.makeText(AppContext, content, duration)
            }
            toast?.duration = duration
            toast?.setText(content)
            toast?.show()
        }
    }

    fun showTop(content: Int) {
        val c = getString(content)
        showTop(c)
    }

    //顶部Toast
    fun showTop(content: String) {
        mainHandler.post {
            // Cancelling first keeps only one shared toast on screen, and the top gravity set
            // below makes the next show call build a new toast.
            toast?.cancel()
            toast = Toast.makeText(AppContext, content, Toast.LENGTH_SHORT)
            toast?.setGravity(Gravity.TOP, 0, 0)
            toast?.show()
        }
    }

    // 定制view
    fun showView(view: View, gravity: Int, xOffset: Int, yOffset: Int) {
        mainHandler.post {
            exportToast?.cancel()
            exportToast = Toast(AppContext)
            exportToast?.duration = Toast.LENGTH_LONG
            exportToast?.setGravity(gravity, xOffset, yOffset)
            exportToast?.view = view
            exportToast?.show()
        }
    }
}
