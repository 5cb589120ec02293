// Stand-in for the TitleBar library (com.hjq.bar.style): light title bar look (white background, dark texts); getBackground/getBackIcon are meant to be overridden.
package com.hjq.bar.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.hjq.bar.ITitleBarStyle;

public class TitleBarLightStyle implements ITitleBarStyle {

    private final Context mContext;

    public TitleBarLightStyle(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    protected Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(mContext, id);
    }

    @Override
    public Drawable getBackground() {
        return new ColorDrawable(Color.WHITE);
    }

    /** No icon of its own: none unless overridden. */
    @Override
    public Drawable getBackIcon() {
        return null;
    }

    @Override
    public int getTitleColor() {
        return 0xFF222222;
    }

    @Override
    public int getSideColor() {
        return 0xFF666666;
    }
}
