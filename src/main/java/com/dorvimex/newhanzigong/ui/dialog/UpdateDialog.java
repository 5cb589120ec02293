/*
 * Builder binds a close and an update button. The setters fill the name and log views and store
 * the download URL and the force flag, both of which the update click reads. setForceUpdate
 * changes three things at once: the flag, the close button's visibility and whether the dialog can
 * be cancelled.
 */
package com.dorvimex.newhanzigong.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;
import com.hjq.base.BaseDialog;

/**
 * The new-version dialog: version name, change log, and an update button that opens the download
 * address in the browser. A forced update cannot be closed.
 */
public final class UpdateDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mNameView;
        private final TextView mContentView;
        private final TextView mCloseView;
        private String mDownloadUrl;
        private boolean mForceUpdate;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_update);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            mNameView = findViewById(R.id.tv_update_name);
            mContentView = findViewById(R.id.tv_update_content);
            mCloseView = findViewById(R.id.tv_update_close);
            // The close button only dismisses; there is no listener.
            setOnClickListener(R.id.tv_update_close, (dialog, view) -> dismiss());
            setOnClickListener(R.id.tv_update_update, (dialog, view) -> {
                try {
                    // The URL is parsed at click time, so setDownloadUrl may be called after the
                    // other setters.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mDownloadUrl));
                    // The builder's context may not be an activity, and starting an activity from
                    // any other context needs the new-task flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // A forced update keeps the dialog open after the browser is launched, so the user
                // cannot get past it.
                if (!mForceUpdate) {
                    dismiss();
                }
            });
        }

        public Builder setVersionName(String name) {
            mNameView.setText(name);
            return this;
        }

        public Builder setUpdateLog(String text) {
            mContentView.setText(text);
            return this;
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }

        /** A forced update hides the close button and cannot be cancelled. */
        public Builder setForceUpdate(boolean force) {
            mForceUpdate = force;
            mCloseView.setVisibility(force ? View.GONE : View.VISIBLE);
            setCancelable(!force);
            return this;
        }
    }
}
