/*
 * Thin wrappers over one private SharedPreferences file. Each put opens an editor and commits with
 * apply, which writes to disk asynchronously, so a get straight after a put already sees the new
 * value in memory.
 */
package com.jalvetec.laihuacommon.utils

import android.content.Context
import android.content.SharedPreferences
import com.jalvetec.laihuacommon.base.mApplication

/**
 * SharedPreferences 读写，所有键存在同一个文件里
 */
object SPUtils {

    private const val SP_NAME = "jalvetec_sp"

    /**
     * Fetched on each use; the platform returns the same instance for the same name.
     */
    private val sp: SharedPreferences
        get() = mApplication.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    /**
     * A null value removes the key, as SharedPreferences.Editor.putString does.
     */
    fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()

    /**
     * 键不存在时返回 defValue（默认 null）
     */
    fun getString(key: String, defValue: String? = null): String? = sp.getString(key, defValue)

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun getBoolean(key: String, defValue: Boolean): Boolean = sp.getBoolean(key, defValue)

    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun getInt(key: String, defValue: Int): Int = sp.getInt(key, defValue)

    fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    fun getLong(key: String, defValue: Long): Long = sp.getLong(key, defValue)

    fun remove(key: String) = sp.edit().remove(key).apply()
}
