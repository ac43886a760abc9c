/*
 * Builds the window-mode control layer from a view binding and forwards every button press to one
 * Callback, which does the real playing. The owner pushes state back through updatePlayState and
 * updateProgress; this view only changes what is visible. A drag on the seek bar updates the shown
 * time locally and sends a single onSeekTo when the finger lifts. Progress pushed during the drag
 * is ignored.
 */
package com.jalvetec.modulevideo.ui.player

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import com.jalvetec.modulevideo.databinding.SuperplayerVodPlayerWindowBinding

/**
 * Controls over the picture in window mode: back and title on top; play/pause, time, progress and
 * full-screen button at the bottom; a big play button while paused, a spinner while loading and a
 * replay button at the end. A tap on the picture shows or hides the bars.
 */
class WindowPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Calls go out only while a callback is set; with none, every button does nothing.
     */
    interface Callback {
        fun onTogglePlay()
        fun onSeekTo(position: Int)
        fun onReplay()
        fun onFullScreen()
        fun onBack()
    }

    /**
     * Each state shows at most one of the spinner, the big play button and the replay button;
     * PLAYING shows none of them.
     */
    enum class PlayState { LOADING, PLAYING, PAUSE, END }

    var callback: Callback? = null
    /**
     * Inflated with attach set to true, so the layout becomes a child of this frame.
     */
    private val binding = SuperplayerVodPlayerWindowBinding.inflate(LayoutInflater.from(context), this, true)
    /** While the user drags the bar, playback progress does not move it. */
    private var mDragging = false

    init {
        binding.superplayerIvBack.setOnClickListener { callback?.onBack() }
        // The small and the big button send the same toggle, and the callback decides whether to
        // play or to pause.
        binding.superplayerIvPause.setOnClickListener { callback?.onTogglePlay() }
        binding.icBigPause.setOnClickListener { callback?.onTogglePlay() }
        binding.superplayerIvFullscreen.setOnClickListener { callback?.onFullScreen() }
        binding.superplayerLlReplay.setOnClickListener { callback?.onReplay() }
        binding.superplayerSeekbarProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only the user's drag changes the time text here; progress pushed by the owner
                // sets the text in updateProgress.
                if (fromUser) {
                    binding.superplayerTvCurrent.text = formatTime(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                mDragging = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mDragging = false
                // One seek per drag, in the same milliseconds that updateProgress used for the
                // bar's max.
                callback?.onSeekTo(seekBar.progress)
            }
        })
        setOnClickListener {
            // The top bar's visibility decides the new state for both bars, so they always switch
            // together.
            val visibility = if (binding.superplayerRlTop.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            binding.superplayerRlTop.visibility = visibility
            binding.superplayerLlBottom.visibility = visibility
        }
        // Starts as loading at 00:00 of 00:00 until the owner reports otherwise.
        updatePlayState(PlayState.LOADING)
        updateProgress(0, 0)
    }

    fun setTitle(title: String?) {
        binding.superplayerTvTitle.text = title
    }

    fun updatePlayState(state: PlayState) {
        binding.superplayerPbLive.visibility = if (state == PlayState.LOADING) View.VISIBLE else View.GONE
        binding.icBigPause.visibility = if (state == PlayState.PAUSE) View.VISIBLE else View.GONE
        binding.superplayerLlReplay.visibility = if (state == PlayState.END) View.VISIBLE else View.GONE
        // The small button is selected only while PLAYING.
        binding.superplayerIvPause.isSelected = state == PlayState.PLAYING
    }

    /**
     * Positions in milliseconds.
     */
    fun updateProgress(current: Int, duration: Int) {
        // Skipped during a drag so the thumb stays under the finger; the first update after
        // release moves the thumb again.
        if (mDragging) {
            return
        }
        // max is set before progress because SeekBar clamps progress to max; e.g. after (0, 0),
        // the update (5000, 60000) shows 00:05 of 01:00 instead of being clamped.
        binding.superplayerSeekbarProgress.max = duration
        binding.superplayerSeekbarProgress.progress = current
        binding.superplayerTvCurrent.text = formatTime(current)
        binding.superplayerTvDuration.text = formatTime(duration)
    }

    fun setFullBtnShow(show: Boolean) {
        binding.superplayerIvFullscreen.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * With gradient the bars fade from black into the picture; without it they have no background.
     */
    fun setTopBottomBg(gradient: Boolean) {
        // Alpha 0x99 is about 60% black, fading to fully clear.
        val shade = intArrayOf(Color.argb(0x99, 0, 0, 0), Color.TRANSPARENT)
        binding.superplayerRlTop.background =
            if (gradient) GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shade) else null
        binding.superplayerLlBottom.background =
            if (gradient) GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shade) else null
    }

    /**
     * Truncates to whole seconds, e.g. 65999 ms is 65 s, shown as 01:05.
     */
    private fun formatTime(millis: Int) = DateUtils.formatElapsedTime(millis / 1000L)
}
