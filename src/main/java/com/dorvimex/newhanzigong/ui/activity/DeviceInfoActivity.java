/*
 * Builds one multi-line string from Build fields and the display metrics in onCreate, with no
 * layout resource. The string is shown in a selectable text view inside a scroll view.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Lists this device's system facts (maker, model, Android version, screen) for support.
 */
public final class DeviceInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        String info = "品牌：" + Build.BRAND
                + "\n厂商：" + Build.MANUFACTURER
                + "\n型号：" + Build.MODEL
                + "\n系统版本：Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"
                + "\nCPU 架构：" + String.join(", ", Build.SUPPORTED_ABIS)
                + "\n屏幕：" + metrics.widthPixels + " x " + metrics.heightPixels + " (" + metrics.densityDpi + " dpi)";
        TextView textView = new TextView(this);
        // 16 dp converted to pixels by the screen density, e.g. 16 x 2.75 = 44 px.
        int padding = (int) (16 * metrics.density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(15);
        // Selectable so the text can be copied; the scroll view keeps all lines reachable on small
        // screens.
        textView.setTextIsSelectable(true);
        textView.setText(info);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
