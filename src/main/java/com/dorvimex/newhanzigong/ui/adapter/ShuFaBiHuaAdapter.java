/*
 * Lists JiBenBiHuaBean ListBeanX entries as tiles with an image and a name, using the
 * shufa_bushou_bihua_item layout. Each banner is loaded with Glide, and no click handling is
 * attached here.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.JiBenBiHuaBean;

public final class ShuFaBiHuaAdapter extends MyAdapter<JiBenBiHuaBean.DataBean.ListBeanX> {

    public ShuFaBiHuaAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ShuFaBiHuaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShuFaBiHuaAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private ImageView img_cover;
        private TextView tv_name;

        private ViewHolder() {
            super(R.layout.shufa_bushou_bihua_item);
            img_cover = findViewById(R.id.img_cover);
            tv_name = findViewById(R.id.tv_name);
        }

        @Override
        public void onBindView(final int position) {
            // Both fields are concatenated with "", so a null banner or name becomes the text
            // "null" instead of a null argument.
            Glide.with(getContext()).load(getItem(position).getBanner()+"").into(img_cover);
            tv_name.setText(getItem(position).getName()+"");
        }
    }
}
