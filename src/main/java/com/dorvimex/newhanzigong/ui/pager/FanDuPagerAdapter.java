/*
 * The constructor copies the image beans into its own list, and the pager asks getCount for the
 * page total. instantiateItem builds each page as a full-size ImageView that Glide fills from the
 * bean's image URL, and destroyItem removes it.
 */
package com.dorvimex.newhanzigong.ui.pager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.dorvimex.newhanzigong.http.model.ClassRoomMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a model reading: one picture per page, loaded from the lesson's image URLs.
 */
public final class FanDuPagerAdapter extends PagerAdapter {

    private final List<ClassRoomMode.DataBeanX.DataBean.ImagesBean> mImages = new ArrayList<>();

    public FanDuPagerAdapter(List<ClassRoomMode.DataBeanX.DataBean.ImagesBean> images) {
        // A null list gives zero pages; because the beans are copied, later changes to the
        // caller's list do not alter the pages.
        if (images != null) {
            mImages.addAll(images);
        }
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The ImageView itself is the page key returned from instantiateItem.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(container.getContext()).load(mImages.get(position).getImageurl()).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
