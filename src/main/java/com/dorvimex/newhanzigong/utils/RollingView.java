/*
 * Shows one page of texts as equally tall TextView rows. A main-looper Runnable, posted by
 * resume(), moves to the next page and rebuilds the rows every INTERVAL. Setters that change how
 * rows look rebuild the page at once, while the click colour and the listener are read only when a
 * row is tapped. Detaching from the window cancels the pending turn.
 */
package com.dorvimex.newhanzigong.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Message ticker: shows pageSize lines of the given texts at a time and, after resume(), turns to the
 * next page every 3 seconds. A tapped line takes the click colour and is passed to the listener.
 */
public class RollingView extends LinearLayout {

    public interface onItemClickListener {
        void onItemClick(TextView v);
    }

    private static final long INTERVAL = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> texts = new ArrayList<>();
    /**
     * Kept at 1 or more by setPageSize, so the page arithmetic never divides by zero.
     */
    private int pageSize = 1;
    private int page;
    private int clickColor;
    private int leftDrawable;
    private onItemClickListener listener;

    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            // Ceiling division: 5 texts with pageSize 2 give 3 pages, so the page goes 0, 1, 2, 0
            // and so on.
            int pages = (texts.size() + pageSize - 1) / pageSize;
            // With no texts the page stays 0, which avoids a modulo by zero.
            page = pages == 0 ? 0 : (page + 1) % pages;
            show();
            handler.postDelayed(this, INTERVAL);
        }
    };

    public RollingView(Context context) {
        this(context, null);
    }

    public RollingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = Math.max(1, pageSize);
        show();
    }

    public void setClickColor(int color) {
        this.clickColor = color;
    }

    public void setLeftDrawable(int drawableRes) {
        this.leftDrawable = drawableRes;
        show();
    }

    public void setRollingText(List<String> list) {
        texts.clear();
        if (list != null) texts.addAll(list);
        // Back to the first page, because the old index may lie past the end of the new list.
        page = 0;
        show();
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    /** Starts (or restarts) turning the pages. */
    public void resume() {
        // Removing first means repeated resume() calls still leave only one pending turn.
        handler.removeCallbacks(roll);
        handler.postDelayed(roll, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(roll);
        super.onDetachedFromWindow();
    }

    private void show() {
        removeAllViews();
        // The last page may be short: with 5 texts and pageSize 2, page 2 shows only index 4.
        for (int i = page * pageSize; i < Math.min(texts.size(), (page + 1) * pageSize); i++) {
            final TextView tv = new TextView(getContext());
            tv.setText(texts.get(i));
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            if (leftDrawable != 0) {
                tv.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, 0, 0, 0);
                tv.setCompoundDrawablePadding(8);
            }
            tv.setOnClickListener(v -> {
                // A click colour of 0 (never set) leaves the text colour as it is; a set colour
                // lasts until the page is rebuilt.
                if (clickColor != 0) tv.setTextColor(clickColor);
                if (listener != null) listener.onItemClick(tv);
            });
            // Height 0 with weight 1 splits the view's height evenly among the rows.
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }
}
