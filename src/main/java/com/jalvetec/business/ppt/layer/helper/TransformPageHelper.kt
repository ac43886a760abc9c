/*
 * Drives page-level transforms for a scene. On each topic change it computes the target topic
 * matrix and animates the live transform matrix toward it, either in one phase or by zooming out
 * and back in, then records the topic as the last one. Gesture moves and scales go into both the
 * transform matrix and a separate gesture matrix, which holds only the user's offset from the
 * topic matrix; transformRecover and pageTransformReset animate that offset away. Two flags and
 * the page animator block gestures while animations run. Each frame pushes progress to the
 * listener and scene alpha to SceneElementManage.
 */
package com.jalvetec.business.ppt.layer.helper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.enum_.GestureType
import com.jalvetec.business.ppt.enum_.SceneAnimatModel
import com.jalvetec.business.ppt.manage.SceneElementManage
import com.jalvetec.business.ppt.utils.MatrixUtils.calcMatrixDifference
import com.jalvetec.business.ppt.utils.MatrixUtils.getValues

class TransformPageHelper(viewBox: RectF,private val transformListener: IPageTransformInterface) : BaseTransFormPage(viewBox) {
    /**
     * Set while a locationRest or pageTransformReset animation runs; while it is true, moveEvent,
     * scaleEvent and transformRecover do nothing.
     */
    private var isRunLocationRestAnimator = false
    /**
     * True while the scale-back animation in transformRecover runs; it is cleared in
     * onAnimationEnd only after the gesture matrix is reset.
     */
    private var isRunSizeRestAnimator = false
    /**
     * Holds the latest page animator from runTransform or executeZoomOutInAnimator. The reset
     * animators are never stored here, so isRunTransFormPageAnimator does not see them.
     */
    private var mTransformPageAnimator: ValueAnimator? = null

    /**
     * The order matters. Direction is read from the previous topic before it is replaced. The
     * target matrix and topic rect are built before the gesture reset remaps that rect. The
     * animation compares the old and new topics before mLastTopicTree is overwritten.
     */
    override fun executePageTransform(topicTree: TemplateTopicTree) {
        isDirection(topicTree)
        setMCurTopicMatrix(calculateEnterTopicMatrix(topicTree))
        buildTopicRectF(getMCurTopicMatrix())
        resetGestureMatrix()
        executeAnimation(getMLastTopicTree(),topicTree)
        setMLastTopicTree(topicTree)
        // Reports a null selected topic with a SCALE gesture and zero coordinates.
        SceneElementManage.mSelTopicListener?.onSelTopic(null, GestureType.SCALE, 0f, 0f)
    }

    /**
     * Uses zoom-out-in only when both topics share a hierarchy, both are video or zoom-area
     * topics, and either their scales differ or their distance is 1080 or more. Every other case,
     * including a first topic with no previous one, runs runTransform. Example: same hierarchy,
     * both video, equal scale, distance 800 gives runTransform; distance 1200 gives zoom-out-in.
     */
    private fun executeAnimation(previousTopic: TemplateTopicTree?, topicTree: TemplateTopicTree) {
        if (previousTopic != null) {
            // Copies fix the animation endpoints, so later writes to the live matrices do not
            // shift them.
            val transformMatrix = Matrix(getMTransformMatrix())
            val endMatrix = Matrix(getMCurTopicMatrix())
            if (!parentIsEquals(previousTopic,topicTree)){
                // Single-phase transitions pass false here; executeZoomOutInAnimator passes true.
                transformListener.calculateBackgroundMatrix(topicTree, false)
                runTransform(transformMatrix,endMatrix)
            }else{
                if (isRunUAVAnimation(previousTopic, topicTree)){
                    if (boundIsEquals(previousTopic,topicTree) && calculateDistance(previousTopic,topicTree) < 1080f) {
                        transformListener.calculateBackgroundMatrix(topicTree, false)
                        runTransform(transformMatrix,endMatrix)
                    }else{
                        executeZoomOutInAnimator(previousTopic, topicTree)
                    }
                }else{
                    transformListener.calculateBackgroundMatrix(topicTree, false)
                    runTransform(transformMatrix,endMatrix)
                }
            }
        }else{
            transformListener.calculateBackgroundMatrix(topicTree, false)
            runTransform(Matrix(getMTransformMatrix()),Matrix(getMCurTopicMatrix()))
        }
    }

    /**
     * Compares only hierarchy values; topic1 must be non-null or the !! throws.
     */
    private fun parentIsEquals(topic1: TemplateTopicTree?,topic2: TemplateTopicTree): Boolean{
        if (topic1!!.hierarchy == topic2.hierarchy){
            return true
        }
        return false
    }

