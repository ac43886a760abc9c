package com.jalvetec.business.ppt.svg

import android.graphics.Paint
import android.graphics.Path

/**
 * svg里的一条路径及其填充、描边画笔；opacity为路径自身的不透明度(0..1)
 */
class SVGPath(
    val path: Path,
    val fillPaint: Paint?,
    val strokePaint: Paint?,
    val id: String?,
    val opacity: Float?
) {
    //路径长度，只有描边路径会计算
    var length = 0f

    /**
     * 按元素alpha设置填充透明度，路径自身的不透明度叠加在上面
     */
    fun setPaintAlpha(alpha: Int) {
        fillPaint?.alpha = (alpha * (opacity ?: 1f)).toInt()
    }
}
