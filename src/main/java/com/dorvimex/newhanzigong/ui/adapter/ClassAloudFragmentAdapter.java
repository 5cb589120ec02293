/*
 * Binds class read-aloud records into feed rows: a circular avatar, a rounded audio cover, and
 * text fields for nickname, title, lesson title, grade and time. Each bind reads the item at its
 * position and sets every field, so nothing from a recycled row survives.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.ClassAloudBean;

/**
 * 班级的朗读pager fragment
 */
public final class ClassAloudFragmentAdapter extends MyAdapter<ClassAloudBean.DataBean.ListBean> {

    public ClassAloudFragmentAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public ClassAloudFragmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassAloudFragmentAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView tv_nickname;
        private TextView tv_body;
        private TextView tv_class_title;
        private TextView tv_class_lever;
        private TextView tv_date;
        private ImageView img_cover;
        private ImageView img_head;

        private ViewHolder() {
            super(R.layout.class_recode_sns_item);
            tv_nickname = (TextView) findViewById(R.id.tv_nickname);
            tv_body = (TextView) findViewById(R.id.tv_body);
            tv_class_title = (TextView) findViewById(R.id.tv_class_title);
            tv_class_lever = (TextView) findViewById(R.id.tv_class_lever);
            tv_date = (TextView) findViewById(R.id.tv_date);
            img_cover = (ImageView) findViewById(R.id.img_cover);
            img_head = (ImageView) findViewById(R.id.img_head);
        }

        @Override
        public void onBindView(int position) {

            // circleCrop crops the avatar to a circle, and the placeholder image shows while the
            // load is pending.
            Glide.with(getContext()).load(""+getItem(position).getAvatar())
                    .circleCrop()
                    .placeholder(R.mipmap.iv_add_photo)
                    .into(img_head);


            // The corner radius is 10 dp converted to pixels for the current screen density. On a
            // density-3.0 display that is 10 × 3.0 = 30 px. RoundedCorners takes pixels, which is
            // why the conversion is needed.
            Glide.with(getContext()).load(""+getItem(position).getAudio_cover())
                    .transform(new RoundedCorners((int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            10, getContext().getResources().getDisplayMetrics())))
                    .into(img_cover);

            // Nickname, title, lesson title, grade and date are shown exactly as the bean holds
            // them, with no formatting applied here.
            tv_nickname.setText(""+getItem(position).getNickname());
            tv_body.setText(""+getItem(position).getTitle());
            tv_class_title.setText(""+getItem(position).getKewen_title());
            tv_class_lever.setText(""+getItem(position).getGrade_name());
            tv_date.setText(""+getItem(position).getAdd_time());

        }
    }
}
