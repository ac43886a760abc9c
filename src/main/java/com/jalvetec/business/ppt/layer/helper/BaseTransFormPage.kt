/*
 * Provides the shared gesture math for a page that can be zoomed and panned, while subclasses
 * handle down, move, up and scale events and page-transform requests. Scale requests are clamped
 * so the X scale of mGestureMatrix stays between MIN_SCALE and MAX_SCALE. Moves are scaled by
 * TRANSLATION_RESISTANCE and damped further once the gesture translation leaves the range set by
 * mTopicRectF and mTransformRectF. The over-location methods then give the distance back to the
 * nearest edge.
 */
package com.jalvetec.business.ppt.layer.helper

import android.graphics.Matrix
import android.graphics.RectF

import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.utils.MatrixUtils

abstract class BaseTransFormPage (val viewBox: RectF){

    companion object{
        const val IS_SUPPORT_FAST_TRANSFORM = true
        const val IS_SUPPORT_GESTURE_INTERCEPTOR = false
        const val TRANSFORM_ANIMATION_DURATION = 1000L
        const val RESTORE_ANIMATION_DURATION = 500L
        const val ANIMATION_DISTANCE = 1080f
        const val TRANSLATION_RESISTANCE = 0.8f
        const val X_MAX_MOVE_DISTANCE = 288f
        const val Y_MAX_MOVE_DISTANCE = 162f
        const val MIN_SCALE = 0.9f
        const val MAX_SCALE = 20f
    }
    @JvmField var mLastTopicTree: TemplateTopicTree? = null
    @JvmField val mTransformMatrix = Matrix()
    @JvmField var mCurTopicMatrix = Matrix()
    @JvmField val mGestureMatrix = Matrix()
    /**
     * Both rectangles are copies of viewBox taken at construction, so later changes to viewBox do
     * not reach them; here only buildTopicRectF updates mTopicRectF.
     */
    @JvmField val mTransformRectF = RectF(viewBox)
    @JvmField val mTopicRectF = RectF(viewBox)

    val transformMatrix: Matrix
        get() = mTransformMatrix

    fun getMLastTopicTree() = mLastTopicTree
    fun setMLastTopicTree(topicTree: TemplateTopicTree?) {
        mLastTopicTree = topicTree
    }
    fun getMTransformMatrix() = mTransformMatrix
    fun getMCurTopicMatrix() = mCurTopicMatrix
    /**
     * Stores the passed matrix itself rather than a copy, so later changes made by the caller show
     * through mCurTopicMatrix.
     */
    fun setMCurTopicMatrix(matrix: Matrix) {
        mCurTopicMatrix = matrix
    }
    fun getMGestureMatrix() = mGestureMatrix
    fun getMTransformRectF() = mTransformRectF
    fun getMTopicRectF() = mTopicRectF
    /**
     * 设置每个topic Matrix构造的mTopicRectF
     * */
    fun buildTopicRectF(topicMatrix: Matrix) {
        // Only the translation entries are read, and the rectangle keeps viewBox's width and
        // height, so any scale in topicMatrix is ignored. Example: translation (200, 50) with a
        // 1080x608 viewBox gives (200, 50, 1280, 658).
        val values = FloatArray(9)
        topicMatrix.getValues(values)

        val tx = values[Matrix.MTRANS_X]
        val ty = values[Matrix.MTRANS_Y]

        val right = tx + viewBox.width()
        val bottom = ty + viewBox.height()
        mTopicRectF.set(tx, ty, right, bottom)
    }

    /**
     * Returns the factor that keeps the X scale of mGestureMatrix within MIN_SCALE..MAX_SCALE.
     * Example: current scale 18 and factor 1.2 would reach 21.6, so 20/18 ≈ 1.11 is returned.
     * Current scale 1.0 and factor 0.8 would reach 0.8, so 0.9 is returned.
     */
    fun getRealScale(scaleFactor:Float):Float{
        val curScale = MatrixUtils.getValues(mGestureMatrix)[Matrix.MSCALE_X]
        val real = curScale * scaleFactor
        var realFactor = scaleFactor
        when {
            scaleFactor > 1f && real > MAX_SCALE -> {
                realFactor = MAX_SCALE / curScale
            }
            scaleFactor < 1 && real < MIN_SCALE -> {
                realFactor = MIN_SCALE / curScale
            }
        }
        return realFactor
    }
    /**
     * Every move is multiplied by TRANSLATION_RESISTANCE, and while over the boundary also by 1
     * minus the overshoot divided by X_MAX_MOVE_DISTANCE. Example: 144 past the left edge with tx
     * 10 gives 10 * 0.8 * 0.5 = 4. The factor reaches 0 at an overshoot of 288.
     */
    fun getRealTranslateX(tx: Float): Float {
        return tx * TRANSLATION_RESISTANCE*
                if(isXOverBoundary()){
                 1 - getScrollXOverDistance() / X_MAX_MOVE_DISTANCE
                }else 1f
    }

