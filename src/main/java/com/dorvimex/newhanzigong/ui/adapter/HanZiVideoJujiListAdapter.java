/*
 * Lists the episodes of a video series, numbering rows from 1 and showing each item's directory
 * name. Tapping a row's lin_root reports that row's index to the OperateListener given to the
 * constructor. allowPosition, set by the caller, decides which rows show the img_suo lock icon.
 * choosePosition starts at 0, and setting it refreshes every row through notifyDataSetChanged.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.HanZiVideoListInfoBean;

public final class HanZiVideoJujiListAdapter extends MyAdapter<HanZiVideoListInfoBean.DataBean.ListBean> {

    private HanZiVideoJujiListAdapter.OperateListener listener;
    private int choosePosition;
    /**
     * -1 means no limit and no row shows the lock. Any other value is the highest index that may
     * be viewed.
     */
    private int allowPosition;

    public HanZiVideoJujiListAdapter(Context context, OperateListener listener) {
        super(context);
        choosePosition = 0;
        allowPosition = -1;
        this.listener = listener;
    }

    public int getAllowPosition() {
        return allowPosition;
    }

    /**
     * Only stores the value. Rows show it the next time they are bound, for example after
     * setChoosePosition refreshes the list.
     */
    public void setAllowPosition(int allowPosition) {
        this.allowPosition = allowPosition;
    }

    public int getChoosePosition() {
        return choosePosition;
    }

    public void setChoosePosition(int choosePosition) {
        this.choosePosition = choosePosition;
        notifyDataSetChanged();
    }


    @Override
    public HanZiVideoJujiListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HanZiVideoJujiListAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView tv_title;
        private View lin_root;
        private ImageView img_suo;
        private TextView tv_sub_title;

        private ViewHolder() {
            super(R.layout.hanzi_list_juji_video_item);
            tv_title = findViewById(R.id.tv_title);
            tv_sub_title = findViewById(R.id.tv_sub_title);
            lin_root = findViewById(R.id.lin_root);
            img_suo = findViewById(R.id.img_suo);
        }

        @Override
        public void onBindView(int position) {

            // Positions are zero-based, so the first row shows 1.
            tv_title.setText(""+(position+1));
            tv_sub_title.setText(""+getItem(position).getDirectory_name());
            // A new listener is attached on every bind and captures this bind's position. With a
            // null listener, taps do nothing.
            lin_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.itemClick(position);
                    }
                }
            });


            // With allowPosition 2, rows 0, 1 and 2 hide img_suo and rows 3 onward show it. With
            // -1, every row hides it.
            if (allowPosition != -1) {
                if (allowPosition >= position) {
                    //允许可查看
                    img_suo.setVisibility(View.GONE);
                } else {
                    img_suo.setVisibility(View.VISIBLE);
                }
            } else {
                img_suo.setVisibility(View.GONE);
            }

        }
    }

    public interface OperateListener {
        void itemClick(int pos);
    }

}
