/*
 * Runs a keyword search against the StubServerRule server, checks the result list and the preview
 * it opens, and then checks that the keyword was kept in the search history and searches again
 * from there. The saved history is cleared first, so this search's keyword is the only one in it.
 */
package com.jalvetec.business.ui.template

import android.view.View
import com.jalvetec.business.tap
import com.jalvetec.business.ui.adapter.SearchHistoryAdapter
import com.jalvetec.business.ui.adapter.TemplateListAdapter
import com.jalvetec.business.ui.login.waitUntil
import com.jalvetec.laihuacommon.http.StubServerRule
import com.jalvetec.laihuacommon.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A keyword search lists the matching templates, is kept in the history and opens a preview. */
@RunWith(RobolectricTestRunner::class)
class SearchTemplateActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StubServerRule()
    }

    @Test
    fun searchListsMatchesKeepsTheKeywordAndOpensAPreview() {
        // Clears the saved history so this search's keyword is its only entry.
        SPUtils.remove("key_search_cache")
        val activity = Robolectric.buildActivity(SearchTemplateActivity::class.java).setup().get()
        val binding = activity.binding
        // The surrounding spaces are trimmed: the history below keeps "总结" without them.
        binding.etSearch.setText(" 总结 ")
        binding.tvSearch.tap()
        val results = binding.rvSearchResult.adapter as TemplateListAdapter
        // Results arrive asynchronously, so the test waits for exactly one.
        waitUntil { results.data.size == 1 }
        assertEquals("年终总结", results.data[0].title)

        waitUntil { binding.rvSearchResult.findViewHolderForAdapterPosition(0) != null }
        binding.rvSearchResult.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(TemplatePreViewActivity::class.java.name, intent.component?.className)
        // The preview is opened with the id of the tapped template.
        assertEquals("t1002", intent.getStringExtra("key_tempId"))

        // Clearing the keyword brings back the history, newest first.
        binding.ivClearKeyword.tap()
        assertEquals(View.VISIBLE, binding.rlHistory.visibility)
        assertEquals(listOf("总结"), (binding.rvSearchHistory.adapter as SearchHistoryAdapter).data.map { it.keyword })
        // A keyword from the history searches again.
        waitUntil { binding.rvSearchHistory.findViewHolderForAdapterPosition(0) != null }
        binding.rvSearchHistory.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        // Tapping a history entry puts its keyword back in the search field and shows the results
        // again.
        assertEquals("总结", binding.etSearch.text.toString())
        assertEquals(View.VISIBLE, binding.smartRefreshLayout.visibility)
    }
}