    /**
     * Compares transform scales; two topics whose transform is null both yield null and count as
     * equal.
     */
    private fun boundIsEquals(topic1: TemplateTopicTree?, topic2: TemplateTopicTree) = (topic1!!.transform?.scale == topic2.transform?.scale)

    /**
     * True only when each of the two topics is a video or zoom-area topic.
     */
    private fun isRunUAVAnimation(t1: TemplateTopicTree?, t2: TemplateTopicTree): Boolean = (t1!!.isVideoTopic || t1.isZoomAreaTopic) && (t2.isVideoTopic || t2.isZoomAreaTopic)

    private fun calculateEnterTopicMatrix(topicTree: TemplateTopicTree): Matrix {
        return calculateRecentlyTopicMatrix(topicTree)
    }

    /**
     * Does nothing without a last topic. Otherwise it clears the transform matrix and computes the
     * matrix for the last topic, with isEnter true when the given topic sits below it in
     * hierarchy. It then rebuilds the topic rect, drops the gesture offset and snaps the transform
     * matrix to the result without animation.
     */
    fun updateCurTopicMatrix(topicTree: TemplateTopicTree) {
        if (getMLastTopicTree() != null) {
            getMTransformMatrix().reset()
            val matrix = calculateCurrentTopicMatrix(getMLastTopicTree()!!, isEnter(topicTree))
            buildTopicRectF(matrix)
            resetGestureMatrix()
            getMTransformMatrix().set(Matrix(matrix))
        }
    }

    /**
     * Press and release are no-ops; all gesture work happens in moveEvent and scaleEvent.
     */
    override fun downEvent(dx: Float, dy: Float) {

    }

    override fun upEvent(ux: Float, uy: Float) {

    }

    /**
     * Recalculates the current topic matrix after the view box size changed.
     */
    override fun viewBoxSizeChange(){
        // Cancelling first fires runTransform's cancel listener, which restores alpha 255 and
        // reports full progress. The transform matrix is then snapped to the recomputed topic
        // matrix.
        cancelTransformAnimator()
        if (getMLastTopicTree() != null){
            setMCurTopicMatrix(calculateEnterTopicMatrix(getMLastTopicTree()!!))
            buildTopicRectF(getMCurTopicMatrix())
            resetGestureMatrix()
            getMTransformMatrix().set(Matrix(getMCurTopicMatrix()))
        }
    }

    /**
     * false: the page had a gesture transform and a reset animation was started
     * true: the page is already untransformed
     */
    fun ismTransformReset(): Boolean {
        // A non-identity gesture matrix means the user has moved or scaled away from the topic
        // matrix.
        if (!getMGestureMatrix().isIdentity) {
            pageTransformReset()
            return false
        }
        return true
    }

