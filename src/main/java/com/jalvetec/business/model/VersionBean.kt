/*
 * Carries version-upgrade data as nullable fields; lastForceVersionCode parses lastVersionCode
 * into an Int on each read.
 */
package com.jalvetec.business.model

/**
Title: 版本升级bean
*/
data class VersionBean(
        var versionCode: String?,
        var description: String?,
        var update: String?,
        var downloadUrl: String?,
        var versionName: String?,
        var lastVersionCode: String?,
        var isForce: Boolean?,
        var window: Int?, // 1.展示热门活动页
        val recentlyFree_koutu: Int? = null// 1.显示最近免费抠图  其他不显示
) {
    val lastForceVersionCode: Int
        get() {
            // A null or empty lastVersionCode leaves "0", so the result is 0; "12" gives 12, while
            // text with non-digits such as "1.2" throws NumberFormatException.
            var str = "0"
            if (!lastVersionCode.isNullOrEmpty()) {
                str = lastVersionCode!!
            }

            return Integer.valueOf(str)
        }
}
