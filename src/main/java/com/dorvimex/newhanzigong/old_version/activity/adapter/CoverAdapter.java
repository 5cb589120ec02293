/*
 * Feeds a ListView with plain text rows built from a list of strings, one row per string, tinted
 * by a list kind fixed at construction and with one highlighted row. The caller picks the
 * highlighted row with setClickPosition and must then ask the list to redraw, because that setter
 * does not notify; getView reads the stored position on each bind.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;

import java.util.ArrayList;
import java.util.List;

public class CoverAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until
     * setClickPosition is called.
     */
    private int clickPosition;
    /**
     * VERSION and GRADE are the two values of type that pick a background; any other value leaves
     * the background as a recycled view had it.
     */
    private int VERSION = 0;
    private int GRADE = 1;
    private int type;

    public CoverAdapter(Context context, List versions, int type) {
        this.context = context;
        arrayList.clear();
        // The strings are copied into this adapter's own list, so later changes to the caller's
        // list do not show up here.
        arrayList.addAll(versions);
        this.notifyDataSetChanged();
        this.type = type;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lv_item2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(arrayList.get(position));
        if (type == GRADE) {
            holder.textView.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else if (type == VERSION) {
            holder.textView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // This runs after the type background so that the highlight colour replaces it. The text
        // colour is set in both branches because a recycled row may still carry the white text of
        // an earlier highlight.
        if (position == clickPosition) {
            holder.textView.setBackgroundColor(Color.parseColor("#24AFFF"));
            holder.textView.setTextColor(context.getResources().getColor(R.color.ui_white));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.ui_black));
        }
        return convertView;
    }

    class ViewHolder {
        private TextView textView;

        public ViewHolder(View convertView) {
            textView = convertView.findViewById(R.id.ll_cover);
        }
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

}
