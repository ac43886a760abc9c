/*
 * Draws a horizontal bar under each item of a vertical list, in space added below the item and
 * inset by the builder's margins within the list's padding.
 */
package com.jalvetec.laihuapublic.view.divider

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 竖向列表的横分割线，画在每项下面
 */
class HorizontalDividerItemDecoration(builder: Builder) : FlexibleDividerDecoration(builder) {

    override fun getDividerBound(child: View, parent: RecyclerView): Rect {
        val params = child.layoutParams as RecyclerView.LayoutParams
        // The bar starts below the item's bottom margin and follows translationY, so it moves with
        // an animated item; e.g. bottom 200 and margin 8 put it from 208 to 208 + size.
        val top = child.bottom + params.bottomMargin + child.translationY.toInt()
        return Rect(
            parent.paddingLeft + mMarginStart, top,
            parent.width - parent.paddingRight - mMarginEnd, top + mSize
        )
    }

    override fun setItemOffsets(outRect: Rect) {
        outRect.set(0, 0, 0, mSize)
    }

    class Builder(context: Context) : FlexibleDividerDecoration.Builder(context) {
        fun build() = HorizontalDividerItemDecoration(this)
    }
}
