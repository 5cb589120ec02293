/*
 * Backs a numbered list of video lessons in one of two modes, chosen by which constructor is used.
 * Type 0 reads ShuFaTypeBean.DataBean.SflistBean entries from sflistBeen; any other type reads
 * WeekVideoBean.DataBean entries from sz_ids. getView numbers each row as a section and shows its
 * L_TITLE. The flag string and the window size decide whether the thumbnail shows and how large it
 * is. The row at index i is styled as the current video, with the play icon. setId moves that
 * index, and the list redraws only when its owner notifies it.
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
import com.dorvimex.newhanzigong.old_version.domain.ShuFaTypeBean;
import com.dorvimex.newhanzigong.old_version.domain.WeekVideoBean;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private Context mContext;

    private int i;// 当前被选中的视频位置
    private int window_width, window_height;
    /**
     * Page tag compared in getView. "pager1" and "pager5" hide the thumbnail, and "pager2" to
     * "pager4" get the small thumbnail size. It must not be null, because equals is called on it.
     */
    private String flag;
    /* 整个list中的视频对象*/
    private ArrayList<ShuFaTypeBean.DataBean.SflistBean> sflistBeen;
    private ArrayList<WeekVideoBean.DataBean> sz_ids;
    private int isPay;
    /**
     * Mode selector: 0 means the sflistBeen list is used. The first constructor leaves it at 0 and
     * the second sets it.
     */
    private int type = 0;

    /**
     * Constructor for the type 0 mode. sz_ids stays null, and no type 0 path reads it.
     */
    public VideoListAdapter(Context mContext, ArrayList<ShuFaTypeBean.DataBean.SflistBean> sflistBeen, int i, int window_width, int window_height,
                            String flag)
    {
        inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.sflistBeen = sflistBeen;
        this.i = i;
        this.window_width = window_width;
        this.window_height = window_height;
        this.flag = flag;

    }

    public void setIsPay(int isPay)
    {
    }

    /**
     * Constructor for the WeekVideoBean list. With a non-zero type, getCount and the titles read
     * sz_ids, so sz_ids must not be null here; getCount takes its size with no check.
     */
    public VideoListAdapter(Context mContext, ArrayList<WeekVideoBean.DataBean> sz_ids, int i, int window_width, int window_height,
                            String flag, int type)
    {
        inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.sz_ids = sz_ids;
        this.i = i;
        this.window_width = window_width;
        this.window_height = window_height;
        this.flag = flag;
        this.type = type;
    }

    @Override
    public int getCount()
    {
        // Type 0 tolerates a null list and reports zero rows. Other types read sz_ids directly.
        if (type == 0)
        {
            if (sflistBeen != null)
            {
                return sflistBeen.size();
            }
            return 0;
        } else
        {
            return sz_ids.size();
        }
    }

    @Override
    public Object getItem(int i)
    {
        return sflistBeen.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        ViewHolder holder = null;

        if (view == null)
        {
            // The row is inflated once, and its child views are cached in a ViewHolder kept as the
            // view's tag, so recycled rows skip the lookups.
            view = inflater.inflate(R.layout.videolist_item, null, false);
            holder = new ViewHolder();
            holder.videolist_item_RL = (RelativeLayout) view.findViewById(R.id.videolist_item_RL);
            holder.tvTitle = (TextView) view.findViewById(R.id.videolist_item_textview);
            holder.imageview = (ImageView) view.findViewById(R.id.videolist_item_imageview);
            holder.videolist_item_ll_pre = (LinearLayout) view.findViewById(R.id.videolist_item_ll_pre);
            holder.videolist_item_ll_nol = (LinearLayout) view.findViewById(R.id.videolist_item_ll_nol);
            holder.tvNumber = view.findViewById(R.id.tv_number);
            holder.tvNumberTitle = view.findViewById(R.id.tv_number_title);
            holder.tvText = (TextView) view.findViewById(R.id.videolist_item_button);
            holder.iconPlay = view.findViewById(R.id.iv_icon_play);
            holder.iconStop = view.findViewById(R.id.iv_icon_stop);
            holder.iconLook = view.findViewById(R.id.iv_icon_look);
            holder.ivLook = view.findViewById(R.id.iv_look);
            view.setTag(holder);
        } else
        {
            holder = (ViewHolder) view.getTag();
        }

        // Any flag other than "pager1" and "pager5" reads an image id from sflistBeen. With the
        // WeekVideoBean constructor, where sflistBeen is null, the flag must therefore be one of
        // those two.
        if (!flag.equals("pager1") && !flag.equals("pager5"))
        {
            holder.imageview.setImageResource(R.mipmap.default_error);
            // The entry's getImageid value is used as a drawable resource id, and it replaces the
            // default_error image set just before.
            holder.imageview.setImageResource(sflistBeen.get(i).getImageid());
        } else
        {
            holder.imageview.setVisibility(View.GONE);
        }

        if (isPay == 1 && i >= 3)
        {
            holder.videolist_item_ll_nol.setVisibility(View.GONE);
            holder.ivLook.setVisibility(View.VISIBLE);
            holder.videolist_item_RL.setEnabled(false);
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.ui_gray_white));
        }

        // Both branches show the split number and title pair and hide the combined tvTitle, which
        // is still filled in; they differ only in which list supplies L_TITLE. The section count
        // starts at 1, so row index 2 shows 第3节.
        if (type == 0)
        {
            holder.tvTitle.setVisibility(View.GONE);
            holder.tvNumber.setVisibility(View.VISIBLE);
            holder.tvNumberTitle.setVisibility(View.VISIBLE);

            holder.tvNumber.setText("第" + (i + 1) + "节");
            holder.tvNumberTitle.setText(sflistBeen.get(i).getL_TITLE());
            holder.tvTitle.setText("第" + (i + 1) + "节 : " + sflistBeen.get(i).getL_TITLE());

        } else
        {
            holder.tvTitle.setVisibility(View.GONE);
            holder.tvNumber.setVisibility(View.VISIBLE);
            holder.tvNumberTitle.setVisibility(View.VISIBLE);

            holder.tvNumber.setText("第" + (i + 1) + "节");
            holder.tvNumberTitle.setText(sz_ids.get(i).getL_TITLE());
            holder.tvTitle.setText("第" + (i + 1) + "节 : " + sz_ids.get(i).getL_TITLE());
        }


        // Sizes come from integer division of the window size passed in. With width 1080 and
        // height 1920, "pager2" to "pager4" get 320 by 240, and any other flag gets 360 by 640.
        if (flag.equals("pager2") || flag.equals("pager3") || flag.equals("pager4"))
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(window_height / 6, window_height / 8);
            holder.imageview.setLayoutParams(params);
        } else
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(window_width / 3, window_height / 3);
            holder.imageview.setLayoutParams(params);
        }

        // The current row gets the pressed background, blue texts, the play icon and the _pre
        // layout. Other rows get the normal background, deep grey texts, the stop icon and the
        // _nol layout, so a recycled view drops an earlier highlight.
        if (this.i == i)
        {
            holder.videolist_item_RL.setBackgroundResource(R.drawable.linearlayout_pre_videolist);
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.ui_blue));
            holder.tvNumber.setTextColor(mContext.getResources().getColor(R.color.ui_blue));
            holder.tvNumberTitle.setTextColor(mContext.getResources().getColor(R.color.ui_blue));
            holder.videolist_item_ll_pre.setVisibility(View.VISIBLE);
            holder.iconPlay.setVisibility(View.VISIBLE);
            holder.iconStop.setVisibility(View.GONE);
            holder.iconLook.setVisibility(View.GONE);
            holder.videolist_item_ll_nol.setVisibility(View.GONE);
        } else
        {
            holder.videolist_item_RL.setBackgroundResource(R.drawable.linearlayout_nor_videolist);
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.ui_deep_gray));
            holder.tvNumber.setTextColor(mContext.getResources().getColor(R.color.ui_deep_gray));
            holder.tvNumberTitle.setTextColor(mContext.getResources().getColor(R.color.ui_deep_gray));
            holder.videolist_item_ll_pre.setVisibility(View.GONE);

            holder.iconPlay.setVisibility(View.GONE);
            holder.iconStop.setVisibility(View.VISIBLE);
            holder.videolist_item_ll_nol.setVisibility(View.VISIBLE);
        }


        return view;
    }

    /**
     * Stores the current video index that getView compares against. The list shows the change only
     * after its owner notifies it.
     */
    public void setId(int i)
    {
        this.i = i;
    }

    /**
     * Cached child views of one row, stored as the row view's tag.
     */
    public class ViewHolder
    {
        public RelativeLayout videolist_item_RL;
        public ImageView imageview;
        public TextView tvTitle;
        public TextView tvNumber;
        public TextView tvNumberTitle;
        TextView tvText;

        public ImageView iconStop, iconPlay, iconLook;
        ImageView ivLook;
        public LinearLayout videolist_item_ll_pre, videolist_item_ll_nol;
    }
}
