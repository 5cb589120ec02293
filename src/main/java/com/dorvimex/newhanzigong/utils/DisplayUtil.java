package com.dorvimex.newhanzigong.utils;

import android.content.Context;

/** dp to px by the screen density. */
public class DisplayUtil {

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
