/*
 * Fills a ListView-style widget with one text row per string, inflating yuxi_item. It reuses
 * recycled rows through a tag-stored holder, so findViewById runs only once per row view.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;

import java.util.ArrayList;

public class KewenAdapter extends BaseAdapter {
    private static final String TAG = "KewenAdapter";
    private Context mContext;
    private ArrayList<String> kwData = new ArrayList<>();

    public KewenAdapter(Context context, ArrayList<String> data) {
        kwData.clear();
        mContext = context;
        // The caller's list is kept by reference, and getCount logs its size each time the widget
        // asks.
        kwData = data;
    }

    @Override
    public int getCount() {
        Log.d(TAG, "getCount: " + kwData.size());
        return kwData.size();
    }

    @Override
    public Object getItem(int position) {
        return kwData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder is stored in the tag. Otherwise the holder is read back from the tag.
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.yuxi_item,null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.tvKewen.setText(kwData.get(position));


        return convertView;
    }

    static class ViewHolder {
        TextView tvKewen;

        public ViewHolder(View mView) {
            tvKewen = (TextView) mView.findViewById(R.id.tv_kewen);
        }
    }
}
