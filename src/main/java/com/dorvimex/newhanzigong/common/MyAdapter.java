package com.dorvimex.newhanzigong.common;

import android.content.Context;

import com.hjq.base.BaseAdapter;

import java.util.List;

/**
 * Base of the app's list adapters: holds the list of items. Subclasses declare their holders as
 * inner classes extending BaseAdapter.ViewHolder (or BaseAdapter<?>.ViewHolder).
 */
public abstract class MyAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    /** The items; null until setData is called. */
    private List<T> mDataSet;

    public MyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    /**
     * Keeps the given list itself (not a copy) and redraws.
     */
    public void setData(List<T> data) {
        mDataSet = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataSet;
    }

    /**
     * Appends the items (next page); with no list yet the given one becomes the list.
     */
    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (mDataSet == null || mDataSet.isEmpty()) {
            setData(data);
        } else {
            int start = mDataSet.size();
            mDataSet.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    public T getItem(int position) {
        return mDataSet.get(position);
    }
}
