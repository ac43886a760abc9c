/*
 * Sets a view's size in pixels by changing its layout params and assigning them back, which makes
 * the view request a new layout.
 */
package com.jalvetec.laihuapublic.utils

import android.view.View
import android.view.ViewGroup

/**
 * desc   : View相关工具类
 */
object ViewUtils {

    /**
     * 设置View的宽高（px），View还没有LayoutParams时新建一个
     */
    fun setLayoutParams(view: View?, width: Int, height: Int) {
        view ?: return
        val params = view.layoutParams ?: ViewGroup.LayoutParams(width, height)
        params.width = width
        params.height = height
        view.layoutParams = params
    }
}
