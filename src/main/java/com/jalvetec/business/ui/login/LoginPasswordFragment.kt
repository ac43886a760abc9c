/*
 * Provides the account-and-password login screen inside LoginActivity. initView wires the privacy
 * text links, the input watchers that gate the login button, the show/hide password toggle, and
 * the forgot-password and back controls. The login click sends the trimmed credentials to
 * LoginViewModel.loginPassword. initData observes the view model's login result, announces success
 * and closes the host activity.
 */
package com.jalvetec.business.ui.login

import android.content.Intent
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.business.R
import com.jalvetec.business.databinding.FragmentLoginPasswordBinding
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.base.BaseVmFragment
import com.jalvetec.laihuacommon.sensors.trackEvent
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.constants.CacheKey
import com.jalvetec.laihuapublic.constants.LiveEventBusConfig
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.setVisible
import com.jalvetec.laihuapublic.utils.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.umeng.analytics.AnalyticsConfig

class LoginPasswordFragment : BaseVmFragment<FragmentLoginPasswordBinding, LoginViewModel>() {

    override fun initViewModelClass(): Class<LoginViewModel> = LoginViewModel::class.java

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): FragmentLoginPasswordBinding =
        FragmentLoginPasswordBinding.inflate(inflater, viewGroup, false)

    /**
     * Built once, on first use in initView. The agreement text gets two clickable ranges. The
     * first covers characters 2 to 10, and the second runs from 13 to the end of the string. The
     * string resource must therefore be at least 13 characters long, or setSpan throws.
     */
    private val clickSpan: SpannableString by lazy {
        val span = SpannableString(getString(R.string.password_login_privacy))
        span.setSpan(object : ClickableSpan() {
            // Keeps the span's link styling but drops the underline and uses the privacy colour.
            // The colour is skipped when the fragment is detached.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false // 去掉下划线
                context?.let {
                    ds.color = ContextCompat.getColor(it, R.color.privacy_text_color)
                }
            }

            override fun onClick(widget: View) {
                // Only a LoginActivity host can open the web page; any other host ignores the
                // click.
                activity?.let {
                    if (it is LoginActivity) {
                        it.gotoWebActivity(
                            "https://www.app.example/mobile/agreements/user",
                            it.getStr(R.string.jalvetec_user_agreement)
                        )
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
        }, 2, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The second range links the privacy policy and is styled like the first.
        span.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false // 去掉下划线
                context?.let {
                    ds.color = ContextCompat.getColor(it, R.color.privacy_text_color)
                }
            }

            override fun onClick(widget: View) {
                activity?.let {
                    if (it is LoginActivity) {
                        it.gotoWebActivity(
                            "https://www.app.example/mobile/agreements/present-privacy",
                            it.getStr(R.string.privacy_policy)
                        )
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
        }, 13, getString(R.string.password_login_privacy).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span
    }

    override fun initView() {
        binding.tvLoginPrivacy.text = clickSpan
        // A TextView's ClickableSpans only receive taps when it has LinkMovementMethod.
        binding.tvLoginPrivacy.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight stops the tapped link range from flashing a selection colour.
        binding.tvLoginPrivacy.highlightColor = ContextCompat.getColor(AppContext,android.R.color.transparent)
        //eye:1 表示闭眼
        binding.ivLoginPwdEye.tag = 1
        //监听账号输入框变化
        binding.edLoginAccount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Both watchers apply the same rule to the current text of both fields, so the
                    // button reflects whichever field last changed. For example, account "ab" with
                    // password "123456" enables it, while account "a" keeps it disabled.
                    binding.btnLogin.isEnabled =
                        binding.edLoginPassword.text.length >= 6 && s.length > 1
                    // The clear icon follows the account field alone: shown when it has text,
                    // hidden when it is empty.
                    binding.ivLoginPhoneClear.setVisible(s.isNotEmpty())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        //监听密码输入框变化
        binding.edLoginPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    binding.btnLogin.isEnabled =
                        s.length >= 6 && binding.edLoginAccount.text.length > 1
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        binding.btnLogin.setOnClickListener {
            val userName = binding.edLoginAccount.text.toString().trim()
            val password = binding.edLoginPassword.text.toString().trim()
            // The persisted flag makes isFirstSend "1" only on the first login click ever, and "0"
            // on every later click. The flag is written before the login result is known, so a
            // failed first attempt still uses it up.
            val isFirstSend= if (!SPUtils.getBoolean(CacheKey.SENSORDATA_CALLBACK,false)){
                SPUtils.putBoolean(CacheKey.SENSORDATA_CALLBACK,true)
                "1"
            }else "0"
            val channel = AnalyticsConfig.getChannel(activity)
            // Falls back to a fixed package name when the fragment has no activity.
            val packageName = activity?.packageName?: "com.jalvetec.present"
            viewModel.loginPassword(userName, password,channel,isFirstSend, packageName)
            trackEvent("registerLoginButtonClick")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.ivLoginPwdEye.setOnClickListener {
            val edittext = binding.edLoginPassword
            // The tag holds the eye state: 1 means the password is masked and 0 means it is shown.
            // Each tap flips the tag, the icon and the transformation method together.
            val isEye = it.tag
            if (isEye == 1) {
                it.tag = 0
                (it as ImageView).setImageResource(R.drawable.ic_eye_open)
                edittext.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                (it as ImageView).setImageResource(R.drawable.ic_eye_closed)
                edittext.transformationMethod = PasswordTransformationMethod.getInstance()
                it.tag = 1
            }
            // Changing the transformation method can move the cursor, so it is put back at the end
            // of the password.
            edittext.setSelection(edittext.editableText.length)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.ivLoginPhoneClear.setOnClickListener {
            // Clearing the text fires the account watcher, which hides this icon and disables the
            // login button.
            binding.edLoginAccount.text.clear()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.tvForgetPwd.setOnClickListener {
            startActivity(
                Intent(
                    activity,
                    ForgetPwdActivity::class.java
                )
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.ivBack.setOnClickListener {
            val activity = activity
            // Goes back to the verification-code login fragment inside LoginActivity; under any
            // other host only the click is tracked.
            if (activity is LoginActivity) {
                activity.switchFragment(activity.loginVerifyCodeFragment)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun initData() {
        // Any emission counts as a successful login, whatever its value. The observer is bound to
        // this fragment's lifecycle.
        viewModel.mLoginLiveData.observe(this) {
            ToastUtils.show("登录成功")
            // Posts a null payload, so LOGIN_SUCCESS listeners can only react to the event itself,
            // not to any data.
            LiveEventBus.get(LiveEventBusConfig.LOGIN_SUCCESS, String::class.java).post(null)
            activity?.finish()
        }
    }
}
