/*
 * Base video screen that extends BaseActivity with its own item_videoview layout. onCreate binds
 * the views in initView and then sizes the player in initData, so initView must run first or
 * initData meets null fields; subclasses call initPlayer with a path to start playback. The
 * activity passes pause, resume, destroy and back-press events to the SuperPlayer and shows a
 * toast for each network change the player reports.
 */
package com.dorvimex.newhanzigong.old_version.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.superplayer.library.SuperPlayer;
import com.dorvimex.newhanzigong.R;

public class BaseVideoActivity extends BaseActivity implements SuperPlayer.OnNetChangeListener {
    public ImageView mIcon;
    public ImageView mImgBack;
    public ImageButton fenxiang;
    public TextView mTvTitle;
    public SwipeRefreshLayout video_refresh;
    public RelativeLayout mTopTile;
    public LinearLayout videoLL;
    public LinearLayout ll_bottom;

    public FrameLayout flContent;

    /**
     * Filled by initData; in landscape the two are swapped into portrait terms, so a 1920x1080
     * landscape display gives window_width 1080 and window_heigth 1920.
     */
    public int window_width;
    public int window_heigth;
    public SuperPlayer player;
    public View viewBlack;

    public TextView tv_super_player_complete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_videoview);
        initView();
        initData();
    }

    public void initData() {
        Display display = getWindowManager().getDefaultDisplay();
        window_heigth = display.getHeight();
        window_width = display.getWidth();
        Log.d("vivi", "initViews: 2222");
        //横屏的时候
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int tem = window_heigth;
            window_heigth = window_width;
            window_width = tem;
            // In landscape the title bar and video list are hidden before the player is stretched
            // to fill the frame.
            mTopTile.setVisibility(View.GONE);
            videoLL.setVisibility(View.GONE);
            // In landscape the player fills the frame, and the title bar and
            // video list are hidden.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            player.setLayoutParams(params);


        } else {
            // In portrait the player takes the full width and a third of the screen height, for
            // example 1920 / 3 = 640 pixels, with integer division dropping any remainder.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, window_heigth / 3);
            player.setLayoutParams(params);
        }
        // Back pauses and stops the player before closing the screen.
        mImgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (player.isPlaying() || player != null) {
                    player.pause();
                    player.stopPlayVideo();
                }
                finish();
            }
        });
    }

    public void initView() {
        // Every view field is looked up here from item_videoview, and the bottom bar is hidden
        // from the start.
        tv_super_player_complete = (TextView) findViewById(R.id.videoview_super_player_complete);
        mIcon = (ImageView)findViewById(R.id.icon_zunbei);
        viewBlack = findViewById(R.id.viewBlack);
        mImgBack = (ImageView)findViewById(R.id.back);;
        mTvTitle = (TextView)findViewById(R.id.tv_title);
        fenxiang = (ImageButton)findViewById(R.id.icon_fenxiang);
        video_refresh = (SwipeRefreshLayout)findViewById(R.id.video_refresh);
        video_refresh.setColorSchemeResources(R.color.ui_blue);
        mTopTile = (RelativeLayout)findViewById(R.id.video_rl);
        videoLL = (LinearLayout)findViewById(R.id.video_ll);
        player = (SuperPlayer)findViewById(R.id.superplayer);
        flContent = (FrameLayout)findViewById(R.id.videoview_fl_content);
        ll_bottom = (LinearLayout)findViewById(R.id.bottom2);
        ll_bottom.setVisibility(View.GONE);
    }

    public void initPlayer(final String mPath) {
        Log.d("vivi", "initViews: 112");
        // The completion label is hidden when playback is paused or a video is prepared, and shown
        // again when one completes.
        player.setOnPauseListener2(new SuperPlayer.OnPauseListener2() {
            @Override
            public void listenerPause(boolean isClickPause) {
                tv_super_player_complete.setVisibility(View.GONE);
            }
        });
        // Turns on the player's network watching and routes changes to the onWifi, onMobile,
        // onDisConnect and onNoAvailable callbacks of this activity.
        player.setNetChangeListener(true)//设置监听手机网络状态切换
                .setOnNetChangeListener(this)//实现网络状态改变监听
                .onPrepared(new SuperPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        tv_super_player_complete.setVisibility(View.GONE);
                    }
                }).onComplete(new Runnable() {
            @Override
            public void run() {
                // On completion the same path is loaded again with playSwitch, and the completion
                // label stays visible until onPrepared or a pause hides it.
                player.playSwitch(mPath);
                tv_super_player_complete.setVisibility(View.VISIBLE);
            }
        })
                .onInfo(new SuperPlayer.OnInfoListener() {
                    // Info and error events are received but ignored.
                    @Override
                    public void onInfo(int what, int extra) {}
                }).onError(new SuperPlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {}
        }).setTitle(mPath).play(mPath);//视频
        // The path also serves as the title; after play starts, scaling is set to fitParent and
        // the size to width 0 and the player's current measured height.
        player.setScaleType("fitParent");
        player.setPlayerWH(0, player.getMeasuredHeight());//也可以在竖屏的时候重新设置宽高
    }

    @Override
    public void onWifi() {
        // Each network callback makes a fresh toast rather than using the shared showToast, so
        // quick changes can show several messages in a row.
        Toast.makeText(this, "当前网络环境是WIFI", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMobile() {
        Toast.makeText(this, "当前网络环境是手机网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDisConnect() {
        Toast.makeText(this, "网络链接断开", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoAvailable() {
        Toast.makeText(this, "无网络链接", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lifecycle events reach the player only when the player view was found.
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press the activity stays open; otherwise normal back
        // handling runs.
        if (player != null && player.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calls BaseActivity only, which also hands the result to the share library.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
