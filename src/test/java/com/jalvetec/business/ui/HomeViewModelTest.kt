/*
 * Checks that the home view model falls back to a cached copy of its first page when the template
 * API fails. The first online load fills that cache. The test then turns the stub server offline
 * and asks for a second page. While offline, it checks which list templateList emits and which
 * flags are set. nextPage observes the LiveData, starts one load and returns the single list it
 * emits.
 */
package com.jalvetec.business.ui

import com.jalvetec.business.model.HomeTemplateBean
import com.jalvetec.business.ui.login.waitUntil
import com.jalvetec.laihuacommon.http.StubServerRule
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home grid's offline rule: the last first page stands in when the template API fails. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StubServerRule()
    }

    private fun nextPage(vm: HomeViewModel): List<HomeTemplateBean> {
        val pages = ArrayList<List<HomeTemplateBean>>()
        // A LiveData that already holds a value hands it to a new observer at once, so the list
        // can start with the previous page. The observer stays attached after the call returns.
        vm.templateList.observeForever { pages.add(it) }
        // Dropping that replayed value leaves only the emission caused by the getHomeTemplate call
        // below.
        pages.clear()
        vm.getHomeTemplate()
        waitUntil { pages.isNotEmpty() }
        // single() fails the test if the load emitted more than one list.
        return pages.single()
    }

    @Test
    fun cachedFirstPageReplacesTheGridWhenTheApiFails() {
        // Removing the cached entry first makes the first load come from the stub server, not from
        // an earlier run's cache.
        SPUtils.remove("home_template_last_cache")
        val vm = HomeViewModel()
        val online = nextPage(vm)
        assertEquals(listOf("t1001", "t1002", "t1003", "t1004"), online.map { it.id })

        StubServer.offline(true)
        try {
            // A failed load-more shows the cached first page as a refresh, not as page 2.
            vm.isRefresh = false
            // isRefresh false with pIndex 2 is the state of a load-more request.
            vm.pIndex = 2
            assertEquals(online.map { it.id }, nextPage(vm).map { it.id })
            assertTrue(vm.isRefresh && vm.isNetworkError)

            // With the cache gone, a failed load emits an empty list instead of a cached page.
            SPUtils.remove("home_template_last_cache")
            assertEquals(0, nextPage(vm).size)
        } finally {
            // The finally block puts the shared stub server back online even when an assertion
            // fails, so later tests see it online.
            StubServer.offline(false)
        }
    }
}
