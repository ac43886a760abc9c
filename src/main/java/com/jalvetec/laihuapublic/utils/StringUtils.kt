/*
 * String helpers for emptiness, colors, number formatting, file and asset text, URLs and phone
 * masking. The color helpers work as a chain: changeColor normalises rgb/rgba and 3-, 6- or
 * 8-digit hex into "#RRGGBB" or "#AARRGGBB". getTrans and removeTran then recognise the alpha form
 * by its nine-character "#" shape.
 */
package com.jalvetec.laihuapublic.utils

import com.jalvetec.laihuacommon.base.AppContext
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * desc   : 字符串相关工具类
 */
object StringUtils {

    /**
     * Groups 1 to 3 capture the channels and optional group 4 the alpha; when group 4 is missing
     * its value is empty, and toFloatOrNull turns that into 1.
     */
    private val RGB = Regex("""rgba?\(\s*(\d+)\s*,\s*(\d+)\s*,\s*(\d+)\s*(?:,\s*([\d.]+)\s*)?\)""", RegexOption.IGNORE_CASE)
    /**
     * Accepts 3, 6 or 8 digits with an optional leading #; it is used only through matchEntire, so
     * no other lengths pass.
     */
    private val HEX = Regex("#?([0-9a-fA-F]{3}|[0-9a-fA-F]{6}|[0-9a-fA-F]{8})")

    /**
     * null或长度为0
     */
    fun isEmpty(str: CharSequence?): Boolean = str == null || str.isEmpty()

    /**
     * 为空时返回默认值
     */
    fun isEmptyStr(str: String?, defaultValue: String): String = if (isEmpty(str)) defaultValue else str!!

    /**
     * 是否全是数字（非负整数）
     */
    fun isNumber(str: String?): Boolean = str != null && str.matches(Regex("[0-9]+"))

    /**
     * 把模板里的颜色转成Color.parseColor能用的写法："rgb(255,0,0)"、"#F00"得到"#FF0000"，
     * 带透明度的"rgba(255,0,0,0.5)"、"#FF000080"得到"#80FF0000"（透明度移到最前）。
     * 为空得到空串，其它写法原样返回。
     */
    fun changeColor(color: String?): String {
        val value = color?.trim()
        if (value.isNullOrEmpty()) return ""
        RGB.matchEntire(value)?.let { match ->
            val (r, g, b, a) = match.destructured
            val rgb = String.format("%02X%02X%02X", r.toInt(), g.toInt(), b.toInt())
            val alpha = a.toFloatOrNull() ?: 1f
            // For example, alpha 0.5 truncates 127.5 to 127 and puts 7F in front; an alpha of 1 or
            // more keeps six digits.
            return if (alpha < 1f) "#" + String.format("%02X", (alpha * 255).toInt()) + rgb else "#$rgb"
        }
        // A string in neither form, such as "red", is returned untouched.
        val hex = HEX.matchEntire(value)?.groupValues?.get(1) ?: return value
        return when (hex.length) {
            // Each digit is doubled, so "F0A" gives "#FF00AA".
            3 -> "#" + hex.map { "$it$it" }.joinToString("")
            // RRGGBBAA is rotated so the last two digits lead.
            8 -> "#" + hex.substring(6) + hex.substring(0, 6)
            else -> "#$hex"
        }
    }

    /**
     * "#AARRGGBB"的透明度（0~1），如"#80FF0000"得到约0.5；没有透明度时为1
     */
    fun getTrans(color: String?): Float {
        if (color == null || color.length != 9 || !color.startsWith("#")) return 1f
        // Unparsable alpha digits count as 255, which is opaque; "#80..." gives 128/255, about
        // 0.502.
        return (color.substring(1, 3).toIntOrNull(16) ?: 255) / 255f
    }

    /**
     * 去掉"#AARRGGBB"的透明度，得到"#RRGGBB"
     */
    fun removeTran(color: String?): String {
        color ?: return ""
        return if (color.length == 9 && color.startsWith("#")) "#" + color.substring(3) else color
    }

    /**
     * 透明度百分比转两位十六进制，如50得到"7F"，100得到"FF"
     */
    fun colorCal(percent: Int): String = String.format("%02X", percent * 255 / 100)

    /**
     * 向上取整，如41.2得到"42"
     */
    fun formatUP(value: Number): String =
        BigDecimal(value.toString()).setScale(0, RoundingMode.UP).toPlainString()

    /**
     * 保留一位小数并向上取整，如2.01得到"2.1"，2.0得到"2.0"
     */
    fun formatDoubleOneUP(value: Double): String =
        BigDecimal(value.toString()).setScale(1, RoundingMode.UP).toPlainString()

    /**
     * 读出文件内容（UTF-8）；文件不存在或读取失败时为空串
     */
    fun jsonFiletoString(filePath: String?): String {
        if (!FileUtils.isFileExists(filePath)) return ""
        return try {
            File(filePath!!).readText()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 读出assets下的文件内容（UTF-8）；读取失败时为空串
     */
    fun readAsset2String(fileName: String): String {
        return try {
            AppContext.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 字符串转输入流（UTF-8），null按空串
     */
    fun StringToIs(str: String?): InputStream = ByteArrayInputStream((str ?: "").toByteArray())

    /**
     * 没有协议头的地址补上"http://"，"//"开头的补上"http:"
     */
    fun remedyUrlHttp(url: String?): String {
        // Any "://" anywhere counts as a scheme, and null or blank input comes back unchanged,
        // with null as an empty string.
        if (url.isNullOrBlank() || url.contains("://")) return url ?: ""
        return if (url.startsWith("//")) "http:$url" else "http://$url"
    }

    /**
     * 手机号中间四位打码，如"13812345678"得到"138****5678"；不是11位时原样返回
     */
    fun phoneNumReplace(phone: String?): String {
        phone ?: return ""
        // Keeps the first three and last four characters, replacing indices 3 to 6.
        return if (phone.length == 11) phone.substring(0, 3) + "****" + phone.substring(7) else phone
    }
}
