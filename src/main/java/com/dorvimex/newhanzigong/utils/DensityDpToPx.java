package com.dorvimex.newhanzigong.utils;

import android.content.Context;

/** dp to px by the screen density. */
public class DensityDpToPx {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
