/*
 * Pages through a fixed list of views given at construction. instantiateItem adds the view at a
 * position to the pager's container and returns that view as the page key, isViewFromObject
 * matches by identity, and destroyItem removes the view again.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager over a list of ready-made page views.
 */
public class ExamplePagerAdapter extends PagerAdapter {

    /**
     * Filled with addAll, so later changes to the caller's list do not change getCount or the
     * pages.
     */
    private final List<View> mViews = new ArrayList<>();

    public ExamplePagerAdapter(List<View> views) {
        mViews.addAll(views);
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
