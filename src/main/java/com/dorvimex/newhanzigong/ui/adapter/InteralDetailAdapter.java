/*
 * Shows points-detail entries, one row each, with the entry name, its creation time and the points
 * value. Each value is turned into text by string concatenation, so nothing is parsed or
 * formatted.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.InteralDetailBean;

/**
 *    desc   : 积分明细
 */
public final class InteralDetailAdapter extends MyAdapter<InteralDetailBean.DataBean.JifenDetailBean> {
    public InteralDetailAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public InteralDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InteralDetailAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView tv_type_name;
        private TextView tv_timer;
        private TextView tv_num;
        private ViewHolder() {
         super(R.layout.intergral_detail_item);
         tv_type_name=findViewById(R.id.tv_type_name);
            tv_timer=findViewById(R.id.tv_timer);
            tv_num=findViewById(R.id.tv_num);
        }

        /**
         * The time and points values are shown exactly as the bean holds them; a null field
         * appears as "null".
         */
        @Override
        public void onBindView(int position) {
            tv_type_name.setText(""+getItem(position).getName());
            tv_timer.setText(""+getItem(position).getCreate_time());
            tv_num.setText(""+getItem(position).getJifen());
        }
    }
}
