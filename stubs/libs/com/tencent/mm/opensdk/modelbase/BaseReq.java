// Stand-in for the WeChat open SDK's BaseReq (com.tencent.mm.opensdk.modelbase), which no registry
// serves: a request sent to the WeChat client.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
