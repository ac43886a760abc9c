/*
 * Tests buying VIP against the stub server. It logs in by verify code, opens the VIP page from the
 * mine page, and places WeChat or Alipay orders from the pay sheet. WeChat's answer is set with
 * setPayResultForTest and delivered by building the entry activity from the intent it starts, and
 * the @After hook resets it. Orders stay unpaid unless StubServer.markPaid is called, so only the
 * last test sees the success dialog, the account turn personal VIP and the VIP template open in
 * the editor. poll counts the fixed waits of the app's result check.
 */
package com.jalvetec.business.ui.mine.vip

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import com.jalvetec.business.R
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.tap
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.tap
import com.jalvetec.business.ui.HomeActivity
import com.jalvetec.business.ui.adapter.HomeAdapter
import com.jalvetec.business.ui.template.TemplateEditActivity
import com.jalvetec.business.ui.template.TemplatePreViewActivity
import com.jalvetec.business.ui.login.toastShows
import com.jalvetec.business.ui.login.waitUntil
import com.jalvetec.business.ui.mine.MineActivity
import com.jalvetec.business.ui.mine.vip.dialog.PayBottomDialog
import com.jalvetec.business.ui.mine.vip.dialog.TemplateVipDialog
import com.jalvetec.business.ui.mine.vip.dialog.VipPaySuccessDialog
import com.jalvetec.business.ui.mine.vip.enum_.VipType
import com.jalvetec.business.wxapi.WXPayEntryActivity
import com.jalvetec.laihuacommon.http.RetrofitMgr
import com.jalvetec.laihuacommon.http.StubServerRule
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.jalvetec.stubserver.StubServer
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import okhttp3.OkHttpClient
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The VIP page lists the plans, an order is placed and stays unpaid unless the test pays it;
 * the personal-VIP template of the home feed asks for VIP until then.
 */
@RunWith(RobolectricTestRunner::class)
class VipPayTest {

    /**
     * One stub server for the class, so orders, codes and accounts from one test are still held
     * there during the next.
     */
    companion object {
        @ClassRule
        @JvmField
        val server = StubServerRule()
    }

    /**
     * Runs after every test, so a pay result set in one test does not carry into the next.
     */
    @After
    fun weChatNotInstalled() = WXAPIFactory.setPayResultForTest(null, null)

    /**
     * A getter, so every use builds a new API proxy from the current Retrofit.
     */
    private val vip get() = RetrofitMgr.commonRetrofit.create(JalveTecApi.VipApi::class.java)

    /**
     * Logs in through the API rather than the screens. It asks for a code, reads it back from the
     * stub, and stores the ID and account info where the pages read them; runBlocking waits for
     * the suspend calls.
     */
    private fun login(phone: String) = runBlocking {
        val user = RetrofitMgr.commonRetrofit.create(JalveTecApi.UserApi::class.java)
        user.getVerifyCode(phone)
        val bean = user.loginVerifyCode(phone, StubServer.lastCode(phone), null, "test", "1", "0", "app").data!!
        AccountUtils.saveUserId(bean.id)
        AccountMgr.saveAccountInfo(bean)
    }

    /**
     * Opens the VIP page from mine's VIP card (or by [vipPage], with mine open behind it), waits for
     * the plans and opens the pay sheet (立即开通) for the first plan.
     */
    private fun openPaySheet(vipPage: Intent? = null): Triple<MineActivity, VipHomeActivity, PayBottomDialog> {
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        // With no intent given, the VIP card's tap supplies one, so mine is open behind the VIP
        // page either way.
        val intent = vipPage ?: run { mine.binding.csVipLayout.tap(); shadowOf(mine).nextStartedActivity }
        val activity = Robolectric.buildActivity(VipHomeActivity::class.java, intent).setup().get()
        // The sheet is opened only after the stub's two plans are listed, so the button acts on
        // loaded plans.
        waitUntil { (activity.binding.rvVipBuyList.adapter?.itemCount ?: 0) == 2 }
        activity.binding.btnVipPay.tap()
        return Triple(mine, activity, activity.supportFragmentManager.findFragmentByTag("PayBottomDialog") as PayBottomDialog)
    }

