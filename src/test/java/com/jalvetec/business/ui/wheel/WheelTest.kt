/*
 * Checks the ranges of the year, month and day wheels. It also checks how the day wheel's list and
 * selection follow the chosen year and month.
 */
package com.jalvetec.business.ui.wheel

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WheelTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun birthdayWheelsCoverTheirRanges() {
        val year = WheelYear(context)
        assertEquals(listOf("1907年", "2050年"), listOf(year.data.first(), year.data.last()))
        year.selectedYear = 2024
        assertEquals(2024, year.currentYear)

        val month = WheelMonth(context)
        assertEquals(listOf("1月", "12月"), listOf(month.data.first(), month.data.last()))
        month.selectedMonth = 2
        assertEquals(2, month.currentMonth)

        val day = WheelDay(context)
        day.year = 2024
        day.month = 1
        day.selectedDay = 31
        assertEquals(31, day.currentDay)
        // A shorter month keeps the day when it can, else takes its last day.
        day.month = 4
        // Trace: day 31 is chosen in month 1 of 2024. Month 4 has 30 days, so 31 becomes 30.
        // February of the leap year 2024 gives 29, and of 2023 gives 28. Day 7 fits in March and
        // stays.
        assertEquals(listOf(30, 30), listOf(day.data.size, day.currentDay))
        day.month = 2
        assertEquals(listOf(29, 29), listOf(day.data.size, day.currentDay))
        day.year = 2023
        assertEquals(listOf(28, 28), listOf(day.data.size, day.currentDay))
        day.selectedDay = 7
        day.month = 3
        assertEquals(7, day.currentDay)
    }
}
