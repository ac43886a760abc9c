/*
 * Drives LoginActivity's SMS, password, one-click and WeChat logins, plus the bind-phone and
 * forgot-password screens, through their views against one stub server. Each test starts logged
 * out with the EULA accepted. Some tests first create their account through the API with
 * loginWithPassword and then clear it locally. One-click and WeChat login depend on test results
 * injected into JVerificationInterface and UMShareAPI, and these are reset to null after every
 * test. Every network answer is awaited with waitUntil or toastShows, because replies arrive on
 * OkHttp threads.
 */
package com.jalvetec.business.ui.login

import cn.jiguang.verifysdk.api.JVerificationInterface
import com.jalvetec.business.R
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.tap
import com.jalvetec.laihuacommon.http.StubServerRule
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.jalvetec.stubserver.StubServer
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Logging in through LoginActivity's fragments, the bind-phone and forgot-password screens, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {

    /**
     * A class rule, so every test in the class shares one stub server. Each test therefore uses
     * its own phone number.
     */
    companion object {
        @ClassRule
        @JvmField
        val server = StubServerRule()
    }

    /**
     * Accepting the EULA first starts the SDKs. Clearing the account afterwards makes every test
     * begin logged out, even if an earlier test left a login behind.
     */
    @Before
    fun loggedOut() {
        eulaAccepted()
        AccountUtils.clearAccountInfo()
    }

    @After
    fun standInsUnavailable() {
        JVerificationInterface.setTokenForTest(null)
        UMShareAPI.setAuthResultForTest(SHARE_MEDIA.WEIXIN, null)
    }

    @Test
    fun smsLoginNeedsAnElevenDigitPhoneAndTheCodeSentToIt() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val b = activity.loginVerifyCodeFragment.binding
        // With empty fields neither sending nor logging in can start.
        assertFalse(b.tvLoginGetCode.isEnabled || b.btnLogin.isEnabled)
        // Ten digits keep the get-code link disabled. The eleventh digit on the next line enables
        // it.
        b.edLoginAccount.setText("1390000101")
        assertFalse(b.tvLoginGetCode.isEnabled)
        b.edLoginAccount.setText("13900001011")
        assertTrue(b.tvLoginGetCode.isEnabled)
        b.tvLoginGetCode.tap()
        toastShows(activity.getString(R.string.register_verify_code_send_success))
        // The phone went RSA-encrypted: the stub server matches the code alone.
        val code = StubServer.lastCode("13900001011")

        // The privacy box is ticked before any login tap, so the failures below come from the code
        // and not from the missing consent.
        b.cbPrivacy.tap()
        // wrongCode differs from the sent code, so the server rejects it and no account is stored.
        b.edLoginCode.setText(wrongCode(code))
        b.btnLogin.tap()
        toastShows("验证码错误或已过期")
        assertFalse(AccountUtils.hasLogin())

        b.edLoginCode.setText(code)
        assertTrue(b.btnLogin.isEnabled)
        b.btnLogin.tap()
        // The activity finishes once the login is stored. The success toast is checked after that.
        waitUntil { activity.isFinishing }
        toastShows("登录成功")
        assertTrue(AccountUtils.hasLogin())
        assertEquals("13900001011", AccountMgr.getAccountInfo()?.phone)
    }

    @Test
    fun passwordLoginRefusesAWrongPassword() {
        // The account exists on the server with "secret1", but the local login is cleared so the
        // screen starts logged out.
        loginWithPassword("13900001021", "secret1")
        AccountUtils.clearAccountInfo()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Switches from the SMS fragment to the password fragment.
        activity.loginVerifyCodeFragment.binding.tvChangeLogin.tap()
        val b = activity.loginPasswordFragment.binding
        b.edLoginAccount.setText("13900001021")
        // A five-character password leaves the login button disabled.
        b.edLoginPassword.setText("12345")
        assertFalse(b.btnLogin.isEnabled)

        // "secret2" passes the length check but is wrong, so the server refuses it.
        b.edLoginPassword.setText("secret2")
        b.btnLogin.tap()
        toastShows("账号或密码错误")
        assertFalse(AccountUtils.hasLogin())

        b.edLoginPassword.setText("secret1")
        b.btnLogin.tap()
        waitUntil { activity.isFinishing }
        assertTrue(AccountUtils.hasLogin())
    }

    @Test
    fun oneClickLoginIsUnavailableUntilTheOperatorGivesAToken() {
        val without = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitUntil { true }
        assertFalse(without.isFinishing)

        // A stub-server token for this phone makes the newly built LoginActivity log in by itself
        // and finish, with no tap.
        JVerificationInterface.setTokenForTest(StubServer.oneKeyToken("13900001031"))
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitUntil { activity.isFinishing }
        assertTrue(AccountUtils.hasLogin())
        assertEquals("13900001031", AccountMgr.getAccountInfo()?.phone)
    }

    @Test
    fun thirdPartyLoginWithoutAPhoneGoesToBindOneAndLeavingLogsOut() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val b = activity.loginVerifyCodeFragment.binding
        b.cbPrivacy.tap()
        // With no WeChat auth result set, the tap only raises the install-WeChat toast.
        b.ivLoginWechat.tap()
        toastShows("请先安装微信客户端")
        assertFalse(AccountUtils.hasLogin())

        // This auth result carries an openid and unionid but no phone, so the platform login leads
        // on to binding one.
        UMShareAPI.setAuthResultForTest(SHARE_MEDIA.WEIXIN, mapOf("name" to "微信用户", "gender" to "男",
            "iconurl" to "", "openid" to "wx-open-1041", "unionid" to "wx-union-1041"))
        b.ivLoginWechat.tap()
        waitUntil { activity.isFinishing }
        assertTrue(AccountUtils.hasLogin())
        // The login is kept at first, and BindPhoneActivity is the next screen started.
        assertEquals(BindPhoneActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // Destroying the bind screen before a phone is bound logs the account out and clears its
        // info.
        Robolectric.buildActivity(BindPhoneActivity::class.java).setup().destroy()
        assertFalse(AccountUtils.hasLogin())
        assertNull(AccountMgr.getAccountInfo())
    }

    @Test
    fun bindPhoneTakesOnlyTheCodeSentToThatPhone() {
        // A QQ platform login made straight through the API and kept locally gives an account with
        // no phone for the bind screen.
        runBlocking {
            keepLogin(userApi.loginPlatform(mutableMapOf("platform" to "qq", "usid" to "qq-1051", "name" to "QQ用户")).data!!)
        }
        val controller = Robolectric.buildActivity(BindPhoneActivity::class.java).setup()
        val activity = controller.get()
        val b = activity.binding
        // Ten digits keep the get-code button disabled.
        b.edBindPhoneAccount.setText("1390000105")
        assertFalse(b.btnBindGetCode.isEnabled)
        b.edBindPhoneAccount.setText("13900001051")
        b.btnBindGetCode.tap()
        toastShows(activity.getString(R.string.register_verify_code_send_success))
        val code = StubServer.lastCode("13900001051")

        // A wrong code keeps the screen open.
        b.edBindPhoneVerifyCode.setText(wrongCode(code))
        b.btnBindPhoneNext.tap()
        toastShows("验证码错误或已过期")
        assertFalse(activity.isFinishing)

        b.edBindPhoneVerifyCode.setText(code)
        b.btnBindPhoneNext.tap()
        waitUntil { activity.isFinishing }
        toastShows(activity.getString(R.string.account_phone_bind_success))
        controller.destroy()
        assertTrue(AccountUtils.hasLogin())
        // The server now returns the bound phone for the logged-in account.
        assertEquals("13900001051", runBlocking { userApi.getUserInfo().data?.phone })
    }

    @Test
    fun forgotPasswordChecksThePhoneThenSetsANewPassword() {
        // Creates the account on the server, then clears it locally, since the forgot-password
        // flow starts logged out.
        loginWithPassword("13900001061", "secret1")
        AccountUtils.clearAccountInfo()
        val activity = Robolectric.buildActivity(ForgetPwdActivity::class.java).setup().get()
        val b = activity.binding
        // With an empty phone field the next button starts disabled.
        assertFalse(b.btnForgetPwdNext.isEnabled)
        // An eleven-digit number beginning with 2 is refused as a bad phone number before any
        // server check.
        b.edForgetPwdAccount.setText("23900001061")
        b.btnForgetPwdNext.tap()
        toastShows(activity.getString(R.string.phone_num_error))
        // A well-formed but unregistered number is refused as not registered, and the screen stays
        // on step 0.
        b.edForgetPwdAccount.setText("13900001069")
        b.btnForgetPwdNext.tap()
        toastShows(activity.getString(R.string.account_phone_not_reg))
        assertEquals(0, activity.stepCount)

        b.edForgetPwdAccount.setText("13900001061")
        b.btnForgetPwdNext.tap()
        // Only a registered phone moves the screen to step 1, where the phone field is hidden and
        // the code and password fields take over.
        waitUntil { activity.stepCount == 1 }
        assertFalse(b.edForgetPwdAccount.isShown)
        b.btnForgetGetCode.tap()
        toastShows(activity.getString(R.string.register_verify_code_send_success))
        b.edForgetPwdVerifyCode.setText(StubServer.lastCode("13900001061"))
        b.edForgetPwdPwd.setText("secret2")
        b.btnForgetPwdNext.tap()
        waitUntil { activity.isFinishing }
        toastShows(activity.getString(R.string.reset_pwd_success_and_go_login))
        // The server now accepts the new password.
        runBlocking { assertTrue(userApi.loginPassword("13900001061", "secret2", "test", "1", "0", "app").isSuccess()) }
    }
}
