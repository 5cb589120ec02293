package com.dorvimex.newhanzigong.old_version.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dorvimex.newhanzigong.ui.activity.BrowserActivity;

/**
 * The old web page screen (extra "url"): the page is shown by BrowserActivity.
 */
public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            BrowserActivity.start(this, url);
        }
        finish();
    }
}
