/*
 * List adapter for classmate entries: each row shows a nickname, a goods name in the grade field
 * and an avatar loaded by Glide. The nickname is normalised per row before display, and rows reuse
 * views through a holder kept in the view's tag.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.domain.MyClassBean;

import java.util.ArrayList;
import java.util.List;

public class ClassAdapter extends BaseAdapter {
    private Context context;
    private List<MyClassBean.DataBean.ClassmateBean> classmateBeanArrayList = new ArrayList<>();
    /**
     * Scratch value rewritten on each getView call; it carries nothing from one row to the next.
     */
    private String mNickname;

    public ClassAdapter(Context context, List<MyClassBean.DataBean.ClassmateBean> classmateBeanArrayList) {
        this.context = context;
        this.classmateBeanArrayList.clear();
        // Keeps the caller's list itself, so the row count follows whatever that list holds.
        this.classmateBeanArrayList = classmateBeanArrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return classmateBeanArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return classmateBeanArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.myclass_lv_item, null);
            holder = new ClassViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ClassViewHolder) convertView.getTag();
        }
        // A null nickname falls back to a fixed display name; otherwise surrounding whitespace is
        // trimmed before the length check.
        if (classmateBeanArrayList.get(position).getNickname() == null) {
            mNickname = "汉字宫";
        }else {
            mNickname = classmateBeanArrayList.get(position).getNickname().trim();
        }
        // Names longer than four characters are cut to four and get an ellipsis, e.g. a
        // six-character name shows as its first four characters plus "...".
        if (mNickname.length() > 4){
            mNickname = mNickname.substring(0,4)+"...";
        }
        holder.name.setText(mNickname);
        holder.grade.setText(classmateBeanArrayList.get(position).getGoods_name());
        String avatar = classmateBeanArrayList.get(position).getAvatar();
        // Glide binds the avatar URL straight into the recycled ImageView, replacing any image
        // left over from an earlier row.
        Glide.with(context).load(avatar).into(holder.touxiang);
        return convertView;
    }

    class ClassViewHolder {
        private ImageView touxiang;
        private TextView name;
        private TextView grade;

        public ClassViewHolder(View view) {

            touxiang = (ImageView) view.findViewById(R.id.lv_touxiang);
            name = (TextView) view.findViewById(R.id.lv_name);
            grade = (TextView) view.findViewById(R.id.myclass_grade);
        }
    }
}
