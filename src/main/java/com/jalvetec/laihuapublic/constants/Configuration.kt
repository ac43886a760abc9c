/*
 * Holds app-wide settings; DEBUG is the only mutable member, so it can change at runtime.
 */
package com.jalvetec.laihuapublic.constants

object Configuration {
    const val ANDROID_UPDATEPLATFORM = 1
    const val SENSORS_ISCALLBACK = "1"
    /** 是否是debug环境 */
    var DEBUG: Boolean = false

    /** 模板版本号 */
    const val TEMPLATE_VERSION = "1.3.0"

    const val BUSINESS_URL = "https://www.sample-app.example/pricing"
}
