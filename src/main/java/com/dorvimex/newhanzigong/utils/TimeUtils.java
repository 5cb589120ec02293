package com.dorvimex.newhanzigong.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time labels of the players and the recordings. */
public class TimeUtils {

    /** Played time, seconds as "mm:ss" (e.g. 95 -> "01:35"). */
    public static String getDuration(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Total length, seconds as "mm:ss". */
    public static String getCountDuration(int seconds) {
        return getDuration(seconds);
    }

    /** Now as "yyyy-MM-dd HH:mm". */
    public static String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }
}
