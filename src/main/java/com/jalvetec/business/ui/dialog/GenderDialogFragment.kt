/*
 * Presents three gender options and a cancel button as a dialog. Tapping an option forwards the
 * tapped view to itemClickListener, if one is set, so the caller can tell the options apart by
 * view. Every tap closes the dialog.
 */
package com.jalvetec.business.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetec.business.R
import com.jalvetec.business.databinding.DialogFragmentGenderBinding
import com.jalvetec.laihuacommon.base.BaseDialogFragment

class GenderDialogFragment : BaseDialogFragment<DialogFragmentGenderBinding>() {

    var itemClickListener: View.OnClickListener? = null

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): DialogFragmentGenderBinding {
        return DialogFragmentGenderBinding.inflate(inflater)
    }

    override fun initView() {
        arrayOf(binding.tvGenderMan, binding.tvGenderWoman, binding.tvGenderSecrecy).forEach {
            it.setOnClickListener {
                // Dismissal happens even when no listener is assigned.
                itemClickListener?.onClick(it)
                dismissAllowingStateLoss()
            }
        }
        binding.tvCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun setLayout(): Int {
        return R.layout.dialog_fragment_gender
    }
}
