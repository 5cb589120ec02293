/*
 * Shows character-explanation cards from XieZiZiShiBean items, each with a Glide-loaded banner
 * image and a name. The holder's field lookups run after the super constructor receives the layout
 * id.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.XieZiZiShiBean;

/**
 * 书法字释
 */
public final class ShuFaZishiAdapter extends MyAdapter<XieZiZiShiBean.DataBean.ListBeanX> {

    public ShuFaZishiAdapter(Context context) {
        super(context);
    }

    @Override
    public ShuFaZishiAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShuFaZishiAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private ImageView img_cover = findViewById(R.id.img_cover);
        private TextView tv_name = findViewById(R.id.tv_name);

        private ViewHolder() {
            super(R.layout.shufa_zishi_item);
        }

        @Override
        public void onBindView(int position) {
            // Both values get an empty-string prefix, so a null banner or name becomes the text
            // "null" instead of null.
            Glide.with(getContext()).load(""+getItem(position).getBanner()).into(img_cover);
            tv_name.setText(""+getItem(position).getName());
        }
    }
}
