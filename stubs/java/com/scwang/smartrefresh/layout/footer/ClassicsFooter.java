// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.footer): footer with a state text and a spinner (of the given size) while loading more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private final ProgressBar mProgress;
    private final TextView mText;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinimumHeight(dp(50));
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams(dp(20), dp(20)));
        mText = new TextView(context);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mText.setTextColor(0xFF666666);
        mText.setPadding(dp(10), 0, 0, 0);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onStateChanged(SmartRefreshLayout.STATE_PULL);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Size of the spinner in dp. */
    public ClassicsFooter setDrawableSize(float size) {
        // Resizes only the spinner, because this stub has no arrow image; the library's
        // ClassicsFooter sizes its arrow and its progress image together.
        mProgress.setLayoutParams(new LayoutParams(dp(size), dp(size)));
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        mText.setText(state == SmartRefreshLayout.STATE_LOADING ? "正在加载..."
                : state == SmartRefreshLayout.STATE_RELEASE ? "释放立即加载" : "上拉加载更多");
        mProgress.setVisibility(state == SmartRefreshLayout.STATE_LOADING ? VISIBLE : GONE);
    }
}
