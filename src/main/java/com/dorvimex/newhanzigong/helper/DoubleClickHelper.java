package com.dorvimex.newhanzigong.helper;

import android.os.SystemClock;

/**
 * Tells whether a click follows the previous one within a short time (e.g. "press back twice to exit").
 */
public final class DoubleClickHelper {

    private static final long TIME = 1500;

    private static long sLastClickTime;

    private DoubleClickHelper() {}

    /**
     * True when the previous call was less than 1.5 s ago; every call records its own time.
     */
    public static boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean doubleClick = sLastClickTime != 0 && now - sLastClickTime < TIME;
        sLastClickTime = doubleClick ? 0 : now;
        return doubleClick;
    }
}
