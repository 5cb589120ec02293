/*
 * Feeds a ListView-style widget with ShuFaBean.SZ_arr video entries, one row per entry showing its
 * title. The field i holds the highlighted position. getView gives that row the pressed
 * background, a blue title, the icon_shi_h image and the _pre layout; every other row gets the
 * normal look. The owner moves the highlight with setId and must then have the list redraw,
 * because setId does not notify it.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.domain.ShuFaBean;

import java.util.ArrayList;

public class VideoList2Adapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Position of the highlighted row, compared with the index getView receives. A value outside 0
     * to count minus 1 leaves no row highlighted.
     */
    private int i;
    private int window_width, window_heigth;
    /* 整个list中的视频对象*/
    private ArrayList<ShuFaBean.SZ_arr> sz_arr;
    private Context mContext;

    public VideoList2Adapter(Context mContext, ArrayList<ShuFaBean.SZ_arr> sz_arr, int i, int window_width, int window_height) {
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.sz_arr = sz_arr;
        this.window_width = window_width;
        this.window_heigth = window_height;
        this.i = i;
    }

    @Override
    public int getCount() {
        // A null list yields an empty list instead of an exception.
        if (sz_arr != null) {
            return sz_arr.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return sz_arr.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // A new row is inflated once, and its child views are cached in a ViewHolder stored as
            // the view's tag. A recycled view skips the findViewById calls and reads the holder
            // back from the tag.
            view = inflater.inflate(R.layout.videolist2_item, null, false);
            holder = new ViewHolder();
            holder.videolist_item_RL = (RelativeLayout) view.findViewById(R.id.videolist2_item_RL);
            holder.imageview = (ImageView) view.findViewById(R.id.videolist2_item_imageview);
            holder.tvTitle = (TextView) view.findViewById(R.id.videolist2_item_textview);
            holder.videolist_item_ll_pre = (LinearLayout) view.findViewById(R.id.videolist2_item_ll_pre);
            holder.videolist_item_ll_nol = (LinearLayout) view.findViewById(R.id.videolist2_item_ll_nol);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvTitle.setText(sz_arr.get(i).getL_TITLE());
        // Both branches set the same five properties, background, image, title colour and both
        // layouts' visibility. This is needed because a recycled view may still carry the
        // highlighted look from an earlier row.
        if (this.i == i) {
            holder.videolist_item_RL.setBackgroundResource(R.drawable.linearlayout_pre_videolist);
            holder.imageview.setImageResource(R.mipmap.icon_shi_h);
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.ui_blue));
            holder.videolist_item_ll_pre.setVisibility(View.VISIBLE);
            holder.videolist_item_ll_nol.setVisibility(View.GONE);
        } else {
            holder.videolist_item_RL.setBackgroundResource(R.drawable.linearlayout_nor_videolist);
            holder.imageview.setImageResource(R.mipmap.icon_shi_n);
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.ui_black));
            holder.videolist_item_ll_pre.setVisibility(View.GONE);
            holder.videolist_item_ll_nol.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Only stores the new position. The highlight moves on screen only after the list redraws, for
     * example after notifyDataSetChanged.
     */
    public void setId(int i) {
        this.i = i;
    }

    /**
     * Holds one row's child views so that getView need not search the layout again when the row is
     * reused.
     */
    public class ViewHolder {
        public RelativeLayout videolist_item_RL;
        public ImageView imageview;
        public TextView tvTitle;
        public LinearLayout videolist_item_ll_pre, videolist_item_ll_nol;
    }
}
