/*
 * Grid adapter that always shows 48 cells, each inflated from the same item layout with no
 * per-position data; views are recycled through a holder kept in the view's tag.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvimex.newhanzigong.R;

import java.util.Objects;

public class CK_gride_Adapter extends BaseAdapter {
    private Context context;

    public CK_gride_Adapter( Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        // The cell count is a constant and does not depend on any data, so every grid using this
        // adapter shows 48 cells.
        return 48;
    }

    @Override
    public Objects getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CKViewHolder holder = null;
        // A fresh view is inflated only when the grid has none to recycle; otherwise the holder
        // cached in its tag is reused.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_chakan,null);
            holder = new CKViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (CKViewHolder) convertView.getTag();
        }

        return convertView;
    }

    class CKViewHolder{
        private ImageView chakan_gv_bg;

        public CKViewHolder(View view) {
            chakan_gv_bg =  view.findViewById(R.id.chakan_gv_bg);
        }
    }
}
