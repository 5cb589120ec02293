package com.dorvimex.newhanzigong.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.Stack;

/** Keeps the open activities (to close them all on exit) and reports app and device facts. */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activities = new Stack<>();

    public static AppManager getAppManager() {
        if (instance == null) instance = new AppManager();
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Finishes every activity added here. */
    public void AppExit(Context context) {
        for (Activity a : activities) {
            if (a != null && !a.isFinishing()) a.finish();
        }
        activities.clear();
    }

    /** versionName of the app, "" if unknown. */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Device id: apps may no longer read the IMEI, so this is the ANDROID_ID ("" if none). */
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
