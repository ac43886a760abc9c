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
