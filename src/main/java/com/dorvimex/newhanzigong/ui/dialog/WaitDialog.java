/*
 * Builder inflates the wait layout with a toast-style animation and offers only setMessage;
 * everything else comes from BaseDialog.Builder.
 */
package com.dorvimex.newhanzigong.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;
import com.hjq.base.BaseDialog;

/**
 * A loading dialog: a spinner and an optional message.
 */
public final class WaitDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mMessageView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_wait);
            setAnimStyle(BaseDialog.ANIM_TOAST);
            mMessageView = findViewById(R.id.tv_wait_message);
        }

        public Builder setMessage(String message) {
            mMessageView.setText(message);
            // A null or empty message hides the text view so only the spinner shows.
            mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            return this;
        }
    }
}
