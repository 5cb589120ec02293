/*
 * Grid adapter for ListBean items that shows each item's KW_SZ text and highlights the single
 * position held in clickPosition. It highlights with a background image and a pink text colour.
 * Callers move the highlight with setClickPosition, but must then call notifyDataSetChanged
 * themselves, because the setter does not redraw.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.domain.SZUrlBean;
import com.dorvimex.newhanzigong.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class LZ_GridAdapter extends BaseAdapter {
    /**
     * Defaults to 0, so the first cell is highlighted until another position is set.
     */
    private int clickPosition;
    private Context context;
    private List<SZUrlBean.DataBean.ListBean> list = new ArrayList<>();

    public LZ_GridAdapter(Context context, List<SZUrlBean.DataBean.ListBean> list) {
        this.context = context;
        this.list.clear();
        // Keeps the caller's list object, so outside changes to it need a notify call to be shown.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SZUrlBean.DataBean.ListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LzViewHolder LzViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_lz_grid, null);
            LzViewHolder = new LzViewHolder(convertView);
            convertView.setTag(LzViewHolder);
        } else {
            LzViewHolder = (LzViewHolder) convertView.getTag();
        }

        // Both branches set visibility and colour because convertView may come from a row that was
        // highlighted before. Skipping the else branch would leave stale highlights on recycled
        // cells.
        if (clickPosition == position) {
            LzViewHolder.bg.setVisibility(View.VISIBLE);
            LzViewHolder.bg.setBackgroundResource(R.mipmap.bg_xuanzhong_zi);
            LzViewHolder.zi.setTextColor(Color.parseColor("#ff6b76"));
        } else {
            LzViewHolder.bg.setVisibility(View.INVISIBLE);
            // Resources.getColor(int) without a theme is used, so the colour comes straight from
            // the resource.
            LzViewHolder.zi.setTextColor(context.getResources().getColor(R.color.ui_black));
        }

        LzViewHolder.zi.setText(list.get(position).getKW_SZ());
        FontUtils.setTypeFace(context, LzViewHolder.zi);

        return convertView;
    }

    class LzViewHolder {
        private TextView zi;
        private ImageView bg;

        public LzViewHolder(View convertView) {
            zi = (TextView) convertView.findViewById(R.id.lz_sz);
            bg = (ImageView) convertView.findViewById(R.id.lz_bg);
        }
    }
}
