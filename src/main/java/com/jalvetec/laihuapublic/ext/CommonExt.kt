/*
 * Copies objects and parses JSON through Gson, returning a result typed by the reified type
 * parameter.
 */
package com.jalvetec.laihuapublic.ext

import com.google.gson.Gson
import com.jalvetec.xlog.JalvetecLogger

inline fun <reified T> Any.deepCopyAny(): T {
    val gson = Gson()
    return gson.fromJson(Gson().toJson(this), T::class.java)
}

@Suppress("CAST_NEVER_SUCCEEDS")
inline fun <reified T : Any?> String.jsonString2Entity(): T?{
    try {
        val gson = Gson()
        return gson.fromJson(this, T::class.java) as T

    }catch (e:Exception){
        JalvetecLogger.e("TAG","json 解析失败 : $this")
        e.printStackTrace()
        // A failed parse or cast returns null after logging the raw JSON.
        return null
    }


}
