/*
 * Draws a grey full ring with a coloured arc over it, starting at the top and sweeping
 * progress/max of 360 degrees, with the progress number centred inside. setMax and setProgress
 * clamp and redraw through postInvalidate, so they may be called off the UI thread.
 */
package com.dorvimex.newhanzigong.old_version.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with progress / max and shows the progress number in its middle
 * (the code-resend countdown).
 */
public class RoundProgressBar extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private int mProgress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(3 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * density);
        mTextPaint.setColor(Color.parseColor("#0087d5"));
    }

    public synchronized void setMax(int max) {
        // At least 1, so the sweep division in onDraw never divides by zero.
        mMax = Math.max(1, max);
        postInvalidate();
    }

    public synchronized void setProgress(int progress) {
        // Clamped against the current max, so setMax must come first: with the default 100,
        // setProgress(120) stores 100.
        mProgress = Math.max(0, Math.min(progress, mMax));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is inset by half its stroke so its outer edge stays inside the view.
        float half = mRingPaint.getStrokeWidth() / 2;
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        mRingPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        mRingPaint.setColor(Color.parseColor("#0087d5"));
        // Starts at -90 degrees, the top; e.g. progress 15 of 60 sweeps 90 degrees, a quarter ring
        // clockwise.
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mRingPaint);
        float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(mProgress), getWidth() / 2f, y, mTextPaint);
    }
}
