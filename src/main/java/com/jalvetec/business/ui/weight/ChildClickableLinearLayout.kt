/*
 * Lets the owner switch off touch for every child at once: while disabled, the layout intercepts
 * each event and consumes it itself.
 */
package com.jalvetec.business.ui.weight

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/**
 * 可整体屏蔽子View点击的LinearLayout，拖动页列表时用来禁用工具栏与菜单
 */
class ChildClickableLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var mChildClickable = true

    fun setChildClickable(clickable: Boolean) {
        mChildClickable = clickable
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // 不可点击时拦截全部事件，子View收不到
        return !mChildClickable || super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true also consumes taps on the layout's own empty area, so none of them reach
        // views behind it.
        return !mChildClickable || super.onTouchEvent(event)
    }
}
