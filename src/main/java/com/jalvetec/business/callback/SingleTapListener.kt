/*
 * Single-method listener that receives the MotionEvent of a single tap.
 */
package com.jalvetec.business.callback

import android.view.MotionEvent

//用于处理双击事件时需要受理单击事件
 interface SingleTapListener {
     fun onSingleTap(event: MotionEvent)
}
