/*
 * Shows a list of videos, each row with a cover image, view, like and forward counts and a play
 * button. Each holder resizes its player area once, when it is created, so the height follows the
 * screen width. Like, forward and play taps go by row position to the
 * VideoListFragmentClickListener from the constructor. The play tap also passes that row's
 * player-control RelativeLayout.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.superplayer.library.utils.SuperPlayerUtils;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.VideoListBean;

public final class VideoListFragmentAdapter extends MyAdapter<VideoListBean.DataBean.ListBean>  {

    public VideoListFragmentAdapter(Context context, VideoListFragmentClickListener listener) {
        super(context);
        this.listener=listener;
    }

    /**
     * Each callback receives the adapter position of the tapped row; clickPlay also gets the row's
     * control layout.
     */
    public interface VideoListFragmentClickListener{
        void clickDigg(int position);
        void clickShare(int position);
        void clickPlay(int position,RelativeLayout rlayPlayerControl);
    }
    /**
     * May be null; each click handler checks it before calling.
     */
    private VideoListFragmentClickListener listener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private ImageView img_play_action;private ImageView adapter_super_video_iv_cover;
        private TextView tv_browse;
        private TextView tv_digg;
        private TextView tv_transpond;
        /**
         * This is the same view that clickPlay receives for this row.
         */
        public RelativeLayout rlayPlayerControl;
        private RelativeLayout rlayPlayer;
        private ViewHolder() {
            super(R.layout.video_list_fragment_item);
             rlayPlayerControl = itemView.findViewById(R.id.adapter_player_control);
             rlayPlayer = itemView.findViewById(R.id.adapter_super_video_layout);
            img_play_action = findViewById(R.id.img_play_action);
            adapter_super_video_iv_cover = findViewById(R.id.adapter_super_video_iv_cover);
            tv_browse = findViewById(R.id.tv_browse);
            tv_digg = findViewById(R.id.tv_digg);
            tv_transpond = findViewById(R.id.tv_transpond);
            // The screen width is read through an Activity, so the resize is skipped when the
            // context is not an Activity or the player view is absent, and the layout file's
            // height stays.
            if (rlayPlayer != null && getContext() instanceof Activity) {
                // The cast requires the player view to sit in a RelativeLayout parent; other
                // layout params would throw ClassCastException.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlayPlayer.getLayoutParams();
                // Height is 0.5652 of the screen width, truncated by the int cast: a width of 1080
                // gives 610.416, stored as 610.
                layoutParams.height = (int) (SuperPlayerUtils.getScreenWidth((Activity) getContext()) * 0.5652f);
                rlayPlayer.setLayoutParams(layoutParams);
            }
        }

        @Override
        public void onBindView(int position) {
            // Glide loads into the same ImageView on each bind, so a recycled row's cover is
            // replaced by the new item's.
            Glide.with(getContext()).load(getItem(position).getCover_url()+"").into(adapter_super_video_iv_cover);
            tv_browse.setText(getItem(position).getView_num()+"");
            tv_digg.setText(getItem(position).getLike_num()+"");
            tv_transpond.setText(getItem(position).getForward_num()+"");
            // All three listeners are replaced on every bind and capture the position at bind
            // time.
            tv_digg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null)listener.clickDigg(position);
                }
            });tv_transpond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null)listener.clickShare(position);
                }
            });img_play_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null)listener.clickPlay(position,rlayPlayerControl);
                }
            });
        }
    }

}
