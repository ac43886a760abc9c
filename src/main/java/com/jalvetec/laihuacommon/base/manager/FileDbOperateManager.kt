/*
 * Keeps a history of file records for each template ID and file path in the DB_FILE_SAVE table,
 * using raw SQL on the greenDAO Database taken from BaseApplication when the manager is built.
 * Methods that take a template ID replace an empty one with DEFAULTUID, so blank IDs all share one
 * bucket. insertIntoHistoryTable calls getCountByTempId and deleteWithTidPath to trim the history
 * before each insert. checkSameTempId reads its rows back through getAllHistoryByUid. When the
 * database is null, writes do nothing and reads return null or 0.
 */
package com.jalvetec.laihuacommon.base.manager

import android.database.Cursor
import android.text.TextUtils
import com.jalvetec.laihuacommon.base.BaseApplication
import com.jalvetec.moduledatabase.entity.DbFileSave
import org.greenrobot.greendao.database.Database
import kotlin.properties.Delegates

class FileDbOperateManager {

    /**
     * Null when BaseApplication gave no database; every call on it goes through ?. and then does
     * nothing.
     */
    private var mDatabase: Database? = null

    init {
        mDatabase = BaseApplication.instance.getDatabase()
    }

    companion object {
        const val DEFAULTUID = "JALVETEC"
        /**
         * Delegates.notNull makes any read before assignment throw IllegalStateException; nothing
         * in this class assigns it.
         */
        var instance : FileDbOperateManager by Delegates.notNull()
    }

    // 根据模板ID和文件路径删除数据
    fun deleteHistoryByUid(uid: String?,key:String?) {
        val sql = ("DELETE FROM 'DB_FILE_SAVE' "
                + "WHERE TEMPLATE_ID=? AND FILE_PATH=?")
        // Removes every row that matches both values, not just one; an empty uid matches rows
        // stored under DEFAULTUID.
        mDatabase?.execSQL(sql, arrayOf(if (TextUtils.isEmpty(uid)) DEFAULTUID else uid, key))
    }

