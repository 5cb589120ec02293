package com.dorvimex.newhanzigong.utils;

import android.os.SystemClock;

/** Guards against double taps. */
public class BtnShortClickUtil {

    private static final long MIN_INTERVAL = 500;
    private static long lastClick;

    /** True when this tap came within 500 ms of the last accepted one. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < MIN_INTERVAL) return true;
        lastClick = now;
        return false;
    }
}
