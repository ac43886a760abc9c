/*
 * Checks how TemplateLoadViewModel refreshes a template's cached images. load runs
 * requestTemplateResource on a fresh view model and polls the main looper until liveTemplateData
 * has a value. The test compares the picture file's content and its FileDbManager record across
 * loads, with and without the last-modified check.
 */
package com.jalvetec.business.ui.template.viewmodel

import android.os.Looper
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.laihuacommon.http.StubServerRule
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.modulecache.manager.CacheManager
import com.jalvetec.modulecache.manager.FileDbManager
import java.io.File
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TemplateLoadViewModelTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StubServerRule()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** Loads the document as the editor does, with or without the last-modified check. */
    private fun load(path: String, checkLastModified: Boolean) {
        val viewModel = TemplateLoadViewModel()
        // With hasNeedLastModified set, a load compares each image's stored last-modified value
        // with the server's before deciding to fetch it again.
        viewModel.hasNeedLastModified = checkLastModified
        viewModel.requestTemplateResource(path, null)
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (viewModel.liveTemplateData.value != null) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun imagesAreFetchedAgainOnlyWhenTheServersLastModifiedDiffers() {
        val document = File(StorageConstants(app).JSON_PATH, "t1002.json")
        document.parentFile!!.mkdirs()
        document.writeText(URL(UrlHelper.resourceUrl + "seed/template/t1002/template.json").readText())
        val picture = File(CacheManager.getFileLocalFilePath(app, "seed/template/t1002/picture.png", "1"))

        load(document.path, true)
        // The first load fetches the picture and records the server's last-modified value for its
        // path.
        val serverLastModified = FileDbManager.getDbFile(picture.path)!!.lastModified
        assertNotEquals("", serverLastModified)

        // Overwriting the file shows whether a later load fetches it again. While the records
        // match, the local copy stays.
        picture.writeText("local copy")
        load(document.path, true)
        assertEquals("local copy", picture.readText())

        // With a differing record, a load without the check still keeps the local copy. A load
        // with the check fetches the picture again and stores the server's value once more.
        FileDbManager.updateDbFileSave("t1002", "1", picture.path, "Mon, 01 Jan 2001 00:00:00 GMT")
        load(document.path, false)
        assertEquals("local copy", picture.readText())
        load(document.path, true)
        assertNotEquals("local copy", picture.readText())
        assertEquals(serverLastModified, FileDbManager.getDbFile(picture.path)!!.lastModified)
    }
}
