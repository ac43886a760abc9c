/*
 * Walks a first start through the screens: guide banner, EULA dialog, intro pages, guide page,
 * home, template preview and template editor. Each step builds the next activity from the intent
 * the previous one recorded. The stub server answers the API calls these screens make.
 * freshInstall removes the first-start and EULA flags, so every test begins as a new install.
 * guided and guideShows pump the main looper until a guide overlay appears, because the overlay
 * appears only after the API responses arrive.
 */
package com.jalvetec.business.ui.guide

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.jalvetec.business.R
import com.jalvetec.business.drag
import com.jalvetec.business.tap
import com.jalvetec.business.ui.EXTRA_NEED_SHOW_GUIDE
import com.jalvetec.business.ui.HomeActivity
import com.jalvetec.business.ui.dialog.EULATipsDialog
import com.jalvetec.business.ui.login.eulaAccepted
import com.jalvetec.business.ui.mine.MineActivity
import com.jalvetec.business.ui.template.TemplateEditActivity
import com.jalvetec.business.ui.template.TemplatePreViewActivity
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.laihuacommon.http.StubServerRule
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.constants.BundleKey
import com.jalvetec.laihuapublic.constants.CacheKey
import com.meiqia.meiqiasdk.util.MQConfig
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The first start from the guide banner on: the EULA, the intro pages, the video page, then home's guide and the guides it leads to. */
@RunWith(RobolectricTestRunner::class)
class GuideChainTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StubServerRule()
    }

    @Before
    fun freshInstall() {
        // Without these two flags, the banner treats the launch as a first start and asks for the
        // EULA.
        SPUtils.remove(CacheKey.FIRST_INIT)
        SPUtils.remove(BundleKey.SP_EULA_STATUS)
    }

    /**
     * Runs the looper after setup, so the EULA dialog's fragment is committed before eula() looks
     * for it.
     */
    private fun banner() = Robolectric.buildActivity(GuideBannerActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Returns null when no EULA dialog was shown.
     */
    private fun eula(activity: GuideBannerActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<EULATipsDialog>().firstOrNull()

    /** Starts the screen [intent] names and runs it until its guide overlay shows (after the API's answers). */
    private fun <A : Activity> guided(cls: Class<A>, intent: Intent): A {
        // Checks that the recorded intent targets the expected screen before building that screen
        // from it.
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get().also { guideShows(it) }
    }

    private fun guideShows(activity: Activity) {
        // The deadline is 15 s of wall-clock time, because the API responses come from background
        // threads, not from the looper.
        val end = System.currentTimeMillis() + 15_000
        while (activity.findViewById<View>(R.id.tv_finish_guide) == null && System.currentTimeMillis() < end) {
            // Each pass moves the main looper forward 250 ms, then sleeps briefly so background
            // work can post its results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
        // Reaching the deadline without an overlay fails here.
        assertNotNull(activity.findViewById<View>(R.id.tv_finish_guide))
    }

    @Test
    fun eulaRefusedClosesTheAppAndStoresNothing() {
        val activity = banner()
        eula(activity)!!.binding.tvEulaCancel.tap()
        assertTrue(activity.isFinishing)
        // Refusing the EULA leaves both flags unset, so the next start asks again.
        assertFalse(SPUtils.getBoolean(CacheKey.FIRST_INIT, false) || SPUtils.getBoolean(BundleKey.SP_EULA_STATUS, false))
        // once accepted, the banner asks no more
        SPUtils.putBoolean(BundleKey.SP_EULA_STATUS, true)
        // A banner started with the EULA flag set shows no dialog.
        assertNull(eula(banner()))
    }

    @Test
    fun eulaAcceptedLeadsThroughThePagesAndTheVideoToHomeAndItsGuides() {
        val activity = banner()
        // Data collection stays off until the EULA is accepted.
        assertFalse(SensorsDataAPI.getConfigOptions().isDataCollectEnable)
        eula(activity)!!.binding.tvEulaOk.tap()
        // the SDKs start: 神策 collects from now on, UMeng accepts the share SDK without a warning
        assertTrue(SensorsDataAPI.getConfigOptions().isDataCollectEnable)
        assertEquals(0, ShadowToast.shownToastCount())
        // Accepting sets both flags, so later starts skip the EULA.
        assertTrue(SPUtils.getBoolean(CacheKey.FIRST_INIT, false) && SPUtils.getBoolean(BundleKey.SP_EULA_STATUS, false))
        // Accepting also creates the JSON storage directory.
        assertTrue(File(StorageConstants(activity).JSON_PATH).isDirectory)
        assertFalse(MQConfig.isVoiceSwitchOpen)

        // the button shows on the last page only, which four left swipes reach
        repeat(4) {
            // The start button is hidden on every page before the last one.
            assertFalse(activity.binding.btn.isShown)
            // Each drag is half the banner's width to the left, enough to turn one page.
            activity.binding.banner.drag(-activity.binding.banner.width / 2f, 0f)
        }
        assertTrue(activity.binding.btn.isShown)
        activity.binding.btn.tap()
        val pageIntent = shadowOf(activity).nextStartedActivity
        assertEquals(GuidePageActivity::class.java.name, pageIntent.component?.className)

        val page = Robolectric.buildActivity(GuidePageActivity::class.java, pageIntent).setup().get()
        page.binding.tvStartCreating.tap()
        val homeIntent = shadowOf(page).nextStartedActivity
        // The guide page asks home to show its guide through this boolean extra.
        assertTrue(homeIntent.getBooleanExtra(EXTRA_NEED_SHOW_GUIDE, false))

        // home's guide opens the preview of guide_template.json, whose guide opens the editor's
        val home = guided(HomeActivity::class.java, homeIntent)
        // The next button on home's guide opens the preview screen.
        home.findViewById<View>(R.id.ll_go_next)!!.tap()
        val preview = guided(TemplatePreViewActivity::class.java, shadowOf(home).nextStartedActivity)
        // The preview's guide needs two taps on next before it opens the editor.
        repeat(2) { preview.findViewById<View>(R.id.ll_go_next)!!.tap() }
        // the editor's guide shows once: one overlay, whose three pages end with the third tap on next
        val editor = guided(TemplateEditActivity::class.java, shadowOf(preview).nextStartedActivity)
        // Counts the direct children of the decor view that contain a finish-guide view, which is
        // one per overlay.
        val overlays = { (editor.window.decorView as ViewGroup).children.count { it.findViewById<View>(R.id.tv_finish_guide) != null } }
        assertEquals(1, overlays())
        repeat(3) { editor.findViewById<View>(R.id.ll_go_next)!!.tap() }
        // After three taps on next, the overlay is removed entirely.
        assertEquals(0, overlays())
    }

    @Test
    fun newGuideFromMineReturnsToTheOneHomeAndShowsItsGuide() {
        // Marks the EULA as accepted, so home starts without the first-start dialog.
        eulaAccepted()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        home.get().findViewById<View>(R.id.iv_my_head).tap()
        val mine = Robolectric.buildActivity(MineActivity::class.java, shadowOf(home.get()).nextStartedActivity).setup().get()
        mine.binding.itemNewGuide.tap()
        val page = Robolectric.buildActivity(GuidePageActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
        page.binding.tvStartCreating.tap()
        // home is singleTask: Android brings the running one forward and hands it the intent
        val homeIntent = shadowOf(page).nextStartedActivity
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, page.packageManager.resolveActivity(homeIntent, 0)!!.activityInfo.launchMode)
        // The intent goes to the controller of the running home screen, as the singleTask launch
        // mode checked above means, instead of building a second home.
        home.newIntent(homeIntent)
        guideShows(home.get())
    }
}