    /**
     * The allowed translation runs from mTopicRectF.width() - mTransformRectF.width() up to 0, and
     * anything outside it counts as over.
     */
    private fun isXOverBoundary(): Boolean {
        val curTranslateX = MatrixUtils.getValues(mGestureMatrix)[Matrix.MTRANS_X]
        return curTranslateX > 0 || curTranslateX < mTopicRectF.width() - mTransformRectF.width()
    }

    /**
     * Gives the overshoot as a positive distance: the translation itself when above 0, otherwise
     * how far it lies below the lower bound. It is only meaningful when isXOverBoundary is true.
     */
    private fun getScrollXOverDistance(): Float {
        val curTranslateX = MatrixUtils.getValues(mGestureMatrix)[Matrix.MTRANS_X]
        return if(curTranslateX > 0) {
            curTranslateX
        } else {
            //开始到到最后的值
            mTopicRectF.width() - mTransformRectF.width() - curTranslateX
        }
    }

    /**
     * Applies the same damping as getRealTranslateX on the Y axis, with Y_MAX_MOVE_DISTANCE as the
     * overshoot at which movement stops.
     */
    fun getRealTranslateY(ty: Float): Float {
        return ty * TRANSLATION_RESISTANCE*
                if(isYOverBoundary()){
                    1 - getScrollYOverDistance() / Y_MAX_MOVE_DISTANCE
                }else 1f
    }

    private fun isYOverBoundary(): Boolean {
        val curTranslateY = MatrixUtils.getValues(mGestureMatrix)[Matrix.MTRANS_Y]
        return curTranslateY > 0 || curTranslateY < mTopicRectF.height() - mTransformRectF.height()
    }

    private fun getScrollYOverDistance(): Float {
        val curTranslateY = MatrixUtils.getValues(mGestureMatrix)[Matrix.MTRANS_Y]
        return if(curTranslateY > 0) curTranslateY else {
            //开始到到最后的值
            mTopicRectF.height() - mTransformRectF.height() - curTranslateY
        }
    }
    /**
     * 越界时需要回弹的距离，未越界返回0
     * */
    fun getOverLocationXValue(): Float {
        // The result is positive when past 0 and negative when past the lower bound, so
        // subtracting it from the translation lands on the nearest edge. Example: bound -100 and
        // translation -130 give -30, and -130 - (-30) = -100.
        val curTranslateX = MatrixUtils.getValues(mGestureMatrix)[Matrix.MTRANS_X]
        val resetX = if (curTranslateX > 0 || curTranslateX < mTopicRectF.width() - mTransformRectF.width()) {
            if (curTranslateX > 0) curTranslateX else 0 - (mTopicRectF.width() - mTransformRectF.width() - curTranslateX)
        } else 0f
        return resetX
    }

    /**
     * Y counterpart of getOverLocationXValue, using the heights of the same two rectangles.
     */
    fun getOverLocationYValue(): Float {
        val curTranslateY = MatrixUtils.getValues(mGestureMatrix)[Matrix.MTRANS_Y]
        val resetY = if (curTranslateY > 0 || curTranslateY < mTopicRectF.height() - mTransformRectF.height()) {
            if (curTranslateY > 0) curTranslateY else 0 - (mTopicRectF.height() - mTransformRectF.height() - curTranslateY)
        } else 0f
        return resetY
    }

    /**
     * The helpers above read mGestureMatrix and mTopicRectF at call time, so their results follow
     * whatever those hold when an implementation calls them.
     */
    abstract fun viewBoxSizeChange()
    abstract fun scaleEvent(
        centerX: Float,
        centerY: Float,
        scaleFactor: Float
    )
    abstract fun executePageTransform(topicTree: TemplateTopicTree)
    abstract fun downEvent(singleX: Float, singleY: Float)
    abstract fun moveEvent(moveX: Float, moveY: Float)
    abstract fun upEvent(singleX: Float, singleY: Float)
}
