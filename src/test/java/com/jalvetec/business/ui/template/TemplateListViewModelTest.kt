/*
 * Tests TemplateListViewModel directly. load asks for a page of a category and returns the single
 * value posted to templateList. The cache and history checks read back the preferences the view
 * model writes. Preference keys are removed first so that state left from earlier runs cannot leak
 * in.
 */
package com.jalvetec.business.ui.template

import android.os.Looper
import com.jalvetec.business.model.HomeTemplateBean
import com.jalvetec.business.ui.login.waitUntil
import com.jalvetec.laihuacommon.http.StubServerRule
import com.jalvetec.laihuacommon.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Paging, the per-category cache and the search history the template list and search rest on. */
@RunWith(RobolectricTestRunner::class)
class TemplateListViewModelTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StubServerRule()
    }

    private fun load(vm: TemplateListViewModel): List<HomeTemplateBean> {
        val pages = ArrayList<List<HomeTemplateBean>>()
        // observeForever hands over the current value at once if one is set. Clearing the list
        // afterwards drops that value, so single() sees only the answer to this request. Note that
        // each call adds another observer to the same LiveData.
        vm.templateList.observeForever { pages.add(it) }
        pages.clear()
        vm.getTemplateByCategory()
        waitUntil { pages.isNotEmpty() }
        return pages.single()
    }

    @Test
    fun pagesOfACategoryAndItsCachedFirstPage() {
        SPUtils.remove("key_template_cache_11")
        val vm = TemplateListViewModel().apply { categoryID = 11 }
        assertEquals(listOf("t1001", "t1002"), load(vm).map { it.id })
        assertEquals(2, vm.mTotal)
        // Page 2 of a category that has two items is empty.
        vm.pIndex = 2
        assertEquals(0, load(vm).size)

        // Only the first page without a keyword is kept for the offline list.
        vm.pIndex = 1
        vm.keyword = "总结"
        assertEquals(listOf("t1002"), load(vm).map { it.id })
        vm.isRefresh = false
        val cached = ArrayList<List<HomeTemplateBean>>()
        vm.templateList.observeForever { cached.add(it) }
        cached.clear()
        vm.getTemplateByCache()
        // getTemplateByCache posts the stored page, and idle runs it. The check then finds the
        // two-item first page rather than the keyword result just loaded, and isRefresh is set
        // back to true.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("t1001", "t1002"), cached.single().map { it.id })
        assertEquals(true, vm.isRefresh)
    }

    @Test
    fun searchHistoryKeepsTheTenNewestWithoutRepeats() {
        SPUtils.remove("key_search_cache")
        val vm = TemplateListViewModel()
        vm.getHistoryKeywords()
        (1..12).forEach {
            vm.keyword = "关键词$it"
            vm.saveHistoryKeyword()
        }
        vm.keyword = "关键词5"
        vm.saveHistoryKeyword()
        // Trace: after twelve saves the list runs from 12 down to 3, because only ten are kept and
        // 1 and 2 fall off. Saving 5 again moves it to the front instead of adding a copy.
        val expected = listOf(5, 12, 11, 10, 9, 8, 7, 6, 4, 3).map { "关键词$it" }
        assertEquals(expected, vm.keywords.value!!.map { it.keyword })

        // The history is read back from the preferences by the next search screen.
        val next = TemplateListViewModel()
        next.getHistoryKeywords()
        assertEquals(expected, next.keywords.value!!.map { it.keyword })
        // Clearing also empties the preferences, so a fresh view model reads back an empty list.
        next.clearHistoryKeyword()
        TemplateListViewModel().apply { getHistoryKeywords() }.keywords.value!!.let { assertEquals(0, it.size) }
    }
}
