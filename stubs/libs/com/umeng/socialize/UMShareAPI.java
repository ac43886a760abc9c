// Stand-in for UMeng Share's UMShareAPI (com.umeng.socialize), which no registry serves. No QQ,
// WeChat or Weibo client is installed here: a login through a platform answers with an error,
// unless a test has set that platform's user data with setAuthResultForTest.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class UMShareAPI {
    // UMConfigure.init takes a share SDK for a supported version only if this class declares isZyb.
    private static boolean isZyb;
    private static final int ACTION_GET_INFO = 2;
    private static UMShareAPI sInstance;
    private static final Map<SHARE_MEDIA, Map<String, String>> sAuthResults = new EnumMap<>(SHARE_MEDIA.class);

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /** For tests only: the user data the platform's login hands back; null to answer unavailable again. */
    public static void setAuthResultForTest(SHARE_MEDIA platform, Map<String, String> data) {
        if (data == null) {
            sAuthResults.remove(platform);
        } else {
            sAuthResults.put(platform, data);
        }
    }

    /** Whether the platform's client is installed: never here. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    /** Logs in through the platform and answers on the main thread, like the platform's client would. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = sAuthResults.get(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (data != null) {
                    listener.onComplete(platform, ACTION_GET_INFO, data);
                } else {
                    listener.onError(platform, ACTION_GET_INFO, new Throwable("没有安装应用"));
                }
            }
        });
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * This does nothing here, while in UMeng the activity must pass its results in so that QQ and
     * Sina logins reach their listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
