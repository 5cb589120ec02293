// Plain stand-in for the Umeng share SDK's UMShareAPI (a sign-in service): getPlatformInfo completes with one
// stand-in account per platform of this device (its id derived from Settings.Secure.ANDROID_ID and the platform, so
// it is stable and differs between WeChat and QQ) under the keys the app reads; deleteOauth completes.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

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
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = UUID.nameUUIDFromBytes((device + "/" + platform).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        Map<String, String> data = new HashMap<>();
        for (String key : new String[] {"uid", "openid", "unionid", "access_token", "refresh_token"}) {
            data.put(key, id);
        }
        data.put("expires_in", "7200");
        data.put("name", platform.getLabel() + "用户");
        data.put("gender", "男");
        data.put("iconurl", "");
        complete(platform, ACTION_GET_INFO, data, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, ACTION_DELETE, new HashMap<>(), listener);
    }

    private void complete(SHARE_MEDIA platform, int action, Map<String, String> data, UMAuthListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, action, data);
        });
    }
}
