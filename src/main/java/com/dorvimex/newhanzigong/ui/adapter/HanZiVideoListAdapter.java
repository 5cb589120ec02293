/*
 * Binds video lessons, one ListBean per row of hanzi_list_video_item, each with a cover image, its
 * directory name and an img_suo lock icon. The row at choosePosition gets its own title colour,
 * and allowPosition limits which rows are unlocked. Tapping a cover passes its index to the
 * OperateListener. setChoosePosition rebinds the whole list, while setAllowPosition only stores
 * its value until rows are next bound.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.HanZiVideoListInfoBean;

public final class HanZiVideoListAdapter extends MyAdapter<HanZiVideoListInfoBean.DataBean.ListBean> {

    private HanZiVideoListAdapter.OperateListener listener;
    private int choosePosition;
    /**
     * Starts at -1, which shows the lock on no row. Otherwise it is the highest index that may be
     * viewed.
     */
    private int allowPosition;

    public HanZiVideoListAdapter(Context context, OperateListener listener) {
        super(context);
        choosePosition = 0;
        allowPosition = -1;
        this.listener = listener;
    }

    public int getChoosePosition() {
        return choosePosition;
    }

    public int getAllowPosition() {
        return allowPosition;
    }

    public void setAllowPosition(int allowPosition) {
        this.allowPosition = allowPosition;
    }

    /**
     * Rebinding every row moves the highlight off the previously chosen row and onto the new one.
     */
    public void setChoosePosition(int choosePosition) {
        this.choosePosition = choosePosition;
        notifyDataSetChanged();
    }


    @Override
    public HanZiVideoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HanZiVideoListAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView tv_title;
        private ImageView img_cover;
        private ImageView img_suo;

        private ViewHolder() {
            super(R.layout.hanzi_list_video_item);
            tv_title = findViewById(R.id.tv_title);
            img_cover = findViewById(R.id.img_cover);
            img_suo = findViewById(R.id.img_suo);
        }

        @Override
        public void onBindView(int position) {
            // Both branches set a colour because a reused holder keeps the previous row's colour.
            // Only the row whose index equals choosePosition, 0 at start, gets the first colour.
            if (choosePosition == position) {
                tv_title.setTextColor(Color.parseColor("#EA900F"));
            } else {
                tv_title.setTextColor(Color.parseColor("#4A4A4A"));
            }

            tv_title.setText(""+getItem(position).getDirectory_name());

            ViewGroup.LayoutParams layoutParams = img_cover.getLayoutParams();
            // The cover height is a quarter of the screen width, so 1080 pixels gives 270.
            layoutParams.height = (int) (ScreenUtils.getScreenWidth() / 2f / 2f);
            img_cover.setLayoutParams(layoutParams);
            Glide.with(getContext()).load(""+getItem(position).getCover_url()).into(img_cover);

            // The listener sits on the cover rather than the whole row and reports the position
            // captured at this bind. With a null listener, nothing happens.
            img_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.itemClick(position);
                    }
                }
            });

            // With allowPosition 3, rows 0 to 3 hide img_suo and rows 4 onward show it. With -1,
            // it is hidden everywhere.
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
