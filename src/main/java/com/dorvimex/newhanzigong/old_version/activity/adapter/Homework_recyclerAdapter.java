/*
 * Shows homework pictures as a three-column grid of square Glide-loaded thumbnails and opens
 * DeletePicActivity when one is tapped. The mode in type picks the layout and the extras. In mode
 * -1 (the short constructor) the screen is started for a result through a HomeworkPicActivity, so
 * the context must be one. In mode 1 it also passes the id and fid lists and starts normally.
 * isEnd is read when a tap happens, so setEnd takes effect on the next tap without rebinding.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.DeletePicActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.ui.activity.HomeworkPicActivity;
import com.dorvimex.newhanzigong.utils.DisplayUtil;

import java.util.ArrayList;

public class Homework_recyclerAdapter extends RecyclerView.Adapter<Homework_recyclerAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<String> icon_urls = new ArrayList<>();
    private ArrayList<Integer> ids = new ArrayList<>();
    private ArrayList<Integer> fids = new ArrayList<>();
    /**
     * Layout mode: -1 by default and from the two-argument constructor, otherwise whatever the
     * caller passes. Only -1 and 1 are handled in onBindViewHolder.
     */
    private int type = -1;
    private boolean isEnd = false;
    private String work_id;
    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public Homework_recyclerAdapter(Context mContext, ArrayList<String> icons){
        this.mContext = mContext;
        icon_urls.clear();
        // The adapter keeps the caller's list object rather than a copy, so later changes to it
        // show up after a notify call.
        this.icon_urls = icons;
        this.notifyDataSetChanged();
    }

    /**
     * ids and fids are expected to line up index by index with icons, since all three are sent
     * together to DeletePicActivity.
     */
    public Homework_recyclerAdapter(Context mContext, ArrayList<String> icons, ArrayList<Integer> ids, ArrayList<Integer> fids, int type, String work_id){
        this.mContext = mContext;
        icon_urls.clear();
        this.icon_urls = icons;
        this.ids.clear();
        this.ids = ids;
        this.fids.clear();
        this.fids = fids;
        this.type = type;
        this.work_id = work_id;
        this.notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        public ImageView icon;
        public FrameLayout fl;
        public MyViewHolder(View view){
            super(view);
            icon = (ImageView) view.findViewById(R.id.recycleview_icon);
            fl = (FrameLayout) view.findViewById(R.id.recycleview_fl);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(mContext).inflate(R.layout.homework_recyclerviewitem,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        view.setTag(holder);
        return holder;
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position){
        if (type == -1){
            // Cell side is the screen width minus 52 dp, split three ways. For example, with a
            // 1080 px screen and dip2px giving 156, each cell is (1080 - 156) / 3 = 308 px.
            int pic_w = (Constant.SCREEN_WIDTH - DisplayUtil.dip2px(mContext,52))/3;
            FrameLayout.LayoutParams fl_params = new FrameLayout.LayoutParams(pic_w,pic_w);
            // The column comes from position % 3. The outer columns get a margin only toward the
            // middle and the middle column gets one on both sides, so each gap between cells is 26
            // px, the same as bottomMargin.
            if (position%3 == 0){
                fl_params.rightMargin = 13;
            }else if (position%3 == 1){
                fl_params.rightMargin = 13;
                fl_params.leftMargin = 13;
            }else if (position%3 == 2) {
                fl_params.leftMargin = 13;
            }
            fl_params.bottomMargin = 26;
            holder.fl.setLayoutParams(fl_params);
            Glide.with(mContext)
                    .load(icon_urls.get(position))
                    .into(holder.icon);

            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the bind-time index captured by this listener. It is handed to
                    // the next screen through the shared Constant.Count rather than as an extra.
                    Constant.Count = position;
                    Intent intent = new Intent();
                    intent.setClass(mContext, DeletePicActivity.class);
                    intent.putStringArrayListExtra("icon_url", icon_urls);
                    intent.putExtra("icon_type","pic");
                    intent.putExtra("save_work_id_key",work_id);
                    intent.putExtra("work_end_key",isEnd);
                    ((HomeworkPicActivity)mContext).startActivityForResult(intent, 1365);
                }
            });

        }else if (type == 1){
            // Same grid as mode -1 but with 60 dp subtracted, and 5 px side margins that make 10
            // px gaps, equal to bottomMargin.
            int pic_w = (Constant.SCREEN_WIDTH - DisplayUtil.dip2px(mContext,60))/3;
            FrameLayout.LayoutParams fl_params = new FrameLayout.LayoutParams(pic_w,pic_w);
            if (position%3 == 0){
                fl_params.rightMargin = 5;
            }else if (position%3 == 1){
                fl_params.rightMargin = 5;
                fl_params.leftMargin = 5;
            }else if (position%3 == 2) {
                fl_params.leftMargin = 5;
            }
            fl_params.bottomMargin = 10;
            holder.fl.setLayoutParams(fl_params);
            Glide.with(mContext)
                    .load(icon_urls.get(position))
                    .into(holder.icon);

            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.Count = position;
                    Intent intent = new Intent();
                    intent.setClass(mContext, DeletePicActivity.class);
                    intent.putStringArrayListExtra("icon_url",icon_urls);
                    intent.putIntegerArrayListExtra("id",ids);
                    intent.putIntegerArrayListExtra("fid",fids);
                    intent.putExtra("icon_type","work");
                    intent.putExtra("work_end_key",isEnd);
                    intent.putExtra("save_work_id_key",work_id);
                    // Started without a result, so nothing here hears back after deletions in that
                    // screen.
                    mContext.startActivity(intent);
                }
            });

        }
    }
    @Override
    public int getItemCount(){
        return icon_urls.size();
    }
}
