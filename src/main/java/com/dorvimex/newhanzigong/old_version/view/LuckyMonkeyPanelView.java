/*
 * Draws eight rounded cells around a 3x3 grid and moves a highlight one cell per tick of a
 * Runnable posted on the view's own queue. startGame resets the stop target and speed and
 * schedules the first tick. tryToStop only records a target; after that, each tick lengthens the
 * delay until it reaches the slow limit, and the highlight then halts on the target. Detaching
 * removes pending ticks.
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
 * The lucky-draw panel: eight cells around a 3x3 grid, a highlight running round them. startGame
 * starts the run; tryToStop(index) slows it down and stops it on cell index (0..7, clockwise from
 * the top left).
 */
public class LuckyMonkeyPanelView extends View {

    /** Row and column of the eight ring cells, clockwise from the top left. */
    private static final int[][] CELLS = {{0, 0}, {0, 1}, {0, 2}, {1, 2}, {2, 2}, {2, 1}, {2, 0}, {1, 0}};
    private static final long FAST_DELAY = 80;
    private static final long SLOW_DELAY = 320;

    private final Paint mCellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mCurrent;
    private int mStopIndex = -1;
    private long mDelay = FAST_DELAY;
    private boolean mRunning;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            mCurrent = (mCurrent + 1) % CELLS.length;
            invalidate();
            if (mStopIndex >= 0) {
                // Stopping needs both full slowdown and the target cell: 80 ms plus 20 per tick
                // reaches 320 after twelve ticks, then the highlight runs on at 320 ms, up to one
                // more lap, until it lands on the target.
                if (mDelay >= SLOW_DELAY && mCurrent == mStopIndex) {
                    mRunning = false;
                    return;
                }
                mDelay = Math.min(SLOW_DELAY, mDelay + 20);
            }
            postDelayed(this, mDelay);
        }
    };

    public LuckyMonkeyPanelView(Context context) {
        super(context);
    }

    public LuckyMonkeyPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isGameRunning() {
        return mRunning;
    }

    public void startGame() {
        mRunning = true;
        mStopIndex = -1;
        mDelay = FAST_DELAY;
        // Pending ticks are removed first, so a second startGame does not run two tick chains at
        // double speed.
        removeCallbacks(mStep);
        postDelayed(mStep, mDelay);
    }

    public void tryToStop(int index) {
        // Maps any int into 0..7, e.g. -1 becomes 7 and 10 becomes 2.
        mStopIndex = ((index % CELLS.length) + CELLS.length) % CELLS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / 3f;
        float cellH = getHeight() / 3f;
        float gap = 4 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < CELLS.length; i++) {
            mRect.set(CELLS[i][1] * cellW + gap, CELLS[i][0] * cellH + gap,
                    (CELLS[i][1] + 1) * cellW - gap, (CELLS[i][0] + 1) * cellH - gap);
            mCellPaint.setColor(i == mCurrent ? Color.parseColor("#FFD54F") : Color.parseColor("#FFF3E0"));
            canvas.drawRoundRect(mRect, gap * 2, gap * 2, mCellPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mStep);
        mRunning = false;
        super.onDetachedFromWindow();
    }
}
