/*
 * A Glide bitmap transformation that crops to a circle with Glide's circleCrop and optionally
 * strokes a border onto the result. equals, hashCode and updateDiskCacheKey all depend on the same
 * width and color, so Glide treats two instances with equal settings as one transformation for
 * memory and disk caching.
 */
package com.jalvetec.laihuapublic.utils.transform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * desc   : Glide圆形裁剪并描边
 * @param borderWidth 描边宽度（dp）
 * @param borderColor 描边颜色值
 */
class GlideCircleTransform(context: Context, private val borderWidth: Int, private val borderColor: Int) :
    BitmapTransformation() {

    /**
     * The dp width is converted to pixels once with the constructing context's density; the cache
     * key uses the dp value.
     */
    private val mBorderPx = borderWidth * context.resources.displayMetrics.density

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        // A width of 0 or less returns the plain circle.
        if (mBorderPx > 0) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                color = borderColor
                strokeWidth = mBorderPx
            }
            // circleCrop returns a square bitmap, so half its width is the radius on both axes.
            val radius = circle.width / 2f
            // The stroke is centred on the path, so it is drawn half its width inside the edge.
            Canvas(circle).drawCircle(radius, circle.height / 2f, radius - mBorderPx / 2, paint)
        }
        return circle
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$borderWidth-$borderColor".toByteArray(CHARSET))
    }

    override fun equals(other: Any?) =
        other is GlideCircleTransform && other.borderWidth == borderWidth && other.borderColor == borderColor

    override fun hashCode() = "$ID$borderWidth-$borderColor".hashCode()

    companion object {
        private const val ID = "com.jalvetec.laihuapublic.utils.transform.GlideCircleTransform"
    }
}
