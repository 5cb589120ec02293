/*
 * Shows redeemable goods from SignCenterBean, each with its points cost, its name, and an image
 * loaded with Glide from its image URL.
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
import com.dorvimex.newhanzigong.http.response.SignCenterBean;

/**
 * 签到好物
 */
public final class SignGoodsAdapter extends MyAdapter<SignCenterBean.DataBean.JifenGoodsBean> {

    public SignGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public SignGoodsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SignGoodsAdapter.ViewHolder();
    }


    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private TextView tv_num = findViewById(R.id.tv_num);
        private TextView tv_goodname = findViewById(R.id.tv_goodname);
        private ImageView img_good = findViewById(R.id.img_good);

        private ViewHolder() {
            super(R.layout.sign_center_exchange_list_item);
        }

        @Override
        public void onBindView(int position) {
            // The points value is followed by the 积分 suffix, so a cost of 100 shows as "100积分".
            tv_num.setText(getItem(position).getJifen()+"积分");
            tv_goodname.setText(""+getItem(position).getName());
            // The URL gets an empty-string prefix, so a null value reaches Glide as the string
            // "null".
            Glide.with(getContext()).load(""+getItem(position).getImage_url()).into(img_good);
        }
    }
}
