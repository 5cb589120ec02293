/*
 * Shows a full-width picker pinned to the bottom of the screen, whose content depends on the
 * integer "type" extra: 0 picks a gender, 291 a textbook edition from Constant.String_list, 2403 a
 * speech voice, and 1 hides both the title bar and the picker. Picker callbacks store the current
 * choice in fields, and tv_select packs it into the result intent before finishing. Choosing a
 * voice instead posts an OrderEvent on EventBus and speaks a short sample through an iFlytek
 * SpeechSynthesizer, which onDestroy stops and releases.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.OrderEvent;
import com.dorvimex.newhanzigong.old_version.view.PickerView;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *          底部弹出的选择Dialog
 *
 */
public class SelecteActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SelecteActivity";
    private TextView tv_select, tv_cancle, sel_title;
    private RelativeLayout select_title;
    private PickerView minute_pv;
    private ArrayList<String> list = new ArrayList<>();
    private ArrayList<Integer> material_ids = new ArrayList<>();
    /**
     * Text of the chosen textbook edition; it starts as the picker's initial entry.
     */
    private String isMaterial;
    /**
     * True once the user has moved the gender picker; until then, confirming returns the default
     * gender.
     */
    private boolean issex;
    private String sex;
    /**
     * True once the user has moved the textbook picker; it decides whether the result key is
     * "material" or "default_material".
     */
    private boolean isSelect = false;
    private int type;
    /**
     * Voice name passed as VOICE_NAME; it stays null until a listed voice is selected.
     */
    private String voicer;
    /**
     * Last synthesizer created by startHeCheng, released in onDestroy.
     */
    private SpeechSynthesizer mTts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_date_picker);
        select_title = (RelativeLayout) findViewById(R.id.select_title);
        tv_select = (TextView) findViewById(R.id.tv_select);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        sel_title = (TextView) findViewById(R.id.sel_title);
        tv_select.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        minute_pv = (PickerView) findViewById(R.id.minute_pv);
        // Defaults to -1 when the extra is absent, which matches no branch and leaves the layout
        // as inflated.
        type = getIntent().getIntExtra("type", -1);
        if (type == 0) {
            setSex();
        } else if (type == 1) {
            select_title.setVisibility(View.GONE);
            minute_pv.setVisibility(View.GONE);
        } else if (type == 291) {
            setJiaoCai();
        } else if (type == 2403) {
            setVoicer();
        }

    }

    private void setVoicer() {
        minute_pv.setVisibility(View.VISIBLE);
        sel_title.setText("请选择发音人");
        // The two arrays are parallel: the display name at index i maps to the engine name at the
        // same index, so "小宇" becomes "xiaoyu".
        String[] voicers = new String[]{"小燕", "小宇", "小研", "小琪", "小峰", "小新", "楠楠", "老孙"};
        String[] pinyins = new String[]{"xiaoyan", "xiaoyu", "vixy", "xiaoqi", "vixf", "xiaoxin", "nannan", "vils"};
        List<String> list = new ArrayList<>();
        for (int i = 0; i < voicers.length; i++) {
            list.add(voicers[i]);
        }
        minute_pv.setData(list);
        minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Each selection is broadcast with its display name, and the dialog sets no result
                // for this type.
                EventBus.getDefault().post(new OrderEvent(text));
                for (int i = 0; i < voicers.length; i++) {
                    if (text.equals(voicers[i])) {
                        voicer = pinyins[i];
                        Log.d("vivi", "onSelect: " + voicer);
                    }
                }
                // Settings default to 50 when unset and are turned into strings because
                // setParameter takes string values.
                String speed = "" + SPUtil.getInt(SelecteActivity.this, "speed_sb", 50);
                String volumn = "" + SPUtil.getInt(SelecteActivity.this, "volume_sb", 50);
                String pitch = "" + SPUtil.getInt(SelecteActivity.this, "pitch_sb", 50);
                // Every selection plays the fixed text as a preview, using the stored speed,
                // volume and pitch.
                startHeCheng("汉字宫", speed, volumn, pitch);
            }
        });
    }

    private void setJiaoCai() {
        minute_pv.setVisibility(View.VISIBLE);
        sel_title.setText("请选择教材版本");
        minute_pv.setData(Constant.String_list);
        Log.d("vivi", "setJiaoCai: " + Constant.String_list.size());
        // Seeds the choice with the picker's current entry, so confirming without scrolling still
        // returns an edition; Constant.String_list must not be empty here, or get throws.
        isMaterial = Constant.String_list.get(minute_pv.getSelected());
        minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                isSelect = true;
                isMaterial = text;
                Log.d("SelecteActivity", "onSelect: " + isMaterial);
            }
        });
    }

    private void setSex() {
        minute_pv.setVisibility(View.VISIBLE);
        sel_title.setText("请选择性别");
        List<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");
        minute_pv.setData(list);
        minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // The result is set on every change, so the last scrolled gender is also delivered
                // if the dialog is cancelled afterwards.
                issex = true;
                sex = text;
                Intent intent = new Intent();
                intent.putExtra("sex", text);
                setResult(0, intent);
            }
        });
    }

    /**
     * 设置宽度为屏幕宽度，而且位于底部
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Window window = getWindow();
        View decorView = window.getDecorView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) decorView.getLayoutParams();
        // The height is 3/7 of the screen width, so a 1080 px wide screen gives 1080 * 3 / 7 = 462
        // px. Colour 0 is transparent, so only the layout's own drawing shows.
        params.gravity = Gravity.BOTTOM;
        params.width = metrics.widthPixels;//屏幕宽度
        params.height = metrics.widthPixels * 3 / 7;//根据屏幕宽度定义Dialog的高度
        getWindowManager().updateViewLayout(decorView, params);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select:
                Intent intent = new Intent();
                if (type == 0) {
                    if (!issex) {
                        // With no user selection, the gender result is "女".
                        intent.putExtra("sex", "女");
                        setResult(0, intent);
                    } else {
                        intent.putExtra("sex", sex);
                        setResult(0, intent);
                    }
                }
                // Result code 291 carries either "material" after a user choice or
                // "default_material" for the seeded value.
                if (type == 291) {
                    if (isSelect) {
                        intent.putExtra("material", isMaterial);
                    } else {
                        intent.putExtra("default_material", isMaterial);
                    }
                    setResult(291, intent);
                }
                // Types 1 and 2403 reach this point without setting any result.
                finish();
                break;
            case R.id.tv_cancle:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // stopSpeaking before destroy halts any preview that is still playing.
        if (mTts != null) {
            mTts.stopSpeaking();
            mTts.destroy();
            mTts = null;
        }
        super.onDestroy();
    }


    // 初始化监听器。

    private InitListener mInitListener = new InitListener() {
        public void onInit(int code) {
        }
    };
    /**
     * Playback callbacks with empty bodies; only the start code checked in startHeCheng is
     * reported to the user.
     */
    private SynthesizerListener mSynListener = new SynthesizerListener() {
        //会话结束回调接口，没有错误时，error为null
        public void onCompleted(SpeechError error) {
        }

        //缓冲进度回调
        //percent为缓冲进度0~100，beginPos为缓冲音频在文本中开始位置，endPos表示缓冲音频在文本中结束位置，info为附加信息。
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        //开始播放
        public void onSpeakBegin() {
        }

        //暂停播放
        public void onSpeakPaused() {
        }

        //播放进度回调
        //percent为播放进度0~100,beginPos为播放音频在文本中开始位置，endPos表示播放音频在文本中结束位置.
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        //恢复播放回调接口
        public void onSpeakResumed() {
        }

        //会话事件回调接口
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };



    /**
     * Creates a new synthesizer on every call; speed, volume and pitch arrive as numeric strings
     * read from preferences.
     */
    private void startHeCheng(String str, String speed, String volume, String pitch) {
        // 1.创建SpeechSynthesizer对象, 第二个参数：本地合成时传InitListener
        mTts = SpeechSynthesizer.createSynthesizer(this, mInitListener);
        // 2.合成参数设置
        mTts.setParameter(SpeechConstant.PARAMS, null);// 清空参数

        // 设置合成发音人
        mTts.setParameter(SpeechConstant.VOICE_NAME, voicer);
        mTts.setParameter(SpeechConstant.SPEED, speed);
        mTts.setParameter(SpeechConstant.PITCH, pitch);
        mTts.setParameter(SpeechConstant.VOLUME, volume);
        mTts.setParameter(SpeechConstant.STREAM_TYPE, AudioManager.STREAM_MUSIC + "");
        // Synthesis runs on the cloud engine and plays on the music stream.
        mTts.setParameter(SpeechConstant.ENGINE_TYPE,SpeechConstant.TYPE_CLOUD);
        // 设置播放合成音频打断音乐播放
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");

        // 3.开始合成
        int code = mTts.startSpeaking(str, mSynListener);
        // Only a failing start code is reported, through a toast, and a missing speech component
        // gets its own message.
        if (code != ErrorCode.SUCCESS) {
            if (code == ErrorCode.ERROR_COMPONENT_NOT_INSTALLED) {
                //未安装则提示
                Toast.makeText(this, "语音组件未安装", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "语音合成失败,错误码: " + code, Toast.LENGTH_LONG).show();
            }
        }
    }
}
