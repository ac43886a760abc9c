/*
 * Clips everything the image view draws to a rectangle with 8dp rounded corners. The clip path is
 * rebuilt from the view's size whenever the size changes, and each draw clips the canvas to that
 * path before the image is drawn.
 */
package com.jalvetec.laihuapublic.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.jalvetec.laihuapublic.utils.ConvertUtils

/**
 * 圆角ImageView，四个角按8dp裁剪
 */
class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Radius in pixels, fixed when the view is made and used for both radii of every corner.
     */
    private val mRadius = ConvertUtils.dp2px(context, 8f).toFloat()
    private val mClipPath = Path()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The path is reset first so that the old rectangle is replaced rather than added to.
        mClipPath.reset()
        mClipPath.addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), mRadius, mRadius, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        // save and restore limit the clip to this view's own drawing.
        canvas.save()
        canvas.clipPath(mClipPath)
        super.onDraw(canvas)
        canvas.restore()
    }
}
