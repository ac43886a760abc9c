package com.jalvetec.laihuacommon.base.manager

import com.jalvetec.business.ui.mine.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class ActivityStackManagerTest {

    /**
     * A prompt over a screen pauses and resumes it without a stop; once the screen stops the app
     * counts one screen less than while it showed, so its next start is a switch to the foreground.
     */
    @Test
    fun aPromptOverAScreenLeavesTheForegroundCountAsItWas() {
        val count = { ReflectionHelpers.getField<Int>(ActivityStackManager.getInstance(), "resumedActivityCount") }
        val before = count()
        val screen = Robolectric.buildActivity(AboutActivity::class.java).setup()
        screen.pause().resume()
        screen.pause().stop()
        assertEquals(before, count())
        screen.destroy()
    }
}
