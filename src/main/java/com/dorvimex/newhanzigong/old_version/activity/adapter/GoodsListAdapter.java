/*
 * Shows purchasable goods as RecyclerView rows with a price, tips, a name and a cover image, and
 * outlines the rows flagged as chosen. Both the constructor and setData mark every recommended
 * item as chosen, writing that flag into the caller's beans, and nothing in this class clears it.
 * A row tap is passed to the OnItemClickListener with the row index. Nothing in this class changes
 * the chosen flag on a tap, and getData hands back the same list, not a copy.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.model.GoodsListBean;

import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ViewHolder> {
    private List<GoodsListBean.DataBean.GoodsBean> mList;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void itemClick(int position);
    }

    public GoodsListAdapter(List<GoodsListBean.DataBean.GoodsBean> mList, OnItemClickListener mListener) {
        this.mList = mList;
        this.mListener = mListener;


        // An item counts as recommended only when getIs_recommend returns exactly 1; any other
        // value leaves its chosen flag as it was.
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < this.mList.size(); i++) {
                if (this.mList.get(i).getIs_recommend() == 1) {
                    this.mList.get(i).setChoose(true);
                }
            }
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The background is set in both branches so that a recycled holder does not keep the
        // outline of the row it showed before.
        if (mList.get(position).isChoose()) {
            holder.re_view.setBackground(ContextCompat.getDrawable(holder.re_view.getContext(), R.drawable.order_pay_choose_bg));
        } else {
            holder.re_view.setBackground(ContextCompat.getDrawable(holder.re_view.getContext(), R.drawable.order_pay_un_choose_bg));
        }
        if (mList.get(position).getIs_recommend() == 1) {
            holder.tv_recommend.setVisibility(View.VISIBLE);
        } else {
            holder.tv_recommend.setVisibility(View.GONE);
        }
        holder.tv_money.setText("¥ " + mList.get(position).getPrice());
        // Concatenating with "" turns a null value into the text "null" instead of throwing.
        holder.tv_des.setText("" + mList.get(position).getOpen_tips());
        holder.tv_timer_des.setText("" + mList.get(position).getName());

        holder.re_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    // position is the index captured when this row was bound. If rows move without
                    // a rebind, the listener receives that stale index.
                    mListener.itemClick(position);
                }
            }
        });


        // A null image value becomes the string "null" here, and Glide is asked to load it like
        // any other path.
        Glide.with(holder.img_cover.getContext()).load(""+mList.get(position).getImg()).into(holder.img_cover);
    }

    @Override
    public int getItemCount() {
        // A null list reports no rows, so onBindViewHolder, which reads mList without a null
        // check, is never called for it.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    /**
     * A null or empty list clears the rows.
     */
    public void setData(List<GoodsListBean.DataBean.GoodsBean> list) {
        this.mList = list;

        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < this.mList.size(); i++) {
                if (this.mList.get(i).getIs_recommend() == 1) {
                    this.mList.get(i).setChoose(true);
                }
            }

        }
        notifyDataSetChanged();

    }

    public List<GoodsListBean.DataBean.GoodsBean> getData() {
        return mList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_money;
        TextView tv_recommend;
        TextView tv_des;
        TextView tv_timer_des;
        RelativeLayout re_view;
        ImageView img_cover;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_recommend = (TextView) itemView.findViewById(R.id.tv_recommend);
            tv_des = (TextView) itemView.findViewById(R.id.tv_des);
            tv_timer_des = (TextView) itemView.findViewById(R.id.tv_timer_des);
            re_view = (RelativeLayout) itemView.findViewById(R.id.re_view);
            img_cover = (ImageView) itemView.findViewById(R.id.img_cover);
        }
    }
}
