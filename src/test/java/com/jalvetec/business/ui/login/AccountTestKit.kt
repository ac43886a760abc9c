/*
 * Shared steps for the login and account tests, all driving real screens against the stub server.
 * waitUntil is the sync point: it idles the main looper every 20 ms for up to 10 seconds. It then
 * asserts the condition, using the latest toast as the failure message. toastShows builds on it.
 * loginWithPassword goes through userApi alone and ends in keepLogin, so later screens find a
 * logged-in account. eulaAccepted must run before any screen that needs the SDKs started.
 */
package com.jalvetec.business.ui.login

import android.os.Looper
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.model.LoginBean
import com.jalvetec.business.tap
import com.jalvetec.business.ui.dialog.EULATipsDialog
import com.jalvetec.business.ui.guide.GuideBannerActivity
import com.jalvetec.laihuacommon.http.RetrofitMgr
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.jalvetec.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Idles the main looper until the condition holds: the API answers on OkHttp threads. */
internal fun waitUntil(condition: () -> Boolean) {
    // Past this 10-second deadline the loop stops and the assertion below fails with whatever
    // toast was last shown.
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        // Idling runs the callbacks that the OkHttp threads posted to the main thread. The sleep
        // gives those background threads time to answer.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    // The latest toast tells what the screen answered instead.
    assertTrue(ShadowToast.getTextOfLatestToast()?.toString(), condition())
}

/** The first start's EULA accepted on the guide banner, as a new user does: the SDKs start and UMeng records the install channel. */
internal fun eulaAccepted() {
    val banner = Robolectric.buildActivity(GuideBannerActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    banner.supportFragmentManager.fragments.filterIsInstance<EULATipsDialog>().single().binding.tvEulaOk.tap()
}

/**
 * Passes only when the newest toast has exactly this text, so an earlier toast with the same text
 * does not count once a newer one replaces it.
 */
internal fun toastShows(text: String) {
    waitUntil { ShadowToast.getTextOfLatestToast()?.toString() == text }
}

/** A code other than the one sent. */
internal fun wrongCode(code: String) = "%04d".format((code.toInt() + 1) % 10_000)

/**
 * A getter, so each use builds a new proxy from the shared commonRetrofit.
 */
internal val userApi: JalveTecApi.UserApi get() = RetrofitMgr.commonRetrofit.create(JalveTecApi.UserApi::class.java)

/** Keeps an account as the login screens do. */
internal fun keepLogin(bean: LoginBean) {
    // Saves the id and the full LoginBean the same way the screens store a login.
    // AccountUtils.hasLogin and AccountMgr.getAccountInfo then see this account.
    AccountUtils.saveUserId(bean.id)
    AccountMgr.saveAccountInfo(bean)
}

/** An account with this phone and password, made through the API and logged in. */
internal fun loginWithPassword(phone: String, password: String) = runBlocking {
    // The order matters. A code is requested, then verified with the code the stub server recorded
    // for this phone. resetPassword in "find" mode then sets the password, and only after that can
    // loginPassword succeed. data!! throws if the login returns no bean.
    userApi.getVerifyCode(phone)
    userApi.verifyPhoneCode(phone, StubServer.lastCode(phone), channelId = "test")
    userApi.resetPassword("find", phone, password)
    keepLogin(userApi.loginPassword(phone, password, "test", "1", "0", "app").data!!)
}
