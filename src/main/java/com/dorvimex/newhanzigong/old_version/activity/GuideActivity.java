/*
 * Shows five full-screen guide images in a ViewPager, with a radio group as the page indicator.
 * Each page change checks the matching radio button and shows the enter view only on the last
 * page. Tapping it stores true under "is_user_guide_show" through SPUtil, starts HomeActivity and
 * closes the guide.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.ArrayList;

public class GuideActivity extends MyActivity {

    private RadioGroup rd_group;
    private View tv_into;
    private ViewPager viewpager;
    private ArrayList<ImageView> mViewList;
    /**
     * Drawables in page order; the array length sets how many ImageViews are made and so the page
     * count.
     */
    private static int[] imageId = new int[]{
            R.drawable.guide_1, R.drawable.guide_2,
            R.drawable.guide_3, R.drawable.guide_4,
            R.drawable.guide_5
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        rd_group = findViewById(R.id.rd_group);
        // The first indicator is checked by hand because ViewPager does not call onPageSelected
        // for the initial page.
        rd_group.check(R.id.rd_1);
        viewpager =  findViewById(R.id.viewPage_gudide);
        tv_into =  findViewById(R.id.tv_into);
        mViewList = new ArrayList<>();
        // One ImageView per page; the adapter returns the same instance each time that page is
        // instantiated.
        for (int i = 0; i < imageId.length; i++) {
            ImageView image = new ImageView(this);
            mViewList.add(image);
        }
        viewpager.setAdapter(new ViewpagerAdapter());
        viewpager.setOnPageChangeListener(new GuidePagerChangeListener());
        tv_into.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtil.putBoolean(GuideActivity.this,"is_user_guide_show",true);
                Intent intent = new Intent(GuideActivity.this, com.dorvimex.newhanzigong.ui.activity.HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {

    }

    class GuidePagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageScrollStateChanged(int i) {
        }

        @Override
        public void onPageSelected(int i) {
            // With five images, the enter view is visible only at index 4.
            tv_into.setVisibility((i == mViewList.size() - 1) ? View.VISIBLE : View.GONE);
            // Indices 0 to 4 map to rd_1 to rd_5; any other index leaves the indicator unchanged.
            switch (i) {
                case 0:
                    rd_group.check(R.id.rd_1);
                    break;
                case 1:
                    rd_group.check(R.id.rd_2);
                    break;
                case 2:
                    rd_group.check(R.id.rd_3);
                    break;
                case 3:
                    rd_group.check(R.id.rd_4);
                    break;
                case 4:
                    rd_group.check(R.id.rd_5);
                    break;
            }
        }
    }

    class ViewpagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself, so identity is the match test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The drawable is loaded again through Glide each time the page is instantiated,
            // before the view is added to the container; destroyItem removes it again.
            ImageView imageView = mViewList.get(position);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(getContext()).load(imageId[position]).into(imageView);
            container.addView(imageView);
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
