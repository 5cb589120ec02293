// Plain stand-in for the JVerification one-click login SDK (a sign-in service): one-click login is
// unavailable on this device, so the app keeps its own phone + password form.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    private static final int CODE_UNAVAILABLE = 2016;
    private static final String MSG_UNAVAILABLE = "unavailable";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, RequestCallback<String> callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(CODE_UNAVAILABLE, MSG_UNAVAILABLE));
        }
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener, AuthPageEventListener eventListener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onResult(CODE_UNAVAILABLE, MSG_UNAVAILABLE, null));
        }
    }

    public static void dismissLoginAuthActivity() {
    }
}
