// Plain stand-in for the JVerification one-click login SDK (a sign-in service): login page events.
package cn.jiguang.verifysdk.api;

public interface AuthPageEventListener {
    void onEvent(int cmd, String msg);
}
