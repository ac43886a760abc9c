/*
 * Checks that the manifest's application class is PresentApplication and that starting it set up
 * the common layer: a document DAO exists and a screen width above zero was recorded.
 */
package com.jalvetec.business

import org.robolectric.RuntimeEnvironment
import com.jalvetec.laihuacommon.base.BaseApplication
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun manifestApplicationStartsTheCommonLayer() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is PresentApplication)
        assertNotNull((app as BaseApplication).getDocDao())
        assertTrue(BaseApplication.mScreenWidth > 0)
    }
}
