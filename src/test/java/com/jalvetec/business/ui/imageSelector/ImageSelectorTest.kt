/*
 * Opens ImageSelectorActivity for a material type and, optionally, the id of the element to
 * replace. It then checks the result intent returned when an image is chosen. Library images come
 * from the stub server, paged and searched through the library fragment's view model. Album images
 * come from a test-only content provider registered under the MediaStore authority. items and
 * click wait for the asynchronous loads before touching the grid, and choosePreviewed confirms the
 * image in the preview dialog and reads the finished activity's result.
 */
package com.jalvetec.business.ui.imageSelector

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jalvetec.business.model.ImageLibraryBean
import com.jalvetec.business.drawScreen
import com.jalvetec.business.tap
import com.jalvetec.business.model.PhoneAlbumBean
import com.jalvetec.business.ui.imageSelector.fragment.ImageLibraryFragment
import com.jalvetec.business.ui.imageSelector.fragment.ImagePreviewDialogFragment
import com.jalvetec.business.ui.imageSelector.fragment.PhoneAlbumFragment
import com.jalvetec.business.ui.login.waitUntil
import com.jalvetec.laihuacommon.http.StubServerRule
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/** Choosing an image: the library (paged, searched) and the album, handed back as the editor's imageLaunch reads it. */
@RunWith(RobolectricTestRunner::class)
class ImageSelectorTest {

    /**
     * One stub server serves the whole class.
     */
    companion object {
        @ClassRule
        @JvmField
        val server = StubServerRule()
    }

    /** MediaStore's image table as the album queries it. */
    class MediaImages : ContentProvider() {
        /**
         * create(null) opens an in-memory SQLite database, so nothing carries over between
         * provider instances.
         */
        private val db = SQLiteDatabase.create(null)
        override fun onCreate(): Boolean {
            // Only the columns the album reads are defined: id, file path and MIME type.
            db.execSQL("create table images (_id integer primary key, _data text, mime_type text)")
            return true
        }
        /**
         * Returns the collection URI with the new row's id appended, as MediaStore does.
         */
        override fun insert(uri: Uri, values: ContentValues?) = ContentUris.withAppendedId(uri, db.insert("images", null, values))
        /**
         * Projection, selection, arguments and sort order are passed straight to SQLite, with no
         * grouping.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?) =
            db.query("images", projection, selection, args, null, null, sortOrder)
        override fun getType(uri: Uri): String? = null
        /**
         * Delete and update change nothing and report zero rows.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Before
    fun storageAllowed() {
        // With storage permissions granted, the album queries the store instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun open(type: Int, elementId: String? = null): ImageSelectorActivity {
        // The editor activity is built but never set up; it only supplies the context buildIntent
        // needs.
        val editor = Robolectric.buildActivity(Activity::class.java).get()
        return Robolectric.buildActivity(ImageSelectorActivity::class.java, ImageSelectorActivity.buildIntent(editor, type, elementId))
            .setup().get()
    }

    private inline fun <reified T : Fragment> ImageSelectorActivity.tab() = supportFragmentManager.fragments.filterIsInstance<T>().single()

    @Suppress("UNCHECKED_CAST")
    private fun <T> RecyclerView.items(count: Int): BaseQuickAdapter<T, *> {
        waitUntil { (adapter as BaseQuickAdapter<*, *>).data.size == count }
        return adapter as BaseQuickAdapter<T, *>
    }

    private fun RecyclerView.click(position: Int) {
        // Waits until the position has a bound view holder, since items load asynchronously.
        waitUntil { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.tap()
    }

    /** Takes the image the preview shows, once loaded. */
    private fun Fragment.choosePreviewed(activity: Activity): Intent {
        // The preview is a child fragment of the tab that opened it.
        val preview = childFragmentManager.fragments.filterIsInstance<ImagePreviewDialogFragment>().single()
        // Select is tapped only after the loading bar hides, once the image is ready.
        waitUntil { preview.binding.pbLoading.visibility != View.VISIBLE }
        preview.binding.tvSelect.tap()
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent
    }

    @Test
    fun aLibraryImageIsChosenThroughThePreview() {
        // Type 4 opens the picture library, which the stub server fills with three items.
        val activity = open(4)
        val library = activity.tab<ImageLibraryFragment>()
        library.binding.ryImageLibrary.items<ImageLibraryBean>(3)
        library.binding.ryImageLibrary.click(0)
        val result = library.choosePreviewed(activity)
        // No material_type: the editor adds it as a picture, 500 wide at the image's ratio.
        assertFalse(result.hasExtra("material_type"))
        // A library image carries its server id in sid.
        assertEquals("m4001", result.getStringExtra("sid"))
        // Opening without an element id yields a result with no element_id, meaning a new element.
        assertNull(result.getStringExtra("element_id"))
        assertEquals(500f, result.getFloatExtra("dest_width", 0f))
        // The height keeps the image's ratio: 500 × 9 / 16 = 281.25, within a tolerance of 1.
        assertEquals(500f * 9 / 16, result.getFloatExtra("dest_height", 0f), 1f)
        assertTrue(File(result.getStringExtra("image_path")!!).isFile)
    }

