// Stand-in for the WeChat open SDK's IWXAPI (com.tencent.mm.opensdk.openapi), which no registry
// serves.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Whether the request reached the WeChat client. */
    boolean sendReq(BaseReq req);

    /** Hands the answer in an intent that WeChat started to the handler. */
    void handleIntent(Intent intent, IWXAPIEventHandler handler);
}
