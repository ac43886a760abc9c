package com.jalvetec.business.ui.mine.vip.tools

import android.app.Activity
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.model.LoginBean
import com.jalvetec.business.ui.login.LoginActivity
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.umeng.commonsdk.UMConfigure
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Paid templates: pay types 1/3/6 need a business VIP, 4 a personal VIP, 0 is free; logged out users go to login. */
@RunWith(RobolectricTestRunner::class)
class VipToolsTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun verify(payType: Int): String {
        var answer = ""
        VipTools.payTypePermissionVerify(activity, payType, object : VipTools.PayTypePermissionListener {
            override fun onComplete() { answer = "open" }
            override fun openBusinessVip() { answer = "business" }
            override fun openPersonVip() { answer = "person" }
        })
        return answer
    }

    private fun login(presentLevel: Int, levelType: Int) {
        AccountUtils.saveUserId(7L)
        UMConfigure.sChannel = "ZHCX"
        AccountMgr.saveAccountInfo(LoginBean(id = 7L, presentLevel = presentLevel, levelType = levelType, videoDuration = 0,
            videoNumber = 0, saveVideo = 0, maxVideoSize = 0, maxVideoDuration = 0, maxVideoNumber = 0))
    }

    @Test
    fun paidTemplatesAreRefusedWithoutTheRightVip() {
        AccountUtils.clearAccountInfo()
        assertEquals("open", verify(0))
        assertEquals("", verify(4))
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        login(0, 0)
        assertEquals(listOf("business", "person", "business", "business"), listOf(1, 4, 3, 6).map { verify(it) })
        login(1, 0)
        assertEquals(listOf("business", "open"), listOf(1, 4).map { verify(it) })
        login(1, 1)
        assertEquals(listOf("open", "open"), listOf(1, 4).map { verify(it) })
        AccountUtils.clearAccountInfo()
    }
}
