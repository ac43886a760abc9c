/*
 * Shows a confirmation after a VIP purchase with the bought plan text and a computed expiry date,
 * and only its finish button can close it. The companion factory puts the month count and plan
 * text into the arguments. initView reads them and formats the expiry through calculateDate. The
 * finish button closes both the hosting activity and the dialog.
 */
package com.jalvetec.business.ui.mine.vip.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.jalvetec.business.R
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.databinding.DialogVipSuccessLayoutBinding
import com.jalvetec.laihuacommon.base.BaseDialogFragment
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.utils.DateUtils
import java.util.Calendar
import java.util.Date

class VipPaySuccessDialog: BaseDialogFragment<DialogVipSuccessLayoutBinding>() {

    override fun initView() {
        // Blocks cancel requests and outside touches; the back key is handled separately below.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        arguments?.let {
            // getInt yields 0 when the key is absent, so calculateDate then adds zero days, or
            // minus one when counting from now.
            val month = it.getInt(KEY_MONTH)
            binding.tvVipExpireTime.text = calculateDate(month)
            binding.tvBuyVipInfo.text = it.getString(KEY_VIP_INFO)
        }
        binding.btnPayFinish.setOnClickListener {
            this.activity?.finish()
            dismiss()
        }
        // Swallow the back key so the dialog can only be closed by its button
        dialog?.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
    }
    override fun setAnimations(): Int {
        return R.style.BottomToTopAnim
    }

    /**
     * Adds month*31 days to a base time. When presentEndDay is positive, the base is that value
     * read as seconds and scaled to milliseconds; otherwise it is the current time, with one day
     * less. Example: month 3 counted from now adds 93 - 1 = 92 days, while month 1 on top of an
     * existing end adds 31. A null account info or any exception gives the masked placeholder
     * string.
     */
    private fun calculateDate(month:Int): String {
        return AccountMgr.accountInfo?.run {
            try {
                var days = month*31
                val date = if(presentEndDay > 0){
                    presentEndDay * 1000
                }else{
                    // Counting from now: one day less
                    days -= 1
                    System.currentTimeMillis()
                }
                val cc = Calendar.getInstance()
                cc.time = Date(date)
                cc.add(Calendar.DATE,days)
                DateUtils.DATE_YEAR_MONTH_DAY.format(cc.time)
            } catch (e: Exception) {
                e.printStackTrace()
                "***-**-**"
            }
        }?:"***-**-**"
    }

    companion object {

        private const val KEY_MONTH = "month"
        private const val KEY_VIP_INFO = "VipInfo"

        fun showPaySuccessDialog(supportFragmentManager: FragmentManager, month:Int, vipInfo: String?) {

            val dialog = VipPaySuccessDialog()
            dialog.arguments = Bundle().apply {
                putInt(KEY_MONTH,month)
                putString(KEY_VIP_INFO,vipInfo)
            }
            dialog.show(supportFragmentManager, VipPaySuccessDialog::class.simpleName)
        }
    }

    override fun setGravity(): Int {
        return Gravity.CENTER
    }

    override fun setWidth(): Int {
        return (0.75f * getScreenWidth().toFloat()).toInt()
    }

    override fun setHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun setLayout(): Int {
        return R.layout.dialog_vip_success_layout
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): DialogVipSuccessLayoutBinding {
        return DialogVipSuccessLayoutBinding.inflate(layoutInflater)
    }

}
