/*
 * Helpers on strings for branching on null or empty, checking digits and file suffixes, filling
 * placeholders through StringUtils, RSA-encrypting phone numbers, testing for blanks, building
 * resource URLs and detecting emoji. The URL helpers prepend UrlHelper.resourceUrl.
 */
package com.jalvetec.laihuapublic.ext

import com.jalvetec.framework.utils.security.RSACryptTools
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.xlog.JalvetecLogger
import java.util.regex.Pattern

/**
 * 字符串为空时执行 f，否则执行 t
 */
fun <T> String?.notNull(f: () -> T, t: () -> T): T {
    // Whitespace-only text such as " " is not empty, so t runs.
    return if (this.isNullOrEmpty()) f() else t()
}

fun String.areDigitsOnly(): Boolean {
    // The regex must match the whole string and needs at least one ASCII digit, so "" returns
    // false.
    return Regex("[0-9]+").matches(this)
}

/**
 * These four variants differ only in the fallback they pass to StringUtils.isEmptyStr.
 */
fun String.Companion.emptyValue(a: String?) = StringUtils.isEmptyStr(a, "")

fun String.Companion.emptyLineValue(a: String?) = StringUtils.isEmptyStr(a, "- -")

fun String.Companion.emptySlashLineValue(a: String?) = StringUtils.isEmptyStr(a, "/")

fun String.Companion.emptyZeroValue(a: String?) = StringUtils.isEmptyStr(a, "0")

fun String?.isSvg(): Boolean {
    // The suffix check ignores case, and null gives false.
    return this?.lowercase()?.endsWith(".svg")?:false
}

/**
 * 这个公钥，用于加密手机隐私信息
 */
const val PHONE_SEC_PUBKEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtwG26Wcs9GJxG0q6Bn2NvipRAYu4PUoVjQgC2fHEAB+kP58KcRRv+BuM4CSQXVMbeD0fG14Xc217S6beDyhER2W9WjHxecNjtcgfe4HWwM8PPxVbJHRXbU8SJ7KypU6ALqTKS7ojy5Tx/7agCuHlzEYDdqeLEwy/RlziN64tgY7iciA3LyyFUu/DsuJyHKgED+j7hLCXOwtRTF8BjTWsBGzmoaNKOoGMYYwTssXjQ9AMxe3ORadLK8wEuICoU75pKJ3kJaOH6bIVgTft1FXR4Tu69Y9xzdz01fz0xH0051d7qDhxKEiOqTiXV4iaaU/oOouXYLilyyrPzMtRAYFOYwIDAQAB"

/**
 * 用公钥加密 "时间戳:手机号"
 */
fun String.encryptPhone(): String {
    var encryptPhone=""
    // Because of the millisecond prefix, the plaintext has the form "<millis>:<phone>" and changes
    // on every call.
    val phoneEncStr = System.currentTimeMillis().toString() + ":" + this
    encryptPhone = RSACryptTools().encryptByPublicKey(phoneEncStr, PHONE_SEC_PUBKEY)
    JalvetecLogger.d("加密后的$encryptPhone ")
    return encryptPhone
}

/**
 * Returns `true` if this string is null, empty or contains only characters not greater than ' '.
 */
public fun isBlank(str: String?): Boolean {
    if(str == null) return true
    var start = 0
    var end = str.length - 1
    var startFound = false
    // Skips characters up to ' ' from the front first, then from the back. For "  " start passes
    // end, so the result is empty and true.
    while (start <= end) {
        val index = if (startFound) end else start
        val match = str[index] <= ' '
        if (!startFound) {
            if (!match)
                startFound = true
            else
                start += 1
        } else {
            if (!match)
                break
            else
                end -= 1
        }
    }
    return str.subSequence(start, end + 1).toString().isEmpty()
}

fun String.fullResourceUrl(): String {
    var url = this
        // Prefixes the string every time, even when it is already absolute.
        url = UrlHelper.resourceUrl+this
    return url
}

fun String.localPathOrFullResourceUrl(): String {
    var url = this
    // Existing local files and any string starting with "http" (https included) stay as they are.
    if (!FileUtils.isFileExists(this) && !url.startsWith("http")) {
        url = UrlHelper.resourceUrl+this
    }
    return url
}

fun String.isIncludeEmoji(): Boolean {
    // Matches U+1F000–U+1F7FF through surrogate pairs, plus U+2600–U+27FF. The case flags have no
    // effect on these ranges.
    val p = Pattern.compile(
            "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE
    )

    val m = p.matcher(this)
    // find() returns true for a match anywhere in the string.
    return m.find()
}
