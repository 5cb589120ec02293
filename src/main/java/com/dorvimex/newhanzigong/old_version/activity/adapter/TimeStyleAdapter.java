/*
 * Shows an array of titles as a single-choice list in a RecyclerView, each row a title with a
 * checkbox. The adapter holds one selected index. Binding checks the row at that index. A checkbox
 * click moves the index and rebinds the previously chosen row, so only one row stays checked.
 * Callers read the current choice through getSelectedPos.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.DictationTextActivity;

public class TimeStyleAdapter extends RecyclerView.Adapter
{

    private Context mContext;
    private String[] mTitle;
    /**
     * Index into mTitle of the chosen row. Starting at 0 means the first title shows as checked
     * before any click.
     */
    private int mSelectedPos = 0;

    public TimeStyleAdapter(DictationTextActivity context, String[] title)
    {
        this.mContext = context;
        mTitle = title;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_music_style, parent, false);
        return new StyleTimeHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        final StyleTimeHolder timeHolder = (StyleTimeHolder) holder;
        timeHolder.setData(position, mTitle);
        // This is set on every bind, not only when the holder is created, because a recycled
        // holder keeps the checked state of whatever row it showed before.
        timeHolder.mIvIcon.setChecked(mSelectedPos == position);

        timeHolder.mIvIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The clicked row is checked in place, also when it was already the chosen one. The
                // previous row is rebound through notifyItemChanged with a payload so that its
                // checkbox clears, and only then does mSelectedPos move to this position.
                timeHolder.mIvIcon.setChecked(true);
                if (mSelectedPos != position)
                {
                    if (mSelectedPos != -1)
                    {
                        // No payload overload of onBindViewHolder is overridden, so RecyclerView
                        // falls back to a full bind of the old row. That bind runs on a later
                        // layout pass, after mSelectedPos has changed below, so it compares
                        // against the new index and unchecks the old box.
                        notifyItemChanged(mSelectedPos, 0);
                    }
                    mSelectedPos = position;

                }
            }
        });

    }

    public int getSelectedPos()
    {
        return mSelectedPos;
    }

    @Override
    public int getItemCount()
    {
        // There is one row per title, so position in setData is always a valid index into the same
        // array.
        return mTitle.length;
    }

    static class StyleTimeHolder extends RecyclerView.ViewHolder
    {
        CheckBox mIvIcon;
        TextView mTvTitle;

        public StyleTimeHolder(View view)
        {
            super(view);
            mIvIcon = view.findViewById(R.id.iv_icon);
            mTvTitle = view.findViewById(R.id.tv_title);
        }

        public void setData(int position, String[] title)
        {
            mTvTitle.setText(title[position]);
        }
    }
}
