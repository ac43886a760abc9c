/*
 * Top-level shorthands that forward to ToastUtils.showLimited for a short toast.
 */
@file:JvmName("ToastUtilsKt")

package com.jalvetec.laihuapublic.utils

fun toastS(content:String) {
    ToastUtils.showLimited(content)
}

fun toastS(idRes:Int) {
    ToastUtils.showLimited(idRes)
}
