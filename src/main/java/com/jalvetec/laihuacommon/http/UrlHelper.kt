/*
 * Supplies server, web-page and resource URLs. The environment comes from mType, whose getter
 * rereads the developer settings on each access. baseUrl, getShareUrl and feedbackDomain branch on
 * it, so they follow a settings change at once. A system property can replace the API and resource
 * hosts.
 */
package com.jalvetec.laihuacommon.http

import com.jalvetec.laihuacommon.utils.SPUtils

object UrlHelper {


    const val JALVETEC_PRIVACY = "https://www.company.example/mobile/agreements/present-privacy"
    const val JALVETEC_PAY_PRIVACY = "https://www.company.example/mobile/agreements/present-clause"
    const val JALVETEC_PROTOCOL = "https://www.company.example/mobile/agreements/user"
    val sensordataUrl: String
        get() = "https://analytics.company.example/sa?project=production"
    const val USING_TUTORIAL = "https://wiki.company.example"

    enum class SERVER_TYPE {
        MOCK, DEV, QA, RELEASE
    }

    // Server environment; the developer setting in SPUtils overrides the stored value
    var mType: SERVER_TYPE = SERVER_TYPE.RELEASE
        get() {
            // The ordinals are MOCK 0, DEV 1, QA 2 and RELEASE 3. A stored 2 gives QA, while 0 or
            // any unknown number gives RELEASE. MOCK can therefore only come from assigning mType
            // while develop_status is off.
            var serverType = field
            if (SPUtils.getBoolean("develop_status", false)) {
                val serverTypeInt =
                    SPUtils.getInt("develop_server_type", SERVER_TYPE.RELEASE.ordinal)
                serverType = when {
                    serverTypeInt == SERVER_TYPE.RELEASE.ordinal -> {
                        SERVER_TYPE.RELEASE
                    }
                    serverTypeInt == SERVER_TYPE.QA.ordinal -> {
                        SERVER_TYPE.QA
                    }
                    serverTypeInt == SERVER_TYPE.DEV.ordinal -> {
                        SERVER_TYPE.DEV
                    }
                    else  -> {
                        SERVER_TYPE.RELEASE
                    }
                }
            }
            return serverType
        }

    val isRelease: Boolean
        get() = mType == SERVER_TYPE.RELEASE

    // The system property "jalvetec.server" (a server's root URL) takes the place of the API and
    // resource hosts below when set; the stub server of stubs/server sets it in tests and runs.
    val baseUrl: String
        get() = System.getProperty("jalvetec.server") ?: when (mType) {
            SERVER_TYPE.DEV -> "http://192.168.1.132:7006/"
            SERVER_TYPE.QA -> "https://qa-api.company.example/"
            SERVER_TYPE.RELEASE -> "https://api.company.example/"
            SERVER_TYPE.MOCK -> "https://mock-api.company.example/mock/91/"
        }

    /**
     * Unlike baseUrl, this ignores mType. When the property is set, res/ is appended directly to
     * its value.
     */
    val resourceUrl: String
        get() = System.getProperty("jalvetec.server")?.let { it + "res/" } ?: "https://resources.company.example/"

    /**
     * QA and DEV share one preview host, and MOCK falls to the release one. Every result ends in ?
     * ready for query parameters.
     */
    fun getShareUrl(): String = when (mType) {
            SERVER_TYPE.QA -> "https://beta.company.example/present/#/preview?"
            SERVER_TYPE.DEV -> "https://beta.company.example/present/#/preview?"
            SERVER_TYPE.RELEASE -> "https://www.company.example/present/#/preview?"
            else -> "https://www.company.example/present/#/preview?"
        }
    val feedbackUrl: String
        get(){
            // feedbackDomain has no trailing slash, so the path starts with one.
            return "$feedbackDomain/app/feedback"
        }

    val feedbackDomain: String
        get() {
            val domain = when (mType) {
                SERVER_TYPE.QA -> "https://beta.company.example"
                SERVER_TYPE.DEV -> "https://beta.company.example"
                SERVER_TYPE.RELEASE -> "https://www.company.example"
                else -> "https://www.company.example"
            }
            return domain
        }

    fun getResourceUrl(url: String = ""): String {
        // Anything starting with http, including https, is kept as it is. Otherwise it is appended
        // to resourceUrl, so img/a.png becomes resourceUrl + img/a.png, and the default empty
        // argument returns resourceUrl itself.
        return (if (url.startsWith("http")) url else resourceUrl + url)
    }
}
