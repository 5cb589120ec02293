// Stand-in for the TitleBar library (com.hjq.bar): the look every TitleBar takes (set once with TitleBar.initStyle).
package com.hjq.bar;

import android.graphics.drawable.Drawable;

public interface ITitleBarStyle {

    Drawable getBackground();

    Drawable getBackIcon();

    int getTitleColor();

    int getSideColor();
}
