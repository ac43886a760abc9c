/*
 * Keeps the canvas transform for a page view as two matrices. mSizeMatrix fits the view box to the
 * page ratio from NewTemplateManage, and mOperationMatrix holds pinch zoom and pan. Scale and move
 * calls clamp or damp the change, apply it to mOperationMatrix, refresh mCurRectF (the view box
 * mapped by that matrix) and notify the listener. Drawing applies both matrices through concat or
 * concatWithoutClip. On release, transformRecover animates the zoom back into range, or, when the
 * zoom is already in range, springs the position back inside the bounds that mCurRectF defines.
 */
package com.jalvetec.business.ppt.layer.helper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator

import com.jalvetec.business.ppt.enum_.PPTModel
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ppt.utils.MatrixUtils

class CanvasOperationHelper(private val mViewBox: RectF,
                      private val onCanvasOperationListener: OnCanvasOperationListener,
                            val pptModel:PPTModel
) {

    companion object {
        const val CANVAS_MAX_VALUE = 5f //最大放大比例
        const val CANVAS_LEFT_RIGHT_PADDING = 24
        const val CANVAS_MIN_VALUE = 0.5f //最小缩小比例
        const val CANVAS_MAX_REST = 3f //超过最大比例后回来的值
        const val MAX_X_MOVE_DISTANCE = 500f
        const val MAX_Y_MOVE_DISTANCE = 1000f
    }
    /**
     * Fits the view box to the page ratio. initCanvasSize resets and rebuilds it, and it is
     * applied outside mOperationMatrix when drawing.
     */
    private val mSizeMatrix = Matrix()
    /**
     * Holds the pinch and pan state; its X scale is what the scale limits and transformRecover
     * read.
     */
    private val mOperationMatrix = Matrix()
    /**
     * Holds the view box mapped by mOperationMatrix; its width and height set the pan bounds.
     */
    private val mCurRectF = RectF()
    /**
     * Set while a recover animation runs, so that transformRecover does nothing until it ends.
     */
    private var isRunLocationRestAnimator = false
    private var isRunSizeRestAnimator = false
    /**
     * Stores the pivot of the last scaleEvent, reused when shrinking back from above
     * CANVAS_MAX_REST.
     */
    private var mScaleX = 0f
    private var mScaleY = 0f
    private val mEnterAdvancedMatrix = Matrix()//进入高级编辑之前的Matrix
    fun initCanvasSize() {
        mSizeMatrix.reset()
        // With no page ratio, mSizeMatrix stays identity. Example: a 1000x500 view with a 16:9
        // page gives 1000*9/16 = 562.5 > 500, so only X is scaled, by 500*16/9/1000 ≈ 0.889, about
        // the centre. A 4:3 page in a 1000x800 view instead scales Y by 750/800 = 0.9375.
        NewTemplateManage.getPageRatio()?.let {
            val viewWidth = mViewBox.width()
            val viewHeight = mViewBox.height()
            /*
            * 按页面比例缩放画布
            * */
            if (viewWidth * it.height / it.width > viewHeight) {
                val scaleX = viewHeight * it.width / it.height / viewWidth
                mSizeMatrix.postScale(scaleX, 1f, mViewBox.centerX(), mViewBox.centerY())
            } else {
                val scaleY = viewWidth * it.height / it.width / viewHeight
                mSizeMatrix.postScale(1f, scaleY, mViewBox.centerX(), mViewBox.centerY())
            }
        }
        // The second mapRect overwrites the first, so mCurRectF ends as the view box mapped by
        // mOperationMatrix alone. That is the same frame scaleEvent, moveEvent and the bound
        // checks use.
        mSizeMatrix.mapRect(mCurRectF, mViewBox)
        mOperationMatrix.mapRect(mCurRectF, mViewBox)
        onCanvasOperationListener.onUpdate(this)
    }

    /**
     * Returns only the page-ratio matrix, not the zoom and pan.
     */
    fun getMatrix(): Matrix {
        return mSizeMatrix
    }
    fun updateViewBox() {
        initCanvasSize()
    }

    /**
     * Tests against mCurRectF, which carries mOperationMatrix but not mSizeMatrix.
     */
    fun contains(touchX: Float, touchY: Float): Boolean {
        return mCurRectF.contains(touchX, touchY)
    }

    /**
     * Canvas.concat pre-multiplies, so drawn points pass through mOperationMatrix first and
     * mSizeMatrix second. In DEMO_MODEL the clip is set after both, so mViewBox is clipped in page
     * coordinates rather than screen coordinates.
     */
    fun concat(canvas:Canvas) {
        canvas.concat(mSizeMatrix)
        canvas.concat(mOperationMatrix)
        if(pptModel == PPTModel.DEMO_MODEL) {
            canvas.clipRect(mViewBox)
        }
    }

    fun concatWithoutClip(canvas:Canvas) {
        canvas.concat(mSizeMatrix)
        canvas.concat(mOperationMatrix)
    }

    /**
     * The pivot is stored before clamping, so transformRecover can later shrink about the same
     * point.
     */
    fun scaleEvent(centerX: Float, centerY: Float, scaleFactor: Float) {
        mScaleX = centerX
        mScaleY = centerY
        val realScale = getRealScale(scaleFactor)
        mOperationMatrix.postScale(realScale, realScale, centerX, centerY)
        mOperationMatrix.mapRect(mCurRectF, mViewBox)
        onCanvasOperationListener.onUpdate(this)
    }

    /**
     * Damping is computed from the translation before this step, then mCurRectF is refreshed so
     * the next move sees the new bounds.
     */
    fun moveEvent(moveX: Float, moveY: Float) {
        val realMoveX = getRealTranslateX(moveX)
        val realMoveY = getRealTranslateY(moveY)
        mOperationMatrix.postTranslate(realMoveX, realMoveY)
        mOperationMatrix.mapRect(mCurRectF, mViewBox)
        onCanvasOperationListener.onUpdate(this)
    }

    fun matrixIdentity(): Boolean {
        return mOperationMatrix.isIdentity
    }

    /**
     * The branches are tested in order, so damping applies only when neither hard limit is hit.
     * Example: current scale 4.8 and factor 1.1 give 5.28, so 5/4.8 ≈ 1.042 is used. Current scale
     * 0.6 and factor 0.8 give 0.48, so 0.5/0.6 ≈ 0.833 is used.
     */
    fun getRealScale(scaleFactor: Float): Float {
        val curScale = MatrixUtils.getValues(mOperationMatrix)[Matrix.MSCALE_X]
        val real = curScale * scaleFactor
        var realFactor = scaleFactor
        when {
            scaleFactor > 1f && real > CANVAS_MAX_VALUE -> {
                realFactor = CANVAS_MAX_VALUE / curScale
            }
            scaleFactor < 1 && real < CANVAS_MIN_VALUE -> {
                realFactor = CANVAS_MIN_VALUE / curScale
            }
            // Between 3 and 5, the part of the factor above 1 is multiplied by (5 - real).
            // Example: current scale 4 and factor 1.1 give real 4.4 and a factor of 1 + 0.1*0.6 =
            // 1.06.
            scaleFactor > 1f && real > CANVAS_MAX_REST && real < CANVAS_MAX_VALUE -> realFactor = 1f + (scaleFactor - 1) * (CANVAS_MAX_VALUE - real) //超过3倍后放大逐渐变慢
        }
        return realFactor
    }

    /**
     * Horizontal damping is 1 minus the overshoot divided by MAX_X_MOVE_DISTANCE. Example: 250
     * past an edge halves the move, and at 500 past it the move is zeroed. Vertical damping uses
     * MAX_Y_MOVE_DISTANCE the same way.
     */
    private fun getRealTranslateX(moveX: Float): Float {
        return moveX *
                if(isXOverBoundary()){
                    1 - getScrollXOverDistance() / MAX_X_MOVE_DISTANCE
                }else 1f
    }

    private fun getRealTranslateY(moveY: Float): Float {
        return moveY *
                if(isYOverBoundary()){
                    1 - getScrollYOverDistance() / MAX_Y_MOVE_DISTANCE
                }else 1f
    }

    /**
     * The allowed range runs from mViewBox.width() - mCurRectF.width() up to 0. Example: width
     * 1000 at scale 2 maps to 2000, giving -1000..0. Below scale 1 the lower bound is positive,
     * the range is empty, and every position counts as over.
     */
    private fun isXOverBoundary(): Boolean {
        val curTranslateX = MatrixUtils.getValues(mOperationMatrix)[Matrix.MTRANS_X]
        return curTranslateX > 0 || curTranslateX < mViewBox.width() - mCurRectF.width()
    }

    private fun isYOverBoundary(): Boolean {
        val curTranslateY = MatrixUtils.getValues(mOperationMatrix)[Matrix.MTRANS_Y]
        return curTranslateY > 0 || curTranslateY < mViewBox.height() - mCurRectF.height()
    }

    /**
     * Gives the overshoot as a positive distance; it is only meaningful when the matching
     * over-boundary check is true.
     */
    private fun getScrollXOverDistance(): Float {
        val curTranslateX = MatrixUtils.getValues(mOperationMatrix)[Matrix.MTRANS_X]
        return if(curTranslateX > 0) {
            curTranslateX
        } else {
            mViewBox.width() - mCurRectF.width() - curTranslateX
        }
    }

    private fun getScrollYOverDistance(): Float {
        val curTranslateY = MatrixUtils.getValues(mOperationMatrix)[Matrix.MTRANS_Y]
        return if(curTranslateY > 0) curTranslateY else {
            //开始到到最后的值
            mViewBox.height() - mCurRectF.height() - curTranslateY
        }
    }

    /**
     * Returns at once when nothing has changed or a recover animation is still running. Each call
     * makes one correction: zoom first, and position only when the scale is already within 1..3.
     */
    fun transformRecover() {
        if (mOperationMatrix.isIdentity) {
            return
        }
        if(!isRunLocationRestAnimator && !isRunSizeRestAnimator) {
            val curScale = MatrixUtils.getValues(mOperationMatrix)[Matrix.MSCALE_X]
            // When zoomed out below 1, animates back to identity over 300 ms, which also clears
            // any pan.
            if (curScale < 1) {
                val startMatrix = Matrix(mOperationMatrix)
                val endMatrix = Matrix()
                val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
                animator.addUpdateListener { animation ->
                    val progress = animation.animatedValue as Float
                    mOperationMatrix.set(MatrixUtils.calcMatrixDifference(startMatrix, endMatrix, progress))
                    onCanvasOperationListener?.onUpdate(this)
                }
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        isRunSizeRestAnimator = true
                    }
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // mCurRectF is refreshed only at the end, so bound checks during the
                        // animation see the old rectangle.
                        mOperationMatrix.mapRect(mCurRectF, mViewBox)
                        isRunSizeRestAnimator = false
                    }
                })
                animator.duration = 300
                animator.interpolator = DecelerateInterpolator()
                animator.start()
            } else if (curScale > 3f) {
                val startMatrix = Matrix(mOperationMatrix)
                val endMatrix = Matrix(mOperationMatrix)
                val restScale = CANVAS_MAX_REST / curScale
                endMatrix.postScale(restScale, restScale, mScaleX, mScaleY)
                val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
                animator.addUpdateListener { animation ->
                    val progress = animation.animatedValue as Float
                    mOperationMatrix.set(MatrixUtils.calcMatrixDifference(startMatrix, endMatrix, progress))
                    onCanvasOperationListener?.onUpdate(this)
                }
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        isRunSizeRestAnimator = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        mOperationMatrix.mapRect(mCurRectF, mViewBox)
                        isRunSizeRestAnimator = false
                    }
                })
                animator.duration = 300
                animator.interpolator = DecelerateInterpolator()
                animator.start()
            } else {
                locationRest()
            }
        }
    }

    /**
     * Springs the translation back onto the nearest edge. The scale entries are kept, and only the
     * two translation values are rewritten each frame.
     */
    private fun locationRest() {
        val restXValue: Float = getOverLocationXValue()
        val resetYValue: Float = getOverLocationYValue()
        if (restXValue == 0f && resetYValue == 0f) {
            return
        }
        val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        // The start values are read once, so any move made during the animation is overwritten by
        // the next frame.
        val resetTranslateX = MatrixUtils.getValues(mOperationMatrix)[Matrix.MTRANS_X]
        val resetTranslateY = MatrixUtils.getValues(mOperationMatrix)[Matrix.MTRANS_Y]
        animator.addUpdateListener { animation: ValueAnimator ->
            val progress = animation.animatedValue as Float
            // Example: bound -1000 and translation -1100 give restXValue -100, so curX runs from
            // -1100 to -1000. OvershootInterpolator lets progress pass 1 briefly, so the canvas
            // swings a little past the edge before settling.
            val curX = resetTranslateX - restXValue * progress
            val curY = resetTranslateY - resetYValue * progress
            val values: FloatArray = MatrixUtils.getValues(mOperationMatrix)
            values[Matrix.MTRANS_X] = curX
            values[Matrix.MTRANS_Y] = curY
            mOperationMatrix.setValues(values)
            mOperationMatrix.mapRect(mCurRectF, mViewBox)
            this@CanvasOperationHelper.onCanvasOperationListener?.onUpdate( this@CanvasOperationHelper)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                isRunLocationRestAnimator = true
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                isRunLocationRestAnimator = false
            }
        })
        animator.duration = 500
        animator.interpolator = OvershootInterpolator()
        animator.start()
    }
    /**
     * The result is positive when past 0 and negative when past the lower bound, so subtracting it
     * from the translation lands on the edge.
     */
    private fun getOverLocationXValue(): Float {
        val curTranslateX = MatrixUtils.getValues(mOperationMatrix)[Matrix.MTRANS_X]
        val resetX = if (curTranslateX > 0 || curTranslateX < mViewBox.width() - mCurRectF.width()) {
            if (curTranslateX > 0) curTranslateX else 0 - (mViewBox.width() - mCurRectF.width() - curTranslateX)
        } else 0f
        return resetX
    }

    private fun getOverLocationYValue(): Float {
        val curTranslateY = MatrixUtils.getValues(mOperationMatrix)[Matrix.MTRANS_Y]
        val resetY = if (curTranslateY > 0 ||
            curTranslateY < mViewBox.height() - mCurRectF.height()) {
            if (curTranslateY > 0) curTranslateY else 0 - (mViewBox.height() - mCurRectF.height() - curTranslateY)
        } else 0f
        return resetY
    }

    /**
     * 缓存编辑前的Matrix
     * */
    fun onSaveCanvasState(){
        // Matrix.set copies the values, so later gestures do not change the saved state.
        mEnterAdvancedMatrix.set(mOperationMatrix)
    }
    /**
     * 恢复编辑之前的Matrix
     * */
    fun onRestoreCanvasState(){
        // mCurRectF is refreshed for the bound checks, but onUpdate is not called here, so any
        // redraw is left to the caller.
        mOperationMatrix.set(mEnterAdvancedMatrix)
        mOperationMatrix.mapRect(mCurRectF, mViewBox)
    }

    /**
     * Reads only the X scale entry of mOperationMatrix.
     */
    fun getCurScale():Float{
        return MatrixUtils.getValues(mOperationMatrix)[Matrix.MSCALE_X]
    }
    /**
     * Called with this helper after initCanvasSize, after each scale or move, and on each recover
     * animation frame.
     */
    interface OnCanvasOperationListener {
        fun onUpdate(canvasOperationHelper: CanvasOperationHelper)
    }

}
