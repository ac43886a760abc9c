/*
 * Reads process, version and device details through the global mApplication and offers a clipboard
 * helper.
 */
package com.jalvetec.laihuacommon.ext

import android.app.ActivityManager
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Process
import com.jalvetec.laihuacommon.base.mApplication

/**
 * 应用与设备信息
 */
object AppUtils {

    /**
     * 当前进程是否为主进程（进程名与包名相同）
     */
    fun isMainProcess(): Boolean = getProcessName() == mApplication.packageName

    private fun getProcessName(): String? {
        // From Android P the platform returns the name directly. Earlier versions search the
        // running processes for this pid and return null when it is not listed, which makes
        // isMainProcess false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        val am = mApplication.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return am.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }

    fun getAppVersionName(): String = mApplication.getVersionName()

    fun getSdkVersion(): Int = Build.VERSION.SDK_INT

    fun getDeviceName(): String = Build.MODEL

    /**
     * 复制文本到剪贴板
     */
    fun copyTextToClipboard(context: Context, text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is always "text".
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
