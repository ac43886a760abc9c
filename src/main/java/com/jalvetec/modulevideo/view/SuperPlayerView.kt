/*
 * Plays a video in an Android VideoView, with WindowPlayer as its controls. Acting as the
 * controls' Callback, it pauses, starts, seeks or replays the VideoView on each press and pushes
 * every play-state change back to the controls. A repeating task reports position and duration
 * every half second while the video plays. The host calls onPause, onResume and release at the
 * matching points of its own lifecycle, and hears full-screen and back requests through
 * OnSuperPlayerViewCallback.
 */
package com.jalvetec.modulevideo.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.VideoView
import com.jalvetec.modulevideo.databinding.SuperplayerVodViewBinding
import com.jalvetec.modulevideo.entity.LandPortraitMold
import com.jalvetec.modulevideo.ui.player.WindowPlayer

/**
 * Video player with window controls. The video plays in Android's VideoView, placed in the
 * TXCloudVideoView frame; WindowPlayer's buttons and bar drive it.
 */
class SuperPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), WindowPlayer.Callback {

    interface OnSuperPlayerViewCallback {
        fun onStartFullScreenPlay()
        fun onStopFullScreenPlay()
        fun onClickBack()
    }

    private val binding = SuperplayerVodViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val mVideoView = VideoView(context)
    private val mController get() = binding.superplayerControllerSmall
    private var mCallback: OnSuperPlayerViewCallback? = null
    /** Whether the video was playing when the page paused, so onResume goes on with it. */
    private var mPlayingBeforePause = false
    /**
     * The last non-null mold given to setTopBottomBg; a change from landscape to PORTRAIT ends
     * full-screen play.
     */
    private var mLandscape = false
    /**
     * Reschedules itself every 500 ms only while the video plays, so it stops on its own at pause
     * or end; startProgress restarts it.
     */
    private val mProgressTask = object : Runnable {
        override fun run() {
            mController.updateProgress(mVideoView.currentPosition, mVideoView.duration)
            if (mVideoView.isPlaying) {
                postDelayed(this, 500)
            }
        }
    }

    init {
        binding.superplayerCloudVideoView.addView(
            mVideoView,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER)
        )
        mController.callback = this
        // Preparing ends loading: the controls switch to PLAYING and the progress updates begin.
        mVideoView.setOnPreparedListener {
            mController.updatePlayState(WindowPlayer.PlayState.PLAYING)
            startProgress()
        }
        mVideoView.setOnCompletionListener {
            // Fills the bar to the end, because the last timed update may have come before
            // playback finished.
            mController.updateProgress(mVideoView.duration, mVideoView.duration)
            mController.updatePlayState(WindowPlayer.PlayState.END)
        }
    }

    fun setPlayerViewCallback(callback: OnSuperPlayerViewCallback?) {
        mCallback = callback
    }

    fun playWithModel(model: SuperPlayerModel) {
        mController.setTitle(model.title)
        mController.updatePlayState(WindowPlayer.PlayState.LOADING)
        mVideoView.setVideoURI(Uri.parse(model.url ?: ""))
        // start may be called before the video is prepared; onPrepared then marks it as playing.
        mVideoView.start()
    }

    fun onPause() {
        // Records only whether to resume, so a video the user paused stays paused after onResume.
        mPlayingBeforePause = mVideoView.isPlaying
        if (mPlayingBeforePause) {
            onTogglePlay()
        }
    }

    fun onResume() {
        // Cleared first so that a second onResume does nothing.
        if (mPlayingBeforePause) {
            mPlayingBeforePause = false
            onTogglePlay()
        }
    }

    /**
     * Stops the video and frees Android's player.
     */
    fun release() {
        // The task is removed first so it stops reading the player once playback is stopped.
        removeCallbacks(mProgressTask)
        mVideoView.stopPlayback()
    }

    /**
     * Puts the controls back as they are before a video is given.
     */
    fun resetPlayer() {
        // Keeps a pause from before the reset from starting playback at the next onResume.
        mPlayingBeforePause = false
        mController.setTitle(null)
        mController.updateProgress(0, 0)
        mController.updatePlayState(WindowPlayer.PlayState.LOADING)
    }

    fun setFullBtnShow(show: Boolean) {
        mController.setFullBtnShow(show)
    }

    /**
     * LANDSCAPE gives the bars their gradient (full screen); coming back from it to PORTRAIT ends
     * full-screen play. Null takes the gradient away, e.g. while the page is dragged.
     */
    fun setTopBottomBg(mold: LandPortraitMold?) {
        // Only LANDSCAPE gets the gradient; PORTRAIT and null both remove it.
        mController.setTopBottomBg(mold == LandPortraitMold.LANDSCAPE)
        if (mLandscape && mold == LandPortraitMold.PORTRAIT) {
            mCallback?.onStopFullScreenPlay()
        }
        // Null leaves mLandscape as it was, so a later PORTRAIT still ends full-screen play.
        if (mold != null) {
            mLandscape = mold == LandPortraitMold.LANDSCAPE
        }
    }

    private fun startProgress() {
        // Removing the task first keeps at most one queued, so updates stay 500 ms apart.
        removeCallbacks(mProgressTask)
        post(mProgressTask)
    }

    override fun onTogglePlay() {
        // The VideoView's own state picks the direction, which lets both pause buttons act as
        // toggles.
        if (mVideoView.isPlaying) {
            mVideoView.pause()
            mController.updatePlayState(WindowPlayer.PlayState.PAUSE)
        } else {
            mVideoView.start()
            mController.updatePlayState(WindowPlayer.PlayState.PLAYING)
            startProgress()
        }
    }

    override fun onSeekTo(position: Int) {
        // position is in milliseconds, like the duration the bar uses as its max.
        mVideoView.seekTo(position)
    }

    override fun onReplay() {
        // Seeks to the start and plays, which restarts the progress updates that stopped at the
        // end.
        mVideoView.seekTo(0)
        mVideoView.start()
        mController.updatePlayState(WindowPlayer.PlayState.PLAYING)
        startProgress()
    }

    override fun onFullScreen() {
        mCallback?.onStartFullScreenPlay()
    }

    override fun onBack() {
        mCallback?.onClickBack()
    }
}
