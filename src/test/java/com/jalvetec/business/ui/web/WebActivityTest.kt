/*
 * Opens WebActivity on a stub-server tutorial page with a saved session cookie. The test checks
 * that the WebView loads the given URL, the title bar shows the given title, the cookie reaches
 * CookieManager, and the page's script bridge can close the activity.
 */
package com.jalvetec.business.ui.web

import android.content.Intent
import android.webkit.CookieManager
import android.webkit.WebView
import com.jalvetec.laihuacommon.http.StubServerRule
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuacommon.utils.AccountUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StubServerRule()
    }

    @Test
    fun pageGetsTheLoginCookieAndClosesFromItsScript() {
        AccountUtils.saveCookie("JSESSIONID=abc123")
        val url = UrlHelper.getResourceUrl("seed/tutorial/pdf.html")
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra(EXTRA_WEB_URL, url).putExtra(EXTRA_WEB_TITLE, "如何导出PDF")
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        // The WebView is read as the first child of webContainer.
        val webView = activity.binding.webContainer.getChildAt(0) as WebView

        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertEquals("如何导出PDF", activity.binding.tvTitle.text.toString())
        assertTrue(CookieManager.getInstance().getCookie(".jalvetec.com").contains("JSESSIONID=abc123"))

        (shadowOf(webView).getJavascriptInterface("android") as WebActivity.JsInterface).closePage()
        assertTrue(activity.isFinishing)
        // Clears the saved account so that later tests start logged out.
        AccountUtils.clearAccountInfo()
    }
}
