/*
 * Runs a two-step password reset. In step 0 the user enters an 11-digit phone number, and Next
 * calls requestAccountCheck. The view model's code LiveData then reports the result, and 2001
 * moves the screen to step 1 through checkAccountRes. In step 1 a code of at least 4 characters
 * and a password of at least 6 enable submission through verifyPhoneCode, and a successful
 * resetPasswordObserver closes the screen. The get-code button and the 60-second CountDownTimer
 * share isCountDown to decide when the button may be enabled again, and stepCount decides how
 * back, the text watchers and error display behave.
 */
package com.jalvetec.business.ui.login

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.widget.ImageView
import com.jalvetec.business.R
import com.jalvetec.business.databinding.ActivityForgetPwdBinding
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools
import com.jalvetec.laihuacommon.base.BaseVmActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuapublic.ext.filterSpace
import com.jalvetec.laihuapublic.ext.setVisible
import com.jalvetec.laihuapublic.utils.ToastUtils
import com.umeng.analytics.AnalyticsConfig

class ForgetPwdActivity : BaseVmActivity<ActivityForgetPwdBinding, LoginViewModel>() {

    /**
     * Set when the account-check LiveData emits, so the next non-empty errorEvent is swallowed
     * once instead of toasted, and the flag is then cleared.
     */
    private var isCheckAccount = false
    /**
     * True while the timer ticks, which stops the 3-second fallback in the get-code click from
     * re-enabling the button mid-countdown.
     */
    private var isCountDown = false
    override fun getNaviteColor(): NaviteColor {
        return NaviteColor.WHITE
    }

    /**
     * Only 0 and 1 are reached here: checkAccountRes increments it from 0, and stepBack decrements
     * it from 1.
     */
    var stepCount = 0 //步骤数量(用来控制步骤跳转)

