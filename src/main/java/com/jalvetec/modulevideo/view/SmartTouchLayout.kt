/*
 * Lets the first child be dragged down to close the activity and pinched to zoom.
 * onInterceptTouchEvent records where a gesture starts. It takes the stream once a downward drag
 * passes the touch slop, or when a second finger lands while zoom is on. onTouchEvent then feeds
 * the scale detector or moves and shrinks the child. A release below a fifth of the height runs
 * exit, which animates toward the end view and then finishes the activity.
 */
package com.jalvetec.modulevideo.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Holds the page content. With move-exit on, dragging the content down moves and shrinks it;
 * let go far enough, it flies back to the end view (the item it was opened from, in screen
 * coordinates) and the activity finishes, otherwise it springs back. With zoom on, two fingers
 * scale it.
 */
class SmartTouchLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * onViewMoving fires once when a drag starts to move the content; onViewDestroy and
     * onActivityFinish fire before and after finish() once the exit animation ends.
     */
    interface onEventListener {
        fun onActivityFinish()
        fun onViewDestroy()
        fun onViewMoving()
    }

    /**
     * Which side of the content is matched to the end view when it flies back.
     */
    enum class EndViewScaleSide { Width, Height }

    var eventListener: onEventListener? = null
    /**
     * Pinch zoom is on by default; drag-to-exit stays off until setMoveExitEnable(true).
     */
    var zoomEnable = true
    private var mMoveExitEnable = false
    /**
     * Size and screen position of the end view in pixels; a width or height of 0 makes exit fade
     * out instead of fly.
     */
    private var mEndWidth = 0
    private var mEndHeight = 0
    private var mEndX = 0
    private var mEndY = 0
    private var mEndSide = EndViewScaleSide.Height
    /**
     * Smallest downward travel, in pixels, that counts as a drag.
     */
    private val mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var mDownX = 0f
    private var mDownY = 0f
    private var mMoving = false
    /**
     * Set once a second finger is seen while zoom is on; it blocks dragging until the next
     * first-finger down resets it.
     */
    private var mMultiTouch = false
    private val mScaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val content = content() ?: return false
            // The scale is multiplied by the detector's step and held between 1 and 3, e.g. 2.8 ×
            // 1.2 = 3.36 becomes 3.
            val scale = (content.scaleX * detector.scaleFactor).coerceIn(1f, 3f)
            content.scaleX = scale
            content.scaleY = scale
            return true
        }
    })

    fun setMoveExitEnable(enable: Boolean) {
        mMoveExitEnable = enable
    }

    fun setEndViewLocalSize(width: Int, height: Int, localX: Int, localY: Int, side: EndViewScaleSide) {
        mEndWidth = width
        mEndHeight = height
        mEndX = localX
        mEndY = localY
        mEndSide = side
    }

    private fun content(): View? = if (childCount > 0) getChildAt(0) else null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates, so later deltas do not change as the child itself moves.
                mDownX = ev.rawX
                mDownY = ev.rawY
                mMultiTouch = false
            }
            // A second finger takes the gesture from the children only when zoom is on.
            MotionEvent.ACTION_POINTER_DOWN -> return zoomEnable
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.rawY - mDownY
                // Only a downward drag, more vertical than sideways, starts the move
                return mMoveExitEnable && dy > mTouchSlop && dy > abs(ev.rawX - mDownX)
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (zoomEnable) {
            mScaleDetector.onTouchEvent(event)
            if (event.pointerCount > 1) {
                mMultiTouch = true
            }
            // While a pinch is going on, the event skips drag handling.
            if (mScaleDetector.isInProgress) {
                return true
            }
        }
        // With no child there is nothing to move, so the event is declined.
        val content = content() ?: return false
        val dx = event.rawX - mDownX
        val dy = event.rawY - mDownY
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> if (mMoveExitEnable && !mMultiTouch) {
                if (!mMoving) {
                    mMoving = true
                    eventListener?.onViewMoving()
                }
                // Shrinks in step with downward travel, e.g. 300 px on a 1200 px layout gives
                // 0.75. It never goes below half size, and dragging above the start point keeps it
                // at 1.
                val scale = (1 - dy / height).coerceIn(0.5f, 1f)
                // Translation follows the finger on both axes, sideways included.
                content.translationX = dx
                content.translationY = dy
                content.scaleX = scale
                content.scaleY = scale
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (mMoving) {
                mMoving = false
                // Exit needs a drop past a fifth of the height, e.g. 240 px on 1200 px; otherwise
                // the child animates back to its place and size.
                if (dy > height / 5f) exit(content) else content.animate().translationX(0f)
                    .translationY(0f).scaleX(1f).scaleY(1f).start()
            }
        }
        // Returning true keeps the rest of the gesture coming here.
        return true
    }

    /**
     * Flies the content to the end view when one was given, else fades it, then finishes.
     */
    private fun exit(content: View) {
        // Finishing waits for the end action, after the 250 ms animation.
        val animator = content.animate().setDuration(250).withEndAction {
            eventListener?.onViewDestroy()
            (context as? Activity)?.let {
                it.finish()
                // Zero ids turn off the window animation, because the content has already animated
                // away.
                it.overridePendingTransition(0, 0)
            }
            eventListener?.onActivityFinish()
        }
        if (mEndWidth > 0 && mEndHeight > 0) {
            val location = IntArray(2)
            getLocationOnScreen(location)
            // Matches one side of the content to the same side of the end view, e.g. an end height
            // of 300 over a content height of 1200 gives 0.25.
            val scale = if (mEndSide == EndViewScaleSide.Height) {
                mEndHeight.toFloat() / content.height
            } else {
                mEndWidth.toFloat() / content.width
            }
            // Moves the content's centre onto the end view's centre: the end centre on screen,
            // minus this layout's screen position and the child's left or top, minus half the
            // child's size. With the default centre pivot, the scaled content lands centred there.
            animator.scaleX(scale).scaleY(scale)
                .translationX(mEndX + mEndWidth / 2f - location[0] - content.left - content.width / 2f)
                .translationY(mEndY + mEndHeight / 2f - location[1] - content.top - content.height / 2f)
        } else {
            // Without an end view the content only fades out where it is.
            animator.alpha(0f)
        }
        animator.start()
    }
}
