/*
 * Holds the single text view of a RecyclerView row, looked up once by id when the holder is
 * created.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvimex.newhanzigong.R;

class MyViewHolder2 extends RecyclerView.ViewHolder {
    TextView textView;

    public MyViewHolder2(View itemview) {
        super(itemview);
        textView = itemview.findViewById(R.id.tv_recyclerviewadapter);
    }
}
