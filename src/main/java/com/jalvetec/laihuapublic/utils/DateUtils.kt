/*
 * Formats dates for display: shared formatters for whole dates, a relative label for list items,
 * and a countdown string. The relative label checks elapsed milliseconds first and only then
 * compares calendar days and years in the default time zone.
 */
package com.jalvetec.laihuapublic.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * desc   : 日期相关工具类
 */
object DateUtils {

    /** 如 2024年01月05日 */
    val DATE_YEARMONTHDAY = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)

    /** 如 2024-01-05 */
    val DATE_YEAR_MONTH_DAY = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    private const val MINUTE = 60 * 1000L
    private const val HOUR = 60 * MINUTE

    /**
     * 列表里显示的相对时间：一分钟内"刚刚"，一小时内"N分钟前"，今天"今天 HH:mm"，昨天"昨天 HH:mm"，
     * 今年"MM-dd HH:mm"，更早"yyyy-MM-dd"；null得到空串。
     * A time ahead of the clock counts as "刚刚".
     */
    fun getTimestampString(date: Date?): String {
        date ?: return ""
        val now = Calendar.getInstance()
        val diff = now.timeInMillis - date.time
        if (diff < MINUTE) return "刚刚"
        // Integer division truncates, so 119 seconds shows 1分钟前.
        if (diff < HOUR) return "${diff / MINUTE}分钟前"
        val then = Calendar.getInstance().apply { time = date }
        val time = SimpleDateFormat("HH:mm", Locale.CHINA).format(date)
        if (isSameDay(now, then)) return "今天 $time"
        // Yesterday is today minus one calendar day, so the check also holds across a year
        // boundary, such as 1 Jan against 31 Dec.
        val yesterday = (now.clone() as Calendar).apply { add(Calendar.DATE, -1) }
        if (isSameDay(yesterday, then)) return "昨天 $time"
        return if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date)
        } else {
            DATE_YEAR_MONTH_DAY.format(date)
        }
    }

    /**
     * 倒计时文字"HH:mm:ss"，小时不按天折算，如 90061000 毫秒得到"25:01:01"
     */
    fun generateTime(time: Long): String {
        val totalSeconds = time / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds)
    }

    /**
     * Same year and same day of year means the same calendar date in the calendars' zone.
     */
    private fun isSameDay(a: Calendar, b: Calendar) =
        a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
}
