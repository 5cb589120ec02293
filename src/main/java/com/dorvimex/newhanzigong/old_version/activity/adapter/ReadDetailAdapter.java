/*
 * Lists reply entries on the reading detail screen, one row per bean, with avatar, nickname, time
 * and text. Tapping an avatar first posts a "stop" PlayEvent over EventBus and then opens the
 * works screen for that reply's uid. The adapter reads from the list it was given, so changes the
 * caller makes to that list appear once the RecyclerView is notified.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.ReadDetailActivity;
import com.dorvimex.newhanzigong.old_version.activity.WorksActivity;
import com.dorvimex.newhanzigong.old_version.domain.RdReplyListBean;
import com.dorvimex.newhanzigong.old_version.global.PlayEvent;
import com.dorvimex.newhanzigong.old_version.view.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 独览详情适配器
 */
public class ReadDetailAdapter extends RecyclerView.Adapter {
    private static final String TAG = "ReadDetailAdapter";
    private Context mContext;
    /**
     * The same list the screen passes in; nothing here copies or changes it.
     */
    private List<RdReplyListBean.DataBean.ListBean> mData;

    public ReadDetailAdapter(ReadDetailActivity mContext, List<RdReplyListBean.DataBean.ListBean> data) {
        this.mContext = mContext;
        this.mData = data;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Logs the list size each time a new row view is created.
        Log.d(TAG, "setData: "+mData.size());
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_read_diss,viewGroup,false);
        return new ReadDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ReadDetailHolder holder = (ReadDetailHolder) viewHolder;
        holder.setData(i,mData,mContext);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ReadDetailHolder extends RecyclerView.ViewHolder {
        CircleImageView circleIcon;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;

        public ReadDetailHolder(@NonNull View itemView) {
            super(itemView);
            circleIcon = (CircleImageView) itemView.findViewById(R.id.circle_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }

        public void setData(int i, List<RdReplyListBean.DataBean.ListBean> data, final Context context) {
            String avatar = data.get(i).getAvatar();
            final int uid = data.get(i).getUid();
            // Glide loads the avatar URL into the circular image view, replacing whatever image a
            // recycled holder still showed.
            Glide.with(context).load(avatar).into(circleIcon);
            tvName.setText(data.get(i).getNickname());
            tvTime.setText(data.get(i).getAdd_time());
            tvContent.setText(data.get(i).getTitle());
            // The listener is replaced on each bind and captures this row's uid, so it opens the
            // user of the row shown now.
            circleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stop event is posted before the works screen is started.
                    EventBus.getDefault().post(new PlayEvent("stop"));
                    Intent intent = new Intent(context, WorksActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("uid",uid);
                    // The works screen receives flag true as an extra and the uid in the extras
                    // bundle.
                    intent.putExtra("flag",true);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }
}
