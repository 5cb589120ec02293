// Stand-in for RView (com.ruffian.library.widget): a plain TextView (no custom attributes).
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RTextView extends AppCompatTextView {
    public RTextView(Context context) {
        super(context);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
