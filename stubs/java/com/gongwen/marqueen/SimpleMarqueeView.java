// Stand-in for Marqueen (com.gongwen.marqueen): a ViewFlipper that scrolls its factory's text views up one after another every 3 s.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

public class SimpleMarqueeView<E> extends ViewFlipper {
    public SimpleMarqueeView(Context context) {
        this(context, null);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(500);
        return a;
    }

    /** Replaces the shown items with the factory's current views. */
    public void setMarqueeFactory(MarqueeFactory<? extends View, E> factory) {
        stopFlipping();
        removeAllViews();
        for (View v : factory.getMarqueeViews()) {
            if (v.getParent() == null) addView(v);
        }
    }
}
