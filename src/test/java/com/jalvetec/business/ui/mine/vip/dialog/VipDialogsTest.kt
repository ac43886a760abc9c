/*
 * Shows each VIP prompt dialog in a bare host activity and checks its texts and what its button
 * does. A button either opens the VIP home page with a key_from extra naming where the user came
 * from, or copies a pricing link to the clipboard and starts nothing. The PDF export prompt picks
 * between these two by comparing the page count with the account's pdfPages and with the VIPinfo
 * limit passed in.
 */
package com.jalvetec.business.ui.mine.vip.dialog

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.model.LoginBean
import com.jalvetec.business.model.VIPinfo
import com.jalvetec.business.tap
import com.jalvetec.business.ui.mine.vip.VipHomeActivity
import com.jalvetec.business.ui.mine.vip.enum_.ExportType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The prompts shown where a quota is reached or a VIP template or material is opened. */
@RunWith(RobolectricTestRunner::class)
class VipDialogsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own host with an empty
     * fragment manager and no started activities.
     */
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** The copied pricing link; the clipboard is emptied for the next copy. */
    private fun takeCopied(): CharSequence? {
        val clipboard = host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip is cleared after reading, so a later check cannot pass on an old copy; the
        // result is null if nothing was copied.
        return clipboard.primaryClip?.getItemAt(0)?.text.also { clipboard.clearPrimaryClip() }
    }

    private fun shown(tag: String): Any {
        // Idling runs the pending show transaction; the !! fails if no fragment has the tag.
        shadowOf(Looper.getMainLooper()).idle()
        return host.supportFragmentManager.findFragmentByTag(tag)!!
    }

    private fun showExport(pages: Double): DocExportVipDialog {
        // The VIP limit is fixed at 9999 pages. With the account at 10, 20 pages fall between the
        // two limits and get the VIP button, while 20000 exceed both and get the business button.
        DocExportVipDialog().newInstance(ExportType.PDF, pages, VIPinfo(pdfPages = 9999), 0.0)
            .show(host.supportFragmentManager, "export")
        return shown("export") as DocExportVipDialog
    }

    @Test
    fun pdfOverTheQuotaOffersVipOrTheBusinessPlan() {
        // Only pdfPages matters for this prompt; the other quotas are filled with zeros.
        AccountMgr.saveAccountInfo(LoginBean(pdfPages = 10, videoDuration = 0, videoNumber = 0, saveVideo = 0,
            maxVideoSize = 0, maxVideoDuration = 0, maxVideoNumber = 0))
        // Within the personal VIP's limit: the button opens the VIP page.
        val dialog = showExport(20.0)
        assertEquals("PDF页数超出当前限制", dialog.binding.tvTitle.text.toString())
        assertEquals("开通VIP会员", dialog.binding.btnVipBtn.text.toString())
        dialog.binding.btnVipBtn.tap()
        assertEquals(VipHomeActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
        // The tap that opened the VIP page also dismissed the prompt.
        assertFalse(dialog.isAdded)
        // Over even the VIP's limit: the button copies the business plan's page.
        val over = showExport(20000.0)
        assertEquals("了解企业会员", over.binding.btnVipBtn.text.toString())
        over.binding.btnVipBtn.tap()
        assertEquals("https://www.vendor.example/pricing", takeCopied())
    }

    @Test
    fun vipOnlyPromptsOpenTheVipPageOrCopyTheBusinessPage() {
        val fm = host.supportFragmentManager
        TemplateVipDialog.showTemplatePersonDialog(fm)
        // The template prompt is added under the tag PayBottomDialog.
        val template = shown("PayBottomDialog") as TemplateVipDialog
        assertEquals("个人会员专享模板", template.binding.tvMaterialVipTitle.text.toString())
        template.binding.tvMaterialBtn.tap()
        val vipPage = shadowOf(host).nextStartedActivity
        assertEquals(VipHomeActivity::class.java.name, vipPage.component?.className)
        // key_from tells the VIP page where it was opened from; the material prompt passes on the
        // text it was given.
        assertEquals("付费模板", vipPage.getStringExtra("key_from"))
        MaterialVipDialog.showPayDialog(fm, "素材")
        (shown("MaterialVipDialog") as MaterialVipDialog).binding.tvMaterialBtn.tap()
        assertEquals("素材", shadowOf(host).nextStartedActivity.getStringExtra("key_from"))

        TemplateVipDialog.showTemplateBusinessDialog(fm)
        val business = shown("PayBottomDialog") as TemplateVipDialog
        assertEquals("前往官网", business.binding.tvMaterialBtn.text.toString())
        business.binding.tvMaterialBtn.tap()
        // The business template prompt copies a different pricing link from the material and
        // business-VIP prompts.
        assertEquals("https://www.vip-portal.example/pricing", takeCopied())
        MaterialVipDialog.showMaterialBusinessDialog(fm, null)
        (shown("MaterialVipDialog") as MaterialVipDialog).binding.tvMaterialBtn.tap()
        assertEquals("https://www.vendor.example/pricing", takeCopied())
        // What a business VIP gets on the mine page's VIP entry.
        BusinessVipDialog.showPayDialog(fm)
        (shown("PayBottomDialog") as BusinessVipDialog).binding.btnCopyUrl.tap()
        assertEquals("https://www.vendor.example/pricing", takeCopied())
        // The earlier start was popped, so null shows that none of the business prompts started an
        // activity.
        assertNull(shadowOf(host).nextStartedActivity)
    }
}
