/*
 * start packs the URL list and the starting index into the intent, and onCreate reads them back.
 * It builds a ViewPager whose adapter creates one ImageView per URL, loaded by Glide, then jumps
 * to the index. A click on any page finishes the activity.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of images full screen, one per page, starting at the given one; tapping closes it.
 */
public final class ImagePreviewActivity extends Activity {

    private static final String INTENT_KEY_IMAGES = "images";
    private static final String INTENT_KEY_INDEX = "index";

    public static void start(Context context, List<String> urls, int index) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // The list is copied into an ArrayList because the intent's string-list extra takes an
        // ArrayList.
        intent.putStringArrayListExtra(INTENT_KEY_IMAGES, new ArrayList<>(urls));
        intent.putExtra(INTENT_KEY_INDEX, index);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> images = getIntent().getStringArrayListExtra(INTENT_KEY_IMAGES);
        // A missing extra becomes an empty list, giving a pager with no pages.
        final List<String> urls = images != null ? images : new ArrayList<String>();
        ViewPager viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page matches
                // only its own view.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finish());
                // Glide is tied to this activity, so loads follow its lifecycle.
                Glide.with(ImagePreviewActivity.this).load(urls.get(position)).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the page's view when the pager drops it, pairing with the add in
                // instantiateItem.
                container.removeView((View) object);
            }
        });
        setContentView(viewPager);
        // Runs after the adapter is set so the page exists to show; a missing index starts at the
        // first image.
        viewPager.setCurrentItem(getIntent().getIntExtra(INTENT_KEY_INDEX, 0));
    }
}
