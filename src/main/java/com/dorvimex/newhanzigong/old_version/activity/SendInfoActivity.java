/*
 * Shows one padded TextView with fixed text as the whole screen, built in code with no layout
 * file.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dorvimex.newhanzigong.old_version.base.BaseActivity;

/**
 * The red-packet info page: how to reach customer service about a gift.
 */
public class SendInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // Converts 16 dp to pixels by hand: density 2.0 gives 32 px, and the int cast drops any
        // fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(15);
        textView.setText("红包领取信息\n\n如有疑问，请联系客服：4000000000");
        setContentView(textView);
    }
}
