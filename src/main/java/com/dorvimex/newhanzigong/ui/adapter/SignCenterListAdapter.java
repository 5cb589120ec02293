/*
 * Shows one sign-in day per cell from SignCenterBean sign-in items, with the points for that day
 * and the day's name. A positive getContinue_sign() picks the signed backgrounds for the cell and
 * its points label; any other value picks the unsigned pair.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.SignCenterBean;

public final class SignCenterListAdapter extends MyAdapter<SignCenterBean.DataBean.SigninBean> {

    public SignCenterListAdapter(Context context) {
        super(context);
    }

    @Override
    public SignCenterListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SignCenterListAdapter.ViewHolder();
    }


    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private LinearLayout re_one = findViewById(R.id.re_one);
        private TextView tv_jifen_one = findViewById(R.id.tv_jifen_one);
        private TextView tv_sign_name = findViewById(R.id.tv_sign_name);

        private ViewHolder() {
            super(R.layout.sign_center_list_item);
        }

        @Override
        public void onBindView(int position) {
            // Both branches set both backgrounds, so a recycled cell never keeps the other state's
            // look. Zero or a negative value counts as not signed.
            if (getItem(position).getContinue_sign()>0){
                //已签
                re_one.setBackground(getDrawable(R.drawable.sign_in_btn_bg));
                tv_jifen_one.setBackground(getDrawable(R.drawable.sign_in_add_bg));

            }else {
                //未签
                re_one.setBackground(getDrawable(R.drawable.sign_in_btn_bg2));
                tv_jifen_one.setBackground(getDrawable(R.drawable.sign_in_add_bg2));
            }
            // The empty-string prefix makes both values text; a null becomes "null".
            tv_jifen_one.setText(""+getItem(position).getSign_jifen());
            tv_sign_name.setText(""+getItem(position).getWeek_name());
        }
    }
}
