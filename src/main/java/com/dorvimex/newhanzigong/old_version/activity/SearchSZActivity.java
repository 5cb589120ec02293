/*
 * Searches for a single character (生字) typed into et_search and leads on to its video. The search
 * box can be prefilled from the "szName" or "result" extra. When "isMainPage" is true, the search
 * button forwards the text to DictionVideoPlayActivity; otherwise getSZData posts it to
 * NewConstant.SYN_SEARCH. A successful reply fills the detail views and stores the character's id,
 * range and grade in Constant and SPUtil. goSyncVideoPlay then opens a payment screen or
 * SynchroVideoPlay, depending on the server time. The hander message raises the soft keyboard 300
 * ms after each window focus change.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.order.OrderPayActivity;
import com.dorvimex.newhanzigong.old_version.activity.order.PinTuanOrderPayActivity;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.domain.SearchSZBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.zxing.MipcaActivityCapture;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.HashMap;

public class SearchSZActivity extends BaseActivity implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

    private static final String TAG = "SearchSZActivity";
    private ImageView sz_close;
    private TextView search_keystore, sz_tv_search;
    private EditText et_search;
    /**
     * Read in onCreate with a default of false, so it is never null when it is unboxed in onClick.
     */
    private Boolean isMainPage;
    private TextView calligraphy_appreciate;// 书法欣赏
    private TextView ping_yin, bu_shou, phrase_one, phrase_two, phrase_three, zxjg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        // Read before any click can happen, because onClick branches on it.
        isMainPage = getIntent().getBooleanExtra("isMainPage", false);
        setInfo();
        initView();
        initListener();
        getData();
    }

    private void getData() {
        String szName = getIntent().getStringExtra("szName");
        et_search.setText(szName);
        String result = getIntent().getStringExtra("result");
        // The "result" extra takes priority over "szName": the first setText is overwritten, and
        // szName is used only when result is null.
        et_search.setText(result != null ? result : szName);
        MipcaActivityCapture mipcaActivityCapture = new MipcaActivityCapture();
        mipcaActivityCapture.setOnDataTransmissionListener(new MipcaActivityCapture.OnDataTransmissionListener() {
            @Override
            public void dataTransmission(String data) {
                et_search.setText(data);
            }
        });

    }

    private void initListener() {
        et_search.addTextChangedListener(this);
        et_search.setOnFocusChangeListener(this);
        sz_close.setOnClickListener(this);
        sz_tv_search.setOnClickListener(this);
    }

    private void initView() {
        sz_close = (ImageView) findViewById(R.id.sz_close);
        et_search = (EditText) findViewById(R.id.et_search);// 生字的输入框
        sz_tv_search = (TextView) findViewById(R.id.sz_tv_search);// 搜索/取消
        search_keystore = (TextView) findViewById(R.id.search_keystore);// 搜索到的生字
        calligraphy_appreciate = (TextView) findViewById(R.id.calligraphy_appreciate);

        ping_yin = (TextView) findViewById(R.id.ping_yin);
        bu_shou = (TextView) findViewById(R.id.bu_shou);
        phrase_one = (TextView) findViewById(R.id.phrase_one);
        phrase_two = (TextView) findViewById(R.id.phrase_two);
        phrase_three = (TextView) findViewById(R.id.phrase_three);
        zxjg = (TextView) findViewById(R.id.zxjg);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sz_close:
                // Clearing the text also triggers afterTextChanged, which switches the button
                // label back to cancel.
                et_search.setText(null);
                search_keystore.setVisibility(View.GONE);
                break;
            case R.id.sz_tv_search:
                // This test matches the label rule in afterTextChanged. An empty box makes the
                // button act as "取消" and close the screen, while any text, even a single space,
                // starts a search.
                if (et_search.getText().toString().length() > 0) {
                    if (isMainPage) {
                        Intent intent = new Intent();
                        intent.setClass(context, DictionVideoPlayActivity.class);
                        intent.putExtra("result", et_search.getText().toString().trim());
                        startActivity(intent);
                    } else {
                        getSZData(et_search.getText().toString());
                    }
                    hideSoftKeyboard(et_search, this);
                } else {
                    hideSoftKeyboard(et_search, this);
                    finish();
                }
                break;
        }
    }

    private void goSyncVideoPlay() {
        Intent intent = new Intent();
        // When the server timestamp is past the end timestamp, the video is gated behind payment.
        // PinTuanOrderPayActivity opens if PINTUAN_IS_OPEN is set, otherwise OrderPayActivity with
        // 5; this branch keeps the search screen open.
        if (Constant.SERVER_TIMER_STEAP > Constant.TBKT_END_TIMER_STEAP) {
            if (Constant.PINTUAN_IS_OPEN) {
                startActivity(new Intent(this, PinTuanOrderPayActivity.class));
            } else {
                OrderPayActivity.startActivity(this, 5);
            }
        } else {
            // Otherwise SynchroVideoPlay receives flag 4 and sz_id in a Bundle, plus the "flag2"
            // and "toFirst" strings, and the search screen finishes.
            intent.setClass(SearchSZActivity.this, SynchroVideoPlay.class);
            Bundle extras2 = new Bundle();
            extras2.putInt("flag", 4);
            intent.putExtra("flag2", "last");
            intent.putExtra("toFirst", "last");
            // Constant.SZ_ID is set just before this call in getSZData. A non-numeric id throws
            // NumberFormatException here, which the catch in getSZData's callback prints, so no
            // screen opens.
            extras2.putInt("sz_id", Integer.parseInt(Constant.SZ_ID));
            intent.putExtras(extras2);
            startActivity(intent);
            finish();
        }
    }

    /*
     * 根据字搜索生字
     */
    public void getSZData(String kw_sz) {
        // Posts the keyword along with the material id from SPUtil and the token. The reply is
        // parsed with Gson into SearchSZBean, and any exception while handling it, such as a
        // missing data block, is printed and otherwise ignored.
        HttpRequestToServer hr = new HttpRequestToServer();
        hr.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                try {
                    if (IsJsonObject.isJsonObject(result)) {
                        Gson gson = new Gson();
                        SearchSZBean bean = gson.fromJson(result, SearchSZBean.class);
                        // The code is compared as the string "200"; any other code falls through
                        // to the messages below.
                        if (bean.getCode().equals("200")) {
                            // 显示搜索到的生字内容
                            SearchSZBean.DataBean dataBean = bean.getData();
                            search_keystore.setText(dataBean.getKW_SZ());
                            calligraphy_appreciate.setText(dataBean.getKW_SZ());
                            ping_yin.setText(dataBean.getPINYIN());
                            bu_shou.setText(dataBean.getBUSHOU());
                            phrase_one.setText(dataBean.getZUCI1());
                            phrase_two.setText(dataBean.getZUCI2());
                            phrase_three.setText(dataBean.getZUCI3());
                            zxjg.setText(dataBean.getZXJG());
                            // These values carry the found character onward: SZ_ID is read by
                            // goSyncVideoPlay, and the grade id is saved under "gradeid_pay".
                            Constant.RANGE = dataBean.getRange();

                            String gradeid = dataBean.getGradeid();
                            SPUtil.putString(SearchSZActivity.this, "gradeid_pay", gradeid);

                            Constant.SZ_ID = dataBean.getId();
                            goSyncVideoPlay();

                        } else {
                            // The message depends on the current box text, not on the keyword
                            // sent. Letters only, such as "abc", asks for Chinese; other non-blank
                            // text, such as "a1", reports not found; blank text shows nothing.
                            if (et_search.getText().toString().matches("[a-zA-Z]+")) {
                                showToast("请输入中文", Toast.LENGTH_SHORT);
                            } else if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                                showToast("对不起,没有搜索到该生字", Toast.LENGTH_SHORT);
                            }
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("material_id", SPUtil.getMaterialId(this) + "");
        map.put("keywords", kw_sz);
        map.put("token", Constant.TOKEN);
        hr.getDataFromServer_Post(NewConstant.SYN_SEARCH, map);

    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftKeyboard(EditText mInputET, Context mContext) {
        // Does nothing if either argument is null; otherwise asks the input method to hide the
        // keyboard attached to the field's window.
        if (mInputET != null && mContext != null) {
            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(mInputET.getWindowToken(), 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Switches the button label between search and cancel as the box fills or empties, using
        // the same length rule as onClick.
        if (et_search.length() >= 1) {
            sz_tv_search.setText("搜索");
        } else {
            sz_tv_search.setText("取消");
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    /**
     * Each message moves focus to et_search and asks for the soft keyboard; the only messages come
     * from onWindowFocusChanged.
     */
    private Handler hander = new Handler() {
        public void handleMessage(Message msg) {
            et_search.setFocusable(true);// 获取焦点
            et_search.setFocusableInTouchMode(true);
            et_search.requestFocus();
            InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et_search, 0);
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sent on every window focus change, whether focus is gained or lost, so the keyboard
        // request runs 300 ms after each change.
        hander.sendEmptyMessageDelayed(0, 300);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The found-character label hides when the box loses focus; the close button also hides
        // it.
        if (!hasFocus) {
            search_keystore.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending keyboard message so handleMessage cannot touch et_search after the
        // activity is destroyed.
        hander.removeCallbacksAndMessages(null);
    }

}
