/*
 * Asks for runtime permissions through PermissionX from an activity or a fragment. Both entry
 * points start PermissionX with their host and pass the requested names to the shared
 * PermissionMediator.request. That function adds a dialog that points the user to the app
 * settings, with localized texts. It then calls granted only when every permission is allowed, and
 * otherwise calls denied with the refused names.
 */
package com.jalvetec.laihuapublic.ext

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.jalvetec.laihuapublic.R
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX

fun FragmentActivity.requestPermissionX(
    granted: () -> Unit,
    denied: (deniedList: List<String>) -> Unit,
    vararg perms: String
) {
    PermissionX.init(this).request(this, perms, granted, denied)
}

/**
 * The same request with the activity passed first.
 */
@JvmName("requestPermissionXOf")
fun requestPermissionX(
    activity: FragmentActivity,
    hasPermission: () -> Unit,
    hasntPermission: (deniedList: List<String>) -> Unit,
    vararg permissionArrays: String
) = activity.requestPermissionX(hasPermission, hasntPermission, *permissionArrays)

fun Fragment.requestPermissionX(
    granted: () -> Unit,
    denied: (deniedList: List<String>) -> Unit,
    vararg perms: String
) {
    // The `!!` throws if the fragment is not attached. The Context here is used only to read the
    // dialog strings.
    PermissionX.init(this).request(this.context!!, perms, granted, denied)
}


fun PermissionMediator.request(
    context: Context, perms: Array<out String>,
    granted: () -> Unit,
    denied: (deniedList: List<String>) -> Unit
) {
    // PermissionX calls this for permissions the user can only grant from the app settings screen,
    // so the dialog leads there.
    permissions(*perms).onForwardToSettings { scope, deniedList ->
        scope.showForwardToSettingsDialog(
            deniedList,
            context.resources.getString(R.string.open_permission_in_application_setting),
            context.resources.getString(R.string.understand_now),
            context.resources.getString(R.string.cancel_text)
        )
    }.request { allGranted, grantedList, deniedList ->
            if (allGranted) {
                granted()
            } else {
                // A single refusal is enough to land here instead of in granted.
                denied(deniedList)
            }
        }
}
