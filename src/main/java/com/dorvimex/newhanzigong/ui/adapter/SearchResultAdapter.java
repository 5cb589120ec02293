/*
 * Lists HomeSearchBean video results, one row each, pairing a Glide-loaded cover image with the
 * video's name. No click handling is attached here.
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
import com.dorvimex.newhanzigong.http.response.HomeSearchBean;

public final class SearchResultAdapter extends MyAdapter<HomeSearchBean.DataBean.VideoListBean> {

    public SearchResultAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public SearchResultAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchResultAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private ImageView img_cover;
        private TextView tv_title;

        private ViewHolder() {
            super(R.layout.search_result_item_layout);
            img_cover = findViewById(R.id.img_cover);
            tv_title = findViewById(R.id.tv_title);
        }

        @Override
        public void onBindView(final int position) {
            // Both fields go through +"", so a null cover URL or name becomes the string "null"
            // rather than a null argument.
            Glide.with(getContext()).load(getItem(position).getCover_url()+"").into(img_cover);
            tv_title.setText(getItem(position).getName()+"");
        }
    }
}
