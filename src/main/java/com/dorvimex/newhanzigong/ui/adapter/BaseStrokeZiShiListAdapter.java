/*
 * Binds XieZiZiShiBean list items into rows that show a numbered part label, the part name and a
 * banner whose height scales with the screen width. Unlike the radical list, every part loads its
 * banner with no access check.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.XieZiZiShiBean;

public final class BaseStrokeZiShiListAdapter extends MyAdapter<XieZiZiShiBean.DataBean.ListBeanX> {

    public BaseStrokeZiShiListAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public BaseStrokeZiShiListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseStrokeZiShiListAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        ImageView img_cover;
        TextView tv_first;
        TextView tv_twos;
        ImageView img_bg;

        private ViewHolder() {
            super(R.layout.base_stroke_list_item);
            img_cover = (ImageView) findViewById(R.id.img_cover);
            tv_first = (TextView) findViewById(R.id.tv_first);
            tv_twos = findViewById(R.id.tv_twos);
            img_bg = (ImageView) findViewById(R.id.img_bg);
        }

        @Override
        public void onBindView(int position) {
            // Part numbers are position + 1, so the first row reads 第1部分.
            tv_first.setText("第" + (position + 1) + "部分");
            tv_twos.setText("" + getItem(position).getName());

            ViewGroup.LayoutParams layoutParams = img_bg.getLayoutParams();
            // Height is the screen width divided by 1.54, then truncated. A 1080 px wide screen
            // gives 701.3, so 701 px, which is a taller banner than the 2.1 ratio used in the
            // radical list.
            layoutParams.height = (int) (ScreenUtils.getScreenWidth() / 1.54f);
            img_bg.setLayoutParams(layoutParams);

            Glide.with(getContext()).load("" + getItem(position).getBanner()).into(img_bg);

        }
    }
}
