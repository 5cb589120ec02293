package com.dorvimex.newhanzigong.old_version.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that counts up from 0 to a number, formatting each step with a float format
 * (e.g. "%1$01.0f").
 */
public class CountNumberView extends AppCompatTextView {

    private static final long DURATION = 1000;

    public CountNumberView(Context context) {
        super(context);
    }

    public CountNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showNumberWithAnimation(int number, final String format) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> setText(String.format(format, (Float) animation.getAnimatedValue())));
        animator.start();
    }
}