    /** Places an order with the pay way at [position] (0 WeChat, 1 Alipay) and waits for its trade number. */
    private fun order(dialog: PayBottomDialog, position: Int): String {
        // Saved so the wait below needs a new trade number, even when the sheet still holds the
        // previous order's.
        val before = dialog.threeNo
        dialog.binding.rvPaySelectList.findViewHolderForAdapterPosition(position)!!.itemView.tap()
        dialog.binding.btnOkPay.tap()
        // The trade number is set once the order request answers; each order is told apart by it.
        waitUntil { dialog.threeNo != null && dialog.threeNo != before }
        return dialog.threeNo!!
    }

    @Test
    fun ordersStayUnpaidAndTheAppSaysSo() {
        login("13900001301")
        val (_, activity, dialog) = openPaySheet()
        // No WeChat client is installed.
        val wxOrder = order(dialog, 0)
        // The toast joins a failure code and a reason.
        waitUntil { ShadowToast.getTextOfLatestToast() == "支付失败-1-未安装微信" }
        // The served Alipay SDK runs here, finds no Alipay client and answers a failure status.
        val aliOrder = order(dialog, 1)
        // The Alipay failure is told apart from the earlier WeChat toast by its ending.
        waitUntil {
            ShadowToast.getTextOfLatestToast().let { it != null && it.startsWith("支付失败") && !it.endsWith("微信") }
        }
        // Asks the server directly about both trade numbers; each must answer code 1007.
        runBlocking { listOf(wxOrder, aliOrder).forEach { assertEquals(1007, vip.checkPayFinishedState(it).code) } }
        assertNull(activity.supportFragmentManager.findFragmentByTag("VipPaySuccessDialog"))
        assertEquals(VipType.NORMAL, AccountMgr.vipType)
    }

    /** WeChat answers the pay request as its client does: it starts the app's entry activity with the answer. */
    private fun weChatAnswers() {
        val app = RuntimeEnvironment.getApplication()
        // The start made by the pay request is recorded on the application's shadow and popped
        // here.
        val answer = shadowOf(app).nextStartedActivity
        // WeChat starts it from its own process.
        assertTrue(app.packageManager.getActivityInfo(answer.component!!, 0).exported)
        Robolectric.buildActivity(WXPayEntryActivity::class.java, answer).create()
    }

    @Test
    fun weChatCancelAndFailureAreToldAndCheckNothing() {
        login("13900001304")
        val (_, _, dialog) = openPaySheet()
        // The user-cancel code is answered for the next request.
        WXAPIFactory.setPayResultForTest(BaseResp.ErrCode.ERR_USER_CANCEL, null)
        order(dialog, 0)
        weChatAnswers()
        toastShows("您已取消支付")
        // A failure code with its message; the toast below joins the two.
        WXAPIFactory.setPayResultForTest(-1, "签名错误")
        order(dialog, 0)
        weChatAnswers()
        toastShows("支付失败-1-签名错误")
        // The dialog flag never got a value, so neither answer led to a pay check.
        assertNull(dialog.orderViewModel.isShowDialog.value)
    }

    /**
     * Runs the main looper's clock on, only while no request is out, until [done]; returns how
     * many 1.5 s waits the result check made (request times are not counted).
     */
    private fun poll(done: () -> Boolean): Long {
        // The client's dispatcher counts requests in flight.
        val http = RetrofitMgr.commonRetrofit.callFactory() as OkHttpClient
        val looper = shadowOf(Looper.getMainLooper())
        val start = SystemClock.uptimeMillis()
        waitUntil {
            looper.idle()
            // The clock moves on only while no call is running, so time spent on requests is not
            // counted; each round first idles to deliver answers.
            if (!done() && http.dispatcher.runningCallsCount() == 0) looper.idleFor(Duration.ofMillis(100))
            done()
        }
        // SystemClock here moves only when the looper is advanced. Ten waits make 15,000 ms, and
        // 15000 / 1500 = 10; extra 100 ms steps under 1.5 s are lost to integer division.
        return (SystemClock.uptimeMillis() - start) / 1500
    }

