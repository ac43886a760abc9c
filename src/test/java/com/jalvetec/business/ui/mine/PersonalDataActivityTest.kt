package com.jalvetec.business.ui.mine

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.jalvetec.business.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PersonalDataActivityTest {

    private fun PersonalDataActivity.page(): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    private fun toast(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun nicknameRefusesEmptyNamesOddCharactersAndEmojiAndKeeps24Characters() {
        val activity = Robolectric.buildActivity(PersonalDataActivity::class.java).setup().get()
        (activity.page() as PersonalDataFragment).binding.rlNickname.performClick()
        val nickname = activity.page() as NicknameFragment
        val edit = nickname.binding.etNickname

        edit.setText("a/b")
        assertEquals("", edit.text.toString())
        assertEquals("不支持的字符", toast())
        edit.setText("好\uD83D\uDE00")
        assertEquals("", edit.text.toString())
        assertEquals("不支持输入表情", toast())
        edit.setText("一".repeat(30))
        assertEquals(24, edit.text.length)

        edit.setText("")
        nickname.binding.cardBar.tvTopbackRight.performClick()
        assertEquals("昵称不能为空", toast())
        assertTrue(activity.page() is NicknameFragment)
    }
}
