/*
 * End-to-end Robolectric tests of the document jobs reached from AllFilesActivity and
 * DocDetailActivity: lists, detail, cloud sync both ways, rename, delete, share, export and the
 * VIP limits. makeDocument builds each document through NewTemplateManage, the same global manager
 * the editor uses, so the JSON file and database row match what the app writes. Each test opens
 * its screens through open(), and release() closes them all afterwards. Helpers wait for
 * asynchronous results with waitUntil and run queued main-looper work with idle(). Dialogs are
 * looked up by tag, and taps go through the views themselves.
 */
package com.jalvetec.business.ui.allFiles

import android.Manifest
import android.app.AlarmManager
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.model.VIPinfo
import com.jalvetec.business.service.ExportService
import com.jalvetec.business.service.MediaFiles
import com.jalvetec.business.ui.dialog.ConfirmDialogFragment
import com.jalvetec.business.ui.dialog.PosterDialogFragment
import com.jalvetec.business.ui.dialog.PreExportDialogFragment
import com.jalvetec.business.ui.dialog.ShareDialogFragment
import com.jalvetec.business.ui.imageSelector.SelectPDFActivity
import com.jalvetec.business.ui.mine.vip.dialog.DocExportVipDialog
import com.jalvetec.business.ui.mine.vip.enum_.ExportType
import com.jalvetec.laihuacommon.http.RetrofitMgr
import com.jalvetec.laihuacommon.http.UrlHelper
import java.io.File
import java.io.RandomAccessFile
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.business.ppt.manage.ElementFactory
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import android.graphics.Bitmap
import android.os.Looper
import android.view.ViewConfiguration
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.jalvetec.business.tap
import java.time.Duration
import com.chad.library.adapter.base.BaseQuickAdapter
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The documents' jobs from the document list, on a document saved the way the editor saves it. */
@RunWith(RobolectricTestRunner::class)
class DocumentsTest {

    companion object {
        /**
         * One stub server for the whole class, exposed as the static field that JUnit's class rule
         * needs.
         */
        @ClassRule
        @JvmField
        val server = StubServerRule()
    }

    /**
     * The Robolectric application, used for permissions, assets and the shadows of started
     * activities and services.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // One storage root as on a device, so the FileProvider's external-path covers the public folders.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory("").toPath())
        // Every test starts logged out. Tests that need an account log in with a phone number used
        // by no other test.
        AccountUtils.clearAccountInfo()
        // Grants storage permissions up front, so no permission request stops a save, export or
        // list.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Every activity opened through open() is recorded here, so release() can shut them all down.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    /** Screens left open would go on receiving the app's LiveEventBus events in later tests. */
    @After
    fun release() {
        // Clears the document that NewTemplateManage holds globally, so one test's open document
        // does not carry into the next.
        NewTemplateManage.onRelease()
        screens.forEach { it.pause().stop().destroy() }
    }

    /**
     * Builds, sets up and records the activity. Passing a recorded intent opens the screen the way
     * the app started it.
     */
    private fun <T : FragmentActivity> open(activity: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(activity, intent).also { screens.add(it) }.setup().get()

    /**
     * A blank document (the asset TemplateListFragment copies) with [pages] pages and a [photo] added
     * as the editor adds an image, its first page's thumbnail saved as ThumbnailLoadManage saves it,
     * then saved through the editor's save path: Files/json/<refId>.json and the DB row.
     */
    private fun makeDocument(title: String, pages: Int = 1, photo: File? = null, cover: Boolean = true): DocLocalBean {
        // A random refId gives each document its own JSON file and thumbnail path, even when
        // titles repeat across tests.
        val json = JSONObject(FileUtils.getAssetsJson(app, "empty.json")!!).put("refId", UUID.randomUUID().toString())
        val root = json.getJSONObject("pages").getJSONObject("page_root")
        // The blank page is copied from this snapshot, taken before the loop adds children. So a
        // copy never carries the child ids added to the root.
        val blank = root.toString()
        for (i in 1 until pages) {
            // Each extra page is named page_i and hangs under page_root. With pages = 3 this adds
            // page_1 and page_2, making three pages with the root, and with pages = 1 the loop
            // adds nothing.
            json.getJSONObject("pages").put("page_$i", JSONObject(blank).put("id", "page_$i").put("parent", "page_root"))
            root.getJSONArray("children").put("page_$i")
        }
        // The edited JSON is turned into TemplateData only after all pages are added, so the
        // manager gets the full page tree.
        val data = Gson().fromJson(json.toString(), TemplateData::class.java)
        // Loads the document into the global manager in edit mode. The image, thumbnail and save
        // calls below all act on this loaded document.
        NewTemplateManage.initTemplate(data, PPTModel.EDIT_MODEL)
        // The image goes onto curTopic, the page the manager currently shows.
        photo?.let { NewTemplateManage.addElement(ElementFactory.newImageElement(null, it.path, NewTemplateManage.curTopic!!)) }
        if (cover) {
            // The thumbnail path is worked out for page_root from the refId. The 160 × 90 blank
            // bitmap is saved there and then recorded as that page's thumbnail.
            val path = ThumbnailManage.getThumbnailPath(data.refId!!, "page_root")
            ThumbnailManage.saveThumbnail(Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888), path)
            NewTemplateManage.updateThumbnail("page_root", path)
        }
        // Saving writes the JSON file and the database row. onRelease then empties the manager, so
        // the next makeDocument starts from nothing.
        NewTemplateManage.saveTemplate(title, "")
        NewTemplateManage.onRelease()
        // Reads the saved row back by title; the !! fails the test if the save made no row.
        return row(title)!!
    }

