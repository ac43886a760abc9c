/*
 * Short helpers for reading strings, colors and drawables through Resources or ContextCompat, plus
 * converting dp to pixels.
 */
package com.jalvetec.laihuapublic.ext

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

@Suppress("UNUSED")
fun Context.getStr(@StringRes id: Int): String = resources.getString(id)

@Suppress("UNUSED")
fun Fragment.getStr(@StringRes id: Int): String = resources.getString(id)

@JvmName("getStrOf")
fun getStr(context: Context, @StringRes id: Int): String = context.getStr(id)

@Suppress("UNUSED")
fun Context.getClr(@ColorRes id: Int) = ContextCompat.getColor(this, id)

fun Context.getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

/**
 * Uses the system display metrics instead of a Context's metrics and returns an unrounded Float,
 * for example 16 dp at density 2.75 gives 44.0.
 */
fun Float.getDp2px() =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics
    )

/**
 * The same conversion as getDp2px for Int values, still returning a Float.
 */
val Int.dp2px
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics
    )
