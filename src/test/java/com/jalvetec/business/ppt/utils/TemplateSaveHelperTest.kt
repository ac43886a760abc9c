/*
 * Checks the template autosave timer. With a one-page template loaded, a started
 * TemplateSaveHelper writes autosave.json at 30 s and again 30 s later, and writes none after
 * stop. Time moves on the main looper's clock, and then the helper's own handler looper is drained
 * so that its save lands before the file is checked.
 */
package com.jalvetec.business.ppt.utils

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.jalvetec.business.ppt.bean.TemplateData
import com.jalvetec.business.ppt.enum_.PPTModel
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.laihuacommon.contants.StorageConstants
import java.io.File
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TemplateSaveHelperTest {

    private val saved = File(StorageConstants(RuntimeEnvironment.getApplication()).JSON_PATH, "autosave.json")

    @After
    fun release() = NewTemplateManage.onRelease()

    /** Advances the clock and lets the save thread run what has come due. */
    private fun TemplateSaveHelper.after(seconds: Long): Boolean {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        // mInternalHandler is private, so it is read by reflection, and a null handler skips the
        // drain.
        val handler = TemplateSaveHelper::class.java.getDeclaredField("mInternalHandler").apply { isAccessible = true }
        (handler.get(this) as Handler?)?.let { shadowOf(it.looper).idle() }
        return saved.exists()
    }

    @Test
    fun savesEveryThirtySecondsUntilStopped() {
        val json = """{"refId": "autosave", "overview": {"id": "root"}, "elements": {},
            "pages": {"root": {"id": "root", "pageType": 0, "bounds": {"height": 1080, "width": 1920}, "elements": []}}}"""
        NewTemplateManage.initTemplate(Gson().fromJson(json, TemplateData::class.java), PPTModel.EDIT_MODEL)
        // The JSON directory is created first, because the checks look only at whether the file
        // appears.
        saved.parentFile!!.mkdirs()
        val helper = TemplateSaveHelper()
        helper.setDocTitle("自动保存")
        helper.start()

        // After 29 s the save is still one second short, and the next 1 s brings it due.
        assertFalse(helper.after(29))
        assertTrue(helper.after(1))
        assertEquals("自动保存", JSONObject(saved.readText()).getString("name"))
        // The file is deleted so that the next check depends on a new write.
        saved.delete()
        assertFalse(helper.after(29))
        assertTrue(helper.after(1))

        helper.stop()
        saved.delete()
        assertFalse(helper.after(31))
    }
}
