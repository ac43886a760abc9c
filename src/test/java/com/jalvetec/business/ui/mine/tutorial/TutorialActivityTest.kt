/*
 * Tests the tutorial page, whose tabs each hold a fragment with a list loaded from the stub
 * server. The first video item starts the video player with the resource URL, and the player loads
 * it, starts it and pauses on a tap. The first item on the article tab opens the web page. Helpers
 * wait with a moving clock, find the first laid-out item of the wanted list, and gather the tab
 * indicator's title views.
 */
package com.jalvetec.business.ui.mine.tutorial

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import com.jalvetec.business.R
import com.jalvetec.business.tap
import com.jalvetec.business.ui.adapter.TutorialArticleAdapter
import com.jalvetec.business.ui.web.EXTRA_WEB_URL
import com.jalvetec.laihuacommon.http.StubServerRule
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.modulevideo.VideoActivity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TutorialActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StubServerRule()
    }

    /**
     * Polls for up to 10 s of wall time; each round moves the looper's clock 20 ms and sleeps 20
     * ms so network threads can answer. The final assert fails the test if the deadline came
     * first.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // The clock moves on too, so the pager's scroll animation ends
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /** The first item of the loaded video or article list. */
    private fun TutorialActivity.firstItem(articles: Boolean): View? =
        supportFragmentManager.fragments.filterIsInstance<TutorialFragment>().map { it.binding.recyclerView }
            .firstOrNull { (it.adapter is TutorialArticleAdapter) == articles && it.childCount > 0 }?.getChildAt(0)

    /**
     * Walks depth first: a title view yields itself, a group yields its children's titles in
     * order, and any other view yields none.
     */
    private fun View.titles(): List<ClipPagerTitleView> = if (this is ClipPagerTitleView) listOf(this)
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).titles() } }.orEmpty()

    @Test
    fun videoTutorialPlaysItsUrlAndArticleOpensTheWebPage() {
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        waitFor { activity.firstItem(false) != null }
        activity.firstItem(false)!!.tap()
        val intent = shadowOf(activity).nextStartedActivity
        // The item's seeded path is turned into the full resource URL, which the intent extra and
        // the player must both carry.
        val url = UrlHelper.getResourceUrl("seed/tutorial/start.mp4")
        assertEquals(url, intent.getStringExtra("key_videourl"))

        val video = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
        // The player's video container holds a VideoView as its first child; that view's shadow
        // records the URI and the play state.
        val videoView = video.findViewById<ViewGroup>(R.id.superplayer_cloud_video_view)!!.getChildAt(0) as VideoView
        assertEquals(url, shadowOf(videoView).videoURIString)
        assertEquals(ShadowVideoView.START, shadowOf(videoView).currentVideoState)
        assertEquals("五分钟上手", video.findViewById<TextView>(R.id.superplayer_tv_title)!!.text.toString())
        video.findViewById<View>(R.id.superplayer_iv_pause)!!.tap()
        assertEquals(ShadowVideoView.PAUSE, shadowOf(videoView).currentVideoState)

        // The second tab lists articles, opened in the web page.
        activity.binding.tabIndicator.titles().single { it.text == "图文教程" }.tap()
        waitFor { activity.firstItem(true) != null }
        activity.firstItem(true)!!.tap()
        val web = shadowOf(activity).nextStartedActivity
        // The article's seeded page path, made into a full URL, is what the web page is told to
        // open.
        assertEquals(UrlHelper.getResourceUrl("seed/tutorial/pdf.html"), web.getStringExtra(EXTRA_WEB_URL))
    }
}
