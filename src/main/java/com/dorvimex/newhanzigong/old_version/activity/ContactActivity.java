/*
 * Shows a single padded TextView holding the contact text as the whole screen, built in code with
 * no layout file or listeners.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dorvimex.newhanzigong.old_version.base.BaseActivity;

/**
 * Contact us: the service line (the same number the order screens dial).
 */
public class ContactActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // Converts 16 dp to pixels by hand: at density 3.0 this is 48 px, and the int cast drops
        // any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(15);
        textView.setText("联系我们\n\n客服电话：4000000000");
        setContentView(textView);
    }
}
