/*
 * Shows the overall ranking from fourth place down in a RecyclerView, leaving out the first three
 * entries of the list. Each row shows rank, nickname and points, and tapping it opens the reading
 * detail screen for that entry's aid.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.RankingActivity;
import com.dorvimex.newhanzigong.old_version.activity.ReadDetailActivity;
import com.dorvimex.newhanzigong.old_version.domain.RankBean;

import java.util.List;

/**
 * 整体排行榜适配器
 */
public class RankingAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RankingAdapter";
    private Context mContext;
    private List<RankBean.DataBean.ListBean> mList;
    private String mLrcContent;

    public RankingAdapter(RankingActivity c, List<RankBean.DataBean.ListBean> list, String lrc) {
        this.mContext = c;
        this.mList = list;
        this.mLrcContent = lrc;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ranking,viewGroup,false);
        return new RankingHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        RankingHolder holder = (RankingHolder) viewHolder;
        holder.setData(i,mList,mLrcContent,mContext);
    }
    @Override
    public int getItemCount() {
        // The first three entries are not shown here, so the list needs at least three; ten
        // entries give seven rows.
        return mList.size()-3;
    }

    static class RankingHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTop;
        private final TextView mTvName;
        private final TextView mTvFraction;
        private final RelativeLayout mLlRanking;

        public RankingHolder(@NonNull View itemView) {
            super(itemView);
            mTvTop = (TextView) itemView.findViewById(R.id.tv_top);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvFraction = (TextView) itemView.findViewById(R.id.tv_fraction);
            mLlRanking = (RelativeLayout) itemView.findViewById(R.id.ll_ranking);
        }

        public void setData(int i, List<RankBean.DataBean.ListBean> list, final String lrc, final Context context) {
            // Row i shows entry i+3 with rank i+4, so row 0 is the fourth entry and is labelled 4.
            RankBean.DataBean.ListBean listBean = list.get(i+3);
            String nickname = listBean.getNickname();
            final double point = listBean.getPoint();
            final int aid = listBean.getAid();
            mTvName.setText(nickname);
            // The double point is shown through concatenation, so a score of 95 appears as "95.0".
            mTvFraction.setText(point+"");
            mTvTop.setText((i+4)+"");
            // A new listener is set on each bind and captures this row's aid, so a recycled row
            // opens the entry it shows now.
            mLlRanking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    Log.d(TAG, "onClick: "+aid);
                    intent.setClass(context,ReadDetailActivity.class);
                    // The detail screen receives the entry's aid in the extras bundle under "aid".
                    bundle.putInt("aid",aid);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }
}
