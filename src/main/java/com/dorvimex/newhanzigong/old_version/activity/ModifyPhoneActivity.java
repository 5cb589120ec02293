package com.dorvimex.newhanzigong.old_version.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dorvimex.newhanzigong.old_version.base.BaseActivity;

/**
 * Changing the bound phone number: the app has no endpoint for it, so it points to customer service.
 */
public class ModifyPhoneActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(15);
        textView.setText("更换绑定手机号\n\n请联系客服办理：4000000000");
        setContentView(textView);
    }
}
