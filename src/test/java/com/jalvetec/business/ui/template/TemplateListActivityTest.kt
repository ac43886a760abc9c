/*
 * Checks the template list screen against the stub server. The test waits for the pager's category
 * adapter to fill, then finds each category's TemplateListFragment among the attached fragments
 * and waits for its list. Tapping the create item is checked through the intent the activity
 * starts and the document file that intent names. Tab and search taps are checked through the
 * pages and activities they bring up.
 */
package com.jalvetec.business.ui.template

import androidx.core.view.allViews
import com.jalvetec.business.tap
import com.jalvetec.business.ui.adapter.TemplateListFragmentAdapter
import com.jalvetec.business.ui.enum_.DocTypeModel
import com.jalvetec.business.ui.login.waitUntil
import com.jalvetec.laihuacommon.http.StubServerRule
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Templates by category and a new blank presentation from the "all templates" tab. */
@RunWith(RobolectricTestRunner::class)
class TemplateListActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StubServerRule()
    }

    /**
     * Returns null until the pager has created the fragment for that category, which is why
     * callers poll through waitUntil with a safe call.
     */
    private fun TemplateListActivity.page(categoryId: Int) = supportFragmentManager.fragments
        .filterIsInstance<TemplateListFragment>().firstOrNull { it.viewModel.categoryID == categoryId }

    @Test
    fun categoriesPageTheirTemplatesAndTheFirstTabCreatesABlankDocument() {
        val activity = Robolectric.buildActivity(TemplateListActivity::class.java).setup().get()
        val pager = activity.binding.viewPager2
        waitUntil { (pager.adapter as TemplateListFragmentAdapter).itemCount == 3 }
        assertEquals(listOf("所有模板", "工作汇报", "教育培训"), (pager.adapter as TemplateListFragmentAdapter).categoryList.map { it.name })

        // Category 0 is the first tab, and its five items start with the create item.
        waitUntil { activity.page(0)?.templateList?.size == 5 }
        val all = activity.page(0)!!
        assertEquals("新建空白演示", all.templateList[0].title)

        // The create item copies empty.json under a new refId and opens the editor on it.
        waitUntil { all.binding.rvTemplateList.findViewHolderForAdapterPosition(0) != null }
        all.binding.rvTemplateList.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        // nextStartedActivity takes the intent off the recorded queue, so each check reads the
        // next start.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(TemplateEditActivity::class.java.name, intent.component?.className)
        assertEquals(DocTypeModel.LOCAL, intent.getSerializableExtra("key_type"))
        val doc = JSONObject(File(intent.getStringExtra("key_filepath")!!).readText())
        assertEquals("新建空白演示", doc.getString("name"))
        // A random UUID string is 36 characters long, hyphens included.
        assertEquals(36, doc.getString("refId").length)

        activity.binding.magicIndicator.allViews.filterIsInstance<ClipPagerTitleView>().first { it.text == "工作汇报" }.tap()
        // Tapping the tab makes the pager create the page for category 11, which then holds two
        // templates.
        waitUntil { activity.page(11)?.templateList?.size == 2 }

        activity.binding.llSearch.tap()
        assertEquals(SearchTemplateActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
