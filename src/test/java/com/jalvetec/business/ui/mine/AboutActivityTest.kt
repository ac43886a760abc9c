package com.jalvetec.business.ui.mine

import android.os.Looper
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
        repeat(3) { logo.performClick() }
        // A tap after the window closes only ends it; the next tap opens a new one.
        looper.idleFor(Duration.ofMillis(5100))
        logo.performClick()
        repeat(6) { logo.performClick(); looper.idleFor(Duration.ofMillis(700)) }
        assertNull(shadowOf(activity).nextStartedActivity)
        logo.performClick()
        assertEquals(DevelopActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
