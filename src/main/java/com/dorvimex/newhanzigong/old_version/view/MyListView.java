package com.dorvimex.newhanzigong.old_version.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView for use inside a scroll view: it measures itself tall enough for all its rows.
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /**
     * Network/loading callbacks of the screens that host the list.
     */
    public interface ILoadListener {
        void onLoad();

        void onWifi();

        void onMobile();

        void onDisConnect();

        void onNoAvailable();
    }
}
