/*
 * Robolectric tests of how ExportService polls for a finished export on a timer. The shadow
 * AlarmManager only records alarms, so the tests play each alarm tick themselves by calling
 * startCommand again on the same service controller. The first test puts a saved task in SPUtils
 * and lets HomeActivity start the service. It then moves the private startExportMillis field back
 * by reflection, which crosses the deadline without waiting a minute. The second test points the
 * task at a local HttpServer whose handler blocks on a latch and counts requests, so overlapping
 * ticks can be counted.
 */
package com.jalvetec.business.service

import android.app.AlarmManager
import android.content.Intent
import android.widget.TextView
import com.google.gson.Gson
import com.jalvetec.business.R
import com.jalvetec.business.model.ExportTask
import com.jalvetec.business.ui.HomeActivity
import com.jalvetec.business.ui.login.waitUntil
import com.jalvetec.laihuacommon.http.StubServerRule
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuacommon.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import androidx.core.os.bundleOf
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class ExportServiceTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StubServerRule()
    }

    /**
     * An export left in current_export is resumed when the home screen starts. The resource host
     * never has its file, so polling goes on until the deadline (60 s + 6 s a page for a PDF,
     * counted from the service's creation), then the export fails and the saved task is dropped.
     */
    @Test
    fun pendingExportResumesFromHomeAndTimesOut() {
        val app = RuntimeEnvironment.getApplication()
        // Under the deadline rule above, a two-page PDF gets 60 + 2 × 6 = 72 s. The ticks below
        // sit at 71 s and 72 s on either side of that limit.
        val task = ExportTask(UrlHelper.getResourceUrl("export/never.pdf"), "未完成的导出", ExportService.exportPDFType, 2, 0)
        // The task is stored as Gson JSON under the service's key, the same form that is read back
        // and compared further down.
        SPUtils.putString(ExportService.currentExport, Gson().toJson(task))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // The shadow application records the service start instead of running it. The test waits
        // for that intent and builds the service from it by hand.
        waitUntil { shadowOf(app).peekNextStartedService() != null }
        val controller = Robolectric.buildService(ExportService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // The first start command must already have set the next poll alarm.
        assertNotNull(alarms.nextScheduledAlarm)

        // Setting this field is the only way the test moves the clock. Each tick below sets it to
        // now minus the wanted elapsed time.
        val start = ExportService::class.java.getDeclaredField("startExportMillis").apply { isAccessible = true }
        fun tickAfter(elapsed: Long) {
            start.setLong(controller.get(), System.currentTimeMillis() - elapsed)
            // A fresh intent with the next start id does what the alarm would have done.
            controller.withIntent(Intent(app, ExportService::class.java)).startCommand(0, 2)
        }
        // Waits past the 3 s polling interval, so the tick comes after a real interval and not
        // straight after the first start.
        Thread.sleep(3100)
        tickAfter(71_000)
        assertTrue(ExportService.isExportRunning())
        // While polling goes on, the saved task must stay exactly as written.
        assertEquals(task, Gson().fromJson(SPUtils.getString(ExportService.currentExport), ExportTask::class.java))
        tickAfter(72_000)
        // The failure is shown as a toast with a custom view, so the text is read from
        // tv_export_msg and not from the toast's own text.
        waitUntil { ShadowToast.getLatestToast() != null }
        assertEquals("PDF导出失败", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_export_msg).text)
        // On timeout the running flag is cleared and the poll alarm is cancelled; both must hold.
        assertTrue(!ExportService.isExportRunning() && alarms.nextScheduledAlarm == null)
        assertNull(SPUtils.getString(ExportService.currentExport))
        // Closes the home screen so it does not outlive this test.
        home.pause().stop().destroy()
    }

    /** A host that answers a poll after the next tick: that tick asks no second time, so the file can't come twice. */
    @Test
    fun aSlowPollIsAskedOnce() {
        val app = RuntimeEnvironment.getApplication()
        // asked counts every request the host gets. answer holds back every reply until the test
        // releases it.
        val asked = AtomicInteger()
        val answer = CountDownLatch(1)
        // Port 0 takes any free loopback port. The cached pool lets a second request run while the
        // first is still blocked, so a duplicate poll would show up in the count.
        val host = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            executor = Executors.newCachedThreadPool()
            createContext("/") { exchange ->
                asked.incrementAndGet()
                // Each request waits here for up to 10 s, so the first poll is still open when the
                // next tick comes.
                answer.await(10, TimeUnit.SECONDS)
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
            }
            start()
        }
        val task = ExportTask("http://127.0.0.1:${host.address.port}/export/slow.pdf", "慢的导出", ExportService.exportPDFType, 1, 0)
        ExportService.startExport(app, bundleOf(ExportService.keyExportTask to task))
        val controller = Robolectric.buildService(ExportService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        // The first poll has reached the host and is now blocked.
        waitUntil { asked.get() == 1 }
        Thread.sleep(3100)
        // A second tick arrives while the first request is still unanswered.
        controller.withIntent(Intent(app, ExportService::class.java)).startCommand(0, 2)
        // Gives a second request, if one were made, time to reach the host and be counted.
        Thread.sleep(500)
        assertEquals(1, asked.get())
        // Releases the blocked handler so its thread ends before the host stops.
        answer.countDown()
        controller.destroy()
        host.stop(0)
    }
}
