/*
 * Copies a stream into a file, creating missing parent directories first. Any exception while
 * opening or copying is printed and turned into false.
 */
package com.jalvetec.laihuacommon.utils

import java.io.File
import java.io.InputStream

/**
 * 文件读写
 */
object FUtils {

    /**
     * 把输入流写到 filePath（覆盖原文件，缺少的目录会建出），写完关闭流；成功返回 true
     */
    fun saveToFile(inputStream: InputStream?, filePath: String?): Boolean {
        if (inputStream == null || filePath.isNullOrEmpty()) return false
        return try {
            val file = File(filePath)
            file.parentFile?.mkdirs()
            // Both streams are closed by use, including when the copy throws.
            inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
