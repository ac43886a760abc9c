package com.jalvetec.laihuacommon.utils

import android.os.Looper
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.base.TestApplication
import com.jalvetec.laihuacommon.http.ReceiveCookieInterceptor
import com.jalvetec.laihuacommon.mode.BaseResultData
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class AccountUtilsTest {

    @Test
    fun loginSurvivesRestartAndAnExpiredLoginClearsIt() {
        assertFalse(AccountUtils.hasLogin())
        AccountUtils.saveUserId(42L)
        // The session cookie arrives on a response through the app's interceptor; the last
        // interceptor answers in place of the server.
        OkHttpClient.Builder()
            .addInterceptor(ReceiveCookieInterceptor())
            .addInterceptor { chain ->
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").header("set-cookie", "SESSION=abc; Path=/; HttpOnly").body("".toResponseBody()).build()
            }
            .build().newCall(Request.Builder().url("http://localhost/user/login").build()).execute()

        AccountUtils.init() // as BaseApplication does on the next start
        assertTrue(AccountUtils.hasLogin())
        assertEquals(42L, AccountUtils.getUserId())
        assertEquals("SESSION=abc; Path=/", AccountUtils.getCookieString())

        // An API answer with code 403 logs the user out.
        BaseViewModel().request({ BaseResultData<String?>(null, 403, "登录失效", 0) }, {})
        shadowOf(Looper.getMainLooper()).idle()
        AccountUtils.init()
        assertFalse(AccountUtils.hasLogin())
        assertEquals("", AccountUtils.getCookieString())
    }
}
