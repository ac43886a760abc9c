// Stand-in for JiGuang JVerification's AuthPageEventListener (cn.jiguang.verifysdk.api), which no
// registry serves.
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
