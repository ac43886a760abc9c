/*
 * Measures and empties three cache roots: the app's internal and external cache dirs and
 * MAIN_CACHE_PATH from StorageConstants. folderSize sums sizes recursively, counting a missing or
 * null directory as 0, and formatSize turns the byte total into text with one decimal.
 */
package com.jalvetec.laihuapublic.utils

import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.contants.StorageConstants
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * desc   : 缓存工具类，管理内部缓存目录、外部缓存目录和应用自己的cache目录
 */
object CacheUtils {

    private fun cacheDirs(): List<File?> =
        listOf(AppContext.cacheDir, AppContext.externalCacheDir, File(StorageConstants(AppContext).MAIN_CACHE_PATH))

    /**
     * 缓存总大小，如"0.0KB"、"1.5MB"
     */
    fun getTotalCacheSize(): String = formatSize(cacheDirs().sumOf { folderSize(it) })

    /**
     * 清空缓存目录里的内容，目录本身保留
     */
    fun clearAllCache() {
        // Deletes only the children, so each root directory stays; a null or unreadable directory
        // is skipped.
        cacheDirs().forEach { dir -> dir?.listFiles()?.forEach { it.deleteRecursively() } }
    }

    private fun folderSize(file: File?): Long {
        if (file == null || !file.exists()) return 0
        if (file.isFile) return file.length()
        return file.listFiles()?.sumOf { folderSize(it) } ?: 0
    }

    /**
     * 不足1MB按KB，不足1GB按MB，再大按GB，保留一位小数
     */
    private fun formatSize(size: Long): String {
        val kb = size / 1024.0
        val (value, unit) = when {
            kb < 1024 -> kb to "KB"
            kb < 1024 * 1024 -> kb / 1024 to "MB"
            else -> kb / 1024 / 1024 to "GB"
        }
        // For example, 1572864 bytes is 1536 KB, which is not below 1024, so the result is 1.5MB.
        return BigDecimal(value).setScale(1, RoundingMode.HALF_UP).toPlainString() + unit
    }
}