    /**
     * The first local row with this exact title, or null when there is none.
     */
    private fun row(title: String) = DocDbOperateManager().getAllHistoryByUid()?.firstOrNull { it.title == title }

    /**
     * Runs every task queued on the main looper, such as fragment commits and posted UI updates.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The rows the list shows, in adapter order. */
    private fun RecyclerView.rows() = (0 until adapter!!.itemCount).mapNotNull { findViewHolderForAdapterPosition(it)?.itemView }

    /**
     * The text of the view with this id in each laid-out row, in adapter order.
     */
    private fun RecyclerView.texts(id: Int) = rows().map { it.findViewById<TextView>(id).text.toString() }

    /**
     * first throws if no laid-out row has this title, which fails the test where a row is missing.
     */
    private fun RecyclerView.row(title: String) = rows().first { it.findViewById<TextView>(R.id.tv_title).text == title }

    private fun AllFilesActivity.list(cloud: Boolean): RecyclerView {
        val fragment = if (cloud) {
            // Tapping the cloud tab only starts the pager's scroll; the loop below drives it to
            // the end.
            findViewById<View>(R.id.cloud_files).tap()
            // The pager moves its pages from computeScroll, which every drawn frame calls; Robolectric draws no frames.
            val pager = findViewById<ViewPager>(R.id.viewpager)
            // 40 frames of 16 ms make about 640 ms of animation. Each computeScroll call moves the
            // pager one step.
            repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); pager.computeScroll() }
            supportFragmentManager.fragments.filterIsInstance<CloudFilesFragment>().single()
        } else supportFragmentManager.fragments.filterIsInstance<LocalFilesFragment>().single()
        // Both fragments are looked up with single(), so a second instance of either fragment
        // fails the test.
        return fragment.requireView().findViewById(R.id.ry_files)
    }

    /** The document list, then the detail of the titled document as a tap on its row opens it. */
    private fun openDetail(title: String, cloud: Boolean = false): DocDetailActivity {
        val files = open(AllFilesActivity::class.java)
        val list = files.list(cloud)
        // The list loads on its own, so the test waits until the title shows before tapping its
        // row.
        waitUntil { list.texts(R.id.tv_title).contains(title) }
        list.row(title).tap()
        // The tap only records the intent, and the detail screen is built from it by open().
        val detail = open(DocDetailActivity::class.java, shadowOf(files).nextStartedActivity)
        // The detail fills its title after it has loaded, so the test waits for it before
        // returning.
        waitUntil { detail.findViewById<TextView>(R.id.tv_titledoc).text == title }
        return detail
    }

    private inline fun <reified T : DialogFragment> FragmentActivity.dialog(): T? {
        // Idling first commits any pending show() transaction, so the tag lookup finds a dialog
        // that was just opened.
        idle()
        // Finds the dialog by its class's simple name used as the tag. Returns null when no such
        // dialog is showing.
        return supportFragmentManager.findFragmentByTag(T::class.java.simpleName) as T?
    }

    private fun DocDetailActivity.click(id: Int) = findViewById<View>(id).tap()

    /**
     * A row gets a non-empty docid once the upload has finished, which marks the document as
     * synced.
     */
    private fun synced(title: String) = waitUntil { !row(title)?.docid.isNullOrEmpty() }

    @Test
    fun localAndCloudLists() {
        // Logged out at this point, since setUp cleared the account.
        makeDocument("本地文档")
        val files = open(AllFilesActivity::class.java)
        val local = files.list(cloud = false)
        waitUntil { local.texts(R.id.tv_title) == listOf("本地文档") }
        // Logged out, the cloud list offers login instead of asking the server.
        val cloud = files.supportFragmentManager.fragments.filterIsInstance<CloudFilesFragment>().single()
        files.list(cloud = true)
        // The button in the cloud fragment starts LoginActivity, checked through the recorded
        // intent.
        cloud.requireView().findViewById<View>(R.id.btn).tap()
        assertEquals(LoginActivity::class.java.name, shadowOf(files).nextStartedActivity.component!!.className)
    }

    @Test
    fun documentDetail() {
        // Logged in, so the detail offers the sync button and the time line.
        loginWithPassword("13800000301", "secret1")
        makeDocument("详情文档")
        val detail = openDetail("详情文档")
        // An unsynced local document offers to sync to the cloud.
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
        // A cloud-only document offers to sync to the device, and its edit entry is hidden.
        assertEquals("同步到本地", cloud.findViewById<TextView>(R.id.tv_cloud).text)
        assertEquals(View.GONE, cloud.findViewById<View>(R.id.tv_editor).visibility)
        cloud.click(R.id.tv_cloud)
        // Syncing back makes a new local row, and the JSON file at its data path exists.
        assertTrue(java.io.File(row("同步文档")!!.data).exists())
    }

    /** Saved before its first page's thumbnail was drawn, a document has no cover; it syncs all the same. */
    @Test
    fun syncWithoutACover() {
        loginWithPassword("13800000312", "secret1")
        // cover = false skips the thumbnail, so the row is saved without a cover.
        makeDocument("无封面文档", cover = false)
        openDetail("无封面文档").click(R.id.tv_cloud)
        synced("无封面文档")
    }

    @Test
    fun rename() {
        loginWithPassword("13800000321", "secret1")
        makeDocument("旧名字")
        val detail = openDetail("旧名字")
        // The top-right button opens a popup window, and its rename entry is tapped through the
        // shadow's latest popup.
        detail.click(R.id.tv_topback_right)
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tv_rename).tap()
        val dialog = detail.supportFragmentManager.findFragmentByTag("RENAME_DIALOG_FRAGMENT") as RenameDialogFragment
        dialog.binding.edittext.setText("新名字")
        dialog.binding.confirm.tap()
        assertEquals("新名字", detail.findViewById<TextView>(R.id.tv_titledoc).text)
        // The old title is gone and exactly one row has the new title, so the rename did not add a
        // copy.
        assertNull(row("旧名字"))
        assertEquals(1, DocDbOperateManager().getAllHistoryByUid()!!.count { it.title == "新名字" })
        // Two taps on the title, half the double-tap timeout apart, open the same dialog.
        assertNull(detail.supportFragmentManager.findFragmentByTag("RENAME_DIALOG_FRAGMENT"))
        val title = detail.findViewById<TextView>(R.id.tv_titledoc)
        title.tap()
        // Moves the looper forward by half the double-tap timeout, so the second tap falls inside
        // the double-tap window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() / 2L))
        title.tap()
        assertTrue((detail.supportFragmentManager.findFragmentByTag("RENAME_DIALOG_FRAGMENT") as RenameDialogFragment).dialog!!.isShowing)
    }

    @Test
    fun deleteLocalOnlyAndCloudOnly() {
        loginWithPassword("13800000331", "secret1")
        makeDocument("本地删除")
        val local = openDetail("本地删除")
        local.click(R.id.tv_topback_right)
        // The popup's delete entry opens the confirm dialog, and confirm() then taps its positive
        // button.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tv_delete).tap()
        confirm(local)
        assertNull(row("本地删除"))
        // Deleting the only copy removes the row and closes the detail.
        assertTrue(local.isFinishing)

        makeDocument("云端删除")
        openDetail("云端删除").click(R.id.tv_cloud)
        synced("云端删除")
        // Only the cloud copy is left, so this delete goes to the server and ends with a success
        // toast.
        DocDbOperateManager().deleteOneWithKey(row("云端删除")!!.docid)
        val cloud = openDetail("云端删除", cloud = true)
        cloud.click(R.id.tv_topback_right)
        confirm(cloud)
        toastShows("删除成功")
        assertTrue(cloud.isFinishing)
        val files = open(AllFilesActivity::class.java).list(cloud = true)
        // With its only cloud document gone, the cloud list shows its empty view.
        waitUntil { (files.adapter as BaseQuickAdapter<*, *>).hasEmptyView() }
    }

    private fun confirm(activity: FragmentActivity) {
        // Idles first so the confirm dialog's transaction is committed before the lookup by tag.
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("CONFIRM_DELETE_PAGE_DIALOG") as ConfirmDialogFragment
        dialog.binding.positive.tap()
    }

    /** The share or export sheet's entry at [position], tapped where its adapter listens. */
    private fun DocDetailActivity.sheetItem(position: Int, id: Int) {
        // Waits until the sheet's list has laid out the wanted row, then taps the view with that
        // id.
        val sheet = dialog<ShareDialogFragment>()!!
        waitUntil { sheet.binding.rvShare.rows().size > position }
        sheet.binding.rvShare.rows()[position].findViewById<View>(id).tap()
    }

    @Test
    fun sharePlatformsLinkMiniProgramAndPoster() {
        loginWithPassword("13800000341", "secret1")
        makeDocument("分享文档")
        val detail = openDetail("分享文档")
        // Sharing an unsynced document syncs it first and asks for the access token.
        detail.click(R.id.tv_share)
        // The first sheet entry shares to a chat app. In Robolectric that app is not installed, so
        // the not-installed toast shows.
        detail.sheetItem(0, R.id.ll_share)
        toastShows("请先安装微信客户端")
        // Even though that share stops at the toast, it has started an upload, so the test waits
        // for the row to get its docid.
        synced("分享文档")

        // Clears the recorded toasts, so the next toastShows can only pass on a new toast.
        ShadowToast.reset()
        detail.click(R.id.tv_share)
        detail.dialog<ShareDialogFragment>()!!.binding.vShareMinBg.tap()
        toastShows("请先安装微信客户端")

        detail.click(R.id.tv_share)
        detail.dialog<ShareDialogFragment>()!!.binding.vSharePosterBg.tap()
        val poster = detail.dialog<PosterDialogFragment>()!!
        // Reads the poster's QR code back from its bitmap pixels with ZXing to get the link it
        // holds.
        val code = (poster.binding.ivCode.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(code.width * code.height).also { code.getPixels(it, 0, code.width, 0, 0, code.width, code.height) }
        val link = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(code.width, code.height, pixels)))).text
        val docId = row("分享文档")!!.docid
        // Asks the server API directly for the document's access token. The link must be the share
        // URL followed by that token and the docid.
        val token = runBlocking { RetrofitMgr.commonRetrofit.create(JalveTecApi.DocApi::class.java).requestCloudAccessToken(docId).data!!.access_code }
        assertEquals("${UrlHelper.getShareUrl()}token=$token&id=$docId", link)
    }

    /** The export sheet's video (0) or PDF (1) entry, confirmed in the dialog before export. */
    private fun DocDetailActivity.export(position: Int) {
        click(R.id.tv_export)
        // In the export sheet, position 0 is video and 1 is PDF, each tapped on its cl_export
        // view.
        sheetItem(position, R.id.cl_export)
        // The pre-export dialog appears first, and the export starts only after its button is
        // tapped.
        dialog<PreExportDialogFragment>()!!.binding.btnExport.tap()
    }

    @Test
    fun exportPdfAndVideo() {
        MediaFiles.register()
        loginWithPassword("13800000351", "secret1")
        makeDocument("导出文档")
        val detail = openDetail("导出文档")
        detail.export(1)
        runExport()
        // The PDF goes to Download/JalveTecPresent, which must hold exactly one file named after
        // the document.
        assertTrue(Environment.getExternalStoragePublicDirectory("Download/JalveTecPresent").list()!!.single().let { it.startsWith("导出文档") && it.endsWith(".pdf") })
        detail.export(0)
        runExport()
        // The video goes to DCIM/JalveTecPresent, with the same single-file, title-prefixed check.
        assertTrue(Environment.getExternalStoragePublicDirectory("DCIM/JalveTecPresent").list()!!.single().let { it.startsWith("导出文档") && it.endsWith(".mp4") })
    }

    /** Runs the export service the screen started, restarted by its polling alarm (every 3 s) until it stops. */
    private fun runExport() {
        waitUntil { shadowOf(app).peekNextStartedService() != null }
        // Builds the service from the recorded start intent and gives it start id 1.
        val service = Robolectric.buildService(ExportService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Ticks 2 to 8 are at most seven more polls, a little over 21 s with the 3.1 s waits.
        for (tick in 2..8) {
            Thread.sleep(3100)
            idle()
            // The service cancels its alarm when it stops polling, so no scheduled alarm means the
            // export has ended.
            if (alarms.getNextScheduledAlarm() == null) break
            service.withIntent(Intent(app, ExportService::class.java)).startCommand(0, tick)
        }
        // Waits until the running flag clears, so the file checks after this run on a finished
        // export.
        waitUntil { !ExportService.isExportRunning() }
    }

    @Test
    fun cloudQuotaVideoLengthAndPdfPagesOpenTheVipDialog() {
        loginWithPassword("13800000361", "secret1")
        // A 21 MB photo: more than the free account's 20 MB of cloud space.
        val photo = File(StorageConstants(app).IMAGE_RESOURCE_PATH, "photo.png").apply {
            parentFile!!.mkdirs()
            // The file starts as a real PNG so it can be decoded as an image.
            outputStream().use { Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            // setLength grows the file to 21 << 20 = 22,020,096 bytes (21 MB), past the 20 MB
            // quota.
            RandomAccessFile(this, "rw").use { it.setLength(21L shl 20) }
        }
        makeDocument("大文档", photo = photo)
        val big = openDetail("大文档")
        // The cloud tap is checked against the VIP info, so the test waits for it to load first.
        waitUntil { big.viewModel.vipInfo.value != null }
        big.click(R.id.tv_cloud)
        val quota = vipDialog(big)
        assertEquals(ExportType.CLOUD_SPACE, quota.getSerializable("key_type"))
        assertEquals("个人VIP", (quota.getSerializable("key_vipinfo") as VIPinfo).levelName)
        // The quota dialog comes up instead of an upload, so the row still has no docid.
        assertTrue(row("大文档")!!.docid.isNullOrEmpty())

        // 20 pages (39 steps on the presenting path) make a video longer than 60 s and a PDF over 10 pages.
        makeDocument("长文档", pages = 20)
        val detail = openDetail("长文档")
        detail.click(R.id.tv_export)
        detail.sheetItem(0, R.id.cl_export)
        assertEquals(ExportType.VIDEO, vipDialog(detail).getSerializable("key_type"))
        detail.click(R.id.tv_export)
        detail.sheetItem(1, R.id.cl_export)
        assertEquals(ExportType.PDF, vipDialog(detail).getSerializable("key_type"))
        // A blocked export opens the VIP dialog in place of the pre-export dialog.
        assertNull(detail.dialog<PreExportDialogFragment>())
    }

    /**
     * Reads the VIP dialog's arguments, then dismisses it at once so the next dialog lookup cannot
     * find this one.
     */
    private fun vipDialog(activity: FragmentActivity) = activity.dialog<DocExportVipDialog>()!!.requireArguments().also {
        activity.dialog<DocExportVipDialog>()!!.dismissNow()
    }

    @Test
    fun exportedPdfs() {
        MediaFiles.register()
        loginWithPassword("13800000371", "secret1")
        val folder = Environment.getExternalStoragePublicDirectory("Download/JalveTecPresent").apply { mkdirs() }
        // Two PDFs and one text file are written, each starting with a PDF header line. Only the
        // two .pdf files should be listed.
        listOf("周报1700000000.pdf", "月报1700000100.pdf", "笔记.txt").forEach { File(folder, it).writeText("%PDF-1.4") }
        makeDocument("列表文档")
        val detail = openDetail("列表文档")
        detail.click(R.id.tv_export)
        detail.sheetItem(1, R.id.tv_export_list)
        val pdfs = open(SelectPDFActivity::class.java, shadowOf(detail).nextStartedActivity)
        val list = pdfs.findViewById<RecyclerView>(R.id.rv_pdf)
        waitUntil { list.rows().size == 2 }
        val names = list.texts(R.id.tv_file_name)
        // The list shows file names without the .pdf ending, in any order.
        assertEquals(setOf("周报1700000000", "月报1700000100"), names.toSet())

        list.rows()[0].findViewById<View>(R.id.iv_share_pdf).tap()
        val chooser = shadowOf(pdfs).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real send intent, and the file's URI is in that intent's
        // EXTRA_STREAM.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The URI path ends with the listed name plus .pdf. It is built from the public folder
        // that setUp's storage root puts under the FileProvider.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!.path!!.endsWith(names[0] + ".pdf"))

        list.rows()[0].findViewById<View>(R.id.iv_delete_pdf).tap()
        confirm(pdfs)
        toastShows("删除成功")
        // Deleting removes the file from the folder, and the list then shows only the other PDF.
        assertFalse(File(folder, names[0] + ".pdf").exists())
        waitUntil { list.texts(R.id.tv_file_name) == listOf(names[1]) }
    }
}
