/*
 * Fills a ListView with one text row per SZUrlBean ListBean, showing its getKW_SZ value in the
 * btn_style view of item_style. Rows are recycled through a holder kept in the view's tag. The
 * constructor takes the caller's ArrayList and keeps it unchanged, so the count and the rows
 * follow that list whenever the list view refreshes.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.SynchroVideoPlay;
import com.dorvimex.newhanzigong.old_version.domain.SZUrlBean;

import java.util.ArrayList;
import java.util.List;

//切换字体
public class SwitchStyleAdapter2 extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list, read live by getCount, getItem and getView.
     */
    private List<SZUrlBean.DataBean.ListBean> mData;

    private static final String TAG = "SwitchStyleAdapter";

    //对传进来的上下文赋值
    public SwitchStyleAdapter2(SynchroVideoPlay context, ArrayList<SZUrlBean.DataBean.ListBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    //获取当前视图
    public View getView(int position, View convertView, ViewGroup parent) {

        // Because a recycled view already carries its holder, findViewById runs only once for each
        // inflated row.
        StyleHolder holder;
        //判断是否是第一次刷新视图，是否需要重新加载
        if (convertView == null) {
            //第一次访问，重新加载
            convertView = View.inflate(mContext, R.layout.item_style, null);
            holder = new StyleHolder(convertView);
            //通过setTag将StyleHolder对象存储在view中
            convertView.setTag(holder);
            //不是第一次，不用重新加载
        } else {
            //通过getTag将StyleHolder对象取出
            holder = (StyleHolder) convertView.getTag();
        }
        // Setting the text on every call overwrites whatever a recycled row showed before.
        holder.mBtnStyle.setText(mData.get(position).getKW_SZ());
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted or removed.
        return position;
    }

    /**
     * Used only as a field container stored in a view tag; no RecyclerView manages it here.
     */
    static class StyleHolder extends RecyclerView.ViewHolder {
        private TextView mBtnStyle;

        public StyleHolder(View view) {
            super(view);
            mBtnStyle = view.findViewById(R.id.btn_style);
        }
    }
}
