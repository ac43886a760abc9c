/*
 * Keeps a local record of saved documents in the SQLite table DOC_LOCAL_BEAN, plus one delete on
 * DB_FILE_SAVE, using raw SQL on the greenDAO Database taken from BaseApplication when the object
 * is built. Reads go through getAllHistoryByUid, which maps every row into a DocLocalBean with the
 * highest TIME first. The check and lookup methods reload that whole list on each call and scan it
 * in memory with trimmed, case-insensitive comparisons, so the first match is the newest row. Both
 * insert methods run a check and, on a hit, delete one existing row with the same key before
 * inserting, so a repeated save replaces an entry instead of adding one beside it.
 */
package com.jalvetec.laihuacommon.base.manager

import android.database.Cursor
import android.text.TextUtils
import com.alibaba.fastjson.util.TypeUtils
import com.jalvetec.laihuacommon.base.BaseApplication
import com.jalvetec.moduledatabase.entity.DocLocalBean
import kotlin.properties.Delegates
import org.greenrobot.greendao.database.Database

/**
 * @description 文件管理
 */
class DocDbOperateManager {
    companion object {
        /**
         * Stands in for an empty or null template id in the template-id queries, so such rows are
         * still stored and matched under one fixed key.
         */
        const val DEFAULTUID = "JALVETEC"
        /**
         * Backed by Delegates.notNull, so reading it before anything assigns it throws
         * IllegalStateException.
         */
        var instance: DocDbOperateManager by Delegates.notNull()
    }

    /**
     * Set per title inside SqlTempZindex and read a few lines later in the same iteration; it
     * records whether the suffix taken was two characters or one.
     */
    private var isSecond: Boolean = false
    /**
     * Captured once at construction and nullable; every call uses a safe call, so with no database
     * the deletes and inserts do nothing and the reads return null or 0.
     */
    private var mDatabase: Database? = BaseApplication.instance.getDatabase()

    /**
     * 删除历史记录
     *
     * @param templateId 模板id
     */
    fun deleteHistoryByUid(templateId: String?, title: String?) {
        // Acts on DB_FILE_SAVE, not on DOC_LOCAL_BEAN, and removes every row matching both
        // template id and title, not just one.
        val delData =
            "DELETE FROM 'DB_FILE_SAVE' WHERE TEMPLATE_ID=? AND TITLE=?"
        mDatabase?.execSQL(
            delData,
            arrayOf(if (TextUtils.isEmpty(templateId)) DEFAULTUID else templateId, title)
        )
    }

