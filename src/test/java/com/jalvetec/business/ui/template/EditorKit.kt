package com.jalvetec.business.ui.template

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.KeyEvent
import android.view.View
import com.jalvetec.business.ui.popupwindow.PastePop
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jalvetec.business.R
import com.jalvetec.business.tap
import com.jalvetec.business.drawScreen
import com.jalvetec.business.model.MenuData
import com.jalvetec.business.ppt.PPTSurfaceView
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.crop.CropToView
import com.jalvetec.business.ppt.layer.ContentLayer
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ppt.manage.thumbnail.ThumbnailLoadManage
import kotlinx.coroutines.Job
import com.jalvetec.business.ui.dialog.ColorSelectorDialogFragment
import com.jalvetec.business.ui.enum_.DocTypeModel
import com.jalvetec.business.ui.material.MaterialActivity
import com.jalvetec.business.ui.material.MaterialFragment
import com.jalvetec.business.ui.login.waitUntil
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.laihuacommon.http.UrlHelper
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL
import kotlin.math.abs

private var opened: ActivityController<TemplateEditActivity>? = null

/** Opens the seed template t1002 (title, picture, topic shape; one sub-page) in the editor as a local document. */
internal fun openEditor(): TemplateEditActivity {
    val app = RuntimeEnvironment.getApplication()
    val document = File(StorageConstants(AppContext).JSON_PATH, "t1002.json")
    document.parentFile!!.mkdirs()
    document.writeText(URL(UrlHelper.resourceUrl + "seed/template/t1002/template.json").readText())
    return openEditor(Intent(app, TemplateEditActivity::class.java).putExtra("key_filepath", document.path)
        .putExtra("key_type", DocTypeModel.LOCAL))
}

/** Opens the editor that [intent] starts; [whileLoading] runs once it has started, before its document has loaded. */
internal fun openEditor(intent: Intent, whileLoading: () -> Unit = {}): TemplateEditActivity {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE)
    // one editor at a time, as in the app: the one opened before is closed; its page stays in
    // NewTemplateManage until this one has loaded
    opened?.pause()?.stop()?.destroy()
    val before = NewTemplateManage.curTopic
    opened = Robolectric.buildActivity(TemplateEditActivity::class.java, intent).setup()
    whileLoading()
    val activity = opened!!.get()
    waitUntil { NewTemplateManage.curTopic.let { it !== before && it?.elements?.isNotEmpty() == true } }
    // Robolectric makes no surface, so the page canvas gets its size as the surface callback would give it
    val surface = activity.mEditorLayout.getChildAt(0) as PPTSurfaceView
    surface.surfaceChanged(surface.holder, 0, surface.width, surface.height)
    shadowOf(activity.mainLooper).idle()
    return activity
}

/** A picture on the device, as the image picker hands back: a w x h PNG file, blank unless [draw] paints it. */
internal fun localPng(name: String, w: Int, h: Int, draw: Canvas.() -> Unit = {}): String {
    val file = File(RuntimeEnvironment.getApplication().cacheDir, "$name.png")
    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { Canvas(this).draw() }
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file.path
}

internal fun element(id: String): ElementsData = NewTemplateManage.findElement(id)!!

/** Elements of the current page, bottom layer first. */
internal fun pageElements() = NewTemplateManage.curTopic!!.elements!!.map { element(it) }.sortedBy { it.zIndex }

/** A tap on the element: its frame and menu come up. */
internal fun TemplateEditActivity.select(id: String) {
    mEditorLayout.showClipRegion(element(id))
    shadowOf(mainLooper).idle()
    screenshot()
}

/** Draws the editor as the screen shows it (the selection frame and the selected element over the page). */
internal fun TemplateEditActivity.screenshot(): Bitmap {
    val bitmap = Bitmap.createBitmap(mEditorLayout.width, mEditorLayout.height, Bitmap.Config.ARGB_8888)
    mEditorLayout.draw(Canvas(bitmap))
    return bitmap
}

/** Draws the page as the SurfaceView shows it (its content layer, which Robolectric's surface never draws). */
internal fun TemplateEditActivity.page(): Bitmap =
    Bitmap.createBitmap(mEditorLayout.width, mEditorLayout.height, Bitmap.Config.ARGB_8888).also {
        ReflectionHelpers.getField<ContentLayer>(mEditorLayout.getChildAt(0), "mContentLayer").onRender(Canvas(it))
    }

/**
 * A finger's tap on empty canvas at (x, y) of the page, sent through the window: drops the
 * selection, or offers paste when nothing is selected.
 */
internal fun TemplateEditActivity.tapEmpty(x: Float = 20f, y: Float = 20f) = tapPage(x, y)

/** A finger's tap at (x, y) of the page, sent through the window: on an element that [page] drew, it selects it. */
internal fun TemplateEditActivity.tapPage(x: Float, y: Float) {
    mEditorLayout.getChildAt(0).tap(x, y)
    shadowOf(mainLooper).idleFor(Duration.ofSeconds(1))
}

/** The paste popup that a tap on empty canvas brought up, tapped. */
internal fun TemplateEditActivity.paste() {
    val pop = ReflectionHelpers.getField<PastePop?>(mEditorLayout, "mPop")!!
    check(pop.isShowing)
    pop.contentView.tap()
}

/** Picks the first colour (#7D1F1D) in the colour dialog that the menu opened and closes it with 完成. */
internal fun TemplateEditActivity.pickColour() {
    val dialog = dialog<ColorSelectorDialogFragment>()
    dialog.binding.ryColorSelector.getChildAt(0).tap()
    dialog.binding.include.complete.tap()
}

