/*
 * Builds the twelve labels once in the constructor, so afterwards only the selection changes.
 * selectedMonth stores a value and scrolls to its position, and currentMonth reads back the label
 * under the wheel.
 */
package com.jalvetec.business.ui.wheel

import android.content.Context
import android.util.AttributeSet
import com.aigestudio.wheelpicker.WheelPicker
import java.util.ArrayList
import java.util.Calendar

/**
 * Lists one "<month>月" label per month from 1 to 12, so item position equals month minus 1.
 */
class WheelMonth : WheelPicker {

    private var mSelectedMonth = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val data = ArrayList<Any>()
        for (i in 1..12) {
            data.add("${i}月")
        }
        super.setData(data)
        // Calendar.MONTH counts from 0, so the wheel opens on this month.
        this.selectedMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
    }

    var selectedMonth: Int
        get() = mSelectedMonth
        set(month) {
            mSelectedMonth = month
            // Month 3 selects position 2; mSelectedMonth keeps the set value even after the user
            // scrolls.
            setSelectedItemPosition(month - 1)
        }

    /**
     * Strips the "月" suffix to get the number back; "3月" gives 3.
     */
    val currentMonth: Int
        get() = data[currentItemPosition].toString().replace("月", "").toInt()
}
