/*
 * Drives the editor through element edits the way a user would: menu taps, dialogs, picker results
 * and touches on the canvas. Each result is checked in three places: in the in-memory document
 * held by NewTemplateManage, through the undo and redo buttons, and in the JSON that saveAndRead
 * returns. Every test starts from openEditor. Most tests end with saveAndRead, so the saved form
 * is checked after the undo and redo history has been walked. Tests that log in call
 * AccountUtils.clearAccountInfo at the end, and pasteLimitsWithoutLoginOrVip also calls it first
 * so that it starts logged out.
 */
package com.jalvetec.business.ui.template

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.jalvetec.business.ui.popupwindow.PastePop
import android.widget.ImageView
import com.jalvetec.business.drawScreen
import com.jalvetec.business.ui.login.LoginActivity
import com.jalvetec.business.ui.login.loginWithPassword
import com.jalvetec.business.ui.login.waitUntil
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.yalantis.ucrop.UCropActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import com.jalvetec.business.R
import com.jalvetec.business.tap
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ui.dialog.TextEditDialogFragment
import org.json.JSONObject
import com.jalvetec.business.ui.imageSelector.ImageSelectorActivity
import com.jalvetec.business.ui.material.MaterialActivity
import com.jalvetec.laihuacommon.http.StubServerRule
import com.jalvetec.modulecache.manager.CacheManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Element editing in a document opened in the editor. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h960dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ElementEditTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StubServerRule()
    }

    @Test
    fun addTextImageAndIcon() {
        val editor = openEditor()
        // A snapshot of the page's element ids. toList copies the list, so the ids added later can
        // be compared against it as before plus the three new ids.
        val before = NewTemplateManage.curTopic!!.elements!!.toList()
        editor.menu("加文字")
        val dialog = editor.dialog<TextEditDialogFragment>()
        dialog.binding.textContent.setText("新的文字")
        dialog.binding.comfirm.tap()
        // The typed text becomes a new element of type "4". single() also proves that exactly one
        // element carries that text.
        val text = pageElements().single { it.data == "新的文字" }
        assertEquals("4", text.elementType)
        editor.tapEmpty()

        editor.menu("加图片")
        val picture = localPng("sunrise", 160, 90)
        // The lambda checks the intent that the menu started (the image selector, asked for
        // material type 4). The built Intent, carrying the picture's path and sid, is the picker's
        // answer.
        editor.answer(Intent().putExtra("image_path", picture).putExtra("sid", "m4001")) {
            assertEquals(ImageSelectorActivity::class.java.name, it.component!!.className)
            assertEquals(4, it.getIntExtra("material_type", 0))
        }
        val image = pageElements().single { it.sid == "m4001" }
        // 168.75 is 300 × 90/160, which is the height of the 160×90 picture at a width of 300.
        assertEquals(168.75f, image.bounds!!.height)
        editor.tapEmpty()

        editor.menu("加图标")
        editor.answer(Intent().putExtra("material_type", 59).putExtra("image_path", "seed/icon/star.svg").putExtra("sid", "m5901")) {
            assertEquals(MaterialActivity::class.java.name, it.component!!.className)
        }
        val icon = pageElements().single { it.sid == "m5901" }
        // The three new ids are appended in the order they were added, after the ids that were
        // already on the page.
        assertEquals(before + listOf(text.refId, image.refId, icon.refId), NewTemplateManage.curTopic!!.elements)

        // Undo takes the icon out and redo puts it back, so the saved page must still list it.
        editor.undo()
        assertFalse(NewTemplateManage.curTopic!!.elements!!.contains(icon.refId))
        editor.redo()
        val saved = editor.saveAndRead()
        assertEquals("新的文字", saved.savedElement(text.refId!!).getString("data"))
        assertEquals(picture, saved.savedElement(image.refId!!).getString("data"))
        // The icon is found by searching for its id in the text of the root page's saved elements
        // array.
        assertTrue(saved.getJSONObject("pages").getJSONObject("p_root").getJSONArray("elements").toString().contains(icon.refId!!))
    }

    @Test
    fun editTextSizeColourContentAndCut() {
        val editor = openEditor()
        editor.select("e_title")
        editor.menu("加字号")
        editor.menu("加字号")
        editor.menu("减字号")
        // Two increases and one decrease leave a net of one step up. The expected width of 1210 is
        // checked along with the size.
        assertEquals(101f, element("e_title").textStyle!!.fontSize)
        assertEquals(1210f, element("e_title").bounds!!.width)

        editor.menu("改色")
        editor.pickColour()
        assertEquals("#7D1F1D", element("e_title").textStyle!!.fontColor)

        editor.menu("改字")
        val dialog = editor.dialog<TextEditDialogFragment>()
        // The text dialog opens filled with the element's current text.
        assertEquals(element("e_title").data, dialog.binding.textContent.text.toString())
        dialog.binding.textContent.setText("新标题")
        dialog.binding.comfirm.tap()
        assertEquals("新标题", element("e_title").data)

        editor.menu("剪切")
        // Cut removes the element from the document entirely.
        assertNull(NewTemplateManage.findElement("e_title"))
        // Each undo reverts one step, newest first: the cut, then the text, then the colour. The
        // font size steps are left in place, so the saved size is still 101.
        editor.undo()
        assertEquals("新标题", element("e_title").data)
        editor.undo()
        assertEquals("#7D1F1D", element("e_title").textStyle!!.fontColor)
        editor.undo()
        assertEquals("#333333", element("e_title").textStyle!!.fontColor)
        // The two redos reapply the colour and the text but not the cut, so e_title still exists
        // when saved.
        editor.redo()
        editor.redo()
        val saved = editor.saveAndRead().savedElement("e_title")
        assertEquals("新标题", saved.getString("data"))
        // The style is stored as a JSON string inside the saved element, so it is parsed a second
        // time.
        assertEquals("#7D1F1D", JSONObject(saved.getString("style")).getString("fontColor"))
        assertEquals(101, JSONObject(saved.getString("style")).getInt("fontSize"))
    }

    @Test
    fun replaceCropAndCutOutAnImage() {
        val editor = openEditor()
        // The original picture is kept so that the last of the three undos can be checked against
        // it.
        val original = element("e_picture").data
        editor.select("e_picture")
        editor.menu("替换")
        // a plain white picture with its subject, a black square, in the left half that the crop keeps
        val replacement = localPng("forest", 1600, 800) {
            drawColor(Color.WHITE)
            drawRect(200f, 200f, 600f, 600f, Paint().apply { color = Color.BLACK })
        }
        // The picker's answer names the element to replace and gives the new image's size, 1600 by
        // 800.
        editor.answer(Intent().putExtra("image_path", replacement).putExtra("element_id", "e_picture")
            .putExtra("dest_width", 1600f).putExtra("dest_height", 800f)) {
            assertEquals("e_picture", it.getStringExtra("element_id"))
        }
        assertEquals(replacement, element("e_picture").data)
        // 320 is 640 × 800/1600: the element takes the 2:1 ratio of the new image at a width of
        // 640. The square crop below then shows that same width as a height of 640.
        assertEquals(320f, element("e_picture").bounds!!.height)

        // the crop screen gets the picture and hands back the part inside its frame, at most the screen's size
        editor.menu("裁剪")
        // Idling the main looper lets the editor start the crop screen before its intent is read.
        shadowOf(editor.mainLooper).idle()
        // Robolectric only records started activities, so the crop screen is built by hand from
        // the intent the editor started.
        val crop = Robolectric.buildActivity(UCropActivity::class.java, shadowOf(editor).nextStartedActivityForResult.intent).setup().get()
        // the frame's lower right corner dragged to the middle of the picture's width
        val frame = ReflectionHelpers.getField<View>(crop, "mCropView")
        val picture = ReflectionHelpers.getField<RectF>(frame, "mImageRect")
        // The touch starts on the image rectangle's lower right corner and ends at its horizontal
        // centre. This leaves the left half, an 800 by 800 square of the image.
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, picture.right, picture.bottom, 0))
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, picture.centerX(), picture.bottom, 0))
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, picture.centerX(), picture.bottom, 0))
        // Tapping mImgSure sets the result intent that is read next.
        ReflectionHelpers.getField<ImageView>(crop, "mImgSure").tap()
        val result = shadowOf(crop).resultIntent
        val output = result.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")!!.path!!
        // The cropped file is written next to the input, with _crop before the extension.
        assertEquals(replacement.replace(".png", "_crop.png"), output)
        // The 800-pixel square comes back as 540×540. That is the width set by @Config's w540dp,
        // since 540 dp is 540 pixels at Robolectric's default density.
        assertEquals(540, result.getIntExtra("com.yalantis.ucrop.ImageWidth", 0))
        assertEquals(540, result.getIntExtra("com.yalantis.ucrop.ImageHeight", 0))
        // The result is delivered to the editor by hand, and the looper is idled so the editor's
        // result handling runs.
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, result)
        shadowOf(editor.mainLooper).idle()
        assertEquals(output, element("e_picture").data)
        // A square image at the element's width of 640 gives a height of 640.
        assertEquals(640f, element("e_picture").bounds!!.height)

        // cutting out needs a login
        editor.select("e_picture")
        editor.menu("抠图")
        // Without an account, the cut-out menu opens the login screen instead of cutting out.
        assertEquals(LoginActivity::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)
        loginWithPassword("13900000922", "secret1")
        editor.menu("抠图")
        // The latest dialog is the loading dialog; the cut-out has been applied once it is no
        // longer showing.
        val loading = ShadowDialog.getLatestDialog()
        waitUntil { !loading.isShowing }
        assertTrue(element("e_picture").data!!.contains("cutout"))
        val cutout = element("e_picture").data!!
        // the downloaded cutout is a PNG whose white background is transparent and whose square stays
        val cut = BitmapFactory.decodeFile(CacheManager.getFileLocalFilePath(editor, cutout, "1"))
        // Pixel (5, 5) lies in the white background, so it must be fully transparent. The centre
        // of the 540 square maps to (400, 400) in the crop, inside the black square that spans 200
        // to 600.
        assertEquals(0, Color.alpha(cut.getPixel(5, 5)))
        assertEquals(Color.BLACK, cut.getPixel(cut.width / 2, cut.height / 2))

        // The three undos step back through the cut-out, the crop and the replacement. The
        // original picture gets back its height of 360.
        editor.undo()
        assertEquals(output, element("e_picture").data)
        editor.undo()
        assertEquals(replacement, element("e_picture").data)
        editor.undo()
        assertEquals(original, element("e_picture").data)
        assertEquals(360f, element("e_picture").bounds!!.height)
        // The three redos return to the cut-out, which is what gets saved.
        editor.redo()
        editor.redo()
        editor.redo()
        assertEquals(cutout, editor.saveAndRead().savedElement("e_picture").getString("data"))
        AccountUtils.clearAccountInfo()
    }

    @Test
    fun copyCutAndPaste() {
        val editor = openEditor()
        editor.select("e_title")
        editor.menu("复制")
        // The first tap clears the selection. The second, at (200, 150) on the canvas, opens the
        // paste window at that point.
        editor.tapEmpty()
        editor.tapEmpty(200f, 150f)
        // 粘贴 comes up in the window where the canvas was tapped (its left edge and its middle at the finger)
        val pop = ReflectionHelpers.getField<PastePop>(editor.mEditorLayout, "mPop")
        // The canvas is the editor layout's first child. Its position in the window turns canvas
        // coordinates into window coordinates.
        val canvas = IntArray(2).also { editor.mEditorLayout.getChildAt(0).getLocationInWindow(it) }
        val place = pop.contentView.rootView.layoutParams as WindowManager.LayoutParams
        // For a canvas at (cx, cy), the window must sit at x = cx + 200 and y = cy + 150 −
        // popHeight/2, so that its middle is level with the finger.
        assertEquals(listOf(canvas[0] + 200, canvas[1] + 150), listOf(place.x, place.y + pop.popHeight / 2))
        editor.paste()
        // The pasted copy is appended last on the page, at the tapped point.
        val copy = pageElements().last()
        assertEquals(element("e_title").data, copy.data)
        assertEquals(listOf(200f, 150f), listOf(copy.transform!!.x, copy.transform!!.y))

        val picture = element("e_picture").data
        editor.select("e_picture")
        editor.menu("剪切")
        assertFalse(NewTemplateManage.curTopic!!.elements!!.contains("e_picture"))
        // The cut picture is pasted at (300, 300) as a new element that carries the same picture.
        editor.tapEmpty(300f, 300f)
        editor.paste()
        val moved = pageElements().last()
        assertEquals(picture, moved.data)

        // The first undo removes the pasted element and the second restores the cut picture. The
        // earlier paste of the title copy stays and is saved.
        editor.undo()
        assertNull(NewTemplateManage.findElement(moved.refId!!))
        editor.undo()
        assertTrue(NewTemplateManage.curTopic!!.elements!!.contains("e_picture"))
        val saved = editor.saveAndRead()
        assertEquals(element("e_title").data, saved.savedElement(copy.refId!!).getString("data"))

        // a copied page (pasted after a login) goes after the sub-pages there, and a redo puts it back there
        loginWithPassword("13900000922", "secret1")
        // The page just added is what the copy menu then copies and pastes.
        editor.tapEmpty()
        editor.binding.includeMenu.tvAddTopic.tap()
        editor.menu("复制")
        editor.tapEmpty()
        editor.tapEmpty(200f, 450f)
        editor.paste()
        // pages re-reads the root's sub-pages on each call, so it gives their live order.
        val pages = { NewTemplateManage.curTopic!!.childTopic!!.map { it.id } }
        val pasted = pages()
        // After the paste the root has three sub-pages. An undo followed by a redo must leave them
        // in the same order.
        assertEquals(3, pasted.size)
        editor.undo()
        editor.redo()
        assertEquals(pasted, pages())
        AccountUtils.clearAccountInfo()
    }

    @Test
    fun replaceColourAndCopyShapes() {
        val editor = openEditor()
        editor.select("e_topic")
        editor.menu("替换")
        // The first material in the picker replaces the shape.
        editor.pickMaterial(0)
        assertEquals("seed/shape/arrow.svg", element("e_topic").data)
        editor.menu("改色"); editor.pickColour()
        assertEquals("#7D1F1D", element("e_topic").textStyle!!.fillColor)
        // the arrow is drawn in it on the page
        assertTrue(editor.page().count(0x7D1F1D) > 300)

        // a copy of the topic shape is pasted as a plain shape in the scheme's topic colour
        editor.menu("复制元素")
        editor.tapEmpty()
        editor.tapEmpty(400f, 450f)
        editor.paste()
        val shape = pageElements().last()
        // The copy is a plain shape of type "1", filled with #7A4BC8 rather than the picked
        // #7D1F1D. Its menu offers replace, colour, copy and cut.
        assertEquals("1", shape.elementType)
        assertEquals("#7A4BC8", shape.textStyle!!.fillColor)
        assertEquals(listOf("替换", "改色", "复制", "剪切"), editor.menuLabels())
        editor.menu("改色"); editor.pickColour()
        assertEquals("#7D1F1D", element(shape.refId!!).textStyle!!.fillColor)
        editor.menu("替换")
        // An empty Intent answers the replace picker; the lambda checks only that the picker was
        // asked for material type 15.
        editor.answer(Intent()) { assertEquals(15, it.getIntExtra("material_type", 0)) }

        // The first undo reverts the copy's colour and the second removes the pasted copy.
        editor.undo()
        assertEquals("#7A4BC8", element(shape.refId!!).textStyle!!.fillColor)
        editor.undo()
        assertNull(NewTemplateManage.findElement(shape.refId!!))
        editor.undo()
        assertEquals("seed/template/t1002/topic.svg", element("e_topic").data)
        // Redo brings back the arrow, which is what gets saved.
        editor.redo()
        assertEquals("seed/shape/arrow.svg", editor.saveAndRead().savedElement("e_topic").getString("data"))
    }

    @Test
    fun layerOrderWithUndo() {
        val editor = openEditor()
        // order lists the page's element ids from bottom to top, as moving e_title to the top puts
        // it last.
        val order = { pageElements().map { it.refId } }
        val revoke = editor.binding.includeTopbar.tvEditRevoke
        val recovery = editor.binding.includeTopbar.tvEditRecovery
        editor.select("e_title")
        editor.layers()
        assertEquals(listOf("置顶", "置底", "上移", "下移"), editor.menuLabels())
        // the bottom element goes no lower and the top one no higher; neither makes an undo step
        editor.menu("下移"); editor.menu("置底")
        assertFalse(revoke.isEnabled)
        // Moving up swaps e_title with e_picture, giving e_picture, e_title, e_topic.
        editor.menu("上移")
        assertEquals(listOf("e_picture", "e_title", "e_topic"), order())
        // The second move to the top is a no-op, because e_title is already on top.
        editor.menu("置顶"); editor.menu("置顶")
        assertEquals(listOf("e_picture", "e_topic", "e_title"), order())
        editor.menu("下移"); editor.menu("置底")
        assertEquals(listOf("e_title", "e_picture", "e_topic"), order())

        // four steps back, two forward; a new step drops what could still be redone
        repeat(4) { editor.undo() }
        assertEquals(listOf("e_title", "e_picture", "e_topic"), order())
        assertEquals(1, element("e_title").zIndex)
        assertFalse(revoke.isEnabled)
        // The two redos replay the moves up and to the top.
        editor.redo(); editor.redo()
        assertEquals(listOf("e_picture", "e_topic", "e_title"), order())
        assertTrue(recovery.isEnabled)
        // A new step after the redos clears what could still be redone, so the redo button turns
        // off.
        editor.menu("置底")
        assertFalse(recovery.isEnabled)
        // the page keeps its steps while another page is shown
        editor.showPage(1)
        assertFalse(revoke.isEnabled)
        editor.binding.includeTopbar.tvEditHome.tap()
        waitUntil { NewTemplateManage.curTopic!!.isRoot }
        assertTrue(revoke.isEnabled)
        // After the final move to the bottom, e_title is saved with zIndex 0.
        assertEquals(0, editor.saveAndRead().savedElement("e_title").getInt("zIndex"))
    }

    @Test
    fun backgroundAndColourScheme() {
        val editor = openEditor()
        // styleMenu taps the top bar's right button, then taps the item with the given id in the
        // popup window that appears.
        val styleMenu = { id: Int ->
            editor.binding.includeTopbar.tvEditorRight.tap()
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(id).tap()
        }
        styleMenu(R.id.tv_template_background)
        val background = localPng("blue", 160, 90)
        // The background picker is asked for material type 56; its answer gives the background
        // image and sid.
        editor.answer(Intent().putExtra("material_type", 56).putExtra("image_path", background).putExtra("sid", "m5601")) {
            assertEquals(56, it.getIntExtra("material_type", 0))
        }

        // the colour schemes are those of the backgrounds; the one picked comes back to the editor
        styleMenu(R.id.tv_template_color)
        val started = shadowOf(editor).nextStartedActivityForResult
        // The scheme screen is built by hand from the editor's started intent. Its result is
        // handed back the same way as the crop screen's result above.
        val schemes = Robolectric.buildActivity(SelectColorStyleActivity::class.java, started.intent).setup().get()
        val list = schemes.binding.rvColorList
        // Waits for row 1 of the list to be laid out before tapping it.
        waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.tap()
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(schemes).resultIntent)
        shadowOf(editor.mainLooper).idle()
        // Row 1's scheme has topic colour #E8B04B, background #FFF1C7 and sid m5602, as the save
        // shows.
        assertEquals("#E8B04B", NewTemplateManage.getTemplateColorScheme()!!.topic)
        // the topic shape, which has no fill colour of its own, is drawn in it on the page and in the page bar's thumbnail
        assertTrue(editor.page().count(0xE8B04B) > 1000)
        val pageBar = editor.binding.EditControllerLayout
        val at = IntArray(2).also { pageBar.getLocationInWindow(it) }
        // The thumbnail count only covers the page bar's rectangle in the window, and it is polled
        // until more than 100 pixels match.
        waitUntil { pageBar.drawScreen("editor_colour_scheme").count(0xE8B04B, at[0], at[1], pageBar.width, pageBar.height) > 100 }

        val saved = editor.saveAndRead()
        assertEquals(background, saved.getJSONObject("background").getString("url"))
        assertEquals("m5602", saved.getJSONObject("colorScheme").getString("sid"))
        assertEquals("#FFF1C7", saved.getJSONObject("colorScheme").getString("background"))
    }

    @Test
    fun pasteLimitsWithoutLoginOrVip() {
        // Starts logged out, whatever earlier tests did.
        AccountUtils.clearAccountInfo()
        val editor = openEditor()
        // 放大镜 adds a zoom element, which is the last one on the page and has its own page in
        // enterPage.
        editor.menu("放大镜")
        val zoom = pageElements().last()
        val count = pageElements().size
        // copyAndPaste selects the zoom, copies it, clears the selection and pastes at (x, y).
        val copyAndPaste = { x: Float, y: Float ->
            editor.select(zoom.refId!!); editor.menu("复制")
            editor.tapEmpty(); editor.tapEmpty(x, y); editor.paste()
        }
        // a page is pasted only after a login
        copyAndPaste(200f, 450f)
        // While logged out, the paste is refused with a toast and the page keeps its element
        // count.
        assertEquals("登录后才可粘贴视频", ShadowToast.getTextOfLatestToast())
        assertEquals(count, pageElements().size)
        loginWithPassword("13900000922", "secret1")
        copyAndPaste(200f, 450f)
        assertEquals(count + 1, pageElements().size)

        // without VIP a document takes no video: the zoom page, made a video page (type 4), is refused
        NewTemplateManage.findTopicTree(zoom.enterPage!!)!!.topicType = 4
        // on empty canvas above the page pasted at (200, 450)
        copyAndPaste(400f, 100f)
        // The toast gives a limit of 0 videos, so the paste is refused and the count stays at
        // count + 1.
        assertEquals("当前文稿最多可插入0个视频，已达到上限不可粘贴。", ShadowToast.getTextOfLatestToast())
        assertEquals(count + 1, pageElements().size)
        AccountUtils.clearAccountInfo()
    }
}
