/*
 * Checks the developer page. It shows and copies the Sensors anonymous id, and it switches the
 * server type. The new type is stored in SPUtils and in UrlHelper, and the app then restarts
 * through its splash screen. Both tests remove "develop_status" at the end so the developer switch
 * does not carry into other tests. The restart is awaited by polling ShadowProcess while idling
 * the main looper.
 */
package com.jalvetec.business.ui.mine

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.DialogInterface
import android.os.Looper
import android.os.Process
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.jalvetec.business.tap
import com.jalvetec.business.ui.login.eulaAccepted
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuacommon.utils.SPUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DevelopActivityTest {

    @Test
    fun showsTheSensorsIdsAndCopiesTheAnonymousId() {
        // Accepting the EULA starts the Sensors SDK first, so the page has a real anonymous id to
        // show.
        eulaAccepted()
        val activity = Robolectric.buildActivity(DevelopActivity::class.java).setup().get()
        val anonymousId = SensorsDataAPI.sharedInstance().anonymousId
        val info = activity.binding.tvDevInfo.text.toString()
        // No id on the page may read null.
        assertTrue(info.contains("SensorData AnonymousID : $anonymousId") && !info.contains(": null"))
        activity.binding.btnCopySensorId.tap()
        assertEquals(anonymousId, activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast())
        // Opening the page set this flag. Removing it keeps later tests from starting in developer
        // mode.
        SPUtils.remove("develop_status")
    }

    @Test
    fun switchingTheServerStoresItAndRestartsTheApp() {
        val activity = Robolectric.buildActivity(DevelopActivity::class.java).setup().get()
        // Opening the page turns the developer switch on; the spinner shows the current type.
        assertEquals(1, activity.binding.spServerType.selectedItemPosition)
        activity.binding.spServerType.tap()
        // The spinner's dropdown is the latest popup window, and its content is the list of server
        // type rows.
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ViewGroup
        list.children.first { (it as TextView).text == "DEV" }.tap()
        // The list takes the row a moment after the finger lifts, once the row has shown pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        activity.binding.btnServerTypeApply.tap()
        // The chosen type is stored by its enum ordinal and also set in UrlHelper.mType right
        // away.
        assertEquals(UrlHelper.SERVER_TYPE.DEV.ordinal, SPUtils.getInt("develop_server_type", -1))
        assertEquals(UrlHelper.SERVER_TYPE.DEV, UrlHelper.mType)

        // "重启" restarts from the launcher after two seconds (a coroutine delay in real time).
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()
        // A 5-second limit leaves room for the 2-second real-time delay before the process is
        // marked killed.
        val deadline = System.currentTimeMillis() + 5000
        while (!ShadowProcess.wasKilled(Process.myPid()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The restart goes through SplashActivity, started before the process is killed.
        assertEquals("com.jalvetec.business.ui.SplashActivity", shadowOf(activity).nextStartedActivity.component?.className)
        // Clears the flag this page set, as the other test does.
        SPUtils.remove("develop_status")
    }
}
