/*
 * Binds a list of entries, each showing an avatar and a cover image loaded by Glide, a nickname,
 * two totals with unit suffixes and a time. The row at position 0 gets its own background colour
 * and every other row a light grey one, both set through the RLinearLayout helper.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.TopShowBean;

public final class TopShowAdapter extends MyAdapter<TopShowBean.DataBean.ListBean>  {

    public TopShowAdapter(Context context) {
        super(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private RImageView img_cover;private RImageView img_avater;
        private TextView tv_name;
        private TextView tv_continu_day;
        private TextView tv_topshow_day;
        private TextView tv_timer;
        private RLinearLayout rlin_root;
        private ViewHolder() {
            super(R.layout.top_show_item_layout);
            img_cover = findViewById(R.id.img_cover);
            img_avater = findViewById(R.id.img_avater);
            tv_name = findViewById(R.id.tv_name);
            tv_continu_day = findViewById(R.id.tv_continu_day);
            tv_topshow_day = findViewById(R.id.tv_topshow_day);
            rlin_root = findViewById(R.id.rlin_root);
            tv_timer = findViewById(R.id.tv_timer);
        }

        @Override
        public void onBindView(int position) {
            // Both image URLs are turned into Strings with +"", so a null URL is requested as the
            // text "null".
            Glide.with(getContext()).load(getItem(position).getAvatar()+"").into(img_avater);
            Glide.with(getContext()).load(getItem(position).getShow_img_url()+"").into(img_cover);
            tv_name.setText(getItem(position).getNickname()+"");
            // Each total is followed by a unit character, so a total_signin of 12 shows as "12天".
            tv_continu_day.setText(getItem(position).getTotal_signin()+"天");
            tv_topshow_day.setText(getItem(position).getTotal_wall()+"次");
            tv_timer.setText(getItem(position).getAdd_time()+"");
            // Both branches set the colour, so a recycled view that moves away from the top does
            // not keep the first row's colour.
            if(position==0){rlin_root.getHelper().setBackgroundColorNormal(Color.parseColor("#FFFAEA"));}
            else rlin_root.getHelper().setBackgroundColorNormal(Color.parseColor("#f8f8f8"));
        }
    }

}
