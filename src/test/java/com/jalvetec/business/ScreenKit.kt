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
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    File("target/screens/$name.png").apply { parentFile!!.mkdirs() }.outputStream().use {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
    }
    return bitmap
}

/** A finger's tap at the middle of the view's place on the screen, sent to the window that holds it. */
internal fun View.tap() {
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue("not on the screen: $this", isShown && width > 0 && height > 0)
    val at = IntArray(2).also { getLocationInWindow(it) }
    val x = at[0] + width / 2f
    val y = at[1] + height / 2f
    val time = SystemClock.uptimeMillis()
    rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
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
    for (i in 1..10) {
        looper.idleFor(Duration.ofMillis(16))
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0))
    }
    root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0))
    // Robolectric draws no frames, and a scroller moves only when its view draws: 3 s of frames settle a pager or wheel.
    val frame = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
    repeat(30) {
        looper.idleFor(Duration.ofMillis(100))
        root.draw(frame)
    }
}
