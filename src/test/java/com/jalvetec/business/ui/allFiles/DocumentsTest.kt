package com.jalvetec.business.ui.allFiles

import android.Manifest
import android.graphics.Bitmap
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jalvetec.business.R
import com.jalvetec.business.ppt.bean.TemplateData
import com.jalvetec.business.ppt.enum_.PPTModel
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ppt.manage.thumbnail.ThumbnailManage
import com.jalvetec.business.ui.allFiles.fragment.CloudFilesFragment
import com.jalvetec.business.ui.allFiles.fragment.LocalFilesFragment
import com.jalvetec.business.ui.dialog.RenameDialogFragment
import com.jalvetec.business.ui.login.LoginActivity
import com.jalvetec.business.ui.login.loginWithPassword
import com.jalvetec.business.ui.login.toastShows
import com.jalvetec.business.ui.login.waitUntil
import com.jalvetec.laihuacommon.base.manager.DocDbOperateManager
import com.jalvetec.laihuacommon.http.StubServerRule
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.moduledatabase.entity.DocLocalBean
import java.util.UUID
import org.json.JSONObject
import org.junit.After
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

/** The documents' jobs from the document list, on a document saved the way the editor saves it. */
@RunWith(RobolectricTestRunner::class)
class DocumentsTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StubServerRule()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AccountUtils.clearAccountInfo()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun release() = NewTemplateManage.onRelease()

    /**
     * A blank document (the asset TemplateListFragment copies) with [pages] pages, its first page's
     * thumbnail saved as the editor's ThumbnailLoadManage saves it, then saved through the editor's
     * save path: Files/json/<refId>.json and the DB row.
     */
    private fun makeDocument(title: String, pages: Int = 1, thumbnail: Bitmap = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888)): DocLocalBean {
        val json = JSONObject(FileUtils.getAssetsJson(app, "empty.json")!!).put("refId", UUID.randomUUID().toString())
        val root = json.getJSONObject("pages").getJSONObject("page_root")
        val blank = root.toString()
        for (i in 1 until pages) {
            json.getJSONObject("pages").put("page_$i", JSONObject(blank).put("id", "page_$i").put("parent", "page_root"))
            root.getJSONArray("children").put("page_$i")
        }
        val data = Gson().fromJson(json.toString(), TemplateData::class.java)
        NewTemplateManage.initTemplate(data, PPTModel.EDIT_MODEL)
        val path = ThumbnailManage.getThumbnailPath(data.refId!!, "page_root")
        ThumbnailManage.saveThumbnail(thumbnail, path)
        NewTemplateManage.updateThumbnail("page_root", path)
        NewTemplateManage.saveTemplate(title, "")
        NewTemplateManage.onRelease()
        return row(title)!!
    }

    private fun row(title: String) = DocDbOperateManager().getAllHistoryByUid()?.firstOrNull { it.title == title }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun RecyclerView.item(position: Int): View {
        measure(0, 0)
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun RecyclerView.titles() = (0 until adapter!!.itemCount).map { item(it).findViewById<TextView>(R.id.tv_title).text.toString() }

    private fun AllFilesActivity.list(cloud: Boolean): RecyclerView {
        val fragment = if (cloud) {
            findViewById<View>(R.id.cloud_files).performClick()
            idle()
            supportFragmentManager.fragments.filterIsInstance<CloudFilesFragment>().single()
        } else supportFragmentManager.fragments.filterIsInstance<LocalFilesFragment>().single()
        return fragment.requireView().findViewById(R.id.ry_files)
    }

    /** The document list, then the detail of the titled document as a tap on its row opens it. */
    private fun openDetail(title: String, cloud: Boolean = false): DocDetailActivity {
        val files = Robolectric.buildActivity(AllFilesActivity::class.java).setup().get()
        val list = files.list(cloud)
        waitUntil { list.titles().contains(title) }
        list.item(list.titles().indexOf(title)).performClick()
        val detail = Robolectric.buildActivity(DocDetailActivity::class.java, shadowOf(files).nextStartedActivity).setup().get()
        waitUntil { detail.findViewById<TextView>(R.id.tv_titledoc).text == title }
        return detail
    }

    private inline fun <reified T : DialogFragment> FragmentActivity.dialog(): T? {
        idle()
        return supportFragmentManager.findFragmentByTag(T::class.java.simpleName) as T?
    }

    private fun DocDetailActivity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    private fun synced(title: String) = waitUntil { !row(title)?.docid.isNullOrEmpty() }

    @Test
    fun localAndCloudLists() {
        makeDocument("本地文档")
        val files = Robolectric.buildActivity(AllFilesActivity::class.java).setup().get()
        assertEquals(listOf("本地文档"), files.list(cloud = false).titles())
        // Logged out, the cloud list offers login instead of asking the server.
        val cloud = files.supportFragmentManager.fragments.filterIsInstance<CloudFilesFragment>().single()
        files.list(cloud = true)
        cloud.requireView().rootView.findViewById<View>(R.id.btn).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(files).nextStartedActivity.component!!.className)
    }

    @Test
    fun documentDetail() {
        loginWithPassword("13800000301", "secret1")
        makeDocument("详情文档")
        val detail = openDetail("详情文档")
        assertEquals("同步到云端", detail.findViewById<TextView>(R.id.tv_cloud).text)
        assertTrue(detail.findViewById<TextView>(R.id.tv_timedoc).text.endsWith("更新"))
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.tv_editor).visibility)
    }

    @Test
    fun syncToCloudAndBack() {
        loginWithPassword("13800000311", "secret1")
        makeDocument("同步文档")
        openDetail("同步文档").click(R.id.tv_cloud)
        synced("同步文档")
        // In the cloud list now; its detail syncs back to a device that lost the local row.
        DocDbOperateManager().deleteOneWithKey(row("同步文档")!!.docid)
        val cloud = openDetail("同步文档", cloud = true)
        assertEquals("同步到本地", cloud.findViewById<TextView>(R.id.tv_cloud).text)
        assertEquals(View.GONE, cloud.findViewById<View>(R.id.tv_editor).visibility)
        cloud.click(R.id.tv_cloud)
        assertTrue(java.io.File(row("同步文档")!!.data).exists())
    }

    @Test
    fun rename() {
        loginWithPassword("13800000321", "secret1")
        makeDocument("旧名字")
        val detail = openDetail("旧名字")
        detail.click(R.id.tv_topback_right)
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tv_rename).performClick()
        idle()
        val dialog = detail.supportFragmentManager.findFragmentByTag("RENAME_DIALOG_FRAGMENT") as RenameDialogFragment
        dialog.binding.edittext.setText("新名字")
        dialog.binding.confirm.performClick()
        assertEquals("新名字", detail.findViewById<TextView>(R.id.tv_titledoc).text)
        assertNull(row("旧名字"))
        assertEquals(1, DocDbOperateManager().getAllHistoryByUid()!!.count { it.title == "新名字" })
        // A double tap on the title opens the same dialog.
        val title = detail.findViewById<TextView>(R.id.tv_titledoc)
        repeat(2) { title.dispatchTouchEvent(MotionEvent.obtain(0, 100L * it, MotionEvent.ACTION_DOWN, 0f, 0f, 0)) }
        idle()
        assertTrue(detail.supportFragmentManager.findFragmentByTag("RENAME_DIALOG_FRAGMENT") !== dialog)
    }
}
