/*
 * Lists amount strings as a single-choice set. The row whose position equals choosePosition gets
 * the tixian_text_bg2 background and white text. Every other row gets tixian_text_bg and text
 * colour #C3252D.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;

public final class TiXianMoneyAdapter extends MyAdapter<String> {
    /**
     * Starts at 0, so the first row is highlighted before any choice is made; a value outside the
     * list range highlights no row.
     */
    private int choosePosition=0;

    public TiXianMoneyAdapter(Context context) {
        super(context);
    }

    public void setChoosePosition(int position) {
        choosePosition = position;
        // Rebinds every row so the previously chosen one goes back to the plain style.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView tv_price;
        private ViewHolder() {
            super(R.layout.tixian_moeny_item_layout);
            tv_price = findViewById(R.id.tv_price);
        }

        @Override
        public void onBindView(int position) {
            if(choosePosition==position) {

                tv_price.setBackground(getDrawable(R.drawable.tixian_text_bg2));
                tv_price.setTextColor(Color.parseColor("#ffffff"));
            }else {
                tv_price.setBackground(getDrawable(R.drawable.tixian_text_bg));
                tv_price.setTextColor(Color.parseColor("#C3252D"));
            }
            tv_price.setText(getItem(position)+"");
        }
    }

}
