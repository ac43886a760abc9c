/*
 * Wraps the WeChat SDK's IWXAPI for paying. doPay checks for the client, builds a PayReq from a
 * WxPayBean, keeps the caller's callback and sends the request. When WeChat replies, handleIntent
 * passes the intent to the SDK, which calls onResp here. onResp maps the result code to success,
 * cancel or failure and clears the kept callback, so one stored callback is answered at most once.
 */
package com.jalvetec.pay.pay.wx

import android.content.Context
import android.content.Intent

import com.jalvetec.pay.bean.WxPayBean
import com.jalvetec.pay.interface_.PayResultCallback
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Sends WeChat Pay requests for one app id; a request that cannot reach the WeChat client is
 * reported as a failure at once. WeChat's answer comes back through WXPayEntryActivity, which
 * hands its intent to handleIntent.
 */
class WxApiHandle(context: Context, wxAppId: String) : IWXAPIEventHandler {
    /**
     * Built from the application context; the last argument tells the SDK to check signatures.
     */
    private val wxApi: IWXAPI = WXAPIFactory.createWXAPI(context.applicationContext, wxAppId, true)

    /**
     * The callback of the request sent last, until WeChat answers it.
     */
    private var payCallback: PayResultCallback? = null

    init {
        wxApi.registerApp(wxAppId)
    }

    fun doPay(payBean: WxPayBean, callback: PayResultCallback) {
        // Without WeChat, the call fails with code -1 before anything is sent or stored.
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
        payCallback = callback
        // A false return from sendReq is reported as failure right away.
        if (!wxApi.sendReq(req)) {
            callback.payFailed("-1", "微信支付请求发送失败")
        }
    }

    fun handleIntent(intent: Intent) {
        wxApi.handleIntent(intent, this)
    }

    override fun onResp(resp: BaseResp) {
        // An answer with no request waiting is dropped and no callback fires.
        val callback = payCallback ?: return
        payCallback = null
        // 0 is success and -2 is cancel; any other code counts as failure.
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> callback.paySuccess()
            BaseResp.ErrCode.ERR_USER_CANCEL -> callback.payCancel()
            else -> callback.payFailed(resp.errCode.toString(), resp.errStr ?: "")
        }
    }
}
