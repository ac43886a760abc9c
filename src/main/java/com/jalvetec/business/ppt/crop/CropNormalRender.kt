/*
 * Draws the selection frame for a single element and turns touches on it into a scale, a move or
 * no action. renderCrop draws a border around cropRect, widened for text elements, and then places
 * icon bitmaps at the corner control rectangles, chosen by flags on element.mElementBean. The four
 * icon bitmaps are built lazily on first use and then reused. detectTapAction leaves hit testing
 * to detectTouchPosition and only maps its result to a TapAction.
 */
package com.jalvetec.business.ppt.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import com.jalvetec.business.R
import com.jalvetec.business.ppt.scene.BaseElementRender
import com.jalvetec.laihuapublic.ext.dp2px
import com.jalvetec.laihuapublic.utils.ConvertUtils

class CropNormalRender(
    context: Context,
    element: BaseElementRender,
    clipRect: RectF,
    touchField: Float,
    borderCornerLength: Float
) :
    CropTypeRender(context, element, clipRect, touchField, borderCornerLength) {
    private val clipRectBorderPaint: Paint by lazy {
        Paint().apply {
            style = Paint.Style.STROKE
            color = Color.parseColor("#779BFF")
            strokeWidth = ConvertUtils.dp2px(ctx, 1f).toFloat()
            isAntiAlias = true
        }
    }

    /**
     * This is a separate, settable reference from the one passed to the base class; renderCrop and
     * draw4RoundCorner read only this one, so reassigning it changes which bean decides the border
     * width and the handle set.
     */
    var element: BaseElementRender = element

    /**
     * Each icon is decoded once and drawn at the top-left of a 120dp square ARGB_4444 bitmap with
     * an identity matrix, so the resource is not scaled to fill the square; the same pattern
     * repeats for the rotate, delete and div icons.
     */
    private val mBitScale: Bitmap by lazy {
        var mBitScale = Bitmap.createBitmap(
            120.dp2px.toInt(), 120.dp2px
                .toInt(), Bitmap.Config.ARGB_4444
        );
        var canvas = Canvas(mBitScale)
        var paint = Paint()
        paint.isAntiAlias = true
        canvas.drawBitmap(
            BitmapFactory.decodeResource(context.resources, R.mipmap.ic_scale),
            Matrix(),
            paint
        )
        mBitScale
    }
    private val mBitRotate: Bitmap by lazy {
        var mBitRotate = Bitmap.createBitmap(
            120.dp2px.toInt(), 120.dp2px
                .toInt(), Bitmap.Config.ARGB_4444
        );
        var canvas = Canvas(mBitRotate)
        var paint = Paint()
        paint.isAntiAlias = true
        canvas.drawBitmap(
            BitmapFactory.decodeResource(context.resources, R.mipmap.ic_rotate),
            Matrix(),
            paint
        );
        mBitRotate
    }
    private val mBitDelete: Bitmap by lazy {
        var mBitDelete = Bitmap.createBitmap(
            120.dp2px.toInt(), 120.dp2px
                .toInt(), Bitmap.Config.ARGB_4444
        );
        var canvas = Canvas(mBitDelete)
        var paint = Paint()
        paint.isAntiAlias = true
        canvas.drawBitmap(
            BitmapFactory.decodeResource(context.resources, R.mipmap.ic_delete_crop),
            Matrix(),
            paint
        );
        mBitDelete
    }
    private val mBitDiv: Bitmap by lazy {
        var mBitDiv = Bitmap.createBitmap(
            120.dp2px.toInt(), 120.dp2px
                .toInt(), Bitmap.Config.ARGB_4444
        );
        var canvas = Canvas(mBitDiv)
        var paint = Paint()
        paint.isAntiAlias = true
        canvas.drawBitmap(
            BitmapFactory.decodeResource(context.resources, R.mipmap.ic_div),
            Matrix(),
            paint
        );
        mBitDiv
    }

    override fun detectTapAction(matrix: Matrix, x: Float, y: Float): TapAction {
        // Codes 1 to 4 pick the matching corner scale action, -1 means the touch missed, and any
        // other code falls through to a move.
        return when (detectTouchPosition(matrix, x, y)) {
            1 -> {
                TapAction.ACTION_SCALE_LEFT_TOP
            }
            2 -> {
                TapAction.ACTION_SCALE_RIGHT_TOP
            }
            3 -> {
                TapAction.ACTION_SCALE_LEFT_BOTTOM
            }
            4 -> {
                TapAction.ACTION_SCALE_RIGHT_BOTTOM
            }
            -1 -> {
                TapAction.ACTION_NONE
            }
            else -> {
                TapAction.ACTION_MOVE
            }
        }
    }

    override fun renderCrop(canvas: Canvas) {
        // For text elements the border is drawn 5dp wider on each side than cropRect, while top
        // and bottom stay the same; cropRect itself is not changed.
        val left = if (element.mElementBean?.isTextElementRender == true) {
            cropRect.left - 5.dp2px
        } else {
            cropRect.left
        }
        val right = if (element.mElementBean?.isTextElementRender == true) {
            cropRect.right + 5.dp2px
        } else {
            cropRect.right
        }
        canvas.drawRect(left, cropRect.top, right, cropRect.bottom, clipRectBorderPaint)
        // Handles are drawn after the border so they sit on top of it.
        draw4RoundCorner(canvas)
    }

    /**
     * 12dp, the same edge length that CropGroupRender reports.
     */
    override fun getControllerEdgeLength(): Float {
        return 12.dp2px
    }

    private fun draw4RoundCorner(canvas: Canvas) {
        // With no bean, no handles are drawn, but the border from renderCrop is still shown.
        val scale = element.mElementBean ?: return

        // The scale handle is always shown; the other handles depend on the element type
        canvas.drawBitmap(mBitScale, rightBottomControlRect.left, rightBottomControlRect.top, null)
        // Group and video elements both get delete at the top-left and div at the bottom-left;
        // zoom areas get delete and rotate, topic elements get only rotate, and any other type
        // gets all three beside the scale icon. Each bitmap is placed with its top-left corner at
        // its control rect's left and top.
        if (scale.isGroupElementRender) {
            canvas.drawBitmap(mBitDelete, leftTopControlRect.left, leftTopControlRect.top, null)
            canvas.drawBitmap(mBitDiv, leftBottomControlRect.left, leftBottomControlRect.top, null)
        } else if (scale.isZoomAreaElementRender) {
            canvas.drawBitmap(mBitDelete, leftTopControlRect.left, leftTopControlRect.top, null)
            canvas.drawBitmap(mBitRotate, rightTopControlRect.left, rightTopControlRect.top, null)
        } else if (scale.isVideoElementRender) {
            canvas.drawBitmap(mBitDelete, leftTopControlRect.left, leftTopControlRect.top, null)
            canvas.drawBitmap(mBitDiv, leftBottomControlRect.left, leftBottomControlRect.top, null)
        } else if (scale.isTopicElementRender) {
            canvas.drawBitmap(mBitRotate, rightTopControlRect.left, rightTopControlRect.top, null)
        } else {
            canvas.drawBitmap(mBitDelete, leftTopControlRect.left, leftTopControlRect.top, null)
            canvas.drawBitmap(mBitRotate, rightTopControlRect.left, rightTopControlRect.top, null)
            canvas.drawBitmap(mBitDiv, leftBottomControlRect.left, leftBottomControlRect.top, null)
        }
    }
}
