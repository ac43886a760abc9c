/*
 * Shows a centered popup with two buttons: one puts a pricing web address on the clipboard, shows
 * a toast and closes the popup, and the other only closes it. The base dialog class reads the
 * size, gravity, animation and binding overrides, and the companion function creates and shows the
 * popup.
 */
package com.jalvetec.business.ui.mine.vip.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.jalvetec.business.R
import com.jalvetec.business.databinding.DialogBusinessVipLayoutBinding
import com.jalvetec.laihuacommon.base.BaseDialogFragment
import com.jalvetec.laihuacommon.ext.screenWidth
import com.jalvetec.laihuacommon.ext.showToastCustom

class BusinessVipDialog : BaseDialogFragment<DialogBusinessVipLayoutBinding>() {
    override fun initView() {
        binding.btnCopyUrl.setOnClickListener {
            // The copy runs only while the fragment has an activity, because the clipboard service
            // and the toast need its context; if there is none, the click does nothing and the
            // dialog stays open.
            activity?.run {
                // Copy the pricing page link, then close the dialog
                val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setPrimaryClip(ClipData.newPlainText("Label", "https://www.vendor.example/pricing"))
                showToastCustom(R.string.vip_url_copy)
                dismiss()
            }
        }
        binding.btnDialogOk.setOnClickListener {
            dismiss()
        }
    }

    override fun setAnimations(): Int {
        return R.style.BottomToTopAnim
    }

    override fun setWidth(): Int {
        // Width is three quarters of the screen width, so 1080 px gives 810.
        return (0.75f * screenWidth).toInt()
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

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): DialogBusinessVipLayoutBinding {
        return DialogBusinessVipLayoutBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Each call builds and shows a new instance on the given manager, so two calls show two
         * dialogs.
         */
        fun showPayDialog(supportFragmentManager: FragmentManager) {
            BusinessVipDialog().show(
                supportFragmentManager,
                PayBottomDialog::class.simpleName
            )
        }
    }
}
