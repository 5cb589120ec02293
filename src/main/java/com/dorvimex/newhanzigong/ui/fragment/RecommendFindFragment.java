/*
 * Hosts two tabbed pages, the writing-circle feed and text read-aloud, in a ViewPager tied to a
 * TabLayout, and gives key presses to whichever page is showing before handling them itself.
 */
package com.dorvimex.newhanzigong.ui.fragment;

import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.aop.SingleClick;
import com.dorvimex.newhanzigong.common.MyFragment;
import com.dorvimex.newhanzigong.ui.activity.HomeActivity;

public final class RecommendFindFragment extends MyFragment<HomeActivity> {


    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    public static RecommendFindFragment newInstance() {
        return new RecommendFindFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recommend_find_fragment;
    }

    @Override
    protected void initView() {
        mTabLayout = findViewById(R.id.tl_find_tab);
        mViewPager = findViewById(R.id.vp_find_pager);

        // The order in which pages are added sets the tab order; lazy mode is switched on before
        // the adapter is attached.
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(StudyWordSnsFragment.newInstance(0), "习字圈");
        mPagerAdapter.addFragment(ClassAloudFragment.newInstance(), "课文朗读");
        mPagerAdapter.setLazyMode(true);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View v) {
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page on screen gets the key first, and the default handling runs only when that page
        // returns false.
        if (mPagerAdapter.getShowFragment().onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the opposite of the base class's answer, so this screen flips whatever MyFragment
     * decides about the immersive status bar.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

}
