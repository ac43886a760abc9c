/*
 * Tests the template preview screen against the stub server. open starts TemplatePreViewActivity
 * with a template id and pay type, then waits until NewTemplateManage has loaded that template and
 * has a current page. The paging buttons are checked through NewTemplateManage.curTopic. The use
 * button in the top bar is checked through the activity it starts, or the dialog it shows,
 * depending on login state and pay type. Account state set through AccountUtils and AccountMgr is
 * cleared at the end of the test that sets it.
 */
package com.jalvetec.business.ui.template

import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.tap
import com.jalvetec.business.model.LoginBean
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ui.enum_.DocTypeModel
import com.jalvetec.business.ui.login.LoginActivity
import com.jalvetec.business.ui.login.waitUntil
import com.jalvetec.business.ui.mine.vip.dialog.TemplateVipDialog
import com.jalvetec.laihuacommon.http.StubServerRule
import com.jalvetec.laihuacommon.utils.AccountUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A template from the catalogue is shown, paged, presented in landscape, and used (VIP-checked) in the editor. */
@RunWith(RobolectricTestRunner::class)
class TemplatePreViewActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StubServerRule()
    }

    /**
     * The pay type goes in key_payType. The tests pass 1 for the paid template and 0 for the free
     * one.
     */
    private fun open(id: String, payType: Int): ActivityController<TemplatePreViewActivity> {
        val intent = Intent().putExtra("key_tempId", id).putExtra("key_type", DocTypeModel.TEMPLATE)
            .putExtra("key_tempTitle", "模板").putExtra("key_payType", payType)
        val controller = Robolectric.buildActivity(TemplatePreViewActivity::class.java, intent).setup()
        waitUntil { NewTemplateManage.templateId == id && NewTemplateManage.curTopic != null }
        return controller
    }

    @Test
    fun presentsAPaidTemplateAndRefusesItWithoutVip() {
        val activity = open("t1002", 1).get()
        val binding = activity.binding
        // Next moves from the root page p_root to p_1, and the back-to-root button returns to
        // p_root.
        binding.btnTemplateNext.tap()
        assertEquals("p_1", NewTemplateManage.curTopic?.id)
        binding.btnBackRoot.tap()
        assertEquals("p_root", NewTemplateManage.curTopic?.id)

        // Landscape keeps only the paging buttons and its own bar, whose back (or the back key) returns to portrait.
        binding.btnTemplateLandscape.tap()
        // In landscape the bottom linearLayout is hidden, and the landscape buttons page through
        // the same pages.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        assertEquals(View.GONE, binding.linearLayout.visibility)
        binding.btnTemplateNextLand.tap()
        assertEquals("p_1", NewTemplateManage.curTopic?.id)
        binding.btnTemplatePrevLand.tap()
        assertEquals("p_root", NewTemplateManage.curTopic?.id)
        activity.onBackPressed()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        binding.btnTemplateLandscape.tap()
        binding.includeLand.ivLandBack.tap()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        assertEquals(View.VISIBLE, binding.linearLayout.visibility)

        // Without an account, the use button starts LoginActivity instead of the editor.
        AccountUtils.clearAccountInfo()
        binding.include.tvTopbackRight.tap()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        AccountUtils.saveUserId(7L)
        // This logs in an account with id 7 and zero video limits. For this paid template the
        // button then shows TemplateVipDialog and starts nothing.
        AccountMgr.saveAccountInfo(LoginBean(id = 7L, videoDuration = 0, videoNumber = 0, saveVideo = 0,
            maxVideoSize = 0, maxVideoDuration = 0, maxVideoNumber = 0))
        binding.include.tvTopbackRight.tap()
        waitUntil { activity.supportFragmentManager.fragments.any { it is TemplateVipDialog } }
        // The login intent was already taken off the queue, so null here means no new start was
        // recorded.
        assertNull(shadowOf(activity).nextStartedActivity)
        AccountUtils.clearAccountInfo()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun usingAFreeTemplateOpensTheEditorOnACopy() {
        val preview = open("t1003", 0)
        val activity = preview.get()
        activity.binding.include.tvTopbackRight.tap()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TemplateEditActivity::class.java.name, started.component?.className)
        val doc = JSONObject(File(started.getStringExtra("key_filepath")!!).readText())
        // The editor gets a copy: a new file under a new refId that keeps the template's name,
        // while the preview itself finishes.
        assertNotEquals("t1003", doc.getString("refId"))
        assertEquals("语文公开课", doc.getString("name"))
        assertTrue(activity.isFinishing)

        // the preview is destroyed once the editor has started, while its copy loads; the page bar
        // still follows the edits: 对勾 in the list's green, then recoloured, on the page and in the first thumbnail
        val editor = openEditor(started) { preview.pause().stop().destroy() }
        val pageBar = editor.binding.EditControllerLayout
        editor.menu("加图标")
        editor.pickMaterial(1)
        assertTrue(editor.page().count(0x27AE60) > 150)
        // The thumbnail is polled rather than checked once, since the page bar may redraw after
        // the page does.
        waitUntil { pageBar.countOnScreen(0x27AE60, "editor_from_preview") > 20 }
        editor.menu("改色"); editor.pickColour()
        assertTrue(editor.page().count(0x7D1F1D) > 150)
        // After recolouring, no pixel of the earlier green is left on the page.
        assertEquals(0, editor.page().count(0x27AE60))
        waitUntil { pageBar.countOnScreen(0x7D1F1D, "editor_from_preview_recoloured") > 20 }
    }
}
