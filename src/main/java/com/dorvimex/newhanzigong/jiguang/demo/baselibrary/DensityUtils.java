/*
 * Scales dp by the context's display density and rounds to whole pixels.
 */
package com.dorvimex.newhanzigong.jiguang.demo.baselibrary;

import android.content.Context;

/**
 * dp to px conversion.
 */
public final class DensityUtils {

    private DensityUtils() {}

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
