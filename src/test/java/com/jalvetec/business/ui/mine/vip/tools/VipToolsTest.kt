/*
 * Checks VipTools.payTypePermissionVerify, which answers a template's pay type through one of
 * three listener calls depending on login and account tier. verify records which call came, or
 * none. The tier comes from presentLevel and levelType in the saved LoginBean, and the test steps
 * through guest, normal, business without presentLevel, personal VIP and business VIP.
 */
package com.jalvetec.business.ui.mine.vip.tools

import androidx.appcompat.app.AppCompatActivity
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.model.LoginBean
import com.jalvetec.business.ui.login.LoginActivity
import com.jalvetec.laihuacommon.utils.AccountUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VipToolsTest {

    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** The listener's answer for [payType], as the template preview reacts to it. */
    private fun verify(payType: Int): String {
        // Stays "none" when the method answers through no callback at all.
        var answer = "none"
        VipTools.payTypePermissionVerify(host, payType, object : VipTools.PayTypePermissionListener {
            override fun onComplete() { answer = "open" }
            override fun openBusinessVip() { answer = "business" }
            override fun openPersonVip() { answer = "person" }
        })
        return answer
    }

    private fun loginAs(presentLevel: Int, levelType: Int) {
        // A user ID is saved along with the account info, as a login does.
        AccountUtils.saveUserId(1)
        AccountMgr.saveAccountInfo(LoginBean(presentLevel = presentLevel, levelType = levelType, videoDuration = 0,
            videoNumber = 0, saveVideo = 0, maxVideoSize = 0, maxVideoDuration = 0, maxVideoNumber = 0))
    }

    @Test
    fun payTypesNeedTheirTier() {
        AccountUtils.clearAccountInfo()
        assertEquals("open", verify(0))
        // A paid type sends a logged-out user to the login screen with no answer.
        assertEquals("none", verify(2))
        assertEquals(LoginActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)

        loginAs(0, 0)
        // A normal account opens type 0, is asked for personal VIP on type 2, and is asked for
        // business VIP on types 1, 3 and 6.
        assertEquals(listOf("open", "person", "business", "business", "business"), listOf(0, 2, 1, 3, 6).map(::verify))
        // A business account (levelType 1) without presentLevel is no VIP either.
        loginAs(0, 1)
        assertEquals(listOf("person", "business"), listOf(2, 6).map(::verify))
        loginAs(1, 0)
        // presentLevel 1 alone opens type 2, but types 1, 3 and 6 still ask for business VIP.
        assertEquals(listOf("open", "business", "business", "business"), listOf(2, 1, 3, 6).map(::verify))
        loginAs(1, 1)
        // With both presentLevel and levelType set, the personal and business types both open.
        assertEquals(listOf("open", "open"), listOf(2, 6).map(::verify))
    }
}
