/*
 * Registers itself as a global-layout listener on the activity's content view when built through
 * with. On each layout pass it compares the window's visible frame with the root view height to
 * decide whether the keyboard is up, and only changes of that state reach the listener.
 */
package com.dorvimex.newhanzigong.other;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity's content view and reports when the soft keyboard opens or closes
 * (the visible height shrinks by more than a quarter of the view).
 */
public final class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {

        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }

    private final View mContentView;
    private SoftKeyboardStateListener mListener;
    private boolean mKeyboardOpened;

    private KeyboardWatcher(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardWatcher with(Activity activity) {
        return new KeyboardWatcher(activity);
    }

    public void setListener(SoftKeyboardStateListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mContentView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = mContentView.getRootView().getHeight();
        int keyboardHeight = rootHeight - visible.bottom;
        // A zero root height, as before the first layout, counts as closed. Example: a root of
        // 2000 px and a visible bottom of 1200 px give 800 px, which is above 2000 / 4 = 500, so
        // the keyboard counts as opened.
        boolean opened = rootHeight > 0 && keyboardHeight > rootHeight / 4;
        if (opened == mKeyboardOpened) {
            return;
        }
        // The state is recorded even with no listener, so a listener set later hears only the next
        // change.
        mKeyboardOpened = opened;
        if (mListener == null) {
            return;
        }
        if (opened) {
            mListener.onSoftKeyboardOpened(keyboardHeight);
        } else {
            mListener.onSoftKeyboardClosed();
        }
    }
}