    @Test
    fun weChatSuccessForAnUnpaidOrderGrantsNothing() {
        login("13900001303")
        val (_, activity, dialog) = openPaySheet()
        WXAPIFactory.setPayResultForTest(BaseResp.ErrCode.ERR_OK, null)
        order(dialog, 0)
        weChatAnswers()
        // The app checks the order itself and gives up after ten unpaid answers.
        assertEquals(10L, poll({ dialog.orderViewModel.mPayState.value == false }))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("支付状态更新失败", ShadowToast.getTextOfLatestToast())
        // The pay sheet closes once the check fails.
        assertNull(activity.supportFragmentManager.findFragmentByTag("PayBottomDialog"))
        assertEquals(VipType.NORMAL, AccountMgr.vipType)
    }

    /** Taps the personal-VIP template t1004 in the home feed, then 使用模板 on its preview. */
    private fun useVipTemplateFromHome(): TemplatePreViewActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val grid = home.binding.homeRecyclerview
        val adapter = grid.adapter as HomeAdapter
        // the whole feed has come (the banner showing moves the list), as a user sees it before tapping
        waitUntil { adapter.data.any { it.id == "t1004" } && home.findViewById<View>(R.id.banner).isShown }
        // Adapter positions count header views before the data, so the header count is added to
        // the item's index.
        val position = adapter.headerLayoutCount + adapter.data.indexOfFirst { it.id == "t1004" }
        grid.scrollToPosition(position)
        waitUntil { grid.findViewHolderForAdapterPosition(position) != null }
        grid.findViewHolderForAdapterPosition(position)!!.itemView.tap()
        // Read before the tap, so the wait below needs a new topic object and not one left from an
        // earlier preview.
        val before = NewTemplateManage.curTopic
        val preview = Robolectric.buildActivity(TemplatePreViewActivity::class.java, shadowOf(home).nextStartedActivity)
            .setup().get()
        waitUntil { NewTemplateManage.templateId == "t1004" && NewTemplateManage.curTopic.let { it != null && it !== before } }
        // The top bar's right button is the use-template action.
        preview.binding.include.tvTopbackRight.tap()
        return preview
    }

    @Test
    fun weChatSuccessForAPaidOrderShowsSuccessAndMakesTheAccountVip() {
        login("13900001302")
        // A normal user gets the personal-VIP dialog, whose button opens the VIP page.
        val refused = useVipTemplateFromHome()
        waitUntil { refused.supportFragmentManager.fragments.any { it is TemplateVipDialog } }
        val vipDialog = refused.supportFragmentManager.fragments.filterIsInstance<TemplateVipDialog>().single()
        assertEquals(refused.getString(R.string.vip_person_template), vipDialog.binding.tvMaterialVipTitle.text)
        vipDialog.binding.tvMaterialBtn.tap()
        val vipPage = shadowOf(refused).nextStartedActivity
        assertEquals(VipHomeActivity::class.java.name, vipPage.component?.className)
        // The intent from the prompt is reused, with mine built behind it so its VIP text can be
        // checked.
        val (mine, activity, dialog) = openPaySheet(vipPage)
        WXAPIFactory.setPayResultForTest(BaseResp.ErrCode.ERR_OK, null)
        // The order is marked paid before WeChat answers, so the app's check finds it paid;
        // markPaid returns true for a known trade number.
        assertTrue(StubServer.markPaid(order(dialog, 0)))
        weChatAnswers()
        waitUntil {
            activity.supportFragmentManager.findFragmentByTag("VipPaySuccessDialog") is VipPaySuccessDialog
        }
        waitUntil { AccountMgr.vipType == VipType.PERSON_VIP }
        // The still-open mine page updates its VIP button after the purchase.
        waitUntil { mine.binding.tvOpenVip.text.toString() == "查看权益" }
        // The personal VIP opens the same template in the editor.
        val used = useVipTemplateFromHome()
        // The same template now goes to the editor instead of the VIP prompt.
        assertEquals(TemplateEditActivity::class.java.name, shadowOf(used).nextStartedActivity.component?.className)
    }
}