    override fun initView(savedInstanceState: Bundle?) {

        // Group membership has to exist before checkAccountRes or stepBack toggle accountGroup and
        // codeGroup visibility.
        initGroup()
        //设置初始状态
        binding.ivForgetPwdEye.tag = 1

        binding.edForgetPwdAccount.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // The clear icon shows for any non-empty text.
                binding.ivLoginPhoneClear.setVisible(s!!.length > 0)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Enabled only at exactly 11 characters: typing the 11th digit enables Next, and a
                // 12th disables it again.
                binding.btnForgetPwdNext.isEnabled = binding.edForgetPwdAccount.editableText.length == 11
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }
        })

        //验证码监听
        binding.edForgetPwdVerifyCode.run {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // Gated on step 1 so that edits made while the step-0 phone rule applies don't
                    // override it. For example, code "123" with password "abcdef" leaves Next
                    // disabled, and "1234" enables it.
                    if (1 == stepCount) {
                        binding.btnForgetPwdNext.isEnabled = !(editable == null || editable.length < 4 || binding.edForgetPwdPwd.text.length < 6)
                    }
                }

                override fun beforeTextChanged(
                    sequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {

                }

                override fun onTextChanged(
                    sequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {

                }
            })
        }
        binding.edForgetPwdPwd.run {
            addTextChangedListener(object : TextWatcher {
                //监听修改密码
                override fun afterTextChanged(editable: Editable?) {
                    if (1 == stepCount) {
                        // Mirrors the code watcher with the same 4/6 thresholds, so whichever
                        // field changes last decides the button state.
                        binding.btnForgetPwdNext.isEnabled = !(editable == null || editable.length < 6 || binding.edForgetPwdVerifyCode.text.length < 4)
                    }
                }

                override fun beforeTextChanged(
                    sequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {

                }

                override fun onTextChanged(
                    sequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {

                }
            })
        }

        //返回或者退出
        binding.ivBack.setOnClickListener {
            // In step 1 this returns to phone entry instead of leaving, matching onKeyDown.
            if (stepCount == 1) {
                stepBack()
            }else{
                onBackPressed()
            }

        }

        //清空账号
        binding.ivLoginPhoneClear.setOnClickListener{
            binding.edForgetPwdAccount.setText("")
        }

        //下一步或者提交
        binding.btnForgetPwdNext.setOnClickListener {
            val phone = binding.edForgetPwdAccount.editableText.trim().toString()
            // Rechecked on every click in both steps. For example, "23456789012" has 11 characters
            // but doesn't start with "1", so it is rejected.
            if (FormatValidationTools.isEmpty(phone) || phone.length != 11 || !phone.startsWith("1")) {
                ToastUtils.show(R.string.phone_num_error)
                return@setOnClickListener
            }
            if (stepCount == 0) {
                // The yes/no answer arrives through viewModel.code in initData; this observer only
                // marks that a check response came back.
                viewModel.requestAccountCheck(phone).observe(this@ForgetPwdActivity,  {
                    isCheckAccount = true
                })
            } else {
                val pwd = binding.edForgetPwdPwd.text.toString()
                val verify = binding.edForgetPwdVerifyCode.text.toString()
                // The analytics channel is sent as the user source.
                val userSource = AnalyticsConfig.getChannel(this@ForgetPwdActivity)
                viewModel.verifyPhoneCode(phone, verify, pwd, userSource)
            }
        }

        //密码明文不明文
        binding.ivForgetPwdEye.setOnClickListener {

            val tag = it.tag
            // The tag holds an Int, so 1 means hidden and 0 means shown; the first click reveals
            // the password.
            if (tag == 1) {
                it.tag = 0
                (it as ImageView).setImageResource(R.drawable.ic_eye_open)
                binding.edForgetPwdPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                it.tag = 1
                (it as ImageView).setImageResource(R.drawable.ic_eye_closed)
                binding.edForgetPwdPwd.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Swapping the transformation method moves the caret, so it is put back at the end of
            // the text.
            binding.edForgetPwdPwd.setSelection(binding.edForgetPwdPwd.editableText.length)
        }
        //获取验证码
        binding.btnForgetGetCode.setOnClickListener {
            // Disabled at once against repeat taps. If no countdown has started within 3000 ms,
            // for example because sending failed, and the activity is still alive, the button is
            // enabled again.
            binding.btnForgetGetCode.isEnabled = false
            val phone = binding.edForgetPwdAccount.editableText.trim().toString()
            viewModel.getVerifyCode(phone, "verify")
            binding.btnForgetGetCode.postDelayed({
                if (!isCountDown && !isDestroyed) {
                    binding.btnForgetGetCode.isEnabled = true
                }
            }, 3000)
        }

        //不允许输入空格
        binding.edForgetPwdPwd.filterSpace()

    }

    //账号校验返回
    fun checkAccountRes(res : Boolean){
        // A negative answer keeps the screen at step 0 with a toast.
        if (!res) {
            ToastUtils.show(R.string.account_phone_not_reg)
            return
        }

        binding.accountGroup.setVisible(false)
        binding.ivLoginPhoneClear.setVisible(false)
        binding.codeGroup.setVisible(true)

        binding.tvTitle.text = getString(R.string.reset_pwd)
        binding.btnForgetPwdNext.text = getString(R.string.btn_complete)

        // Code and password text survive stepBack, so on re-entry they may already meet the 4/6
        // thresholds without any new edit.
        binding.btnForgetPwdNext.isEnabled = binding.edForgetPwdVerifyCode.text.length >= 4 && binding.edForgetPwdPwd.text.length >= 6

        stepCount++
    }

    //重置密码返回
    private fun onResetPwdRes(isSuccess: Boolean) {
        // Failure is not handled here; it reaches the user through errorEvent.
        if (isSuccess) {
            ToastUtils.show(R.string.reset_pwd_success_and_go_login)
            onBackPressed()
        }
    }

    /**
     * Ticks every 1000 ms for 60000 ms, and p0 / 1000 shows whole seconds: 59400 ms shows "59s".
     */
    private val mCountDown = object : CountDownTimer(60000, 1000) {
        override fun onTick(p0: Long) {
            isCountDown = true
            binding.btnForgetGetCode.text = String.format("%ds", p0 / 1000)
        }

        override fun onFinish() {
            isCountDown = false
            // Restores the label and re-enables the button after the full minute.
            enableCodeBtn(true)
        }

    }

    /**
     * Passing false leaves the label as is, because onTick rewrites it each second.
     */
    fun enableCodeBtn(enable: Boolean) {
        binding.btnForgetGetCode.isEnabled = enable
        if (enable) {
            binding.btnForgetGetCode.text = getString(R.string.hint_get_verify_code)
        }
    }

    private fun initGroup(){
        // Step-0 views, hidden together once the account check succeeds.
        binding.accountGroup.setReferencedIds(intArrayOf(R.id.ed_forget_pwd_account, R.id.view))
        binding.codeGroup.setReferencedIds(
            intArrayOf(
                R.id.btn_forget_get_code, R.id.view3, R.id.iv_forget_pwd_eye, R.id.ed_forget_pwd_verify_code,
                R.id.ed_forget_pwd_pwd, R.id.view4
            )
        )
    }

    override fun getViewBinding() = ActivityForgetPwdBinding.inflate(layoutInflater)

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        activityConfig.setApplyLiveDataBus(true)
    }

    override fun initData() {
        viewModel.code.observe(this, {
            if (stepCount == 0) {
                // Only 2001 counts as a registered account, and null or any other value gives
                // false. Emissions during step 1 are ignored.
                checkAccountRes(it != null && it == 2001)
            }
        })

        viewModel.resetPasswordObserver.observe(this, {isSuccess ->
            onResetPwdRes(isSuccess)
        })

        viewModel.sendVerifyCodeObserver.observe(this, {
            if (it != null) {
                if (it) {
                    // The button is disabled before the timer starts, and the first tick then sets
                    // isCountDown.
                    enableCodeBtn(false)
                    ToastUtils.show(R.string.register_verify_code_send_success)
                    mCountDown.start()
                } else {
                    ToastUtils.show(R.string.register_verify_code_send_failed)
                }
            }

        })

        // removeObservers(this) drops every observer bound to this activity's lifecycle, so only
        // the handler below reacts to errors.
        viewModel.mUIState.errorEvent.removeObservers(this)
        viewModel.mUIState.errorEvent.observe(this) {
            if (it == null || it.isEmpty()) {
                return@observe
            }
            // Suppresses exactly one error after an account-check response, then resumes toasting.
            if (isCheckAccount) {
                isCheckAccount = false
            } else {
                ToastUtils.show(it)
            }
        }
    }

    private fun stopTimer() {
        isCountDown = false
        mCountDown.cancel()
        // cancel() does not invoke onFinish, so it is called by hand to reset the flag, label and
        // enabled state.
        mCountDown.onFinish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is stopped on destroy so that no tick touches the binding afterwards.
        stopTimer()
    }

    /**
     * Undoes checkAccountRes while keeping all typed text, and re-derives the clear icon and Next
     * state from the phone field.
     */
    private fun stepBack(){
        binding.accountGroup.setVisible(true)
        binding.ivLoginPhoneClear.setVisible(binding.edForgetPwdAccount.text.length > 0)
        binding.codeGroup.setVisible(false)
        binding.tvTitle.text = getString(R.string.check_account)
        binding.btnForgetPwdNext.text = getString(R.string.btn_next_step)
        binding.btnForgetPwdNext.isEnabled = binding.edForgetPwdAccount.text.length == 11
        -- stepCount
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Hardware back in step 1 is consumed to return to phone entry, and it closes the screen
        // only from step 0.
        if (KeyEvent.KEYCODE_BACK == keyCode && 1 == stepCount) {
            stepBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun showError(error: String) {
        // Errors routed here are dropped during step 0 and shown only in step 1.
        if(stepCount == 0) {
            return
        }
        super.showError(error)
    }

    override fun initViewModelClass(): Class<LoginViewModel> {
        return LoginViewModel::class.java
    }

}
