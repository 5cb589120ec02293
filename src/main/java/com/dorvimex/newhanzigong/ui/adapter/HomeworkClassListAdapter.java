/*
 * Lists homework classes, one row per class, showing only the class name in the create_class_item
 * layout. No click handling or other item fields are used here.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.HomeworkClassListBean;

/**
 *    desc   : 作业班级列表
 */
public final class HomeworkClassListAdapter extends MyAdapter<HomeworkClassListBean.DataBean.ListBean> {
    public HomeworkClassListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public HomeworkClassListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeworkClassListAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView tv_class_name;
        private ViewHolder() {
         super(R.layout.create_class_item);
            tv_class_name =findViewById(R.id.tv_class_name);
        }

        @Override
        public void onBindView(int position) {
            // Prefixing with "" turns any value into text, so a null name appears as the word
            // "null" rather than failing.
            tv_class_name.setText("" + getItem(position).getBanji_name());
        }
    }
}
