/*
 * Drives the logged-in account screens through their views against one stub server: change and
 * reset password, verify phone, logout, account cancellation, and an expired login. Each test
 * accepts the EULA and clears any local login. It then creates its own account with
 * loginWithPassword on its own phone number. Results are checked three ways: by toasts, by
 * AccountUtils.hasLogin, and straight against the server through userApi. Screens chained by
 * intents are rebuilt from the intents their parent started. Activity results are delivered by
 * hand.
 */
package com.jalvetec.business.ui.mine

import android.app.Activity
import android.app.Application
import android.app.Instrumentation
import android.content.Intent
import android.content.pm.ActivityInfo
import android.text.method.PasswordTransformationMethod
import com.jalvetec.business.R
import com.jalvetec.business.tap
import com.jalvetec.business.ui.HomeActivity
import com.jalvetec.business.ui.dialog.ConfirmDialogFragment
import com.jalvetec.business.ui.login.LoginActivity
import com.jalvetec.business.ui.login.eulaAccepted
import com.jalvetec.business.ui.login.loginWithPassword
import com.jalvetec.business.ui.login.toastShows
import com.jalvetec.business.ui.login.userApi
import com.jalvetec.business.ui.login.waitUntil
import com.jalvetec.business.ui.login.wrongCode
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.http.StubServerRule
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.jalvetec.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers

