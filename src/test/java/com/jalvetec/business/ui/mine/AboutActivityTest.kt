/*
 * Checks the hidden developer entry on the About screen. Seven logo taps inside one five-second
 * window open DevelopActivity, and taps from a window that has expired do not count.
 */
package com.jalvetec.business.ui.mine

import android.os.Looper
import com.jalvetec.business.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @Test
    fun sevenLogoTapsWithinFiveSecondsOpenTheDeveloperPage() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val logo = activity.binding.ivLogo
        val looper = shadowOf(Looper.getMainLooper())
        // These three taps open a window, then the 5100 ms wait lets it lapse.
        repeat(3) { logo.tap() }
        // A tap after the window closes only ends it; the next tap opens a new one.
        looper.idleFor(Duration.ofMillis(5100))
        logo.tap()
        // The tap above plus these six land at 0, 700 … 3500 ms, and the loop then idles to 4200
        // ms. The seventh tap at 4200 ms is still inside 5000 ms.
        repeat(6) { logo.tap(); looper.idleFor(Duration.ofMillis(700)) }
        assertNull(shadowOf(activity).nextStartedActivity)
        logo.tap()
        assertEquals(DevelopActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
