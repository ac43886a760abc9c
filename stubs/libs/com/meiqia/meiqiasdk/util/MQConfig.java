// Stand-in for Meiqia's MQConfig (com.meiqia.meiqiasdk.util), which no registry serves. The Meiqia
// chat service can't be reached here, so init answers with a failure on the main thread.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meiqia.core.callback.OnInitCallback;

public class MQConfig {
    public static boolean isVoiceSwitchOpen = true;

    public static void init(Context context, String appKey, final OnInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(-1, "美洽服务不可用");
            }
        });
    }
}
