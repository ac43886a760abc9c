// Stand-in for the WeChat open SDK's WXAPIFactory (com.tencent.mm.opensdk.openapi), which no
// registry serves. No WeChat client is installed here: the API says so, and no request (so no
// payment) goes through, unless a test has set WeChat's answer with setPayResultForTest; then
// WeChat is installed and answers each request as the client does, by starting the app's
// wxapi.WXPayEntryActivity with that answer in the intent, for handleIntent to read. It never
// pays an order on the server.
package com.tencent.mm.opensdk.openapi;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String EXTRA_ERR_CODE = "wx_resp_err_code";
    private static final String EXTRA_ERR_STR = "wx_resp_err_str";
    private static Integer sErrCode;
    private static String sErrStr;

    /**
     * For tests only: WeChat is installed and answers each request with this code and message; a
     * null code makes it not installed again.
     */
    public static void setPayResultForTest(Integer errCode, String errStr) {
        sErrCode = errCode;
        sErrStr = errStr;
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // appId and checkSignature are ignored here, and registerApp always answers false, while
        // the WeChat SDK keeps the app id for registration and for the requests it sends.
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return sErrCode != null;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (sErrCode == null) {
                    return false;
                }
                // WeChat starts it from its own process, so not through the context the app gave once
                // (a test run replaces the application that context belongs to).
                Context wechat = ActivityThread.currentApplication();
                wechat.startActivity(new Intent()
                        .setClassName(wechat, wechat.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_ERR_CODE, sErrCode.intValue())
                        .putExtra(EXTRA_ERR_STR, sErrStr));
                return true;
            }

            @Override
            public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(EXTRA_ERR_CODE)) {
                    return;
                }
                // Every answer is read as a PayResp here, whatever request was sent, while the
                // WeChat SDK builds the response type that matches the request.
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
                handler.onResp(resp);
            }
        };
    }
}
