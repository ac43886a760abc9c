/*
 * Draws a page background, a colour fill plus a centre-cropped image, beneath a viewport matrix,
 * and moves that matrix for topic changes and user gestures. initBackgroundRender loads and crops
 * the image and sets the fill colour. calculateBackgroundMatrix sets the target matrix for a new
 * topic and takes a start snapshot. runAnimator then blends mCanvasMatrix toward the target using
 * a progress value supplied by the caller. onMove and onScale change mCanvasMatrix and
 * mGestureMatrix together, and onReset and transformReset animate them back. The topic and
 * transformed rectangles they share set how far a pan may go.
 */
package com.jalvetec.business.ppt.render

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.enum_.ElementMold
import com.jalvetec.business.ppt.layer.helper.IPageTransformInterface
import com.jalvetec.business.ppt.layer.helper.buildPageCentralMatrix
import com.jalvetec.business.ppt.layer.helper.calculateBackgroundMatrix
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ppt.utils.MatrixUtils
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.laihuapublic.utils.ImageUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.modulecache.manager.CacheManager
import com.jalvetec.xlog.JalvetecLogger
import java.text.DecimalFormat

/**
 * Holds the background bitmap, its colour and the matrices that place it. Callers write state
 * through the transform callbacks, and drawBitmap reads it on each frame.
 */
class BackgroundRender : IPageTransformInterface {

    companion object {
        private const val IMAGE_OVER_SIZE = 200f
        /**
         * Damping factor for panning: the background moves 0.8 of each finger delta.
         */
        private const val TRANSLATION_DIFFERENCE_VALUE = 0.8f
    }

    private var mBitmap: Bitmap? = null
    /**
     * A null value means drawBitmap paints no fill and shows only the bitmap, if there is one.
     */
    var backgroundColor: Int? = null

    /**
     * Bounds from the last initBackgroundRender call. setBackgroundDrawable also uses them to fit
     * the bitmap.
     */
    private var mBoundsWidth = 0f
    private var mBoundsHeight = 0f
    private val mTopicRectF = RectF()
    private val mTransformRectF = RectF()
    private val mGestureMatrix = Matrix() //记录原始主题手势的
    private val mBitMapMatrix = Matrix() // 记录bitmap位置的
    /**
     * drawBitmap concatenates only this matrix. Gestures, topic animators and resets all write to
     * it.
     */
    private var mCanvasMatrix = Matrix() // 记录BitMapMatrix及mGestureMatrix的
    val startMatrix = Matrix() // 开始动画之前的
    var centerMatrix = Matrix() // 最终动画之前的
    private var mTopicMatrix = Matrix() // 最终动画的结束状态
    /**
     * The topic that was applied last. calculateBackgroundMatrix reads it as the previous topic
     * before it replaces it.
     */
    var mCurTopicTree: TemplateTopicTree? = null


    /**
     * 计算bitmap 居中后及放大后的位置
     */
    private fun calculateBitmapSize(screenWidth: Float, screenHeight: Float) {
        // Resetting first keeps repeated calls from stacking scales, and it leaves the identity
        // matrix when there is no bitmap.
        mBitMapMatrix.reset()
        mBitmap?.let {
            var scale: Float
            val scaleWidth = screenWidth / it.width
            val scaleHeight = screenHeight / it.height
            scale = Math.min(scaleWidth, scaleHeight)
            // Each axis is scaled on its own, so the bitmap fills the bounds exactly. For example,
            // a 540x960 bitmap on 1080x1920 bounds is scaled by 2 and 2.
            mBitMapMatrix.postScale(scaleWidth, scaleHeight, 0f, 0f)
            // Enlarges the image 1.3x about the centre so it reaches past the bounds. For example,
            // 1080 wide becomes 1404, which is 162px beyond each side, leaving room to pan.
            mBitMapMatrix.postScale(1.3f, 1.3f, screenWidth / 2, screenHeight / 2)
        }
    }

    fun setBackgroundDrawable(filePath: String?) {
        filePath?.let {
            if (!FileUtils.isFileExists(it)) {
                JalvetecLogger.e("本地不存在")
                return
            }
            // The target ratio here is 1:1, so the image is cropped to a centred square before it
            // is stretched to the bounds.
            cropBitmapRatio(decodeFileBitmap(filePath), 1f, 1f)
            calculateBitmapSize(mBoundsWidth, mBoundsHeight)
        }
    }

