/*
 * Shows a list of discount vouchers from seven parallel lists, where the same index in each list
 * describes one voucher, and lets one voucher be marked as chosen. The row count comes from
 * numbers alone, so every other list read in getView must hold at least as many entries. Drawing
 * the chosen row is also what publishes the choice: getView writes its price and id into the
 * shared Constant fields. Those fields therefore change only when that row is bound after
 * setClickPosition and a redraw.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.DiscountActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;

import java.util.ArrayList;

public class DiscountAdapter extends BaseAdapter {
    private DiscountActivity context;
    private ArrayList<String> numbers = new ArrayList<>();
    private ArrayList<String> start = new ArrayList<>();
    private ArrayList<String> end = new ArrayList<>();
    private ArrayList<Integer> expire = new ArrayList<>();
    private ArrayList<String> price = new ArrayList<>();
    private ArrayList<Integer> type = new ArrayList<>();
    private ArrayList<Integer> id = new ArrayList<>();
    /**
     * A value of -1 matches no row, so nothing is chosen and the shared Constant fields are left
     * as they were.
     */
    private int clickPosition = -1;
    private boolean isClick = false;

    public DiscountAdapter(DiscountActivity context, ArrayList<String> numbers, ArrayList<String> start, ArrayList<String> end,
                           ArrayList<Integer> expire, ArrayList<String> price, ArrayList<Integer> type,
                           ArrayList<Integer> id) {
        this.context = context;
        // These clears empty only the adapter's initial lists. The assignments below then keep the
        // caller's lists themselves, so changes the caller makes later are seen here.
        this.numbers.clear();
        this.start.clear();
        this.end.clear();
        this.expire.clear();
        this.numbers = numbers;
        this.start = start;
        this.end = end;
        this.id = id;
        this.expire = expire;
        this.price = price;
        this.type = type;
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    public Object getItem(int position) {
        return numbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.discount_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.number.setText(numbers.get(position));

        if (clickPosition == position) {
            holder.pay.setBackgroundResource(R.mipmap.k_8btn_xuanze_h);
            // Publishes the chosen voucher for payment. If the list never binds this row, for
            // example because it is scrolled out of view, the fields keep their older values.
            Constant.DISCOUNT_PAY = true;
            Constant.PAYPRICE = price.get(position);
            Constant.YOUHUI_ID = id.get(position);
        } else {
            holder.pay.setBackgroundResource(R.mipmap.k_8btn_xuanze_n);
        }

        // An expire value of 0 selects the expired background; any other value, including a
        // negative one, gets the normal background.
        if (expire.get(position)==0){
            holder.bg.setBackgroundResource(R.mipmap.bg_hongbao_guoqi);
        }else {
            holder.bg.setBackgroundResource(R.mipmap.bg_hongbao);
        }
        // Each hyphen in both date strings is turned into a dot, and the two strings are then
        // joined by a hyphen after the validity label.
        holder.time.setText("有效期"+start.get(position).replace("-",".")+"-"+end.get(position).replace("-","."));
        holder.tv_simple.setVisibility(View.VISIBLE);
        holder.tv_price.setText(price.get(position));

        // For a price of "5" this reads 凭此红包可立减5元.
        holder.reduce_title.setText("凭此红包可立减"+price.get(position)+"元");

        return convertView;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    static class ViewHolder {
        private LinearLayout bg;//背景
        private TextView number;//名称
        private TextView time;//时间
        private ImageView pay;

        private TextView tv_simple;
        private TextView tv_price;
        private TextView reduce_title;

        public ViewHolder(View creditAmountLayout) {
            tv_simple = (TextView) creditAmountLayout.findViewById(R.id.tv_simple);
            tv_price = (TextView) creditAmountLayout.findViewById(R.id.tv_price);
            reduce_title = (TextView) creditAmountLayout.findViewById(R.id.reduce_title);

            bg = (LinearLayout) creditAmountLayout.findViewById(R.id.gift_bg);
            number = (TextView) creditAmountLayout.findViewById(R.id.gift_number);
            time = (TextView) creditAmountLayout.findViewById(R.id.gift_tip_tv);
            pay = (ImageView) creditAmountLayout.findViewById(R.id.discount_pay);
        }
    }
}
