/*
 * Binds a list of points-shop goods, one JifenGoodsListBean per row of exchange_list_item, showing
 * its points value, name and a Glide-loaded image.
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
import com.dorvimex.newhanzigong.http.response.ExchangeListBean;

public final class ExchangeListAdapter extends MyAdapter<ExchangeListBean.DataBean.JifenGoodsListBean> {

    public ExchangeListAdapter(Context context) {
        super(context);
    }

    @Override
    public ExchangeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Looks up the row's three views once in the constructor so onBindView only sets their
     * contents.
     */
    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView tv_num;
        private TextView tv_goodname;
        private ImageView img_good;

        private ViewHolder() {
            super(R.layout.exchange_list_item);
            tv_num = findViewById(R.id.tv_num);
            tv_goodname = findViewById(R.id.tv_goodname);
            img_good=findViewById(R.id.img_good);
        }

        @Override
        public void onBindView(int position) {
            // The points value is followed by a fixed suffix, so 50 shows as 50 plus that suffix.
            // The image address is joined onto an empty string, so a null one reaches Glide as the
            // text null.
            tv_num.setText(getItem(position).getJifen()+"积分");
            tv_goodname.setText(""+getItem(position).getName());
            Glide.with(getContext()).load(""+(getItem(position).getImage_url())).into(img_good);
        }
    }

}
