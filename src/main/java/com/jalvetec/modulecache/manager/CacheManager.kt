/*
 * Builds local cache paths for resources from a URL and a type code: the file name is
 * MD5Tools.convert32 of the URL, placed under a per-type directory, with an extension taken from
 * the URL or fixed by type. A temporary path swaps that extension for ".tmp", and renameTmpFile
 * with the same URL swaps it back on disk.
 */
package com.jalvetec.modulecache.manager

import android.content.Context
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.laihuacommon.tools.MD5Tools
import java.io.File

object CacheManager {
    /**
     * 根据资源类型获取本地缓存文件路径，未知类型返回空字符串
     */
    fun getFileLocalFilePath(context: Context?, url: String, type: String): String {
        var filePath = ""
        when (type) {
            "0" -> filePath = "${StorageConstants(context).SVG_RESOURCE_PATH}/${MD5Tools.convert32(url)}.${getFileType(url)}"
            "1" -> filePath = "${StorageConstants(context).IMAGE_RESOURCE_PATH}/${MD5Tools.convert32(url)}.${getFileType(url)}"
            "5" -> filePath = "${StorageConstants(context).IMAGE_RESOURCE_PATH}/${MD5Tools.convert32(url)}.png"
            "json" -> filePath = "${StorageConstants(context).JSON_PATH}/${MD5Tools.convert32(url)}.json"
            "font" -> filePath = "${StorageConstants(context).FONT_RESOURCE_PATH}/${MD5Tools.convert32(url)}.${getFileType(url)}"
            "video" -> filePath = "${StorageConstants(context).VIDEO_RESOURCE_PATH}/${MD5Tools.convert32(url)}.mp4"
            "3" -> filePath = "${StorageConstants(context).CHART_RESOURCE_PATH}/${MD5Tools.convert32(url)}.png"
        }
        return filePath;
    }

    /**
     * 获取文件后缀类型
     */
    fun getFileType(url: String): String {
        // Returns the text after the last dot, e.g. "a/b.svg" gives "svg"; a URL without a dot
        // comes back whole.
        val list = url.split(".")
        return list[list.lastIndex]
    }

    /**
     * 获取临时文件路径
     */
    fun getTmpFilePath(url: String, filePath: String): String {
        val fileType = ".${getFileType(url)}"
        // Every occurrence of the extension is replaced, e.g. "/res/x.png" for a ".png" URL
        // becomes "/res/x.tmp".
        return filePath.replace(fileType, ".tmp")
    }

    /**
     * 重命名临时文件
     */
    fun renameTmpFile(url: String, tmpPath: String): Boolean {
        val newName = tmpPath.replace(".tmp", ".${getFileType(url)}")
        return rename(File(tmpPath), File(newName))
    }

    fun rename(src: File?, dst: File?): Boolean {
        // False when either file is null or the rename itself fails.
        return src != null && dst != null && src.renameTo(dst)
    }
}
