// Stand-in for the WeChat open SDK's PayResp (com.tencent.mm.opensdk.modelpay), which no registry
// serves: the WeChat client's answer to a payment request.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
}
