/*
 * Hosts the discovery tab: a TabLayout bound to a ViewPager with two child pages, a banner image
 * sized from the screen width, and a drop-down menu whose two entries open FaBuActivity or
 * MyInfoActivity. initView wires all of this up. The tab listener then keeps the selected tab's
 * label bold and the others normal by reaching into the tab strip's child views. Key presses go
 * first to whichever page the adapter reports as shown. The same menu opens from both the img_fabu
 * icon and onRightClick.
 */
package com.dorvimex.newhanzigong.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;
import com.hjq.base.BasePopupWindow;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.aop.SingleClick;
import com.dorvimex.newhanzigong.common.MyFragment;
import com.dorvimex.newhanzigong.old_version.activity.FaBuActivity;
import com.dorvimex.newhanzigong.old_version.activity.MyInfoActivity;
import com.dorvimex.newhanzigong.ui.activity.HomeActivity;
import com.dorvimex.newhanzigong.ui.popup.ListPopup;

/**
 *    desc   : 首页发现
 */
public final class FindFragment extends MyFragment<HomeActivity>
        implements TabLayout.OnTabSelectedListener{

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Holds the two pages in the order they are added, so index 0 is the follow page and index 1
     * the recommend page; tab positions follow the same order.
     */
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;
    private ImageView img_fabu;

    private ImageView img_banner;

    @Override
    protected int getLayoutId() {
        return R.layout.find_fragment;
    }

    @Override
    protected void initView() {
        mTabLayout = findViewById(R.id.tl_find_tab);
        mViewPager = findViewById(R.id.vp_find_pager);
        img_fabu = findViewById(R.id.img_fabu);
        img_banner = findViewById(R.id.img_banner);

        // Shows the same two-entry menu as onRightClick, anchored below the tapped icon.
        img_fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ListPopup.Builder(getContext())
                        .setList("发布习字圈", "我的习字圈")
                        .setListener(new ListPopup.OnListener() {
                            @Override
                            public void onSelected(BasePopupWindow popupWindow, int position, Object data) {
                                // Position is the index in the setList call: 0 opens the posting
                                // screen, and 1 opens MyInfoActivity with flag "my"; any other
                                // index does nothing.
                                if(position == 0){
                                    Intent intent = new Intent();
                                    intent.setClass(getContext(), FaBuActivity.class);
                                    startActivity(intent);
                                }else if(position == 1){
                                    Intent intent = new Intent();
                                    intent.setClass(getContext(), MyInfoActivity.class);
                                    intent.putExtra("flag","my");
                                    startActivity(intent);
                                }
                            }
                        })
                        .showAsDropDown(v);
            }
        });

        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(FollowFindFragment.newInstance(), "关注");
        mPagerAdapter.addFragment(RecommendFindFragment.newInstance(), "推荐");
        mViewPager.setAdapter(mPagerAdapter);

        // setupWithViewPager builds one tab per adapter page from the titles given to addFragment
        // and links swipes and tab taps both ways. This listener is added afterwards, so it also
        // sees the selection change made just below.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(this);

        // Starts on the second page, the recommend page, rather than the first.
        mTabLayout.selectTab(mTabLayout.getTabAt(1));
        // Bolds the selected tab's label directly, relying on the TabLayout's first child being
        // the tab strip and on each tab view holding its TextView at child index 1; a tab view
        // with a different structure would make these casts fail.
        LinearLayout linearLayout = (LinearLayout)mTabLayout.getChildAt(0);
        LinearLayout mTextView = (LinearLayout)linearLayout.getChildAt(mTabLayout.getSelectedTabPosition());
        TextView mText = (TextView) mTextView.getChildAt(1);
        mText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Sets the banner height to the screen width divided by 3.6. For example, 1080 px wide
        // gives (int)(1080 / 3.6f) = 300 px tall. Any exception is printed, and the layout's own
        // height is kept.
        try {
            ViewGroup.LayoutParams layoutParams = img_banner.getLayoutParams();
            int screenWidth = ScreenUtils.getScreenWidth();
            int new_width = (int)(screenWidth / 3.6f);
            layoutParams.height = new_width;//此处用来动态指定ImageView  的高度
            img_banner.setLayoutParams(layoutParams);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean isStatusBarEnabled() {
        return super.isStatusBarEnabled();
    }

    @Override   //滑动到选项卡被完全选中时的回调
    public void onTabSelected(TabLayout.Tab tab) {
        // Uses the same child-view lookup as initView; paired with onTabUnselected, the newly
        // selected label turns bold while the one being left turns normal.
        LinearLayout linearLayout = (LinearLayout)mTabLayout.getChildAt(0);
        LinearLayout mTextView = (LinearLayout)linearLayout.getChildAt(tab.getPosition());
        TextView mText = (TextView) mTextView.getChildAt(1);
        mText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override   //滑动到其他选项卡时，本选项卡变为未选中状态
    public void onTabUnselected(TabLayout.Tab tab) {
        LinearLayout linearLayout = (LinearLayout)mTabLayout.getChildAt(0);
        LinearLayout mTextView = (LinearLayout)linearLayout.getChildAt(tab.getPosition());
        TextView mText = (TextView) mTextView.getChildAt(1);
        mText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override   //滑动到本选项卡或在本选项卡停留时的回调
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 将事件分发给当前显示的 Fragment 进行处理
        if (mPagerAdapter.getShowFragment().onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the same menu as the img_fabu icon, anchored below the view that was clicked.
     */
    @Override
    public void onRightClick(View view) {
        new ListPopup.Builder(getContext())
                .setList("发布习字圈", "我的习字圈")
                .setListener(new ListPopup.OnListener() {
                    @Override
                    public void onSelected(BasePopupWindow popupWindow, int position, Object data) {
                        if(position == 0){
                            Intent intent = new Intent();
                            intent.setClass(getContext(), FaBuActivity.class);
                            startActivity(intent);
                        }else if(position == 1){
                            Intent intent = new Intent();
                            intent.setClass(getContext(), MyInfoActivity.class);
                            intent.putExtra("flag","my");
                            startActivity(intent);
                        }
                    }
                })
                .showAsDropDown(view);
    }

}
