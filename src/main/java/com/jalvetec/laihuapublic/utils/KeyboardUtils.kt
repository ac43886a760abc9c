/*
 * Shows or hides the soft keyboard through the context's InputMethodManager. If the service is not
 * an InputMethodManager, the as? cast yields null and the call does nothing.
 */
package com.jalvetec.laihuapublic.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * desc   : 软键盘工具类
 */
object KeyboardUtils {

    /**
     * 给view焦点并弹出软键盘；context或view为空时什么都不做
     */
    fun showKeyboard(context: Context?, view: View?) {
        if (context == null || view == null) return
        // Focus comes first because showSoftInput applies to the focused view.
        view.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * 收起view所在窗口的软键盘
     */
    fun hideKeyboard(context: Context?, view: View?) {
        if (context == null || view == null) return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
