/*
 * Robolectric test of the cache size shown in the settings and of clearing it. It writes 1024
 * bytes into a folder under the internal cache and 512 bytes into the external cache, then expects
 * the sum as text, and empty caches after clearing.
 */
package com.jalvetec.laihuapublic.utils

import android.app.Application
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.base.mApplication
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CacheUtilsTest {

    /** Settings' clear cache: the size shown counts every cache folder, clearing empties them. */
    @Test
    fun sizeAndClearOfCacheFolders() {
        mApplication = RuntimeEnvironment.getApplication()
        // AppContext wraps the first application it saw, so the files go where CacheUtils looks.
        val app = AppContext
        // Clearing first starts from empty caches, so files left over from earlier runs cannot
        // change the expected size.
        CacheUtils.clearAllCache()
        File(app.cacheDir, "image_manager_disk_cache").apply { mkdirs() }.resolve("a").writeBytes(ByteArray(1024))
        val external = File(app.externalCacheDir, "b").apply { writeBytes(ByteArray(512)) }
        // 1024 + 512 = 1536 bytes, and 1536 / 1024 = 1.5, shown with one decimal as 1.5KB.
        assertEquals("1.5KB", CacheUtils.getTotalCacheSize())

        CacheUtils.clearAllCache()
        assertEquals("0.0KB", CacheUtils.getTotalCacheSize())
        assertFalse(external.exists())
        // Clearing is expected to delete what is inside the cache folder but keep the folder
        // itself.
        assertTrue(app.cacheDir.isDirectory)
    }
}
