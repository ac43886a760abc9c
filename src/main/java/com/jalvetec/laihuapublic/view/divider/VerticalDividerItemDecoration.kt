/*
 * Draws a vertical bar to the right of each item of a horizontal list, in space added after the
 * item and inset by the builder's margins within the list's padding.
 */
package com.jalvetec.laihuapublic.view.divider

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 横向列表的竖分割线，画在每项右边
 */
class VerticalDividerItemDecoration(builder: Builder) : FlexibleDividerDecoration(builder) {

    override fun getDividerBound(child: View, parent: RecyclerView): Rect {
        val params = child.layoutParams as RecyclerView.LayoutParams
        // The bar starts right of the item's right margin and follows translationX, so it moves
        // with an animated item; e.g. right 300 and margin 4 put it from 304 to 304 + size.
        val left = child.right + params.rightMargin + child.translationX.toInt()
        return Rect(
            left, parent.paddingTop + mMarginStart,
            left + mSize, parent.height - parent.paddingBottom - mMarginEnd
        )
    }

    override fun setItemOffsets(outRect: Rect) {
        outRect.set(0, 0, mSize, 0)
    }

    class Builder(context: Context) : FlexibleDividerDecoration.Builder(context) {
        fun build() = VerticalDividerItemDecoration(this)
    }
}
