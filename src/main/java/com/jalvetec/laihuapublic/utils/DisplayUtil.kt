package com.jalvetec.laihuapublic.utils

import android.content.Context

/**
 * desc   : 屏幕尺寸工具类
 */
object DisplayUtil {

    /**
     * dip转px，与ConvertUtils.dp2px相同
     */
    fun dip2px(context: Context?, dipValue: Float): Int = ConvertUtils.dp2px(context, dipValue)
}
