/*
 * Drives the mine page against a stub HTTP server, first as a guest and then after a password
 * login. It checks the greeting, ID and VIP text, and that the copy action puts the bare user ID
 * on the clipboard. It also checks that the support entry starts the chat screen with the ID in
 * its client info, and that the VIP card opens the VIP home page. The account is cleared at the
 * start and at the end, so no login is left behind for other tests.
 */
package com.jalvetec.business.ui.mine

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.tap
import com.jalvetec.business.ui.login.loginWithPassword
import com.jalvetec.business.ui.login.waitUntil
import com.jalvetec.business.ui.mine.vip.VipHomeActivity
import com.jalvetec.laihuacommon.http.StubServerRule
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.meiqia.meiqiasdk.activity.MQConversationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineActivityTest {

    companion object {
        /**
         * As a class rule the stub server starts once for the class and answers every request made
         * by the page and by the login helper.
         */
        @ClassRule
        @JvmField
        val server = StubServerRule()
    }

    @Test
    fun minePageShowsTheAccountCopiesItsIdAndOpensChatAndVip() {
        // A guest has no ID to copy.
        AccountUtils.clearAccountInfo()
        // setup() runs the activity through create, start and resume; isShown is false when the
        // view or any of its parents is not visible.
        assertFalse(Robolectric.buildActivity(MineActivity::class.java).setup().get().binding.tvCopyId.isShown)
        loginWithPassword("13900003901", "secret1")
        // Only the cached account info is dropped. The user ID saved by the login stays, since the
        // ID below is read from AccountUtils, so the page is logged in but has to fetch its info
        // again.
        AccountMgr.clearAccountInfo()
        val activity = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        // The page caches the account info once /user/info answers, then shows it.
        waitUntil { AccountMgr.getAccountInfo() != null && activity.binding.tvHelloUser.text.isNotEmpty() }
        val id = AccountUtils.getUserId()
        assertEquals("你好，${AccountMgr.getAccountInfo()!!.nickname}", activity.binding.tvHelloUser.text.toString())
        // The ID line is a prefix plus the stored user ID, while the clipboard below must hold the
        // ID alone.
        assertEquals("ID：$id", activity.binding.tvUserId.text.toString())
        assertEquals("解锁超多会员专属权益", activity.binding.tvVipDesc.text.toString())

        activity.binding.tvCopyId.tap()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("$id", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // The write-storage permission is granted before the tap; the start of the chat is then
        // polled for, because it may come after the tap returns.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.binding.itemContactService.tap()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // nextStartedActivity pops the intent peeked above, so the check on the VIP card sees only
        // the activity that the card starts.
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(MQConversationActivity::class.java.name, chat.component?.className)
        // The clientInfo extra is a serializable map whose "name" entry carries the user ID behind
        // a label.
        assertEquals("用户ID: $id", (chat.getSerializableExtra("clientInfo") as Map<*, *>)["name"])

        activity.binding.csVipLayout.tap()
        assertEquals(VipHomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        AccountUtils.clearAccountInfo()
    }
}
