/*
 * Tests the material library screen as the editor launches it. MaterialActivity gets a
 * material_type and an optional element_id, and hosts a MaterialFragment inside a navigation host.
 * pick waits for the list to hold the expected number of items from the stub server, taps one, and
 * returns the fragment with the activity's RESULT_OK intent. The tests then check that the intent
 * carries the type, element id, sid and image_path back. For icons, they also check that the file
 * lies in the CacheManager cache.
 */
package com.jalvetec.business.ui.material

import android.app.Activity
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jalvetec.business.R
import com.jalvetec.business.model.ImageLibraryBean
import com.jalvetec.business.tap
import com.jalvetec.business.ui.login.waitUntil
import com.jalvetec.laihuacommon.http.StubServerRule
import com.jalvetec.modulecache.manager.CacheManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The material library: icons and shapes by type, handed back as the editor's materialLaunch reads them. */
@RunWith(RobolectricTestRunner::class)
class MaterialTest {

    /**
     * One stub server serves every test in the class.
     */
    companion object {
        @ClassRule
        @JvmField
        val server = StubServerRule()
    }

    /** Opens the library as the editor does, waits for its items and picks one. */
    private fun pick(type: Int, elementId: String?, count: Int, position: Int): Pair<MaterialFragment, Intent> {
        // The same two extras the editor sends. A null element_id stands for adding a new material
        // rather than replacing an element.
        val intent = Intent(RuntimeEnvironment.getApplication(), MaterialActivity::class.java)
            .putExtra("material_type", type).putExtra("element_id", elementId)
        val activity = Robolectric.buildActivity(MaterialActivity::class.java, intent).setup().get()
        // The fragment lives in the navigation host's child manager, not in the activity's own
        // manager.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_container)!!
        val fragment = host.childFragmentManager.fragments.single() as MaterialFragment
        val list = fragment.binding.ryImageLibrary
        // Waits both for the exact item count and for the row at this position to be laid out,
        // since a row with no view holder cannot be tapped.
        waitUntil { (list.adapter as BaseQuickAdapter<*, *>).data.size == count && list.findViewHolderForAdapterPosition(position) != null }
        // Tapping the row hands the pick back. The activity finishes with RESULT_OK and the result
        // intent.
        list.findViewHolderForAdapterPosition(position)!!.itemView.tap()
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return fragment to shadowOf(activity).resultIntent
    }

    @Test
    fun anIconIsHandedBackOnceCached() {
        // Type 59 loads three items, and picking the first returns sid "m5901" with no element_id.
        val (_, result) = pick(59, null, 3, 0)
        assertEquals(59, result.getIntExtra("material_type", 0))
        assertNull(result.getStringExtra("element_id"))
        assertEquals("m5901", result.getStringExtra("sid"))
        // The editor finds the icon's file in the cache by its address.
        assertEquals("seed/icon/star.svg", result.getStringExtra("image_path"))
        // The picked icon must already be in the cache under its path with "0" as the last
        // argument, so the editor can load it by its address.
        assertTrue(File(CacheManager.getFileLocalFilePath(RuntimeEnvironment.getApplication(), "seed/icon/star.svg", "0")).isFile)
    }

    @Test
    fun shapesComeByTheTypeOfTheElementToReplace() {
        // Type 15 for element "e2" loads two items. The second gives sid "m1502", and the search
        // bar is hidden.
        val (shapes, result) = pick(15, "e2", 2, 1)
        assertEquals(View.GONE, shapes.binding.rlSearch.visibility)
        assertEquals("m1502", result.getStringExtra("sid"))
        assertEquals("e2", result.getStringExtra("element_id"))
        assertEquals(15, result.getIntExtra("material_type", 0))
        // A second pick with type 60 for "e3" finds a single item, whose image_path is the arrow
        // shape.
        assertEquals("seed/shape/arrow.svg", pick(60, "e3", 1, 0).second.getStringExtra("image_path"))
    }
}
