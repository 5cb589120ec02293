/*
 * Records finger strokes as Paths and redraws them all each frame with one round-capped 8dp stroke
 * paint. onTouchEvent starts a Path on down, extends it with smoothed quadratic segments on move
 * and ends it on up. clear empties the list. Each finished stroke and each clear go through
 * notifyWritten, which tells every set listener true or false. buildBitmap replays the same Path
 * list and paint onto a new bitmap, without the view's background.
 */
package com.dorvimex.newhanzigong.old_version.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The writing pad: draws the strokes the finger makes. Listeners hear whether something is written
 * (true after a stroke, false after clear); buildBitmap hands out the writing on a transparent bitmap.
 */
public class PaletteView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final List<Path> mPaths = new ArrayList<>();
    /**
     * The stroke in progress, also held in mPaths; null between strokes, so move and up events
     * without a preceding down are ignored.
     */
    private Path mPath;
    private float mLastX;
    private float mLastY;
    /** x of the first touch since the last clear; 0 while nothing is written. */
    private int mFirstX;
    private Callback mCallback;
    private OnDataIsTextListener mTextListener;
    private OnDataIsDictationListener mDictationListener;

    public PaletteView(Context context) {
        this(context, null);
    }

    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setOnDataTransmissionListener(OnDataIsTextListener listener) {
        mTextListener = listener;
    }

    public void setOnDataIsDictationListener(OnDataIsDictationListener listener) {
        mDictationListener = listener;
    }

    public int getFirstx() {
        return mFirstX;
    }

    /**
     * Removes all strokes.
     */
    public void clear() {
        mPaths.clear();
        mPath = null;
        mFirstX = 0;
        invalidate();
        // Listeners hear false even if nothing had been drawn.
        notifyWritten(false);
    }

    /**
     * The strokes drawn on a transparent bitmap of the pad's size.
     */
    public Bitmap buildBitmap() {
        // Each side is at least 1 because createBitmap rejects zero sizes, as happens before the
        // view is laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Path path : mPaths) {
            canvas.drawPath(path, mPaint);
        }
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stored as at least 1, since 0 means nothing is written: a first touch at x = 0.4
                // records 1, not 0.
                if (mFirstX == 0) {
                    mFirstX = Math.max(1, (int) x);
                }
                mPath = new Path();
                mPath.moveTo(x, y);
                mPaths.add(mPath);
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPath != null) {
                    // The previous point is the control point and the midpoint the end, which
                    // rounds corners; e.g. last (10, 10) and now (20, 30) curve toward (15, 20).
                    mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                    mLastX = x;
                    mLastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mPath != null) {
                    // A tap without movement still gets this short line and reports true.
                    mPath.lineTo(x, y);
                    mPath = null;
                    invalidate();
                    notifyWritten(true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Path path : mPaths) {
            canvas.drawPath(path, mPaint);
        }
    }

    private void notifyWritten(boolean written) {
        if (mTextListener != null) {
            mTextListener.dataTransmission(written);
        }
        if (mDictationListener != null) {
            mDictationListener.dataDictation(written);
        }
        if (mCallback != null) {
            mCallback.onUndoRedoStatusChanged();
        }
    }

    public interface Callback {
        void onUndoRedoStatusChanged();
    }

    public interface OnDataIsTextListener {
        void dataTransmission(boolean text);
    }

    public interface OnDataIsDictationListener {
        void dataDictation(boolean data);
    }
}
