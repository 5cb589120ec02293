/*
 * Single-choice list of music style titles with one CheckBox per row and the chosen index kept in
 * mSelectedPos. Picking a new row checks it and asks the RecyclerView to rebind the old row. That
 * rebind runs onBindViewHolder again, which unchecks the old row because its position no longer
 * equals mSelectedPos. getSelectedPos gives the caller the current choice, which starts at 0.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.ReadyActivity;

public class MusicStyleAdapter extends RecyclerView.Adapter {

    private static final String TAG = "MusicStyleAdapter";
    private String[] mTitle;
    private Context mContext;

    private int mSelectedPos = 0;

    public MusicStyleAdapter(ReadyActivity context, String[] title) {
        mContext = context;
        mTitle = title;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_music_style, parent, false);
        return new MusicStyleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MusicStyleHolder mHolder = (MusicStyleHolder) holder;

        mHolder.tvTitle.setText(mTitle[position]);
        // Recomputed on every bind so recycled rows never keep a stale checked state.
        mHolder.ivIcon.setChecked(mSelectedPos == position);

        // The listener captures the bind-time position. This holds as long as items are not
        // inserted or moved without a full rebind.
        mHolder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: " + mSelectedPos + "   " + position);
                if (mSelectedPos != position) {
                    // A CheckBox flips its own state before the listener runs, so the state is
                    // forced to checked here rather than left to the toggle.
                    mHolder.ivIcon.setChecked(true);
                    if (mSelectedPos != -1) {
                        //取消上次选中的Item的勾选状态
                        notifyItemChanged(mSelectedPos, 0);
                    }
                    mSelectedPos = position;
                } else {
                    // The selected item stays checked when tapped again.
                    mHolder.ivIcon.setChecked(true);
                }
            }
        });

    }

    /**
     * Gives the index into the title array passed to the constructor, 0 if the user never tapped.
     */
    public int getSelectedPos() {
        return mSelectedPos;
    }

    @Override
    public int getItemCount() {
        // Every title yields one row, and a null array would throw here.
        return mTitle.length;
    }

    static class MusicStyleHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        CheckBox ivIcon;
        LinearLayout llItem;

        public MusicStyleHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            ivIcon = view.findViewById(R.id.iv_icon);
            llItem = view.findViewById(R.id.ll_item);
        }
    }
}
