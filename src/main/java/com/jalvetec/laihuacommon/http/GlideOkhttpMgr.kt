/*
 * Fetches only the Last-Modified response header of an image address with a blocking HEAD request.
 * The request goes through one lazily built OkHttp client, so a caller can use the value as a
 * Glide cache signature without downloading the body.
 */
package com.jalvetec.laihuacommon.http

import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * 图片加载用的网络请求，取服务端图片的最后修改时间作为 Glide 缓存签名
 */
object GlideOkhttpMgr {

    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    /**
     * 以 HEAD 请求读取响应头 Last-Modified；请求失败返回 null，没有该头返回空字符串。
     * 同步请求，需在子线程调用
     */
    fun requestLastModified(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        try {
            // use closes the response, and with it the connection, on every return path.
            client.newCall(Request.Builder().url(url).head().build()).execute().use { response ->
                if (!response.isSuccessful) return null
                return response.header("Last-Modified") ?: ""
            }
        } catch (e: IOException) {
            return null
        }
    }
}
