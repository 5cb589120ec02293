/*
 * Shows a static about screen: it only supplies its layout, and its view and data setup hooks do
 * nothing.
 */
package com.dorvimex.newhanzigong.ui.activity;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;

public final class AboutActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {
    }
}
