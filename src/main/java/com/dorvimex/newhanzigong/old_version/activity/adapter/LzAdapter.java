/*
 * RecyclerView version of the highlighted-character grid. A row is highlighted when its position
 * equals clickPosition or its item id equals sz_id. Taps flow from each row view to this adapter's
 * single onClick, which reads the position tag written during binding and forwards it to the
 * registered OnItemClickListener. Neither setter refreshes the list, so callers must notify after
 * changing the state.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.LZActivity;
import com.dorvimex.newhanzigong.old_version.domain.SZUrlBean;
import com.dorvimex.newhanzigong.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class LzAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private static final String TAG = "LzAdapter";

    private Context mContext;
    private List<SZUrlBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Both clickPosition and sz_id default to 0, so before any setter runs, position 0 and any
     * item whose id is 0 are highlighted.
     */
    private int clickPosition;
    private LzAdapter.OnItemClickListener mOnItemClickListener = null;
    private int sz_id;

    public LzAdapter(LZActivity context, List<SZUrlBean.DataBean.ListBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, taps are ignored. The tag is the adapter position from the
        // latest bind, so it stays correct after the view is recycled.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(LzAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Marks an item by its data id instead of its position, so the highlight follows the item even
     * when its position is not known.
     */
    public void setState(int id) {
        sz_id = id;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lz_grid, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // One listener object, this adapter, serves every row. The row is told apart by its tag,
        // not by which listener fired.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder_n, int position) {
        ViewHolder holder = (ViewHolder) holder_n;

        int id = list.get(position).getId();
        // The two conditions combine with OR, so two rows can be lit at once: one picked by
        // position and one matched by id.
        if (clickPosition == position || sz_id == id) {
            Log.d(TAG, "onBindViewHolder: 1");
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(R.mipmap.bg_xuanzhong_zi);
            holder.tvLz.setTextColor(Color.parseColor("#ff6b76"));
        } else {
            Log.d(TAG, "onBindViewHolder: 2");
            holder.icon.setVisibility(View.INVISIBLE);
            holder.tvLz.setTextColor(mContext.getResources().getColor(R.color.ui_black));
        }

        holder.tvLz.setText(list.get(position).getKW_SZ());
        FontUtils.setTypeFace(mContext, holder.tvLz);

        // Written on every bind so that onClick always reads the position the view currently
        // shows.
        holder.itemView.setTag(position);

    }

    //设置点击的position
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLz;
        ImageView icon;

        public ViewHolder(View convertView) {
            super(convertView);

            tvLz = (TextView) convertView.findViewById(R.id.lz_sz);
            icon = (ImageView) convertView.findViewById(R.id.lz_bg);
        }
    }

    /**
     * 点击RecyclerView 条目回调监听接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
