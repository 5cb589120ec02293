/*
 * Shows a splash image loaded from the "url" intent extra. After four seconds, or sooner when the
 * to_activity view is tapped, it opens HomeActivity and closes itself.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.ui.activity.HomeActivity;

public class AdvertisementActivity extends MyActivity {

    private static final String TAG = "AdvertisementActivity";
    private ImageView mIcon;
    private String target;
    private TextView mToActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected void initView() {
        mIcon = findViewById(R.id.icon);
        mToActivity = findViewById(R.id.to_activity);
        mToActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), HomeActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        target = getIntent().getStringExtra("target");
        // Concatenating with "" turns a missing url extra into the text "null" rather than a null
        // model. R.mipmap.start is shown while loading and again if the load fails.
        Glide.with(getContext()).load(""+url).error(R.mipmap.start).placeholder(R.mipmap.start).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                mIcon.setImageDrawable(resource);
            }

            // Nothing is cleared here, so mIcon keeps whatever drawable it last showed.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

        // Posted on mToActivity's handler with a 4000 ms delay, so home opens about four seconds
        // after initData.
        mToActivity.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipping or leaving the screen finishes it first; then Home is not started again.
                if (isFinishing()) {
                    return;
                }
                startActivity(new Intent(getContext(), HomeActivity.class));
                finish();
            }
        }, 4000);
    }
}
