package com.dorvimex.newhanzigong.other;

/**
 * Build settings of the app (there is no generated BuildConfig in this build). The version matches
 * the manifest (android:versionCode="1" android:versionName="1.0.0").
 */
public final class AppConfig {

    private AppConfig() {}

    public static boolean isDebug() {
        return false;
    }

    public static String getVersionName() {
        return "1.0.0";
    }
}
