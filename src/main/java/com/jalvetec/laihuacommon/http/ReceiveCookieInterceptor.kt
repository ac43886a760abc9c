/*
 * Passes each request on unchanged and, once the response returns, stores its Set-Cookie value
 * through AccountUtils; responses without that header are returned untouched.
 */
package com.jalvetec.laihuacommon.http

import com.jalvetec.laihuacommon.utils.AccountUtils
import okhttp3.Interceptor
import okhttp3.Response

class ReceiveCookieInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.run {
        val builder = request().newBuilder()
        val proceed = proceed(builder.build())
        proceed.header("set-cookie")?.apply {
            AccountUtils.saveCookie(this)
        }
        proceed
    }
}
