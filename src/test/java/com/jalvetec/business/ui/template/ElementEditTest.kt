package com.jalvetec.business.ui.template

import android.content.Intent
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jalvetec.business.ui.dialog.ColorSelectorDialogFragment
import com.jalvetec.business.ui.dialog.TextEditDialogFragment
import org.json.JSONObject
import com.jalvetec.business.ui.imageSelector.ImageSelectorActivity
import com.jalvetec.business.ui.material.MaterialActivity
import com.jalvetec.laihuacommon.http.StubServerRule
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

/** Element editing in a document opened in the editor (issue jobs J20-J27). */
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
        val before = NewTemplateManage.curTopic!!.elements!!.toList()
        editor.menu("加文字")
        val dialog = editor.dialog<TextEditDialogFragment>()
        dialog.binding.textContent.setText("新的文字")
        dialog.binding.comfirm.performClick()
        val text = pageElements().single { it.data == "新的文字" }
        assertEquals("4", text.elementType)
        editor.tapEmpty()

        editor.menu("加图片")
        val picture = localPng("sunrise", 160, 90)
        editor.answer(Intent().putExtra("image_path", picture).putExtra("sid", "m4001")) {
            assertEquals(ImageSelectorActivity::class.java.name, it.component!!.className)
            assertEquals(4, it.getIntExtra("material_type", 0))
        }
        val image = pageElements().single { it.sid == "m4001" }
        assertEquals(168.75f, image.bounds!!.height)
        editor.tapEmpty()

        editor.menu("加图标")
        editor.answer(Intent().putExtra("material_type", 59).putExtra("image_path", "seed/icon/star.svg").putExtra("sid", "m5901")) {
            assertEquals(MaterialActivity::class.java.name, it.component!!.className)
        }
        val icon = pageElements().single { it.sid == "m5901" }
        assertEquals(before + listOf(text.refId, image.refId, icon.refId), NewTemplateManage.curTopic!!.elements)

        editor.undo()
        assertFalse(NewTemplateManage.curTopic!!.elements!!.contains(icon.refId))
        editor.redo()
        val saved = editor.saveAndRead()
        assertEquals("新的文字", saved.savedElement(text.refId!!).getString("data"))
        assertEquals(picture, saved.savedElement(image.refId!!).getString("data"))
        assertTrue(saved.getJSONObject("pages").getJSONObject("p_root").getJSONArray("elements").toString().contains(icon.refId!!))
    }

    @Test
    fun editTextSizeColourContentAndCut() {
        val editor = openEditor()
        editor.select("e_title")
        editor.menu("加字号")
        editor.menu("加字号")
        editor.menu("减字号")
        assertEquals(101f, element("e_title").textStyle!!.fontSize)
        assertEquals(1210f, element("e_title").bounds!!.width)

        editor.menu("改色")
        val colours = editor.dialog<ColorSelectorDialogFragment>()
        val grid = colours.binding.ryColorSelector
        val adapter = grid.adapter as BaseQuickAdapter<*, *>
        grid.measure(0, 0); grid.layout(0, 0, 500, 500)
        adapter.getOnItemClickListener()!!.onItemClick(adapter, grid.getChildAt(0), 0)
        assertEquals("#7D1F1D", element("e_title").textStyle!!.fontColor)
        colours.binding.include.complete.performClick()

        editor.menu("改字")
        val dialog = editor.dialog<TextEditDialogFragment>()
        assertEquals(element("e_title").data, dialog.binding.textContent.text.toString())
        dialog.binding.textContent.setText("新标题")
        dialog.binding.comfirm.performClick()
        assertEquals("新标题", element("e_title").data)

        editor.menu("剪切")
        assertNull(NewTemplateManage.findElement("e_title"))
        editor.undo()
        assertEquals("新标题", element("e_title").data)
        editor.undo()
        assertEquals("#7D1F1D", element("e_title").textStyle!!.fontColor)
        editor.undo()
        assertEquals("#333333", element("e_title").textStyle!!.fontColor)
        editor.redo()
        editor.redo()
        val saved = editor.saveAndRead().savedElement("e_title")
        assertEquals("新标题", saved.getString("data"))
        assertEquals("#7D1F1D", JSONObject(saved.getString("style")).getString("fontColor"))
        assertEquals(101, JSONObject(saved.getString("style")).getInt("fontSize"))
    }
}
