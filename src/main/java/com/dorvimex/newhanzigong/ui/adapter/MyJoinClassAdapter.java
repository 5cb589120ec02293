/*
 * Lists the classes the user has joined, showing only each class name. It takes the same
 * NewMyClassBean.DataBean items as MyCreateClassAdapter but renders them with its own
 * join_class_item layout.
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

/**
 *    desc   : 加入的班级
 */
public final class MyJoinClassAdapter extends MyAdapter<NewMyClassBean.DataBean> {
    public MyJoinClassAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public MyJoinClassAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyJoinClassAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView tv_class_name;
        private ViewHolder() {
            super(R.layout.join_class_item);
            tv_class_name = findViewById(R.id.tv_class_name);
        }

        @Override
        public void onBindView(int position) {
            // Prefixing with "" makes a null class name show as the text "null".
            tv_class_name.setText(""+getItem(position).getBanji_name());
        }
    }
}
