/*
 * A Robolectric test that boots the app from its launcher entry and follows each activity it
 * starts, against a stub server shared by the class. start builds every screen in turn. show
 * measures and draws the last screen and any showing dialog into a fixed 480x800 bitmap and
 * collects the visible texts. Before starting, the two tests clear the first-start flag or mark
 * the EULA accepted, which selects the path the app takes.
 */
package com.jalvetec.business

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.allViews
import com.jalvetec.business.ui.login.eulaAccepted
import com.jalvetec.business.ui.login.waitUntil
import com.jalvetec.laihuacommon.http.StubServerRule
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.constants.BundleKey
import com.jalvetec.laihuapublic.constants.CacheKey
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the app as a phone does: the manifest's launcher, then each screen it starts while that
 * screen is in the build. Draws the screen reached to target/start.png (target/start-again.png for
 * a later start) and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {

    /**
     * A single stub server is used for the whole class, started before the first test and shared
     * by both tests.
     */
    companion object {
        @ClassRule
        @JvmField
        val server = StubServerRule()
    }

    /** Starts the launcher and follows the screens it starts while they are in the build. */
    private fun start(hops: Int = 4): List<Activity> {
        val app = RuntimeEnvironment.getApplication()
        var intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The launcher activity is resolved from the manifest, and single() fails the test if none
        // or more than one activity matches.
        intent.setClassName(app, app.packageManager.queryIntentActivities(intent, 0).single().activityInfo.name)
        val screens = mutableListOf<Activity>()
        while (screens.size < hops) {
            // An activity class that is not on the test classpath ends the walk, and its intent
            // and extras are printed instead.
            @Suppress("UNCHECKED_CAST")
            val cls = runCatching { Class.forName(intent.component!!.className) as Class<Activity> }.getOrNull()
                ?: run { println("Started, not in the build: $intent ${intent.extras?.run { keySet().associateWith { @Suppress("DEPRECATION") get(it) } }}"); break }
            // setup() drives the activity through creation to visible, and idling the looper then
            // lets it post its next start.
            screens += Robolectric.buildActivity(cls, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // The walk stops when a screen starts nothing or after hops screens, so the launcher
            // sits at index 0 and the screen it started at index 1.
            intent = shadowOf(screens.last()).nextStartedActivity ?: break
        }
        return screens
    }

    /** Draws the screen and a showing dialog over it, and prints their texts. */
    private fun show(activity: Activity, png: String) {
        // The screen is laid out at a fixed 480x800, whatever the emulated display size is.
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val texts = mutableListOf<String>()
        draw(activity.window.decorView, canvas, 480, 800, texts)
        // Only the newest dialog counts, and only while it is showing. It is drawn inset by (24,
        // 80) at 432x640 over a half-transparent black wash, so 24 + 432 + 24 = 480 wide.
        val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        if (dialog != null) {
            canvas.drawColor(Color.argb(0x80, 0, 0, 0))
            canvas.translate(24f, 80f)
            draw(dialog.window!!.decorView, canvas, 432, 640, texts)
        }
        File("target").mkdirs()
        File("target/$png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${activity.javaClass.name}${if (dialog != null) " + dialog" else ""} -> target/$png")
        texts.forEach { println("  $it") }
    }

    /**
     * An exact measure and layout at the given size comes before drawing, so the view draws at
     * that size whatever it last had, and its texts are gathered afterwards.
     */
    private fun draw(view: View, canvas: Canvas, width: Int, height: Int, texts: MutableList<String>) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
        view.draw(canvas)
        collect(view, texts)
    }

    private fun collect(view: View, texts: MutableList<String>) {
        // A view that is not VISIBLE is skipped together with all its children. Visible TextViews
        // with non-blank text add their text in tree order.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
        if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it), texts) }
    }

    @Test
    fun firstStartOpensTheGuideWithTheEula() {
        // Removing the first-init key makes this start a first start.
        SPUtils.remove(CacheKey.FIRST_INIT)
        val screens = start()
        show(screens.last(), "start.png")
        assertEquals("com.jalvetec.business.ui.guide.GuideBannerActivity", screens.getOrNull(1)?.javaClass?.name)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun laterStartOpensHomeWithTheVersionCheck() {
        // The EULA is marked accepted first, so this start is not a first start.
        eulaAccepted()
        val screens = start()
        // Glide loads the banner pictures from the stub server off the main thread; draw once they have come.
        val banner = screens.last().findViewById<Banner<*, *>>(R.id.banner)
        waitUntil { banner.allViews.any { it is ImageView && it.drawable != null } }
        show(screens.last(), "start-again.png")
        assertEquals("com.jalvetec.business.ui.HomeActivity", screens.getOrNull(1)?.javaClass?.name)
        assertTrue(screens[1].intent.getBooleanExtra(BundleKey.HOME_CHECK_VERSION, false))
    }
}
