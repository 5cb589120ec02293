// Stand-in for the AndroidProject base library (com.hjq.base): a plain Dialog (no title, transparent window) and its Builder that inflates a layout and wires clicks/keys.
package com.hjq.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BaseDialog extends Dialog {

    /** Window animation styles for Builder.setAnimStyle (platform styles). */
    public static final int ANIM_SCALE = android.R.style.Animation_Dialog;
    /**
     * In this stub ANIM_SCALE and ANIM_BOTTOM point at platform animations; the library points
     * them at its own bundled scale and bottom-slide styles.
     */
    public static final int ANIM_BOTTOM = android.R.style.Animation_InputMethod;
    public static final int ANIM_TOAST = android.R.style.Animation_Toast;

    private View mContentView;
    private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

    public BaseDialog(Context context) {
        // Theme 0 here gives the platform's default dialog theme, which the other constructor
        // trims; the library passes its own dialog style instead.
        this(context, 0);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.setOnDismissListener(d -> {
            for (OnDismissListener l : new ArrayList<>(mDismissListeners)) {
                l.onDismiss(this);
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResID, new FrameLayout(getContext()), false));
    }

    @Override
    public void setContentView(View view) {
        mContentView = view;
        if (view.getLayoutParams() != null) {
            super.setContentView(view, view.getLayoutParams());
        } else {
            super.setContentView(view);
        }
    }

    public View getContentView() {
        return mContentView;
    }

    public void setOnKeyListener(OnKeyListener listener) {
        super.setOnKeyListener(listener == null ? null : (DialogInterface.OnKeyListener) (d, keyCode, event) -> listener.onKey(this, event));
    }

    public void addOnDismissListener(OnDismissListener listener) {
        mDismissListeners.add(listener);
    }

    /** V only documents the clicked view's type: the parameter is a View, as callers implement onClick(BaseDialog, View). */
    public interface OnClickListener<V extends View> {
        void onClick(BaseDialog dialog, View view);
    }

    public interface OnKeyListener {
        boolean onKey(BaseDialog dialog, KeyEvent event);
    }

    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> {

        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;
        private int mAnimStyle;
        private int mGravity = Gravity.CENTER;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private OnKeyListener mOnKeyListener;
        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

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

        public B setAnimStyle(int style) {
            mAnimStyle = style;
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B setWidth(int width) {
            mWidth = width;
            return (B) this;
        }

        public B setHeight(int height) {
            mHeight = height;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (mDialog != null) {
                mDialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            if (mDialog != null) {
                mDialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        public B setText(int id, CharSequence text) {
            ((TextView) findViewById(id)).setText(text);
            return (B) this;
        }

        public B setOnClickListener(int id, OnClickListener listener) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(v -> listener.onClick(mDialog, v));
            }
            return (B) this;
        }

        public B setOnKeyListener(OnKeyListener listener) {
            mOnKeyListener = listener;
            if (mDialog != null) {
                mDialog.setOnKeyListener(listener);
            }
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            mDismissListeners.add(listener);
            if (mDialog != null) {
                mDialog.addOnDismissListener(listener);
            }
            return (B) this;
        }

        /** Builds the dialog once; later calls return the same one. */
        public BaseDialog create() {
            if (mDialog != null) {
                return mDialog;
            }
            // This stub does not check for a content view here; the library's create throws
            // IllegalArgumentException when none was set.
            mDialog = new BaseDialog(mContext);
            mDialog.setContentView(mContentView);
            mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            mDialog.setCancelable(mCancelable);
            if (mOnKeyListener != null) {
                mDialog.setOnKeyListener(mOnKeyListener);
            }
            for (OnDismissListener l : mDismissListeners) {
                mDialog.addOnDismissListener(l);
            }
            Window window = mDialog.getWindow();
            window.setLayout(mWidth, mHeight);
            window.setGravity(mGravity);
            if (mAnimStyle != 0) {
                window.setWindowAnimations(mAnimStyle);
            }
            return mDialog;
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        public BaseDialog show() {
            create().show();
            return mDialog;
        }

        public boolean isShowing() {
            return mDialog != null && mDialog.isShowing();
        }

        public void dismiss() {
            if (isShowing()) {
                mDialog.dismiss();
            }
        }
    }
}
