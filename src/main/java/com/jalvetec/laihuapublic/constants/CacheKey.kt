/*
 * Holds key strings as plain vals, read through getters instead of being inlined like const.
 */
package com.jalvetec.laihuapublic.constants

object CacheKey {
    val FIRST_INIT = "first_init"
    val APK_VERSION = "apk_version"
    val EXPORT_TIME = "export_time"
    val SENSORDATA_CALLBACK = "sensordata_callback"
    val FIRST_SAVE = "first_save"
    val IS_SAVE = "is_save"
}
