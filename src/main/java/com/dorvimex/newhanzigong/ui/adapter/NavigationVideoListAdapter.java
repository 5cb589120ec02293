/*
 * Lists the lessons of a video course. The selected lesson is shown in blue, and a lock icon
 * appears on lessons beyond an allowed index. The selection and the allowed index are adapter
 * fields that every row reads while binding. Only setChoosePosition refreshes the list itself.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.NavigationVideoListBean;

/**
 *    desc   : 视频课程列表
 */
public final class NavigationVideoListAdapter extends MyAdapter<NavigationVideoListBean.DataBean> {

    public NavigationVideoListAdapter(Context context) {
        super(context);
    }

    /**
     * Starts at 0, so the first lesson is highlighted until another is chosen.
     */
    private int choosePosition = 0;
    /**
     * -1 means no limit, so no row shows a lock.
     */
    private int allowPosition = -1;

    public int getAllowLookTimer() {
        return allowLookTimer;
    }

    public void setAllowLookTimer(int allowLookTimer) {
        this.allowLookTimer = allowLookTimer;
    }

    private int allowLookTimer = -1;

    public int getAllowPosition() {
        return allowPosition;
    }

    /**
     * 允许观看的最大位置
     * @param allowPosition 最大位置，-1 表示不限制
     */
    public void setAllowPosition(int allowPosition) {
        // Does not notify the adapter, so rows already on screen keep their lock state until the
        // list is redrawn.
        this.allowPosition = allowPosition;
    }

    public int getChoosePosition() {
        return choosePosition;
    }

    /**
     * 选中的item
     * @param choosePosition 选中的位置
     */
    public void setChoosePosition(int choosePosition) {
        this.choosePosition = choosePosition;
        notifyDataSetChanged();
    }

    @Override
    public NavigationVideoListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView tv_title =  findViewById(R.id.tv_title);
        private View re_root =  findViewById(R.id.re_root);
        private ImageView img_suo =  findViewById(R.id.img_suo);

        ViewHolder() {
            super(R.layout.video_course_basics_item_layout);
        }

        @Override
        public void onBindView(int position) {
            tv_title.setText("" + getItem(position).getTitle());
            // With allowPosition 2, rows 0 to 2 hide the lock and rows 3 onward show it, so the
            // allowed index itself stays unlocked.
            if (allowPosition != -1) {
                // 超出允许位置的显示锁
                if (allowPosition >= position) {
                    img_suo.setVisibility(View.GONE);
                } else {
                    img_suo.setVisibility(View.VISIBLE);
                }
            } else {
                img_suo.setVisibility(View.GONE);
            }

            // 选中
            if (choosePosition == position) {
                // Both branches set a colour so that a recycled row never keeps the highlight of
                // another position.
                tv_title.setTextColor(getResources().getColor(R.color.ui_blue));
            } else {
                tv_title.setTextColor(Color.parseColor("#424242"));
            }
        }
    }
}
