/*
 * Binds free-video cards from HomeFreeVideoListBean, one per row of home_list_item, each showing a
 * Glide-loaded banner and the item's name.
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
import com.dorvimex.newhanzigong.http.response.HomeFreeVideoListBean;

public final class FreeVideoAdapter extends MyAdapter<HomeFreeVideoListBean.DataBean.ListBean> {

    public FreeVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public FreeVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        ImageView img_cover;
        TextView tv_main_title;

        private ViewHolder() {
            super(R.layout.home_list_item);
            img_cover = findViewById(R.id.img_cover);
            tv_main_title = findViewById(R.id.tv_main_title);
        }

        @Override
        public void onBindView(int position) {
            // The cover height is the screen width / 2 / 1.2, set again on every bind before the
            // image loads. A 1080-pixel-wide screen gives 450 pixels.
            ViewGroup.LayoutParams layoutParams = img_cover.getLayoutParams();
            layoutParams.height = (int) (ScreenUtils.getScreenWidth() / 2f / 1.2f);
            img_cover.setLayoutParams(layoutParams);

            // Joining onto an empty string makes each value text, so a null banner reaches Glide
            // as the string null and a null name shows as null.
            Glide.with(getContext()).load("" + getItem(position).getBanner()).into(img_cover);
            tv_main_title.setText("" + getItem(position).getName());

        }
    }

}
