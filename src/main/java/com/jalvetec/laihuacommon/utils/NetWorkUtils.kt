/*
 * Answers connectivity questions from the active NetworkInfo, which is queried from the
 * ConnectivityManager of mApplication on every call, so each result reflects the current state.
 * When there is no active network, every check returns false.
 */
package com.jalvetec.laihuacommon.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.jalvetec.laihuacommon.base.mApplication

/**
 * 网络状态
 */
@Suppress("DEPRECATION")
object NetWorkUtils {

    private val activeNetworkInfo: NetworkInfo?
        get() = (mApplication.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

    /**
     * 当前网络已连接
     */
    fun isActiveNetwork(): Boolean = activeNetworkInfo?.isConnected == true

    /**
     * 当前网络可用（可以建立连接）
     */
    fun isNetworkAvailable(): Boolean = activeNetworkInfo?.isAvailable == true

    /**
     * 当前连接的是 WiFi
     */
    fun isWifiConnected(): Boolean =
        activeNetworkInfo?.let { it.isConnected && it.type == ConnectivityManager.TYPE_WIFI } == true
}
