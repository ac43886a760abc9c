package com.jalvetec.business.ui.mine.vip.dialog

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.model.LoginBean
import com.jalvetec.business.model.VIPinfo
import com.jalvetec.business.ui.mine.vip.VipHomeActivity
import com.jalvetec.business.ui.mine.vip.enum_.ExportType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J50: the prompts shown where a quota is reached or a VIP template or material is opened. */
@RunWith(RobolectricTestRunner::class)
class VipDialogsTest {

    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun pricingUrl() =
        (host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text

    private fun showExport(pages: Double): DocExportVipDialog {
        val dialog = DocExportVipDialog().newInstance(ExportType.PDF, pages, VIPinfo(pdfPages = 9999), 0.0)
        dialog.show(host.supportFragmentManager, "export")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun pdfOverTheQuotaOffersVipOrTheBusinessPlan() {
        AccountMgr.saveAccountInfo(LoginBean(pdfPages = 10, videoDuration = 0, videoNumber = 0, saveVideo = 0,
            maxVideoSize = 0, maxVideoDuration = 0, maxVideoNumber = 0))
        // Within the personal VIP's limit: the button opens the VIP page.
        val dialog = showExport(20.0)
        assertEquals("PDF页数超出当前限制", dialog.binding.tvTitle.text.toString())
        assertEquals("开通VIP会员", dialog.binding.btnVipBtn.text.toString())
        dialog.binding.btnVipBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(VipHomeActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
        assertFalse(dialog.isAdded)
        // Over even the VIP's limit: the button copies the business plan's page.
        val over = showExport(20000.0)
        assertEquals("了解企业会员", over.binding.btnVipBtn.text.toString())
        over.binding.btnVipBtn.performClick()
        assertEquals("https://www.vendor.example/pricing", pricingUrl())
    }
}
