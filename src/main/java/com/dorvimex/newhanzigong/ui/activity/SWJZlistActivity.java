/*
 * Inflates swjz_list_activity through getLayoutId and nothing more; initView and initData are
 * empty, so the layout shows as declared.
 */
package com.dorvimex.newhanzigong.ui.activity;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;

public final class SWJZlistActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.swjz_list_activity;
    }

    @Override
    protected void initView() {




    }

    @Override
    protected void initData() {

    }



}
