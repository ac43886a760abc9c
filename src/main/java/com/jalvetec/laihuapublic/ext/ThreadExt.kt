/*
 * True only on the main thread; a thread without a Looper gets null, so false.
 */
package com.jalvetec.laihuapublic.ext

import android.os.Looper

fun isMainThread() = Looper.getMainLooper() == Looper.myLooper()
