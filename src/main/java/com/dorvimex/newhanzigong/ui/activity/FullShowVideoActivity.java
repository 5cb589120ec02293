/*
 * Plays a single video full screen, taking its URL and a start position from the launching intent.
 * The position reached is reported back through EventBus. initView finds the player and sets it up
 * in initPlayer. initData then starts playback at the stored position; with no URL it shows a
 * toast, posts a position update and finishes. Leaving through the title bar's left button posts
 * the current position as a VIDEO_PROCESS_UPDATE_ACTION event. Network loss pauses playback, and
 * the activity lifecycle callbacks are forwarded to the player.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.superplayer.library.SuperPlayer;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;

import org.greenrobot.eventbus.EventBus;

public final class FullShowVideoActivity extends MyActivity implements SuperPlayer.OnNetChangeListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Set in initView. initData uses it without a null check, so initView must run before
     * initData.
     */
    private SuperPlayer view_super_player;
    /**
     * Display size in pixels, kept in portrait terms. In landscape initPlayer swaps the two
     * values, so a 1920x1080 landscape display gives window_heigth 1920 and window_width 1080.
     */
    public int window_heigth;
    public int window_width;

    @Override
    protected int getLayoutId() {
        return R.layout.full_show_video_activity;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        view_super_player =  findViewById(R.id.view_super_player);
        initPlayer();
    }

    @Override
    protected void initData() {
        String video_url = getIntent().getStringExtra("video_url_key");
        // A missing extra yields 0, and negative values are clamped to 0 below, so playback then
        // starts from the beginning.
        int video_process = getIntent().getIntExtra("video_playing_process_key", 0);
        if(!TextUtils.isEmpty(video_url)){
            view_super_player.play(video_url,video_process>0?video_process:0);
        }else{
            toast("暂无全屏播放资源");
            EvenbusDataMode eventBusDataMode=new EvenbusDataMode(Constant.VIDEO_PROCESS_UPDATE_ACTION);
            // The player's current position is posted even on this path, so a subscriber still
            // gets an update before the activity finishes.
            eventBusDataMode.setProcess(view_super_player.getCurrentPosition());
            EventBus.getDefault().post(eventBusDataMode);
            finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    @Override
    public void onWifi() {

    }

    @Override
    public void onMobile() {

    }

    @Override
    public void onLeftClick(View v) {
        // The position is posted before the base handler runs. The null check covers a click that
        // arrives before initView set the player.
        if(view_super_player!=null){
            EvenbusDataMode eventBusDataMode=new EvenbusDataMode(Constant.VIDEO_PROCESS_UPDATE_ACTION);
            eventBusDataMode.setProcess(view_super_player.getCurrentPosition());
            EventBus.getDefault().post(eventBusDataMode);
        }
        super.onLeftClick(v);
    }

    private void initPlayer() {

        WindowManager wm = getWindowManager();

       Display display =  wm.getDefaultDisplay();
       window_heigth = display.getHeight();
       window_width = display.getWidth();
       // Both branches make the player fill its parent. The landscape branch differs only by
       // swapping the stored dimensions.
       if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
               int tempWidth = window_heigth;
               window_heigth = window_width;
               window_width = tempWidth;
               FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
               view_super_player.setLayoutParams(params);
           } else {
               FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
               view_super_player.setLayoutParams(params);
         }
            // Landscape mode is requested whatever orientation was detected above.
            view_super_player.setLandscapeMode(true);
            view_super_player.setNetChangeListener(true)//设置监听手机网络状态的变化
                .setOnNetChangeListener(this) //实现网络变化回调

                .onPrepared(new SuperPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                    }
                });
        view_super_player.setOnFullListener(new SuperPlayer.OnFullListener() {
            @Override
            public void listenerFull(boolean isFull) {
                    // Both states use MATCH_PARENT, so toggling full screen leaves this player's
                    // size unchanged.
                    if(isFull) {
                        view_super_player.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    } else {
                        view_super_player.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }

            }
        });
        view_super_player.setScaleType("fitParent");
        view_super_player.setPlayerWH(0, view_super_player.getMeasuredHeight());
    }


    //网络链接监听类
    @Override
    public void onDisConnect() {
        toast("网络链接断开");
        if (view_super_player != null) view_super_player.pause();
    }

    @Override
    public void onNoAvailable() {
        toast("无网络链接");
        if (view_super_player != null) view_super_player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released after the base onDestroy runs. onPause and onResume are forwarded
        // the same way, after the base call.
        if(view_super_player!=null) view_super_player.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(view_super_player!=null) view_super_player.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(view_super_player!=null) view_super_player.onResume();
    }
}