/** The logged-in account jobs: change and reset password, verify phone, log out, cancel account, an expired login. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    /**
     * Shared by every test in the class, which is why each test uses a different phone.
     */
    companion object {
        @ClassRule
        @JvmField
        val server = StubServerRule()
    }

    /**
     * Starts each test with the SDKs up and no local login.
     */
    @Before
    fun loggedOut() {
        eulaAccepted()
        AccountUtils.clearAccountInfo()
    }

    /**
     * Only asks the server whether this password logs in. It stores nothing locally.
     */
    private fun passwordWorks(phone: String, password: String) =
        runBlocking { userApi.loginPassword(phone, password, "test", "1", "0", "app").isSuccess() }

    @Test
    fun changePasswordNeedsTheOldOne() {
        val phone = "13900002011"
        loginWithPassword(phone, "secret1")
        val activity = Robolectric.buildActivity(ChangePwdActivity::class.java).setup().get()
        val b = (activity.supportFragmentManager.findFragmentById(R.id.fl_container) as ChangePwdFragment).binding
        // A wrong old password, so the server refuses the change and the screen stays open.
        b.etOldPwd.setText("secret9")
        b.etNewPwd.setText("secret2")
        // the eye shows the typed password at the first tap
        b.ivNewPwdVisible.tap()
        assertFalse(b.etNewPwd.transformationMethod is PasswordTransformationMethod)
        b.btnConfirmChange.tap()
        toastShows("原密码错误")
        assertFalse(activity.isFinishing)

        b.etOldPwd.setText("secret1")
        b.btnConfirmChange.tap()
        waitUntil { activity.isFinishing }
        toastShows(activity.getString(R.string.change_password_success))
        // Confirmed on the server: the new password now logs in.
        assertTrue(passwordWorks(phone, "secret2"))
    }

    @Test
    fun resetPasswordTakesTheCodeSentToTheBoundPhone() {
        val phone = "13900002021"
        loginWithPassword(phone, "secret1")
        val activity = Robolectric.buildActivity(ChangePwdActivity::class.java).setup().get()
        (activity.supportFragmentManager.findFragmentById(R.id.fl_container) as ChangePwdFragment).binding.tvForgetPwd.tap()
        // Tapping the forgot link swaps the container to ResetPwdFragment. The swap is awaited
        // before its binding is read.
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.fl_container) is ResetPwdFragment }
        val b = (activity.supportFragmentManager.findFragmentById(R.id.fl_container) as ResetPwdFragment).binding
        // The tip masks the bound phone, keeping the first three and last four digits of
        // 13900002021.
        assertTrue(b.tvBindPhoneTips.text.contains("139****2021"))
        b.tvGetVerifyCode.tap()
        toastShows(activity.getString(R.string.register_verify_code_send_success))
        val code = StubServer.lastCode(phone)

        b.etVerifyCode.setText(wrongCode(code))
        b.etNewPwd.setText("secret2")
        b.tvFinish.tap()
        toastShows("验证码错误或已过期")
        assertFalse(activity.isFinishing)

        b.etVerifyCode.setText(code)
        b.tvFinish.tap()
        waitUntil { activity.isFinishing }
        toastShows(activity.getString(R.string.reset_password_success))
        assertTrue(passwordWorks(phone, "secret2"))
    }

    @Test
    fun verifyPhoneAnswersOkOnlyForTheRightCode() {
        loginWithPassword("13900002031", "secret1")
        val activity = Robolectric.buildActivity(VerifyPhoneActivity::class.java).setup().get()
        val b = activity.binding
        b.tvGetVerifyCode.tap()
        toastShows(activity.getString(R.string.register_verify_code_send_success))
        // After a send the get-code link stays disabled.
        assertFalse(b.tvGetVerifyCode.isEnabled)
        val code = StubServer.lastCode("13900002031")
        // Three digits leave the next button disabled.
        b.etVerifyCode.setText(code.take(3))
        assertFalse(b.tvNextStep.isEnabled)

        b.etVerifyCode.setText(wrongCode(code))
        b.tvNextStep.tap()
        toastShows("验证码错误或已过期")
        assertFalse(activity.isFinishing)

        b.etVerifyCode.setText(code)
        b.tvNextStep.tap()
        waitUntil { activity.isFinishing }
        // The screen answers RESULT_OK only after the right code, which is how callers such as the
        // cancel-account screen learn the phone is verified.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        toastShows(activity.getString(R.string.verify_success))
    }

    @Test
    fun logoutInSettingsDropsTheLoginAndItsSession() {
        loginWithPassword("13900002051", "secret1")
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        activity.binding.tvLogout.tap()
        // Logout waits for the confirm dialog's positive button.
        activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialogFragment>().single().binding.positive.tap()
        toastShows("退出登录成功")
        assertTrue(activity.isFinishing)
        assertFalse(AccountUtils.hasLogin())
        // After logout the server answers 403 to the old session, so the logout ended it on the
        // server and not just locally.
        assertEquals(403, runBlocking { userApi.getUserInfo().code })
    }

    @Test
    fun cancelAccountFromSettingsAfterVerifyingThePhone() {
        val phone = "13900002061"
        loginWithPassword(phone, "secret1")
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        setting.binding.itemAccountSecurity.tap()
        // Each screen is built from the intent its parent started, so any extras the parent puts
        // in reach the child.
        val security = Robolectric.buildActivity(AccountSecurityActivity::class.java, shadowOf(setting).nextStartedActivity).setup().get()
        security.binding.tvCancelAccount.tap()
        val cancel = Robolectric.buildActivity(CancelAccountActivity::class.java, shadowOf(security).nextStartedActivity).setup().get()
        assertTrue(cancel.binding.tvCurrAccount.text.contains(phone))
        // 确认注销 shows only once the phone is verified.
        assertFalse(cancel.binding.tvConfirmCancelAccount.isShown)
        cancel.binding.tvKnowRiskAndContinue.tap()
        // Verification starts for a result, under REQUEST_CODE_VERIFY_PHONE.
        val forResult = shadowOf(cancel).nextStartedActivityForResult
        assertEquals(REQUEST_CODE_VERIFY_PHONE, forResult.requestCode)
        val verify = Robolectric.buildActivity(VerifyPhoneActivity::class.java, forResult.intent).setup().get()
        verify.binding.tvGetVerifyCode.tap()
        toastShows(verify.getString(R.string.register_verify_code_send_success))
        verify.binding.etVerifyCode.setText(StubServer.lastCode(phone))
        verify.binding.tvNextStep.tap()
        waitUntil { verify.isFinishing }
        // Robolectric does not pass results between separately built activities. The verify
        // screen's result code is handed to the cancel screen by hand, and that makes the confirm
        // row appear.
        shadowOf(cancel).receiveResult(forResult.intent, shadowOf(verify).resultCode, null)
        assertTrue(cancel.binding.llConfirmCancelAccount.isShown)

        cancel.binding.tvConfirmCancelAccount.tap()
        // The login clears once the server accepts the cancellation, and that comes before the
        // success toast check.
        waitUntil { !AccountUtils.hasLogin() }
        toastShows(cancel.getString(R.string.cancel_account_success))
        val home = shadowOf(cancel).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        // singleTask: the one home comes forward and the account screens above it close
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, cancel.packageManager.resolveActivity(home, 0)!!.activityInfo.launchMode)
        // The cancelled account no longer logs in on the server.
        assertFalse(passwordWorks(phone, "secret1"))
    }

    /** AppContext wraps the JVM's first Application; what it starts is kept by that Application's instrumentation. */
    private fun startedThroughAppContext(): Intent? {
        // Follows the Application's base context to its main thread and on to its instrumentation.
        // The Robolectric shadow of that instrumentation records activities started through
        // AppContext.
        val thread = ReflectionHelpers.getField<Any>((AppContext.baseContext as Application).baseContext, "mMainThread")
        val instrumentation = ReflectionHelpers.callInstanceMethod<Instrumentation>(thread, "getInstrumentation")
        return ReflectionHelpers.callInstanceMethod<Intent?>(Shadow.extract<Any>(instrumentation), "getNextStartedActivity")
    }

    @Test
    fun anExpiredLoginClearsTheAccountAndOpensLogin() {
        // The same phone is never reused, so deleting this account affects no other test.
        loginWithPassword("13900002041", "secret1")
        // The account is cancelled elsewhere: its session is gone.
        runBlocking { userApi.deleteUser() }
        val activity = Robolectric.buildActivity(ChangePwdActivity::class.java).setup().get()
        val b = (activity.supportFragmentManager.findFragmentById(R.id.fl_container) as ChangePwdFragment).binding
        b.etOldPwd.setText("secret1")
        b.etNewPwd.setText("secret2")
        b.btnConfirmChange.tap()
        // Any authenticated call now fails. The app clears the login and shows the reset-login
        // toast.
        toastShows(activity.getString(R.string.reset_login))
        assertFalse(AccountUtils.hasLogin())
        val started = startedThroughAppContext()!!
        // The intent names LoginActivity by action, not by component. Resolving it through the
        // package manager must still land on LoginActivity.
        assertEquals("com.jalvetec.business.ui.login.LoginActivity", started.action)
        assertEquals(LoginActivity::class.java.name,
            activity.packageManager.resolveActivity(started, 0)?.activityInfo?.name)
    }
}
