/*
 * Touch listener that counts only ACTION_DOWN events and calls the callback when two of them fall
 * within the system double-tap timeout.
 */
package com.jalvetec.business.callback

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * 双击监听：两次按下的间隔不超过系统双击时长时回调
 */
class OnDoubleClickListener(private val callback: () -> Unit) : View.OnTouchListener {

    private var lastDownTime = 0L

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // 0 means no first tap is pending. With a 300 ms timeout, downs at 1000 and 1250 fire
            // the callback (250 ≤ 300). A down at 1400 after one at 1000 would instead become the
            // new first tap.
            if (lastDownTime > 0 && event.eventTime - lastDownTime <= ViewConfiguration.getDoubleTapTimeout()) {
                // A third tap starts a new pair instead of firing again.
                lastDownTime = 0L
                callback()
            } else {
                lastDownTime = event.eventTime
            }
        }
        // Consuming every event keeps the view's own onTouchEvent, and with it click handling,
        // from running.
        return true
    }
}
