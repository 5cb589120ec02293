/*
 * Binds each wallet cash-out record to a list row that shows its title, amount, creation time and
 * a review-status label. Whether the label is shown comes from the record's state field, and its
 * text comes from a separate examine-state field. Both are set on every bind so that a recycled
 * row is fully reset.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.MyMoneyHistoryBean;

/**
 *    desc   : 我的-钱包-支出记录-adapter
 */
public final class MyMoneyHistoryAdapter extends MyAdapter<MyMoneyHistoryBean.DataBean.CashListBean> {

    public MyMoneyHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ViewHolder();
    }

    /**
     * Row holder for my_money_history_item. Its views are looked up once when the holder is
     * created and are reused on every rebind.
     */
    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView tv_act_title = findViewById(R.id.tv_act_title);
        private TextView tv_act_timer = findViewById(R.id.tv_act_timer);
        private TextView tv_num = findViewById(R.id.tv_num);
        private TextView tv_status =  findViewById(R.id.tv_status);

        ViewHolder() {
            super(R.layout.my_money_history_item);
        }

        /**
         * State "0" shows the review label, and "1" or any other value hides it. The comparison
         * ignores case.
         */
        @Override
        public void onBindView(int position) {

            // 是否展示审核状态
            if ("0".equalsIgnoreCase(getItem(position).getState())) {
                tv_status.setVisibility(View.VISIBLE);
            } else if ( "1".equalsIgnoreCase(getItem(position).getState())) {
                tv_status.setVisibility(View.GONE);
            } else {
                // This branch clears the title. Further down, the title is overwritten when it is
                // non-empty and cleared otherwise.
                tv_act_title.setText("");
                tv_status.setVisibility(View.GONE);
            }

            // Text is set for every examine state, with an empty string for unknown values, so a
            // recycled row never keeps an old label.
            switch (getItem(position).getExamine_state()) {
                case "0":
                     tv_status.setText("审核中");
                    break;
                case "1":
                    tv_status.setText("提现成功");
                    break;
                case "2":
                    tv_status.setText("提现失败");
                    break;
                default:
                    tv_status.setText("");
                    break;
            }

            // Concatenating with an empty string turns the balance into text whatever its numeric
            // type.
            tv_num.setText("" + getItem(position).getBalance());
            tv_act_timer.setText("时间：" + getItem(position).getCreate_time());
            if (!TextUtils.isEmpty(getItem(position).getTitle())) {
                tv_act_title.setText("" + getItem(position).getTitle());
            } else {
                tv_act_title.setText("");
            }
        }
    }
}
