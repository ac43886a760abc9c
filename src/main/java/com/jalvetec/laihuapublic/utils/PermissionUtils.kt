/*
 * Checks runtime permissions and, from Android 6.0 on, asks for those not yet granted. True means
 * the caller can proceed now; false means a request was started and its outcome arrives later in
 * the activity's permission callback under the given request code.
 */
package com.jalvetec.laihuapublic.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtils {
    val REQUESTCODE_WRITE_EXTERNAL_STORAGE = 1

    /**
     * 权限是否获取
     */
    fun permissionIsGranted(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns true as soon as any one non-null permission is granted, not only when all are; nulls
     * are skipped, and an empty or all-null list gives false.
     */
    fun permissionsIsGranted(context: Context, vararg permissions: String?): Boolean {
        for (per in permissions) {
            if (per != null && permissionIsGranted(context, per)) {
                return true
            }
        }
        return false
    }

    /**
     * 检查权限
     */
    fun checkPermission(context: Context, permission: String, requestCode: Int): Boolean {
        var result = true
        // Below Android 6.0 no request is made and true is returned; context must be an Activity
        // or the cast throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !permissionIsGranted(context, permission)) {
            ActivityCompat.requestPermissions(context as Activity,
                    arrayOf(permission),
                    requestCode)
            result = false
        }
        return result
    }

    /**
     * 检查权限集
     */
    fun checkPermissions(context: Context, requestCode: Int, vararg permissions: String?): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        //未授权的权限集合
        val unPerList = mutableListOf<String>()
        // Null entries are ignored, so only missing non-null permissions are requested, together
        // in one call.
        permissions.forEach {
            if (it != null && !permissionIsGranted(context, it)) {
                unPerList.add(it)
            }
        }
        if (unPerList.isEmpty()) {
            return true
        }
        ActivityCompat.requestPermissions(context as Activity, unPerList.toTypedArray(), requestCode)
        return false
    }
}
