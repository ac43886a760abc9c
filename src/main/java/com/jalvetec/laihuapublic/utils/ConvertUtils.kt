/*
 * Converts dp and sp to pixels using the DisplayMetrics of the given context, or of the system
 * resources when the context is null.
 */
package com.jalvetec.laihuapublic.utils

import android.content.Context
import android.content.res.Resources

/**
 * desc   : 尺寸转换工具类
 */
object ConvertUtils {

    /**
     * dp转px，四舍五入取整；context为空时用系统的屏幕密度
     */
    @JvmStatic
    fun dp2px(context: Context?, dpValue: Float): Int {
        // Adding 0.5 before truncation rounds positive values; 10dp at density 2.75 gives 28.
        return (dpValue * metrics(context).density + 0.5f).toInt()
    }

    /**
     * sp转px，随系统字体缩放
     */
    @JvmStatic
    fun sp2px(context: Context?, spValue: Float): Int {
        return (spValue * metrics(context).scaledDensity + 0.5f).toInt()
    }

    private fun metrics(context: Context?) = (context?.resources ?: Resources.getSystem()).displayMetrics
}
