// Plain stand-in for the JPush push SDK (a push service): no messages arrive; the registration id is a
// stable id for this install (a UUID made once and kept in SharedPreferences).
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ID = "registration_id";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        getRegistrationID(context);
    }

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSdk) {
    }
}
