/*
 * Opens real documents in TemplateEditActivity under Robolectric and checks what the editor loads,
 * draws, edits and saves. Each test writes a document JSON into the app's JSON folder, either from
 * the empty.json asset through blankDocument or from the stub server through stubTemplate. It then
 * opens the document with open, which waits until the page bar has at least one bean. State is
 * read from NewTemplateManage and from screenshots. screenshot draws the window and renders the
 * canvas's content layer into the SurfaceView's place, and count tallies exact colour matches.
 * waitUntil advances the main looper in 50 ms steps until a condition holds.
 */
package com.jalvetec.business.ui.template

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import com.jalvetec.business.drawScreen
import com.jalvetec.business.ppt.EditorLayout
import com.jalvetec.business.tap
import com.jalvetec.business.ppt.PPTSurfaceView
import com.jalvetec.business.ppt.layer.ContentLayer
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ui.enum_.DocTypeModel
import com.jalvetec.laihuacommon.base.manager.DocDbOperateManager
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.laihuacommon.http.StubServerRule
import com.jalvetec.laihuacommon.http.UrlHelper
import java.io.File
import java.net.URL
import java.time.Duration
import java.util.UUID
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TemplateEditActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StubServerRule()
    }

    /**
     * Re-read on each use, so it always gives the application of the running test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /** The blank presentation as TemplateListFragment makes it: the asset with a new refId in Files/json. */
    private fun blankDocument(): String {
        // Only refId is replaced, so each call writes a new file and documents from different
        // tests never share a name.
        val json = JSONObject(app.assets.open("empty.json").bufferedReader().readText())
        json.put("refId", UUID.randomUUID().toString())
        return writeDocument(json)
    }

    /** A template of the stub server, fetched from the resource host. */
    private fun stubTemplate(id: String): String =
        writeDocument(JSONObject(URL(UrlHelper.resourceUrl + "seed/template/$id/template.json").readText()))

    /**
     * The file is named by the document's refId; leavingSavesTheDocumentThatReopensTheSame finds
     * the saved file by that name. mkdirs creates the JSON folder on first use.
     */
    private fun writeDocument(json: JSONObject): String {
        val file = File(StorageConstants(app).JSON_PATH, json.getString("refId") + ".json")
        file.parentFile!!.mkdirs()
        file.writeText(json.toString())
        return file.path
    }

    /**
     * key_type defaults to LOCAL; stub templates are opened as TEMPLATE.
     */
    private fun open(path: String, type: DocTypeModel = DocTypeModel.LOCAL): ActivityController<TemplateEditActivity> {
        val intent = Intent(app, TemplateEditActivity::class.java)
            .putExtra("key_filepath", path).putExtra("key_type", type)
        val controller = Robolectric.buildActivity(TemplateEditActivity::class.java, intent).setup()
        // setup() runs the activity up to resumed. The document counts as loaded once the page bar
        // has at least one bean.
        waitUntil { controller.get().binding.EditControllerLayout.mControllerBeans.isNotEmpty() }
        return controller
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Runs up to 1000 rounds. Each round advances the looper clock by 50 ms, checks the
        // condition and sleeps 10 ms of real time, so the wait throws after 50 s of looper time.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** The screen with the page canvas (a SurfaceView, so its content layer is drawn in its place). */
    private fun screenshot(activity: TemplateEditActivity, name: String): Bitmap {
        val bitmap = activity.window.decorView.drawScreen(name)
        val canvas = Canvas(bitmap)
        val surface = activity.binding.EditorLayout.getChildAt(0) as PPTSurfaceView
        // Gives the surface its view's width and height before the layer is rendered.
        surface.surfaceChanged(surface.holder, 0, surface.width, surface.height)
        val location = IntArray(2)
        surface.getLocationInWindow(location)
        // The canvas is moved to the surface's window position and clipped to its size, then
        // restored so that the window draw is not affected.
        canvas.save()
        canvas.translate(location[0].toFloat(), location[1].toFloat())
        canvas.clipRect(0, 0, surface.width, surface.height)
        // mContentLayer is private, so it is read by reflection.
        val layer = PPTSurfaceView::class.java.getDeclaredField("mContentLayer").apply { isAccessible = true }
        (layer.get(surface) as ContentLayer).onRender(canvas)
        canvas.restore()
        // Each screenshot is also written as a PNG under target/screens, under the given name.
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return bitmap
    }

    /**
     * Counts pixels exactly equal to color, alpha included. Color.rgb gives an opaque value, so it
     * only matches fully opaque pixels.
     */
    private fun Bitmap.count(color: Int): Int {
        val pixels = IntArray(width * height)
        getPixels(pixels, 0, width, 0, 0, width, height)
        return pixels.count { it == color }
    }

    @Test
    fun blankPresentationOpensAndItsPageDraws() {
        val activity = open(blankDocument()).get()

        val root = NewTemplateManage.rootTopic!!
        // A blank document has one root page, page_root, which is current and is the only entry in
        // the page bar.
        assertEquals("page_root", root.id)
        assertEquals(root, NewTemplateManage.curTopic)
        assertEquals(listOf("page_root"), activity.binding.EditControllerLayout.mControllerBeans.map { it.id })
        // the page shows its white background over the grey editor
        val bitmap = screenshot(activity, "editor_blank")
        val surface = activity.binding.EditorLayout
        // top is the canvas's y in the window. The centre must be the page's white, while 2 pixels
        // below the top edge must be the grey around the page.
        val top = IntArray(2).also { surface.getLocationInWindow(it) }[1]
        assertEquals(Color.WHITE, bitmap.getPixel(surface.width / 2, top + surface.height / 2))
        assertTrue(bitmap.getPixel(surface.width / 2, top + 2) != Color.WHITE)
    }

    @Test
    fun stubTemplateOpensWithItsResourcesAndDrawsItsElements() {
        val activity = open(stubTemplate("t1001"), DocTypeModel.TEMPLATE).get()

        assertEquals(listOf("e_title", "e_picture", "e_topic"), NewTemplateManage.curTopic!!.elements)
        val bitmap = screenshot(activity, "editor_template")
        assertTrue(bitmap.count(Color.rgb(0x7B, 0xCB, 0x3E)) > 100) // the picture
        assertTrue(bitmap.count(Color.rgb(0x2E, 0x9E, 0x6B)) > 100) // the topic shape (svg)

        // a tap where the page draws the picture selects it; its frame's layer control answers a tap where it is drawn
        val page = activity.page()
        // Collects every pixel of the picture's colour; their mean x and mean y give the point
        // where the tap lands.
        val picture = (0 until page.height).flatMap { y -> (0 until page.width).map { x -> x to y } }
            .filter { (x, y) -> page.getPixel(x, y) == Color.rgb(0x7B, 0xCB, 0x3E) }
        activity.tapPage(picture.map { it.first }.average().toFloat(), picture.map { it.second }.average().toFloat())
        activity.layers()
        assertEquals(listOf("置顶", "置底", "上移", "下移"), activity.menuLabels())
    }

    /** A turned phone makes the editor anew; its page takes each edit once, as before. */
    @Test
    fun aTurnedEditorAppliesEachEditOnce() {
        val controller = open(stubTemplate("t1001"), DocTypeModel.TEMPLATE)
        val loaded = controller.get().viewModel.liveTemplateData.value
        // recreate() builds a new activity, as a change of screen orientation does.
        controller.recreate()
        // the kept template is shown at once, then the one the new screen asked for
        waitUntil { controller.get().viewModel.liveTemplateData.value !== loaded && NewTemplateManage.curTopic != null }
        // Exactly one registered callback may have a class nested in ContentLayer; a second one
        // would apply each edit twice.
        assertEquals(1, NewTemplateManage.mITemplateEditResultCallback.count { it.javaClass.enclosingClass == ContentLayer::class.java })
    }

    @Test
    fun pageOperationsChangeTheDocument() {
        val activity = open(blankDocument()).get()
        val root = NewTemplateManage.rootTopic!!
        val addTopic = activity.binding.includeMenu.tvAddTopic

        addTopic.tap()
        // The add-page button followed by the menu's first item puts the editor into advance mode,
        // and Complete leaves it.
        activity.binding.includeMenu.recycleMenu.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        assertTrue(activity.binding.EditorLayout.isInAdvanceMode)
        activity.binding.includeEditTopicTopBar.tvEditTopicComplete.tap()
        assertFalse(activity.binding.EditorLayout.isInAdvanceMode)
        Thread.sleep(1100) // the button takes one tap a second
        addTopic.tap()
        // Destructuring takes the first two sub-pages and throws if there are fewer than two.
        val (first, second) = root.childTopic!!
        // The page bar lists the root first, then the two sub-pages in order.
        assertEquals(listOf(first.id, second.id), activity.binding.EditControllerLayout.mControllerBeans.drop(1).map { it.id })

        // ACTION_ADD_ZOOM adds a third sub-page that is a zoom area, entered from an element on
        // the root page.
        activity.onBackData(EditorLayout.ACTION_ADD_ZOOM, null)
        val zoom = root.childTopic!![2]
        assertTrue(zoom.isZoomAreaTopic)
        assertNotNull(NewTemplateManage.findElementByEnterPage(zoom.id))

        NewTemplateManage.swapTopic(first.id, second.id, true) // as a drag in the page bar ends
        assertEquals(listOf(second.id, first.id, zoom.id), root.childTopic!!.map { it.id })

        // jumpTopic switches the current page. Another 2 s of looper time pass before Home is
        // tapped.
        activity.binding.EditorLayout.jumpTopic(first.id)
        waitUntil { NewTemplateManage.curTopic == first }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.binding.includeTopbar.tvEditHome.tap()
        waitUntil { NewTemplateManage.curTopic == root }

        // Finds the group on the root page that holds the element entering the second page.
        // Deleting the group deletes that page too, leaving first and zoom.
        val group = root.elements!!.map { NewTemplateManage.findElement(it)!! }
            .first { it.isGroupElementRender && it.groupData!!.content!!.any { id -> NewTemplateManage.findElement(id)?.enterPage == second.id } }
        activity.binding.EditorLayout.onDeleteElement(group.refId!!)
        assertEquals(listOf(first.id, zoom.id), root.childTopic!!.map { it.id })
        assertEquals(null, NewTemplateManage.findElement(group.refId!!))
    }

    @Test
    fun leavingSavesTheDocumentThatReopensTheSame() {
        val path = blankDocument()
        val controller = open(path)
        val activity = controller.get()
        activity.binding.includeMenu.tvAddTopic.tap()
        // templateId is the document's refId, which also names the saved file.
        val refId = NewTemplateManage.templateId!!
        val pages = NewTemplateManage.getPageShowList()!!.map { it.id }
        val elements = NewTemplateManage.rootTopic!!.elements!!.toList()

        // Leaving through the back button finishes the activity. It writes the JSON with two
        // pages, the root and the added one, and records the file path in the database under the
        // refId.
        activity.binding.includeTopbar.ivEditorBack.tap()
        assertTrue(activity.isFinishing)
        val saved = JSONObject(File(StorageConstants(app).JSON_PATH, "$refId.json").readText())
        assertEquals(2, saved.getJSONObject("pages").length())
        assertEquals(File(path).path, DocDbOperateManager().SqlTempData(refId)!!.data)
        // The old activity is taken to destroyed before the same file is opened again, and the
        // reopened document must show the same pages and root elements.
        controller.pause().stop().destroy()

        open(path)
        assertEquals(pages, NewTemplateManage.getPageShowList()!!.map { it.id })
        assertEquals(elements, NewTemplateManage.rootTopic!!.elements)
    }
}