/** A finger's tap on the selection frame's lower left control (ic_div, a green dot) where the window shows it: the layer menu comes up. */
internal fun TemplateEditActivity.layers() {
    val frame = mEditorLayout.getChildAt(1) as CropToView
    val screen = frame.drawScreen("editor_frame")
    val green = BitmapFactory.decodeResource(resources, R.mipmap.ic_div).let { it.getPixel(it.width / 2, it.height / 2) }
    val at = IntArray(2).also { frame.getLocationInWindow(it) }
    val dots = (at[1] until at[1] + frame.height).flatMap { y -> (at[0] until at[0] + frame.width).map { x -> x to y } }
        .filter { (x, y) -> screen.getPixel(x, y).near(green) }
    check(dots.isNotEmpty()) { "no layer control on the screen" }
    frame.tap(dots.map { it.first }.average().toFloat() - at[0], dots.map { it.second }.average().toFloat() - at[1])
}

/** A drawn pixel of about this colour (each channel within 24). */
internal fun Int.near(rgb: Int) = (0..16 step 8).all { abs((this shr it and 255) - (rgb shr it and 255)) < 24 }

/** Pixels of about this colour in the picture, or in the part of it at (x, y). */
internal fun Bitmap.count(rgb: Int, x: Int = 0, y: Int = 0, w: Int = width, h: Int = height) =
    IntArray(w * h).also { getPixels(it, 0, w, x, y, w, h) }.count { it.near(rgb) }

/** Pixels of about this colour where the window shows the view. */
internal fun View.countOnScreen(rgb: Int, name: String): Int {
    val at = IntArray(2).also { getLocationInWindow(it) }
    return drawScreen(name).count(rgb, at[0], at[1], width, height)
}

/** Taps the bottom menu entry with this label, scrolled into view. */
internal fun TemplateEditActivity.menu(label: String) {
    val list = binding.includeMenu.recycleMenu
    @Suppress("UNCHECKED_CAST")
    val adapter = list.adapter as BaseQuickAdapter<MenuData, *>
    val position = adapter.data.indexOfFirst { it.str == label }
    check(position >= 0) { "no $label in ${adapter.data.map { it.str }}" }
    shadowOf(mainLooper).idle()
    list.scrollToPosition(position)
    shadowOf(mainLooper).idle()
    list.findViewHolderForAdapterPosition(position)!!.itemView.tap()
}

internal fun TemplateEditActivity.menuLabels() =
    (binding.includeMenu.recycleMenu.adapter as BaseQuickAdapter<*, *>).data.map { (it as MenuData).str }

internal inline fun <reified T : DialogFragment> TemplateEditActivity.dialog(): T {
    shadowOf(mainLooper).idle()
    return supportFragmentManager.fragments.filterIsInstance<T>().single { it.isAdded }
}

/** A finger's tap on the page at [position] in the page bar (which takes one tap a second); the editor shows it. */
internal fun TemplateEditActivity.showPage(position: Int) {
    Thread.sleep(1100)
    // the thumbnails drawn after the last edit are in: each one rebinds the bar, which drops a tap on it meanwhile
    waitUntil { ReflectionHelpers.getField<Job?>(ThumbnailLoadManage, "mJob")?.isActive != true }
    val page = binding.EditControllerLayout.mControllerBeans[position].id
    val bar = binding.EditControllerLayout.findViewById<RecyclerView>(R.id.controller_recyclerview)
    val row = bar.findViewHolderForAdapterPosition(position)!!.itemView
    bar.tap(row.left + row.width / 2f, row.top + row.height / 2f)
    waitUntil { NewTemplateManage.curTopic?.id == page }
}

internal fun TemplateEditActivity.undo() = binding.includeTopbar.tvEditRevoke.tap()
internal fun TemplateEditActivity.redo() = binding.includeTopbar.tvEditRecovery.tap()

/** Answers the picker the editor started last with the given result. */
internal fun TemplateEditActivity.answer(data: Intent, expect: (Intent) -> Unit = {}) {
    shadowOf(mainLooper).idle()
    val started = shadowOf(this).nextStartedActivityForResult
    expect(started.intent)
    shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK, data)
    shadowOf(mainLooper).idle()
}

/** Picks the item at [position] in the material library that the editor started last, as a finger does; the editor gets its answer. */
internal fun TemplateEditActivity.pickMaterial(position: Int) {
    shadowOf(mainLooper).idle()
    val intent = shadowOf(this).peekNextStartedActivityForResult().intent
    val library = Robolectric.buildActivity(MaterialActivity::class.java, intent).setup().get()
    val host = library.supportFragmentManager.findFragmentById(R.id.nav_host_container)!!
    val list = (host.childFragmentManager.fragments.single() as MaterialFragment).binding.ryImageLibrary
    waitUntil { list.findViewHolderForAdapterPosition(position) != null }
    list.findViewHolderForAdapterPosition(position)!!.itemView.tap()
    waitUntil { library.isFinishing }
    answer(shadowOf(library).resultIntent)
}

/** Leaves the editor by back, which saves the document, and reads the saved element. */
internal fun TemplateEditActivity.saveAndRead(): JSONObject {
    onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
    shadowOf(mainLooper).idle()
    return JSONObject(File(StorageConstants(AppContext).JSON_PATH, "t1002.json").readText())
}

internal fun JSONObject.savedElement(id: String): JSONObject = getJSONObject("elements").getJSONObject(id)
