/*
 * Draws a list of strings in one centred column, one entry per 40dp row, with the selected entry
 * larger and darker than the others. Drags accumulate in mOffset, which shifts every row. When the
 * drag passes half a row, the selection steps by one and the offset is pulled back by a row, so
 * mOffset stays within half a row except at either end of the list. Release snaps the offset to
 * zero and reports the selected string.
 */
package com.dorvimex.newhanzigong.old_version.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical one-column picker: the selected entry is drawn large in the middle, its neighbours
 * smaller above and below. Dragging moves the selection; on release the listener gets the entry.
 */
public class PickerView extends View {

    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mItemHeight;
    private List<String> mData = new ArrayList<>();
    private int mSelected;
    private float mLastY;
    private float mOffset;
    private onSelectListener mListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mSelectedPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedPaint.setTextSize(20 * density);
        mSelectedPaint.setColor(Color.parseColor("#333333"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(15 * density);
        mPaint.setColor(Color.parseColor("#999999"));
        mItemHeight = 40 * density;
    }

    public void setData(List<String> data) {
        // Null becomes an empty list so the size and isEmpty checks elsewhere hold; the selection
        // restarts at the first entry.
        mData = data == null ? new ArrayList<String>() : data;
        mSelected = 0;
        mOffset = 0;
        invalidate();
    }

    /**
     * The index of the entry in the middle.
     */
    public int getSelected() {
        return mSelected;
    }

    public void setOnSelectListener(onSelectListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Each item height dragged moves the selection by one entry.
                while (mOffset > mItemHeight / 2 && mSelected > 0) {
                    mSelected--;
                    mOffset -= mItemHeight;
                }
                // E.g. with 40px rows a drag of -50 selects the next entry and leaves -10. At the
                // last entry this loop stops, so the offset keeps growing and the rows follow the
                // finger past the end until release.
                while (mOffset < -mItemHeight / 2 && mSelected < mData.size() - 1) {
                    mSelected++;
                    mOffset += mItemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                invalidate();
                // Fires on every release, even when the selection did not change; an empty list is
                // skipped because get would fail.
                if (mListener != null && !mData.isEmpty()) {
                    mListener.onSelect(mData.get(mSelected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        float centre = getHeight() / 2f + mOffset;
        for (int i = 0; i < mData.size(); i++) {
            // Rows sit relative to the selected one, e.g. i = mSelected + 2 lands two rows below
            // the middle.
            float y = centre + (i - mSelected) * mItemHeight;
            if (y < -mItemHeight || y > getHeight() + mItemHeight) {
                continue;
            }
            Paint paint = i == mSelected ? mSelectedPaint : mPaint;
            // Shifting by half of ascent plus descent centres the glyphs vertically on y.
            canvas.drawText(mData.get(i), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
