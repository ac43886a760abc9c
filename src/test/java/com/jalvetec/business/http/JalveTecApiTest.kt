/*
 * Runs the app's Retrofit API interfaces against a stub server shared by the class, with a plain
 * Application in place of the manifest's one. Each test uses its own phone number and reads the
 * issued SMS code from the stub server. The tests check the error codes, the session cookie, cloud
 * documents and VIP orders.
 */
package com.jalvetec.business.http

import android.app.Application
import com.jalvetec.business.model.LoginBean
import com.jalvetec.business.ui.login.waitUntil
import com.jalvetec.business.ui.mine.vip.enum_.VipType
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.base.mApplication
import com.jalvetec.laihuacommon.http.RetrofitMgr
import com.jalvetec.laihuacommon.http.StubServerRule
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.jalvetec.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The API rules the account, cloud and VIP jobs rest on, through the app's Retrofit against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JalveTecApiTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StubServerRule()
    }

    /**
     * Each read creates a new proxy, but all of them come from commonRetrofit and so share its
     * client and interceptors.
     */
    private val user get() = RetrofitMgr.commonRetrofit.create(JalveTecApi.UserApi::class.java)
    private val doc get() = RetrofitMgr.commonRetrofit.create(JalveTecApi.DocApi::class.java)
    private val vip get() = RetrofitMgr.commonRetrofit.create(JalveTecApi.VipApi::class.java)

    @Before
    fun setUp() {
        // mApplication is set to the test's Application before any request, since the manifest
        // application is not used here.
        mApplication = RuntimeEnvironment.getApplication()
    }

    /**
     * Asks for a code, then logs in with the code the stub server last issued for that phone.
     */
    private suspend fun login(phone: String): BaseResultData<LoginBean?> {
        user.getVerifyCode(phone)
        return user.loginVerifyCode(phone, StubServer.lastCode(phone), null, "test", "1", "0", "app")
    }

    @Test
    fun smsLoginRefusesAWrongCodeAndKeepsTheSession() = runBlocking {
        val phone = "13900000001"
        assertTrue(user.getVerifyCode(phone).isSuccess())
        val code = StubServer.lastCode(phone)
        // The code gets one added and is kept to six digits, so the wrong code differs from the
        // real one but has the right form. For example, 000123 gives 000124, and 999999 wraps to
        // 000000.
        val wrong = (code.toInt() + 1).toString().padStart(6, '0').takeLast(6)
        // The failed try answers 1003 and must not use up the real code, as the next login shows.
        assertEquals(1003, user.loginVerifyCode(phone, wrong, null, "test", "1", "0", "app").code)

        val login = user.loginVerifyCode(phone, code, null, "test", "1", "0", "app")
        assertEquals(200, login.code)
        // ReceiveCookieInterceptor kept the session; AddBaseParamsInterceptor sends it back.
        assertTrue(AccountUtils.getCookieString().contains("JSESSIONID="))
        assertEquals(phone, user.getUserInfo().data?.phone)
        // A code is used up by the login.
        assertEquals(1003, user.loginVerifyCode(phone, code, null, "test", "1", "0", "app").code)
    }

    @Test
    fun passwordIsSetOnlyAfterPhoneVerification() = runBlocking {
        val phone = "13900000002"
        // Without a verified code the reset is refused with 1006, and verifyPhoneCode is what
        // allows it.
        assertEquals(1006, user.resetPassword("find", phone, "secret1").code)
        user.getVerifyCode(phone)
        assertTrue(user.verifyPhoneCode(phone, StubServer.lastCode(phone), channelId = "test").isSuccess())
        assertTrue(user.resetPassword("find", phone, "secret1").isSuccess())

        // A wrong password at login answers 1002, and a wrong old password while editing answers
        // 1005.
        assertEquals(1002, user.loginPassword(phone, "secret2", "test", "1", "0", "app").code)
        assertTrue(user.loginPassword(phone, "secret1", "test", "1", "0", "app").isSuccess())
        assertEquals(1005, user.userPassword("edit", phone, oldpsw = "secret2", psw = "secret3").code)
        assertTrue(user.userPassword("edit", phone, oldpsw = "secret1", psw = "secret3").isSuccess())
        assertTrue(user.loginPassword(phone, "secret3", "test", "1", "0", "app").isSuccess())
    }

    @Test
    fun deletedCloudDocumentIsGoneFromTheList() = runBlocking {
        login("13900000003")
        // The id is a single space, and each upload gets its own returned id.
        fun form(title: String) = FormBody.Builder().add("data", "{\"name\":\"$title\"}").add("title", title)
            .add("thumbnailUrl", "upload/cover.png").add("pages", "2").add("id", " ").build()
        val first = doc.requestUpLoad(form("一")).data!!.id!!
        val second = doc.requestUpLoad(form("二")).data!!.id!!
        assertEquals(2, doc.requestCloudList(1, 20).total)

        assertTrue(doc.requestDelete(first).isSuccess())
        val list = doc.requestCloudList(1, 20)
        assertEquals(listOf(second), list.data!!.map { it.id })
        assertEquals(1, list.total)
        // The deleted id's detail answers 404, while the other document is untouched.
        assertEquals(404, doc.requestCloudDetail(first).code)
        assertEquals("二", doc.requestCloudDetail(second).data?.title)
    }

    @Test
    fun forbiddenAnswerClearsTheLogin() {
        runBlocking {
            val bean = login("13900000004").data!!
            AccountUtils.saveUserId(bean.id)
            // A cancelled account's session is gone with it.
            assertTrue(user.deleteUser().isSuccess())
        }
        assertTrue(AccountUtils.hasLogin())
        // The request runs through BaseViewModel.requestLiveData outside runBlocking. code stays 0
        // until the LiveData posts, which is what waitUntil waits for.
        val result = object : BaseViewModel() {}.requestLiveData({ user.getUserInfo() }, handleFailure = true)
        var code = 0
        result.observeForever { code = it.code }
        waitUntil { code != 0 }
        assertEquals(403, code)
        assertFalse(AccountUtils.hasLogin())
        assertEquals("", AccountUtils.getCookieString())
    }

    @Test
    fun orderStaysUnpaidUntilThePaymentIsMade() = runBlocking {
        login("13900000005")
        val plan = vip.getPresentVipList().data!!.first()!!
        // The order uses the first listed plan, and its price must carry over unchanged.
        val order = vip.vipOrder(plan.month, plan.id, 2, null, "test", "1", "0", "app").data!!
        assertEquals(plan.price, order.price)
        // An unpaid order answers 1007, and the session stays NORMAL until markPaid.
        assertEquals(1007, vip.checkPayFinishedState(order.tradeNo!!).code)
        assertEquals(VipType.NORMAL, vip.updateSession()!!.data.vipType)

        assertTrue(StubServer.markPaid(order.tradeNo!!))
        assertTrue(vip.checkPayFinishedState(order.tradeNo!!).isSuccess())
        val session = vip.updateSession()!!.data
        assertEquals(VipType.PERSON_VIP, session.vipType)
        // After payment the session reports the personal VIP tier with 9999 PDF pages.
        assertEquals(9999, session.pdfPages)
    }
}
