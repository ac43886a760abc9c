/*
 * Robolectric tests of HomeActivity's feed served by the stub server. The first test empties the
 * local document table and puts three rows in with different times and covers. It then checks the
 * header (banners plus the two newest documents) and the template list, and that tapping a
 * template opens its preview. The second test starts the screen with the server offline and no
 * cached feed, and waits for the error footer. It then checks that the banner is hidden and that
 * the footer's reload button brings both the templates and the banner back.
 */
package com.jalvetec.business.ui

import android.view.View
import android.widget.TextView
import com.jalvetec.business.R
import com.jalvetec.business.tap
import com.jalvetec.business.model.BannerBean
import com.jalvetec.business.ui.adapter.HomeAdapter
import com.jalvetec.business.ui.login.waitUntil
import com.jalvetec.business.ui.template.TemplatePreViewActivity
import com.jalvetec.laihuacommon.base.manager.DocDbOperateManager
import com.jalvetec.laihuacommon.http.StubServerRule
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.moduledatabase.entity.DocLocalBean
import com.jalvetec.stubserver.StubServer
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home feed shows the banners, the two newest local documents and the template grid. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StubServerRule()
    }

    @Test
    fun feedShowsBannersNewestDocumentsAndTemplates() {
        val db = DocDbOperateManager()
        // Removes every earlier row, so only the three inserted below take part in the newest-two
        // choice.
        db.getAllHistoryByUid()?.forEach { db.deleteOneWithKeyTempId(it.templateId) }
        // the second newest was saved before its cover was drawn
        listOf("100" to "旧文档", "300" to "最新文档", "200" to "次新文档").forEach { (time, title) ->
            val cover = if (time == "200") null else "plan"
            // With times 100, 300 and 200, the newest two are "300" and then "200", so the row
            // with time 100 must not appear in the header.
            db.insertIntoLocalTable(DocLocalBean(null, "doc$time", cover, time, title, "device", "7", "/doc$time.json", "2", "", ""))
        }
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val adapter = activity.binding.homeRecyclerview.adapter as HomeAdapter
        // The four entries are templates from the stub server. Banners and documents live in the
        // header layout, not in adapter.data.
        waitUntil { adapter.data.size == 4 }
        assertEquals(listOf("季度工作汇报", "年终总结", "语文公开课", "英语单词课"), adapter.data.map { it.title })

        val header = adapter.headerLayout!!
        val banner = header.findViewById<Banner<BannerBean, BannerImageAdapter<BannerBean>>>(R.id.banner)
        // The banner loads on its own, so the test waits for both banner items before reading the
        // header.
        waitUntil { banner.realCount == 2 }
        // tv_title shows the newest document (time 300) and tv_title_two the next one (time 200),
        // even though that one has no cover.
        assertEquals("最新文档", header.findViewById<TextView>(R.id.tv_title).text)
        assertEquals("次新文档", header.findViewById<TextView>(R.id.tv_title_two).text)

        // A template opens its preview with the id and pay type the VIP check needs.
        val grid = activity.binding.homeRecyclerview
        // Adapter positions include the header row. Scrolling first makes sure a view holder
        // exists at that position so it can be tapped.
        grid.scrollToPosition(2)
        waitUntil { grid.findViewHolderForAdapterPosition(2) != null }
        grid.findViewHolderForAdapterPosition(2)!!.itemView.tap()
        // The tap only records the started intent, which is then checked for the preview screen
        // and its extras.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(TemplatePreViewActivity::class.java.name, intent.component?.className)
        assertEquals("t1002", intent.getStringExtra("key_tempId"))
        assertEquals(1, intent.getIntExtra("key_payType", 0))
    }

    @Test
    fun offlineStartOffersAReloadThatBringsTheFeed() {
        // Drops the cached feed, so the offline start cannot fill the list from cache and has to
        // show the error footer.
        SPUtils.remove("home_template_last_cache")
        // Offline mode is switched off in finally, so a failed wait does not leave later tests
        // without a server.
        StubServer.offline(true)
        val activity = try {
            Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { home ->
                waitUntil { (home.binding.homeRecyclerview.adapter as HomeAdapter).footerLayout?.findViewById<View>(R.id.btn)?.isShown == true }
            }
        } finally {
            StubServer.offline(false)
        }
        // No banner data came, so no empty banner box stands above the error.
        val adapter = activity.binding.homeRecyclerview.adapter as HomeAdapter
        val banner = adapter.headerLayout!!.findViewById<View>(R.id.banner)
        // With no banner data the banner view is GONE, not an empty visible box.
        assertEquals(View.GONE, banner.visibility)
        adapter.footerLayout!!.findViewById<View>(R.id.btn).tap()
        // The reload must bring all four templates and make the banner visible again.
        waitUntil { adapter.data.size == 4 && banner.visibility == View.VISIBLE }
    }
}
