// Stand-in for the AndroidProject widget library (com.hjq.widget.layout): a RecyclerView that shows header views above the adapter's items by wrapping the adapter.
package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WrapRecyclerView extends RecyclerView {

    private final List<View> mHeaderViews = new ArrayList<>();
    private WrapAdapter mWrapAdapter;

    public WrapRecyclerView(@NonNull Context context) {
        super(context);
    }

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    /** The adapter the caller set (as the library does), not the wrapper around it. */
    @Nullable
    @Override
    public Adapter getAdapter() {
        return mWrapAdapter == null ? null : mWrapAdapter.mRealAdapter;
    }

    public View addHeaderView(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addHeaderView(view);
        return view;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    /** Headers first (view types -1000 - index), then the real adapter's items shifted by the header count. */
    private final class WrapAdapter extends Adapter<ViewHolder> {

        private static final int HEADER_TYPE = -1000;
        private final Adapter<ViewHolder> mRealAdapter;

        WrapAdapter(Adapter<ViewHolder> adapter) {
            mRealAdapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + mHeaderViews.size(), count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, @Nullable Object payload) {
                    notifyItemRangeChanged(start + mHeaderViews.size(), count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + mHeaderViews.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + mHeaderViews.size(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        private boolean isHeaderType(int viewType) {
            int index = HEADER_TYPE - viewType;
            return index >= 0 && index < mHeaderViews.size();
        }

        private boolean isHeader(ViewHolder holder) {
            return isHeaderType(holder.getItemViewType());
        }

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + mRealAdapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            int headers = mHeaderViews.size();
            return position < headers ? HEADER_TYPE - position : mRealAdapter.getItemViewType(position - headers);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (isHeaderType(viewType)) {
                View header = mHeaderViews.get(HEADER_TYPE - viewType);
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                return new ViewHolder(header) { };
            }
            return mRealAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int headers = mHeaderViews.size();
            if (position >= headers) {
                mRealAdapter.onBindViewHolder(holder, position - headers);
            }
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (!isHeader(holder)) {
                mRealAdapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!isHeader(holder)) {
                mRealAdapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!isHeader(holder)) {
                mRealAdapter.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            mRealAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            mRealAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
