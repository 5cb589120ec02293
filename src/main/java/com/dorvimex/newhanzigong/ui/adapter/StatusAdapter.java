/*
 * Shows strings in the status_item layout, one per row, with no click handling or selection.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;

public final class StatusAdapter extends MyAdapter<String> {

    public StatusAdapter(Context context) {
        super(context);
    }

    @Override
    public StatusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusAdapter.ViewHolder();
    }


    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private TextView mTextView = findViewById(R.id.tv_status_text);

        private ViewHolder() {
            super(R.layout.status_item);
        }

        @Override
        public void onBindView(int position) {
            // The string is set as is, with no empty-string prefix, so a null item leaves the text
            // empty instead of showing "null".
            mTextView.setText(getItem(position));
        }
    }
}
