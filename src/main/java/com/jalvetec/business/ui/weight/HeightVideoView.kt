/*
 * Only measurement differs from VideoView; playback is inherited unchanged.
 */
package com.jalvetec.business.ui.weight

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * VideoView that takes the size its layout gives it instead of the video's own size, so the
 * video fills its frame.
 */
class HeightVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // getDefaultSize with a desired size of 0 returns the spec size for AT_MOST and EXACTLY
        // and 0 for UNSPECIFIED, so an unbounded parent measures it as zero.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec))
    }
}
