/*
 * Feeds a ViewPager an effectively endless page count, returns the container itself as each page's
 * key and matches views to keys by identity.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class BannerAdapter extends PagerAdapter {
    private ArrayList<String> list = new ArrayList<>();
    public BannerAdapter( ArrayList<String>list) {
         this.list.clear();
        this.list = list;
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE lets the pager scroll on almost without end; the stored list's size
        // plays no part.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
    public Object instantiateItem(ViewGroup container, int position) {
        return container;
    }


}
