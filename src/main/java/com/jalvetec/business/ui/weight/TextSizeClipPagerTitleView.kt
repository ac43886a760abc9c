/*
 * Keeps the full size in mMaxTextSize and derives every drawn size from it. Both setTextSize and
 * the enter and leave callbacks scale from that field rather than from the current size.
 */
package com.jalvetec.business.ui.weight

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

/**
 * A clip title whose text grows to the size set by setTextSize as the tab is selected and shrinks
 * back as it is left; an unselected tab is drawn at MIN_SCALE of that size.
 */
class TextSizeClipPagerTitleView(context: Context) : ClipPagerTitleView(context) {

    companion object {
        const val MIN_SCALE = 0.8f
    }

    private var mMaxTextSize = textSize

    /**
     * The selected size in pixels.
     */
    override fun setTextSize(textSize: Float) {
        mMaxTextSize = textSize
        super.setTextSize(textSize * MIN_SCALE)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float) {
        super.onEnter(index, totalCount, enterPercent)
        // With enterPercent 0.5 the scale is 0.8 + 0.2 × 0.5 = 0.9 of the full size; at 1 it
        // reaches the full size.
        scaleTextSize(MIN_SCALE + (1 - MIN_SCALE) * enterPercent)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float) {
        super.onLeave(index, totalCount, leavePercent)
        // With leavePercent 0.5 the scale is 1 − 0.2 × 0.5 = 0.9, the same size as the tab
        // entering at that moment.
        scaleTextSize(1 - (1 - MIN_SCALE) * leavePercent)
    }

    /**
     * Sets the size only when it changes: each new size lays the tabs out again, and the navigator
     * tells the titles where they stand on every layout.
     */
    private fun scaleTextSize(scale: Float) {
        if (mMaxTextSize * scale != textSize) {
            super.setTextSize(mMaxTextSize * scale)
        }
    }
}
