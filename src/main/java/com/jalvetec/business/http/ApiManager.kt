/*
 * Builds a Retrofit implementation of interface T from the shared common Retrofit instance.
 */
package com.jalvetec.business.http

import com.jalvetec.laihuacommon.http.RetrofitMgr

/**
 * 创建服务接口
 */
inline fun <reified T> createApi(mock: Boolean = false): T {
    return RetrofitMgr.commonRetrofit.create(T::class.java)
}
