/*
 * Helpers for the nine values of an android.graphics.Matrix: blending two matrices by a progress
 * fraction, reading values into one reused buffer without allocating, and deriving a rotation
 * angle in whole degrees from the scale and skew entries.
 */
package com.jalvetec.business.ppt.utils

import android.graphics.Matrix
import kotlin.math.roundToInt

object MatrixUtils {
    const val MSCALE_X = Matrix.MSCALE_X
    const val MSKEW_Y = Matrix.MSKEW_Y
    const val MTRANS_X = Matrix.MTRANS_X
    const val MSKEW_X = Matrix.MSKEW_X
    const val MSCALE_Y = Matrix.MSCALE_Y
    const val MTRANS_Y = Matrix.MTRANS_Y
    const val MPERSP_0 = Matrix.MPERSP_0
    const val MPERSP_1 = Matrix.MPERSP_1
    const val MPERSP_2 = Matrix.MPERSP_2

    /**
     * Reused by getValues, so each call overwrites the array an earlier caller got back.
     */
    private val matrixValues = FloatArray(9)

    fun calcMatrixDifference(startValues: FloatArray, endValues: FloatArray, result: FloatArray, progress: Float) {
        for (i in 0 until 9) {
            // Linear blend: progress 0 gives start, 1 gives end; start 2, end 4, progress 0.5
            // gives 3; progress outside 0..1 extrapolates.
            result[i] = startValues[i] + (endValues[i] - startValues[i]) * progress
        }
    }


    fun calcMatrixDifference(startMx: Matrix,endMx: Matrix, progress: Float): Matrix  {
        // Fresh arrays and matrix, so the result shares nothing with the inputs or the shared
        // buffer.
        val dstMatrix = Matrix()
        val startValues = FloatArray(9)
        val endValues = FloatArray(9)
        startMx.getValues(startValues)
        endMx.getValues(endValues)
        val newValue = FloatArray(9)
        calcMatrixDifference(startValues, endValues, newValue, progress)
        dstMatrix.setValues(newValue)
        return dstMatrix
    }

    /**
     * 返回共享的数组，下次调用会被覆盖
     */
    fun getValues(matrix: Matrix): FloatArray {
        matrix.getValues(matrixValues)
        return matrixValues
    }

    /**
     * atan2(skewX, scaleX) converted to degrees and rounded; skewX 1 with scaleX 0 gives 90.
     */
    fun getMatrixRotation(value: FloatArray) =
             ( Math.atan2(value[MSKEW_X].toDouble(), value[MSCALE_X].toDouble()) * (180 / Math.PI)).roundToInt().toFloat()
}
