// Stand-in for JiGuang JVerification's JVerifyUIClickCallback (cn.jiguang.verifysdk.api), which no
// registry serves.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
