/*
 * Reserves space after each item of a RecyclerView and fills it with a solid bar. getItemOffsets
 * makes room through the subclass's setItemOffsets, and onDraw paints the subclass's
 * getDividerBound rectangle. Both first ask hasDivider, so reserved space and drawn bars always
 * match. The Builder reads colour, thickness and margins from resources, and each subclass's
 * Builder builds its own decoration.
 */
package com.jalvetec.laihuapublic.view.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * 纯色分割线，颜色、厚度、两端留白由Builder给出；默认最后一项后面不画
 */
abstract class FlexibleDividerDecoration(builder: Builder) : RecyclerView.ItemDecoration() {

    /**
     * Thickness in pixels; if sizeResId is never called it stays 0, so no space is reserved and
     * the bar has no thickness.
     */
    protected val mSize = builder.mSize
    protected val mMarginStart = builder.mMarginStart
    protected val mMarginEnd = builder.mMarginEnd
    private val mShowLastDivider = builder.mShowLastDivider
    /**
     * Colour 0, fully transparent, unless colorResId was called.
     */
    private val mPaint = Paint().apply { color = builder.mColor }

    /**
     * child后面的分割线区域
     */
    protected abstract fun getDividerBound(child: View, parent: RecyclerView): Rect

    /**
     * 给child后面留出分割线的位置
     */
    protected abstract fun setItemOffsets(outRect: Rect)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Items without a divider get an empty offset, so by default the last item sits flush with
        // the list's end.
        if (hasDivider(view, parent)) setItemOffsets(outRect) else outRect.setEmpty()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only children that are attached are visited, so bars are drawn only for the items laid
        // out now.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (hasDivider(child, parent)) c.drawRect(getDividerBound(child, parent), mPaint)
        }
    }

    private fun hasDivider(child: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(child)
        // A child with no known adapter position gets neither space nor a bar.
        if (position == RecyclerView.NO_POSITION) return false
        // Every item but the last has one, e.g. with 5 items positions 0 to 3 do. With no adapter
        // the count is 0, so no item has one unless showLastDivider was called.
        return mShowLastDivider || position < (parent.adapter?.itemCount ?: 0) - 1
    }

    abstract class Builder(private val context: Context) {
        internal var mColor = 0
        internal var mSize = 0
        internal var mMarginStart = 0
        internal var mMarginEnd = 0
        internal var mShowLastDivider = false

        /**
         * Each setter resolves its resource at once and returns the Builder for chaining.
         */
        fun colorResId(colorResId: Int): Builder = apply { mColor = ContextCompat.getColor(context, colorResId) }

        fun sizeResId(sizeResId: Int): Builder = apply { mSize = context.resources.getDimensionPixelSize(sizeResId) }

        /**
         * @param startResId 横线的左边距或竖线的上边距
         * @param endResId 横线的右边距或竖线的下边距
         */
        fun marginResId(startResId: Int, endResId: Int): Builder = apply {
            mMarginStart = context.resources.getDimensionPixelSize(startResId)
            mMarginEnd = context.resources.getDimensionPixelSize(endResId)
        }

        fun showLastDivider(): Builder = apply { mShowLastDivider = true }
    }
}
