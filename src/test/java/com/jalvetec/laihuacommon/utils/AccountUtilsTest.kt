/*
 * Robolectric test of the whole login cycle: it saves a user id and cookie, re-reads them with
 * AccountUtils.init as on a restart, then logs out and re-reads again.
 */
package com.jalvetec.laihuacommon.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountUtilsTest {

    @Test
    fun loginSurvivesARestartAndLogOutClearsIt() {
        assertFalse(AccountUtils.hasLogin())
        AccountUtils.saveUserId(42L)
        AccountUtils.saveCookie("SESSION=abc; Path=/; HttpOnly")

        AccountUtils.init() // as BaseApplication does on the next start
        assertTrue(AccountUtils.hasLogin())
        assertEquals(42L, AccountUtils.getUserId())
        // The stored cookie is expected back without its HttpOnly attribute, keeping only the
        // name=value pair and Path.
        assertEquals("SESSION=abc; Path=/", AccountUtils.getCookieString())

        AccountUtils.clearAccountInfo()
        AccountUtils.init()
        assertFalse(AccountUtils.hasLogin())
        // After logout the cookie string is expected to be empty, not null.
        assertEquals("", AccountUtils.getCookieString())
    }
}