    // 按模板ID和文件路径查询最近10条记录
    fun getAllHistoryByUid(uid: String?,keyValue:String?): List<DbFileSave>? {
        var items: MutableList<DbFileSave>? = null
        var cursor: Cursor? = null
        try {
            //判断时候uid = null,如果null赋值暂时的uid
            val itUid = if (TextUtils.isEmpty(uid)) DEFAULTUID else uid
            // Both filters must match; rows come newest first by _id, at most ten.
            cursor = mDatabase?.rawQuery("select * from 'DB_FILE_SAVE' where TEMPLATE_ID " +
                    "= ? and FILE_PATH= ? order by _id DESC limit 10",
                    arrayOf(itUid,keyValue))
            // items stays null when nothing matches, so callers get null rather than an empty
            // list; an exception during the loop returns whatever was already added.
            if (cursor != null && cursor.count > 0 && cursor.moveToFirst()) {
                items = ArrayList()
                do {
                    val keyRecode = DbFileSave()
                    keyRecode.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                    keyRecode.templateId = cursor.getString(cursor.getColumnIndexOrThrow("TEMPLATE_ID"))
                    keyRecode.type = cursor.getString(cursor.getColumnIndexOrThrow("TYPE"))
                    keyRecode.filePath = cursor.getString(cursor.getColumnIndexOrThrow("FILE_PATH"))
                    keyRecode.lastModified = cursor.getString(cursor.getColumnIndexOrThrow("LAST_MODIFIED"))
                    items.add(keyRecode)
                } while (cursor.moveToNext())
            }
            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return items
    }



    //删除匹配模板ID和文件路径的一条数据
    fun deleteWithTidPath(uid: String?,key:String?) {
        var uid = uid
        if (TextUtils.isEmpty(uid)) {
            uid = DEFAULTUID
        }
        // A scalar subquery yields only its first row, so at most one row matching the template ID
        // and path is removed, whichever one SQLite returns first.
        val sql = ("delete from 'DB_FILE_SAVE' where "
                + "rowId"
                + " = (SELECT " + "rowId"
                + " FROM 'DB_FILE_SAVE'"
                + " WHERE TEMPLATE_ID = ? AND FILE_PATH = ?)")
        mDatabase?.execSQL(sql, arrayOf(uid,key))
    }

    //根据类型和KEY删除一条数据
    fun deleteOneWithKey(key: String,type: Int) {
        val sql = ("delete from 'DB_FILE_SAVE' where "
                + "rowId"
                + " = (SELECT " + "rowId"
                + " FROM 'DB_FILE_SAVE'"
                + " WHERE  TYPE = ? AND KEY = ? limit 1)")
        // TYPE is bound as the text of the Int, e.g. 3 becomes "3"; limit 1 restricts the delete
        // to a single row.
        mDatabase?.execSQL(sql, arrayOf(type.toString(), key))
    }

    //存储数据
    fun insertIntoHistoryTable(historySearcheRecord: DbFileSave?) {
        if (historySearcheRecord != null) {
            // Writes DEFAULTUID into the caller's record itself, so the count, the delete and the
            // insert all use the same ID.
            historySearcheRecord?.templateId = if (TextUtils.isEmpty(historySearcheRecord?.templateId)) DEFAULTUID else historySearcheRecord?.templateId
            //查询当前模板ID和路径下的记录个数
            val cout = getCountByTempId(historySearcheRecord.templateId,historySearcheRecord?.filePath)
            //达到10个时删除最早的一条,然后插入
            if (cout == 10) {
                // getCountByTempId caps at 10, so 10 means ten or more rows; with exactly ten, one
                // row is removed and the insert below brings the count back to ten.
                deleteWithTidPath(historySearcheRecord.templateId,historySearcheRecord?.filePath)
            }
            //插入一个
            val sql = "INSERT INTO 'DB_FILE_SAVE" +
                "' (TEMPLATE_ID,TYPE,FILE_PATH,LAST_MODIFIED)" +
                    "VALUES(?,?,?,?);"
            // _id is not bound, so the database assigns it.
            mDatabase?.execSQL(sql, arrayOf(historySearcheRecord.templateId,
                    historySearcheRecord.type,historySearcheRecord.filePath,historySearcheRecord.lastModified))
        }
    }

    //查询模板ID和文件路径对应的记录数(最多10条)
    fun getCountByTempId(templateId:String?, filePath:String?): Int {
        var cursor: Cursor? = null
        var count = 0
        try {
            val itUid = if (TextUtils.isEmpty(templateId)) DEFAULTUID else templateId
            // Only the row count is used; because of the limit it is never above 10.
            cursor = mDatabase?.rawQuery("select rowId from 'DB_FILE_SAVE" +
                    "' where TEMPLATE_ID = ? and FILE_PATH= ? order by _id DESC limit 10",
                    arrayOf(itUid,filePath))
            if (cursor != null) {
                count = cursor.count
                cursor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return count
    }

    //判断当前两个数据tempId是否相同
    fun checkSameTempId(tempId:String?,filePath: String?):Boolean {
        //查询当前模板ID和路径下的记录
        val cout = getAllHistoryByUid(tempId,filePath)
        if (cout != null) {
            for (result in cout) {
                // Trims characters at or below ' ' and ignores case. With an empty tempId, the
                // query reads DEFAULTUID rows but compares them against the original value, so
                // null gives false.
                if (result.templateId?.trim { it <= ' ' }.equals(tempId,ignoreCase = true)) {
                    return true
                }
            }
        }
        return false
    }

    fun updateHistoryTable(dbFileSave: DbFileSave?){
        // Only LAST_MODIFIED changes, on the row with this _id; a null record binds nulls, and _id
        // = NULL matches no row.
        mDatabase?.execSQL("update DB_FILE_SAVE set LAST_MODIFIED = ? where _id = ?"
            ,arrayOf(dbFileSave?.lastModified,dbFileSave?.id))
    }

    fun getDbFileByPath(filePath: String?): DbFileSave?{
        var dbFileSave: DbFileSave? = null
        var cursor: Cursor? = null
        try {
            // Ignores the template ID and returns the newest row for the path across all
            // templates, or null if there is none.
            cursor = mDatabase?.rawQuery("select * from 'DB_FILE_SAVE' where FILE_PATH = ? order by _id DESC limit 1",
                arrayOf(filePath))
            if (cursor != null && cursor.count > 0 && cursor.moveToFirst()) {
                dbFileSave = DbFileSave()
                dbFileSave.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                dbFileSave.templateId = cursor.getString(cursor.getColumnIndexOrThrow("TEMPLATE_ID"))
                dbFileSave.type = cursor.getString(cursor.getColumnIndexOrThrow("TYPE"))
                dbFileSave.filePath = cursor.getString(cursor.getColumnIndexOrThrow("FILE_PATH"))
                dbFileSave.lastModified = cursor.getString(cursor.getColumnIndexOrThrow("LAST_MODIFIED"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closed in finally, so the cursor is released on both success and failure.
            cursor?.close()
        }
        return dbFileSave
    }
}
