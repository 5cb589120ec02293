// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.header): header with a state text (and the last refresh time) and a spinner while refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private final ProgressBar mProgress;
    private final TextView mText;
    private boolean mEnableLastTime = true;
    private Date mLastTime;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int size = dp(20);
        setMinimumHeight(dp(60));
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams(size, size));
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mText.setTextColor(0xFF666666);
        mText.setPadding(dp(10), 0, 0, 0);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onStateChanged(SmartRefreshLayout.STATE_PULL);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        mEnableLastTime = enable;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        String text = state == SmartRefreshLayout.STATE_LOADING ? "正在刷新..."
                : state == SmartRefreshLayout.STATE_RELEASE ? "释放立即刷新" : "下拉可以刷新";
        if (mEnableLastTime && mLastTime != null) {
            text += "\n上次更新 " + new SimpleDateFormat("M-d HH:mm", Locale.getDefault()).format(mLastTime);
        }
        mText.setText(text);
        mProgress.setVisibility(state == SmartRefreshLayout.STATE_LOADING ? VISIBLE : GONE);
        // The time is stamped when a refresh starts, so it first shows on the next pull; the
        // library's ClassicsHeader records it when a refresh finishes successfully.
        if (state == SmartRefreshLayout.STATE_LOADING) {
            mLastTime = new Date();
        }
    }
}
