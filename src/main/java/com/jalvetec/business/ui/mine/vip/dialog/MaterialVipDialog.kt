/*
 * Shows a centered dialog, 68% of the screen wide, that offers one of two upgrade paths chosen by
 * the "isBusinessVip" argument. The two companion factories differ only in that flag, and both
 * pass an optional "key_from" string. initView reads the flag to set the title and button text.
 * Clicking the main button either opens VipHomeActivity, forwarding "key_from", or copies a web
 * address to the clipboard with a toast, and the dialog closes either way. A second button only
 * dismisses.
 */
package com.jalvetec.business.ui.mine.vip.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.jalvetec.business.R
import com.jalvetec.business.databinding.DialogVipMaterialLayoutBinding
import com.jalvetec.business.ui.mine.vip.VipHomeActivity
import com.jalvetec.laihuacommon.base.BaseDialogFragment
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuacommon.ext.showToastCustom
import com.jalvetec.laihuapublic.ext.getStr

class MaterialVipDialog : BaseDialogFragment<DialogVipMaterialLayoutBinding>() {


    companion object {
        const val PAY_TYPE = "PayType"

        /**
         * Builds the personal variant with the flag set to false; "key_from" may be null and is
         * passed on unchanged to the activity opened later.
         */
        fun showPayDialog(supportFragmentManager: FragmentManager, from: String?) {
            val dialog = MaterialVipDialog()
            val bundle = Bundle()
            bundle.putBoolean("isBusinessVip", false)
            bundle.putString("key_from", from)
            dialog.arguments = bundle
            dialog.show(supportFragmentManager, MaterialVipDialog::class.simpleName)
        }

        /**
         * Same as showPayDialog but with the flag set to true, so the main button copies a web
         * address instead of opening an activity.
         */
        fun showMaterialBusinessDialog(supportFragmentManager: FragmentManager, from: String?) {
            val dialog = MaterialVipDialog()
            val bundle = Bundle()
            bundle.putBoolean("isBusinessVip", true)
            bundle.putString("key_from", from)
            dialog.arguments = bundle
            dialog.show(supportFragmentManager, MaterialVipDialog::class.simpleName)
        }
    }

    override fun initView() {
        // If there are no arguments this is null and the whole let block is skipped, so no texts
        // are set and the main button gets no listener, while the close button still works.
        val isBusinessVip = arguments?.getBoolean("isBusinessVip", false)
        isBusinessVip?.let {
            if (it) {
                binding.tvMaterialVipTitle.text =
                    getStr(R.string.vip_business_template)
                binding.tvMaterialBtn.text =
                    getStr(R.string.go_website)
            } else {
                binding.tvMaterialVipTitle.text =
                    getStr(R.string.vip_person_template)
                binding.tvMaterialBtn.text =
                    getStr(R.string.go_open_vip)
            }

            binding.tvMaterialBtn.setOnClickListener {
                // Inside let, isBusinessVip has been smart-cast to a non-null Boolean.
                if (!isBusinessVip) {
                    // If the fragment is no longer attached, activity is null and nothing starts,
                    // but the dialog is still dismissed below.
                    activity?.let { act ->
                        val intent = Intent(act, VipHomeActivity::class.java)
                        intent.putExtra("key_from",arguments?.getString("key_from"))
                        // The two-argument startActivity, which takes an options Bundle, exists
                        // from API 16; older versions use the single-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            act.startActivity(intent, null)
                        } else {
                            act.startActivity(intent)
                        }
                    }
                }else{
                    clipData()
                }
                dismiss()
            }
        }

        binding.btnDialogOk.setOnClickListener {
            dismiss()
        }
    }


    override fun setWidth(): Int {
        // For example, a screen 1080 pixels wide gives 734, since 734.4 is truncated.
        return (getScreenWidth() * 0.68f).toInt()
    }

    override fun setHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun setGravity(): Int {
        return Gravity.CENTER
    }

    override fun setLayout(): Int {
        return R.layout.dialog_vip_success_layout
    }

    override fun setAnimations(): Int {
        return R.style.BottomToTopAnim
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogVipMaterialLayoutBinding {
        return DialogVipMaterialLayoutBinding.inflate(layoutInflater)
    }


    private fun clipData() {
        // run makes the activity the receiver for getSystemService and showToastCustom; with no
        // activity, nothing is copied.
        activity?.run {
            val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("Label", "https://www.vendor.example/pricing")
            cmb.setPrimaryClip(clipData)
            showToastCustom(R.string.vip_url_copy)
            dismiss()
        }
    }
}
