/*
 * Callback set for touch gestures: taps, presses and moves report a point, scroll adds the
 * distance moved, scale gives a focus point and factor, and fling passes the raw MotionEvents with
 * velocities.
 */
package com.jalvetec.business.ppt.manage

import android.view.MotionEvent

interface GestureEventListener {
    fun onDown(x: Float, y: Float)
    fun onUp(x: Float, y: Float)
    fun onSingleTap(x: Float, y: Float)
    fun onDoubleTap(x: Float, y: Float)
    fun onLongPress(x: Float, y: Float)
    fun onScroll(touchX: Float, touchY: Float, disX: Float, disY: Float)
    fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float)
    fun onScale(fX: Float, fy: Float, scaleFactor: Float)
    fun onMove(x: Float, y: Float)
    fun onPointerDown(event: MotionEvent)
    fun onPointerUp(x: Float, y: Float)
}
