/*
 * Grid adapter that shows one image per path in the given list, center-cropped by Glide into each
 * recycled cell's icon; the count and the items come straight from that list.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorvimex.newhanzigong.R;

import java.util.ArrayList;

public class CK_gride_icon_Adapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> lz_paths = new ArrayList<>();

    public CK_gride_icon_Adapter(Context context, ArrayList<String> lz_paths) {
        this.context = context;
        this.lz_paths.clear();
        // The field now refers to the caller's list itself, so changes the caller later makes to
        // it show up here once notifyDataSetChanged runs.
        this.lz_paths = lz_paths;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return lz_paths.size();
    }

    @Override
    public String getItem(int position) {
        return lz_paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CKViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_chakan2, null);
            holder = new CKViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CKViewHolder) convertView.getTag();
        }
        // Loading runs on every bind, recycled views included, so a reused cell's image is
        // replaced by the path at its new position.
        Glide.with(context).load(lz_paths.get(position)).centerCrop().into(holder.chakan_icon);
        return convertView;
    }

    class CKViewHolder {
        private ImageView chakan_icon;

        public CKViewHolder(View view) {
            chakan_icon = view.findViewById(R.id.chakan_icon);
        }
    }
}
