/*
 * Looks up the row's text view once when the holder is built, so binding code can set text without
 * a new findViewById on each bind.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvimex.newhanzigong.R;

/**
 * Holder for a recycleview_item row: one text view, tv_recyclerviewadapter.
 */
class MyViewHolder extends RecyclerView.ViewHolder {
    TextView textView;

    public MyViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tv_recyclerviewadapter);
    }
}
