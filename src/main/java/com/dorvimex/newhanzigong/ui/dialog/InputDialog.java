/*
 * Builder inflates the input layout and binds both buttons at construction. The setters fill the
 * title and button texts and store the listener, each returning the builder for chaining. The
 * click handlers read mListener when clicked, so setListener may come before or after the other
 * setters.
 */
package com.dorvimex.newhanzigong.ui.dialog;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;
import com.hjq.base.BaseDialog;

/**
 * A dialog with a title, one text field, a cancel and a confirm button. Confirm closes it and hands
 * the listener the typed text.
 */
public final class InputDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final EditText mInputView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_input);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            mTitleView = findViewById(R.id.tv_input_title);
            mInputView = findViewById(R.id.et_input_message);
            mCancelView = findViewById(R.id.tv_input_cancel);
            mConfirmView = findViewById(R.id.tv_input_confirm);
            setOnClickListener(R.id.tv_input_cancel, (dialog, view) -> {
                // The dialog is dismissed before the listener runs; with no listener the button
                // only closes it.
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            });
            setOnClickListener(R.id.tv_input_confirm, (dialog, view) -> {
                dismiss();
                if (mListener != null) {
                    // The text is read at click time and may be empty; it is passed as typed,
                    // without trimming.
                    mListener.onConfirm(getDialog(), mInputView.getText().toString());
                }
            });
        }

        public Builder setTitle(String title) {
            mTitleView.setText(title);
            return this;
        }

        public Builder setConfirm(String text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(String text) {
            mCancelView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    /**
     * Each callback receives getDialog(), so the callee can reach the dialog that was shown.
     */
    public interface OnListener {
        void onConfirm(BaseDialog dialog, String content);

        void onCancel(BaseDialog dialog);
    }
}
