/*
 * Lists classmates, each row with a round avatar loaded by Glide, a nickname and a studying value.
 * Every field is turned into text by concatenation before use, so a missing value appears as
 * "null" instead of throwing.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.ClassInfoBean;
import com.dorvimex.newhanzigong.old_version.view.CircleImageView;

/**
 *    desc   : 我的班级人员列表
 */
public final class MyClassPersionAdapter extends MyAdapter<ClassInfoBean.DataBean.ClassmateBean> {
    public MyClassPersionAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public MyClassPersionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyClassPersionAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private CircleImageView lv_touxiang;
        private TextView lv_name;
        private TextView myclass_grade;
        private ViewHolder() {
            super(R.layout.myclass_lv_item);
            lv_touxiang = findViewById(R.id.lv_touxiang);
            lv_name = findViewById(R.id.lv_name);
            myclass_grade=findViewById(R.id.myclass_grade);
        }

        @Override
        public void onBindView(int position) {
            // Appending "" hands Glide a String even when the avatar is null; the load is then
            // attempted with the text "null".
            Glide.with(getContext()).load(getItem(position).getAvatar() + "")
                    .into(lv_touxiang);
            lv_name.setText(getItem(position).getNickname() + "");
            // The studying value goes into the grade view as raw text, with no mapping or
            // formatting.
            myclass_grade.setText(getItem(position).getStudying()+"");
        }
    }
}
