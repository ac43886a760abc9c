/*
 * Reified helpers that build an explicit Intent for activity class T, let the caller fill it in
 * through the init lambda, and start it. The options Bundle is passed only on API 16 (JELLY_BEAN)
 * and later and is dropped on older versions.
 */
package com.jalvetec.laihuapublic.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

/**
 * With the default requestCode of -1, startActivityForResult behaves like startActivity and
 * delivers no result.
 */
inline fun <reified T : Any> Activity.launchActivityForResult(
    requestCode: Int = -1,
    options: Bundle? = null,
    init: Intent.() -> Unit = {}
) {
    val intent = newIntent<T>(this)
    intent.init()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        startActivityForResult(intent, requestCode, options)
    } else {
        startActivityForResult(intent, requestCode)
    }
}


inline fun <reified T : Any> Context.launchActivity(
    options: Bundle? = null,
    init: Intent.() -> Unit = {}
) {
    val intent = newIntent<T>(this)
    intent.init()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        startActivity(intent, options)
    } else {
        startActivity(intent)
    }
}

/**
 * T::class.java needs a reified type, which is why these helpers are inline.
 */
inline fun <reified T : Any> newIntent(context: Context): Intent = Intent(context, T::class.java)
