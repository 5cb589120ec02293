/*
 * Binds coupon records into rows showing the amount, the title and the end of validity. The
 * coupon's status picks the button text and the background.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.CouponListBean;

public final class CouponAdapter extends MyAdapter<CouponListBean.DataBean> {

    public CouponAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public CouponAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView tv_price;
        private TextView tv_type_hint;
        private TextView tv_type_name;
        private TextView tv_use;
        private TextView tv_timer;
        private View lin_root;

        private ViewHolder() {
            super(R.layout.coupon_item_layout);
            tv_price = (TextView) findViewById(R.id.tv_price);
            tv_type_hint = (TextView) findViewById(R.id.tv_type_hint);
            tv_type_name = (TextView) findViewById(R.id.tv_type_name);
            tv_use = (TextView) findViewById(R.id.tv_use);
            tv_timer = (TextView) findViewById(R.id.tv_timer);
            lin_root = findViewById(R.id.lin_root);
        }

        @Override
        public void onBindView(int position) {
            // The amount is prefixed with the ¥ sign, so an amount of 20 reads ¥20.
            tv_price.setText("¥"+getItem(position).getAmount());
            tv_type_name.setText(""+getItem(position).getTitle());
            // The end time is shown as the bean holds it, with no formatting.
            tv_timer.setText(""+getItem(position).getValid_end_time());

            // Only the exact string "0" counts as usable, which gives 立即使用 with coupon_list_bg.
            // Any other status, null included, gives 已使用 with coupon_list_bg2. Calling equals on
            // the literal keeps a null status from throwing.
            if ("0".equals(getItem(position).getStatus())) {
                tv_use.setText("立即使用");
                // The background is set in both branches because a recycled holder would otherwise
                // keep the previous coupon's drawable.
                lin_root.setBackground(CouponAdapter.this.getDrawable(R.drawable.coupon_list_bg));
            } else {
                tv_use.setText("已使用");
                lin_root.setBackground(CouponAdapter.this.getDrawable(R.drawable.coupon_list_bg2));
            }
        }
    }
}
