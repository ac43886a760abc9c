/*
 * Lets the user pick a year, month and day from three wheel pickers and returns the result through
 * a click listener. initView starts each wheel at today's date, styles them, and links the year
 * and month wheels to the day wheel so it is told the chosen year and month. Confirm packs the
 * date into a string tag on the clicked view before calling itemClickListener. Both buttons close
 * the dialog with dismissAllowingStateLoss.
 */
package com.jalvetec.business.ui.dialog

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jalvetec.business.R
import com.jalvetec.business.databinding.DialogFragmentDatePickerBinding
import com.jalvetec.laihuacommon.base.BaseDialogFragment

import java.util.Calendar

class DatePickerDialogFragment() : BaseDialogFragment<DialogFragmentDatePickerBinding>() {

    /**
     * Receives the confirm button view; the listener reads the chosen date from the tag stored
     * under R.id.tv_confirm.
     */
    var itemClickListener: View.OnClickListener? = null

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): DialogFragmentDatePickerBinding {
        return DialogFragmentDatePickerBinding.inflate(inflater)
    }

    override fun setLayout(): Int {
        return R.layout.dialog_fragment_date_picker
    }

    override fun initView() {
        binding.tvCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.tvConfirm.setOnClickListener {
            // Plain concatenation with hyphens: pickers reporting 2024, 3 and 5 yield "2024-3-5".
            val sData = binding.dateYear.currentYear.toString() + "-" + binding.dateMonth.currentMonth + "-" + binding.dateDay.currentDay
            it.setTag(R.id.tv_confirm, sData)
            itemClickListener?.onClick(it)
            dismissAllowingStateLoss()
        }
        binding.dateYear.apply {
            selectedYear = Calendar.getInstance().get(Calendar.YEAR)
            isCurved = true
            itemTextColor = Color.parseColor("#999999")
            selectedItemTextColor = Color.parseColor("#333333")
            // Passes only the year on; the month listener below passes both year and month.
            setOnItemSelectedListener { picker, data, position ->
                binding.dateDay.year = binding.dateYear.currentYear
            }
        }

        binding.dateMonth.apply {
            isCurved = true
            // Calendar.MONTH counts from 0, so adding 1 gives the 1-based month, e.g. March is 2 +
            // 1 = 3.
            selectedMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
            itemTextColor = Color.parseColor("#999999")
            selectedItemTextColor = Color.parseColor("#333333")
            setOnItemSelectedListener { picker, data, position ->
                binding.dateDay.year = binding.dateYear.currentYear
                binding.dateDay.month = binding.dateMonth.currentMonth
            }
        }
        binding.dateDay.apply {
            isCurved = true
            selectedDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            itemTextColor = Color.parseColor("#999999")
            selectedItemTextColor = Color.parseColor("#333333")
        }
    }

}
