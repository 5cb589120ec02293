// Plain stand-in for the JVerification one-click login SDK (a sign-in service): login result listener.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
