/*
 * Robolectric tests of SPUtils: strings and longs read back as written, and removed keys fall back
 * to the default. A second test checks that UrlHelper.mType follows the developer server settings
 * stored in the same preferences.
 */
package com.jalvetec.laihuacommon.utils

import com.jalvetec.laihuacommon.http.UrlHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SPUtilsTest {

    @Test
    fun valuesRoundTripAndRemoveFallsBackToDefault() {
        SPUtils.putString("current_export", "{\"id\":1}")
        SPUtils.putLong("export_time", 1700000000000L)
        assertEquals("{\"id\":1}", SPUtils.getString("current_export"))
        assertEquals(1700000000000L, SPUtils.getLong("export_time", 0))

        SPUtils.remove("current_export")
        // With no default given, a removed key is expected to read as null; with a default, that
        // default comes back instead.
        assertNull(SPUtils.getString("current_export"))
        assertEquals("", SPUtils.getString("current_export", ""))
        // A key never written in this run gives the default passed in, here false.
        assertFalse(SPUtils.getBoolean("jalvetec_eula_status", false))
    }

    @Test
    fun developerServerSwitchIsReadByUrlHelper() {
        // What DevelopActivity stores; the stored type counts only while the switch is on.
        SPUtils.putInt("develop_server_type", UrlHelper.SERVER_TYPE.QA.ordinal)
        assertEquals(UrlHelper.SERVER_TYPE.RELEASE, UrlHelper.mType)
        SPUtils.putBoolean("develop_status", true)
        // The same property changes after the put with no reset in between, so the assertion
        // relies on mType reading the preferences again on each access.
        assertEquals(UrlHelper.SERVER_TYPE.QA, UrlHelper.mType)
    }
}
