// Stand-in for JiGuang JVerification's JVerificationInterface (cn.jiguang.verifysdk.api), which no
// registry serves. One-click login needs the mobile operator's network, which is never there: it is
// unavailable unless a test has set a token with setTokenForTest; then loginAuth hands that token
// back (code 6000) on the main thread.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    private static final int CODE_LOGIN_SUCCESS = 6000;
    private static final int CODE_UNAVAILABLE = 6001;
    private static String sTestToken;

    /** For tests only: the token one-click login hands back; null makes it unavailable again. */
    public static void setTokenForTest(String token) {
        sTestToken = token;
    }

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Does nothing here, whereas the SDK's init starts the SDK's initialisation.
     */
    public static void init(Context context) {
    }

    public static boolean checkVerifyEnable(Context context) {
        return sTestToken != null;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, LoginSettings settings, final VerifyListener listener) {
        final String token = sTestToken;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token != null) {
                    // The operator is always CM here, whereas the SDK reports the operator of the
                    // device's network.
                    listener.onResult(CODE_LOGIN_SUCCESS, token, "CM");
                } else {
                    listener.onResult(CODE_UNAVAILABLE, "unavailable", null);
                }
            }
        });
    }
}
