/*
 * Shows the static activity_empty layout and nothing else; it sets no listeners and loads no data.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.os.Bundle;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;

public class EmptyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
    }
}
