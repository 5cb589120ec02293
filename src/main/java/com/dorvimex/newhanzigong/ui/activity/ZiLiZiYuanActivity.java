/*
 * Shows a fixed layout and sets the title bar text from the intent's "navigation_name_key" extra;
 * when that extra is missing or empty, the title bar keeps its default title.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.text.TextUtils;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;

public final class ZiLiZiYuanActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zi_li_zi_yuan_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("navigation_name_key");
        if (!TextUtils.isEmpty(title)) {
            getTitleBar().setTitle(title + "");
        }
    }
}
