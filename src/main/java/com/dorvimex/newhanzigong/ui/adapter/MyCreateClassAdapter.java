/*
 * Lists the classes the user created, showing only each class name. It uses the same
 * create_class_item layout and view id as HomeworkClassListAdapter, so both lists look alike.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.NewMyClassBean;

public final class MyCreateClassAdapter extends MyAdapter<NewMyClassBean.DataBean> {
    public MyCreateClassAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public MyCreateClassAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyCreateClassAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView tv_class_name;
        private ViewHolder() {
            super(R.layout.create_class_item);
            tv_class_name = findViewById(R.id.tv_class_name);
        }

        @Override
        public void onBindView(int position) {
            // A null class name shows as "null" because of the "" prefix.
            tv_class_name.setText(""+getItem(position).getBanji_name());
        }
    }
}
