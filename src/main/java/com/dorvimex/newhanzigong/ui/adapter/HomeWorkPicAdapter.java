/*
 * Shows a list of image references as a three-column grid, loading each cell with Glide. Each item
 * is a plain String, given to Glide unchanged, so it can be any source Glide accepts, such as a
 * URL or a file path.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;

/**
 *    desc   : 作业图片
 */
public final class HomeWorkPicAdapter extends MyAdapter<String> {
    public HomeWorkPicAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeWorkPicAdapter.ViewHolder();
    }


    /**
     * This overrides the base adapter's default layout manager, so a RecyclerView using this
     * adapter gets the grid without setting one itself.
     */
    @NonNull
    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // 设置成网格布局，一行三个图标
        return new GridLayoutManager(context, 3);
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private ImageView recycleview_icon;

        private ViewHolder() {
            super(R.layout.homework_recyclerviewitem);
            recycleview_icon = findViewById(R.id.recycleview_icon);

        }

        @Override
        public void onBindView(int position) {
            // Glide ties the request to the holder's context and replaces any earlier load into
            // the same recycled ImageView.
            Glide.with(getContext()).load(getItem(position)).into(recycleview_icon);
        }
    }
}
