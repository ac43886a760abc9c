/*
 * Checks the settings page with no one logged in. Clearing the cache, once confirmed in its
 * dialog, empties the app cache folder and shows a zero size. Account security sends a logged-out
 * user to login, and the privacy policy item opens the web page with its URL.
 */
package com.jalvetec.business.ui.mine

import com.jalvetec.business.tap
import com.jalvetec.business.ui.dialog.ConfirmDialogFragment
import com.jalvetec.business.ui.login.LoginActivity
import com.jalvetec.business.ui.web.EXTRA_WEB_URL
import com.jalvetec.business.ui.web.WebActivity
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.utils.AccountUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    @Test
    fun clearCacheEmptiesTheCacheFolderAndLinksOpenTheirPages() {
        AccountUtils.clearAccountInfo()
        // CacheUtils clears the cache of AppContext (the first test's Application in a full run)
        val cacheDir = AppContext.cacheDir
        // A 2 KB file in a subfolder gives a nonzero size; it is written before the activity is
        // built because the page reads the size when it is created.
        File(cacheDir, "glide/a.png").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2048)) }
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertNotEquals("0.0KB", activity.binding.tvCacheSize.text.toString())

        activity.binding.itemClearCache.tap()
        // single() fails unless the tap showed exactly one confirm dialog.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialogFragment>().single()
        dialog.binding.positive.tap()
        // The cache folder itself stays, but all its entries, the subfolder included, are gone,
        // and the shown size drops to the zero text.
        assertTrue(cacheDir.listFiles()!!.isEmpty())
        assertEquals("0.0KB", activity.binding.tvCacheSize.text.toString())

        // Logged out, account security asks for a login first.
        activity.binding.itemAccountSecurity.tap()
        // No login means this entry starts the login screen instead of the security page.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        activity.binding.itemPrivacyPolicy.tap()
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component?.className)
        assertEquals("https://www.studio.example/mobile/agreements/present-privacy", web.getStringExtra(EXTRA_WEB_URL))
    }
}
