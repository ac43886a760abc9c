/*
 * Each function forwards unchanged to the receiver-style extension or property with the same
 * purpose.
 */
package com.jalvetec.laihuacommon.ext

import android.content.Context

/**
 * 以普通函数形式调用的写法，实现见 ContextExt.kt
 */
fun dp2px(dp: Int): Int = dp.dp2px()

/**
 * Read on each call, so it follows rotation.
 */
fun getScreenWidth(): Int = screenWidth

fun getScreenHeight(): Int = screenHeight

fun getVersionCode(context: Context): Long = context.getVersionCode()

fun getVersionName(context: Context): String = context.getVersionName()

fun showToast(content: String?) = content.showToast()

fun showToastCustom(resId: Int) = resId.showToastCustom()

fun getResDrawable(id: Int) = id.getResDrawable()
