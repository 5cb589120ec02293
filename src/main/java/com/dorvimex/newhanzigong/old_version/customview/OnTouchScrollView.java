/*
 * A ScrollView that records where a touch went down and, when it lifts, dismisses the soft
 * keyboard only for short vertical moves. Every event is still handed to ScrollView, so scrolling
 * itself is unchanged.
 */
package com.dorvimex.newhanzigong.old_version.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

/**
 * 描述：触摸抬起时，若滑动距离不大，则隐藏软键盘
 */

public class OnTouchScrollView extends ScrollView {


    public OnTouchScrollView(Context context) {
        super(context);
    }

    public OnTouchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnTouchScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set on ACTION_DOWN and read on the next ACTION_UP; both values are in pixels relative to
     * this view.
     */
    float downY;
    float upY;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            break;
        case MotionEvent.ACTION_UP:
            upY = ev.getY();
            // The threshold is 200 pixels. Down at 500 and up at 650 gives 150, so the keyboard is
            // hidden; up at 750 gives 250, so nothing happens.
            if (Math.abs(downY - upY) > 200) {
            } else {
                //隐藏输入法
                Activity activity = (Activity) getContext();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The focused view or its window token can be absent, and hideSoftInputFromWindow
                // needs a token.
                if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

            }

            break;
        default:
            break;
        }
        return super.onTouchEvent(ev);
    }
}
