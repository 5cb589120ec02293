// Stand-in for the SuperPlayer video player (com.superplayer.library): screen size helper.
package com.superplayer.library.utils;

import android.app.Activity;

public class SuperPlayerUtils {
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
