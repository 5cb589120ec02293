/*
 * Binds free-video episodes from HomeFreeVideoListInfoBean to the same hanzi_list_video_item
 * layout as the lessons list, showing each item's title and cover. It has no lock logic: img_suo
 * is never looked up, so it stays as the layout declares it. The row at choosePosition gets its
 * own title colour, and tapping a cover reports its index to the OperateListener.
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
import com.dorvimex.newhanzigong.http.response.HomeFreeVideoListInfoBean;

public final class HomeFreeVideoListAdapter extends MyAdapter<HomeFreeVideoListInfoBean.DataBean.ListBean> {

    private OperateListener listener;
    private int choosePosition;

    public HomeFreeVideoListAdapter(Context context, OperateListener listener) {
        super(context);
        choosePosition = 0;
        this.listener = listener;
    }

    public int getChoosePosition() {
        return choosePosition;
    }

    /**
     * Changing the choice rebinds every row through notifyDataSetChanged, so the highlight moves
     * from the old row to the new one.
     */
    public void setChoosePosition(int choosePosition) {
        this.choosePosition = choosePosition;
        notifyDataSetChanged();
    }

    @Override
    public HomeFreeVideoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeFreeVideoListAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView tv_title;
        private ImageView img_cover;

        private ViewHolder() {
            super(R.layout.hanzi_list_video_item);
            tv_title = findViewById(R.id.tv_title);
            img_cover = findViewById(R.id.img_cover);
        }

        @Override
        public void onBindView(int position) {
            // choosePosition starts at 0, so the first row is highlighted until a caller picks
            // another. Both colours are set explicitly because holders are reused.
            if (choosePosition == position) {
                tv_title.setTextColor(Color.parseColor("#EA900F"));
            } else {
                tv_title.setTextColor(Color.parseColor("#4A4A4A"));
            }

            tv_title.setText(""+getItem(position).getTitle());

            ViewGroup.LayoutParams layoutParams = img_cover.getLayoutParams();
            // Screen width / 2 / 2, so a 1080-pixel screen gives a 270-pixel cover.
            layoutParams.height = (int) (ScreenUtils.getScreenWidth() / 2f / 2f);
            img_cover.setLayoutParams(layoutParams);
            Glide.with(getContext()).load(""+getItem(position).getCover_url()).into(img_cover);

            // Each bind installs a fresh listener holding this bind's position. With a null
            // listener, taps are ignored.
            img_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.itemClick(position);
                    }
                }
            });
        }
    }


    public interface OperateListener {
        void itemClick(int pos);
    }

}
