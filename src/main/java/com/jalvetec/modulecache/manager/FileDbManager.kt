/*
 * Keeps one database record per cached file path, linking it to a template id, a type and a
 * last-modified value; each call creates a fresh FileDbOperateManager.
 */
package com.jalvetec.modulecache.manager

import com.jalvetec.laihuacommon.base.manager.FileDbOperateManager
import com.jalvetec.moduledatabase.entity.DbFileSave

object FileDbManager {


    /**
     * 更新数据库保存文件
     */
    fun updateDbFileSave(templateId: String, type: String, filePath: String, lastModified: String) {
        // Id 0 is given for the new row, which is inserted only when no row exists for the path.
        val dbFileSave = DbFileSave(0, templateId, type, filePath, lastModified)
        val dbFile = FileDbOperateManager().getDbFileByPath(filePath)

        if (dbFile == null) {
            FileDbOperateManager().insertIntoHistoryTable(dbFileSave)
        } else {
            // An existing row is written only when the value changed; its template id and type
            // stay as stored.
            if (dbFile.lastModified != lastModified) {
                dbFile.lastModified = lastModified
                FileDbOperateManager().updateHistoryTable(dbFile)
            }
        }
    }

    /**
     * 是否需要删除文件：数据库中没有该模板对应的文件记录时返回 true
     */
    fun needDeleteFile(templateId: String, filePath: String): Boolean {
        val allHistoryByUid = FileDbOperateManager().getAllHistoryByUid(templateId, filePath)
        // A null lookup counts as no records, so the result is true.
        return allHistoryByUid?.isEmpty() ?: true
    }

    fun getDbFile(filePath: String): DbFileSave? {
        return FileDbOperateManager().getDbFileByPath(filePath)
    }

}
