/*
 * Shows a read-only list of gift vouchers from parallel lists indexed by row, using the same row
 * fields as the discount list but with no selection. The row count comes from numbers, so each
 * list read in getView must be at least that long. The id and type lists are kept but not read
 * here.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;

import java.util.ArrayList;

public class GiftAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> numbers = new ArrayList<>();
    private ArrayList<String> start = new ArrayList<>();
    private ArrayList<String> end = new ArrayList<>();
    private ArrayList<Integer> expire = new ArrayList<>();
    private ArrayList<String> price = new ArrayList<>();
    private ArrayList<Integer> id = new ArrayList<>();
    private ArrayList<Integer> type = new ArrayList<>();

    /**
     * The constructor takes id before price, unlike DiscountAdapter, so callers must not swap
     * these two lists.
     */
    public GiftAdapter(Context context, ArrayList<String> numbers, ArrayList<String> start, ArrayList<String> end, ArrayList<Integer> expire, ArrayList<Integer> id, ArrayList<String> price, ArrayList<Integer> type) {
        this.context = context;
        // These clears act on the adapter's initial empty lists. The assignments then keep the
        // caller's own lists, so later changes there show up here once the list is redrawn.
        this.numbers.clear();
        this.start.clear();
        this.end.clear();
        this.expire.clear();
        this.numbers = numbers;
        this.start = start;
        this.end = end;
        this.expire = expire;
        this.price = price;
        this.id = id;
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
        GiftViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gift, null);
            holder = new GiftViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (GiftViewHolder) convertView.getTag();
        }
        holder.number.setText(numbers.get(position));

        // An expire value of 0 gives the expired background; any other value gives the normal one.
        if (expire.get(position)==0){
            holder.bg.setBackgroundResource(R.mipmap.bg_hongbao_guoqi);
        }else {
            holder.bg.setBackgroundResource(R.mipmap.bg_hongbao);
        }
        // Each hyphen in the start and end strings becomes a dot before the two are joined with a
        // hyphen.
        holder.time.setText("有效期"+start.get(position).replace("-",".")+"-"+end.get(position).replace("-","."));
        // tv_simple is set visible on every bind, whatever state the inflated layout or a recycled
        // row left it in.
        holder.tv_simple.setVisibility(View.VISIBLE);
        holder.tv_price.setText(price.get(position));
        holder.reduce_title.setText("凭此红包可立减"+price.get(position)+"元");

        return convertView;
    }

    class GiftViewHolder {
        private LinearLayout bg;//背景
        private TextView number;//名称
        private TextView tv_simple;
        private TextView tv_price;
        private TextView reduce_title;
        private TextView time;//时间

        public GiftViewHolder(View convertView) {
            tv_simple = (TextView) convertView.findViewById(R.id.tv_simple);
            tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            reduce_title = (TextView) convertView.findViewById(R.id.reduce_title);

            bg = (LinearLayout) convertView.findViewById(R.id.gift_bg);
            number = (TextView) convertView.findViewById(R.id.gift_number);
            time = (TextView) convertView.findViewById(R.id.gift_tip_tv);
        }
    }
}
