// Stand-in for the AndroidProject base library (com.hjq.base): RecyclerView adapter whose ViewHolders inflate a layout and bind themselves; item click/long-click listeners.
package com.hjq.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.widget.layout.WrapRecyclerView;

public abstract class BaseAdapter<VH extends BaseAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context mContext;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    public BaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        if (recyclerView.getLayoutManager() == null) {
            RecyclerView.LayoutManager manager = generateDefaultLayoutManager(mContext);
            if (manager != null) {
                recyclerView.setLayoutManager(manager);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = null;
    }

    /** Layout manager set on a RecyclerView that has none when this adapter is attached. */
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    public Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(mContext, id);
    }

    public int getColor(int id) {
        return ContextCompat.getColor(mContext, id);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    public abstract class ViewHolder extends ItemViewHolder {

        public ViewHolder(int id) {
            this(LayoutInflater.from(mContext).inflate(id, mRecyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mRecyclerView, v, adapterPosition(this));
                }
            });
            itemView.setOnLongClickListener(v -> mItemLongClickListener != null
                    && mItemLongClickListener.onItemLongClick(mRecyclerView, v, adapterPosition(this)));
        }

        public abstract void onBindView(int position);
    }

    /** Position in this adapter (header views of a WrapRecyclerView not counted). */
    private int adapterPosition(RecyclerView.ViewHolder holder) {
        int offset = mRecyclerView instanceof WrapRecyclerView ? ((WrapRecyclerView) mRecyclerView).getHeaderViewsCount() : 0;
        return holder.getLayoutPosition() - offset;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position);
    }
}

/**
 * findViewById lives in this non-generic superclass so that it keeps its type parameter when callers
 * name the holder through the raw type (extends BaseAdapter.ViewHolder).
 */
abstract class ItemViewHolder extends RecyclerView.ViewHolder {

    ItemViewHolder(View itemView) {
        super(itemView);
    }

    public <V extends View> V findViewById(int id) {
        return itemView.findViewById(id);
    }
}
