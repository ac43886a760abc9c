/*
 * Hosts two login fragments in one container, showing one and hiding the other, and drives the
 * login flow from LoginViewModel results. initData clears stored account info and asks the view
 * model for a JiGuang token. When that token arrives, the activity requests one-key login with it,
 * the channel, a callback flag and the package name. A non-null login result either announces
 * success through LiveEventBus or opens BindPhoneActivity, and the activity then finishes.
 */
package com.jalvetec.business.ui.login

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.business.R
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.databinding.ActivityLoginLayoutBinding
import com.jalvetec.business.ui.web.WebActivity
import com.jalvetec.laihuacommon.base.BaseVmActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuacommon.utils.NetWorkUtils
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.constants.CacheKey
import com.jalvetec.laihuapublic.constants.LiveEventBusConfig
import com.jalvetec.laihuapublic.utils.ToastUtils
import com.umeng.analytics.AnalyticsConfig
import com.umeng.socialize.UMShareAPI

class LoginActivity: BaseVmActivity<ActivityLoginLayoutBinding, LoginViewModel>() {

    /**
     * Set by switchFragment and read by onKeyDown, so switchFragment must run in initView before
     * any back key press is handled.
     */
    private lateinit var currentShowFragment: Fragment

    lateinit var loginPasswordFragment: LoginPasswordFragment
    lateinit var loginVerifyCodeFragment: LoginVerifyCodeFragment

    /**
     * These tags let initView find the fragments that the fragment manager restored after
     * recreation, so no second copies are created.
     */
    private val LOGIN_VERIFY_CODE_FRAGMENT = "loginVerifyCodeFragment"
    private val LOGIN_PASSWORD_FRAGMENT = "LoginPasswordFragment"

    override fun getNaviteColor(): NaviteColor = NaviteColor.TRANSPARENT

    override fun getViewBinding(): ActivityLoginLayoutBinding = ActivityLoginLayoutBinding.inflate(layoutInflater)

    override fun initViewModelClass(): Class<LoginViewModel> = LoginViewModel::class.java

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        activityConfig.applyLiveDataBus = true
    }

    /**
     * Stored account info is cleared on every creation of this screen before the token request
     * starts the chain that mJiGuangTokenObserver continues.
     */
    override fun initData() {
        AccountMgr.clearAccountInfo()
        viewModel.requestJiGuangToken(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // After recreation the fragments are looked up by tag, and the casts throw if either
            // tag is missing from the fragment manager.
            loginVerifyCodeFragment = supportFragmentManager.findFragmentByTag(LOGIN_VERIFY_CODE_FRAGMENT) as LoginVerifyCodeFragment
            loginPasswordFragment = supportFragmentManager.findFragmentByTag(LOGIN_PASSWORD_FRAGMENT) as LoginPasswordFragment
        } else {
            loginVerifyCodeFragment = LoginVerifyCodeFragment()
            loginPasswordFragment = LoginPasswordFragment()
        }

        // addFragment skips fragments that are already added, so restored fragments are not added
        // a second time.
        addFragment(loginVerifyCodeFragment, LOGIN_VERIFY_CODE_FRAGMENT)
        addFragment(loginPasswordFragment, LOGIN_PASSWORD_FRAGMENT)

        // The verify-code fragment is shown first, also after recreation.
        switchFragment(loginVerifyCodeFragment)

        viewModel.mOneKeyLoginStatusCodeObserver.observe(this) {
            // 3: the phone number could not be obtained for one-key login
            if (it == 3) {
                ToastUtils.show("无法获取手机号，请使用其他方式登录")
            }
        }

        viewModel.mJiGuangTokenObserver.observe(this) {
            if (it != null) {
                val callBack: String
                // The flag is "1" only for the first token received while SENSORDATA_CALLBACK is
                // unset or false. Storing true here makes every later request send "0".
                if (!SPUtils.getBoolean(CacheKey.SENSORDATA_CALLBACK, false)) {
                    SPUtils.putBoolean(CacheKey.SENSORDATA_CALLBACK, true)
                    callBack = "1"
                } else {
                    callBack = "0"
                }
                viewModel.requestOneKeyLogin(it,
                    AnalyticsConfig.getChannel(this),
                    callBack,
                    packageName ?: "com.jalvetec.present")
            }
        }

        // Null values are ignored. For a login, AccountMgr.isBindPhone chooses between the success
        // broadcast and BindPhoneActivity, and the activity finishes in both cases.
        viewModel.mLoginLiveData.observe(this) {
            if (it != null) {
                if (AccountMgr.isBindPhone()) {
                    ToastUtils.show("登录成功")
                    LiveEventBus.get(LiveEventBusConfig.LOGIN_SUCCESS, String::class.java).post(null)
                } else {
                    startActivity(Intent(this@LoginActivity, BindPhoneActivity::class.java))
                }
                finish()
            }
        }
    }

    private fun addFragment(fragment: Fragment, tag: String) {
        if (!fragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, tag)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Only the type of targetFragment picks the branch, so any fragment that is not a
     * LoginVerifyCodeFragment shows the password fragment. commitNow applies the change
     * synchronously, before currentShowFragment is updated.
     */
    fun switchFragment(targetFragment: Fragment) {
        supportFragmentManager.beginTransaction().run {
            if (targetFragment is LoginVerifyCodeFragment) {
                show(loginVerifyCodeFragment)
                hide(loginPasswordFragment)
            } else {
                hide(loginVerifyCodeFragment)
                show(loginPasswordFragment)
            }
            commitNowAllowingStateLoss()
            currentShowFragment = targetFragment
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes activity results on to UMShareAPI so that its callbacks receive them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    fun gotoWebActivity(url: String, title: String) {
        // With no active network the method shows a toast and returns without starting
        // WebActivity.
        if (!NetWorkUtils.isActiveNetwork()) {
            ToastUtils.show(R.string.network_disable)
            return
        }
        val intent = Intent(this, WebActivity::class.java).apply {
            putExtra("extra_web_url", url)
            putExtra("extra_web_title", title)
        }
        if (Build.VERSION.SDK_INT >= 16) {
            startActivity(intent, null)
        } else {
            startActivity(intent)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back on the password fragment is consumed and switches to the verify-code fragment.
            // On the verify-code fragment, or for other keys, the default handling runs.
            if (currentShowFragment == loginPasswordFragment) {
                switchFragment(loginVerifyCodeFragment)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
