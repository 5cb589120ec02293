/*
 * Builder sets up a full-width bottom sheet with a cancel row, and setList builds the entry rows
 * as TextViews. Each row's click, like the cancel row's, dismisses first and then calls the
 * listener read at click time, so setListener can be called before or after setList.
 */
package com.dorvimex.newhanzigong.ui.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;
import com.hjq.base.BaseDialog;

import java.util.List;

/**
 * A menu dialog (at the bottom unless setGravity says otherwise): one row per entry and a cancel
 * row. Choosing closes it and hands the listener the position and entry.
 */
public final class MenuDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final LinearLayout mItemsView;
        /**
         * Held raw so a listener of any element type can be stored; onSelected gets the entry
         * exactly as it was given to setList.
         */
        @SuppressWarnings("rawtypes")
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_menu);
            setGravity(Gravity.BOTTOM);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            mItemsView = findViewById(R.id.ll_menu_items);
            setOnClickListener(R.id.tv_menu_cancel, (dialog, view) -> {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            });
        }

        @SuppressWarnings("unchecked")
        public Builder setList(List<?> data) {
            // Existing rows are removed, so a second call replaces the list rather than adding to
            // it.
            mItemsView.removeAllViews();
            // 48 dp in pixels, e.g. 144 px at density 3.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getContext().getResources().getDisplayMetrics());
            for (int i = 0; i < data.size(); i++) {
                // position and item are copied to finals so each row's click reports its own
                // entry.
                final int position = i;
                final Object item = data.get(i);
                TextView view = new TextView(getContext());
                view.setGravity(Gravity.CENTER);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                view.setTextColor(0xff333333);
                // String.valueOf shows a null entry as the text null.
                view.setText(String.valueOf(item));
                view.setOnClickListener(v -> {
                    dismiss();
                    if (mListener != null) {
                        mListener.onSelected(getDialog(), position, item);
                    }
                });
                mItemsView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            return this;
        }

        public Builder setListener(OnListener<?> listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener<T> {
        void onSelected(BaseDialog dialog, int position, T data);

        void onCancel(BaseDialog dialog);
    }
}
