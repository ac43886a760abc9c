package com.jalvetec.laihuacommon.base.manager

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.greendao.gen.DaoMaster

/**
 * 应用数据库的打开类：首次打开时由 DaoMaster 建出 DOC_LOCAL_BEAN 和 DB_FILE_SAVE 两张表
 */
class SQLiteOpenHelper(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?) :
    DaoMaster.OpenHelper(context, name, factory)
