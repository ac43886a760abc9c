/*
 * Binds a phone number to the signed-in account. The user types an 11-digit number and requests a
 * verification code through LoginViewModel, then submits the number and the code. The result of
 * each code request arrives through sendVerifyCodeObserver, and a successful request starts a
 * 60-second countdown on the code button. A successful bind stores the phone in the saved account
 * info, posts LOGIN_SUCCESS and closes the screen. On destroy, the account is cleared if no phone
 * is bound and this is not a password login, and LOGIN_SUCCESS is posted whenever it is a password
 * login.
 */
package com.jalvetec.business.ui.login

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.business.R
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.databinding.ActivityBindPhoneBinding
import com.jalvetec.laihuacommon.base.BaseVmActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.jalvetec.laihuapublic.constants.LiveEventBusConfig
import com.jalvetec.laihuapublic.ext.setVisible
import com.jalvetec.laihuapublic.utils.ToastUtils

class BindPhoneActivity : BaseVmActivity<ActivityBindPhoneBinding, LoginViewModel>() {

    /**
     * Ticks every second for 60 s and shows the seconds left on the code button, so 59000 ms
     * becomes "59s". When it finishes, the button is enabled again with its hint text.
     */
    private val countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onTick(mills: Long) {
            binding.btnBindGetCode.text = String.format("%ds", mills / 1000)
        }
        override fun onFinish() {
            stopTimer()
        }
    }

    /**
     * Set from the "is_password_login" extra, which defaults to false. onDestroy uses it to decide
     * whether to keep the account and whether to post LOGIN_SUCCESS.
     */
    private var isPasswordLogin = false

    override fun getNaviteColor(): NaviteColor {
        return NaviteColor.WHITE
    }

    override fun getViewBinding(): ActivityBindPhoneBinding = ActivityBindPhoneBinding.inflate(layoutInflater)

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        activityConfig.isApplyLiveDataBus = true
    }

    override fun initData() {
        //是否是密码登录
        isPasswordLogin = intent?.getBooleanExtra("is_password_login",false)?:false
        // Only a true result disables the button and starts the countdown. Both true and false
        // show a toast, and a null value is ignored.
        viewModel.sendVerifyCodeObserver.observe(this) {
            it?.let {
                if (it) {
                    enableCodeBtn(false)
                    countDownTimer.start()
                }
                resultVerifyCode(it)
            }
        }
    }

    private fun resultVerifyCode(success: Boolean) {
        if (success) {
            ToastUtils.show(R.string.register_verify_code_send_success)
        } else {
            ToastUtils.show(R.string.register_verify_code_send_failed)
        }
    }

    override fun initViewModelClass(): Class<LoginViewModel> = LoginViewModel::class.java

    override fun initView(savedInstanceState: Bundle?) {
        // Stays disabled until the phone field holds exactly 11 characters.
        binding.btnBindGetCode.isEnabled = false
        binding.edBindPhoneAccount.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Shows the clear icon only while the phone field has text.
                binding.ivPhoneClear.setVisible(s!!.isNotEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.btnBindGetCode.isEnabled = binding.edBindPhoneAccount.editableText?.length == 11
            }
        })
        binding.edBindPhoneVerifyCode.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) { }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Next needs an 11-character phone and a non-empty code. This check runs only when
                // the code field changes.
                binding.btnBindPhoneNext.isEnabled = binding.edBindPhoneAccount.editableText?.length == 11 && (binding.edBindPhoneVerifyCode.editableText.isNullOrEmpty().not())
            }

        })
        binding.ivClose.setOnClickListener {
            onBackPressed()
        }
        binding.ivPhoneClear.setOnClickListener {
            binding.edBindPhoneAccount.setText("")
        }
        binding.btnBindGetCode.setOnClickListener {
            val account = binding.edBindPhoneAccount.editableText.toString().trim()
            viewModel.getVerifyCode(account,"bind")
        }
        binding.btnBindPhoneNext.setOnClickListener {
            val account = binding.edBindPhoneAccount.editableText.toString().trim()
            val verifyCode = binding.edBindPhoneVerifyCode.editableText.toString().trim()
            // Each tap observes a new LiveData from bindPhone, and a failed result does nothing
            // here.
            viewModel.bindPhone(account, verifyCode).observe(this) {
                if (it.isSuccess()) {
                    // Saved before onBindPhoneRes calls finish, so the account info already holds
                    // the phone when onDestroy runs its bind check.
                    AccountMgr.getAccountInfo()?.let { info ->
                        info.phone = account
                        AccountMgr.saveAccountInfo(info)
                    }
                    onBindPhoneRes(true)
                }
            }
        }
    }

    fun onBindPhoneRes(isSuccess: Boolean) {
        if (isSuccess) {
            ToastUtils.show(R.string.account_phone_bind_success)
            LiveEventBus.get(LiveEventBusConfig.LOGIN_SUCCESS, String::class.java)
                .post(null)
            finish()
        }
    }

    fun enableCodeBtn(enable: Boolean) {
        binding.btnBindGetCode.isEnabled = enable
        if (enable) {
            binding.btnBindGetCode.text = getString(R.string.hint_get_verify_code)
        }
    }

    fun stopTimer() {
        enableCodeBtn(true)
    }

    override fun onDestroy() {
        //没有绑定手机号且不是密码登录时 清除用户信息退出登录
        if(AccountMgr.isBindPhone().not() && isPasswordLogin.not()){
            AccountUtils.clearAccountInfo()
            AccountMgr.clearAccountInfo()
        }
        stopTimer()
        if(isPasswordLogin){
            LiveEventBus.get(LiveEventBusConfig.LOGIN_SUCCESS, String::class.java)
                .post(null)
        }
        super.onDestroy()
    }
}
