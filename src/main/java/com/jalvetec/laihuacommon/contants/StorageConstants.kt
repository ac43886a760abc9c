/*
 * Derives a fixed tree of storage paths under the app's external files directory, creates the
 * directories on demand, and reports whether external storage is nearly full. All paths are
 * computed from MAIN_PATH once, at construction.
 */
package com.jalvetec.laihuacommon.contants

import android.content.Context
import android.os.Environment
import android.os.StatFs
import java.io.File

class StorageConstants(context: Context?) {

    /**
     * Null when context is null or getExternalFilesDir returns null.
     */
    val MAIN_PATH = context?.getExternalFilesDir(null)?.absolutePath
    val MAIN_CACHE_PATH = MAIN_PATH + "/cache"
    val MAIN_RESOURCE_PATH = MAIN_PATH + "/resource"
    val IMAGE_RESOURCE_PATH = "$MAIN_RESOURCE_PATH/image"
    val SVG_RESOURCE_PATH = "$MAIN_RESOURCE_PATH/svg"
    val FONT_RESOURCE_PATH = "$MAIN_RESOURCE_PATH/font"
    val JSON_PATH = "$MAIN_PATH/json"
    val THUMBNAIL_RESOURCE_PATH = MAIN_RESOURCE_PATH + "/thumbnail"
    val CHART_RESOURCE_PATH = MAIN_RESOURCE_PATH + "/chart"
    val VIDEO_RESOURCE_PATH = MAIN_RESOURCE_PATH + "/video"

    /**
     * 创建主/缓存/资源路径
     */
    fun initDir() {
        val dirs = arrayOf(//目录
            MAIN_PATH, JSON_PATH,
            MAIN_CACHE_PATH, MAIN_RESOURCE_PATH,
            IMAGE_RESOURCE_PATH, SVG_RESOURCE_PATH,
            THUMBNAIL_RESOURCE_PATH, FONT_RESOURCE_PATH,
            CHART_RESOURCE_PATH, VIDEO_RESOURCE_PATH
        )
        for (dir in dirs) {
            // Only MAIN_PATH can be null and it comes first, so a null ends the method before any
            // directory is created; mkdirs also creates missing parents.
            val file = File(dir ?: return)
            if (!file.exists()) {
                file.mkdirs()
            }
        }
    }

    /**
     * 检测是否空间不足，返回true表示内存不足
     */
    val isStorageLess: Boolean get() {
        val dirExternal = Environment.getExternalStorageDirectory()
        val stat = StatFs(dirExternal.path)
        val blockSize = stat.blockSizeLong
        val totalBlocks = stat.blockCountLong
        val availableBlocks = stat.availableBlocksLong
        val totalMemory = totalBlocks * blockSize / 1024
        val availableMemory = availableBlocks * blockSize / 1024
        // Sizes are in KiB, and true means under 1% free: 1,000,000 blocks of 4096 bytes give
        // 4,000,000 KiB in total, so fewer than 40,000 KiB available returns true.
        return availableMemory < totalMemory / 100
    }
}
