/*
 * Only inflates activity_primary_school_syn_layout through getLayoutId; initView and initData are
 * empty, so nothing is bound or loaded.
 */
package com.dorvimex.newhanzigong.ui.activity;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;

/**
 * 小学同步页面
 */
public final class PrimarySchoolSynActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_primary_school_syn_layout;
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {

    }


}
