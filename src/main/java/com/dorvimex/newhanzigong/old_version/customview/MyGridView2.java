/*
 * Uses the same height override as MyGridView, with no touch handling, and adds the three-argument
 * constructor so a style attribute can be passed.
 */
package com.dorvimex.newhanzigong.old_version.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView2 extends GridView {

    public MyGridView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView2(Context context) {
        super(context);
    }

    public MyGridView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }




    /**
     * An AT_MOST spec with a size far beyond any screen makes GridView measure every row, so the
     * grid takes its full content height.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //自定义View的高度测量规格
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        //重新设置onMeasure()方法用到的heightMeasureSpec参数
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
