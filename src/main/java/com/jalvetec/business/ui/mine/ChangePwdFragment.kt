/*
 * Change-password screen. Two password fields drive the enabled state of the confirm button, and
 * eye icons switch each field between masked and plain text. Confirm sends the account phone and
 * both trimmed passwords through the view model, then toasts and closes the host when the returned
 * LiveData emits; forgot-password hands off to the host activity.
 */
package com.jalvetec.business.ui.mine

import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import com.jalvetec.business.R
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.databinding.FragmentChangePwdBinding
import com.jalvetec.laihuacommon.base.BaseVmFragment
import com.jalvetec.laihuacommon.impl.TextWatcherImpl
import com.jalvetec.laihuapublic.ext.filterSpace
import com.jalvetec.laihuapublic.utils.toastS

class ChangePwdFragment : BaseVmFragment<FragmentChangePwdBinding, ChangePwdViewModel>() {
    /**
     * Read once, on first use, from the stored account info; it is null when there is no account
     * or phone, and then confirm does nothing.
     */
    private val mPhone by lazy { AccountMgr.getAccountInfo()?.phone }
    /**
     * One flag serves both eye icons: each tap flips it and applies the new state only to the
     * tapped field.
     */
    var mPwdVisible = false

    override fun initViewModelClass(): Class<ChangePwdViewModel> {
        return ChangePwdViewModel::class.java
    }

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): FragmentChangePwdBinding {
        return FragmentChangePwdBinding.inflate(inflater, viewGroup, false)
    }

    override fun initView() {
        binding.ivBack.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.etOldPwd.filterSpace()
        binding.etOldPwd.addTextChangedListener(object : TextWatcherImpl {
            override fun afterTextChanged(s: Editable?) {
                setConfirmButtonEnable()
            }
        })

        binding.etNewPwd.filterSpace()
        binding.etNewPwd.addTextChangedListener(object : TextWatcherImpl {
            override fun afterTextChanged(s: Editable?) {
                setConfirmButtonEnable()
            }
        })

        binding.ivOldPwdVisible.setOnClickListener { clickView ->
            togglePwdVisible(clickView as ImageView, binding.etOldPwd)
        }
        binding.ivNewPwdVisible.setOnClickListener { clickView ->
            togglePwdVisible(clickView as ImageView, binding.etNewPwd)
        }

        binding.btnConfirmChange.setOnClickListener {
            changePassword()
        }

        binding.tvForgetPwd.setOnClickListener {
            // Requires the host to be ChangePwdActivity; any other host makes this cast throw.
            val changePwdActivity = activity as ChangePwdActivity
            changePwdActivity.addResetFragment()
        }
    }

    override fun initData() {

    }

    private fun setConfirmButtonEnable() {
        // Counts raw length, including any outer whitespace, so the button state can differ from
        // the trimmed check in changePassword.
        if (binding.etOldPwd.text.length >= 6 && binding.etNewPwd.text.length >= 6) {
            if (!binding.btnConfirmChange.isEnabled) {
                binding.btnConfirmChange.isEnabled = true
            }
        } else if (binding.btnConfirmChange.isEnabled) {
            binding.btnConfirmChange.isEnabled = false
        }
    }

    private fun togglePwdVisible(toggleIv: ImageView, editText: EditText) {
        mPwdVisible = !mPwdVisible
        if (mPwdVisible) {
            toggleIv.setImageResource(R.drawable.ic_eye_open)
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            toggleIv.setImageResource(R.drawable.ic_eye_closed)
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
        }

        // Puts the caret at the end of the text after the transformation is swapped.
        editText.setSelection(editText.editableText.length)
    }

    private fun changePassword() {
        if (mPhone.isNullOrEmpty()) return
        // Lengths are trimmed here: a 7-character entry with two outer spaces trims to 5, so the
        // button was enabled but this shows the toast and stops.
        if (binding.etOldPwd.text.trim().length < 6 || binding.etNewPwd.text.trim().length < 6) {
            toastS(getString(R.string.password_can_not_contain_empty))
            return
        }
        val oldPwd = binding.etOldPwd.text.trim().toString()
        val newPwd = binding.etNewPwd.text.trim().toString()
        // mPhone is non-null here because the first check returned on null or empty; every value
        // the LiveData emits toasts success and finishes the activity.
        viewModel.changePassword(mPhone!!, oldPwd, newPwd).observe(this) {
            toastS(R.string.change_password_success)
            activity?.finish()
        }
    }
}
