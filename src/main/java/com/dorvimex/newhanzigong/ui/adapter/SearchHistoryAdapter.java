/*
 * Lists SearchHistoryBean entries one per row, showing each entry's stored key in a single text
 * view. It attaches no click handling of its own.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.model.SearchHistoryBean;

public final class SearchHistoryAdapter extends MyAdapter<SearchHistoryBean> {

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public SearchHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchHistoryAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView tv_text;

        private ViewHolder() {
            super(R.layout.search_history_item_layout);
            tv_text = findViewById(R.id.tv_text);
        }

        @Override
        public void onBindView(final int position) {
            // Appending "" turns a null key into the displayed text "null".
            tv_text.setText(getItem(position).getKey()+"");
        }
    }
}
