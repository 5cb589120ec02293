// Stand-in for NineGridView (com.lzy.ninegrid): shows up to nine thumbnails (loaded with Glide) in a grid; tapping one calls the adapter.
package com.lzy.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class NineGridView extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private final int gap;
    private int columns = 3;
    private int cellSize;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setAdapter(final NineGridViewAdapter adapter) {
        removeAllViews();
        List<ImageInfo> infos = adapter == null ? null : adapter.getImageInfo();
        int count = infos == null ? 0 : Math.min(infos.size(), MAX_COUNT);
        // one image alone is shown larger; four are shown 2 x 2
        columns = count == 4 ? 2 : 3;
        setVisibility(count == 0 ? GONE : VISIBLE);
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(v -> adapter.onImageItemClick(getContext(), this, index, adapter.getImageInfo()));
            addView(iv);
            Glide.with(getContext()).load(infos.get(i).getThumbnailUrl()).into(iv);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int available = width - getPaddingLeft() - getPaddingRight();
        cellSize = (available - 2 * gap) / 3;
        if (count == 1) cellSize = cellSize * 2 + gap;
        int rows = count == 0 ? 0 : (count + columns - 1) / columns;
        int height = rows == 0 ? 0 : rows * cellSize + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) getChildAt(i).measure(cellSpec, cellSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % columns) * (cellSize + gap);
            int top = getPaddingTop() + (i / columns) * (cellSize + gap);
            child.layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
