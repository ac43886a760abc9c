/*
 * Finger and screen helpers for Robolectric view tests. Each one first drains the main looper so
 * that queued layout and posts are done. It then works in window coordinates through the root
 * view. drawScreen renders the root to a PNG file, and tap sends a down and an up at one point.
 * drag sends a down, ten moves and an up, then draws frames until the picture stops changing.
 */
package com.jalvetec.business

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Draws the window that holds the view (an activity's or a dialog's) as it shows to target/screens/NAME.png. */
internal fun View.drawScreen(name: String): Bitmap {
    shadowOf(Looper.getMainLooper()).idle()
    val root = rootView
    // createBitmap needs a width and a height above zero, which the root has only once it has been
    // laid out.
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    File("target/screens/$name.png").apply { parentFile!!.mkdirs() }.outputStream().use {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
    }
    return bitmap
}

/**
 * A finger's tap at (x, y) of the view, its middle unless given, at that place on the screen, sent
 * to the window that holds the view.
 */
internal fun View.tap(x: Float? = null, y: Float? = null) {
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue("not on the screen: $this", isShown && width > 0 && height > 0)
    val inX = x ?: (width / 2f)
    val inY = y ?: (height / 2f)
    assertTrue("($inX, $inY) is off $this", inX in 0f..width.toFloat() && inY in 0f..height.toFloat())
    // The view-local point is offset by the view's place in the window, because the root
    // dispatches events in window coordinates. For example, a 100x40 view at (20, 300) tapped in
    // its middle gets (70, 320).
    val at = IntArray(2).also { getLocationInWindow(it) }
    val time = SystemClock.uptimeMillis()
    rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0] + inX, at[1] + inY, 0))
    rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at[0] + inX, at[1] + inY, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/** A finger's drag by (dx, dy) px from the middle of the view's place on the screen, sent to its window over 160 ms. */
internal fun View.drag(dx: Float, dy: Float) {
    val looper = shadowOf(Looper.getMainLooper())
    looper.idle()
    assertTrue("not on the screen: $this", isShown && width > 0 && height > 0)
    val at = IntArray(2).also { getLocationInWindow(it) }
    val x = at[0] + width / 2f
    val y = at[1] + height / 2f
    val root = rootView
    val down = SystemClock.uptimeMillis()
    root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
    // There are ten moves, 16 ms apart, each a tenth further along, so with dx 300 the x offsets
    // run 30, 60 … 300.
    for (i in 1..10) {
        looper.idleFor(Duration.ofMillis(16))
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0))
    }
    root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0))
    // Robolectric draws no frames, and a scroller moves only when its view draws: frames are drawn
    // until the screen has stayed the same for 320 ms (a pager or wheel has settled), 3 s at most.
    var last: Bitmap? = null
    var still = 0
    repeat(180) {
        looper.idleFor(Duration.ofMillis(16))
        val frame = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        // A frame equal to the previous one adds to the streak, and any change resets it to zero,
        // so only a run of unchanged frames ends the loop early.
        still = if (last?.sameAs(frame) == true) still + 1 else 0
        if (still == 20) return
        last = frame
    }
}
