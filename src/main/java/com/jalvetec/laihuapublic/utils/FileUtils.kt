/*
 * Small null-tolerant file helpers: existence checks, single-file delete, directory creation,
 * quiet stream closing and reading an asset as text. Null input gives false or null instead of
 * throwing.
 */
package com.jalvetec.laihuapublic.utils

import android.content.Context
import java.io.Closeable
import java.io.File
import java.io.IOException

/**
 * desc   : 文件相关工具类
 */
object FileUtils {

    /**
     * 路径是否有文件（或目录）
     */
    fun isFileExists(filePath: String?): Boolean = !filePath.isNullOrEmpty() && File(filePath).exists()

    fun isFileExists(file: File?): Boolean = file != null && file.exists()

    /**
     * 删除文件；文件本来就不存在也算成功，目录不删
     */
    fun deleteFile(file: File?): Boolean {
        file ?: return false
        // An existing directory fails both tests, so it is left in place and false is returned.
        return !file.exists() || (file.isFile && file.delete())
    }

    /**
     * 目录存在时返回true，否则创建目录（含上级）；路径被文件占用时返回false
     */
    fun createOrExistsDir(file: File?): Boolean {
        file ?: return false
        // mkdirs returns false if creation fails, for example when a parent path is a file.
        return if (file.exists()) file.isDirectory else file.mkdirs()
    }

    fun createOrExistsDir(dirPath: String?): Boolean =
        !dirPath.isNullOrEmpty() && createOrExistsDir(File(dirPath))

    /**
     * 关闭流，忽略null和关闭时的异常
     */
    fun closeIO(vararg closeables: Closeable?) {
        closeables.forEach {
            try {
                it?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 读出assets下的json文件（UTF-8）；context为空或读取失败时为null
     */
    fun getAssetsJson(context: Context?, fileName: String): String? {
        context ?: return null
        return try {
            // readText on bufferedReader defaults to UTF-8, and use closes the asset stream.
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
