package com.jalvetec.business.ui.mine.vip

import android.os.Looper
import android.os.SystemClock
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.tap
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.ui.login.waitUntil
import com.jalvetec.business.ui.mine.vip.dialog.PayBottomDialog
import com.jalvetec.business.ui.mine.vip.dialog.VipPaySuccessDialog
import com.jalvetec.business.ui.mine.vip.enum_.VipType
import com.jalvetec.laihuacommon.http.RetrofitMgr
import com.jalvetec.laihuacommon.http.StubServerRule
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.jalvetec.stubserver.StubServer
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import okhttp3.OkHttpClient
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** J48/J49: the VIP page lists the plans, an order is placed and stays unpaid unless the test pays it. */
@RunWith(RobolectricTestRunner::class)
class VipPayTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StubServerRule()
    }

    private val vip get() = RetrofitMgr.commonRetrofit.create(JalveTecApi.VipApi::class.java)

    private fun login(phone: String) = runBlocking {
        val user = RetrofitMgr.commonRetrofit.create(JalveTecApi.UserApi::class.java)
        user.getVerifyCode(phone)
        val bean = user.loginVerifyCode(phone, StubServer.lastCode(phone), null, "test", "1", "0", "app").data!!
        AccountUtils.saveUserId(bean.id)
        AccountMgr.saveAccountInfo(bean)
    }

    /** Opens the VIP page, waits for the plans and opens the pay sheet for the first plan. */
    private fun openPaySheet(): Pair<VipHomeActivity, PayBottomDialog> {
        val activity = Robolectric.buildActivity(VipHomeActivity::class.java).setup().get()
        waitUntil { (activity.binding.rvVipBuyList.adapter?.itemCount ?: 0) == 2 }
        activity.binding.btnVipPay.tap()
        return activity to activity.supportFragmentManager.findFragmentByTag("PayBottomDialog") as PayBottomDialog
    }

    /** Places an order with the pay way at [position] (0 WeChat, 1 Alipay) and waits for its trade number. */
    private fun order(dialog: PayBottomDialog, position: Int): String {
        val before = dialog.threeNo
        dialog.binding.rvPaySelectList.findViewHolderForAdapterPosition(position)!!.itemView.tap()
        dialog.binding.btnOkPay.tap()
        waitUntil { dialog.threeNo != null && dialog.threeNo != before }
        return dialog.threeNo!!
    }

    @Test
    fun ordersStayUnpaidAndTheAppSaysSo() {
        login("13900001301")
        val (activity, dialog) = openPaySheet()
        // No WeChat client is installed.
        val wxOrder = order(dialog, 0)
        waitUntil { ShadowToast.getTextOfLatestToast() == "支付失败-1-未安装微信" }
        // The served Alipay SDK runs here, finds no Alipay client and answers a failure status.
        val aliOrder = order(dialog, 1)
        waitUntil {
            ShadowToast.getTextOfLatestToast().let { it != null && it.startsWith("支付失败") && !it.endsWith("微信") }
        }
        runBlocking { listOf(wxOrder, aliOrder).forEach { assertEquals(1007, vip.checkPayFinishedState(it).code) } }
        assertNull(activity.supportFragmentManager.findFragmentByTag("VipPaySuccessDialog"))
        assertEquals(VipType.NORMAL, AccountMgr.vipType)
    }

    /**
     * Runs the main looper's clock on, only while no request is out, until [done]; returns how
     * many 1.5 s waits the result check made (request times are not counted).
     */
    private fun poll(done: () -> Boolean, onTick: (Long) -> Unit = {}): Long {
        val http = RetrofitMgr.commonRetrofit.callFactory() as OkHttpClient
        val looper = shadowOf(Looper.getMainLooper())
        val start = SystemClock.uptimeMillis()
        waitUntil {
            looper.idle()
            if (!done() && http.dispatcher.runningCallsCount() == 0) looper.idleFor(Duration.ofMillis(100))
            onTick(SystemClock.uptimeMillis() - start)
            done()
        }
        return (SystemClock.uptimeMillis() - start) / 1500
    }

    @Test
    fun resultCheckGivesUpAfterTenUnpaidAnswers() {
        login("13900001303")
        val (activity, dialog) = openPaySheet()
        val tradeNo = order(dialog, 0)
        dialog.orderViewModel.checkPayFinishedState(tradeNo)
        assertEquals(10L, poll({ dialog.orderViewModel.mPayState.value == false }))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("支付状态更新失败", ShadowToast.getTextOfLatestToast())
        assertNull(activity.supportFragmentManager.findFragmentByTag("PayBottomDialog"))
        assertEquals(VipType.NORMAL, AccountMgr.vipType)
    }

    @Test
    fun paidOrderShowsSuccessAndMakesTheAccountVip() {
        login("13900001302")
        var paidEvents = 0
        LiveEventBus.get("pay_success_msg", String::class.java).observeForever { paidEvents++ }
        val (activity, dialog) = openPaySheet()
        val tradeNo = order(dialog, 0)
        // The pay SDK's success report starts the result check; no SDK here pays, so the test
        // reports it and pays the order while the check waits between its tries.
        dialog.orderViewModel.checkPayFinishedState(tradeNo)
        var paid = false
        assertEquals(1L, poll({ dialog.orderViewModel.mPayState.value == true }) {
            if (it > 0 && !paid) paid = StubServer.markPaid(tradeNo)
        })
        waitUntil {
            activity.supportFragmentManager.findFragmentByTag("VipPaySuccessDialog") is VipPaySuccessDialog
        }
        waitUntil { AccountMgr.vipType == VipType.PERSON_VIP }
        assertEquals(1, paidEvents)
    }
}
