// Stand-in for RView (com.ruffian.library.widget.helper): changes the background of the view it belongs to.
package com.ruffian.library.widget.helper;

import android.view.View;

public class RBaseHelper {
    private final View mView;

    public RBaseHelper(View view) {
        mView = view;
    }

    public RBaseHelper setBackgroundColorNormal(int color) {
        mView.setBackgroundColor(color);
        return this;
    }
}
