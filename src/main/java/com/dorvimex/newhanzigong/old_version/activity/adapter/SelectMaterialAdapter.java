/*
 * Lists material names in a ListView, with a tick icon on the single selected row, and hands the
 * chosen name back to SelectMaterialActivity. Selection is one index: selectItem stores it,
 * getView compares each position with it, and getMaterial returns the string at it.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.SelectMaterialActivity;

import java.util.ArrayList;

public class SelectMaterialAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> stringsList = new ArrayList<>();
    /**
     * Defaults to 0, so the first row is ticked before any selectItem call; getMaterial throws
     * IndexOutOfBoundsException on an empty list.
     */
    private int selectPosition;

    //传进来集合数据
    public SelectMaterialAdapter(SelectMaterialActivity context, ArrayList<String> strings) {
        this.mContext = context;
        this.stringsList = strings;
        //table有第一次刷新数据，往后只有进行操作时刷新数据
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stringsList.size();
    }

    @Override
    public Object getItem(int position) {
        return stringsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectMaterialViewHolder selectMaterialViewHolder;
        // Rows are recycled: a view is inflated only when none is offered, and its holder travels
        // with it through setTag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.material_item, null);
            selectMaterialViewHolder = new SelectMaterialViewHolder(convertView);
            convertView.setTag(selectMaterialViewHolder);
        }else{
            selectMaterialViewHolder = (SelectMaterialViewHolder)(convertView.getTag());
        }

        selectMaterialViewHolder.material.setText(stringsList.get(position));
        // Both branches set the icon, so a recycled row never keeps the tick from its earlier
        // position.
        if(selectPosition == position){
            selectMaterialViewHolder.icon.setImageResource(R.mipmap.btn_tick_h);
        }else{
            selectMaterialViewHolder.icon.setImageResource(R.mipmap.icon_xuanze_n);
        }

        return convertView;
    }

    public String getMaterial(){
        return stringsList.get(selectPosition);
    }

    static class SelectMaterialViewHolder{
        private TextView material;
        private ImageView icon;
        private SelectMaterialViewHolder(View view){
            material = view.findViewById(R.id.material_tv);
            icon = view.findViewById(R.id.material_icon);
        }
    }

    /**
     * Only stores the index; the ticks on screen change after the list redraws, for example after
     * notifyDataSetChanged.
     */
    public void selectItem(int position){
        selectPosition = position;
    }
}
