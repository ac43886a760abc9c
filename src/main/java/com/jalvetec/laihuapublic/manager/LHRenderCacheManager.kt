/*
 * Wraps one process-wide LruCache of bitmaps keyed by path. get, put and remove map straight onto
 * it, and a null path is a plain miss.
 */
package com.jalvetec.laihuapublic.manager

import android.graphics.Bitmap
import android.util.LruCache

/**
 * desc   : 编辑器图片元素解码后的内存缓存，key是图片本地路径，同一张图的元素共用一份；
 * 最多占可用内存的1/8，超出时先丢最久没用的。移除时不recycle，别的元素可能还在画它
 */
object LHRenderCacheManager {

    private val mCache = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()) {
        // Weighed in KB to match the capacity, which is also computed in KB from maxMemory.
        override fun sizeOf(key: String, value: Bitmap) = value.byteCount / 1024
    }

    fun getBitmapCache(path: String?): Bitmap? = path?.let { mCache.get(it) }

    fun putBitmap(path: String, bitmap: Bitmap) {
        mCache.put(path, bitmap)
    }

    fun removeBitmap(path: String) {
        mCache.remove(path)
    }
}
