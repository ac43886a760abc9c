/*
 * Covers the in-app upgrade. The first test runs the whole path: splash screen, version dialog,
 * download, package installer session, and finally the failure toast on the home screen, with
 * Robolectric shadows playing DownloadManager and PackageInstaller. The second test checks the
 * decision checkNeedUpdate makes and the force flag it sets on the VersionBean.
 */
package com.jalvetec.business.utils

import android.app.DownloadManager
import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInstaller
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.jalvetec.business.model.VersionBean
import com.jalvetec.business.tap
import com.jalvetec.business.ui.HomeActivity
import com.jalvetec.business.ui.SplashActivity
import com.jalvetec.business.ui.dialog.VersionDialogFragment
import com.jalvetec.business.ui.login.waitUntil
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.http.StubServerRule
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.constants.CacheKey
import com.jalvetec.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class UpgradeAppUtilsTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StubServerRule()
    }

    // The app downloads, installs and starts through AppContext, which keeps the JVM's first Application.
    private val app get() = AppContext

    @Test
    fun newerVersionIsOfferedDownloadedAndInstalled() {
        // The stub server now offers version 1.0.1, which the dialog shows.
        StubServer.publishVersion("10002:1.0.1")
        SPUtils.putBoolean(CacheKey.FIRST_INIT, true)
        // The intent started by the splash screen builds the home activity, and the version dialog
        // then appears on the home screen.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        var dialog: VersionDialogFragment? = null
        // Polls until the dialog fragment has been added under its tag. The lambda sets dialog as
        // a side effect.
        waitUntil {
            dialog = home.get().supportFragmentManager.findFragmentByTag("VersionDialogFragment") as VersionDialogFragment?
            dialog != null
        }
        assertEquals("新版本1.0.1", dialog!!.binding.tvDescription.text.toString())

        dialog!!.binding.tvUpgrade.tap()
        // Not on Wi-Fi: the download waits for the user's yes.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()
        val downloads = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The single enqueued download is the first row of the query.
        val id = downloads.query(DownloadManager.Query()).run { moveToFirst(); getLong(getColumnIndex(DownloadManager.COLUMN_ID)) }
        // The test plays DownloadManager: fetches the file from the stub server and reports it done.
        val request = shadowOf(shadowOf(downloads).getRequest(id))
        val apk = URL(request.uri.toString()).readBytes()
        request.status = DownloadManager.STATUS_SUCCESSFUL
        // The APK bytes are served at the download's content URI, which is built by appending the
        // id, so the app can read the finished file there.
        shadowOf(app.contentResolver).registerInputStream(
            ContentUris.withAppendedId(android.net.Uri.parse("content://downloads/all_downloads"), id), apk.inputStream())
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        // Runs the completion receiver, after which the installer holds exactly one session.
        shadowOf(Looper.getMainLooper()).idle()

        val installer = shadowOf(app.packageManager.packageInstaller)
        val session = app.packageManager.packageInstaller.allSessions.single()
        // The shadow installer fails this session, and the app's result intent is then started.
        installer.setSessionFails(session.sessionId)
        shadowOf(Looper.getMainLooper()).idle()
        val result = shadowOf(app).nextStartedActivity
        assertEquals(UpgradeAppUtils.INTENT_ACTION_APP_UPDATE, result.action)
        // addressed to the running home (singleTask), which gets it in onNewIntent
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.packageManager.resolveActivity(result, 0)!!.activityInfo.launchMode)
        // The system installer fills in the session's status; here it refuses the package.
        home.newIntent(Intent(result).putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE_INVALID)
            .putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "无效安装包"))
        // Error code 4 is the value of PackageInstaller.STATUS_FAILURE_INVALID, and the status
        // message follows it.
        assertEquals("更新失败，请联系客服,错误代码4,无效安装包", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun updateIsNeededForAHigherCodeAndForcedBelowTheLastForcedOne() {
        // Builds a VersionBean with only the version code, the update flag and the last forced
        // code set.
        fun server(code: String?, update: String = "0", last: String? = null) =
            VersionBean(code, null, update, null, null, last, null, 1)
        // An equal code needs no update, and a code that is not a plain number gives none either.
        assertFalse(UpgradeAppUtils.checkNeedUpdate(server("10001"), 10001))
        assertFalse(UpgradeAppUtils.checkNeedUpdate(server("1.0.2"), 10001))
        // Trace: 10002 beats the installed 10001, and the last forced code 10001 is not above it,
        // so the update is optional. An update flag of "1", or a last forced code of 10002 above
        // 10001, makes it forced. isForce is read after the call, which sets it.
        server("10002", last = "10001").let { assertTrue(UpgradeAppUtils.checkNeedUpdate(it, 10001)); assertEquals(false, it.isForce) }
        server("10002", update = "1").let { assertTrue(UpgradeAppUtils.checkNeedUpdate(it, 10001)); assertEquals(true, it.isForce) }
        server("10003", last = "10002").let { assertTrue(UpgradeAppUtils.checkNeedUpdate(it, 10001)); assertEquals(true, it.isForce) }
    }
}
