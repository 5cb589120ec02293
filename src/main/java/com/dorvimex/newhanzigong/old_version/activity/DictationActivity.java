/*
 * Plays a spoken dictation of a word list passed in the launching Intent, reading an opening
 * prompt and then each word twice with the iFlytek speech synthesizer. initData builds the play
 * queue cizulist and loads the saved voice settings. The buttons drive one Runnable on a
 * main-thread Handler. That Runnable speaks the item at bofang_count, advances the count and
 * re-posts itself every 15 seconds until the queue ends. Every control path resets the shared
 * state (isPlay, bofang_count and the Handler's pending posts), a disc image spins while playback
 * runs, and new voice settings come back from TtsSettings through onActivityResult.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.ArrayList;

public class DictationActivity extends BaseActivity implements View.OnClickListener{
    public static final String TAG = "DictationActivity";
    private LinearLayout back;
    private TextView setting;
    private TextView title;
    private TextView number;
    private TextView sum;
    private Button loop;
    private Button next;
    private Button start;
    private ImageView guangpan;
    private String[] cizus;
    private Animation animation;
    //mipmap/btn_guangpan_1.png
    private int[] images = {R.mipmap.btn_guangpan_1, R.mipmap.btn_guangpan_2, R.mipmap.btn_guangpan_3};
    /**
     * Index of the next picture in images to show when the disc is tapped; it reaches 3 and is
     * wrapped back to 0 before the next use.
     */
    private int image_id = 0;
    /**
     * Index into cizulist of the next item the Runnable will speak; it is incremented right after
     * an item starts, so it points one past the item being heard.
     */
    private int bofang_count = 0;
    /**
     * Play queue: the prompt at index 0, then each word twice, so its size is 2 * cizus.length +
     * 1.
     */
    private ArrayList<String> cizulist = new ArrayList<>();
    /**
     * True while the speaking Runnable is scheduled; bofang() reads it to choose between starting
     * and stopping.
     */
    private boolean isPlay = false;
    // 合成对象
    private SpeechSynthesizer mTts;
    /**
     * Defaults used when nothing was saved; initData and onActivityResult overwrite them, and they
     * go to the synthesizer as strings.
     */
    private String VOICER = "xiaoyan";
    private String PITCH = "50";
    private String VOLUME = "50";
    private String SPEED = "50";
    // 引擎类型
    private String mEngineType = "cloud";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictation);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        Intent intent = getIntent();
        String kwbt = intent.getStringExtra("kwbt");
        title.setText(kwbt);
        // The "cizu" extra must be present, since its length is read below with no null check.
        cizus = intent.getStringArrayExtra("cizu");
        Log.d(TAG, "initData: " +cizus);
        setting.setVisibility(View.VISIBLE);
        setting.setText("语音设置");
        sum.setText(cizus.length+"");
        // Example: cizus {"A", "B"} gives cizulist [prompt, A, A, B, B].
        cizulist.add("下面开始进行词组听写,请准备");
        for (int i = 0; i < cizus.length; i++) {
            cizulist.add(cizus[i]);
            cizulist.add(cizus[i]);
        }
        Log.d(TAG, "initData: " + cizulist);

        // 读取保存的语音设置
        String voicer_string = SPUtil.getString(this, "voicer", null);
        // Saved settings are ints, turned into strings here because setParameter takes strings; 50
        // is used when a key is absent.
        String speed = SPUtil.getInt(this, "speed_sb", 50) + "";
        String volume = SPUtil.getInt(this, "volume_sb", 50) + "";
        String pitch = SPUtil.getInt(this, "pitch_sb", 50) + "";
        // A missing or empty saved voice keeps the default VOICER.
        if (!TextUtils.isEmpty(voicer_string)) {
            VOICER = voicer_string;
        }
        SPEED = speed;
        VOLUME = volume;
        PITCH = pitch;
        animation = AnimationUtils.loadAnimation(this, R.anim.guangpan_1);
        LinearInterpolator linearInterpolator = new LinearInterpolator(); // 插值器，线性插值器：匀速
        animation.setInterpolator(linearInterpolator);
    }
    private void initView() {
        back = (LinearLayout)findViewById(R.id.back_pre);
        title = (TextView) findViewById(R.id.tv_title);
        setting = (TextView) findViewById(R.id.text_list);
        number = (TextView) findViewById(R.id.dictation_number);
        sum = (TextView) findViewById(R.id.dictation_sum);
        loop = (Button) findViewById(R.id.dictation_loop);
        next = (Button) findViewById(R.id.dictation_next);
        start = (Button) findViewById(R.id.dictation_start);
        guangpan = (ImageView)findViewById(R.id.guangpan);
    }

    private void initListener() {
        back.setOnClickListener(this);
        setting.setOnClickListener(this);
        loop.setOnClickListener(this);
        start.setOnClickListener(this);
        next.setOnClickListener(this);
        guangpan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_pre:
                finish();
                break;
            // Restarts from the opening prompt: clearing isPlay and any pending post makes
            // bofang() take its start branch with bofang_count at 0.
            case R.id.dictation_loop:
                // 本地/在线合成设置
                mEngineType = "cloud";
                isPlay = false;
                number.setText(1+"");
                handler.removeCallbacks(startSpeaking);
                bofang_count = 0;
                bofang();
                break;
            case R.id.dictation_next:
                isPlay = false;
                handler.removeCallbacks(startSpeaking);
                // Advances by the parity of bofang_count. With queue [prompt, A, A, B, B], a count
                // of 2 becomes 4 and a count of 3 also becomes 4. Playback then restarts from that
                // index, because isPlay was cleared first.
                if(bofang_count % 2 == 0){
                    bofang_count = bofang_count + 2;
                }else {
                    bofang_count = bofang_count + 1;
                }
                bofang();
                break;
            case R.id.dictation_start:
                // Playback is toggled only when an active network reports itself available; with
                // no active network getActiveNetworkInfo returns null, which counts as
                // disconnected.
                ConnectivityManager cwjManager =(ConnectivityManager)this.getSystemService(this.CONNECTIVITY_SERVICE);
                NetworkInfo info= cwjManager.getActiveNetworkInfo();
                boolean isConnected=info!=null?info.isAvailable():false;
                if(isConnected){
                    bofang();
                }else {
                    showToast("请检查您的网络连接",0);
                }
                break;
            case R.id.guangpan:
                // Cycles the disc through images 0, 1, 2 and back to 0; testing for 3 before
                // indexing keeps the index inside the three-element array.
                if(image_id == 3){
                    image_id = 0;
                }
                guangpan.setImageResource(images[image_id]);
                image_id++;
                break;
            case R.id.text_list:
                Intent intent = new Intent();
                intent.setClass(this , TtsSettings.class);
                // 873 serves as the request code here and as the expected result code in
                // onActivityResult.
                startActivityForResult(intent, 873);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles playback. Stopping cancels the pending Runnable, silences the synthesizer and stops
     * the disc. Starting posts the Runnable at once, so the item at bofang_count plays right away.
     * bofang_count is not reset, so a later start resumes at the next queued item.
     */
    private void bofang() {
        if(isPlay){
            isPlay = false;
            handler.removeCallbacks(startSpeaking);
            mTts.stopSpeaking();
            guangpan.clearAnimation();
            start.setBackgroundResource(R.drawable.stop_selector);
        }else {
            isPlay = true;
            handler.post(startSpeaking);
            guangpan.startAnimation(animation);
            start.setBackgroundResource(R.drawable.start_selector);
        }
    }

    /**
     * Created with the activity on the main thread, so the Runnable runs there and may update
     * views directly.
     */
    Handler handler = new Handler();
    Runnable startSpeaking = new Runnable() {
        @Override
        public void run() {
            // Each run speaks one item and reschedules itself 15 seconds later, however long the
            // speech takes.
            if(bofang_count < cizulist.size()){
                startHeCheng(cizulist.get(bofang_count));
                Log.d(TAG, "run: " + cizulist.get(bofang_count));
                // Shows the 1-based position of the current word in cizus. The prompt matches no
                // word, so the counter keeps its value, and when a word appears twice in cizus the
                // last match wins.
                for (int i = 0; i < cizus.length; i++) {
                    if (cizulist.get(bofang_count).equals(cizus[i])) {
                        number.setText((i + 1)+"");
                    }
                }
                handler.postDelayed(startSpeaking, 15000);
                bofang_count = bofang_count + 1;
            }else {
                isPlay = false;
                bofang_count = 0;
                handler.removeCallbacks(startSpeaking);
                start.setBackgroundResource(R.mipmap.icon_zanting_n);
                guangpan.clearAnimation();
            }


        }
    };

    /**
     * Builds a synthesizer for each item and stores it in mTts, so later stop and destroy calls
     * act on the most recent one; the current VOICER, SPEED, PITCH and VOLUME fields are read on
     * every call.
     */
    private void startHeCheng(String s) {
        mTts = SpeechSynthesizer.createSynthesizer(this, mInitListener);
        mTts.setParameter("params", null);
        if (mEngineType.equals("cloud")) {
            mTts.setParameter("engine_type", "cloud");
            // 设置发音人
            mTts.setParameter("voice_name", VOICER);
            // 设置语速
            mTts.setParameter("speed", SPEED);
            // 设置音调
            mTts.setParameter("pitch", PITCH);
            // 设置音量
            mTts.setParameter("volume", VOLUME);

        }else {
            mTts.setParameter("engine_type", "local");
            mTts.setParameter("voice_name", "");
        }
        //设置播放器音频流类型
        mTts.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");
        // 设置音频保存格式
        mTts.setParameter("audio_format", "pcm");
        // 设置音频保存路径
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory()+"/msc/tts.pcm");

        // A non-zero return means speaking did not start; the code is shown in a toast, and the
        // Runnable's 15-second schedule continues regardless.
        int code = mTts.startSpeaking(s, mSynListener);
        if (code != 0) {
            Toast.makeText(this, "语音合成失败,错误码: " + code, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 初始化监听。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                Log.d(TAG, "onInit: 初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * 合成回调监听。
     */
    private SynthesizerListener mSynListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        // On an error, this stops playback the same way the stop branch of bofang() does and shows
        // the network hint.
        @Override
        public void onCompleted(SpeechError error) {
            if (error == null) return; // the SDK passes null when the word was spoken without error
            Log.d(TAG, "error:" + error.toString());
            isPlay = false;
            handler.removeCallbacks(startSpeaking);
            mTts.stopSpeaking();
            guangpan.clearAnimation();
            start.setBackgroundResource(R.drawable.start_selector);
            showToast("请检查您的网络连接",0);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mTts) {
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != mTts) {
                mTts.stopSpeaking();
                // 退出时释放连接
                mTts.destroy();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null == data) {
            return;
        }

        // New values replace the current ones only when TtsSettings returns result code 873; they
        // apply from the next spoken item, since each item builds a new synthesizer from these
        // fields.
        if (requestCode == 873 && resultCode == 873) {
            VOICER = data.getStringExtra("voicer");
            SPEED = data.getStringExtra("speed_sb");
            VOLUME = data.getStringExtra("volume_sb");
            PITCH = data.getStringExtra("pitch_sb");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The guard skips this stop when no item has been synthesized yet.
        if (null != mTts) {
            isPlay = false;
            handler.removeCallbacks(startSpeaking);
            mTts.stopSpeaking();
            guangpan.clearAnimation();
            start.setBackgroundResource(R.drawable.stop_selector);
        }
    }
}
