/*
 * Drives the hint layout that getHintLayout returns, fetched again on every call, through loading,
 * empty, error and hidden states. Each method returns without effect when that layout is null.
 * Empty and error share showLayout and differ only in icon, text and click listener.
 */
package com.dorvimex.newhanzigong.action;

import android.view.View;

import com.dorvimex.newhanzigong.widget.HintLayout;

/**
 * Loading / empty / error states of a screen, shown in the HintLayout the screen returns.
 */
public interface StatusAction {

    HintLayout getHintLayout();

    default void showLoading() {
        HintLayout layout = getHintLayout();
        if (layout == null) {
            return;
        }
        layout.setLoading(true);
        layout.setIcon(0);
        layout.setHint("加载中…");
        // Clears any retry listener left from an earlier error state, so tapping the layout while
        // loading does nothing.
        layout.setOnClickListener(null);
        layout.show();
    }

    default void showComplete() {
        HintLayout layout = getHintLayout();
        // Hides only a layout that is currently shown, so calling this repeatedly is harmless.
        if (layout != null && layout.isShow()) {
            layout.hide();
        }
    }

    default void showEmpty(View.OnClickListener listener) {
        showLayout(android.R.drawable.ic_menu_info_details, "暂无数据", listener);
    }

    default void showError(View.OnClickListener listener) {
        showLayout(android.R.drawable.ic_dialog_alert, "请求出错，点击重试", listener);
    }

    private void showLayout(int iconId, CharSequence hint, View.OnClickListener listener) {
        HintLayout layout = getHintLayout();
        if (layout == null) {
            return;
        }
        // Loading is switched off first so the spinner from showLoading does not stay next to the
        // empty or error icon.
        layout.setLoading(false);
        layout.setIcon(iconId);
        layout.setHint(hint);
        layout.setOnClickListener(listener);
        layout.show();
    }
}
