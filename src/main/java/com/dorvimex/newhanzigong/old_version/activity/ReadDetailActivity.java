/*
 * Screen for one recorded reading, identified by the "aid" int in the starting intent's extras.
 * After the views are bound, a detail request fills in the texts and images, creates a MediaPlayer
 * for the audio and ties it to a lyrics view. A Handler runnable repeats every 500 ms to move the
 * seek bar and time label. Clicks can toggle playback, like or unlike, open a paged comment popup
 * with a reply box, share a link, or check permission to record. Most requests post the aid with
 * Constant.TOKEN and act only on code 200. The player exists only after the detail response
 * arrives, and it is released in onDestroy.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.adapter.ReadDetailAdapter;
import com.dorvimex.newhanzigong.old_version.activity.order.OrderPayActivity;
import com.dorvimex.newhanzigong.old_version.activity.order.PinTuanOrderPayActivity;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.domain.AudioinfoBean;
import com.dorvimex.newhanzigong.old_version.domain.RdReplyListBean;
import com.dorvimex.newhanzigong.old_version.domain.RecordReplyBean;
import com.dorvimex.newhanzigong.old_version.domain.RecordStartBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.global.PlayEvent;
import com.dorvimex.newhanzigong.old_version.lrc.LrcView;
import com.dorvimex.newhanzigong.old_version.view.CircleImageView;
import com.dorvimex.newhanzigong.utils.AppManager;
import com.dorvimex.newhanzigong.utils.DisplayUtil;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.TimeUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own completion listener, used to rewind at the end, and as the seek bar listener,
 * used to pause progress updates while dragging and to seek on release.
 */
public class ReadDetailActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {
    /**
     * These fields are package-private so that ReadDetailActivity$$ViewInjector can assign them;
     * they stay null until ButterKnife.inject runs in onCreate.
     */
    ImageView img_bg;
    TextView tv_name_title;
    ImageView img_back;
    LrcView mLrc;
    ImageView mIvPlay;
    SeekBar mSeekbarPlay;
    TextView mTvCurrentTime;
    TextView mTvCountTime;
    CircleImageView mCircleIcon;
    TextView mTvName;
    Button mBtnDiss;
    TextView mTvDissnumber;
    Button mBtnStar;
    TextView mTvGoodnumber;
    Button mBtnRecord;
    TextView mTvFraction;
    LottieAnimationView mAnimationView;
    Button mBtnShare;
    TextView mTvShare;

    private static final String TAG = "ReadDetailActivity";
    private Bundle mBundle;
    private Intent mIntent;
    private HttpRequestToServer mHttpRequestToServer;
    /**
     * The value is -1 when the intent extras carry no "aid". It is sent unchanged in every
     * request.
     */
    private int mAid;
    private boolean isStar;
    private View mRootView;
    private RecyclerView mRecycleMusic;
    private Context mContext;
    private ReadDetailAdapter mAdapter;
    /**
     * Comment-count label inside the comment popup; it is null until showDissPop has inflated that
     * popup.
     */
    private TextView mTvDissNumbers;
    private int mHas_next;
    private int mReply_count;
    /**
     * Comment list shared with mAdapter: getData replaces it with page 1, and loadMoreData appends
     * later pages to it.
     */
    private List<RdReplyListBean.DataBean.ListBean> mList;
    private MediaPlayer mMediaPlayer;
    private boolean isPlay;
    /**
     * The Handler is built with the activity, on the main thread, so mRunnable and the delayed
     * hide in startAnimation run there and may touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * This flag is true while the user drags the seek bar, so setProgress leaves the thumb where
     * the finger put it.
     */
    private boolean isPressed;
    private String mAudioPath;
    private String mLrcContent;
    private String mKwurl;
    private int mMaterial_id;
    private PopupWindow editWindow;
    private PopupWindow mPopupWindow;
    private String mKewen;
    private int mUid;
    private String mName;
    /**
     * Stays empty until the detail response supplies share_url, so sharing before then builds a
     * link from an empty string.
     */
    private String shareUrl = "";