    fun setBackgroundColor(bgColor: String) {
        NewTemplateManage.getTemplateBackground()?.let {
            try {
                // A colour passed in here is used only when the template background has no colour
                // of its own. An explicit template colour wins.
                if (it.backgroundColor.isNullOrEmpty()) {
                    var s = StringUtils.changeColor(bgColor)
                    it.alpha?.let { a ->
                        if (a < 1f) {
                            // When alpha is below 1, the colorCal value for alpha*100 is inserted
                            // right after '#'. For example, alpha 0.5 passes 50. Color.parseColor
                            // then reads the longer string, and a parse failure is only printed.
                            s = s.replace(
                                "#", "#" + StringUtils.colorCal(
                                    (a * 100).toInt()
                                ), false
                            )
                        }
                    }
                    backgroundColor = Color.parseColor(s)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    private fun decodeFileBitmap(filePath: String): Bitmap? {
        var options = BitmapFactory.Options()
        // RGB_565 uses two bytes per pixel and has no alpha channel. decodeFile returns null when
        // it cannot decode, and cropBitmapRatio then does nothing.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        var b: Bitmap?
        b = BitmapFactory.decodeFile(filePath, options)
        return b
    }


    /**
     * 加载背景图
     */
    fun initBackgroundRender(boundWidth: Float, boundHeight: Float) {
        // The url may be a local path or a remote address. A remote address is replaced by its
        // cached local file when one exists.
        val backgroundInfo = NewTemplateManage.getTemplateBackground()
        var backgroundUrl = backgroundInfo?.url
        mBoundsWidth = boundWidth
        mBoundsHeight = boundHeight
        if (!backgroundUrl.isNullOrEmpty()) {
            if (!FileUtils.isFileExists(backgroundUrl)) {
                backgroundUrl = CacheManager.getFileLocalFilePath(
                    AppContext,
                    backgroundUrl, ElementMold.FILETYPE_IMG.value
                )
            }
            // Returning here also skips the topic rectangle and colour setup below. In that case
            // neither mTopicRectF nor backgroundColor is refreshed.
            if (!FileUtils.isFileExists(backgroundUrl)) {
                JalvetecLogger.e("本地不存在")
                return
            }
            //裁剪图片
            cropBitmapRatio(decodeFileBitmap(backgroundUrl), boundWidth, boundHeight)
            // 计算BitMap的位置
            calculateBitmapSize(boundWidth, boundHeight)
        }

        // 更新画板占位
        mTopicRectF.set(0f, 0f, boundWidth, boundHeight)
        // The template's own colour is tried first, then the colour scheme's background. Alpha is
        // applied the same way as in setBackgroundColor, and any parse exception is caught.
        NewTemplateManage.getTemplateBackground()?.let {
            try {
                var bgColor =
                    if (!StringUtils.isEmpty(it.backgroundColor)) StringUtils.changeColor(it.backgroundColor) else
                        StringUtils.changeColor(NewTemplateManage.getTemplateColorScheme()?.background)
                it.alpha?.let { a ->
                    if (a < 1f) {
                        bgColor = bgColor.replace(
                            "#",
                            "#" + StringUtils.colorCal((a * 100).toInt()),
                            false
                        )
                    }
                }
                backgroundColor = Color.parseColor(bgColor)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Centre-crops the bitmap so its aspect ratio matches ccWidth:ccHeight, and stores the result
     * in mBitmap. A null bitmap leaves mBitmap unchanged.
     */
    private fun cropBitmapRatio(bitmap: Bitmap?, ccWidth: Float, ccHeight: Float) {
        bitmap ?: return
        var orientation = 0 //0: h>w 1: w>=h

        //原图宽高及宽高比
        val bitHeight = bitmap.height
        val bitWidth = bitmap.width

        //content view 宽高及宽高比
        val decimalFormat = DecimalFormat("#.00")
        // Ratios are compared as two-decimal strings. For example, 0.5625 and 0.5649 both format
        // as ".56", so the bitmap is used uncropped.
        val recWidth = ccWidth
        val recHeight = ccHeight

        //裁剪后的宽高
        val resultWidth: Int
        val resultHeight: Int

        //画布比例和原图比例相同
        if (decimalFormat.format(bitWidth * 1.0f / bitHeight) == decimalFormat.format(recWidth / recHeight)) {
            //如果原尺寸和画布相等，使用原图
            mBitmap = bitmap
            return
        }
        // Landscape example: a 2000x1000 bitmap with 1080x1920 bounds gives w=562 and height 999,
        // so a 562x999 strip is cut from the middle.
        if (bitWidth >= bitHeight) {
            orientation = 1
            val w = (bitHeight * recWidth / recHeight).toInt() //根据bitmap高和content view比例重新计算适合的宽
            if (w > bitWidth) {
                //计算出的宽大于bitmap宽
                resultWidth = bitWidth //宽度取bitmap的宽
            } else {
                resultWidth = w //小于获取等于bitmap宽，使用计算的宽
            }
            resultHeight = (resultWidth * recHeight / recWidth).toInt()
        } else {
            // Portrait example: a 1000x2000 bitmap with 1920x1080 bounds gives h=562 and width
            // 1000. A 1000x1200 bitmap with 1080x1920 bounds gives h=1777 > 1200, so the crop is
            // 675x1200.
            val h = (bitWidth * recHeight / recWidth).toInt()
            resultHeight = if (h > bitHeight) bitHeight else h
            resultWidth = if (h > bitHeight) (bitHeight * recWidth / recHeight).toInt() else bitWidth //宽度使用bitmap宽度
        }

        var startHeight = 0 //裁剪起始点Y坐标
        var startWidth = 0 //裁剪起始点X坐标
        if (orientation != 0) {
            //以Y轴为基准等比例缩放，所以X轴左右需要裁剪
            startHeight = bitHeight / 2 - resultHeight / 2
            startWidth = bitWidth / 2 - resultWidth / 2
        } else {
            //以X轴为基准等比例缩放，所以Y轴上下需要裁剪
            startHeight = bitHeight / 2 - resultHeight / 2
            startWidth = bitWidth / 2 - resultWidth / 2
        }
        // The start offsets centre the crop. For example, in the 2000x1000 case x=1000-281=719 and
        // y=500-499=1.
        mBitmap = Bitmap.createBitmap(
            bitmap,
            startWidth,
            startHeight,
            resultWidth,
            resultHeight,
            null,
            false
        )
    }


    /**
     * Refits the bitmap to the topic rectangle's size. If a topic exists, it also recomputes the
     * target matrix and sets the canvas to it without an animation.
     */
    fun updateViewBox() {
        // 更新画板占位
        calculateBitmapSize(mTopicRectF.width(), mTopicRectF.height())
        mCurTopicTree?.let {
            mTopicMatrix = calculateBackgroundMatrix(it, 3f)
            buildTopicRectF(mTopicMatrix)
            resetGestureMatrix()
            mCanvasMatrix.set(Matrix(mTopicMatrix))
        }

    }

    /**
     * save and restore keep the concatenated matrix from reaching later draws on the same canvas.
     */
    fun drawBitmap(canvas: Canvas) {
        canvas.save()
        canvas.concat(mCanvasMatrix)
        // drawColor fills the whole clip whatever the matrix is. Only the bitmap follows
        // mBitMapMatrix inside mCanvasMatrix.
        backgroundColor?.let { canvas.drawColor(it) }
        mBitmap?.let {
            canvas.drawBitmap(it, mBitMapMatrix, null)
        }
        canvas.restore()
    }

    /**
     * A gesture scale of 1 or more, such as after a zoom-in or a plain pan, only slides the view
     * back inside the bounds. A scale below 1, such as 0.8, animates all the way back to the topic
     * matrix.
     */
    override fun onReset() {
        val gestureScale = MatrixUtils.getValues(mGestureMatrix)[Matrix.MSCALE_X]
        if (gestureScale >= 1.0f) {
            // 位移复原
            locationReset()
        } else {
            onScaleRestore()
        }
    }

    /**
     * The gesture state is cleared at once, while the canvas animates over 400ms from its current
     * matrix to the topic matrix.
     */
    override fun transformReset() {
        resetGestureMatrix()
        // The local copies shadow the startMatrix field, which stays untouched. The copy is needed
        // because mCanvasMatrix changes on every frame.
        val startMatrix = Matrix(mCanvasMatrix)
        val endMatrix = Matrix(mTopicMatrix)
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator?.addUpdateListener { v ->
            val progress = v.animatedValue as Float
            mCanvasMatrix.set(
                MatrixUtils.calcMatrixDifference(
                    startMatrix,
                    endMatrix,
                    progress
                )
            )
        }
        animator?.duration = 400
        animator?.interpolator = AccelerateDecelerateInterpolator()
        animator?.start()
    }


    /**
     * 只有大于1 的时候才有位移复原
     */
    private fun locationReset() {
        // Both overshoots are zero when the pan is still inside the allowed range, so no animation
        // starts.
        val overLocationXValue = getOverLocationXValue()
        val overLocationYValue = getOverLocationYValue()
        if (overLocationXValue == 0f && overLocationYValue == 0f) return
        val animator: ValueAnimator? = ValueAnimator.ofFloat(0f, 1f)
        // Start translations are captured once. Each frame then sets, instead of adding to, the
        // translation entries, so scale and skew stay as they are.
        val canvasStartX = MatrixUtils.getValues(mCanvasMatrix)[Matrix.MTRANS_X]
        val canvasStartY = MatrixUtils.getValues(mCanvasMatrix)[Matrix.MTRANS_Y]
        val gestureStartX = MatrixUtils.getValues(mGestureMatrix)[Matrix.MTRANS_X]
        val gestureStartY = MatrixUtils.getValues(mGestureMatrix)[Matrix.MTRANS_Y]
        animator?.addUpdateListener { a: ValueAnimator ->
            val progress = a.animatedValue as Float
            val matrix = MatrixUtils.getValues(mCanvasMatrix)
            // Subtracting the whole overshoot at progress 1 puts the edge exactly on the boundary.
            // Canvas and gesture matrices move by the same amount so they stay in step.
            matrix[Matrix.MTRANS_X] = canvasStartX - overLocationXValue * progress
            matrix[Matrix.MTRANS_Y] = canvasStartY - overLocationYValue * progress
            mCanvasMatrix.setValues(matrix)
            val gestureMatrix = MatrixUtils.getValues(mGestureMatrix)
            gestureMatrix[Matrix.MTRANS_X] = gestureStartX - overLocationXValue * progress
            gestureMatrix[Matrix.MTRANS_Y] = gestureStartY - overLocationYValue * progress
            mGestureMatrix.setValues(gestureMatrix)
            mGestureMatrix.mapRect(mTransformRectF, mTopicRectF)
        }
        animator?.duration = 500
        animator?.interpolator = DecelerateInterpolator()
        animator?.start()
    }


    /**
     * 缩放动画
     */
    private fun onScaleRestore() {
        // Animates over 350ms from the current canvas to the topic matrix, undoing both zoom and
        // pan.
        val startMatrix = Matrix(mCanvasMatrix)
        val endMatrix = Matrix(mTopicMatrix)
        val animator: ValueAnimator? = ValueAnimator.ofFloat(0f, 1f)
        animator?.addUpdateListener { a: ValueAnimator ->
            val progress = a.animatedValue as Float
            val matrix2 =
                MatrixUtils.calcMatrixDifference(startMatrix, endMatrix, progress)
            mCanvasMatrix.set(matrix2)
        }
        animator?.duration = 350L
        animator?.interpolator = DecelerateInterpolator()
        animator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The gesture matrix is cleared only at the end. Until then onReset still sees the
                // old scale.
                resetGestureMatrix()
            }
        })
        animator?.start()
    }

    /**
     * The order matters. The new target and rectangle are set, then gestures are cleared, then the
     * current canvas is snapshotted as the start. The previous topic is read before mCurTopicTree
     * is replaced.
     */
    override fun calculateBackgroundMatrix(topicTree: TemplateTopicTree, isUAVAnimator: Boolean) {
        mTopicMatrix = calculateBackgroundMatrix(topicTree, 3f)
        // 记录当前 主题大小
        buildTopicRectF(mTopicMatrix)
        // 复原主题手势
        resetGestureMatrix()
        // 开始主题
        startMatrix.set(mCanvasMatrix)
        // 上个主题 切换到当前主题的移动路径
        if (isUAVAnimator) {
            // With no previous topic, centerMatrix keeps whatever value it had before.
            mCurTopicTree?.let { tree ->
                centerMatrix =
                    buildPageCentralMatrix(startMatrix, tree, topicTree)
            }
        }
        mCurTopicTree = topicTree
    }


    /**
     * 注意：传入切换进度进来
     */
    override fun runAnimator(progress: Float, animatorType: Int) {
        // Type 2 expects progress from 0 to 2 and runs two legs: 0..1 goes from start to center,
        // 1..2 from center to the target. For example, 1.5 is halfway from center to target. Other
        // types blend start to target over 0..1.
        val endMatrix = Matrix(mTopicMatrix)
        if (animatorType == 2) {
            if (progress <= 1f) {
                mCanvasMatrix.set(
                    MatrixUtils.calcMatrixDifference(
                        startMatrix,
                        centerMatrix,
                        progress
                    )
                )
            } else {
                mCanvasMatrix.set(
                    MatrixUtils.calcMatrixDifference(
                        centerMatrix,
                        endMatrix,
                        progress - 1f
                    )
                )
            }
        } else {
            mCanvasMatrix.set(MatrixUtils.calcMatrixDifference(startMatrix, endMatrix, progress))
        }
    }


    override fun onMove(tx: Float, ty: Float) {
        // For example, a 100px finger move shifts the background by 80px.
        val dx = tx * TRANSLATION_DIFFERENCE_VALUE
        val dy = ty * TRANSLATION_DIFFERENCE_VALUE
        mCanvasMatrix.postTranslate(
            dx, dy
        )
        mGestureMatrix.postTranslate(
            dx, dy
        )
        // mTransformRectF is refreshed after each gesture so that reset animations measure
        // overshoot against the current pan and zoom.
        mGestureMatrix.mapRect(mTransformRectF, mTopicRectF)


    }

    /**
     * The same pivot scale goes to both matrices, so the gesture matrix keeps tracking what the
     * user changed relative to the topic.
     */
    override fun onScale(scaleValue: Float, sX: Float, sy: Float) {
        mCanvasMatrix.postScale(
            scaleValue, scaleValue,
            sX, sy
        )
        mGestureMatrix.postScale(
            scaleValue, scaleValue,
            sX, sy
        )
        mGestureMatrix.mapRect(mTransformRectF, mTopicRectF)
    }

    /**
     * Returns the live matrix, not a copy. Changing it changes what drawBitmap paints.
     */
    fun getBitmapMatrix(): Matrix {
        return mCanvasMatrix
    }

    /**
     * Moves the rectangle's origin to the matrix translation and keeps its width and height. Any
     * scale in topicMatrix does not change the rectangle's size.
     */
    private fun buildTopicRectF(topicMatrix: Matrix) {
        val array = FloatArray(9)
        topicMatrix.getValues(array)
        val left = array[Matrix.MTRANS_X]
        val top = array[Matrix.MTRANS_Y]
        val right = mTopicRectF.width() + left
        val bottom = mTopicRectF.height() + top
        mTopicRectF.set(left, top, right, bottom)
    }

    /**
     * The allowed pan range for x is from topicWidth - transformedWidth up to 0.
     */
    private fun getOverLocationXValue(): Float {
        val values = MatrixUtils.getValues(mGestureMatrix)
        val value = values[Matrix.MTRANS_X]
        //左边需要偏移
        if (value > 0f || value < mTopicRectF.width() - mTransformRectF.width()) {
            // A positive value is returned as is, so subtracting it brings the translation back to
            // 0.
            return if (value > 0f) {
                value
            } else {
                // Returns the negative overshoot. For example, topic 1000 and transformed 1500
                // give a minimum of -500, and a value of -600 returns -100, ending at -500.
                0 - (mTopicRectF.width() - mTransformRectF.width() - value)
            }
        }
        return 0f
    }

    private fun getOverLocationYValue(): Float {
        val values = MatrixUtils.getValues(mGestureMatrix)
        val value = values[Matrix.MTRANS_Y]
        //上边需要偏移
        if (value > 0f || value < mTopicRectF.height() - mTransformRectF.height()) {
            return if (value > 0f) {
                value
            } else {
                0 - (mTopicRectF.height() - mTransformRectF.height() - value)
            }
        }
        return 0f
    }

    /**
     * With the identity matrix, mTransformRectF is set equal to mTopicRectF, so later overshoot
     * checks start from zero.
     */
    private fun resetGestureMatrix() {
        mGestureMatrix.reset()
        mGestureMatrix.mapRect(mTransformRectF, mTopicRectF)
    }

    fun onRelease() {
        // Passes the current background bitmap, which may be null, to ImageUtils.recycle.
        ImageUtils.recycle(mBitmap)
    }

    fun isFullUrl(url: String?): Boolean {
        url ?: return false
        return url.lowercase().startsWith("http")
    }

}
