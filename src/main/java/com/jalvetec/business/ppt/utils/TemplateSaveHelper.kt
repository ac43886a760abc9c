/*
 * Saves the current template on a background thread every 30 seconds while a lifecycle owner
 * lives. start, run on ON_CREATE, starts a HandlerThread and schedules the first message; each
 * handled message saves with the latest title, then schedules the next; stop, on ON_DESTROY, quits
 * the thread and drops pending messages.
 */
package com.jalvetec.business.ppt.utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.jalvetec.business.ppt.manage.NewTemplateManage

class TemplateSaveHelper : Handler.Callback, LifecycleObserver {

    companion object{
        const val FLAG_SAVE_WHAT = 17
        /**
         * 2 * 15 * 1000 = 30000 ms.
         */
        const val TEMPLATE_TIMER_UNIT = 2 *15 * 1000
    }
    private var mHandlerThread: HandlerThread? = null
    private var mInternalHandler: Handler? = null
    private var docTitle:String? = null

    fun setDocTitle(title: String?) {
        docTitle = title
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun start() {
        mHandlerThread = HandlerThread("handler_save_Thread")
        mHandlerThread?.start()
        mInternalHandler = Handler(mHandlerThread!!.looper, this)
        sendMessage()
    }

    private fun sendMessage() {
        // Based on uptimeMillis, so time in deep sleep does not count toward the delay.
        mInternalHandler?.sendEmptyMessageAtTime(FLAG_SAVE_WHAT,
            SystemClock.uptimeMillis() + TEMPLATE_TIMER_UNIT)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun stop() {
        mHandlerThread?.quit()
        mHandlerThread = null
        mInternalHandler?.removeMessages(FLAG_SAVE_WHAT)
        mInternalHandler = null
    }
    override fun handleMessage(msg: Message): Boolean {
        if(msg.what == FLAG_SAVE_WHAT) {
            System.currentTimeMillis()
            //数据保存
            saveTemplate()
            System.currentTimeMillis()
            // Scheduling after the save makes each 30 second wait start when a save ends, so saves
            // never overlap.
            sendMessage()
        }
        return false
    }

    private fun saveTemplate() {
        NewTemplateManage.saveTemplate(docTitle,"")
    }


}
