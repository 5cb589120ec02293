package com.dorvimex.newhanzigong.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A FrameLayout around a screen's content that can lay a hint over it: a loading spinner, or an
 * icon with a text (empty list, request error) that may be clicked to retry.
 */
public final class HintLayout extends FrameLayout {

    private LinearLayout mHintView;
    private ProgressBar mProgressView;
    private ImageView mIconView;
    private TextView mTextView;

    public HintLayout(Context context) {
        super(context);
    }

    public HintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the hint over the content (the hint view is built on first use).
     */
    public void show() {
        if (mHintView == null) {
            createHintView();
        }
        mHintView.bringToFront();
        mHintView.setVisibility(VISIBLE);
    }

    public void hide() {
        if (mHintView != null) {
            mHintView.setVisibility(GONE);
        }
    }

    public boolean isShow() {
        return mHintView != null && mHintView.getVisibility() == VISIBLE;
    }

    /**
     * Shows the spinner instead of the icon, or the other way round.
     */
    public void setLoading(boolean loading) {
        if (mHintView == null) {
            createHintView();
        }
        mProgressView.setVisibility(loading ? VISIBLE : GONE);
    }

    /**
     * 0 hides the icon.
     */
    public void setIcon(int drawableId) {
        if (mHintView == null) {
            createHintView();
        }
        if (drawableId == 0) {
            mIconView.setVisibility(GONE);
        } else {
            mIconView.setImageResource(drawableId);
            mIconView.setVisibility(VISIBLE);
        }
    }

    public void setHint(CharSequence text) {
        if (mHintView == null) {
            createHintView();
        }
        mTextView.setText(text);
    }

    /**
     * Clicks go to the hint (e.g. retry); null makes it only block touches to the content.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        if (mHintView == null) {
            createHintView();
        }
        mHintView.setOnClickListener(listener);
        mHintView.setClickable(true);
    }

    private void createHintView() {
        Context context = getContext();
        mHintView = new LinearLayout(context);
        mHintView.setOrientation(LinearLayout.VERTICAL);
        mHintView.setGravity(Gravity.CENTER);
        mHintView.setBackgroundColor(Color.WHITE);
        mHintView.setClickable(true);
        mHintView.setVisibility(GONE);

        mProgressView = new ProgressBar(context);
        mProgressView.setVisibility(GONE);
        mHintView.addView(mProgressView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mIconView = new ImageView(context);
        mIconView.setVisibility(GONE);
        mHintView.addView(mIconView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mTextView = new TextView(context);
        mTextView.setTextColor(Color.GRAY);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        mTextView.setPadding(padding, padding, padding, padding);
        mHintView.addView(mTextView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        addView(mHintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
