/*
 * Plain JUnit tests of the relative update times shown in document lists and of the countdown and
 * date formats, with inputs built from the current clock.
 */
package com.jalvetec.laihuapublic.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar
import java.util.Date

class DateUtilsTest {

    /** The "…更新" times of the document lists. */
    @Test
    fun relativeTimesOfDocumentLists() {
        val now = System.currentTimeMillis()
        assertEquals("刚刚", DateUtils.getTimestampString(Date(now - 20_000)))
        assertEquals("5分钟前", DateUtils.getTimestampString(Date(now - 5 * 60_000 - 1000)))
        // Midnight today minus 45 minutes is 23:15 yesterday. The seconds are left as they are
        // now, which does not change the minute shown.
        val yesterday = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            add(Calendar.MINUTE, -45)
        }
        assertEquals("昨天 23:15", DateUtils.getTimestampString(yesterday.time))
        // A date years back is expected as the bare year-month-day date, with no time.
        val old = Calendar.getInstance().apply { set(2020, Calendar.MARCH, 4, 10, 0) }
        assertEquals("2020-03-04", DateUtils.getTimestampString(old.time))
        assertEquals("", DateUtils.getTimestampString(null))
    }

    /** VIP offer countdown. */
    @Test
    fun countdownText() {
        // 90,061,000 ms = 25 h + 1 min + 1 s, so hours are expected to go past 24 rather than
        // wrap: 25:01:01.
        assertEquals("25:01:01", DateUtils.generateTime(90_061_000))
        // 59,999 ms is expected as 59 seconds, so the leftover 999 milliseconds are dropped, not
        // rounded up.
        assertEquals("00:00:59", DateUtils.generateTime(59_999))
        val day = Calendar.getInstance().apply { set(2024, Calendar.JANUARY, 5) }.time
        assertEquals("2024-01-05", DateUtils.DATE_YEAR_MONTH_DAY.format(day))
        assertEquals("2024年01月05日", DateUtils.DATE_YEARMONTHDAY.format(day))
    }
}
