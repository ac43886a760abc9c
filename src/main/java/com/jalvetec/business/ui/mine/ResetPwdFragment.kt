/*
 * Runs the screen where the signed-in user resets their password by SMS verification, using the
 * phone number from AccountMgr. Requesting a code calls the view model, and on success starts a
 * 60-second countdown that keeps the request button disabled. The finish button is enabled only
 * while both input fields meet their length minimums. Finishing runs two requests in order: verify
 * the code, then reset the password, then close the host activity. The countdown is shared between
 * the request flow and the view lifecycle, and it is cancelled in onDestroyView.
 */
package com.jalvetec.business.ui.mine

import android.os.CountDownTimer
import android.text.Editable
import android.text.Html
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import com.jalvetec.business.R
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.databinding.FragmentResetPwdBinding
import com.jalvetec.laihuacommon.base.BaseVmFragment
import com.jalvetec.laihuacommon.impl.TextWatcherImpl
import com.jalvetec.laihuapublic.ext.filterSpace
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.laihuapublic.utils.toastS
import com.umeng.analytics.AnalyticsConfig

class ResetPwdFragment: BaseVmFragment<FragmentResetPwdBinding, ResetPwdViewModel>() {

    /**
     * Read once, on first access. It is null when there is no account info: then getPhoneCode
     * returns silently and verifyCodeAndResetPwd shows a toast.
     */
    private val mPhone by lazy {
        AccountMgr.getAccountInfo()?.phone
    }
    /**
     * Single flag flipped by togglePwdVisible. It starts false, meaning the text is masked.
     */
    var mPwdVisible = false

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentResetPwdBinding = FragmentResetPwdBinding.inflate(inflater, container, false)

    override fun initViewModelClass(): Class<ResetPwdViewModel> = ResetPwdViewModel::class.java

    override fun initData() {
    }

    override fun initView() {
        binding.ivBack.setOnClickListener {
            activity?.onBackPressed()
        }
        // Built as HTML so the bracketed phone part, passed through StringUtils.phoneNumReplace,
        // is drawn in its own colour once Html.fromHtml parses the font tag.
        val bindPhoneTips = "对现绑定的手机" + "<font color='#2F58FE'>" + "（${StringUtils.phoneNumReplace(AccountMgr.getAccountInfo()?.phone)}）" + "</font>" + "进行短信验证"
        binding.tvBindPhoneTips.text = Html.fromHtml(bindPhoneTips)

        // Both input fields' watchers call setConfirmButtonEnable, so the button state is
        // rechecked after every edit.
        binding.etVerifyCode.addTextChangedListener(object : TextWatcherImpl{
            override fun afterTextChanged(s: Editable?) {
                setConfirmButtonEnable()
            }
        })
        binding.ivNewPwdVisible.setOnClickListener {
            togglePwdVisible(it as ImageView, binding.etNewPwd)
        }
        binding.etNewPwd.apply {
            filterSpace()
        }
        binding.etNewPwd.addTextChangedListener(object : TextWatcherImpl{
            override fun afterTextChanged(s: Editable?) {
                setConfirmButtonEnable()
            }
        })
        binding.tvGetVerifyCode.setOnClickListener {
            getPhoneCode()
        }
        binding.tvFinish.setOnClickListener {
            verifyCodeAndResetPwd()
        }
    }

    private fun setConfirmButtonEnable(){
        // Lengths are counted untrimmed, though the submitted values are trimmed. For example,
        // code "123" keeps the button disabled even with an 8-character password, while "1234"
        // with "abcdef" enables it.
        val verifyCodeValid = binding.etVerifyCode.text.length >= 4
        val newPwdValid = binding.etNewPwd.text.length >= 6
        if (verifyCodeValid && newPwdValid){
            if (!binding.tvFinish.isEnabled) binding.tvFinish.isEnabled = true
        }else{
            if (binding.tvFinish.isEnabled) binding.tvFinish.isEnabled = false
        }
    }

    private fun getPhoneCode(){
        if (mPhone.isNullOrEmpty()) return
        // Observed with the fragment as owner. A failed response calls stopTimer to re-enable the
        // button and restore its label. Success shows a toast and starts the countdown.
        viewModel.getVerifyCode(mPhone!!).observe(this){
            if (!it.isSuccess()){
                stopTimer()
                return@observe
            }
            toastS(R.string.register_verify_code_send_success)
            startTimer()
        }
    }

    /**
     * Runs 60 s with a tick each second. The label shows whole seconds left: 45300 ms / 1000 = 45
     * gives "45s".
     */
    private val mCountDownTimer = object : CountDownTimer(60_000, 1_000){
        override fun onTick(millisUntilFinished: Long) {
            binding.tvGetVerifyCode.text = "%ds".format(millisUntilFinished / 1000)
        }
        override fun onFinish() {
            stopTimer()
        }
    }

    /**
     * Shared by the failure path and onFinish. It re-enables the button and resets its text from
     * the hint_get_verify_code resource.
     */
    fun stopTimer(){
        mCountDownTimer.cancel()
        binding.tvGetVerifyCode.isEnabled = true
        binding.tvGetVerifyCode.text = binding.tvGetVerifyCode.resources.getString(R.string.hint_get_verify_code)
    }

    fun startTimer(){
        mCountDownTimer.start()
        // Disabled so no second request can restart the countdown until stopTimer re-enables the
        // button.
        binding.tvGetVerifyCode.isEnabled = false
    }

    override fun onDestroyView() {
        // Cancelled before super so no later onTick writes into the binding of a destroyed view.
        mCountDownTimer.cancel()
        super.onDestroyView()
    }

    private fun togglePwdVisible(toggleIv: ImageView, editText: EditText){
        mPwdVisible = !mPwdVisible
        if (mPwdVisible){
            toggleIv.setImageResource(R.drawable.ic_eye_open)
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }else{
            toggleIv.setImageResource(R.drawable.ic_eye_closed)
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Places the cursor at the end of the text after the transformation method is swapped.
        editText.setSelection(editText.editableText.length)
    }

    private fun verifyCodeAndResetPwd(){
        if (mPhone.isNullOrEmpty()) {
            toastS(R.string.phone_is_null)
            return
        }
        // The code is trimmed before sending. The channel comes from Umeng's AnalyticsConfig for
        // the host activity.
        val code = binding.etVerifyCode.text.trim().toString()
        val channel = AnalyticsConfig.getChannel(activity)
        // The reset runs only after verification succeeds. On failure, nothing more happens here.
        viewModel.verifyPhoneCode(mPhone!!, code, channel).observe(this){
            if (!it.isSuccess()){
                return@observe
            }
            resetPassword()
        }
    }

    private fun resetPassword(){
        val newPassword = binding.etNewPwd.text.trim().toString()
        // mPhone was checked non-empty in verifyCodeAndResetPwd before this point is reached.
        // Every emission shows the success toast and finishes the activity.
        viewModel.resetPassword(mPhone!!, newPassword).observe(this) {
            toastS(R.string.reset_password_success)
            activity?.finish()
        }
    }

}
