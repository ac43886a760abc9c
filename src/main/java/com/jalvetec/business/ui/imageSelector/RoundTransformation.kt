/*
 * Glide transformation that scales and center-crops a bitmap to the requested size, then rounds
 * its corners by a fixed pixel radius.
 */
package com.jalvetec.business.ui.imageSelector

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide圆角：先居中裁剪到目标尺寸，再切圆角
 * @param radius 圆角半径(px)
 */
class RoundTransformation(private val radius: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Cropping first makes the radius apply to the final output size, not to the source
        // bitmap.
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        return TransformationUtils.roundedCorners(pool, cropped, radius)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The radius is part of the disk cache key, so results with different radii are cached
        // apart.
        messageDigest.update("$ID$radius".toByteArray(CHARSET))
    }

    /**
     * equals and hashCode both depend only on the radius, matching the cache key, so Glide treats
     * two instances with the same radius as the same transformation.
     */
    override fun equals(other: Any?) = other is RoundTransformation && other.radius == radius

    override fun hashCode() = "$ID$radius".hashCode()

    companion object {
        private const val ID = "com.jalvetec.business.ui.imageSelector.RoundTransformation"
    }
}
