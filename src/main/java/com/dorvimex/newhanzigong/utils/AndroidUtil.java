package com.dorvimex.newhanzigong.utils;

import android.content.Context;
import android.content.res.Configuration;

/** Device and version helpers. */
public class AndroidUtil {

    /** True on a large (tablet) screen. */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** versionName of the app. */
    public static String getVersion(Context context) {
        return AppManager.getAppVersion(context);
    }

    /**
     * True when version newer is above current, comparing the dot-separated numbers in turn
     * (missing or non-numeric parts count as 0): "1.2.10" > "1.2.9".
     */
    public static boolean compareVersions(String newer, String current) {
        String[] a = newer == null ? new String[0] : newer.split("\\.");
        String[] b = current == null ? new String[0] : current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toInt(a[i]) : 0;
            int y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
