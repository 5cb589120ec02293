/*
 * Binds radical lesson parts into rows that show a numbered part label, the part name and a banner
 * sized to the screen width. Which image fills the banner depends on the position and on the
 * radical VIP check, so locked parts show their lock image instead of the banner.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.PianPangBuShouBean;
import com.dorvimex.newhanzigong.utils.VipManagerUtils;

public final class BaseStrokePPBSListAdapter extends MyAdapter<PianPangBuShouBean.DataBean.ListBeanX> {

    public BaseStrokePPBSListAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public BaseStrokePPBSListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseStrokePPBSListAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        ImageView img_play;
        ImageView img_cover;
        TextView tv_first;
        TextView tv_twos;
        ImageView img_bg;

        private ViewHolder() {
            super(R.layout.base_stroke_list_item);
            img_play = (ImageView) findViewById(R.id.img_play);
            img_cover = (ImageView) findViewById(R.id.img_cover);
            tv_first = (TextView) findViewById(R.id.tv_first);
            tv_twos = findViewById(R.id.tv_twos);
            img_bg = (ImageView) findViewById(R.id.img_bg);
        }

        @Override
        public void onBindView(int position) {
            // Labels are 1-based: position 0 reads 第1部分 and position 2 reads 第3部分.
            tv_first.setText("第" + (position + 1) + "部分");
            tv_twos.setText("" + getItem(position).getName());

            ViewGroup.LayoutParams layoutParams = img_bg.getLayoutParams();
            // Height follows screen width at a 2.1 ratio, truncated to int. A 1080 px wide screen
            // gives 1080 / 2.1 = 514.28, so 514 px.
            layoutParams.height = (int) (ScreenUtils.getScreenWidth() / 2.1f);
            img_bg.setLayoutParams(layoutParams);

            // The play icon is hidden on every row, whatever the position or VIP state.
            img_play.setVisibility(View.GONE);
            // The first part is free; the rest need the radical VIP
            if (position == 0 || VipManagerUtils.isPpbsVip()) {
                // Loads the banner URL into img_bg. The other branch loads the item's lock URL
                // into the same view, so each bind replaces whatever image the recycled view held.
                Glide.with(getContext()).load("" + getItem(position).getBanner()).into(img_bg);
            } else {
                Glide.with(getContext()).load("" + getItem(position).getLock()).into(img_bg);
            }

        }
    }
}
