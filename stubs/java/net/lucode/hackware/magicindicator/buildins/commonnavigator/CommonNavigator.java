// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator): titles in a horizontally scrolling row with the indicator drawn over them.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter mAdapter;
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private float mScrollPivotX = 0.5f;
    private int mCurrentIndex;
    private int mScrollPosition;
    private float mScrollOffset;
    private float mLastPositionSum;
    private final List<PositionData> mPositions = new ArrayList<>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(mObserver);
        init();
    }

    /** Where the selected title is scrolled to, as a fraction of this view's width. */
    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    private void init() {
        removeAllViews();
        mPositions.clear();
        mTitleContainer = null;
        mIndicator = null;
        if (mAdapter == null) return;
        Context context = getContext();
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);
        FrameLayout content = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) mAdapter.getTitleView(context, i);
            mTitleContainer.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator != null) content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCurrentIndex = Math.max(0, Math.min(mCurrentIndex, count - 1));
        mLastPositionSum = mScrollPosition = mCurrentIndex;
        mScrollOffset = 0f;
        dispatchSelection(mCurrentIndex, true);
        if (mIndicator != null) mIndicator.onPageSelected(mCurrentIndex);
    }

    private IPagerTitleView titleAt(int index) {
        if (mTitleContainer == null || index < 0 || index >= mTitleContainer.getChildCount()) return null;
        return (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    /** Marks index as selected and every other title as not; with enterLeave also completes their onEnter/onLeave. */
    private void dispatchSelection(int index, boolean enterLeave) {
        int count = mTitleContainer == null ? 0 : mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = titleAt(i);
            if (i == index) {
                if (enterLeave) title.onEnter(i, count, 1f, true);
                title.onSelected(i, count);
            } else {
                if (enterLeave) title.onLeave(i, count, 1f, true);
                title.onDeselected(i, count);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) return;
        mPositions.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            int contentWidth = v.getWidth();
            // Only a TextView's text width narrows the content bounds here, and any other title
            // spans its whole width; MagicIndicator reads these bounds from titles that implement
            // IMeasurablePagerTitleView.
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                contentWidth = Math.min(contentWidth, (int) tv.getPaint().measureText(tv.getText().toString()));
            }
            data.mContentLeft = data.horizontalCenter() - contentWidth / 2;
            data.mContentRight = data.mContentLeft + contentWidth;
            mPositions.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositions);
            mIndicator.onPageScrolled(mScrollPosition, mScrollOffset, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitleContainer == null) return;
        if (mIndicator != null) mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        int count = mTitleContainer.getChildCount();
        if (positionOffset == 0f) {
            // settled on a page
            dispatchSelection(position, true);
        } else {
            boolean leftToRight = position + positionOffset >= mLastPositionSum;
            IPagerTitleView leaving = titleAt(position);
            IPagerTitleView entering = titleAt(position + 1);
            if (leaving != null) leaving.onLeave(position, count, positionOffset, leftToRight);
            if (entering != null) entering.onEnter(position + 1, count, positionOffset, leftToRight);
        }
        mLastPositionSum = position + positionOffset;
        mScrollPosition = position;
        mScrollOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {
        if (mTitleContainer == null) return;
        mCurrentIndex = position;
        if (mIndicator != null) mIndicator.onPageSelected(position);
        dispatchSelection(position, false);
        if (position < mPositions.size()) {
            int x = (int) (mPositions.get(position).horizontalCenter() - mScrollView.getWidth() * mScrollPivotX);
            mScrollView.smoothScrollTo(x, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) mIndicator.onPageScrollStateChanged(state);
    }
}