    @Test
    fun anAlbumImageFromMediaStoreReplacesTheElement() {
        // Registering the provider under MediaStore's authority makes the activity's queries reach
        // MediaImages.
        Robolectric.setupContentProvider(MediaImages::class.java, MediaStore.AUTHORITY)
        val app = RuntimeEnvironment.getApplication()
        val picture = File(app.cacheDir, "holiday.png")
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Each call inserts one row with a file path and MIME type.
        fun store(path: String, mime: String) = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply { put(MediaStore.Images.Media.DATA, path); put(MediaStore.Images.Media.MIME_TYPE, mime) })
        store(picture.path, "image/png")
        // The GIF row points to a file that is never written.
        store(File(app.cacheDir, "clip.gif").path, "image/gif")

        val activity = open(4, "e1")
        // The album title tap switches the pager to the album tab.
        activity.binding.phoneAlbumTitle.tap()
        // the pager slides to the album over the frames drawn in the next second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        repeat(2) { activity.window.decorView.drawScreen("image_selector_album") }
        val album = activity.tab<PhoneAlbumFragment>()
        // Only the image formats the album offers.
        assertEquals(picture.path, album.binding.ryPhoneAlbum.items<PhoneAlbumBean>(1).data[0].path)
        album.binding.ryPhoneAlbum.click(0)
        val result = album.choosePreviewed(activity)
        // The element id given to open comes back, so the editor replaces that element.
        assertEquals("e1", result.getStringExtra("element_id"))
        assertNull(result.getStringExtra("sid"))
        // From the 40×30 picture at a width of 500: 500 × 30 / 40 = 375.
        assertEquals(375f, result.getFloatExtra("dest_height", 0f), 1f)
        // The chosen file is handed back at a path under resource/image, keeping its name.
        assertTrue(result.getStringExtra("image_path")!!.endsWith("/resource/image/holiday.png"))
    }

    @Test
    fun theLibraryPagesAndSearchesByKeyword() {
        val library = open(4).tab<ImageLibraryFragment>()
        val b = library.binding
        b.ryImageLibrary.items<ImageLibraryBean>(3)
        // With the page size at 2, the search tap reloads the library two items at a time.
        library.viewModel.sOfPage = 2
        b.searchIcon.tap()
        b.ryImageLibrary.items<ImageLibraryBean>(2)
        // The layout has no footer here, so its load-more is called as a pull would.
        val srl = b.smartRefreshLayout
        // The listener is read from the layout's private field by reflection and called directly.
        ReflectionHelpers.getField<OnLoadMoreListener>(srl, "mLoadMoreListener").onLoadMore(srl)
        // The next page adds the third item after the first two, in server order.
        assertEquals(listOf("m4001", "m4002", "m4003"), b.ryImageLibrary.items<ImageLibraryBean>(3).data.map { it.id })
        // The third item ends the list, so the layout's no-more-data flag is set.
        assertTrue(ReflectionHelpers.getField<Boolean>(srl, "mFooterNoMoreData"))

        b.etSearch.setText("城市")
        b.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The keyword search returns one match.
        assertEquals("城市夜景", b.ryImageLibrary.items<ImageLibraryBean>(1).data[0].title)
        b.etSearch.setText("雪山")
        b.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // A keyword with no match leaves the data list empty.
        b.ryImageLibrary.items<ImageLibraryBean>(0)
        // An empty result shows the empty view as the grid's only row.
        assertEquals(1, b.ryImageLibrary.adapter!!.itemCount)
        // The delete icon clears the keyword, and the library reloads its first page of two.
        b.deleteIcon.tap()
        b.ryImageLibrary.items<ImageLibraryBean>(2)
    }

    @Test
    fun aBackgroundIsHandedBackDownloadedWithItsType() {
        // Type 56 opens the background library.
        val activity = open(56)
        val library = activity.tab<ImageLibraryFragment>()
        library.binding.ryImageLibrary.items<ImageLibraryBean>(2)
        // Here a tap on a row finishes the activity directly, with no preview step.
        library.binding.ryImageLibrary.click(1)
        waitUntil { activity.isFinishing }
        val result = shadowOf(activity).resultIntent
        // The material type is passed back in the result, so the editor applies the image as that
        // kind of material.
        assertEquals(56, result.getIntExtra("material_type", 0))
        assertEquals("m5602", result.getStringExtra("sid"))
        // The background file is downloaded before the result is returned.
        assertTrue(File(result.getStringExtra("image_path")!!).isFile)
    }
}
