/*
 * URLDecoder also turns '+' into a space; a malformed escape is caught and the input is returned
 * unchanged.
 */
package com.jalvetec.laihuapublic.utils

import java.net.URLDecoder

/**
 * desc   : URL编解码工具类
 */
object URLEncodeing {

    /**
     * UTF-8解码，如"%E6%96%87.png"得到"文.png"；解不开时原样返回，null得到空串
     */
    fun toURLDecoder(str: String?): String {
        str ?: return ""
        return try {
            URLDecoder.decode(str, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
            str
        }
    }
}
