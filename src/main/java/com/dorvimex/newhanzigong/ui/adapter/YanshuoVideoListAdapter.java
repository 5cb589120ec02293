/*
 * Shows a video list as cover images with titles, and colours the title of the row whose index
 * matches choosePosition. A tap on a cover goes to OperateListener with that row's index. The
 * adapter does not move the highlight itself, so the caller must call setChoosePosition, which
 * stores the index and rebinds every row.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.YanShuoVideoListInfoBean;

public final class YanshuoVideoListAdapter extends MyAdapter<YanShuoVideoListInfoBean.DataBean.ListBean> {

    private OperateListener listener;

    public interface OperateListener {
        void itemClick(int position);

    }

    public int getChoosePosition() {
        return choosePosition;
    }

    /**
     * Any int is accepted; one matching no row, such as -1, leaves no title highlighted.
     */
    public void setChoosePosition(int choosePosition) {
        this.choosePosition = choosePosition;
        notifyDataSetChanged();
    }

    /**
     * Starts at 0, so the first row shows as chosen before any tap.
     */
    private int choosePosition=0;

    public YanshuoVideoListAdapter(@NonNull Context context, OperateListener listener) {
        super(context);
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView tv_title;
        private ImageView img_cover;

        private ViewHolder() {
            super(R.layout.yanshuo_list_video_item);
            tv_title = findViewById(R.id.tv_title);
            img_cover = findViewById(R.id.img_cover);
        }

        @Override
        public void onBindView(int position) {
            // Both branches set a colour because a recycled view keeps the colour of the row it
            // showed before.
            if(choosePosition==position)
            {
                tv_title.setTextColor(Color.parseColor("#EA900F"));
            }else{
                tv_title.setTextColor(Color.parseColor("#4A4A4A"));
            }
            tv_title.setText(getItem(position).getTitle() + "");
            // cover height is a quarter of the screen width
            ViewGroup.LayoutParams params = img_cover.getLayoutParams();
            // A 1080 px wide screen gives 1080 / 2 / 2 = 270 px; a fraction such as 270.25 from a
            // 1081 px screen is truncated to 270.
            params.height = (int) (ScreenUtils.getScreenWidth() / 2f / 2f);
            img_cover.setLayoutParams(params);
            Glide.with(getContext()).load(getItem(position).getCover_url() + "").into(img_cover);
            img_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // The listener comes from the constructor and may be null, in which case
                        // taps do nothing.
                        if (listener != null) {
                            listener.itemClick(position);
                        }
                }
            });
        }
    }
}
