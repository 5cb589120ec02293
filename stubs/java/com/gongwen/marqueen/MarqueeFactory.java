// Stand-in for Marqueen (com.gongwen.marqueen): turns a data list into the item views a marquee view flips through.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {
    protected Context mContext;
    private final List<T> mViews = new ArrayList<>();

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    protected abstract T generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        mViews.clear();
        if (datas != null) {
            for (E data : datas) mViews.add(generateMarqueeItemView(data));
        }
    }

    public List<T> getMarqueeViews() {
        return mViews;
    }
}
