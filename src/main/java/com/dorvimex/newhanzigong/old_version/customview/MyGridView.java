/*
 * A GridView that grows to the height of all its rows and can report taps that land on no item.
 * onMeasure swaps in an AT_MOST height spec. onTouchEvent uses the listener given to
 * setOnTouchInvalidPositionListener: when a finger lifts over empty space, GridView finishes the
 * gesture first and the listener then supplies the return value.
 */
package com.dorvimex.newhanzigong.old_version.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridView extends GridView {

    /**
     * Null until set; while it is null, onTouchEvent behaves exactly like GridView's.
     */
    private OnTouchInvalidPositionListener onTouchInvalidPositionListener;

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The size part of a MeasureSpec has 30 bits, so Integer.MAX_VALUE >> 2 fits. With AT_MOST and
     * that limit, GridView adds up every row's height, so it shows all items inside a scrolling
     * parent.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //自定义View的高度测量规格
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        //重新设置onMeasure()方法用到的heightMeasureSpec参数
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * 触发无效位置 触摸事件
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onTouchInvalidPositionListener == null) {
            return super.onTouchEvent(event);
        }

        if (!isEnabled()) {
            // A disabled view that is clickable still consumes the touch
            // events, it just doesn't respond to them.
            return isClickable() || isLongClickable();
        }

        // 获得点击坐标所对应的item位置
        final int position = pointToPosition((int) event.getX(), (int) event.getY());
        // 如果是弹起的时候
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 该位置无效，即GridView中没有条目的位置
            if (position == INVALID_POSITION) {
                // Called only for its side effects, so GridView's own touch state ends normally;
                // its return value is dropped in favour of the listener's.
                super.onTouchEvent(event);    // 先交给父类处理，再回调监听器
                return onTouchInvalidPositionListener.onTouchInvalidPosition(position);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnTouchInvalidPositionListener(
            OnTouchInvalidPositionListener onTouchInvalidPositionListener) {
        this.onTouchInvalidPositionListener = onTouchInvalidPositionListener;
    }

    // 自定义回调监听器
    public interface OnTouchInvalidPositionListener {
        boolean onTouchInvalidPosition(int position);
    }
}
