/*
 * Draws the crop overlay for a text element and turns taps on it into TapAction values. renderCrop
 * strokes cropRect, then draws the rotate and scale icons at the right-top and right-bottom
 * control rects that CropTypeRender supplies. detectTapAction relies on the base class's
 * detectTouchPosition for hit testing. Paints and icon bitmaps are created lazily on first use and
 * then reused for every later frame.
 */
package com.jalvetec.business.ppt.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import com.jalvetec.business.R
import com.jalvetec.business.ppt.scene.BaseElementRender
import com.jalvetec.laihuapublic.ext.dp2px
import com.jalvetec.laihuapublic.utils.ConvertUtils

class CropTextRender(context: Context, element: BaseElementRender, clipRect: RectF,
                     touchField: Float, borderCornerLength: Float) : CropTypeRender(context, element, clipRect, touchField, borderCornerLength) {
    /**
     * Stroke paint for the crop rectangle outline. Its width is 1 dp converted to pixels through
     * ConvertUtils, and it is antialiased so the thin line stays smooth.
     */
    private val clipRectBorderPaint by lazy {
        Paint().apply {
            style = Paint.Style.STROKE
            color = Color.parseColor("#779BFF")
            strokeWidth = ConvertUtils.dp2px(ctx, 1f).toFloat()
            isAntiAlias = true
        }
    }

    //点击位置判断
    override fun detectTapAction(matrix: Matrix, x: Float, y: Float): TapAction {
        // detectTouchPosition returns -1 when the point misses the frame. Only indices 2 and 4
        // start a scale, so any other hit, such as 1 or 3, moves the element.
        val touchIndex = detectTouchPosition(matrix, x, y)
        return when(touchIndex) {
            -1 -> TapAction.ACTION_NONE
            2 -> TapAction.ACTION_SCALE_RIGHT_TOP
            4 -> TapAction.ACTION_SCALE_RIGHT_BOTTOM
            else -> TapAction.ACTION_MOVE
        }
    }

    override fun afterChangeController(tapAction: TapAction) {
    }

    /**
     * SRC_OVER is the default Canvas blend, so the icons draw over the content and their
     * transparent pixels let it show through.
     */
    private val imagePaint by lazy {
        Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        }
    }

    private val clipRectCornerImage by lazy {
        val circleRadius = ConvertUtils.dp2px(ctx, 8f)
        val length = 12.dp2px.toInt()
        val circleBitmap = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_4444)
        val circleCanvas = Canvas(circleBitmap)
        val whitePaint = Paint().apply {
            color = Color.parseColor("#FFFFFF")
            isAntiAlias=true
        }
        circleCanvas.drawCircle(circleCanvas.width * 0.5f, circleCanvas.height * 0.5f, length * 0.5f, whitePaint)
        val bluePaint = Paint().apply {
            color = Color.parseColor("#386DFF")
            isAntiAlias=true
        }
        circleCanvas.drawCircle(circleCanvas.width * 0.5f, circleCanvas.height * 0.5f, circleRadius * 0.5f, bluePaint)
        circleBitmap
    }

    /**
     * Scale icon baked into a 48 dp square bitmap. The resource is drawn at the origin with an
     * identity Matrix, so it is neither scaled nor centred, and any part beyond 48 dp is clipped.
     */
    private val mBitScale by lazy {
        val length = 48.dp2px.toInt()
        val circleBitmap = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_4444)
        val circleCanvas = Canvas(circleBitmap)
        val paint = Paint().apply {
            isAntiAlias=true
        }

        val bitScale = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_scale)
        circleCanvas.drawBitmap(bitScale, Matrix(), paint)

        circleBitmap
    }

    /**
     * Built the same way as mBitScale, but from the rotate resource.
     */
    private val mBitRotate by lazy {
        val length = 48.dp2px.toInt()
        val circleBitmap = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_4444)
        val circleCanvas = Canvas(circleBitmap)
        val paint = Paint().apply {
            isAntiAlias=true
        }

        val bitScale = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_rotate)
        circleCanvas.drawBitmap(bitScale, Matrix(), paint)

        circleBitmap
    }
    override fun renderCrop(canvas: Canvas) {
        // The outline is drawn first, so the icons drawn by drawRoundCorner cover it wherever they
        // overlap.
        canvas.drawRect(cropRect.left , cropRect.top, cropRect.right, cropRect.bottom, clipRectBorderPaint)
        drawRoundCorner(canvas)
    }

    override fun getControllerEdgeLength(): Float {
        return 12.dp2px
    }

    private fun drawRoundCorner(canvas: Canvas){
        // Each bitmap is placed by the top-left of its control rect, not centred on it.
        canvas.drawBitmap(mBitRotate, rightTopControlRect.left, rightTopControlRect.top, imagePaint)
        canvas.drawBitmap(mBitScale, rightBottomControlRect.left, rightBottomControlRect.top, imagePaint)
    }

}
