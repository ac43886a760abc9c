/*
 * Same shape as LHRenderCacheManager but with its own separate LruCache, so the two memory budgets
 * add up. A null key reads as a miss.
 */
package com.jalvetec.laihuapublic.manager

import android.graphics.Bitmap
import android.util.LruCache

/**
 * desc   : 页面缩略图的内存缓存，按key存取，最多占可用内存的1/8，超出时先丢最久没用的
 */
object LhBitmapManager {

    private val mCache = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()) {
        // Size in KB, the unit of the capacity.
        override fun sizeOf(key: String, value: Bitmap) = value.byteCount / 1024
    }

    fun getBitmap(key: String?): Bitmap? = key?.let { mCache.get(it) }

    fun putBitmapKey(key: String, bitmap: Bitmap) {
        mCache.put(key, bitmap)
    }

    fun removeBitmap(key: String) {
        mCache.remove(key)
    }
}
