/*
 * Lists pairs of strings side by side and marks each pair with one icon when the two match and
 * another when they differ. The row count and the items come from kwSz, and szData is read at the
 * same index, so szData must be at least as long as kwSz.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;

import java.util.ArrayList;

public class FractionAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> szData;
    private ArrayList<String> kwSz;

    public FractionAdapter(Context context, ArrayList<String> kwSz, ArrayList<String> szData) {
        this.mContext = context;
        this.kwSz = kwSz;
        this.szData = szData;
    }

    @Override
    public int getCount() {
        // Logs the row count under the "vivi" tag each time the list asks for it.
        Log.d("vivi", "getCount: " + kwSz.size());
        return kwSz.size();
    }

    @Override
    public Object getItem(int position) {
        return kwSz.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.fraction_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        Log.d("vivi", "getView: " + szData.size());

        holder.tv_sz.setText(szData.get(position));
        holder.tv_kwSz.setText(kwSz.get(position));

        // The comparison uses String.equals, so it is sensitive to case and whitespace. A null
        // entry in kwSz throws here, while a null in szData just counts as a mismatch.
        if (kwSz.get(position).equals(szData.get(position))){
            holder.icon.setImageResource(R.mipmap.k_2icon_duihao);
        }else {
            holder.icon.setImageResource(R.mipmap.k_2icon_xx);
        }

        return convertView;
    }

    static class ViewHolder {
        LinearLayout ll_fraction;
        TextView tv_sz;
        TextView tv_kwSz;
        ImageView icon;

        public ViewHolder(View convertView) {
            ll_fraction = (LinearLayout) convertView.findViewById(R.id.ll_fraction);
            tv_sz = (TextView) convertView.findViewById(R.id.tv_sz);
            tv_kwSz = (TextView) convertView.findViewById(R.id.tv_kwsz);
            icon =(ImageView)convertView.findViewById(R.id.icon);
        }
    }

}
