/*
 * Runs a dictation drill. A list of character ids arrives in the launching Intent, and each id is
 * fetched from the server. The screen then shows that character's pinyin, radical and stroke
 * hints, plus a word with the character blanked out, while a speech synthesizer reads the
 * character and the word aloud. onCreate wires the views, reads the Intent, starts the first fetch
 * and speaks an intro prompt. Two handlers drive the session: handler repeats the current item
 * every five seconds, and mHandler runs a one-second countdown whose end moves to the next id
 * through nextText and getData. Reaching the last id shows a closing popup and finishes the
 * activity.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.adapter.TimeStyleAdapter;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.domain.SZUrlBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.view.PaletteView;
import com.dorvimex.newhanzigong.ui.activity.HomeActivity;
import com.dorvimex.newhanzigong.utils.FontUtils;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 听写
 */
public class DictationTextActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "DictationTextActivity";
    private Context mContext;
    private String szPinYing;
    private ImageButton lzFanhui;
    private PaletteView lzHuaBan;
    private ImageView ivClean;
    private ImageView lzXieZiBan;
    private ImageView lzPlay;

    private PopupWindow popupWindow;
    private ImageView lzConfirm;

    private Animation animation;
    private TextView tvPinYin;
    /**
     * Id of the character on screen; getData, nextText and the previous button all move through
     * listBeen by matching this value.
     */
    private int id;
    /**
     * Set by the drawing board's listener; if it is false when nextText advances, a blank entry is
     * appended to list.
     */
    private boolean isText;

    /**
     * Last list received with code 200; its order defines which id is previous, next and last.
     */
    private List<SZUrlBean.DataBean.ListBean> listBeen;
    private int first_id;
    private View root;
    private String flag;
    private ArrayList<String> firstList;
    private String firstId;
    private ArrayList<Integer> szList1;


    private String PITCH = "50";
    private String VOLUME = "50";
    private String SPEED = "50";
    private SpeechSynthesizer mTts;
    private Handler handler = new Handler();
    /**
     * Labels for the timer popup; the position in this array is the adapter position read back in
     * showTimePop.
     */
    private String[] title = new String[]{"默认", "30", "45", "60"};
    private String content = "小朋友，请准备好纸和笔保持正确的书写姿势，点击下方播放按钮开始听写！";
    private ArrayList<Integer> szData = new ArrayList<>();
    private ArrayList<String> list = new ArrayList<>();
    private ArrayList<String> kwSZ = new ArrayList<>();
    /**
     * Seconds left in the current countdown; it counts down to 0 and is then reset to mTime.
     */
    private int timeNumber = 30;//倒计时时间
    private String replace;
    /**
     * True while idle or paused and false while the session is running, so the play button toggles
     * on this value.
     */
    private boolean player = true;//判断播放状态
    /**
     * Text that startSpeak repeats: the character, a run of punctuation, then the word, all built
     * in getData.
     */
    private String speak;
    private String zuCi;
    private String kwSz;
    private String[] sz;
    // 引擎类型
    private String mEngineType = "cloud";

    LinearLayout mBackPre;
    ImageView mEditPhotoBtn;
    ImageView mIvCd;
    TextView mTvGou;
    TextView mTvGou2;
    TextView mTvBu;
    TextView mTvCi;
    TextView mTvPinyin;
    TextView mTvTitle;
    TextView mTvTime1;
    ImageView mIvPre;
    ImageView mIvPlay;
    ImageView mIvNext;

    /**
     * Message 0 comes from the countdown at zero: it resets timeNumber to the chosen length and
     * advances. Message 1 is sent on pause and drops any pending message 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    timeNumber = mTime;
                    nextText();
                    break;
                case 1:
                    mHandler.removeMessages(0);
                    break;
            }
        }
    };

    /**
     * Countdown length in seconds chosen in the timer popup; 30 until the user changes it.
     */
    private int mTime = 30;

    /**
     * Ticks once per second: it decrements and shows the value, sends message 0 on reaching 0, and
     * then reposts itself, so it keeps going until removed from mHandler. With mTime 30 the
     * display runs 29 down to 0; message 0 is handled before the next tick, so timeNumber is back
     * at 30 and the next tick shows 29.
     */
    private Runnable mTimeRunnable = new Runnable() {
        @Override
        public void run() {
            timeNumber--;//-1 秒
            mTvTime1.setText("" + timeNumber);
            Log.d(TAG, "run: mTimeRunnable" + timeNumber);
            if (timeNumber == 0) {
                mHandler.sendEmptyMessage(0);
            }
            mHandler.postDelayed(mTimeRunnable, 1000);

        }
    };

    /**
     * Posts the first tick at once instead of after a one-second delay.
     */
    private void setTime() {
        mHandler.post(mTimeRunnable);
    }

    /**
     * The order here matters. Injection must come before initView, which touches mEditPhotoBtn.
     * initView must come before initData, setListener and getIsText, which use the views it looks
     * up. mTts must exist before the speech that prompt posts runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dictation_test);
        ButterKnife.inject(this);
        mContext = this;
        setInfo();
        mTts = SpeechSynthesizer.createSynthesizer(this, mInitListener);
        initView();
        initData();
        getIsText();
        setListener();
        initAnimation();
        prompt();
    }
    /**
     * Posts the intro so it is spoken on a later pass of the main looper, after onCreate has
     * returned.
     */
    private void prompt(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                startVoice(content);
            }
        });
    }

    /**
     * The animation is kept in a field: nextText replays it on tvPinYin, and showPop replaces it
     * with a fresh copy.
     */
    private void initAnimation() {
        animation = AnimationUtils.loadAnimation(DictationTextActivity.this, R.anim.dictation_anim);
        //对旋转的速度设置
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        //开始播放动画
        mIvCd.startAnimation(animation);
    }


    /**
     * 设置各种按钮的监听
     */
    private void setListener() {
        lzFanhui.setOnClickListener(this);
        ivClean.setOnClickListener(this);
        lzConfirm.setOnClickListener(this);
        lzPlay.setOnClickListener(this);
        mIvNext.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        mIvPre.setOnClickListener(this);
        mEditPhotoBtn.setOnClickListener(this);
        // This top-bar back button only finishes; it does not set the result code that the
        // hardware back key sets in onKeyDown.
        mBackPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * flag picks the id source. "fraction" reads the Integer list szList, and "love" parses
     * entries of the string list firstList. flag must be non-null, and any other value leaves id
     * at 0 for the first fetch.
     */
    private void initData() {
        mTvTitle.setText("听写练习");
        Intent intent = getIntent();
        szPinYing = intent.getStringExtra("szPinYing");
        firstList = intent.getStringArrayListExtra("firstList");
        szList1 = intent.getIntegerArrayListExtra("szList");
        flag = intent.getStringExtra("flag");


        if (flag.equals("fraction")) {
            // Every pass reads element 0, so id becomes the first entry of the list; an empty list
            // leaves id unchanged.
            for (int i = 0; i < szList1.size(); i++) {
                first_id = szList1.get(0);
                id = first_id;
            }
        } else if (flag.equals("love")) {
            for (int i = 0; i < firstList.size(); i++) {
                firstId = firstList.get(0);
                first_id = Integer.parseInt(firstId);
                id = first_id;
                Log.d(TAG, "initData: " + id);
            }
        }

        Log.d("vivi1", "initData: "+ firstList);

        FontUtils.setTypeFace(mContext, tvPinYin);
        tvPinYin.setText(szPinYing);
        getData(id, 0);
        SPUtil.getString(this, "voicer", null);
        // Speech settings are stored as ints and turned into the strings the synthesizer
        // parameters take. Speed defaults to 20, and volume and pitch to 50.
        String speed = "" + SPUtil.getInt(this, "speed_sb", 20);
        String volume = "" + SPUtil.getInt(this, "volume_sb", 50);
        String pitch = "" + SPUtil.getInt(this, "pitch_sb", 50);
        SPEED = speed;
        VOLUME = volume;
        PITCH = pitch;

    }

    /**
     * Posts the id together with the material id and token. The feedback callback then looks in
     * the returned list for the entry whose id equals szId and fills the views from it. Any parse
     * or lookup failure is caught and printed, leaving the views as they were.
     */
    private void getData(final int szId, int type) {
        Log.d(TAG, "getData: " + szId);
        HttpRequestToServer data = new HttpRequestToServer();
        data.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                try {
                    boolean jsonObject = IsJsonObject.isJsonObject(result);
                    if (jsonObject) {
                        Gson gson = new Gson();
                        SZUrlBean enterBean = gson.fromJson(result, SZUrlBean.class);
                        // Only code 200 replaces listBeen; any other code keeps the previous list
                        // for navigation.
                        if (enterBean.getCode() == 200) {
                            listBeen = enterBean.getData().getList();
                            for (int i = 0; i < listBeen.size(); i++) {
                                if (szId == listBeen.get(i).getId()) {
                                    String zxjg = listBeen.get(i).getZXJG();
                                    // The first five characters of ZXJG go to mTvGou and the rest
                                    // to mTvGou2. A value shorter than five throws, which the
                                    // catch below absorbs.
                                    String substring = zxjg.substring(0, 5);
                                    String substring1 = zxjg.substring(5);
                                    mTvPinyin.setText(listBeen.get(i).getPINYIN());
                                    mTvBu.setText(listBeen.get(i).getBUSHOU());

                                    String zuci1 = listBeen.get(i).getZUCI1();// 词
                                    char[] str_char = zuci1.toCharArray();
                                    String kw_sz = listBeen.get(i).getKW_SZ();
                                    // Every character of the word that equals the first character
                                    // of KW_SZ becomes '_'; for example, word 大小 with KW_SZ 小
                                    // gives 大_. If nothing matches, replace keeps its value from
                                    // the previous item.
                                    for (int j = 0; j < str_char.length; j++) {
                                        if (str_char[j] == kw_sz.charAt(0)) {
                                            replace = zuci1.replace(str_char[j], '_');
                                        }
                                    }
                                    mTvCi.setText(replace);
                                    mTvGou.setText(substring);
                                    mTvGou2.setText(substring1);
                                    kwSz = listBeen.get(i).getKW_SZ();
                                    // kwSZ grows by one on every fetch, including a repeated fetch
                                    // of the same id.
                                    kwSZ.add(kwSz);
                                    zuCi = listBeen.get(i).getZUCI1();
                                    speak = kwSz + " 。，。，。，" + zuCi;
                                    Log.d(TAG, "onFeedbackResult: " + kwSZ.size());
                                    // sz ends up holding the KW_SZ of every entry in the returned
                                    // list, in list order.
                                    sz = new String[enterBean.getData().getList().size()];
                                    for (int j = 0; j < enterBean.getData().getList().size(); j++) {
                                        sz[j] = enterBean.getData().getList().get(j).getKW_SZ();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
        // The listener is set before the request goes out, so it is in place for the reply.
        Map<String, String> map = new HashMap<>();
        map.put("id", szId + "");
        map.put("material_id", "" + SPUtil.getMaterialId(this));
        map.put("token", Constant.TOKEN);
        data.getDataFromServer_Post(NewConstant.SHUFA_VIDEO, map);

    }

    /**
     * 初始化控件
     */
    private void initView() {
        // These views are found by hand, unlike the injected ones; the decor view kept below
        // serves as the anchor for both popups.
        lzFanhui = (ImageButton) findViewById(R.id.lz_fanhui);
        tvPinYin = (TextView) findViewById(R.id.tv_pingyin);

        ivClean = (ImageView) findViewById(R.id.iv_clean);
        lzXieZiBan = (ImageView) findViewById(R.id.lz_xieziban);
        lzHuaBan = (PaletteView) findViewById(R.id.lz_huaban);
        lzPlay = (ImageView) findViewById(R.id.lz_play);
        lzConfirm = (ImageView) findViewById(R.id.lz_confirm);
        mEditPhotoBtn.setVisibility(View.VISIBLE);
        mEditPhotoBtn.setImageResource(R.mipmap.dictation_icon_setting);
        root = getWindow().getDecorView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("uid", Constant.UID);
        outState.putString("accesstoken", Constant.TOKEN);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Constant.UID = savedInstanceState.getString("uid");
        Constant.TOKEN = savedInstanceState.getString("accesstoken");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The settings icon opens the countdown length picker.
            case R.id.edit_photo_btn:
                showTimePop();
                break;
            case R.id.iv_next:
                // Skipping forward resets the countdown to the chosen length before advancing.
                timeNumber = mTime;
                nextText();
                break;
            //播放
            case R.id.iv_play:
                // A false player means the session is running, so this branch pauses: it stops the
                // five-second repeat and sends message 1. The other branch starts the repeat and
                // the countdown.
                if (!player) {
                    mIvPlay.setBackgroundResource(R.mipmap.dictation_icon_paly);
                    Log.d(TAG, "onClick: 110");
                    player = true;
                    handler.removeCallbacks(startSpeak);
                    mHandler.sendEmptyMessage(1);
                } else {
                    mIvPlay.setBackgroundResource(R.mipmap.dictation_icon_pause);
                    player = false;
                    handler.post(startSpeak);
                    setTime();
                }
                break;
            case R.id.iv_pre:
                // Going back from the first id refetches it and returns early, so the countdown is
                // not reset. Otherwise the entry before the match is fetched, and that early
                // return is what keeps i - 1 from reaching -1.
                if (listBeen != null && !listBeen.isEmpty() && listBeen.get(0) != null) {
                    if (id == listBeen.get(0).getId()) {
                        showToast("已经是第一个生字", Toast.LENGTH_SHORT);
                        getData(id, 1);
                        return;
                    }
                    for (int i = 0; i < listBeen.size(); i++) {
                        if (id == listBeen.get(i).getId()) {
                            id = listBeen.get(i - 1).getId();
                            getData(id, 1);
                        }
                    }
                }
                // After moving back, the countdown restarts and, while playing, the speech is posted at once.
                timeNumber = mTime;
                if (!player) {
                    handler.removeCallbacks(startSpeak);
                    handler.post(startSpeak);
                }
                break;
            case R.id.lz_fanhui://退出页面

                // Clears the drawing board and the writing image before leaving.
                lzHuaBan.clear();
                lzXieZiBan.setImageResource(0);
                finish();
                Log.d(TAG, "onClick: 110");
                break;
        }
    }

    private void showTimePop() {
        // Shows a full-screen picker laid out as a two-column grid. Confirm maps the selected
        // position to a length and sets both the running countdown and mTime; back only closes the
        // picker.
        PopupWindow mPopupWindow = new PopupWindow();
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_time, null);
        mPopupWindow.setContentView(popView);
        TextView tv_back = (TextView) popView.findViewById(R.id.tv_back);
        TextView tv_confirm = (TextView) popView.findViewById(R.id.tv_confirm);
        RecyclerView recyclerView = (RecyclerView) popView.findViewById(R.id.recycle_music);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 窗体背景
        mPopupWindow.setOutsideTouchable(true); // 可以设置窗口外触摸监听
        mPopupWindow.setFocusable(true);// 设置popWindow的焦点,用于接收重要事件,而不是让onKeyDown传到父窗体
        mPopupWindow.getContentView().measure(0, 0);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        final TimeStyleAdapter mAdapter = new TimeStyleAdapter(this, title);
        recyclerView.setAdapter(mAdapter);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedPos = mAdapter.getSelectedPos();
                switch (selectedPos) {
                    // Positions 0 (默认) and 1 both give 30 seconds, 2 gives 45 and 3 gives 60,
                    // matching title; any other position changes nothing.
                    case 0:
                        timeNumber = 30;
                        mTime = timeNumber;
                        break;
                    case 1:
                        timeNumber = 30;
                        mTime = timeNumber;
                        break;
                    case 2:
                        timeNumber = 45;
                        mTime =timeNumber;
                        break;

                    case 3:
                        timeNumber = 60;
                        mTime=timeNumber;
                        break;


                }
                mPopupWindow.dismiss();
            }
        });
        //窗口位置为正中间
        mPopupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
    }


    /**
     * For each position i where the current id appears in the Intent list, removes from list the
     * first element equal to list's own element at i.
     */
    private void remove() {
        if (flag.equals("fraction")) {
            for (int i = 0; i < szList1.size(); i++) {
                if (id == szList1.get(i)) {
                    list.remove(list.get(i));
                    Log.d(TAG, "remove: " + list);
                }
            }
        } else if (flag.equals("love")) {
            for (int i = 0; i < firstList.size(); i++) {
                if (id == Integer.parseInt(firstList.get(i))) {
                    list.remove(list.get(i));
                    Log.d(TAG, "remove: " + list);
                }
            }
        }
    }

    private void showPop() {
        // Shows a full-screen completion popup with a spinning image. A tap dismisses it, and
        // after 3000 ms the popup is dismissed and the activity finishes either way.
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View popView = LayoutInflater.from(this).inflate(R.layout.dictationok_activity, null);
        popupWindow.setContentView(popView);
        View iv_sunny = popView.findViewById(R.id.iv_sunny);
        View rl_dictation = popView.findViewById(R.id.rl_dicatation);
        rl_dictation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 窗体背景
        popupWindow.setOutsideTouchable(true); // 可以设置窗口外触摸监听
        popupWindow.setFocusable(true);// 设置popWindow的焦点,用于接收重要事件,而不是让onKeyDown传到父窗体
        // This overwrites the shared animation field, so any later nextText call replays this
        // copy.
        animation = AnimationUtils.loadAnimation(DictationTextActivity.this, R.anim.dictation_anim);
        //对旋转的速度设置
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        //开始播放动画
        iv_sunny.startAnimation(animation);
        //窗口位置为正中间
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
                finish();
            }
        }, 3000);

    }

    /**
     * 判断是否写了字停高直接切换
     */

    private void getIsText() {
        // The board reports whether something was written; nextText reads only the latest value.
        lzHuaBan.setOnDataIsDictationListener(new PaletteView.OnDataIsDictationListener() {
            @Override
            public void dataDictation(boolean data) {
                isText = data;
            }
        });
    }

    /**
     * 下一个识字
     */
    private void nextText() {
        // Does nothing until the first reply sets listBeen. At the last id it stops the repeat and
        // shows the completion popup. Otherwise it clears the board, records a blank entry if
        // nothing was written, and fetches the id after the current one; the last-id check keeps i
        // + 1 in range.
        SPUtil.getString(DictationTextActivity.this, "First", null);
        if (listBeen != null) {
            if (listBeen.size() > 0) {
                if (id == listBeen.get(listBeen.size() - 1).getId()) {
                    Log.d(TAG, "nextText: 222");
                    handler.removeCallbacks(startSpeak);
                    showPop();
                } else {
                    lzHuaBan.clear();
                    lzXieZiBan.setImageResource(0);
                    if (!isText) {
                        list.add(" ");

                    }
                    tvPinYin.startAnimation(animation);

                    for (int i = 0; i < listBeen.size(); i++) {
                        if (id == listBeen.get(i).getId()) {
                            id = listBeen.get(i + 1).getId();
                            getData(id, 1);
                            return;
                        }
                    }
                    // Reached only when the current id is not in listBeen, because a match returns
                    // first.
                    handler.post(startSpeak);
                }
            }

        }
    }

    /**
     * Speaks the current item and reposts itself every 5000 ms until it is removed from handler.
     * It uses whatever speak the latest reply set, which is null before the first reply.
     */
    Runnable startSpeak = new Runnable() {
        @Override
        public void run() {
            startVoice(speak);
            handler.postDelayed(startSpeak, 5000);
        }
    };

    /**
     * 开始语音播放
     *
     */
    private void startVoice(String speak) {
        // 清空参数
        mTts.setParameter("params", null);
        // 根据合成引擎设置相应参数
        if (mEngineType.equals("cloud")) {
            // mEngineType is set to cloud at its declaration, so this branch with the stored
            // speed, pitch and volume is the one taken unless that field changes.
            mTts.setParameter("engine_type", "cloud");
            // 设置在线合成发音人
            mTts.setParameter("voice_name", "xiaoyan");
            //设置合成语速
            mTts.setParameter("speed", SPEED);
            //设置合成音调
            mTts.setParameter("pitch", PITCH);
            //设置合成音量
            mTts.setParameter("volume", VOLUME);
        } else {
            mTts.setParameter("engine_type", "local");
            mTts.setParameter("voice_name", "");
        }
        //设置播放器音频流类型
        mTts.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");

        // 音频保存路径
        mTts.setParameter("audio_format", "pcm");
        // The synthesized audio is also written as PCM to msc/tts.pcm under external storage.
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.pcm");
        // 开始合成
        mTts.startSpeaking(speak, mTtsListener);
    }


    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d(TAG, "  init() code = " + code);
            // A non-zero init code is only logged; later calls still go through mTts.
            if (code != 0) {
                Log.d("DictationTextActivity", "onInit: 初始化失败，错误码：" + code);
            }
        }
    };
    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            Log.d(TAG, "onSpeakBegin: start");
        }

        @Override
        public void onSpeakPaused() {
            Log.d(TAG, "onSpeakPaused: stop");
        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度

        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度

        }

        // Completion and the other callbacks only log or do nothing; repetition is timed by
        // startSpeak, not by completion.
        @Override
        public void onCompleted(SpeechError error) {
            Log.d(TAG, "onCompleted: ");

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

    };

    @Override
    protected void onResume() {
        // Rebuilds the synthesizer that onPause destroyed. If a session was running, it restarts
        // the repeat and the countdown, with the first tick one second later.
        super.onResume();
        if (mTts == null) {
            mTts = SpeechSynthesizer.createSynthesizer(this, mInitListener);
        }
        if (!player) {
            handler.post(startSpeak);
            mHandler.postDelayed(mTimeRunnable, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the tick and the speech repeat, then destroys the synthesizer and sets it to null
        // so that onResume builds a new one; any completion popup is dismissed too.
        mHandler.removeCallbacks(mTimeRunnable);
        if (mTts != null) {
            mTts.stopSpeaking();
            handler.removeCallbacks(startSpeak);
            mTts.destroy();//停止时释放资源
            mTts = null;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the cleanup from onPause for the case where mTts is still set.
        mHandler.removeCallbacks(mTimeRunnable);
        if (mTts != null) {
            mTts.stopSpeaking();
            handler.removeCallbacks(startSpeak);
            mTts.destroy();//停止时释放资源
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//按返回键回到首页
        // The back key sets result code 0x118 with an Intent naming HomeActivity and then
        // finishes; the event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(0x118, new Intent(this, HomeActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
