/*
 * Builder inflates the message layout and binds cancel and confirm at construction. The setters
 * fill the texts and toggle the title and cancel visibility, and setListener stores the callback;
 * each returns the builder. Both button handlers dismiss first and then call the listener read at
 * click time, so the order of setter calls does not matter.
 */
package com.dorvimex.newhanzigong.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;
import com.hjq.base.BaseDialog;

/**
 * A message dialog: optional title, a message, a cancel and a confirm button. Either button closes
 * the dialog and then tells the listener.
 */
public final class MessageDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mMessageView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_message);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            mTitleView = findViewById(R.id.tv_message_title);
            mMessageView = findViewById(R.id.tv_message_message);
            mCancelView = findViewById(R.id.tv_message_cancel);
            mConfirmView = findViewById(R.id.tv_message_confirm);
            // Without a listener the cancel button only closes the dialog.
            setOnClickListener(R.id.tv_message_cancel, (dialog, view) -> {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            });
            setOnClickListener(R.id.tv_message_confirm, (dialog, view) -> {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(getDialog());
                }
            });
        }

        public Builder setTitle(String title) {
            mTitleView.setText(title);
            // An empty or null title hides the title view, leaving the message alone; a non-empty
            // one shows it again.
            mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setMessage(String message) {
            // Unlike the title, the message view's visibility is never changed here.
            mMessageView.setText(message);
            return this;
        }

        public Builder setConfirm(String text) {
            mConfirmView.setText(text);
            return this;
        }

        /** A null or empty text hides the cancel button. */
        public Builder setCancel(String text) {
            mCancelView.setText(text);
            mCancelView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        /**
         * Replacing the listener later takes effect from the next click.
         */
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {
        void onConfirm(BaseDialog dialog);

        void onCancel(BaseDialog dialog);
    }
}
