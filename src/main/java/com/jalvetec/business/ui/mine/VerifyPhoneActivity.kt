/*
 * Runs a screen where the user re-verifies the phone number bound to the current account with an
 * SMS code. Tapping the get-code button requests a code through VerifyPhoneViewModel. On success
 * the screen shows a toast and the keyboard, and starts a 60-second countdown that disables the
 * button and shows the seconds left. The button is restored when the countdown finishes, when a
 * request fails, or when the screen is destroyed. Submitting sends the phone, the typed code and
 * the analytics channel, and a success returns RESULT_OK and closes the screen.
 */
package com.jalvetec.business.ui.mine

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Html
import com.jalvetec.business.R
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.databinding.ActivityVerifyPhoneBinding
import com.jalvetec.laihuacommon.base.BaseVmActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuacommon.ext.hide
import com.jalvetec.laihuacommon.ext.show
import com.jalvetec.laihuacommon.impl.TextWatcherImpl
import com.jalvetec.laihuapublic.utils.KeyboardUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.laihuapublic.utils.toastS
import com.umeng.analytics.AnalyticsConfig

class VerifyPhoneActivity : BaseVmActivity<ActivityVerifyPhoneBinding, VerifyPhoneViewModel>(){

    /**
     * Read once, on first use. It is null when there is no account info or no phone, and then both
     * request methods return at once.
     */
    private val mPhone by lazy {
        AccountMgr.getAccountInfo()?.phone
    }

    /**
     * A tick with 42500 ms left shows "42s", because the integer division truncates.
     */
    private val mCountDownTimer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onFinish() {
            stopTimer()
        }

        override fun onTick(millisUntilFinished: Long) {
            binding.tvGetVerifyCode.text = String.format("%ds", millisUntilFinished / 1000)
        }
    }

    override fun getViewBinding(): ActivityVerifyPhoneBinding {
        return ActivityVerifyPhoneBinding.inflate(layoutInflater)
    }

    override fun getNaviteColor(): NaviteColor {
        return NaviteColor.WHITE_DEFAULT
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.toolbar.ivTopbarBack.setOnClickListener {
            onBackPressed()
        }
        binding.toolbar.tvTopbackRight.hide()
        binding.toolbar.tvTopbarTitle.run {
            text = resources.getString(R.string.verify_center)
            show()
        }
        // The phone is read again here rather than through mPhone, and the result of
        // phoneNumReplace is wrapped in a colored font tag inside the tip.
        val phone = AccountMgr.getAccountInfo()?.phone
        val replace = StringUtils.phoneNumReplace(phone)
        val phoneTip = "<font color='#2F58FE'>（$replace）</font>"
        val tipMsg = "对现绑定的手机$phoneTip" +"进行短信验证"
        binding.tvBindPhoneTips.text = Html.fromHtml(tipMsg)

        initListener()
    }

    private fun initListener(){
        binding.tvGetVerifyCode.setOnClickListener {
            getPhoneCode()
        }
        binding.tvNextStep.setOnClickListener {
            KeyboardUtils.hideKeyboard(this, binding.etVerifyCode)
            verifyPhoneCode()
        }
        binding.etVerifyCode.addTextChangedListener(object : TextWatcherImpl {
            override fun afterTextChanged(s: Editable?) {
                // Only the trimmed length counts, so "12 3 " trims to "12 3", which has length 4
                // and enables the button.
                binding.tvNextStep.isEnabled = binding.etVerifyCode.text.trim().length == 4
            }
        })
    }

    private fun getPhoneCode(){
        if (mPhone.isNullOrEmpty()) {
            return
        }
        viewModel.getVerifyCode(mPhone!!).observe(this) {
            if (!it.isSuccess()) {
                // The countdown only starts after a success, so this just puts back the button's
                // label and enabled state.
                stopTimer()
                return@observe
            }
            if (!isFinishing) {
                // The keyboard is shown after a 100 ms delay, and not at all if the screen is
                // already finishing.
                binding.etVerifyCode.postDelayed({KeyboardUtils.showKeyboard(this,binding.etVerifyCode)}, 100)
            }
            toastS(R.string.register_verify_code_send_success)
            startTimer()
        }
    }

    private fun verifyPhoneCode(){
        if (mPhone.isNullOrEmpty()) {
            return
        }
        val code = binding.etVerifyCode.text.trim().toString()
        viewModel.verifyPhoneCode(mPhone!!, code, AnalyticsConfig.getChannel(this)).observe(this){
            // On failure the screen stays open and shows no message here.
            if (!it.isSuccess()) {
                return@observe
            }
            toastS(R.string.verify_success)
            // Tells the caller that verification passed before the screen closes.
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Cancelling first stops later ticks from overwriting the restored label.
     */
    fun stopTimer() {
        mCountDownTimer.cancel()
        binding.tvGetVerifyCode.run {
            isEnabled = true
            text = resources.getString(R.string.hint_get_verify_code)
        }
    }

    fun startTimer() {
        // The button stays disabled until stopTimer runs, either from onFinish, a failed request
        // or onDestroy.
        mCountDownTimer.start()
        binding.tvGetVerifyCode.isEnabled = false
    }

    override fun onDestroy() {
        KeyboardUtils.hideKeyboard(this, binding.etVerifyCode)
        // Cancels the countdown so that no tick or onFinish touches the views after the screen is
        // gone.
        stopTimer()
        super.onDestroy()
    }

    override fun initViewModelClass(): Class<VerifyPhoneViewModel> {
        return VerifyPhoneViewModel::class.java
    }
}
