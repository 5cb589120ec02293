/*
 * Shows the follow page as a ViewPager holding a single StudyWordSnsFragment created with argument
 * 1 and an empty tab title, so there is only one page and nothing to swipe to.
 */
package com.dorvimex.newhanzigong.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.hjq.base.BaseFragmentAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.aop.SingleClick;
import com.dorvimex.newhanzigong.common.MyFragment;
import com.dorvimex.newhanzigong.ui.activity.HomeActivity;

/**
 *    desc   : 关注页
 */
public final class FollowFindFragment extends MyFragment<HomeActivity> {

    public static FollowFindFragment newInstance() {
        return new FollowFindFragment();
    }

    private ViewPager mViewPager;
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.follow_find_fragment;
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.vp_follow_pager);

        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(StudyWordSnsFragment.newInstance(1), "");
        mViewPager.setAdapter(mPagerAdapter);
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View v) {

    }

    /**
     * Returns the opposite of the base class's answer, so this page inverts the status bar setting
     * that FindFragment keeps unchanged.
     */
    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }

}
