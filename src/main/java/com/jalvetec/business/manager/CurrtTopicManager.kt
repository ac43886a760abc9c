/*
 * Keeps one shared instance that forwards the current topic tree to its registered listeners. Add,
 * remove and dispatch all lock the listener list itself, and dispatch runs each callback on the
 * caller's thread while holding that lock, so a listener must not add or remove listeners from
 * inside onCurrtTopic.
 */
package com.jalvetec.business.manager

import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.xlog.JalvetecLogger

class CurrtTopicManager {
    companion object {
        val mInstance: CurrtTopicManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { CurrtTopicManager() }
    }

    private val mCurrtTopicListener = mutableListOf<SelTopicListener>()

    fun addCurrtTopicChangeListener(listener: SelTopicListener) {
        synchronized(mCurrtTopicListener) {
            if (!mCurrtTopicListener.contains(listener))
                mCurrtTopicListener.add(listener)
        }
    }

    fun removeCurrtTopicChangeListener(listener: SelTopicListener?) {
        synchronized(mCurrtTopicListener) {
            if (mCurrtTopicListener.contains(listener))
                mCurrtTopicListener.remove(listener)
        }
    }

    fun dispatchCurrtTopicChanage(data: TemplateTopicTree?) {
        synchronized(mCurrtTopicListener) {
            // Logs once per listener, so nothing is logged when no listener is registered.
            mCurrtTopicListener.forEach {
                it.onCurrtTopic(data)
                JalvetecLogger.d("dispatchCurrtTopicChanage    data.id===${data?.id}")
            }
        }
    }

    interface SelTopicListener {
        fun onCurrtTopic(data: TemplateTopicTree?)
    }
}
