/*
 * Runs the SMS verification-code login screen. It enables the get-code and login buttons from the
 * lengths of the phone and code fields, asks LoginViewModel to send a code or log in, and hands
 * QQ, WeChat and Weibo authorization to UMShareAPI, whose result data goes to loginPlatform. The
 * ViewModel reports back through the two LiveData observers set up in initData: a successful send
 * disables the get-code button and starts a 60-second countdown, and stopTimer re-enables it.
 * isCountDown and mVerifyCodeEnable are shared by the text watchers, the click handlers and the
 * timer, so typing or the 3-second fallback does not re-enable the button during a countdown.
 * After a successful login the code either broadcasts LOGIN_SUCCESS or opens BindPhoneActivity,
 * then finishes the host activity.
 */
package com.jalvetec.business.ui.login

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.jalvetec.business.R
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.databinding.FragmentVerifyCodeLoginLayoutBinding
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.base.BaseVmFragment
import com.jalvetec.laihuacommon.sensors.trackEvent
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.constants.CacheKey
import com.jalvetec.laihuapublic.constants.LiveEventBusConfig
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.ShareHelper
import com.jalvetec.laihuapublic.utils.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.analytics.AnalyticsConfig
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

class LoginVerifyCodeFragment : BaseVmFragment<FragmentVerifyCodeLoginLayoutBinding, LoginViewModel>() {

    /**
     * Becomes true on the first onTick and is reset by stopTimer; the 3-second fallback in the
     * get-code handler reads it so it does not re-enable the button while counting down.
     */
    private var isCountDown = false

