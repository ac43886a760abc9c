package com.jalvetec.business.ppt.utils

import android.graphics.Matrix
import android.graphics.RectF

object NewMatrixUtils {

    /**
     * 点是否落在经过矩阵变换后的矩形内（旋转后按实际形状判断，不是外接矩形）
     */
    fun isInRectByMatrixOfPoint(matrix: Matrix, rectF: RectF, x: Float, y: Float): Boolean {
        val invert = Matrix()
        if (!matrix.invert(invert)) {
            return false
        }
        // 把触点反算回矩形自身的坐标系
        val point = floatArrayOf(x, y)
        invert.mapPoints(point)
        return rectF.contains(point[0], point[1])
    }
}
