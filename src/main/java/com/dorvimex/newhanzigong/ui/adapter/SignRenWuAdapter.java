/*
 * Shows points tasks. Each row loads an icon with Glide and shows the task name and "积分+" followed
 * by its points. From the string fields getIs_finish() and getCode() it picks the status label,
 * its background, and whether a remark line shows.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.SignCenterBean;

/**
 * 签到任务
 */
public final class SignRenWuAdapter extends MyAdapter<SignCenterBean.DataBean.JifenTaskBean> {

    public SignRenWuAdapter(Context context) {
        super(context);
    }

    @Override
    public SignRenWuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SignRenWuAdapter.ViewHolder();
    }


    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private TextView tv_main_title = findViewById(R.id.tv_main_title);
        private TextView tv_remake = findViewById(R.id.tv_remake);
        private TextView tv_jifen = findViewById(R.id.tv_jifen);
        private TextView tv_status = findViewById(R.id.tv_status);
        private ImageView img_sns = findViewById(R.id.img_sns);

        private ViewHolder() {
            super(R.layout.sign_rewu_item);
        }

        @Override
        public void onBindView(int position) {
            // Unlike the other fields, the URL is passed without a string prefix, so a null value
            // reaches Glide as null.
            Glide.with(getContext()).load(getItem(position).getImage_url()).into(img_sns);
            tv_main_title.setText(""+getItem(position).getName());
            tv_jifen.setText("积分+"+getItem(position).getJifen());
            // Status: finished ("1") with code "3" still shows 去完成 with the active background.
            // Finished with any other code shows 已完成 with the second background. Any other
            // is_finish value, null included, shows 去完成.
            if ("1".equals(getItem(position).getIs_finish())){
                if ("3".equals(getItem(position).getCode())){
                    tv_status.setText("去完成");
                    tv_status.setBackground(getDrawable(R.drawable.sing_go_commplet_bg_shape));
                }else {
                    tv_status.setText("已完成");
                    tv_status.setBackground(getDrawable(R.drawable.sing_go_commplet_bg_shape2));
                }
            }else {
                tv_status.setText("去完成");
                tv_status.setBackground(getDrawable(R.drawable.sing_go_commplet_bg_shape));
            }
            // Only code "2" shows the remarks. Every other code, or null, hides them with GONE so
            // the row leaves no space, and both branches set visibility for recycled rows.
            if ("2".equals(getItem(position).getCode())){
                tv_remake.setVisibility(View.VISIBLE);
                tv_remake.setText(""+getItem(position).getRemarks());
            }else {
                tv_remake.setVisibility(View.GONE);
            }

        }
    }
}
