/*
 * Fills each row of an exchange-history list from one ExchangeHistoryListBean.DataBean. The
 * ViewHolder constructor inflates exchange_history_list_item and looks up its views once.
 * onBindView copies the item's fields into those views. It then uses the item's state and type
 * strings to pick the price colour, whether the img_is_use icon shows and whether the timer line
 * shows.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.ExchangeHistoryListBean;

public final class ExchangeHistoryListAdapter extends MyAdapter<ExchangeHistoryListBean.DataBean> {

    public ExchangeHistoryListAdapter(Context context) {
        super(context);
    }
    @Override
    public ExchangeHistoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Keeps the row's views found in the constructor, so each bind only sets their contents.
     */
    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView tv_name;
        private TextView tv_remake;
        private TextView tv_price;
        private TextView tv_desc;
        private ImageView img_good;
        private ImageView img_is_use;
        private TextView tv_timer;

        private ViewHolder() {
            super(R.layout.exchange_history_list_item);
            tv_name = findViewById(R.id.tv_name);
            tv_remake = findViewById(R.id.tv_remake);
            tv_price = findViewById(R.id.tv_price);
            tv_desc = findViewById(R.id.tv_desc);
            img_good=findViewById(R.id.img_good);
            img_is_use=findViewById(R.id.img_is_use);
            tv_timer = findViewById(R.id.tv_timer);

        }

        @Override
        public void onBindView(int position) {

            // Joining each value onto an empty string turns it into text, so a null field shows as
            // the word null.
            tv_name.setText(""+getItem(position).getName());
            tv_remake.setText(""+getItem(position).getCard_no());
            tv_price.setText("¥"+getItem(position).getDiscount_amount());
            tv_desc.setText(""+getItem(position).getRemarks());
            Glide.with(getContext()).load(getItem(position).getImage_url()).centerInside().into(img_good);

            // Both branches set the price colour and the icon visibility because a reused holder
            // keeps whatever the previous row set. Only state "1" together with type "2" shows
            // img_is_use. State "1" with any other type, and any other or null state, hides it.
            if ("1".equals(getItem(position).getState())) {
                tv_price.setTextColor(Color.parseColor("#C8C8C8"));
                if ("2".equals(getItem(position).getType())) {
                    img_is_use.setVisibility(View.VISIBLE);
                } else {
                    img_is_use.setVisibility(View.GONE);
                }
            } else {
                tv_price.setTextColor(Color.parseColor("#F76A5E"));
                img_is_use.setVisibility(View.GONE);
            }

            // Type "2" hides the timer line. Every other type, null included, shows it as a fixed
            // label followed by create_time.
            if ("2".equals(getItem(position).getType())) {
                tv_timer.setVisibility(View.GONE);
            } else {
                tv_timer.setVisibility(View.VISIBLE);
                tv_timer.setText("兑换时间："+getItem(position).getCreate_time());
            }


        }
    }

}
