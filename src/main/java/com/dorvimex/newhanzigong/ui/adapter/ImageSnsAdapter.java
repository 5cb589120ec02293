/*
 * Shows the images attached to a post as a three-column grid. Each cell loads the item's small
 * image path through Glide. The grid comes from the layout-manager override, so the RecyclerView
 * needs no manager of its own.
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
import com.dorvimex.newhanzigong.http.model.StudyWordSnsMode;

/**
 *    desc   : 动态图片
 */
public final class ImageSnsAdapter extends MyAdapter<StudyWordSnsMode.DataBean.ListBean.ImgBean> {
    public ImageSnsAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ImageSnsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageSnsAdapter.ViewHolder();
    }


    /**
     * The base adapter calls this to get a default layout manager; returning a grid with span
     * count 3 sets the column count.
     */
    @NonNull
    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // 设置成网格布局，一行三个图标
        return new GridLayoutManager(context, 3);
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private ImageView mImageView;

        private ViewHolder() {
            super(R.layout.image_sns_item);
            mImageView = findViewById(R.id.iv_image_sns_image);
        }

        /**
         * Only the small image path is loaded, not any full-size image. The "" prefix makes a null
         * path into the text "null", which Glide then tries to load like any other path.
         */
        @Override
        public void onBindView(int position) {
            //图片加载
            Glide.with(getContext())
                    .load("" + getItem(position).getSmall_image_path())
                    .into(mImageView);
        }
    }
}