    // 更新歌词  实时进度条
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            setProgress();
            //handler自带方法实现定时器
            mHandler.postDelayed(this, 500);
        }
    };
    private EditText replyEdit;
    /**
     * The comment page last requested. showDissPop resets it to 1 and onLoadMore increments it
     * before loadMoreData sends it.
     */
    private int page = 1;
    /**
     * Sent as the like request's "method": 1 while not liked and 2 once liked. The like button
     * sends the value that was current before the click, then flips it.
     */
    private int star = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_detail);
        mContext = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppManager.getAppManager().addActivity(this);
        // The window's top view, used only as the anchor view for the comment and reply popups.
        mRootView = getWindow().getDecorView();
        // Must follow setContentView, because the injector looks the ids up in the layout just
        // set; every later step writes to these fields.
        ButterKnife.inject(this);
        // Registers messageEventBus for PlayEvent posts; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setInfo();
        // Reads the aid and starts the detail request; the player is created only when that
        // asynchronous response arrives.
        initData();
        setLisetner();
    }

    private void setLisetner() {
        mSeekbarPlay.setOnSeekBarChangeListener(this);
    }

    /**
     * Requests page `page` of the comments on its own new HttpRequestToServer and adds each
     * returned item to mList. It needs mList and mAdapter from an earlier getData, so it is
     * reached only from the popup's load-more handler.
     */
    private void loadMoreData() {
        mHttpRequestToServer = new HttpRequestToServer();
        mHttpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    Gson gson = new Gson();
                    RdReplyListBean rdReplyListBean = gson.fromJson(result, RdReplyListBean.class);

                    int code = rdReplyListBean.getCode();
                    if (code == 200) {
                        RdReplyListBean.DataBean data = rdReplyListBean.getData();
                        mHas_next = data.getHas_next();
                        mReply_count = data.getReply_count();
                        List<RdReplyListBean.DataBean.ListBean> list = data.getList();
                        // The adapter is notified after each item is appended. Nothing happens
                        // when the page comes back empty.
                        for (int i = 0; i < list.size(); i++) {
                            RdReplyListBean.DataBean.ListBean listBean = list.get(i);
                            mList.add(listBean);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("aid", mAid + "");
        map.put("page", page + "");
        map.put("token", Constant.TOKEN);

        mHttpRequestToServer.getDataFromServer_Post(NewConstant.REPLY_LIST, map);


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(PlayEvent playEvent) {
        // Only the message "stop" has an effect: playback is paused and the icon and timer follow,
        // much as in the playing branch of play().
        if (playEvent.getMsg().equals("stop")) {
            if (mMediaPlayer.isPlaying()) {
                mIvPlay.setImageResource(R.mipmap.read_3demon_play);
                mMediaPlayer.pause();
                stopTimer();
            }

        }
    }


    /**
     * Seek bar max and progress are both in milliseconds, while the label takes whole seconds; for
     * example, a position of 65400 ms is passed to TimeUtils.getDuration as 65. The max is set
     * again on every tick from getDuration.
     */
    private void setProgress() {
        if (!isPressed) {
            String current = TimeUtils.getDuration(mMediaPlayer.getCurrentPosition() / 1000);
            mTvCurrentTime.setText(current);
            mSeekbarPlay.setMax(mMediaPlayer.getDuration());

            Log.d(TAG, "setProgress: " + mMediaPlayer.getDuration());

            mSeekbarPlay.setProgress(mMediaPlayer.getCurrentPosition());
        }
    }

    /**
     * prepareAsync returns at once, and the player starts in onPrepared, where the total-time
     * label is filled and the progress timer first begins. The lyrics view is given the player
     * here, before preparation has finished.
     */
    private void initPlay(String mLrcContent, String mAudioPath) {
        mMediaPlayer = new MediaPlayer();
        Uri uri = Uri.parse(mAudioPath);
        try {
            mMediaPlayer.setDataSource(mContext, uri);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                    String duration = TimeUtils.getCountDuration(mMediaPlayer.getDuration() / 1000);
                    mTvCountTime.setText("/" + duration);
                    // 更新歌词
                    mHandler.post(mRunnable);
                }
            });
            initLrc(mLrcContent);

        } catch (IOException e) {
            e.printStackTrace();
        }

        mMediaPlayer.setOnCompletionListener(this);
    }

    /**
     * Hands the lyrics text and the shared player to the LrcView and reinitialises it.
     * onCompletion calls it again so the lyrics start over from the beginning.
     */
    private void initLrc(String mLrcContent) {
        mLrc.setLrc(mLrcContent);
        mLrc.setPlayer(mMediaPlayer);
        mLrc.init();
    }

    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mIntent = getIntent();
        mBundle = mIntent.getExtras();
        mAid = mBundle.getInt("aid", -1);
        // This HttpRequestToServer is shared by getData, setGoodData and reply, and each of them
        // installs its own result listener on it before sending.
        mHttpRequestToServer = new HttpRequestToServer();
        getDetailInfo();
    }

    /**
     * Uses its own request object, so the detail response cannot be picked up by a listener
     * installed on the shared one.
     */
    private void getDetailInfo() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String response) {
                if (IsJsonObject.isJsonObject(response)) {
                    try {
                        Gson gson = new Gson();
                        AudioinfoBean audioinfoBean = gson.fromJson(response, AudioinfoBean.class);
                        int code = audioinfoBean.getCode();
                        if (code == 200) {
                            AudioinfoBean.DataBean data = audioinfoBean.getData();
                            int is_star = data.getIs_star();
                            mAudioPath = data.getAudio_path();
                            mKwurl = data.getKwurl();
                            mMaterial_id = data.getMaterial_id();
                            mUid = data.getUid();
                            mKewen = data.getKewen();
                            mName = data.getNickname();
                            mTvName.setText(mName);
                            mTvShare.setText(data.getShare() + "");
                            shareUrl = data.getShare_url();
                            String avatar = data.getAvatar();
                            // Glide shows the placeholder until the avatar loads; the background
                            // image below gets a separate default drawable.
                            Glide.with(ReadDetailActivity.this).load(avatar).placeholder(R.mipmap.awater_icon).into(mCircleIcon);
                            Glide.with(ReadDetailActivity.this).load(data.getBg_image_url()).placeholder(R.drawable.langdu_bg_default).into(img_bg);

                            mLrcContent = data.getUser_content();
                            // The player is created only here, so play(), onPause and
                            // checkMaterial have nothing to control until this response has been
                            // handled.
                            initPlay(mLrcContent,mAudioPath);
                            // A value of 0 means not liked. The button image, isStar and star
                            // all follow the server here.
                            if (is_star == 0) {
                                mBtnStar.setBackgroundResource(R.mipmap.read_detail_undigg);
                                isStar = false;
                                star = 1;
                            } else {
                                mBtnStar.setBackgroundResource(R.mipmap.read_detail_digg);
                                isStar = true;
                                star = 2;
                            }
                            tv_name_title.setText(mKewen + "");
                            mTvFraction.setText(data.getPoint() + "分");
                            // The count of comments comes from the detail response here; getData
                            // overwrites it with the reply list's count later.
                            mTvDissnumber.setText(data.getReply_count() + "");
                            mTvGoodnumber.setText(data.getStar() + "");

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("aid", mAid + "");
        map.put("token", Constant.TOKEN);

        httpRequestToServer.getDataFromServer_Post(NewConstant.AUDIO_DETAIL,map);
    }

    /**
     * Fetches page 1 of the comments, replaces mList and builds a new adapter for the popup's
     * list. It writes to mRecycleMusic and mTvDissNumbers, so it runs only after showDissPop has
     * inflated the popup.
     */
    private void getData() {
        mHttpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    try {
                        Gson gson = new Gson();
                        RdReplyListBean rdReplyListBean = gson.fromJson(result, RdReplyListBean.class);

                        int code = rdReplyListBean.getCode();
                        if (code == 200) {
                            RdReplyListBean.DataBean data = rdReplyListBean.getData();
                            mHas_next = data.getHas_next();
                            mReply_count = data.getReply_count();
                            mList = data.getList();

                            mTvDissNumbers.setText("评论(" + mReply_count + ")");
                            mTvDissnumber.setText(mReply_count + "");
                            mAdapter = new ReadDetailAdapter(ReadDetailActivity.this, mList);
                            mRecycleMusic.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("aid", mAid + "");
        map.put("page", 1 + "");
        map.put("token", Constant.TOKEN);

        mHttpRequestToServer.getDataFromServer_Post(NewConstant.REPLY_LIST,map);
    }

    /**
     * At the end of playback the player is rewound to 0, the timer stops, the icon goes back to
     * play and the lyrics are reset, so the next play() starts from the beginning.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        stopTimer();
        mMediaPlayer.seekTo(0);
        mSeekbarPlay.setProgress(0);
        mIvPlay.setImageResource(R.mipmap.read_3demon_play);
        isPlay = false;
        initLrc(mLrcContent);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == mSeekbarPlay) {
            isPressed = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == mSeekbarPlay) {
            isPressed = false;
            // The progress value can be passed straight to seekTo because setProgress sets the
            // bar's max to the duration in milliseconds.
            mMediaPlayer.seekTo(seekBar.getProgress());
        }
    }

    /**
     * Called by the injector's listeners for the seven bound controls, and it dispatches on the
     * clicked view's id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_play:
                play();
                break;
//            录制
            case R.id.btn_record:
                checkMaterial();

                break;
            case R.id.circle_icon:
                // Opens the author's works screen with the author's uid and flag true, then
                // finishes, so onDestroy releases this player.
                Intent worksIntent = new Intent(mContext, WorksActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("uid", mUid);
                worksIntent.putExtra("flag", true);
                worksIntent.putExtras(bundle);
                startActivity(worksIntent);
                finish();
                break;
//           评论
            case R.id.btn_diss:
                showDissPop();
                break;
            case R.id.btn_star:
                // Example: with isStar false and star 1, setGoodData sends method 1, then star
                // becomes 2 and the button shows liked. A second click sends method 2 and goes
                // back to 1. The button image changes before the server answers.
                if (!isStar) {
                    // 点赞
                    setGoodData();
                    isStar = true;
                    mBtnStar.setBackgroundResource(R.mipmap.read_detail_digg);
                    startAnimation();
                    star = 2;

                } else {
                    mAnimationView.setVisibility(View.GONE);
                    //取消点赞
                    setGoodData();
                    isStar = false;
                    mBtnStar.setBackgroundResource(R.mipmap.read_detail_undigg);
                    star = 1;

                }
                break;
            case R.id.btn_share:
                // Sharing needs the share settings loaded in NewConstant.shareConfigBean. Nothing
                // happens while that is null, and an exception while reading the title is printed
                // and swallowed.
                if (NewConstant.shareConfigBean != null) {
                    try {
                        String title = NewConstant.shareConfigBean.getLangdu().getTitle();
                        openShareDialog(title + "", mKewen);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
        }
    }




    /**
     * Asks the server whether recording is allowed for this material and reading. Code 7005 shows
     * a toast. On 200, a value of "1" for is_first_three_lessons opens ReadyActivity directly.
     * Otherwise the pay screens open when Constant.SERVER_TIMER_STEAP has reached
     * Constant.TBKT_END_TIMER_STEAP. Both paths then call play(), which toggles playback, so a
     * recording that was playing is paused.
     */
    private void checkMaterial() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();

        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {

                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The result of getJSON replaces the empty object created above. Only
                        // JSONException is caught.
                        jsonObject = IsJsonObject.getJSON(result);
                        int code = jsonObject.getInt("code");
                        if (code == 7005) {
                            showToast("你当前使用的教材未开放音频录制，请到用户中心切换教材", 0);
                        } else if (code == 200) {
                            String is_first_three_lessons = jsonObject.optJSONObject("data").optString("is_first_three_lessons");
                            if ("1".equalsIgnoreCase(is_first_three_lessons)) {
                                Intent intent = new Intent(mContext, ReadyActivity.class);
                                intent.putExtra("kwurl", mKwurl);
                                intent.putExtra("materialId", mMaterial_id + "");
                                startActivity(intent);
                                play();

                            } else {
                                if (Constant.SERVER_TIMER_STEAP >= Constant.TBKT_END_TIMER_STEAP) {
                                    showPayDialog();
                                } else {
                                    Intent intent = new Intent(mContext, ReadyActivity.class);
                                    intent.putExtra("kwurl", mKwurl);
                                    intent.putExtra("materialId", mMaterial_id + "");
                                    startActivity(intent);
                                    play();
                                }
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        Map<String, String> map = new HashMap<>();

        map.put("material_id", mMaterial_id + "");
        map.put("kwurl", mKwurl);
        map.put("token", Constant.TOKEN);

        httpRequestToServer.getDataFromServer_Post(NewConstant.CHECK_IS_ALOUD_AUDIO,map);
    }

    /**
     * The group-buy pay screen opens when Constant.PINTUAN_IS_OPEN is set, and the regular order
     * screen with argument 5 otherwise. Then play() toggles playback, as on the direct route.
     */
    private void showPayDialog() {

        if (Constant.PINTUAN_IS_OPEN) {
            startActivity(new Intent(mContext, PinTuanOrderPayActivity.class));
        } else {
            OrderPayActivity.startActivity(mContext, 5);
        }

        play();
    }

    /**
     * The Lottie heart is shown at three times its size and its progress is driven from 0 to 1 by
     * a ValueAnimator over 1000 ms. The delayed runnable hides the view after the same 1000 ms.
     */
    private void startAnimation() {
        mAnimationView.setVisibility(View.VISIBLE);
        mAnimationView.setAnimation("TwitterHeart.json");
        mAnimationView.setScaleX(3.0f);
        mAnimationView.setScaleY(3.0f);
        mAnimationView.loop(false);
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
        anim.addUpdateListener((animator -> {
            mAnimationView.setProgress((Float) animator.getAnimatedValue());

        }));
        anim.start();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAnimationView.cancelAnimation();
                mAnimationView.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * Toggles between pause and play, keeping the icon and the progress timer in step with the
     * player. It does nothing until mMediaPlayer exists.
     */
    private void play() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mIvPlay.setImageResource(R.mipmap.read_3demon_play);
            mMediaPlayer.pause();
            stopTimer();
        } else {
            mIvPlay.setImageResource(R.mipmap.read_3demon_pause);
            mMediaPlayer.start();
            // reStartTimer removes any pending tick before posting, so resuming does not stack a
            // second 500 ms chain.
            reStartTimer();
        }
    }

    /**
     * Builds a new 450 dp popup on each call, shown at the bottom of the decor view. It rebinds
     * mRecycleMusic and mTvDissNumbers to this popup's views, then resets to page 1 and loads it.
     */
    private void showDissPop() {
        mPopupWindow = new PopupWindow();
        mPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(DisplayUtil.dip2px(mContext, 450));
        View view = LayoutInflater.from(this).inflate(R.layout.pop_diss, null);
        mPopupWindow.setContentView(view);
        mRecycleMusic = view.findViewById(R.id.recycle_diss);
        TextView edit_content = view.findViewById(R.id.edit_content);
        mTvDissNumbers = view.findViewById(R.id.tv_dissnumber);
        SmartRefreshLayout smart_refresh = view.findViewById(R.id.smart_refresh);

        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //点击外部popueWindow消失
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Measures the content with unspecified constraints before the popup is shown; the popup's
        // own height stays the 450 dp set above.
        mPopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecycleMusic.setLayoutManager(layoutManager);
        smart_refresh.setRefreshHeader(new ClassicsHeader(this));
        smart_refresh.setRefreshFooter(new ClassicsFooter(this));
        mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);

        edit_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditPop();
            }
        });
        // 获取数据
        page = 1;
        getData();

        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // has_next 1 means the server holds more pages. Example: from page 1, page becomes
                // 2 before loadMoreData sends it; any other value only shows the end-of-list
                // toast.
                if (mHas_next == 1) {
                    page++;
                    loadMoreData();

                } else {
                    showToast("已经到底了", 0);
                }
                // The load-more indicator closes after 2000 ms whether or not the request has
                // returned.
                refreshlayout.finishLoadMore(2000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // getData always asks for page 1. Here page is reset after the call, which only
                // affects later load-more requests.
                getData();
                page = 1;
                smart_refresh.finishRefresh(2000);
            }
        });
    }

    /**
     * Posts the aid and the current star value as "method" on the shared request object. Codes are
     * compared as strings here: 200 updates the like count and points, while 7002 and 7003 only
     * show toasts.
     */
    private void setGoodData() {
        mHttpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    try {
                        Gson gson = new Gson();
                        RecordStartBean recordStartBean = gson.fromJson(result, RecordStartBean.class);
                        String code = recordStartBean.getCode();
                        if (code.equals("200")) {

                            RecordStartBean.DataBean data = recordStartBean.getData();
                            String point = data.getPoint();
                            String star = data.getStar();
                            // This star is the local String from the response, not the int field
                            // of the same name, so the like state kept by onViewClicked is not
                            // changed.
                            mTvGoodnumber.setText(star);
                            mTvFraction.setText(point + "分");
                        } else if (code.equals("7002")) {
                            showToast("已经点过赞了哦！", 0);
                        } else if (code.equals("7003")) {
                            showToast("已经取消点赞了哦！", 0);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("aid", mAid + "");
        map.put("method", star + "");
        map.put("token", Constant.TOKEN);

        mHttpRequestToServer.getDataFromServer_Post(NewConstant.SYN_WORKS_DIGG,map);


    }

    /**
     * Sends the trimmed text of replyEdit as "title". On 200 it closes the edit popup, updates the
     * comment header and reloads page 1. It needs replyEdit and editWindow from showEditPop, and
     * mTvDissNumbers from showDissPop.
     */
    private void reply() {
        mHttpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    try {
                        Gson gson = new Gson();
                        RecordReplyBean recordReplyBean = gson.fromJson(result, RecordReplyBean.class);
                        String code = recordReplyBean.getCode();
                        if (code.equals("200")) {
                            RecordReplyBean.DataBean data = recordReplyBean.getData();
                            String reply_count = data.getReply_count();
                            editWindow.dismiss();
                            mTvDissNumbers.setText("评论(" + reply_count + ")");
                            getData();


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });
        Map<String, String> map = new HashMap<>();
        String content = replyEdit.getText().toString().trim();
        map.put("aid", mAid + "");
        map.put("title", content);
        map.put("token", Constant.TOKEN);

        mHttpRequestToServer.getDataFromServer_Post(NewConstant.SYN_WORKS_REPLY,map);


    }

    /**
     * Creates a new edit popup each time it is opened, in INPUT_METHOD_NEEDED and ADJUST_RESIZE
     * modes, so the keyboard can resize the window below the text field.
     */
    private void showEditPop() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_edit2, null);
        editWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        editWindow.setOutsideTouchable(true);
        editWindow.setFocusable(true);
        editWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        TextView send_msg = view.findViewById(R.id.send_msg);

        send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply();
            }
        });
        replyEdit = view.findViewById(R.id.reply);
        replyEdit.setFocusable(true);
        replyEdit.requestFocus();
        editWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        editWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        editWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);


        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's visibility, so it opens here; the dismiss listener
        // toggles it again only while the input method is still active.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        editWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (imm.isActive()) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }

            }
        });
    }

    private void reStartTimer() {
        stopTimer();
        mHandler.post(mRunnable);
    }

    private void stopTimer() {
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Pauses through play() so the icon and timer stay in step with the player; playback is not
     * resumed automatically when the screen returns.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaPlayer!=null){
            if (mMediaPlayer.isPlaying()) {
                play();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the player and stops the timer, then unregisters from EventBus, balancing the
        // register call in onCreate.
        super.onDestroy();
        stopPlay();
        EventBus.getDefault().unregister(this);
        stopTimer();
    }

    /**
     * mMediaPlayer is set to null after release, so a later play() or onPause returns without
     * touching the released player.
     */
    private void stopPlay() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        stopTimer();
    }

    /**
     * Shares a web link built from shareUrl, with the given title and description and the app's
     * share logo as thumbnail, through a share board of three targets with circular icons and a
     * cancel button.
     */
    @Override
    protected void openShareDialog(String title,String desc) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);

        UMImage image = new UMImage(this, R.mipmap.share_log);
        UMImage thumb = new UMImage(this, R.mipmap.share_log);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图

        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(desc);//描述

        new ShareAction(ReadDetailActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(umShareListener).open(config);

    }

    /**
     * A successful share reports back to the server through getShareCount. A share error shows a
     * toast asking the user to install the matching app. Start and cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("vivi", "onResult: " + platform.toString());
            getShareCount();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d("vivi", "onError: " + t.toString());
            showToast("请安装相应的软件后再尝试", 0);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Uses its own request object and, on code 200, shows the updated share count taken from
     * data.share.
     */
    private void getShareCount() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();

        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {

                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = IsJsonObject.getJSON(result);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            int share = data.getInt("share");
                            mTvShare.setText(share + "");

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        Map<String, String> map = new HashMap<>();

        map.put("aid", mAid + "");
        map.put("token", Constant.TOKEN);

        httpRequestToServer.getDataFromServer_Post(NewConstant.SYN_WORKS_SHARE_CALLBACK,map);
    }
}
