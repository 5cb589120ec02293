/*
 * Shows a layout with an operate text and a cover image, and initData loads nothing. Taps on the
 * text reach onClick, whose switch has no cases, so no view id triggers an action.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;

public final class XieZiZiShiIntroActivity extends MyActivity {


    private TextView tv_operate;
    private ImageView img_cover;


    @Override
    protected int getLayoutId() {

        return R.layout.base_video_image_activity;

    }


    @Override
    protected void initView() {

     tv_operate  = findViewById(R.id.tv_operate);
     img_cover  = findViewById(R.id.img_cover);
     // The method reference routes taps to the onClick override below.
     tv_operate.setOnClickListener(this::onClick);

    }


    @Override
    protected void initData() {



    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        }

    }


}
