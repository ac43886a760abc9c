/*
 * Builds one shared Retrofit instance. It uses an OkHttp client with logging, cookie-saving and
 * base-header interceptors, pointed at UrlHelper.baseUrl with Gson conversion.
 */
package com.jalvetec.laihuacommon.http

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitMgr {

    private fun clientBuilder(): OkHttpClient.Builder {
        val logging: HttpLoggingInterceptor = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE
        // Application interceptors run in the order they are added. The base headers are therefore
        // attached last before the network, and the cookie saver sees the response after that
        // interceptor returns it.
        return OkHttpClient.Builder()
            .addInterceptor(logging)
            .addInterceptor(ReceiveCookieInterceptor())
            .addInterceptor(AddBaseParamsInterceptor())
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
    }

    private fun newBuilder(client: OkHttpClient = clientBuilder().build()): Retrofit.Builder {
        val builder = Retrofit.Builder()
            .baseUrl(UrlHelper.baseUrl)
            .client(client)
        return builder
    }

    /**
     * The JVM getter is renamed so it does not clash with getCommonRetrofit(). The instance is
     * built once on first use and keeps the base URL read at that moment.
     */
    @get:JvmName("commonRetrofit")
    val commonRetrofit: Retrofit by lazy {
        newBuilder().addConverterFactory(GsonConverterFactory.create()).build()
    }

    fun getCommonRetrofit(): Retrofit = commonRetrofit
}
