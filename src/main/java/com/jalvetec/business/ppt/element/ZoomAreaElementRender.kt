/*
 * Draws a zoom area element as an outline of its viewBox, transformed by the base class matrix,
 * when the element data's isDraw flag is true and the render is not for a thumbnail. Debug mode
 * draws the outline again and writes the title at the viewBox center. The class holds no bitmaps,
 * so release has nothing to free.
 */
package com.jalvetec.business.ppt.element

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.scene.BaseElementRender
import com.jalvetec.laihuapublic.constants.Configuration

class ZoomAreaElementRender(val context: Context, mElementBean: ElementsData?, val isThumbnail: Boolean) : BaseElementRender(mElementBean) {

    private val mPaint by lazy {
        val paint = Paint()
        paint.apply {
            style = Paint.Style.STROKE
            color = Color.parseColor("#C9C8CC")
            strokeWidth = 3f
            isAntiAlias = true
        }
    }

    private val mPaintTitle by lazy {
        val paint = Paint()
        paint.apply {
            style = Paint.Style.STROKE
            color = Color.parseColor("#C9C8CC")
            strokeWidth = 1f
            textSize = 45f
            isAntiAlias = true
        }
    }

    override fun setThemeAlpha(alpha: Int) {
        super.setThemeAlpha(alpha)
        mPaint.alpha = alpha
        mPaintTitle.alpha = alpha
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.concat(mMatrix)
        // A null element bean counts as not drawable, because the safe call yields null, which is
        // not equal to true.
        if (mElementBean?.isDraw == true && !isThumbnail) {
            canvas.drawRect(viewBox, mPaint)
        }
        if (Configuration.DEBUG) {
            canvas.drawRect(viewBox, mPaint)
            val title = mElementBean?.title ?: ""
            canvas.drawText(title, viewBox.width() / 2f, viewBox.height() / 2f, mPaintTitle)
        }
        canvas.restore()
    }

    override fun release() {

    }

}
