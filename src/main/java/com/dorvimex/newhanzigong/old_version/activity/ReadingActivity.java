/*
 * Runs a timed read-aloud session. After a short countdown shown in a popup, it plays one of four
 * raw audio resources, shows the lyric text in LrcView and records to an MP3 file through
 * LameMp3Manager. Setup data comes from the launching Intent's extras. The main-thread Handler
 * drives both the one-second countdown ticks and a half-second progress loop. The session ends
 * when the track completes or playback passes the lyric's total time; the same Intent is then
 * retargeted to ReadOverActivity with the recording path added, while a back popup can restart the
 * take or leave, and a "stop" PlayEvent closes the screen.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.PlayEvent;
import com.dorvimex.newhanzigong.old_version.lrc.LrcUtil;
import com.dorvimex.newhanzigong.old_version.lrc.LrcView;
import com.dorvimex.newhanzigong.utils.SPUtil;
import com.dorvimex.newhanzigong.utils.Speex;
import com.dorvimex.newhanzigong.utils.TimeUtils;
import com.dorvimex.newhanzigong.utils.record.LameMp3Manager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadingActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener {

    private static final String TAG = "ReadingActivity";
    /**
     * View fields are package-private so ReadingActivity$$ViewInjector can assign them during
     * onCreate's ButterKnife.inject call; they are null before that and after reset.
     */
    LrcView mLrc;
    ImageView mIvPlay;
    SeekBar mSeekbarPlay;
    TextView mTvCurrentTime;
    TextView mTvCountTime;
    TextView tv_name_title;

    ImageView img_back;

    ImageView img_bg;

    private Context mContext;
    /**
     * Gates setProgress: the progress display and the end-of-lyric check run only while this is
     * false.
     */
    private boolean isPressed;
    /**
     * Index into music, read from the extras with default 0; a value outside 0 to 3 throws when
     * initPlay indexes the array.
     */
    private int mMusic_index;
    private String mLrcContent;
    private String mKwUrl;
    private String mMaterialId;
    private String mKewen;

    private View mRoot;
    private MediaPlayer mMediaPlayer;
    /**
     * A single PopupWindow is shared by the countdown and the back dialog, and each show call
     * replaces its content view, so only one of them is visible at a time.
     */
    PopupWindow mPopupWindow = new PopupWindow();
    private ImageView mIvTime;
    private Intent mIntent;
    private Bundle mBundle;
    private Timer mTimer;
    /**
     * Countdown tick counter advanced by timeRunnable: values 2 and 3 swap the countdown image,
     * and 4 starts playback.
     */
    private int index = 0;

    /**
     * Absolute path of the current recording. It is set by setFilePath, may be advanced by
     * recordVoice, and is passed on as filePath in toPlay.
     */
    private String FileName = null;
    private MediaRecorder mRecorder;
    private String bg_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading);
        mContext = this;
        // The window's decor view serves only as the anchor view passed to showAtLocation for
        // both popups.
        mRoot = getWindow().getDecorView();
        // Must follow setContentView so the required views exist, and must precede initData and
        // setListener, which use the injected fields.
        ButterKnife.inject(this);



        EventBus.getDefault().register(this);
        initData();
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //设置点击事件
        setListener();

        Speex speex = new Speex();
        speex.init();
    }
    //设置存储录音的路径
    private void setFilePath() {

        // Builds <external storage>/klxz_record/<PATHINDEX>klxzrecorder.mp3 and creates the
        // directory first; with PATHINDEX 3 this gives .../klxz_record/3klxzrecorder.mp3.
        FileName = null;
        FileName = Environment.getExternalStorageDirectory().getAbsolutePath();
        FileName += "/klxz_record/";
        File file = new File(FileName);
        if(!file.exists()){
            file.mkdirs();
        }
        FileName += Constant.PATHINDEX +"klxzrecorder.mp3";
    }

    private void initPlay() {
        //媒体播放器
        mMediaPlayer = MediaPlayer.create(mContext, music[mMusic_index]);
        mMediaPlayer.start();
        mHandler.post(playRunnable);
        recordVoice();
        mLrc.setLrc(mLrcContent);
        mLrc.setPlayer(mMediaPlayer);
        mLrc.init();
        // LrcUtil.getTime() is in milliseconds, because setProgress compares it with
        // getCurrentPosition. Dividing by 1000 gives seconds for the total-time label, so 95000
        // becomes 95.
        String countDuration = TimeUtils.getCountDuration(Integer.parseInt(String.valueOf(LrcUtil.getTime())) / 1000);
        mTvCountTime.setText("/" + countDuration);
        mMediaPlayer.setOnCompletionListener(this);
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        //设置SeeBar不可拖动
        mSeekbarPlay.setEnabled(false);
    }

    /**
     * Called every 500 ms by playRunnable. The bar's max is the lyric total time and its progress
     * is the player position, both in milliseconds. Once the position passes the lyric total,
     * toPlay ends the session even if the track keeps going, so a 60000 ms lyric over a longer
     * track stops just after 60 s.
     */
    private void setProgress() {
        if (!isPressed) {
            int lrcTotalTime = Integer.parseInt(String.valueOf(LrcUtil.getTime()));
            String currentDuration = TimeUtils.getDuration(mMediaPlayer.getCurrentPosition() / 1000);
            mTvCurrentTime.setText(currentDuration);
            mSeekbarPlay.setMax(lrcTotalTime);
            mSeekbarPlay.setProgress(mMediaPlayer.getCurrentPosition());
            if (mMediaPlayer.getCurrentPosition() > lrcTotalTime) {
                toPlay();
            }
        }
    }

    /**
     * A self-reposting loop that keeps running until playRunnable is removed from mHandler, which
     * btn_again and onDestroy do.
     */
    private Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            setProgress();
            mHandler.postDelayed(playRunnable, 500);
        }
    };

    /**
     * Raw audio resources chosen by music_index 0 to 3.
     */
    private int music[] = {R.raw.moren, R.raw.gudian, R.raw.qingkuai, R.raw.ziran};

    /**
     * Reads the session setup from the launching Intent. getExtras must not be null, since mBundle
     * is used at once and later reused by toPlay. Concatenating with "" turns a null title or URL
     * into the text "null".
     */
    private void initData() {
        mIntent = getIntent();
        mBundle = mIntent.getExtras();

        mMusic_index = mBundle.getInt("music_index",0);
        mLrcContent = mBundle.getString("LrcContent");
        mKwUrl = mBundle.getString("kwUrl");
        mMaterialId = mBundle.getString("materialId");
        mKewen = mBundle.getString("kewen");
        tv_name_title.setText(""+mKewen);
        bg_url =  mBundle.getString("bg_url");
        Glide.with(ReadingActivity.this).load(""+bg_url).into(img_bg);

        // The countdown popup appears 500 ms later and timeRunnable's first tick runs at once.
        // Ticks therefore fall at about 0.5, 1.5, 2.5 and 3.5 s, and playback starts on the
        // fourth.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showPop();
                mHandler.post(timeRunnable);
            }
        }, 500);
    }

    private void showPop() {

        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(ReadingActivity.this).inflate(R.layout.pop_reading, null);
        mPopupWindow.setContentView(view);
        mIvTime = (ImageView) view.findViewById(R.id.iv_time);
        // Gives the popup a transparent background.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // measure(0, 0) measures the content with UNSPECIFIED specs before the popup is shown
        // full-screen, anchored on the window's decor view.
        mPopupWindow.getContentView().measure(0, 0);
        mPopupWindow.showAtLocation(mRoot, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                //返回
                showBackPop();
                break;
        }
    }

    /**
     * Reuses the shared popup, so opening it during the countdown replaces the countdown content
     * while timeRunnable keeps ticking; at tick 4 the handler dismisses whatever the popup then
     * shows.
     */
    private void showBackPop() {

        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(ReadingActivity.this).inflate(R.layout.pop_back, null);
        mPopupWindow.setContentView(view);
        Button btn_again = (Button) view.findViewById(R.id.btn_again);
        Button btn_back = (Button) view.findViewById(R.id.btn_back);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.getContentView().measure(0, 0);
        mPopupWindow.showAtLocation(mRoot, Gravity.CENTER, 0, 0);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        btn_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新读
                mMediaPlayer.seekTo(0);
                mSeekbarPlay.setProgress(0);
                if (mMediaPlayer != null) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                mHandler.removeCallbacks(playRunnable);
                LameMp3Manager.instance.stopRecorder();
                initPlay();
                mPopupWindow.dismiss();
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing leads to onDestroy, which releases the player and stops the recorder.
                mPopupWindow.dismiss();
                finish();
            }
        });
    }

    /**
     * 录音
     */
    private void recordVoice() {

        // 每次录制都是一个新的文件
        File file = new File(FileName);
        // Only when the target file already exists: the stored fileIndex (default 1) is read,
        // incremented, saved, copied into Constant.PATHINDEX and used for a new name. A stored 4,
        // for example, gives 5klxzrecorder.mp3.
        if (file.exists()){
            Constant.PATHINDEX = SPUtil.getInt(mContext,"fileIndex",1);
            ++Constant.PATHINDEX;
            SPUtil.putInt(mContext, "fileIndex",Constant.PATHINDEX);
            FileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/klxz_record/" + Constant.PATHINDEX +"klxzrecorder.mp3";
        }

        LameMp3Manager.instance.startRecorder(FileName);
    }

    /**
     * Main-thread handler for timeRunnable's messages and the host for both runnables. Message 0
     * updates the countdown image on ticks 2 and 3, and message 1 ends the countdown and starts
     * playback.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (index == 2) {
                        mIvTime.setImageResource(R.mipmap.read_5countdown_2);
                    } else if (index == 3) {
                        mIvTime.setImageResource(R.mipmap.read_5countdown_1);
                    }
                    break;

                case 1:
                    // timeRunnable re-posted itself just before this message was handled, so
                    // removing it here cancels that pending tick and the countdown stops at 4.
                    mHandler.removeCallbacks(timeRunnable);
                    mPopupWindow.dismiss();
                    // setFilePath must run before initPlay, because recordVoice reads FileName.
                    setFilePath();
                    initPlay();
                    break;
            }
        }
    };

    /**
     * MAIN thread mode runs finish on the UI thread whatever thread posted the event; any message
     * other than "stop" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(PlayEvent event) {
        if (event.getMsg().equals("stop")){
            finish();
        }
    }

    /**
     * Runs one tick per second: it increments index, sends message 1 on reaching 4 and message 0
     * otherwise, then re-posts itself until message 1 removes it.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            index++;
            if (index == 4){
                mHandler.sendEmptyMessage(1);
            } else {
                mHandler.sendEmptyMessage(0);
            }
            //开始计算
            mHandler.postDelayed(timeRunnable, 1000);
        }
    };

    @Override
    public void onCompletion(MediaPlayer mp) {
        toPlay();
    }

    /**
     * Shared end path for track completion and the lyric-time cutoff. The launching Intent and its
     * extras are retargeted to ReadOverActivity rather than replaced, so the original extras
     * travel along with filePath and the values added here. fandu_bg_data_key is read back from
     * the current intent and passed on unchanged.
     */
    private void toPlay() {
        Log.d(TAG, "toPlay: 播放完成结束录音");
        mMediaPlayer.seekTo(0);
        mSeekbarPlay.setProgress(0);
        mIntent.setClass(mContext,ReadOverActivity.class);
        mBundle.putString("filePath", FileName);
        mBundle.putString("lrcContent", mLrcContent);
        mBundle.putString("kwUrl", mKwUrl);
        mBundle.putString("kewen", mKewen);
        mBundle.putString("materialId", mMaterialId);
        mBundle.putString("bg_url", bg_url);
        mBundle.putString("fandu_bg_data_key",this.getIntent().getStringExtra("fandu_bg_data_key"));
        mIntent.putExtras(mBundle);

        startActivity(mIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
        mHandler.removeCallbacks(timeRunnable);
        // removeCallbacksAndMessages(null) clears every pending runnable and message on mHandler,
        // so neither the countdown nor the progress loop fires after teardown.
        mHandler.removeCallbacksAndMessages(null);
        Log.d(TAG, "onDestroy: 停止录音");
        EventBus.getDefault().unregister(this);

        // The player is released only if it exists, while stopRecorder below is called in every
        // case.
        if (mMediaPlayer != null){
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        LameMp3Manager.instance.stopRecorder();
        mHandler.removeCallbacks(playRunnable);
    }

    /**
     * Handler that holds its activity through a WeakReference; handleMessage only resolves the
     * reference and does nothing further with it.
     */
    static class MyHadler extends Handler{

        WeakReference<Activity> mActivity;

        public MyHadler(Activity activity){
            mActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = mActivity.get();
        }
    }
}
