/*
 * Exercises the local database layer. DocDbOperateManager handles the saved-document table, while
 * FileDbManager and FileDbOperateManager handle the downloaded-file records. Each is checked
 * against the DAO from BaseApplication.
 */
package com.jalvetec.laihuacommon.base.manager

import com.greendao.gen.DbFileSaveDao
import com.jalvetec.laihuacommon.base.BaseApplication
import com.jalvetec.modulecache.manager.FileDbManager
import com.jalvetec.moduledatabase.entity.DbFileSave
import com.jalvetec.moduledatabase.entity.DocLocalBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DbOperateManagerTest {

    /**
     * Builds a document row in which only the template id, time, title and docid vary. Pages is
     * always "3" and the access code is always "code".
     */
    private fun doc(templateId: String, time: String, title: String, docId: String) =
        DocLocalBean(null, templateId, "/thumb.png", time, title, "deviceId", "7", "/$templateId.json", "3", docId, "code")

    @Test
    fun localDocsFromDaoAndManagerAreReadBackNewestFirst() {
        val app = BaseApplication.instance
        app.getDocDao()!!.insert(doc("t1", "100", "演示1", "d1"))
        val manager = DocDbOperateManager()
        manager.insertIntoLocalTable(doc("t2", "200", "演示2", "d2"))
        // The same docid replaces the earlier row.
        manager.insertIntoLocalTable(doc("t2", "300", "演示3", "d2"))

        // Rows come back ordered by time, newest first, so time 300 comes before 100. The row at
        // time 200 was replaced, which leaves two rows.
        val all = manager.getAllHistoryByUid()!!
        assertEquals(listOf("演示3", "演示1"), all.map { it.title })
        assertEquals(listOf("3", "code"), listOf(all[1].pages, all[1].accesscode))
        // SqlTempId looks up a document by template id and returns its title.
        assertEquals("演示1", manager.SqlTempId("t1"))
        assertEquals(2L, app.getDocDao()!!.count())
    }

    @Test
    fun fileRecordsAreUpdatedInPlaceAndCappedAtTenPerTemplateAndPath() {
        FileDbManager.updateDbFileSave("t1", "1", "/res/a.png", "Mon")
        // A second save for the same template and path updates the row's lastModified rather than
        // adding a new row.
        FileDbManager.updateDbFileSave("t1", "1", "/res/a.png", "Tue")
        assertEquals("Tue", FileDbManager.getDbFile("/res/a.png")!!.lastModified)
        // needDeleteFile is false for the template that owns the path and true for any other
        // template.
        assertFalse(FileDbManager.needDeleteFile("t1", "/res/a.png"))
        assertTrue(FileDbManager.needDeleteFile("t2", "/res/a.png"))

        val dao = BaseApplication.instance.getHistoryDao()!!
        dao.insert(DbFileSave(null, "t3", "3", "/res/chart.png", "Wed"))
        assertEquals("Wed", FileDbOperateManager().getAllHistoryByUid("t3", "/res/chart.png")!!.single().lastModified)

        // Eleven inserts for one template and path leave ten rows.
        repeat(11) { FileDbOperateManager().insertIntoHistoryTable(DbFileSave(null, "t4", "1", "/res/b.png", "$it")) }
        assertEquals(10L, dao.queryBuilder().where(DbFileSaveDao.Properties.TemplateId.eq("t4")).count())
    }
}
