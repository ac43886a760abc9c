/*
 * Holds one installed package's APK path, package name, version, label and icon.
 */
package com.jalvetec.laihuacommon.mode

import android.graphics.drawable.Drawable

data class AppInfo(
    val apkPath:String,
    val packageName:String,
    val versionName:String,
    val versionCode:Long,
    val appName:String,
    val icon: Drawable
) {

}
