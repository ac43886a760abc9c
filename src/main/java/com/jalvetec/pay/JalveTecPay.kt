/*
 * Singleton entry point for payments. aliPay builds a new AliPayTask on every call and reports
 * through the given callback. The Wx handle is created once by initWxPay, and getWxApiHandle
 * returns null until that has run.
 */
package com.jalvetec.pay

import android.app.Activity
import android.content.Context

import com.jalvetec.pay.interface_.PayResultCallback
import com.jalvetec.pay.pay.ali.AliPayTask
import com.jalvetec.pay.pay.wx.WxApiHandle

object JalveTecPay {

    private var mWxApi: WxApiHandle? = null

    fun aliPay(activity: Activity, orderInfo: String, call: PayResultCallback) {
        val payTask = AliPayTask(activity, orderInfo, call)
        payTask.doAliPay()
    }

    fun initWxPay(context: Context, wxAppId: String) {
        // Only the first call creates the handle, so later calls with another app id keep the
        // original.
        if (mWxApi == null) {
            mWxApi = WxApiHandle(context, wxAppId)
        }
    }

    fun getWxApiHandle(): WxApiHandle? {
        return mWxApi
    }

}
