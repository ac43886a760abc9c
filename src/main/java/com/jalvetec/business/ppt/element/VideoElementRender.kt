/*
 * Renders a video element on a slide as a still frame with a centered play icon. The constructor
 * decodes the frame from the cached video file, or creates a black bitmap sized to the viewBox,
 * and then calVideoViewBox derives the frame matrix and the icon's size and position.
 * updateViewBox repeats that derivation whenever the transform or bounds change. onDraw reads the
 * results under the base class matrix, and release recycles the frame.
 */
package com.jalvetec.business.ppt.element

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.jalvetec.business.R
import com.jalvetec.business.ppt.bean.Bounds
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.Transform
import com.jalvetec.business.ppt.enum_.ElementMold
import com.jalvetec.business.ppt.scene.BaseElementRender
import com.jalvetec.laihuapublic.constants.Configuration
import com.jalvetec.laihuapublic.utils.ImageUtils
import com.jalvetec.modulecache.manager.CacheManager

class VideoElementRender(val context: Context, mElementBean: ElementsData?) : BaseElementRender(mElementBean) {

    /**
     * Play icon rasterized at the size chosen in calVideoViewBox; playLeft and playTop center it
     * in the viewBox's local coordinates.
     */
    private var playBitmap: Bitmap? = null
    private var playLeft: Float = 0f
    private var playTop: Float = 0f

    private val mPaintBit by lazy {
        Paint()
    }

    private val mPaintPlay by lazy {
        Paint()
    }

    /**
     * Maps frame pixels to viewBox coordinates and is applied inside mMatrix at draw time.
     */
    private val mViewBoxMatrix = Matrix()

    private val mPaint by lazy {
        val paint = Paint()
        paint.apply {
            style = Paint.Style.STROKE
            color = Color.parseColor("#FFBB86FC")
            strokeWidth = 3f
            isAntiAlias = true
        }
    }

    private val mPaintTitle by lazy {
        val paint = Paint()
        paint.apply {
            style = Paint.Style.STROKE
            color = Color.parseColor("#FFBB86FC")
            strokeWidth = 1f
            textSize = 100f
            isAntiAlias = true
        }
    }

    private var mVideoFrame: Bitmap? = null

    init {
        mElementBean?.apply {
            // data must be non-null or the !! throws; a null decode result, such as from a missing
            // cache file, falls through to the black placeholder.
            mVideoFrame = BitmapFactory.decodeFile(CacheManager.getFileLocalFilePath(context, data!!, ElementMold.FILETYPE_VIDEO.value))
            if (mVideoFrame == null) {
                // The placeholder has exactly the viewBox size, so its matrix stays identity;
                // createBitmap needs a width and height of at least 1.
                mVideoFrame = Bitmap.createBitmap(
                    viewBox.width().toInt(), viewBox.height().toInt(),
                    Bitmap.Config.ARGB_8888
                )
                mVideoFrame?.eraseColor(Color.BLACK)
            }
            calVideoViewBox()
        }
    }

    /**
     * Every paint gets the alpha so the frame, icon and debug overlay fade together.
     */
    override fun setThemeAlpha(alpha: Int) {
        super.setThemeAlpha(alpha)
        mPaint.alpha = alpha
        mPaintTitle.alpha = alpha
        mPaintBit.alpha = alpha
        mPaintPlay.alpha = alpha
    }

    /**
     * The frame is not decoded again, so after a resize the same bitmap is rescaled into the new
     * viewBox.
     */
    override fun updateViewBox(t: Transform, b: Bounds) {
        super.updateViewBox(t, b)
        calVideoViewBox()
    }

    private fun calVideoViewBox() {
        mVideoFrame?.apply {
            val vWidth = width
            val vHeight = height
            // 计算多余部分
            // 居中裁剪
            val vAdvanceScaleWidth = vWidth != viewBox.width().toInt() || vHeight != viewBox.height().toInt()
            var advanceScale = 0f
            mViewBoxMatrix.reset()
            if (vAdvanceScaleWidth) { // 元素宽高发生变化
                var scale: Float
                var translateX = 0f
                var translateY = 0f
                // Example: a 1920x1080 frame in a 960x720 viewBox gets scale 0.5, giving 960x540
                // with translateY 90 and advanceScale 270; a square frame takes the else branch.
                if (vWidth > vHeight) {
                    scale = (viewBox.width()) / vWidth
                    translateY = (viewBox.height() - (vHeight * scale)) / 2f
                    advanceScale = (vHeight * scale) / 2f
                } else {
                    scale = (viewBox.height()) / vHeight
                    translateX = (viewBox.width() - (vWidth * scale)) / 2f
                    advanceScale = (vWidth * scale) / 2f
                }
                // The matrix is only scaled when the sizes differ, so a frame that matches
                // is drawn with the identity matrix.
                mViewBoxMatrix.setScale(scale, scale)
                mViewBoxMatrix.postTranslate(translateX, translateY)
            }
            // advanceScale, half the scaled frame's shorter side, becomes the icon's edge length,
            // capped at the drawable's intrinsic width, which is also used when no scaling
            // happened; the example gives min(270, intrinsicWidth).
            ContextCompat.getDrawable(context, R.mipmap.ic_video_play)?.apply {
                if (advanceScale == 0f) {
                    // 元素大小未发生变化,使用固定宽度
                    advanceScale = intrinsicWidth.toFloat()
                }
                if (advanceScale > intrinsicWidth){
                    advanceScale = intrinsicWidth.toFloat()
                }
                playBitmap = toBitmap(advanceScale.toInt(), advanceScale.toInt())
                // Centering uses the viewBox size, not the scaled frame, so the icon sits at the
                // viewBox center in both branches.
                playLeft = (viewBox.width() - advanceScale) / 2f
                playTop = (viewBox.height() - advanceScale) / 2f
            }
        }
    }

    override fun release() {
        ImageUtils.recycle(mVideoFrame)
        mVideoFrame = null
    }

    /**
     * The frame is drawn before the icon so the icon stays on top; both skip recycled bitmaps,
     * because drawing a recycled bitmap throws.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.concat(mMatrix)
        mVideoFrame?.apply {
            if (!isRecycled) {
                canvas.drawBitmap(this, mViewBoxMatrix, mPaintBit)
            }
        }
        playBitmap?.apply {
            if (!isRecycled) {
                canvas.drawBitmap(this, playLeft, playTop, mPaintPlay)
            }
        }
        if (Configuration.DEBUG) {
            canvas.drawRect(viewBox, mPaint)
            val title = mElementBean?.title ?: ""
            canvas.drawText(title, viewBox.width() / 2f, viewBox.height() / 2f, mPaintTitle)
        }
        canvas.restore()
    }
}