    //定义可点击处
    private val clickSpan by lazy {
        // Lazy, so the string is resolved on first use in initView, once a context is attached.
        // The span offsets are fixed character indices into R.string.login_privacy, so if that
        // text changes, the clickable ranges move with the indices rather than with the words.
        SpannableString(getString(R.string.login_privacy)).apply {
            // The first span covers characters 7 to 14, because the end index 15 is exclusive.
            setSpan(object : ClickableSpan() {
                // Removes the default link underline and sets the link color; the color step is
                // skipped when the context is null.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    context?.let { ds.color = ContextCompat.getColor(it, R.color.privacy_text_color) }
                }

                override fun onClick(widget: View) {
                    val activity = activity
                    // Only a LoginActivity host opens the page; under any other host the click
                    // does nothing.
                    if (activity is LoginActivity) {
                        activity.gotoWebActivity(
                                "https://www.agreements.example/mobile/agreements/user",
                                activity.getStr(R.string.jalvetec_user_agreement)
                        )
                    }
                }
            }, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The second span runs from index 17 to the end of the string; for example, a
            // 25-character string gives clickable characters 17 to 24.
            setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    context?.let { ds.color = ContextCompat.getColor(it, R.color.privacy_text_color) }
                }

                override fun onClick(widget: View) {
                    val activity = activity
                    if (activity is LoginActivity) {
                        activity.gotoWebActivity(
                                "https://www.agreements.example/mobile/agreements/present-privacy",
                                activity.getStr(R.string.privacy_policy)
                        )
                    }
                }
            }, 17, getString(R.string.login_privacy).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * When false, the get-code button stays disabled whatever is typed; enableVerifyCode sets it
     * to false after a code is sent and back to true in stopTimer.
     */
    private var mVerifyCodeEnable = true

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): FragmentVerifyCodeLoginLayoutBinding {
        return FragmentVerifyCodeLoginLayoutBinding.inflate(inflater, viewGroup, false)
    }

    override fun initViewModelClass(): Class<LoginViewModel> {
        return LoginViewModel::class.java
    }

    override fun initView() {
        binding.loginPrivacyTv.text = clickSpan
        // Without LinkMovementMethod the ClickableSpans never receive clicks; the transparent
        // highlight hides the pressed background.
        binding.loginPrivacyTv.movementMethod = LinkMovementMethod.getInstance()
        binding.loginPrivacyTv.highlightColor = ContextCompat.getColor(AppContext, android.R.color.transparent)

        binding.edLoginAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Get-code needs exactly 11 characters and no countdown, and login needs 11 plus a
                // 4-character code. For example, typing the 11th digit while the code is empty
                // enables get-code but leaves login disabled.
                binding.tvLoginGetCode.isEnabled = s!!.length == 11 && mVerifyCodeEnable
                binding.btnLogin.isEnabled = binding.edLoginCode.text.length == 4 && s.length == 11
                binding.ivLoginPhoneClear.visible()
            }

        })
        binding.edLoginCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                s ?: return
                // Mirrors the account watcher, so login is enabled whichever field is completed
                // last.
                binding.btnLogin.isEnabled = (s.length == 4 && binding.edLoginAccount.text.length == 11)
            }
        })
        binding.btnLogin.setOnClickListener {
            if (isCheckedPrivacy()) {
                val phone = binding.edLoginAccount.text.toString()
                val code = binding.edLoginCode.text.toString()
                var registerLoginButtonClick = "0"
                // The flag is "1" only for the first login tap recorded in SharedPreferences, and
                // "0" after that. It is stored before the request result is known.
                if (!SPUtils.getBoolean(CacheKey.SENSORDATA_CALLBACK, false)) {
                    registerLoginButtonClick = "1"
                    SPUtils.putBoolean(CacheKey.SENSORDATA_CALLBACK, true)
                }
                // If the fragment is detached, the package name falls back to the fixed literal.
                viewModel.loginVerifyCode(
                    phone, code, channel = AnalyticsConfig.getChannel(activity),
                    registerLoginButtonClick = registerLoginButtonClick,
                    packageId = activity?.packageName ?: "com.jalvetec.present"
                )
                trackEvent("registerLoginButtonClick")
            }
        }
        binding.tvLoginGetCode.setOnClickListener {
            // Disabled at once to stop repeated taps. If no countdown has started after 3 s, the
            // delayed task turns the button back on, unless the fragment is detached.
            binding.tvLoginGetCode.isEnabled = false
            val phone = binding.edLoginAccount.text.toString()
            viewModel.getVerifyCode(phone.trim(), "login")
            it.postDelayed({
                if (!isCountDown && !isDetached) {
                    binding.tvLoginGetCode.isEnabled = true
                }
            }, 3000)
        }
        binding.ivLoginPhoneClear.setOnClickListener { binding.edLoginAccount.text.clear() }
        // Each third-party login button also requires privacy consent first.
        binding.ivLoginQq.setOnClickListener { if (isCheckedPrivacy()) authPlatform(SHARE_MEDIA.QQ) }
        binding.ivLoginWechat.setOnClickListener { if (isCheckedPrivacy()) authPlatform(SHARE_MEDIA.WEIXIN) }
        binding.ivLoginWeibo.setOnClickListener { if (isCheckedPrivacy()) authPlatform(SHARE_MEDIA.SINA) }

        binding.ivClose.setOnClickListener { activity?.onBackPressed() }
        binding.tvChangeLogin.setOnClickListener {
            val activity = activity
            if (activity is LoginActivity) {
                // Swaps to the password fragment held by LoginActivity.
                activity.switchFragment(activity.loginPasswordFragment)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets UMShareAPI keep its authorization state when the activity is recreated.
        UMShareAPI.get(activity).onSaveInstanceState(outState)
    }

    private fun authPlatform(platform: SHARE_MEDIA) {
        // The result arrives asynchronously in authListener.
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, authListener)
    }

    private val authListener: UMAuthListener = object : UMAuthListener {
        override fun onStart(share_media: SHARE_MEDIA) {
            //授权开始的回调
        }

        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
            // Callbacks that arrive after the fragment has left its activity are ignored.
            activity ?: return
            // Any platform other than these three maps to an empty account type.
            val accountType = when (platform) {
                SHARE_MEDIA.QQ -> "qq"
                SHARE_MEDIA.WEIXIN -> "wechat"
                SHARE_MEDIA.SINA -> "weibo"
                else -> ""
            }
            viewModel.loginPlatform(
                data, accountType, channelId = AnalyticsConfig.getChannel(activity),
                packageName = (activity?.packageName ?: "com.jalvetec.present")
            )
            //授权成功的回调
        }

        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            //授权失败的回调
            val message = ShareHelper.getInstalledMsg(platform, t).ifEmpty { t.message }
            t.message?.also { ToastUtils.show(it) }
            message?.takeIf { it.isNotEmpty() }?.also { ToastUtils.show(it) }
        }

        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            //授权取消的回调
            ToastUtils.show("取消")
        }
    }


    /**
     * Maps the send outcome to a success or failure toast.
     */
    private fun resultVerifyCode(isSuccess: Boolean) {
        if (isSuccess) {
            ToastUtils.show(R.string.register_verify_code_send_success)
        } else {
            ToastUtils.show(R.string.register_verify_code_send_failed)
        }
    }

    fun enableVerifyCode(enable: Boolean) {
        mVerifyCodeEnable = enable
        // The label is restored only when enabling, because during a countdown onTick owns the
        // label text.
        binding.tvLoginGetCode.isEnabled = enable && binding.edLoginAccount.text.length == 11
        if (enable) {
            binding.tvLoginGetCode.text = getString(R.string.hint_get_verify_code)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown so onTick stops writing to the binding after destruction, then
        // releases UMShareAPI.
        stopTimer()
        UMShareAPI.get(activity).release()
    }

    private fun isCheckedPrivacy(): Boolean {
        val isChecked = binding.cbPrivacy.isChecked
        if (!isChecked) {
            ToastUtils.show("请勾选同意《示例用户协议》和《隐私政策》")
        }
        // When false, the toast above has already prompted the user to accept the agreements.
        return isChecked
    }

    fun stopTimer() {
        // Clears the flag and cancels the timer before the detached check, so the timer stops even
        // when the UI is not reset.
        isCountDown = false
        countDownTimer.cancel()
        if (isDetached) return
        enableVerifyCode(true)
    }

    /**
     * Runs 60000 ms and ticks every 1000 ms. The label shows whole seconds left, by integer
     * division; for example, 59999 ms gives "59s".
     */
    private val countDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            isCountDown = true
            binding.tvLoginGetCode.text = String.format("%ds", millisUntilFinished / 1000)
        }

        override fun onFinish() {
            // Finishing goes through stopTimer, so the button and its label return.
            stopTimer()
        }
    }

    override fun initData() {
        viewModel.mLoginLiveData.observe(this) {
            // If a phone is bound, the code shows a toast and posts LOGIN_SUCCESS with a null
            // payload; otherwise it opens BindPhoneActivity. The host activity is finished in both
            // cases.
            if (AccountMgr.isBindPhone()) {
                ToastUtils.show("登录成功")
                LiveEventBus.get(LiveEventBusConfig.LOGIN_SUCCESS, String::class.java).post(null)
            } else {
                startActivity(Intent(activity, BindPhoneActivity::class.java))
            }
            activity?.finish()
        }

        viewModel.sendVerifyCodeObserver.observe(this) {
            // Null values are ignored. Only true starts the countdown, and both outcomes show a
            // toast.
            it ?: return@observe
            if (it) {
                enableVerifyCode(false)
                countDownTimer.start()
            }
            resultVerifyCode(it)
        }
    }
}
