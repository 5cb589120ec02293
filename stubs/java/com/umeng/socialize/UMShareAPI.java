// Plain stand-in for the Umeng share SDK's UMShareAPI (a sign-in service): third-party authorisation
// is unavailable on this device, so every request reports onError and the app takes its own fallback.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_INFO = 2;
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        reportUnavailable(platform, ACTION_GET_INFO, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        reportUnavailable(platform, ACTION_DELETE, listener);
    }

    private void reportUnavailable(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onError(platform, action, new Throwable("unavailable on this device"));
        });
    }
}
