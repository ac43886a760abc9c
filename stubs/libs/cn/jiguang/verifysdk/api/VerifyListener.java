// Stand-in for JiGuang JVerification's VerifyListener (cn.jiguang.verifysdk.api), which no registry
// serves: the answer of a one-click login, code 6000 with a token on success.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
