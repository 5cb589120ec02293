/*
 * Draws every lyric line centred horizontally, starting at the view's vertical middle and one line
 * height apart, then scrolls the view so the current line sits at the middle. A caller sets the
 * text with setLrc and the player with setPlayer, then calls init, which parses the text and
 * starts a 100 ms polling loop that maps the player's position to a line. The loop stops when the
 * view is detached. getScrollYValue gives callers the same offset for a seek position.
 */
package com.dorvimex.newhanzigong.old_version.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows timed lyrics ("[mm:ss.xx]text" lines, parsed by LrcUtil) and keeps the line the player is at
 * in the middle, highlighted. The view polls the player's position while it is attached.
 */
public class LrcView extends View {

    private static final long REFRESH_MS = 100;

    private final Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCurrentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Twice the text size in pixels; onDraw spaces lines by it and each scroll step uses it, so a
     * line index times this value is that line's offset.
     */
    private final int mLineHeight;

    private List<LrcBean> mList = new ArrayList<>();
    private String mLrc;
    private MediaPlayer mPlayer;
    private int mCurrentLine;

    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && !mList.isEmpty()) {
                int position;
                try {
                    position = mPlayer.getCurrentPosition();
                } catch (IllegalStateException e) {
                    // getCurrentPosition throws when the player is in a state that does not allow
                    // it; -1 skips this tick but keeps the loop polling.
                    position = -1;
                }
                if (position >= 0) {
                    int line = getLineAt(position);
                    if (line != mCurrentLine) {
                        mCurrentLine = line;
                        setScrollY(line * mLineHeight);
                        invalidate();
                    }
                }
            }
            // Reposts itself on every run, even without a player or lyrics, so the loop only ends
            // through removeCallbacks in init or onDetachedFromWindow.
            postDelayed(this, REFRESH_MS);
        }
    };

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        mNormalPaint.setTextSize(textSize);
        mNormalPaint.setColor(Color.GRAY);
        mNormalPaint.setTextAlign(Paint.Align.CENTER);
        mCurrentPaint.setTextSize(textSize);
        mCurrentPaint.setColor(Color.parseColor("#00c853"));
        mCurrentPaint.setTextAlign(Paint.Align.CENTER);
        mLineHeight = (int) (textSize * 2);
    }

    public void setLrc(String lrc) {
        mLrc = lrc;
    }

    public void setPlayer(MediaPlayer player) {
        mPlayer = player;
    }

    /**
     * Parses the text given to setLrc and starts following the player from the first line.
     */
    public void init() {
        mList = mLrc == null ? new ArrayList<LrcBean>() : LrcUtil.parseStr2List(mLrc);
        mCurrentLine = 0;
        setScrollY(0);
        // Removing first keeps repeated init calls from running two polling loops at once.
        removeCallbacks(mRefresh);
        post(mRefresh);
        invalidate();
    }

    /**
     * The time (ms) before the first lyric line starts; 0 without lyrics.
     */
    public int getPrefixDuration() {
        return mList.isEmpty() ? 0 : (int) mList.get(0).getStart();
    }

    /**
     * The scroll offset that centres the line shown at the given progress (ms after the prefix).
     */
    public int getScrollYValue(int progress) {
        // progress leaves out the prefix, so the prefix is added back; with a prefix of 1500 and
        // progress 600, the line at 2100 is looked up.
        return getLineAt(progress + getPrefixDuration()) * mLineHeight;
    }

    private int getLineAt(long time) {
        int line = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getStart() <= time) {
                line = i;
            }
        }
        return line;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < mList.size(); i++) {
            String text = mList.get(i).getLrc();
            canvas.drawText(text == null ? "" : text, x, y + i * mLineHeight, i == mCurrentLine ? mCurrentPaint : mNormalPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mRefresh);
        super.onDetachedFromWindow();
    }
}