    /**
     * Interpolates the transform matrix from s to e over 1000 ms with deceleration. It reports
     * progress 0..1 with phase count 1 and fades scene alpha from 0 to 255; value 0.5 gives
     * (255*0.5).toInt() = 127.
     */
    private fun runTransform(s: Matrix, e: Matrix) {
        mTransformPageAnimator = ValueAnimator.ofFloat(0f, 1f)
        mTransformPageAnimator?.apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                transformListener.runAnimator(value,1)
                SceneElementManage.mSceneAlpha = (255 * value).toInt()
                getMTransformMatrix().set(calcMatrixDifference(s, e, value))
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    SceneElementManage.mSceneAlpha = 255
                    // Cancel also reports full progress so the listener lands in its final state.
                    // The transform matrix is not completed here; isEnterTransFormPage snaps it
                    // before cancelling.
                    transformListener.runAnimator(1f,1)
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    SceneElementManage.mSceneAlpha = 0
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    SceneElementManage.mSceneAlpha = 255
                }
            })
            duration = 1000
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    /**
     * Moves from the start matrix to a central matrix, then on to the target topic matrix.
     */
    private fun executeZoomOutInAnimator(previousTopic: TemplateTopicTree, topicTree: TemplateTopicTree) {
        // The value runs linearly from 0 to 2 over 1000 ms: up to 1 it moves start to mid, then
        // mid to end using value-1. Alpha is value/2*255, so 1.5 gives 191. The listener gets the
        // raw value with phase count 2. Unlike runTransform, cancel here does not report final
        // progress.
        transformListener.calculateBackgroundMatrix(topicTree, true)
        val transformStartValue = Matrix(getMTransformMatrix())
        val transformMidValue = buildPageCentralMatrix(transformStartValue,previousTopic,topicTree)
        val transformEndValue = Matrix(getMCurTopicMatrix())
        mTransformPageAnimator = ValueAnimator.ofFloat(0f, 1f, 2f)
        mTransformPageAnimator?.apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                transformListener.runAnimator(value,2)
                SceneElementManage.mSceneAlpha = ((value / 2 * 255).toInt())
                if (value <= 1f) {
                    getMTransformMatrix().set(calcMatrixDifference(transformStartValue, transformMidValue, value))
                }else{
                    getMTransformMatrix().set(calcMatrixDifference(transformMidValue, transformEndValue, value -1))
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    SceneElementManage.mSceneAlpha = 255
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    SceneElementManage.mSceneAlpha = 0
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    SceneElementManage.mSceneAlpha = 255
                }
            })
            duration = 1000
            interpolator = LinearInterpolator()
            start()
        }
    }

    /**
     * The translation, adjusted by getRealTranslateX/Y, is posted to both the transform and
     * gesture matrices. The gesture matrix then maps the topic rect into mTransformRectF, so later
     * bounds checks see the moved page.
     */
    override fun moveEvent(tx: Float, ty: Float) {
        if (!(isRunLocationRestAnimator || isRunSizeRestAnimator)) {
            // A running page animation owns the transform matrix, so gestures are dropped rather
            // than mixed into it.
            if (isRunTransFormPageAnimator()) return
            val newTx = getRealTranslateX(tx)
            val newTy = getRealTranslateY(ty)
            getMTransformMatrix().postTranslate(newTx, newTy)
            transformListener.onMove(newTx,newTy)
            getMGestureMatrix().postTranslate(newTx, newTy)
            getMGestureMatrix().mapRect(getMTransformRectF(), getMTopicRectF())
        }
    }

    /**
     * Same as moveEvent, but the factor is adjusted by getRealScale and applied around the focal
     * point sx, sy in both matrices.
     */
    override fun scaleEvent(sx: Float, sy: Float, scaleFactor: Float) {
        if (!(isRunLocationRestAnimator || isRunSizeRestAnimator)) {
            if (isRunTransFormPageAnimator()) return
            var scale = getRealScale(scaleFactor)
            getMTransformMatrix().postScale(scale, scale, sx, sy)
            transformListener.onScale(scale,sx,sy)
            getMGestureMatrix().postScale(scale, scale, sx, sy)
            getMGestureMatrix().mapRect(getMTransformRectF(), getMTopicRectF())
        }
    }

    /**
     * An identity gesture matrix maps the topic rect onto itself, so mTransformRectF equals the
     * topic rect afterwards.
     */
    private fun resetGestureMatrix() {
        getMGestureMatrix().reset()
        getMGestureMatrix().mapRect(getMTransformRectF(), getMTopicRectF())
    }

    /**
     * Restores the page after a gesture: scales back when zoomed out, otherwise moves back into bounds.
     */
    fun transformRecover() {
        // Without a gesture offset there is nothing to recover, and onReset is not called.
        if (getMGestureMatrix().isIdentity) return
        if (!(isRunLocationRestAnimator || isRunSizeRestAnimator)) {
            // Index 0 of the matrix values is the x scale. Below 1 (zoomed out, e.g. 0.8), the
            // whole transform animates back to the topic matrix over 500 ms. At 1 or above, only
            // the out-of-bounds translation is undone.
            if (getValues(getMGestureMatrix())[0] < 1) {
                val currentTransformMatrix = Matrix(getMTransformMatrix())
                val endMatrix = Matrix(getMCurTopicMatrix())
                val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
                valueAnimator.run {
                    addUpdateListener {
                        val value = it.animatedValue as Float
                        getMTransformMatrix().set(calcMatrixDifference(currentTransformMatrix, endMatrix, value))
                    }
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            isRunSizeRestAnimator = true
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // The gesture offset is cleared only at the end, so mTransformRectF
                            // keeps the zoomed-out bounds during the animation.
                            resetGestureMatrix()
                            isRunSizeRestAnimator = false
                        }
                    })
                    duration = 500
                    interpolator = DecelerateInterpolator()
                    start()
                }
            }else {
                locationRest()
            }
            // Called as soon as a reset starts. When locationRest finds nothing out of bounds, it
            // is called without any animation.
            transformListener.onReset()
        }
    }

    /**
     * Animates the page back by the amount it was moved out of bounds.
     */
    private fun locationRest() {
        // The overshoot and starting translations are captured once. Each frame rewrites only the
        // translation entries (indices 2 and 5) of both matrices as start minus overshoot times
        // fraction, leaving scale alone. Example: x 300, overshoot 100, value 0.5 gives 250.
        val currentOverLocationXValue = getOverLocationXValue()
        val currentOverLocationYValue = getOverLocationYValue()

        // Nothing out of bounds means no animation, and the flag stays false.
        if (currentOverLocationXValue == 0f && currentOverLocationYValue == 0f) return
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        val currentTransformX = getValues(getMTransformMatrix())[2]
        val currentTransformY = getValues(getMTransformMatrix())[5]

        val currentGestureTransformX = getValues(getMGestureMatrix())[2]
        val currentGestureTransformY = getValues(getMGestureMatrix())[5]
        valueAnimator.run {
            addUpdateListener {
                val value = it.animatedValue as Float
                run {
                    val currentValues = getValues(getMTransformMatrix())
                    currentValues[2] = currentTransformX - currentOverLocationXValue * value
                    currentValues[5] = currentTransformY - currentOverLocationYValue * value
                    getMTransformMatrix().setValues(currentValues)
                }
                run {
                    val gestureCurrentValues = getValues(getMGestureMatrix())
                    gestureCurrentValues[2] = currentGestureTransformX - currentOverLocationXValue * value
                    gestureCurrentValues[5] = currentGestureTransformY - currentOverLocationYValue * value
                    getMGestureMatrix().setValues(gestureCurrentValues)
                    getMGestureMatrix().mapRect(getMTransformRectF(), getMTopicRectF())
                }
            }
            addListener(object : AnimatorListenerAdapter() {

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    isRunLocationRestAnimator = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    isRunLocationRestAnimator = false
                }
            })
            duration = 500
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    /**
     * Drops the gesture offset immediately, so ismTransformReset and the rect see identity at
     * once. It then animates the transform matrix to the topic matrix over 400 ms, reusing
     * isRunLocationRestAnimator to block gestures meanwhile.
     */
    private fun pageTransformReset() {
        resetGestureMatrix()
        transformListener.transformReset()
        val currentTransformMatrix = Matrix(getMTransformMatrix())
        val topicMatrix = Matrix(getMCurTopicMatrix())
        ValueAnimator.ofFloat(0f, 1f)?.also {
            it.addUpdateListener {
                val fraction = it.animatedValue as Float
                getMTransformMatrix().set(calcMatrixDifference(currentTransformMatrix, topicMatrix, fraction))
            }
            it.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    isRunLocationRestAnimator = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    isRunLocationRestAnimator = false
                }
            })
            it.duration = 400
            it.interpolator = AccelerateDecelerateInterpolator()
            it.start()
        }
    }

    /**
     * Finishes a running page animation by snapping it to its end matrix and cancelling it; the
     * result is always true.
     */
    fun isEnterTransFormPage(): Boolean {
        mTransformPageAnimator?.apply {
            if (isRunning) {
                // Set before cancel because the cancel listeners leave the transform matrix
                // mid-way.
                getMTransformMatrix().set(getMCurTopicMatrix())
                cancel()
            }
        }
        return true
    }

    /**
     * Reflects only mTransformPageAnimator, not the reset animators.
     */
    fun isRunTransFormPageAnimator(): Boolean {
        return mTransformPageAnimator?.isRunning ?: false
    }


    /**
     * Alpha is restored to 255 even when nothing was running.
     */
    private fun cancelTransformAnimator(){
        mTransformPageAnimator?.apply {
            if (isRunning) {
                cancel()
            }
        }
        SceneElementManage.mSceneAlpha = 255
    }

    /**
     * True when no gesture offset is applied.
     */
    fun matrixIdentity(): Boolean {
        return getMGestureMatrix().isIdentity
    }

    /**
     * Chooses UP when the previous topic's hierarchy is greater than the new one. Otherwise it
     * chooses DOWN, including for the first topic and for equal hierarchy. Example: 3 to 2 is UP,
     * 2 to 2 is DOWN.
     */
    private fun isDirection(topicTree: TemplateTopicTree){
        if (getMLastTopicTree() == null){
            SceneElementManage.mSceneDirection = SceneAnimatModel.DOWN
        }else{
            if (getMLastTopicTree()!!.hierarchy > topicTree.hierarchy){
                SceneElementManage.mSceneDirection = SceneAnimatModel.UP
            }else{
                SceneElementManage.mSceneDirection = SceneAnimatModel.DOWN
            }
        }
    }

    /**
     * Same comparison as isDirection: true exactly when it would pick UP, and false without a last
     * topic.
     */
    private fun isEnter(topicTree: TemplateTopicTree): Boolean{
        if (getMLastTopicTree() == null){
            return false
        }else{
            if (getMLastTopicTree()!!.hierarchy > topicTree.hierarchy){
                return true
            }else{
                return false
            }
        }
    }
}
