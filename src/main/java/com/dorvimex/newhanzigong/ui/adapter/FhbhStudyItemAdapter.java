/*
 * Binds a grid of study cards, one ListBean per row, each showing a category image under an
 * img_check overlay. Each bind first sizes img_bg from the screen width, then loads the image. The
 * overlay depends only on VipManagerUtils.isBhxlVip(), not on the item, so all rows share the same
 * overlay state.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.FhbhStudyBean;
import com.dorvimex.newhanzigong.jiguang.demo.baselibrary.DensityUtils;
import com.dorvimex.newhanzigong.utils.VipManagerUtils;

public final class FhbhStudyItemAdapter extends MyAdapter<FhbhStudyBean.DataBean.ListBean> {

    public FhbhStudyItemAdapter(Context context) {
        super(context);
    }

    @Override
    public FhbhStudyItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private ImageView img_bg;
        private ImageView img_check;

        private ViewHolder() {
            super(R.layout.bihua_study_item);
            img_bg = findViewById(R.id.img_bg);
            img_check = findViewById(R.id.img_check);
        }


        @Override
        public void onBindView(int position) {

            // The height is half the screen width minus what DensityUtils.dip2px returns for 20f,
            // divided by 0.9. On a 1080-pixel screen with that call returning 60, this gives (540
            // - 60) / 0.9 = 533.3, cast to 533. Any exception here is printed and the row still
            // binds.
            try {
                int screenWidth=ScreenUtils.getScreenWidth();
                float itemWidth=screenWidth/2f- DensityUtils.dip2px(getContext(),20f);
                int itemHeight=(int)(itemWidth/0.9f);
                img_bg.getLayoutParams().height=itemHeight;
            } catch (Exception e) {
                e.printStackTrace();
            }


            Glide.with(getContext()).load(getItem(position).getCate_img()).into(img_bg);
            // Both branches set the visibility because a reused holder keeps the previous row's
            // setting.
            if (VipManagerUtils.isBhxlVip()) {
                img_check.setVisibility(View.GONE);
            } else {
                img_check.setVisibility(View.VISIBLE);
            }
        }
    }

}
