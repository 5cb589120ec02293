/*
 * Binds a list of works, each showing its star count as text and a cover image that Glide loads
 * from the item's image URL.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.TeacherCommentWorkBean;

public final class WorkListAdapter extends MyAdapter<TeacherCommentWorkBean.DataBean>  {

    public WorkListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView tv_num;private ImageView img_digg;private ImageView img_cover;
        private ViewHolder() {
            super(R.layout.work_list_item_layout);
            tv_num = findViewById(R.id.tv_num);
            img_digg = findViewById(R.id.img_digg);
            img_cover = findViewById(R.id.img_cover);
        }

        @Override
        public void onBindView(int position) {
            // Appending "" lets setText take the star value as text whatever its type; a null
            // value shows as "null".
            tv_num.setText(getItem(position).getStar()+"");
            // Loading into the same ImageView on each bind replaces a recycled row's cover with
            // the new item's image.
            Glide.with(getContext()).load(getItem(position).getImage()+"").into(img_cover);
        }
    }

}