    /**
     * 获取所有历史记录
     * @return List<DocLocalBean>
     */
    fun getAllHistoryByUid(): MutableList<DocLocalBean>? {
        // Stays null unless at least one row is read, so callers get null rather than an empty
        // list when the table is empty, the database is missing or the query fails.
        var beans: ArrayList<DocLocalBean>? = null
        try {
            //按操作时间排序
            val selectAllData =
                "select * from 'DOC_LOCAL_BEAN' order by TIME DESC"
            val cursor: Cursor? = mDatabase?.rawQuery(selectAllData, arrayOf())
            if (cursor != null) {
                if (cursor.count > 0 && cursor.moveToFirst()) {
                    beans = ArrayList()
                    do {
                        val bean = DocLocalBean()
                        // getColumnIndexOrThrow throws if a column is absent; the catch below then
                        // prints it and the method returns whatever rows were added before the
                        // failure.
                        bean.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                        bean.templateId =
                            cursor.getString(cursor.getColumnIndexOrThrow("TEMPLATE_ID"))
                        bean.thumbnail =
                            cursor.getString(cursor.getColumnIndexOrThrow("THUMBNAIL"))
                        bean.time =
                            cursor.getString(cursor.getColumnIndexOrThrow("TIME"))
                        bean.title =
                            cursor.getString(cursor.getColumnIndexOrThrow("TITLE"))
                        bean.phoneId =
                            cursor.getString(cursor.getColumnIndexOrThrow("PHONE_ID"))
                        bean.uid =
                            cursor.getString(cursor.getColumnIndexOrThrow("UID"))
                        bean.data =
                            cursor.getString(cursor.getColumnIndexOrThrow("DATA"))
                        bean.setPages(
                            cursor.getString(cursor.getColumnIndexOrThrow("PAGES"))
                        )
                        bean.docid =
                            cursor.getString(cursor.getColumnIndexOrThrow("DOCID"))
                        bean.accesscode =
                            cursor.getString(cursor.getColumnIndexOrThrow("ACCESSCODE"))
                        beans.add(bean)
                    } while (cursor.moveToNext())
                }
                cursor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return beans
    }

    /**
     * Same mapping as getAllHistoryByUid, but count is put straight into the LIMIT clause. For
     * example, a count of 5 gives the five rows with the highest TIME, and a count of 0 gives no
     * rows, so the result is null.
     */
    fun getAllHistoryByUidLimt(count: Int): List<DocLocalBean>? {
        var beans: ArrayList<DocLocalBean>? = null
        try {
            //按操作时间排序
            val selectAllData =
                "select * from 'DOC_LOCAL_BEAN' order by TIME DESC limit $count"
            val cursor: Cursor? = mDatabase?.rawQuery(selectAllData, arrayOf())
            if (cursor != null) {
                if (cursor.count > 0 && cursor.moveToFirst()) {
                    beans = ArrayList()
                    do {
                        val bean = DocLocalBean()
                        bean.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                        bean.templateId =
                            cursor.getString(cursor.getColumnIndexOrThrow("TEMPLATE_ID"))
                        bean.thumbnail =
                            cursor.getString(cursor.getColumnIndexOrThrow("THUMBNAIL"))
                        bean.time =
                            cursor.getString(cursor.getColumnIndexOrThrow("TIME"))
                        bean.title =
                            cursor.getString(cursor.getColumnIndexOrThrow("TITLE"))
                        bean.phoneId =
                            cursor.getString(cursor.getColumnIndexOrThrow("PHONE_ID"))
                        bean.uid =
                            cursor.getString(cursor.getColumnIndexOrThrow("UID"))
                        bean.data =
                            cursor.getString(cursor.getColumnIndexOrThrow("DATA"))
                        bean.setPages(
                            cursor.getString(cursor.getColumnIndexOrThrow("PAGES"))
                        )
                        bean.docid =
                            cursor.getString(cursor.getColumnIndexOrThrow("DOCID"))
                        bean.accesscode =
                            cursor.getString(cursor.getColumnIndexOrThrow("ACCESSCODE"))
                        beans.add(bean)
                    } while (cursor.moveToNext())
                }
                cursor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return beans
    }

    //按模板id和标题删除一条记录
    fun deleteWithTidPath(templateId: String?, title: String?) {
        val tid = if (TextUtils.isEmpty(templateId)) DEFAULTUID else templateId
        // The scalar subquery yields only one rowId, so at most one row is deleted even when
        // several share template id and title. When nothing matches, the subquery is NULL and no
        // row is deleted.
        val deleteWithTidPath =
            "delete from 'DOC_LOCAL_BEAN' where rowId = (SELECT rowId FROM 'DOC_LOCAL_BEAN' WHERE TEMPLATE_ID = ? AND TITLE = ?)"
        mDatabase?.execSQL(deleteWithTidPath, arrayOf(tid, title))
    }


    /**
     * Deletes a single row whose DOCID equals docId exactly. The SQL comparison here is
     * case-sensitive, unlike the check in checkSameDocId.
     */
    fun deleteOneWithKey(docId: String) {
        val deleteOneWithKey =
            "delete from 'DOC_LOCAL_BEAN' where rowId = (SELECT rowId FROM 'DOC_LOCAL_BEAN' WHERE  DOCID = ? limit 1)"
        mDatabase?.execSQL(deleteOneWithKey, arrayOf(docId))
    }

    /**
     * Same single-row delete as deleteOneWithKey, keyed on TEMPLATE_ID instead.
     */
    fun deleteOneWithKeyTempId(tempId: String) {
        val deleteOneWithKey =
            "delete from 'DOC_LOCAL_BEAN' where rowId = (SELECT rowId FROM 'DOC_LOCAL_BEAN' WHERE  TEMPLATE_ID = ? limit 1)"
        mDatabase?.execSQL(deleteOneWithKey, arrayOf(tempId))
    }

    /**
     * 插入新作品到本地表
     * DOC_LOCAL_BEAN
     * @param localBean
     */
    fun insertIntoLocalTable(localBean: DocLocalBean?) {
        if (localBean != null) {
            // The existence check scans the whole table before the delete runs; an empty docid
            // skips both steps, so such beans are always inserted as new rows.
            if (!TextUtils.isEmpty(localBean.docid) && checkSameDocId(localBean.docid)) {
                deleteOneWithKey(localBean.docid)
            }
            val insertIntoLocalTable =
                "INSERT INTO 'DOC_LOCAL_BEAN' " +
                        "(TEMPLATE_ID," +
                        "THUMBNAIL," +
                        "TIME," +
                        "TITLE," +
                        "PHONE_ID," +
                        "UID," +
                        "DATA," +
                        "PAGES," +
                        "DOCID," +
                        "ACCESSCODE)" +
                        "VALUES(?,?,?,?,?,?,?,?,?,?);"
            // _id is left out of the column list, so the database assigns it. The bean's
            // data_pages value goes into the PAGES column.
            mDatabase?.execSQL(
                insertIntoLocalTable,
                arrayOf(
                    localBean.templateId,
                    localBean.thumbnail,
                    localBean.time,
                    localBean.title,
                    localBean.phoneId,
                    localBean.uid,
                    localBean.data,
                    localBean.data_pages,
                    localBean.docid,
                    localBean.accesscode
                )
            )
        }
    }

    /**
     * 插入新作品到本地表
     * DOC_LOCAL_BEAN
     * @param localBean 更改重命名的新名字
     */
    fun renameInsertIntoLocalTable(localBean: DocLocalBean?) {
        if (localBean != null) {
            // Keyed on template id rather than doc id, so a renamed document replaces one earlier
            // row with the same template. A null template id also matches rows whose template id
            // is null, because String?.equals treats two nulls as equal.
            if (true == checkSameTempId(localBean.templateId)) {
                deleteOneWithKeyTempId(localBean.templateId)
            }
            val insertIntoLocalTable =
                "INSERT INTO 'DOC_LOCAL_BEAN' " +
                        "(TEMPLATE_ID," +
                        "THUMBNAIL," +
                        "TIME," +
                        "TITLE," +
                        "PHONE_ID," +
                        "UID," +
                        "DATA," +
                        "PAGES," +
                        "DOCID," +
                        "ACCESSCODE)" +
                        "VALUES(?,?,?,?,?,?,?,?,?,?);"
            mDatabase?.execSQL(
                insertIntoLocalTable,
                arrayOf(
                    localBean.templateId,
                    localBean.thumbnail,
                    localBean.time,
                    localBean.title,
                    localBean.phoneId,
                    localBean.uid,
                    localBean.data,
                    localBean.data_pages,
                    localBean.docid,
                    localBean.accesscode
                )
            )
        }
    }

    /**
     * Counts rows matching template id and title; filePath is bound to the TITLE column. The LIMIT
     * caps the result, so 12 matching rows give 10. It returns 0 on a null database or an
     * exception.
     */
    fun getCountByTempId(templateId: String?, filePath: String?): Int {
        try {
            val uid = if (TextUtils.isEmpty(templateId)) DEFAULTUID else templateId
            val selectWithTidPath =
                "select rowId from 'DOC_LOCAL_BEAN' where TEMPLATE_ID = ? " +
                        "and TITLE= ? order by _id DESC limit 10"
            val cursor: Cursor? = mDatabase?.rawQuery(selectWithTidPath, arrayOf(uid, filePath))
            if (cursor != null) {
                val count: Int = cursor.count
                cursor.close()
                return count
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * 检测作品是否存在
     * @param docid 作品id
     */
    fun checkSameDocId(docid: String?): Boolean {
        val list = getAllHistoryByUid()
        if (null != list && list.isNotEmpty()) {
            for (bean in list) {
                // Only the stored value is trimmed, not the argument, and case is ignored; a null
                // docid matches a row whose DOCID is null.
                if (bean.docid?.trim().equals(docid, true)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 检测作品是否存在
     * @param tempId 作品模板Id
     */
    fun checkSameTempId(tempId: String?): Boolean {
        val list = getAllHistoryByUid()
        if (null != list && list.isNotEmpty()) {
            for (bean in list) {
                if (bean.templateId?.trim().equals(tempId, true)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns the title of the newest row whose template id matches, or an empty string when none
     * does.
     */
    fun SqlTempId(templateId: String?): String {
        val list = getAllHistoryByUid()
        if (list?.isNotEmpty() == true) {
            for (bean in list) {
                if (bean.templateId?.trim().equals(templateId, true)) {
                    return bean.title
                }
            }
        }
        return ""
    }

    /**
     * Returns the newest matching bean itself, or null when none matches or the table cannot be
     * read.
     */
    fun SqlTempData(templateId: String?): DocLocalBean? {
        val list = getAllHistoryByUid()
        if (list?.isNotEmpty() == true) {
            for (bean in list) {
                if (bean.templateId?.trim().equals(templateId, true)) {
                    return bean
                }
            }
        }
        return null
    }

    /**
     * 根据模板基础名字存在，确定Zindex的最大值或区间值
     */
    fun SqlTempZindex(templateTitle: String?): Int {
        // Collects one number per titled row: the numeric suffix when the rest of the title equals
        // templateTitle, or 0 when the base name differs.
        val templist = arrayListOf<Int>()
        val list = getAllHistoryByUid()
        if (list?.isNotEmpty() == true) {
            for (bean in list) {
                if (!TextUtils.isEmpty(bean.title)) {
                    val mTitle: String = bean.title
                    // A two-character tail passing TypeUtils.isNumber, as in "Title10", is taken
                    // as the suffix. Otherwise only the last character is taken, which may not be
                    // a digit at all.
                    val mTitleZindex: Any = if (mTitle.length >= 2 && TypeUtils.isNumber(
                            mTitle.substring(
                                mTitle.length - 2,
                                mTitle.length
                            )
                        )
                    ) {
                        isSecond = true
                        mTitle.substring(mTitle.length - 2, mTitle.length)
                    } else {
                        isSecond = false
                        mTitle.last()
                    }
                    // The base name is the title minus that suffix, trimmed, so "Poster 3" gives
                    // the base "Poster".
                    val finalTitle: String? = mTitle?.substring(
                        0, if (isSecond) {
                            bean.title.length - 2
                        } else {
                            bean.title.length - 1
                        }
                    )?.trim()
                    if (finalTitle.equals(templateTitle, true)) {
                        // A row whose base name matches but whose one-character tail is not
                        // numeric adds nothing to the list.
                        if (TypeUtils.isNumber(mTitleZindex.toString())) {
                            templist.add(mTitleZindex.toString().toInt())
                        }
                    } else {
                        templist.add(0)
                    }
                }
            }
        }
        // Sorting lets the loop below read gaps between neighbouring values.
        templist.sort()
        //根据偏移量取值,偏移量为大于1的位置
        if (templist.isNotEmpty()) {
            // mMax never reaches 2, because any gap of 2 or more returns at once. The loop
            // therefore returns the lower value of the first gap of at least 2, and otherwise the
            // maximum. Example with template "Poster" and titles Poster1, Poster2, Poster5 and
            // Other: the list is [0,1,2,5], the gaps are 1, 1 and 3, and the result is 2.
            var mMax = Int.MIN_VALUE
            for (index in 1 until templist.size) {
                val offset = templist[index] - templist[index - 1]
                if (mMax < offset) {
                    if(offset >= 2)return templist[index - 1]
                    mMax = offset
                } else if (index + 1 == templist.size) {
                    return templist.maxOrNull() ?: 0
                }
            }
        }
        // Reached for an empty list (0), a single value, or sorted values with no gap of 2 or
        // more.
        return templist.maxOrNull() ?: 0
    }


    /**
     * The comparison trims the stored title and ignores case, but the stored title is returned
     * untrimmed. An empty string means no row matched.
     */
    fun SqlTempTitle(templateTitle: String?): String {
        val list = getAllHistoryByUid()
        if (null != list && list.isNotEmpty()) {
            for (bean in list) {
                if (bean.title?.trim().equals(templateTitle, true)) {
                    return bean.title
                }
            }
        }
        return ""
    }

}
