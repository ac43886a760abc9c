/*
 * Gives all three TextWatcher callbacks empty default bodies, so an implementer overrides only the
 * one it needs.
 */
package com.jalvetec.laihuacommon.impl

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher 的空实现，只需重写用到的回调
 */
interface TextWatcherImpl : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
