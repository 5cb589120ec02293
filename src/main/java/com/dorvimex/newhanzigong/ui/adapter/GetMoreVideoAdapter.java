/*
 * Binds hanzi video cards from HomeHanZiVideoListBean, one per row of home_hanzi_video_list_item.
 * Each card shows a banner image, the item's name as main title and its family_name as subtitle.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.HomeHanZiVideoListBean;

public final class GetMoreVideoAdapter extends MyAdapter<HomeHanZiVideoListBean.DataBean.ListBean> {

    public GetMoreVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public GetMoreVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        ImageView img_cover;
        TextView tv_main_title;
        TextView tv_sub_title;

        private ViewHolder() {
            super(R.layout.home_hanzi_video_list_item);
            img_cover = findViewById(R.id.img_cover);
            tv_main_title = findViewById(R.id.tv_main_title);
            tv_sub_title = findViewById(R.id.tv_sub_title);
        }

        @Override
        public void onBindView(int position) {

            // The cover height is the screen width divided by 1.8, truncated to an int, so a
            // 1080-pixel-wide screen gives 600 pixels. It is set on every bind, before Glide loads
            // into the view.
            ViewGroup.LayoutParams layoutParams = img_cover.getLayoutParams();
            layoutParams.height = (int) (ScreenUtils.getScreenWidth() / 1.8f);
            img_cover.setLayoutParams(layoutParams);

            // Each value is joined onto an empty string, so a null banner reaches Glide as the
            // text null and a null name or family_name shows as null.
            Glide.with(getContext()).load("" + getItem(position).getBanner()).into(img_cover);
            tv_main_title.setText("" + getItem(position).getName());
            tv_sub_title.setText("" + getItem(position).getFamily_name());


        }
    }

}
