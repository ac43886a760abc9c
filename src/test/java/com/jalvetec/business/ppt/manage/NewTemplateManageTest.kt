/*
 * Drives the shared state in NewTemplateManage, released after each test, through edits on a
 * template built from JSON: a root with children a, b and c. After each edit it checks the root's
 * child order and the show path. The path visits every child and returns to the root between them.
 */
package com.jalvetec.business.ppt.manage

import com.google.gson.Gson
import com.jalvetec.business.ppt.bean.TemplateData
import com.jalvetec.business.ppt.enum_.PPTModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewTemplateManageTest {

    /**
     * Builds the JSON entry for one page, keyed by its id. A null parent is written as a bare null
     * and any other parent is quoted. children must already be a list of quoted ids.
     */
    private fun page(id: String, parent: String?, children: String) =
        """"$id": {"id": "$id", "parent": ${parent?.let { "\"$it\"" }}, "pageType": 0, "transform": {"x": 960, "y": 540, "scale": 0.2},
            "bounds": {"height": 1080, "width": 1920}, "children": [$children], "elements": []}"""

    @After
    fun release() = NewTemplateManage.onRelease()

    @Test
    fun pageTreeAndPathFollowMoveZoomPageDeleteAndAdd() {
        val json = """{"refId": "doc", "overview": {"id": "root"}, "pathMode": 0,
            "topicShapeElement": {"sid": "s", "fileType": "0", "elementType": "6", "data": "seed/shape/circle.svg"},
            "pages": {${page("root", null, "\"a\", \"b\", \"c\"")}, ${page("a", "root", "")}, ${page("b", "root", "")}, ${page("c", "root", "")}},
            "elements": {}}"""
        NewTemplateManage.initTemplate(Gson().fromJson(json, TemplateData::class.java), PPTModel.EDIT_MODEL)
        val root = NewTemplateManage.rootTopic!!
        fun children() = root.childTopic!!.map { it.id }
        fun path() = NewTemplateManage.getPageShowList()!!.map { it.id }
        assertEquals(listOf("root", "a", "root", "b", "root", "c", "root"), path())

        // a move puts the dragged page in the target's place
        NewTemplateManage.swapTopic("a", "c", true)
        assertEquals(listOf("b", "c", "a"), children())
        assertEquals(listOf("root", "b", "root", "c", "root", "a", "root"), path())

        // a zoom page is inserted where asked, with its frame element on the current page
        val zoomElement = NewTemplateManage.addZoomAreaPage(1)!!
        // Index 1 is where addZoomAreaPage(1) put the zoom page. In the path it is followed
        // directly by the next child, with no return to root.
        val zoom = root.childTopic!![1]
        assertTrue(zoom.isZoomAreaTopic)
        assertEquals(zoom.id, zoomElement.enterPage)
        assertTrue(root.elements!!.contains(zoomElement.refId))
        assertEquals(listOf("root", "b", "root", zoom.id, "c", "root", "a", "root"), path())

        // Deleting the frame element with true also removes its zoom page, which restores b, c, a.
        NewTemplateManage.deleteElement(zoomElement.refId!!, true)
        assertEquals(listOf("b", "c", "a"), children())
        assertEquals(null, NewTemplateManage.findElement(zoomElement.refId!!))

        // a new topic page is appended under the current page, centred on its topic shape
        val group = NewTemplateManage.addTopicElement()!!
        val topic = root.childTopic!!.last()
        assertEquals(listOf("b", "c", "a", topic.id), children())
        assertEquals("root", topic.parentId)
        assertEquals(1, topic.hierarchy)
        assertEquals(group.transform!!.x, topic.transform!!.x)
        assertTrue(root.elements!!.contains(group.refId))
    }
}
