/*
 * Shows the result screen after a read-along recording. It plays the recorded file named in the
 * intent extras, moves a seek bar on a 500 ms timer, shows lyric text parsed from the extras and
 * displays a random score from 60 to 79. From here the user can delete the file, save it as a
 * local Record draft, or upload it and then publish it with a typed title. onCreate binds the
 * views first, then reads the extras in initData, then prepares the player, because initPlay needs
 * mFilePath and mLrcContent. The MediaPlayer, the Handler runnable and the isPlay and isPressed
 * flags are shared by the playback, seek and lifecycle methods.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnUpdateListener;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.http.request.UpLoadFileApi;
import com.dorvimex.newhanzigong.http.response.UploadBean;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.domain.AudioBean;
import com.dorvimex.newhanzigong.old_version.domain.Record;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.lrc.LrcBean;
import com.dorvimex.newhanzigong.old_version.lrc.LrcUtil;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.old_version.view.CountNumberView;
import com.dorvimex.newhanzigong.ui.dialog.InputDialog;
import com.dorvimex.newhanzigong.ui.dialog.MessageDialog;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.SPUtil;
import com.dorvimex.newhanzigong.utils.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.litepal.exceptions.DataSupportException;

/**
 * Describe : 跟读完成界面
 */
public class ReadOverActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "ReadOverActivity";

    /**
     * These package-visible view fields are filled by ReadOverActivity$$ViewInjector when
     * ButterKnife.inject runs.
     */
    Button mBtnFraction3;
    TextView mIvDelete;
    TextView mIvPost;
    TextView mTvDownload;
    TextView mTvNumber;
    TextView mTvNoshow;
    TextView mTvNoshow2;
    TextView mLrc;
    ImageView mIvPlay;
    SeekBar mSeekbarPlay;
    TextView mTvCurrentTime;
    TextView mTvCountTime;
    CountNumberView mBtnFraction1;
    CountNumberView mBtnFraction2;
    ImageView img_back;
    private Intent mIntent;
    private String mContent;
    private Bundle mBundle;
    /**
     * Set by the first play tap, which also sets the total time and starts the timer. It is
     * cleared after later play or pause taps and on completion.
     */
    private boolean isPlay = false;
    private Context mContext;
    private String mFilePath;
    private Record mRecord;
    private String mGrade;
    private String mLrcContent;
    private int mImageId;
    private String mKwUrl;
    private String mMaterialId; //素材Id;
    private String mKewen1;
    TextView tv_body_title;
    private String mKewen;//课文
    private String mNickname;//昵称
    private double mPoint;
    private String mFraction1; //分数的十位
    private String mFraction2;//分数的个位
    private int mNumber;
    private String mKewenIndex;
    private String mKewen2;
    private MediaPlayer mMediaPlayer;
    private String bg_image_url;
    private LinearLayout mProgress;
    private TextView mTvLoading;
    private Handler mHandler = new Handler();
    /**
     * Refreshes the progress views and posts itself again 500 ms later. The loop keeps going until
     * stopTimer removes it from mHandler.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            setProgress();
            mHandler.postDelayed(mRunnable, 500);
        }
    };
    private BaseDialog.Builder waitDialog;
    /**
     * True while the user drags the seek bar, so setProgress does not pull the thumb back to the
     * playing position.
     */
    private boolean isPressed;
    /**
     * Runs parallel to grades: the drawable at index i belongs to the grade code at the same
     * index.
     */
    private int[] images = {R.mipmap.order_first_one, R.mipmap.order_first_two, R.mipmap.order_second_one, R.mipmap.order_second_two, R.mipmap.order_three_ong,
            R.mipmap.order_three_two, R.mipmap.order_fourth_one, R.mipmap.order_fourth_two, R.mipmap.order_fifth_one, R.mipmap.order_fifth_two,
            R.mipmap.order_sixth_one, R.mipmap.order_sixth_two
    };

    private String[] grades = {"11", "12", "21", "22", "31", "32", "41", "42", "51", "52", "61", "62",};

    /**
     * The order is fixed: setInfo and initData read views that ButterKnife.inject has just bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_over);
        mContext = this;
        ButterKnife.inject(this);
        // The progress overlay views are looked up directly, not through the injector.
        mProgress = (LinearLayout) findViewById(R.id.progress);
        mTvLoading = (TextView) findViewById(R.id.progress_tv);
        mTvLoading.setText("发布中...");
        setInfo();
        initData();
        setRandom();
        initPlay();
        setListener();
    }

    /**
     * Draws a score from 60 to 79. The score always has two digits, so the first character is the
     * tens digit. For example, Math.random() = 0.5 gives 0.5*20+60 = 70, which is split into "7"
     * and "0" and animated on the two digit views.
     */
    private void setRandom() {
        mNumber = (int) (Math.random() * 20 + 60);
        String s = "" + mNumber;
        mFraction1 = s.substring(0, 1);
        int tensDigit = Integer.parseInt(mFraction1);
        mFraction2 = s.substring(1);
        int unitsDigit = Integer.parseInt(mFraction2);
        mBtnFraction1.showNumberWithAnimation(tensDigit, "%1$01.0f");
        mBtnFraction2.showNumberWithAnimation(unitsDigit, "%1$01.0f");
    }

    /**
     * Loads the recorded file into a new MediaPlayer and fills the lyric view. An IOException from
     * setDataSource is only printed.
     */
    private void initPlay() {
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(mFilePath);
            // prepareAsync returns at once and the player becomes ready later. The prepared
            // callback here does nothing.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Appending "" turns a missing extra into the text "null" rather than a null
            // reference. Any parse error is caught below and leaves the lyric view unchanged.
            List<LrcBean> LrcContent = LrcUtil.parseStr2List(mLrcContent + "");
            String lrc = "";
            for (LrcBean bean : LrcContent) {
                // Each parsed line's text is joined with newlines, so timing data is dropped and
                // only the text scrolls in mLrc.
                lrc += bean.getLrc() + "\n";//取出歌词
            }
            mLrc.setMovementMethod(ScrollingMovementMethod.getInstance());
            mLrc.setText(lrc + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMediaPlayer.setOnCompletionListener(this);
    }

    /**
     * Called from mRunnable every 500 ms. The seek bar's maximum is the duration in milliseconds,
     * so its progress is the playing position in milliseconds.
     */
    private void setProgress() {
        if (isPressed) return;
        // The position is shown in whole seconds: 83500 ms / 1000 = 83.
        String time = TimeUtils.getDuration(mMediaPlayer.getCurrentPosition() / 1000);
        mTvCurrentTime.setText(time);
        mSeekbarPlay.setMax(mMediaPlayer.getDuration());
        mSeekbarPlay.setProgress(mMediaPlayer.getCurrentPosition());
    }

    /**
     * Reads the recording path, lyric text, text URL, material id, title and background URL from
     * the intent extras. These values are used later by playback, saving and publishing.
     */
    private void initData() {
        mIntent = getIntent();
        mBundle = mIntent.getExtras();
        mRecord = new Record();
        getimgId();
        mGrade = SPUtil.getGrade(mContext);
        mFilePath = mBundle.getString("filePath");
        mLrcContent = mBundle.getString("lrcContent");
        mKwUrl = mBundle.getString("kwUrl");
        mMaterialId = mBundle.getString("materialId");
        mKewen1 = mBundle.getString("kewen");
        bg_image_url = mBundle.getString("bg_url");
        waitDialog = new WaitDialog.Builder(this)
                .setMessage("正在上传...")
                .setCancelable(false);
        tv_body_title.setText("《" + mKewen1 + "》");
    }

    /**
     * Finds the drawable for the stored grade id by matching its text against grades. For example,
     * 31 matches index 4, so mImageId = images[4]. If nothing matches, mImageId keeps its default
     * of 0.
     */
    private void getimgId() {
        int gradeId = SPUtil.getGradeId(mContext);
        for (int i = 0; i < grades.length; i++) {
            if ((gradeId + "").equals(grades[i])) {
                mImageId = images[i];
            }
        }
    }

    private void setListener() {
        mSeekbarPlay.setOnSeekBarChangeListener(this);
    }

    /**
     * Handles the five clickable views that the injector wires up, choosing the action by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                new MessageDialog.Builder(this)
                        .setMessage("是否保存草稿？")
                        // 确定按钮文本
                        .setConfirm("保存")
                        .setCancel("不保存")
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                saveData();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                finish();
                            }
                        })
                        .show();
                break;
            case R.id.iv_play:

                // The first tap starts playback, shows the total length and starts the progress
                // timer, then returns without reaching the toggle below.
                if (!isPlay) {
                    mIvPlay.setImageResource(R.mipmap.readover_pause);
                    mMediaPlayer.start();
                    String time = TimeUtils.getCountDuration(mMediaPlayer.getDuration() / 1000);
                    mTvCountTime.setText("/" + time);
                    mHandler.post(mRunnable);
                    isPlay = true;
                    return;
                }
                // On later taps the player's actual state decides whether to pause and stop the
                // timer, or to resume and restart the timer.
                if (mMediaPlayer.isPlaying()) {
                    mIvPlay.setImageResource(R.mipmap.readover_play);
                    mMediaPlayer.pause();
                    stopTimer();
                } else {
                    mIvPlay.setImageResource(R.mipmap.readover_pause);
                    mMediaPlayer.start();
                    reStartTimer();
                }
                // Clearing isPlay here sends the next tap through the first-tap branch above.
                isPlay = false;
                break;
            case R.id.iv_delete:
                // Only the audio file is removed, then the screen closes so no later play, save or
                // upload refers to the missing file.
                File file = new File(mFilePath);
                file.delete();
                showToast("删除成功",0);
                finish();
                break;
            case R.id.iv_post:
                //上传文件
                uploadFile();
                // The overlay is shown as soon as the upload starts. The success and failure
                // callbacks hide it again.
                mProgress.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_download:
                saveData();
                break;
        }
    }

    /**
     * Uploads the recorded file and, when the server answers with code 200, asks for a title
     * before publishing.
     */
    private void uploadFile() {
        OkHttpClient.Builder builder = EasyConfig.getInstance().getClient().newBuilder();
        // Each timeout is 100 * 1000 ms = 100 s. They are set on a builder derived from the shared
        // client, so the shared client keeps its own settings.
        builder.readTimeout(100 * 1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(100 * 1000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(100 * 1000, TimeUnit.MILLISECONDS);
        EasyHttp.post(this)
                .api(new UpLoadFileApi().setFile(new File(mFilePath)))
                .client(builder.build())
                .request(new OnUpdateListener<UploadBean>() {

                    /**
                     * 请求开始
                     */
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    /**
                     * 上传成功的回调：相当于我们网络请求框架中的onSuccess的回调，用法使用相同。
                     */
                    @Override
                    public void onSucceed(UploadBean result) {
                        mProgress.setVisibility(View.GONE);
                        waitDialog.dismiss();
                        // A null result gives no feedback beyond hiding the overlay and dialog. A
                        // code other than 200 shows the server's message.
                        if (result != null) {
                            if (result.getCode() == 200) {
                                //上传音频文件到作品列表里
                                new InputDialog.Builder(ReadOverActivity.this)
                                        .setTitle("说点什么吧...")
                                        .setConfirm("发布")
                                        .setCancel("取消")
                                        .setCanceledOnTouchOutside(false)
                                        .setListener(new InputDialog.OnListener() {
                                            @Override
                                            public void onConfirm(BaseDialog dialog, String content) {
                                                // Publishing goes ahead only when the response holds
                                                // at least one path URL, and only the first one is
                                                // sent.
                                                if (result.getData() != null && result.getData().getPath_url() != null && result.getData().getPath_url().size() > 0) {
                                                    publishAudioData(result.getData().getPath_url().get(0), content);
                                                }
                                            }

                                            @Override
                                            public void onCancel(BaseDialog dialog) {

                                            }
                                        }).show();
                            } else {
                                showToast(result.getMsg() + "", 0);
                            }
                        }
                    }

                    /**
                     * 上传失败的回调：相当于我们网络请求框架中的onFail的回调，用法使用相同。
                     */
                    @Override
                    public void onFail(Exception e) {
                       waitDialog.dismiss();
                       mProgress.setVisibility(View.GONE);
                       showToast(e.getMessage() + "", 0);
                    }

                    /**
                     * 上传进度的回调：相当于我们网络请求框架中的onUpdate的回调，用法使用相同。
                     */
                    @Override
                    public void onUpdate(long current, long total, int progress) {

                    }

                    /**
                     * 请求结束(不管成功还是失败)
                     */
                    @Override
                    public void onEnd(Call call) {
                        waitDialog.dismiss();
                    }
                });
    }

    /**
     * 发布音频作品
     *
     * @param audio_path
     */
    private void publishAudioData(String audio_path, String content) {
        // The feedback listener is registered before the POST is sent, so the response is handled
        // in onFeedbackResult.
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                mProgress.setVisibility(View.GONE);
                // Text that is not a JSON object, and any code other than the string "200", both
                // end in the same failure toast.
                if (IsJsonObject.isJsonObject(result)) {
                    AudioBean audioBean = new Gson().fromJson(result, AudioBean.class);
                    if (audioBean.getCode().equals("200")) {
                        // The event tells other screens that a work was published, then this
                        // screen opens the detail page for the new aid and closes.
                        EventBus.getDefault().post(new EvenbusDataMode(Constant.PUBLISH_WORKS_ACTION));
                        //跳转到音频详情页
                        String aid = audioBean.getData().getAid();
                        showToast("发布成功", Toast.LENGTH_SHORT);
                        // Disabling post keeps this screen from publishing the same recording
                        // twice while it closes.
                        mIvPost.setEnabled(false);
                        Intent intent = new Intent(mContext, ReadDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("aid", Integer.parseInt(aid));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else {
                        showToast("发布失败", 0);
                    }
                } else {
                    showToast("发布失败", 0);
                }
            }
        });
        // The form sends the material, text URL, uploaded audio path, drawn score, token, typed
        // title and background URL. A null extra is put into the map as null.
        Map<String, String> map = new HashMap<>();
        map.put("material_id", mMaterialId);
        map.put("kwurl", mKwUrl);
        map.put("audio_path", audio_path);
        map.put("point", mNumber + "");
        map.put("token", Constant.TOKEN);
        map.put("title", content);
        map.put("bg_image_url", bg_image_url);
        httpRequestToServer.getDataFromServer_Post(NewConstant.PUBLISH_AUDIO, map);
    }

    /**
     * Fills mRecord from the values read in initData and the drawn score, for example "70分" for
     * mNumber = 70. It then stores the record with LitePal and closes the screen on success.
     */
    private void saveData() {
        String time = TimeUtils.getTime();
        Log.d(TAG, "initData: " + time);
        mRecord.setRecordPath(mFilePath);
        mRecord.setTime(time);
        mRecord.setGrade(mGrade);
        mRecord.setFraction(mNumber + "分");
        mRecord.setTitle(mKewen1);
        // The content comes from the extra "fandu_bg_data_key". Appending "" turns a missing extra
        // into the text "null".
        mRecord.setContent(getIntent().getStringExtra("fandu_bg_data_key") + "");
        // The fraction index field holds the background image URL.
        mRecord.setFractionIndex(bg_image_url);
        mRecord.setImgId(mImageId);
        mRecord.setKwUrl(mKwUrl);
        try {
            mRecord.saveThrows();//目前是跑出异常后结束当前的数据库操作
        } catch (DataSupportException e) {
            Log.d(TAG, "saveData: " + e);
        }

        // The toast and whether the screen closes depend only on the boolean from save(). A
        // failure of saveThrows above is only logged.
        if (mRecord.save()) {
            Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
            finish();
        } else Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
    }


    /**
     * Removing any pending callback first keeps a single refresh loop, so progress is not updated
     * twice every 500 ms.
     */
    private void reStartTimer() {
        stopTimer();
        mHandler.post(mRunnable);
    }

    private void stopTimer() {
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * At the end of playback the player is rewound to the start and the play icon and seek bar are
     * reset. Clearing isPlay makes the next tap take the first-tap branch again.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        stopTimer();
        mMediaPlayer.seekTo(0);
        mSeekbarPlay.setProgress(0);
        mIvPlay.setImageResource(R.mipmap.readover_play);
        isPlay = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Only the playback bar is handled. Setting isPressed stops timer updates from moving the
     * thumb while it is dragged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == mSeekbarPlay) isPressed = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The bar's progress is in milliseconds because setProgress sets the maximum to the
        // duration in ms, so it can be passed straight to seekTo.
        if (seekBar == mSeekbarPlay) {
            isPressed = false;
            mMediaPlayer.seekTo(seekBar.getProgress());
        }
    }

    /**
     * The player is stopped, released and set to null, and the refresh loop is removed so the
     * runnable no longer touches views after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer!=null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer=null;
        }
        stopTimer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key shows the same save-draft prompt as the back image. Returning true
            // consumes the key, so the screen closes only through the dialog's choice.
            case KeyEvent.KEYCODE_BACK:
                new MessageDialog.Builder(this)
                        .setMessage("是否保存草稿？")
                        // 确定按钮文本
                        .setConfirm("保存")
                        .setCancel("不保存")
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                saveData();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                finish();
                            }
                        })
                        .show();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
