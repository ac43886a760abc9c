/*
 * Shows VersionDialogFragment on a bare host activity and checks optional and forced upgrades. In
 * the optional case, the ignore button fires the ignore callback and closes the dialog. In the
 * forced case, there is no ignore button, back does not close the dialog, and upgrading changes
 * the button text while the dialog stays open. The counters record how often each callback passed
 * to callback() runs.
 */
package com.jalvetec.business.ui.dialog

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.jalvetec.business.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VersionDialogFragmentTest {

    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private var upgrades = 0
    private var ignores = 0

    /**
     * Builds the dialog from a Bundle with its description and force flag, then shows it under the
     * tag "version".
     */
    private fun show(force: Boolean): VersionDialogFragment {
        val dialog = VersionDialogFragment.buildDialog(Bundle().apply {
            putString(VersionDialogFragment.versionDescription, "新版本1.0.1")
            putBoolean(VersionDialogFragment.versionIsForce, force)
        }).callback({ upgrades++ }, { ignores++ })
        dialog.show(host.supportFragmentManager, "version")
        // Running the looper commits the show transaction, so the binding exists when the test
        // reads it.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun forcedUpgradeCannotBeIgnoredOrLeft() {
        val optional = show(false)
        assertEquals("新版本1.0.1", optional.binding.tvDescription.text.toString())
        assertEquals(View.VISIBLE, optional.binding.ivIgnore.visibility)
        optional.binding.ivIgnore.tap()
        assertEquals(1, ignores)
        assertFalse(optional.isAdded)

        val forced = show(true)
        assertEquals(View.GONE, forced.binding.ivIgnore.visibility)
        // Back is pressed before the upgrade tap, and the isShowing check at the end shows it did
        // not close the dialog.
        forced.requireDialog().onBackPressed()
        forced.binding.tvUpgrade.tap()
        assertEquals(1, upgrades)
        // After the tap, the button shows the background-download text instead of closing the
        // dialog.
        assertEquals("正在后台下载更新", forced.binding.tvUpgrade.text.toString())
        assertTrue(forced.requireDialog().isShowing)
    }
}
