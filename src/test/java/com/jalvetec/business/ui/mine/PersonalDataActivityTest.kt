/*
 * Tests the personal data screen, one activity whose pages are fragments inside a navigation host.
 * page() idles the main looper and returns the host's primary navigation fragment, so after a tap
 * it gives the page just navigated to. One test checks the nickname filters and the refusal of an
 * empty name with no login. The other logs in, edits nickname, gender, birthday and avatar through
 * their dialogs, and then checks that a freshly fetched account, shown on a reopened mine page,
 * carries every change.
 */
package com.jalvetec.business.ui.mine

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.jalvetec.business.R
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.drag
import com.jalvetec.business.tap
import com.jalvetec.business.ui.dialog.AvatarDialogFragment
import com.jalvetec.business.ui.dialog.DatePickerDialogFragment
import com.jalvetec.business.ui.dialog.GenderDialogFragment
import com.jalvetec.business.ui.login.loginWithPassword
import com.jalvetec.business.ui.login.waitUntil
import com.jalvetec.laihuacommon.http.StubServerRule
import com.jalvetec.laihuacommon.utils.AccountUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Calendar

// Real font metrics give the birthday wheels their height (the legacy mode's are 0).
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PersonalDataActivityTest {

    /**
     * Started once for the class; the login, the saves, the upload and the account fetch all go to
     * it.
     */
    companion object {
        @ClassRule
        @JvmField
        val server = StubServerRule()
    }

    private fun PersonalDataActivity.page(): Fragment {
        // Idling first runs pending navigation transactions; without it the primary fragment could
        // still be the page that was tapped on.
        shadowOf(Looper.getMainLooper()).idle()
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * Toasts are posted to the main looper, so it is idled before reading; the result is null if
     * no toast has been shown.
     */
    private fun toast(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun nicknameRefusesEmptyNamesOddCharactersAndEmojiAndKeeps24Characters() {
        val activity = Robolectric.buildActivity(PersonalDataActivity::class.java).setup().get()
        (activity.page() as PersonalDataFragment).binding.rlNickname.tap()
        val nickname = activity.page() as NicknameFragment
        val edit = nickname.binding.etNickname

        // The input filter refuses the whole change, so the field stays empty and a toast gives
        // the reason.
        edit.setText("a/b")
        assertEquals("", edit.text.toString())
        assertEquals("不支持的字符", toast())
        // An allowed character followed by a surrogate pair (an emoji) still leaves the field
        // empty, with a different toast.
        edit.setText("好\uD83D\uDE00")
        assertEquals("", edit.text.toString())
        assertEquals("不支持输入表情", toast())
        // Over-long text is not refused but cut: 30 characters come out as 24.
        edit.setText("一".repeat(30))
        assertEquals(24, edit.text.length)

        edit.setText("")
        // Confirming with an empty name only shows a toast, and the nickname page stays on top.
        nickname.binding.cardBar.tvTopbackRight.tap()
        assertEquals("昵称不能为空", toast())
        assertTrue(activity.page() is NicknameFragment)
    }

    @Test
    fun personalDataChangesShowOnTheMinePageAfterReopening() {
        loginWithPassword("13900003902", "secret1")
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        waitUntil { mine.binding.tvEditProfile.isShown }
        mine.binding.tvEditProfile.tap()
        // The intent from the edit-profile tap is replayed into a new activity, so any extras it
        // carries reach the screen.
        val intent = shadowOf(mine).nextStartedActivity
        val activity = Robolectric.buildActivity(PersonalDataActivity::class.java, intent).setup().get()
        val page = activity.page() as PersonalDataFragment

        page.binding.rlNickname.tap()
        (activity.page() as NicknameFragment).binding.run {
            etNickname.setText("小画家")
            cardBar.tvTopbackRight.tap()
        }
        // Waits both for navigation back to the very same fragment instance (=== compares
        // identity) and for the saved name to show there.
        waitUntil { activity.page() === page && page.binding.tvNickname.text.toString() == "小画家" }

        page.binding.rlGender.tap()
        (page.childFragmentManager.findFragmentByTag("gender") as GenderDialogFragment).binding.tvGenderWoman.tap()
        waitUntil { page.binding.tvGender.text.toString() == "女" }

        // The wheels open on today; a drag down turns each back until it settles on an item.
        page.binding.rlBirthday.tap()
        // The run block's last value becomes birthday. For example, items ending in year, month
        // and day characters like "1999年", "5月", "3日" lose their last character and join to
        // "1999-5-3".
        val birthday = (page.childFragmentManager.findFragmentByTag("birthday") as DatePickerDialogFragment).binding.run {
            listOf(dateYear, dateMonth, dateDay).forEach { it.drag(0f, 120f) }
            // A year before the current one proves that the drag actually turned the year wheel
            // back from today.
            assertTrue(dateYear.currentYear < Calendar.getInstance().get(Calendar.YEAR))
            // the items they show, less their 年/月/日
            val shown = listOf(dateYear, dateMonth, dateDay).map { it.data[it.currentItemPosition].toString().dropLast(1) }
            tvConfirm.tap()
            shown.joinToString("-")
        }
        waitUntil { page.binding.tvBirthday.text.toString() == birthday }

        // An avatar from the album is uploaded and becomes the account's headImgUrl.
        page.binding.rlAvatar.tap()
        (page.childFragmentManager.findFragmentByTag("avatar") as AvatarDialogFragment).binding.tvPhoto.tap()
        // The content is arbitrary; the file only has to exist so the picked URI can be read and
        // uploaded.
        val photo = File(activity.cacheDir, "photo.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Answers the album picker's start-for-result request with the photo's file URI, as a
        // picker would.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitUntil { AccountMgr.getAccountInfo()?.headImgUrl?.startsWith("upload/") == true }

        // Dropping the cached info makes the reopened mine page fetch the account again, so the
        // checks below see what the server kept.
        AccountMgr.clearAccountInfo()
        val reopened = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        waitUntil { reopened.binding.tvHelloUser.text.toString() == "你好，小画家" }
        AccountMgr.getAccountInfo()!!.run {
            // sex 2 goes with the woman option tapped above; birth must equal the string the page
            // showed.
            assertEquals(listOf(2, birthday), listOf(sex, birth))
            assertTrue(headImgUrl!!.startsWith("upload/"))
        }
        // Leaves no login behind for later tests.
        AccountUtils.clearAccountInfo()
    }
}
