package com.dorvimex.newhanzigong.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/** Shows the characters and pinyin in the system serif face (a print-style CJK font). */
public class FontUtils {

    public static void setTypeFace(Context context, TextView... views) {
        for (TextView v : views) {
            if (v != null) v.setTypeface(Typeface.SERIF);
        }
    }
}
