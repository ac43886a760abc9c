/*
 * Asks for a new name in an edit box prefilled with the given name, and reports the result through
 * OnListener. Confirm and cancel both hide the keyboard before calling the listener and
 * dismissing. The listener must be set through setOnListener before a button is pressed, or the
 * result is dropped.
 */
package com.jalvetec.business.ui.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalvetec.business.R
import com.jalvetec.business.databinding.DialogFragmentRenameBinding
import com.jalvetec.laihuacommon.base.BaseDialogFragment
import com.jalvetec.laihuacommon.ext.showToast
import com.jalvetec.laihuapublic.utils.KeyboardUtils

/**
 * 文档重命名弹窗，输入框预填当前名称
 */
class RenameDialogFragment(private val name: String? = null) : BaseDialogFragment<DialogFragmentRenameBinding>() {

    private var mOnListener: OnListener? = null

    override fun initView() {
        binding.edittext.setText(name)
        // Puts the cursor after the prefilled text; a null name leaves the box empty and the
        // cursor at 0.
        binding.edittext.setSelection(binding.edittext.text.length)
        binding.clear.setOnClickListener {
            binding.edittext.setText("")
        }
        binding.cancel.setOnClickListener {
            KeyboardUtils.hideKeyboard(context, binding.edittext)
            // Cancel still hands back whatever is in the box, untrimmed and possibly edited.
            mOnListener?.onCancleCall(binding.edittext.text.toString())
            dismiss()
        }
        binding.confirm.setOnClickListener {
            // Leading and trailing blanks are cut, so "  Plan  " is reported as "Plan" and a
            // blank-only entry counts as empty.
            val newName = binding.edittext.text.trim().toString()
            // An empty name keeps the dialog open.
            if (newName.isEmpty()) {
                showToast("名称不能为空")
                return@setOnClickListener
            }
            KeyboardUtils.hideKeyboard(context, binding.edittext)
            mOnListener?.onOkCall(newName)
            dismiss()
        }
    }

    fun setOnListener(listener: OnListener) {
        this.mOnListener = listener
    }

    interface OnListener {
        fun onOkCall(name: String?)
        fun onCancleCall(name: String?)
    }

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): DialogFragmentRenameBinding {
        return DialogFragmentRenameBinding.inflate(inflater, viewGroup, false)
    }

    override fun setLayout(): Int = R.layout.dialog_fragment_rename

    override fun setWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun setGravity(): Int = Gravity.CENTER
}
