package com.jalvetec.laihuacommon.http

import com.jalvetec.laihuacommon.ext.AppUtils
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import okhttp3.Interceptor
import okhttp3.Response

class AddBaseParamsInterceptor : Interceptor {

    val USER_AGENT = "User-Agent"
    val APP_VERSION = "App-Version"
    val ANDROID_USER_AGENT = "android"
    val Distinct_ID = "distinct-id"

    override fun intercept(chain: Interceptor.Chain): Response = chain.run {
        val builder = request().newBuilder()
        // The Cookie header is attached only when a stored cookie string is not blank.
        val cookieString = AccountUtils.getCookieString()
        if (!AccountUtils.isBlank(cookieString)) {
            builder.addHeader("Cookie", cookieString)
        }
        // Any User-Agent already on the request is dropped first so the server only ever sees the
        // single "android" value. The analytics id is null until the Sensors SDK is started, and
        // is then sent empty.
        builder.removeHeader(USER_AGENT)
            .addHeader(USER_AGENT, ANDROID_USER_AGENT)
            .addHeader(APP_VERSION, AppUtils.getAppVersionName())
            .addHeader(Distinct_ID, SensorsDataAPI.sharedInstance().distinctId ?: "")

        proceed(builder.build())
    }

    companion object {
        private const val TAG = "AddParams"
    }
}
