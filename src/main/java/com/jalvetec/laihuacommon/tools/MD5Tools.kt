package com.jalvetec.laihuacommon.tools

import java.security.MessageDigest

/**
 * MD5 摘要
 */
object MD5Tools {

    /**
     * 32位小写 MD5，如 "a" 得到 "0cc175b9c0f1b6a831c399e269772661"
     */
    fun convert32(str: String): String =
        MessageDigest.getInstance("MD5").digest(str.toByteArray()).joinToString("") { "%02x".format(it) }
}
