// Plain stand-in for the JVerification one-click login SDK (a sign-in service): one-click login is available when
// the device reports its own phone number (TelephonyManager#getLine1Number); init then answers 8000 and loginAuth
// 6000 with a login token that stands for that number (its Base64, which the backend replacement turns back into
// the number, as the real backend asks the carrier). With no number it is unavailable (2016), so the app keeps its
// own phone + password form.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class JVerificationInterface {
    private static final int CODE_INIT_SUCCESS = 8000;
    private static final int CODE_LOGIN_SUCCESS = 6000;
    private static final int CODE_UNAVAILABLE = 2016;
    private static final String MSG_UNAVAILABLE = "unavailable";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, RequestCallback<String> callback) {
        if (callback != null) {
            boolean enable = checkVerifyEnable(context);
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(enable ? CODE_INIT_SUCCESS : CODE_UNAVAILABLE,
                    enable ? "init success" : MSG_UNAVAILABLE));
        }
    }

    public static boolean checkVerifyEnable(Context context) {
        return !TextUtils.isEmpty(number(context));
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener, AuthPageEventListener eventListener) {
        if (listener != null) {
            String number = number(context);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (TextUtils.isEmpty(number)) {
                    listener.onResult(CODE_UNAVAILABLE, MSG_UNAVAILABLE, null);
                } else {
                    listener.onResult(CODE_LOGIN_SUCCESS,
                            Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), null);
                }
            });
        }
    }

    public static void dismissLoginAuthActivity() {
    }

    /** The device's own number, or null when it reports none (or may not be read). */
    private static String number(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }
}
