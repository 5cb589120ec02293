// Stand-in for the AndroidProject base library (com.hjq.base): a PopupWindow and its Builder that inflates a layout and shows it below an anchor view.
package com.hjq.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {

    private final Context mContext;

    public BasePopupWindow(Context context) {
        super(context);
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> {

        private final Context mContext;
        private BasePopupWindow mPopupWindow;
        private View mContentView;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mAnimStyle;

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        public B setContentView(int id) {
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            return (B) this;
        }

        public View getContentView() {
            return mContentView;
        }

        public <V extends View> V findViewById(int id) {
            return mContentView.findViewById(id);
        }

        public B setWidth(int width) {
            mWidth = width;
            return (B) this;
        }

        public B setHeight(int height) {
            mHeight = height;
            return (B) this;
        }

        public B setAnimStyle(int style) {
            mAnimStyle = style;
            return (B) this;
        }

        /** Builds the popup once (outside touch dismisses it); later calls return the same one. */
        public BasePopupWindow create() {
            if (mPopupWindow == null) {
                mPopupWindow = new BasePopupWindow(mContext);
                mPopupWindow.setContentView(mContentView);
                mPopupWindow.setWidth(mWidth);
                mPopupWindow.setHeight(mHeight);
                mPopupWindow.setFocusable(true);
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (mAnimStyle != 0) {
                    mPopupWindow.setAnimationStyle(mAnimStyle);
                }
            }
            return mPopupWindow;
        }

        public BasePopupWindow getPopupWindow() {
            return mPopupWindow;
        }

        public void showAsDropDown(View anchor) {
            create().showAsDropDown(anchor);
        }

        public boolean isShowing() {
            return mPopupWindow != null && mPopupWindow.isShowing();
        }

        public void dismiss() {
            if (isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    }
}
