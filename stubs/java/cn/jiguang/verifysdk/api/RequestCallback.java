// Plain stand-in for the JVerification one-click login SDK (a sign-in service): result callback.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T content);
}
