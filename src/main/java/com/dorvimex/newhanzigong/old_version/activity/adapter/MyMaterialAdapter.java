/*
 * Lists material names in a ListView-style adapter and marks one selected row with a tick icon,
 * keeping a parallel list of material ids. The caller passes the tapped position to selectItem and
 * then reads the chosen name and id with getMaterial and getMaterialId; until then position 0
 * counts as selected.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;

import java.util.ArrayList;
import java.util.List;

public class MyMaterialAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> stringList = new ArrayList<>();
    private List<Integer> material_ids = new ArrayList<>();
    private int clickPosition;

    public MyMaterialAdapter(Context context, List<String> stringList, List<Integer> material_ids) {
        mContext = context;
        this.stringList.clear();
        // The passed lists are kept as given; both need the same order and length so an index in
        // one matches the other.
        this.stringList = stringList;
        this.material_ids.clear();
        this.material_ids = material_ids;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {// 指定view的数量
        return stringList.size();
    }

    @Override
    public Object getItem(int position) {// 指定数据
        return stringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MaterialViewHolder holder;
        // A row view is inflated only when none is offered for reuse, and its holder goes into the
        // tag so reused rows skip the view lookups.
        if (convertView == null){
            convertView = View.inflate(mContext,R.layout.material_item,null);
            holder = new MaterialViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (MaterialViewHolder) convertView.getTag();
        }
        holder.material.setText(stringList.get(position));
        // Only the row at clickPosition shows the tick; every other row shows the unselected icon.
        if (position == clickPosition){
            holder.icon.setImageResource(R.mipmap.btn_tick_h);
        }else {
            holder.icon.setImageResource(R.mipmap.icon_xuanze_n);
        }
        return convertView;
    }

    static class MaterialViewHolder {
        private TextView material;
        private ImageView icon;

        private MaterialViewHolder(View itemView) {
            material = (TextView) itemView.findViewById(R.id.material_tv);
            icon = (ImageView) itemView.findViewById(R.id.material_icon);
        }
    }

    /**
     * Only records the index; the ticks change when the list next redraws its rows, for example
     * after notifyDataSetChanged.
     */
    public void selectItem(int position) {
        clickPosition = position;
    }

    public int getMaterialId() {
        return material_ids.get(clickPosition);
    }

    public String getMaterial() {
        return stringList.get(clickPosition);
    }

}
