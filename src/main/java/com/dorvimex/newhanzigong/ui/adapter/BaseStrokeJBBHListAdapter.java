/*
 * Shows a list of plain strings, each as a name over a background image, with the first row given
 * its own background.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;

public final class BaseStrokeJBBHListAdapter extends MyAdapter<String> {

    public BaseStrokeJBBHListAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public BaseStrokeJBBHListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseStrokeJBBHListAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        TextView tv_name;
        ImageView img_bg;

        private ViewHolder() {
            super(R.layout.bgxl_item_layout);
            tv_name = (TextView) findViewById(R.id.tv_name);
            img_bg = findViewById(R.id.img_bg);
        }

        @Override
        public void onBindView(int position) {
            tv_name.setText(""+getItem(position));
            // Row 0 gets the jbbh_bg drawable and every later row gets fhbh_bg. Setting the image
            // in both branches keeps a recycled holder from showing the drawable of the row it
            // held before.
            if (position == 0) {
                img_bg.setImageResource(R.drawable.jbbh_bg);
            } else {
                img_bg.setImageResource(R.drawable.fhbh_bg);
            }
        }
    }
}
