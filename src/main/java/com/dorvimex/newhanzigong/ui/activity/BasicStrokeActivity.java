/*
 * Hosts a one-tab pager whose fragment depends on the sfjc_into_key extra, and titles the screen
 * from navigation_name_key. The tab layout is bound after the pager gets its adapter, so its
 * single tab takes the added page's title.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.common.MyFragment;
import com.dorvimex.newhanzigong.ui.fragment.BaseStrokeListFragment;

public final class BasicStrokeActivity extends MyActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

   private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.basic_stroke_activity;
    }

    @Override
    protected void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.tl_find_tab);
        mViewPager = (ViewPager) findViewById(R.id.vp_find_pager);
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        // A missing extra defaults to 1, which gives BaseStrokeListFragment.newInstance(2) under
        // the 笔画训练 tab. Any other value, e.g. 2, gives newInstance(1) under 偏旁部首.
        if (getIntent().getIntExtra("sfjc_into_key", 1) == 1) {
            mPagerAdapter.addFragment(BaseStrokeListFragment.newInstance(2), "笔画训练");
        } else {
            mPagerAdapter.addFragment(BaseStrokeListFragment.newInstance(1), "偏旁部首");
        }
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData() {
        String name = getIntent().getStringExtra("navigation_name_key");
        // An empty or absent name leaves the title bar unchanged.
        if (!TextUtils.isEmpty(name)) {
            getTitleBar().setTitle(name + "");
        }

    }
}
