/*
 * Builder inflates the popup layout, and setList turns each string into a centred TextView row.
 * Each row's click dismisses the popup and then calls the listener read at click time, so
 * setListener may follow setList. Builder is left non-final so other popups can extend it.
 */
package com.dorvimex.newhanzigong.ui.popup;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;
import com.hjq.base.BasePopupWindow;

/**
 * A drop-down list of texts (also the base of ClassListPopup and HomeMorePopListPopup).
 * Choosing an entry closes the popup and hands the listener its position and text.
 */
public final class ListPopup {

    public static class Builder extends BasePopupWindow.Builder<Builder> {

        private final LinearLayout mItemsView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.popup_list);
            mItemsView = findViewById(R.id.ll_popup_items);
        }

        public Builder setList(String... data) {
            // Earlier rows are removed, so each call replaces the list.
            mItemsView.removeAllViews();
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getContext().getResources().getDisplayMetrics());
            for (int i = 0; i < data.length; i++) {
                final int position = i;
                final String item = data[i];
                TextView view = new TextView(getContext());
                view.setGravity(Gravity.CENTER);
                // Side padding is half the row height, 22 dp for the 44 dp rows.
                view.setPadding(height / 2, 0, height / 2, 0);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                view.setTextColor(0xff333333);
                view.setText(item);
                view.setOnClickListener(v -> {
                    // The window is taken before dismiss, so the listener gets the popup that was
                    // showing.
                    BasePopupWindow popupWindow = getPopupWindow();
                    dismiss();
                    if (mListener != null) {
                        mListener.onSelected(popupWindow, position, item);
                    }
                });
                // Rows fill the width and are 44 dp tall, e.g. 132 px at density 3.
                mItemsView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {
        void onSelected(BasePopupWindow popupWindow, int position, Object data);
    }
}
