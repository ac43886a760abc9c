/*
 * Keeps mYear and mMonth as the month being listed and rebuilds the day labels whenever either
 * setter runs. The constructor starts on today's year, month and day. A caller that changes both
 * year and month rebuilds twice, once per setter. selectedDay only records a value and scrolls to
 * its position, while currentDay reads the label actually under the wheel.
 */
package com.jalvetec.business.ui.wheel

import android.content.Context
import android.util.AttributeSet
import com.aigestudio.wheelpicker.WheelPicker
import java.util.ArrayList
import java.util.Calendar

/**
 * Lists one "<day>日" label per day of the month given by year and month (1 to 12), so item
 * position equals day minus 1; February has 29 days in leap years.
 */
class WheelDay : WheelPicker {

    private var mYear = 0
    private var mMonth = 0
    private var mSelectedDay = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val calendar = Calendar.getInstance()
        this.mYear = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so 1 is added to match the 1-to-12 months used here.
        this.mMonth = calendar.get(Calendar.MONTH) + 1
        this.updateDays()
        this.selectedDay = calendar.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Rebuilds the list for the month; the day under the wheel stays, or becomes the last day
     * when the new month is shorter (31 in March gives 30 in April).
     */
    private fun updateDays() {
        val calendar = Calendar.getInstance()
        calendar.clear()
        // clear() drops the time fields so only year, month and day 1 count; the month goes back
        // to 0-based here.
        calendar.set(mYear, mMonth - 1, 1)
        val data = ArrayList<Any>()
        // getActualMaximum gives 28 or 29 for February depending on the leap year and 30 for
        // April, and the wheel gets that many labels.
        for (i in 1..calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            data.add("${i}日")
        }
        super.setData(data)
    }

    var year: Int
        get() = mYear
        set(year) {
            mYear = year
            this.updateDays()
        }

    var month: Int
        get() = mMonth
        set(month) {
            mMonth = month
            this.updateDays()
        }

    var selectedDay: Int
        get() = mSelectedDay
        set(day) {
            mSelectedDay = day
            // Day 15 selects position 14.
            setSelectedItemPosition(day - 1)
        }

    /**
     * Strips the "日" suffix to get the number back; "7日" gives 7.
     */
    val currentDay: Int
        get() = data[currentItemPosition].toString().replace("日", "").toInt()
}
