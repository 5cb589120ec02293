/*
 * Shows each entry's title on a button in a RecyclerView list and reports taps to one
 * OnItemClickListener with the row index. Taps reach the listener by two routes, the button's own
 * click handler and the whole row's handler. Both read the listener field at click time, so the
 * listener can be set after rows already exist.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.domain.GuoXueBean;

import java.util.List;

public class GuoXueAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<GuoXueBean.DataBean> beanList;
    private OnItemClickListener listener;

    public GuoXueAdapter(Activity mContext, List<GuoXueBean.DataBean> beanList) {
        this.mContext = mContext;
        this.beanList = beanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_guoxue, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        ViewHolder holder = (ViewHolder) holder1;
        holder.guoxue.setText(beanList.get(position).getKw_title());
        // Catches taps on the row outside the button, since the button handles its own clicks.
        // position is the index from this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list throws here, so the caller must always pass a list.
        return beanList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder{
        Button guoxue;
        public ViewHolder(View itemView) {
            super(itemView);
            guoxue = (Button) itemView.findViewById(R.id.guoxue);
            // This handler is set once per holder, so it asks for the current adapter position at
            // click time. During a pending layout change that can be RecyclerView.NO_POSITION,
            // which is passed on unchanged.
            guoxue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(getAdapterPosition());
                    }
                }
            });


        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }

    public interface OnItemClickListener{
        void onClick(int position);
    }

}
