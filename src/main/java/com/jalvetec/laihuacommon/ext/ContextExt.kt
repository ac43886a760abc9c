/*
 * Extensions that reach resources through the global mApplication, so most need no Context; only
 * the version helpers use the given Context's package. For example, dp2px at density 2.75 turns 10
 * into 28, since 27.5 + 0.5 truncates to 28.
 */
package com.jalvetec.laihuacommon.ext

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat
import com.jalvetec.laihuacommon.base.mApplication
import com.jalvetec.laihuapublic.utils.ToastUtils

/**
 * dp 转 px，四舍五入取整
 */
fun Int.dp2px(): Int = (this * mApplication.resources.displayMetrics.density + 0.5f).toInt()

/**
 * 取资源图片；找不到（例如 -1）时返回 null
 */
fun Int.getResDrawable(): Drawable? = try {
    // Only Resources.NotFoundException is caught; any other exception propagates.
    ContextCompat.getDrawable(mApplication, this)
} catch (e: Resources.NotFoundException) {
    null
}

/**
 * 屏幕宽度（px），按当前显示尺寸
 */
val screenWidth: Int
    get() = mApplication.resources.displayMetrics.widthPixels

/**
 * 屏幕高度（px），按当前显示尺寸
 */
val screenHeight: Int
    get() = mApplication.resources.displayMetrics.heightPixels

/**
 * On API 28 and later, the Long carries versionCodeMajor in its high 32 bits; earlier, it is the
 * plain versionCode.
 */
fun Context.getVersionCode(): Long =
    PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))

/**
 * A null versionName becomes an empty string.
 */
fun Context.getVersionName(): String =
    packageManager.getPackageInfo(packageName, 0).versionName ?: ""

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    // GONE rather than INVISIBLE, so the view also gives up its layout space.
    visibility = View.GONE
}

/**
 * 短时提示，空文本不提示
 */
fun String?.showToast() {
    ToastUtils.show(this)
}

/**
 * 屏幕居中的提示
 */
fun Int.showToastCustom() {
    val toast = Toast.makeText(mApplication, this, Toast.LENGTH_SHORT)
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
}
