package com.jalvetec.pay.pay.wx

import android.content.Context

import com.jalvetec.pay.bean.WxPayBean
import com.jalvetec.pay.interface_.PayResultCallback
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Sends WeChat Pay requests for one app id; a request that cannot reach the WeChat client is
 * reported as a failure at once.
 */
class WxApiHandle(context: Context, wxAppId: String) {
    private val wxApi: IWXAPI = WXAPIFactory.createWXAPI(context.applicationContext, wxAppId, true)

    init {
        wxApi.registerApp(wxAppId)
    }

    fun doPay(payBean: WxPayBean, callback: PayResultCallback) {
        if (!wxApi.isWXAppInstalled) {
            callback.payFailed("-1", "未安装微信")
            return
        }
        val req = PayReq().apply {
            appId = payBean.appid
            partnerId = payBean.partnerid
            prepayId = payBean.prepayid
            nonceStr = payBean.noncestr
            timeStamp = payBean.timestamp
            packageValue = "Sign=WXPay"
            sign = payBean.sign
        }
        // 请求交给微信客户端后，结果由微信回调返回
        if (!wxApi.sendReq(req)) {
            callback.payFailed("-1", "微信支付请求发送失败")
        }
    }
}
