/*
 * Builds list rows from the class_sns_message_item layout. Each row is the inflated layout as it
 * stands, with nothing bound per position.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;

public final class ClassSnsMessageAdapter extends MyAdapter<String> {

    public ClassSnsMessageAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public ClassSnsMessageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassSnsMessageAdapter.ViewHolder();
    }

    @Override
    public int getItemCount() {
        // The row count is fixed here rather than taken from the data list, so ten rows appear
        // whatever data is set, including none.
        return 10;
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private ViewHolder() {
            super(R.layout.class_sns_message_item);
        }

        @Override
        public void onBindView(int position) {

        }
    }
}
