// Stand-in for the WeChat open SDK's BaseResp (com.tencent.mm.opensdk.modelbase), which no registry
// serves: the WeChat client's answer to a request, with its error code and message.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
