/*
 * Displays PinyinBean list items as cover cards: the letter text in an asset font, a cover image
 * sized from the screen width, and a play button whose icon depends on two timestamps in Constant.
 * Tapping the button reports the row position through the VideoListFragmentClickListener passed at
 * construction. clickPlay is the only callback this adapter calls.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.PinyinBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;

public final class PinYinListAdapter extends MyAdapter<PinyinBean.DataBean.ListBean> {

    /**
     * May be null, in which case taps on the play button do nothing.
     */
    private VideoListFragmentClickListener listener;

    public PinYinListAdapter(Context context, VideoListFragmentClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @NonNull
    @Override
    public PinYinListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PinYinListAdapter.ViewHolder();
    }

    public interface VideoListFragmentClickListener {
        /**
         * 点赞点击事件
         */
        void clickDigg(int position);

        /**
         * 播放点击事件
         */
        void clickPlay(int position, RelativeLayout relativeLayout);

        /**
         * 分享点击点击
         */
        void clickShare(int position);
    }


    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView tv_body;
        private ImageView img_play_action;
        private ImageView adapter_super_video_iv_cover;

        private ViewHolder() {
            super(R.layout.pinyin_list_item);
            tv_body = findViewById(R.id.tv_body);
            img_play_action = findViewById(R.id.img_play_action);
            adapter_super_video_iv_cover = findViewById(R.id.adapter_super_video_iv_cover);
        }

        @Override
        public void onBindView(final int position) {
            // Once SERVER_TIMER_STEAP has reached PYD_END_TIMER_STEAP, only positions 0 and 1 get
            // the play icon and every later row gets the pinyin_suo icon. Before that, every row
            // gets the play icon. The click listener is attached the same way in both cases.
            if (Constant.SERVER_TIMER_STEAP >= Constant.PYD_END_TIMER_STEAP) {
                if (position == 0 || position == 1) {
                    img_play_action.setImageResource(R.mipmap.pinyin_play);
                } else {
                    img_play_action.setImageResource(R.mipmap.pinyin_suo);
                }
            } else {
                img_play_action.setImageResource(R.mipmap.pinyin_play);
            }

            // The typeface is created from the asset file again on every bind.
            Typeface fontFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/fzy4jw.ttf");
            tv_body.setTypeface(fontFace);
            tv_body.setText(getItem(position).getLetter() + "");
            ViewGroup.LayoutParams layoutParams = adapter_super_video_iv_cover.getLayoutParams();
            // Cover height is the screen width divided by 1.7, truncated. For example, a 1080 px
            // width gives 635 px.
            layoutParams.height = (int) (ScreenUtils.getScreenWidth() / 1.7f);
            adapter_super_video_iv_cover.setLayoutParams(layoutParams);
            Glide.with(getContext()).load(getItem(position).getCover_url() + "").into(adapter_super_video_iv_cover);
            img_play_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The layout argument is always null from this adapter, so implementations
                        // cannot rely on it.
                        listener.clickPlay(position, null);
                    }
                }
            });
        }
    }
}
