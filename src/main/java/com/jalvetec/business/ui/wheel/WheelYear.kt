/*
 * Shows a scrolling wheel of year labels, each the year number followed by 年, from mYearStart
 * through mYearEnd inclusive. updateYears rebuilds the list, updateSelectedYear turns the selected
 * year into a position by subtracting the start year, and getCurrentYear reverses this by parsing
 * the label under the wheel.
 */
package com.jalvetec.business.ui.wheel

import android.content.Context
import android.util.AttributeSet
import com.aigestudio.wheelpicker.WheelPicker
import com.aigestudio.wheelpicker.widgets.IWheelYearPicker
import java.util.ArrayList
import java.util.Calendar

class WheelYear : WheelPicker, IWheelYearPicker {

    private var mYearStart = 1907
    private var mYearEnd = 2050
    private var mSelectedYear = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.updateYears()
        // Calendar field 1 is the year, so a new wheel opens on the current year; for example,
        // 2024 lands at position 117 with the default start of 1907.
        this.mSelectedYear = Calendar.getInstance().get(1)
        this.updateSelectedYear()
    }

    private fun updateYears() {
        val data = ArrayList<Any>()
        for (i in mYearStart..mYearEnd) {
            data.add("${i}年")
        }
        super.setData(data)
    }

    private fun updateSelectedYear() {
        setSelectedItemPosition(mSelectedYear - mYearStart)
    }

    override fun setYearFrame(start: Int, end: Int) {
        mYearStart = start
        mYearEnd = end
        // Reads the shown year from the old list before it is rebuilt, so the same year stays
        // selected at its new position.
        this.mSelectedYear = currentYear
        this.updateYears()
        this.updateSelectedYear()
    }

    override fun setData(data: MutableList<*>?) {
        // Only updateYears fills the list, and it calls the parent's setData directly.
        throw UnsupportedOperationException("You can not invoke setData in WheelYearPicker")
    }

    override fun getYearStart(): Int {
        return mYearStart
    }

    override fun setYearStart(start: Int) {
        mYearStart = start
        // If 2000 is shown and the start becomes 1990, the wheel moves to position 10.
        this.mSelectedYear = currentYear
        this.updateYears()
        this.updateSelectedYear()
    }

    override fun getYearEnd(): Int {
        return mYearEnd
    }

    override fun setYearEnd(end: Int) {
        mYearEnd = end
        this.updateYears()
    }

    override fun getSelectedYear(): Int {
        return mSelectedYear
    }

    override fun setSelectedYear(year: Int) {
        mSelectedYear = year
        this.updateSelectedYear()
    }


    /**
     * Strips 年 from the label at the wheel position, so 2000年 gives 2000.
     */
    override fun getCurrentYear() = data[currentItemPosition].toString().replace("年","").toInt()

}
