/*
 * Attaches a mobile number to the openId or unionid passed in the launching Intent. It requests an
 * SMS verification code for the typed number, then posts the number, password, code and device
 * details to the bind endpoint. While a code request is pending, a background thread counts the
 * shared time field down from 60, drives a round progress bar and finally restores the request
 * button. A code-200 bind reply is copied into static Constant and NewConstant fields and SPUtil
 * storage before LoginMaterialAvtivity may be opened. Focus and text listeners only restyle the
 * three input rows and toggle the two buttons, and every setup step needs the views bound by
 * initView first.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.old_version.view.RoundProgressBar;
import com.dorvimex.newhanzigong.utils.AppManager;
import com.dorvimex.newhanzigong.utils.DisplayUtil;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.IsMobileNumUtil;
import com.dorvimex.newhanzigong.utils.MD5Util;
import com.dorvimex.newhanzigong.utils.NetWorkUtil;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, text and focus listener. Its text callbacks are attached to the
 * code and password fields, while the account field uses the separate watcher stored in
 * accountTextWatcher.
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    /**
     * Row icons that onFocusChange swaps between highlighted and normal images.
     */
    private ImageView iv_registeraccount,iv_verifyraccount,iv_register_psw1,iv_register_shu2,iv_register_shu3;

    private static final String TAG = "BindPhoneActivity";
    private Context mContext;
    /**
     * As onClick, checkEdit and bindOpenId use them, etqq_registeraccount holds the mobile number,
     * etqq_registerpwd the value sent as verify_code, and etqq_verifyfirst the value sent as
     * password.
     */
    private EditText etqq_registeraccount, etqq_registerpwd, etqq_verifyfirst;
    private Button bnqq_register_ok;
    private Button bnqq_register_getverify;
    private ImageView iv_register_shu1;
    /**
     * Seconds left in the countdown. The countdown thread writes it and the UI runnables it posts
     * read it. A full run leaves it at -1, which resetOriginalState checks before setting it back
     * to RETRY_INTERVAL.
     */
    private int time = 60;
    /**
     * Full countdown length, also used as the progress bar maximum.
     */
    private static final int RETRY_INTERVAL = 60;
    private LinearLayout ll_back, ll_progress;
    private RoundProgressBar roundprogressbar;
    /**
     * Identifiers from the launching Intent; bindOpenId sends one of them as openid, chosen by
     * click.
     */
    private String openId,unionid;
    /**
     * Intent extra "isClick": the value "weixin" selects unionid and login_type 1, and any other
     * value selects openId and login_type 2.
     */
    private String click;
    private View et_registeraccount_line, et_registerpwd_line, et_verifyfirst_line;
    private TextView tv_registeraccount_background, tv_registerpwd_background, tv_verifyfirst_background;
    /**
     * Alpha applied to a button while it is disabled or its inputs are incomplete.
     */
    private final Float BackGroundAlphe = 0.6f;
    /**
     * Pixel sizes filled in by setData. The h_ set is applied to a focused row's background and
     * the n_ set to an unfocused one.
     */
    private int h_size, h_left_right, h_margin_top;
    private int n_size, n_left_right, n_margin_top;
    /**
     * Separate focused set for the code row, which sits in a RelativeLayout and also takes a right
     * margin.
     */
    private int sep_h_size, sep_h_left, sep_h_right, sep_h_top, sep_n_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_register);
        mContext = this;
        // The current app version is stored under "versionCode" on every creation of this screen.
        SPUtil.putString(this, "versionCode", AppManager.getAppVersion(this));
        // Order matters: views are looked up first because setData's consumers, initData's watcher
        // and setListener all use them. initData also creates accountTextWatcher, which countTime
        // and resetOriginalState later remove and re-add.
        initView();
        setData();
        initData();
        setListener();
    }

    private void setData() {
        // The dp values are converted once through DisplayUtil.dip2px, so onFocusChange only swaps
        // precomputed numbers. For example, focused rows get a 56 dp height and unfocused rows 49
        // dp.
        h_size = DisplayUtil.dip2px(this, 56);
        h_left_right = DisplayUtil.dip2px(this, 19);
        h_margin_top = DisplayUtil.dip2px(this, 0);
        n_size = DisplayUtil.dip2px(this, 49);
        n_left_right = DisplayUtil.dip2px(this, 25);
        n_margin_top = DisplayUtil.dip2px(this, 5);
        sep_h_size = DisplayUtil.dip2px(this, 56);
        sep_h_left = DisplayUtil.dip2px(this, 22);
        sep_h_right = DisplayUtil.dip2px(this, 7);
        sep_h_top = DisplayUtil.dip2px(this, 2);
        sep_n_right = DisplayUtil.dip2px(this, 10);
    }

    private void setListener() {
        // The code and password fields share the activity's afterTextChanged. The account field
        // gets its own watcher in initData, so it is not added here. All three fields report focus
        // to onFocusChange.
        ll_back.setOnClickListener(this);
        bnqq_register_getverify.setOnClickListener(this);
        bnqq_register_ok.setOnClickListener(this);
        etqq_registerpwd.addTextChangedListener(this);
        etqq_verifyfirst.addTextChangedListener(this);
        etqq_verifyfirst.setOnFocusChangeListener(this);
        etqq_registerpwd.setOnFocusChangeListener(this);
        etqq_registeraccount.setOnFocusChangeListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // getStringExtra returns null for any extra the caller did not supply.
        openId = intent.getStringExtra("openId");
        unionid = intent.getStringExtra("unionid");
        click=intent.getStringExtra("isClick");
        // Enables the code request button only when the number is longer than 10 characters and
        // IsMobileNumUtil accepts it, for example an 11-digit entry that passes the check.
        // Anything else dims the button to BackGroundAlphe and disables it.
        accountTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String account = etqq_registeraccount.getText().toString();
                if (account.length() > 10 && IsMobileNumUtil.isMobileNum(account)) {
                    bnqq_register_getverify.setEnabled(true);
                    bnqq_register_getverify.setAlpha(1);
                } else {
                    bnqq_register_getverify.setAlpha(BackGroundAlphe);
                    bnqq_register_getverify.setEnabled(false);
                }
            }
        };
        // Kept in a field so countTime can detach it during the countdown and resetOriginalState
        // can reattach it.
        etqq_registeraccount.addTextChangedListener(accountTextWatcher);
        hideSoftKeyboard(etqq_registeraccount, BindPhoneActivity.this);
    }

    /**
     * 隐藏输入法
     *
     * @param editText
     * @param mContext
     */
    public static void hideSoftKeyboard(EditText editText, Context mContext) {
        // Does nothing when either argument is null; otherwise it hides the soft input tied to the
        // field's window token.
        if (editText != null && mContext != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Created in initData, so it is null until that runs.
     */
    private TextWatcher accountTextWatcher;

    private void initView() {
        // Binds every view field; all later methods assume these lookups have run.
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        etqq_registerpwd = (EditText) findViewById(R.id.etqq_registerpwd);
        etqq_verifyfirst = (EditText) findViewById(R.id.etqq_verifyfirst);
        etqq_registeraccount = (EditText) findViewById(R.id.etqq_registeraccount);
        bnqq_register_getverify = (Button) findViewById(R.id.bnqq_register_getverify);
        bnqq_register_ok = (Button) findViewById(R.id.bnqq_register_ok);
        roundprogressbar = (RoundProgressBar) findViewById(R.id.roundprogressbar);
        ll_progress = (LinearLayout) findViewById(R.id.ll_progress);
        iv_registeraccount = (ImageView) findViewById(R.id.iv_registeraccount);
        iv_register_shu1 = (ImageView) findViewById(R.id.iv_register_shu1);
        iv_verifyraccount = (ImageView) findViewById(R.id.iv_verifyraccount);
        iv_register_shu2 = (ImageView) findViewById(R.id.iv_register_shu2);
        iv_register_psw1 = (ImageView) findViewById(R.id.iv_register_psw1);
        iv_register_shu3 = (ImageView) findViewById(R.id.iv_register_shu3);
        et_registeraccount_line = findViewById(R.id.et_registeraccount_line);
        et_registerpwd_line = findViewById(R.id.et_registerpwd_line);
        et_verifyfirst_line = findViewById(R.id.et_verifyfirst_line);
        tv_registeraccount_background = (TextView) findViewById(R.id.tv_registeraccount_background);
        tv_registerpwd_background = (TextView) findViewById(R.id.tv_registerpwd_background);
        tv_verifyfirst_background = (TextView) findViewById(R.id.tv_verifyfirst_background);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the request button asks for a code, the confirm button validates
        // and binds, and the back row just finishes. The hardware back key goes through onKeyDown
        // instead.
        switch (v.getId()) {
            case R.id.bnqq_register_getverify:
                idengtify();
                break;
            case R.id.bnqq_register_ok:
                // Checks run in a fixed order and the first failure returns: network, then empty
                // or short fields in checkEdit, then the code format, then the number length.
                boolean connected = NetWorkUtil.NetWorkStatus(this);
                if (!connected) {
                    showToast("请检查网络。。。", 0);
                    return;
                }
                if (!checkEdit()) {
                    return;
                }
                String codes = etqq_registerpwd.getText().toString().trim();
                // matches needs the whole string to fit, so the code must be digits only. For
                // example, "12a4" is rejected and "1234" passes.
                String mes = "^[0-9]+";
                boolean isCode = codes.matches(mes);
                if (isCode) {
                    String mobileNum = etqq_registeraccount.getText().toString().trim();
                    // Requires exactly 11 characters after trimming, plus IsMobileNumUtil's check
                    // on the untrimmed text. A 10-digit number fails here even though it passed
                    // checkEdit.
                    if (mobileNum.length() != 11 || !IsMobileNumUtil.isMobileNum(etqq_registeraccount.getText().toString())) {
                        showToast("手机号码格式有误", 0);
                        return;
                    }
                    bindOpenId();
                } else {
                    showToast("对不起，验证码有误,请输入正确的验证码!", 0);
                }
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void idengtify() {
        // Both checks come before countTime, so a failed network or number check never starts the
        // countdown.
        boolean connected = NetWorkUtil.NetWorkStatus(this);
        if (!connected) {
            showToast("请检查网络。。。", 0);
            return;
        }
        String phoneNum = etqq_registeraccount.getText().toString();
        if (!IsMobileNumUtil.isMobileNum(phoneNum)) {
            showToast("请检查手机号码是否输入正确", 0);
            return;
        }
        // The countdown starts before the request is sent and runs its full length whatever the
        // reply is.
        countTime();
        HttpRequestToServer mhttp = new HttpRequestToServer();
        mhttp.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String content) {
                // Non-JSON replies produce no message. A JSON reply with code 200 gives a success
                // toast, and any other code shows the server's msg field.
                boolean isjson = IsJsonObject.isJsonObject(content);
                if (isjson) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(content);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            showToast("验证码发送成功", 0);
                        } else {
                            String msg = jsonObject.optString("msg");
                            showToast(msg + "", 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("mobile", phoneNum);
        // The only parameter is the mobile number, posted to NewConstant.VERIFICATION_CODE_URL.
        // The reply arrives through the listener set above.
        mhttp.getDataFromServer_Post(NewConstant.VERIFICATION_CODE_URL, requestParams);
    }

    private void bindOpenId() {
        // The listener is attached before getDataFromServer_Post is called at the end of the
        // method.
        final HttpRequestToServer mhttp = new HttpRequestToServer();
        mhttp.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String content) {
                boolean isjson = IsJsonObject.isJsonObject(content);
                if (isjson) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = IsJsonObject.getJSON(content);
                        // A "time" value, when present, goes to Constant.SERVER_TIMER_STEAP before
                        // the code is examined, so it is applied even when the bind fails.
                        if (jsonObject.has("time")) {
                            Constant.SERVER_TIMER_STEAP = jsonObject.optInt("time");
                        }
                        // getInt throws JSONException when "code" is missing, which lands in the
                        // catch below with nothing shown.
                        if (jsonObject.getInt("code") == 200) {
                            // The typed number and password are saved under userName and password,
                            // and IsBindPhone is set, before the branches below. They are stored
                            // whichever branch runs.
                            String accountNumber = etqq_registeraccount.getText().toString().trim();
                            String accountPassword = etqq_verifyfirst.getText().toString().trim();
                            SPUtil.putString(BindPhoneActivity.this, "userName", accountNumber);
                            SPUtil.putString(BindPhoneActivity.this, "password", accountPassword);
                            SPUtil.putBoolean(BindPhoneActivity.this, "IsBindPhone", true);

                            // Previously saved values that the branches compare against; they are
                            // null when nothing was stored.
                            String name = SPUtil.getString(BindPhoneActivity.this, "UserInfo_ACC", null);
                            String pwd = SPUtil.getString(BindPhoneActivity.this, "UserInfo_PSW", null);

                            // This line needs a data object in every code-200 reply, because
                            // optJSONObject yields null when "data" is absent or not an object.
                            if (!TextUtils.isEmpty(jsonObject.optJSONObject("data").optString("login_token"))) {
                                Constant.TOKEN = jsonObject.optJSONObject("data").optString("login_token");
                                SPUtil.putString(BindPhoneActivity.this, "login_token_key", Constant.TOKEN);
                            }
                            // First case: the convertMD5 forms of the typed number and password
                            // both equal the stored UserInfo_ACC and UserInfo_PSW. The second case
                            // compares the raw typed text instead. The third shows a password
                            // toast when only the number matches that way. If none match, there is
                            // no navigation, but the events below are still posted.
                            if (MD5Util.convertMD5(etqq_registeraccount.getText().toString()).equals(name) && MD5Util.convertMD5(etqq_verifyfirst.getText().toString()).equals(pwd)) {

                                // getJSONObject and the getString calls below throw JSONException
                                // when a key is missing, for example banji_code present without
                                // username. That jumps to the catch and skips saving credentials
                                // and opening the next screen. optInt yields 0 for any absent
                                // expiry field.
                                JSONObject data = jsonObject.getJSONObject("data");
                                Constant.VIP_END_TIMER_STEAP = data.optInt("expire_time");
                                Constant.PYD_END_TIMER_STEAP = data.optInt("pyd_expire_time");
                                Constant.SFJC_END_TIMER_STEAP = data.optInt("shufa_expire_time");
                                Constant.TV_HZJZ_TIMER_STEAP = data.optInt("tv_expire_time");
                                Constant.TBKT_END_TIMER_STEAP = data.optInt("tbkt_expire_time");
                                Constant.SEKS_EXPIRE_TIMER_STEAP = data.optInt("seks_expire_time");
                                Constant.YBKS_EXPIRE_TIMER_STEAP = data.optInt("ybks_expire_time");
                                Constant.KBXL_EXPIRE_TIMER_STEAP = data.optInt("kbxl_expire_time");
                                Constant.SZSX_EXPIRE_TIMER_STEAP = data.optInt("szsx_expire_time");
                                Constant.BHXL_EXPIRE_TIMER_STEAP = data.optInt("bhxl_expire_time");
                                Constant.PPBS_EXPIRE_TIMER_STEAP = data.optInt("ppbs_expire_time");
                                Constant.YWSX_EXPIRE_TIMER_STEAP = data.optInt("ywsx_expire_time");
                                Constant.JMTF_EXPIRE_TIMER_STEAP = data.optInt("jmtf_expire_time");
                                Constant.XKXL_EXPIRE_TIMER_STEAP = data.optInt("xkxl_expire_time");
                                Constant.SYSS_EXPIRE_TIMER_STEAP = data.optInt("syss_expire_time");
                                NewConstant.HOME_NAVIGATION_SHARE_URL = data.optString("share_register_url");

                                if (data.has("uid")) {
                                    // The uid is kept both in Constant.UID for this run and in
                                    // SPUtil under "uid".
                                    Constant.UID = data.getString("uid");
                                    SPUtil.putString(BindPhoneActivity.this, "uid", data.getString("uid"));
                                }
                                if (data.has("shareurl")) {
                                    SPUtil.putString(mContext, "shareUrl", data.getString("shareurl"));
                                }
                                if (data.has("sfkt")) {
                                    // The mere presence of sfkt sets isShufa to true and stores
                                    // its string under "shufa".
                                    SPUtil.putBoolean(mContext, "isShufa", true);
                                    SPUtil.putString(mContext, "shufa", data.getString("sfkt"));
                                }
                                if (data.has("banji_code")) {
                                    Constant.USERNAME = data.getString("username");
                                    Constant.CLASS_CODE = data.getString("banji_code");
                                }
                                if (data.has("avatar")) {
                                    String avatar = data.getString("avatar");
                                    String sign = data.getString("sign");
                                    String nickname = data.getString("nickname");
                                    SPUtil.putString(BindPhoneActivity.this, "avatar", avatar);
                                    SPUtil.putString(BindPhoneActivity.this, "sign", sign);
                                    SPUtil.putString(BindPhoneActivity.this, "nickname", nickname);
                                }
                                // Stores the converted number and password, so a later bind with
                                // the same input matches the first case above.
                                SPUtil.putString(BindPhoneActivity.this, "UserInfo_ACC", MD5Util.convertMD5(etqq_registeraccount.getText().toString()));
                                SPUtil.putString(BindPhoneActivity.this, "UserInfo_PSW", MD5Util.convertMD5(etqq_verifyfirst.getText().toString()));

                                Intent intent = new Intent(BindPhoneActivity.this, LoginMaterialAvtivity.class);
                                startActivity(intent);
                                finish();
                            } else if (!accountNumber.equals(name) && !accountPassword.equals(pwd)) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                Constant.VIP_END_TIMER_STEAP = data.optInt("expire_time");
                                Constant.PYD_END_TIMER_STEAP = data.optInt("pyd_expire_time");
                                Constant.SFJC_END_TIMER_STEAP = data.optInt("shufa_expire_time");
                                Constant.TV_HZJZ_TIMER_STEAP = data.optInt("tv_expire_time");
                                Constant.TBKT_END_TIMER_STEAP = data.optInt("tbkt_expire_time");
                                Constant.SEKS_EXPIRE_TIMER_STEAP = data.optInt("seks_expire_time");
                                Constant.YBKS_EXPIRE_TIMER_STEAP = data.optInt("ybks_expire_time");
                                Constant.KBXL_EXPIRE_TIMER_STEAP = data.optInt("kbxl_expire_time");
                                Constant.SZSX_EXPIRE_TIMER_STEAP = data.optInt("szsx_expire_time");
                                Constant.BHXL_EXPIRE_TIMER_STEAP = data.optInt("bhxl_expire_time");
                                Constant.PPBS_EXPIRE_TIMER_STEAP = data.optInt("ppbs_expire_time");
                                Constant.YWSX_EXPIRE_TIMER_STEAP = data.optInt("ywsx_expire_time");
                                Constant.JMTF_EXPIRE_TIMER_STEAP = data.optInt("jmtf_expire_time");
                                Constant.XKXL_EXPIRE_TIMER_STEAP = data.optInt("xkxl_expire_time");
                                Constant.SYSS_EXPIRE_TIMER_STEAP = data.optInt("syss_expire_time");

                                NewConstant.HOME_NAVIGATION_SHARE_URL = data.optString("share_register_url");

                                if (data.has("uid")) {
                                    Constant.UID = data.getString("uid");
                                    SPUtil.putString(BindPhoneActivity.this, "uid", data.getString("uid"));
                                }
                                if (data.has("shareurl")) {
                                    SPUtil.putString(mContext, "shareUrl", data.getString("shareurl"));
                                }
                                if (data.has("sfkt")) {
                                    SPUtil.putBoolean(mContext, "isShufa", true);
                                    SPUtil.putString(mContext, "shufa", data.getString("sfkt"));
                                }
                                if (data.has("banji_code")) {
                                    Constant.USERNAME = data.getString("username");
                                    Constant.CLASS_CODE = data.getString("banji_code");
                                }
                                if (data.has("avatar")) {
                                    String avatar = data.getString("avatar");
                                    String sign = data.getString("sign");
                                    String nickname = data.getString("nickname");
                                    SPUtil.putString(BindPhoneActivity.this, "avatar", avatar);
                                    SPUtil.putString(BindPhoneActivity.this, "sign", sign);
                                    SPUtil.putString(BindPhoneActivity.this, "nickname", nickname);
                                }
                                SPUtil.putString(BindPhoneActivity.this, "UserInfo_ACC", MD5Util.convertMD5(etqq_registeraccount.getText().toString()));
                                SPUtil.putString(BindPhoneActivity.this, "UserInfo_PSW", MD5Util.convertMD5(etqq_verifyfirst.getText().toString()));

                                SPUtil.getMaterial(mContext);
                                SPUtil.getMaterialId(mContext);
                                Intent intent = new Intent(BindPhoneActivity.this, LoginMaterialAvtivity.class);
                                startActivity(intent);
                                finish();
                            } else if (accountNumber.equals(name) && !accountPassword.equals(pwd)) {
                                showToast("你输入的密码有误，请重新输入", 0);
                            }
                            // Posted for every code-200 reply that reaches this point, including
                            // the wrong-password case and the case where no branch matched.
                            EventBus.getDefault().post(new EvenbusDataMode(Constant.REGISTER_USER_SUCCESS_ACTION));
                            EventBus.getDefault().post(new EvenbusDataMode(Constant.REFRESH_HOME_INDEX_ACTION));
                        }else if (jsonObject.getInt("code") == 1011) {
                            showToast("你输入的密码有误，请重新输入", 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        String accountNumber = etqq_registeraccount.getText().toString().trim();
        String accountPassword = etqq_verifyfirst.getText().toString().trim();
        Map<String, String> requestParams = new HashMap<>();
        // The "weixin" value of click sends unionid with login_type 1. Every other value sends
        // openId with login_type 2.
        if (click.equals("weixin")){
            requestParams.put("openid", unionid);
            requestParams.put("login_type", "1");
        }else{
            requestParams.put("openid", openId);
            requestParams.put("login_type", "2");
        }
        requestParams.put("username", accountNumber);
        requestParams.put("password", accountPassword);
        // The trimmed value of etqq_registerpwd, which onClick has already checked to be digits
        // only.
        requestParams.put("verify_code", etqq_registerpwd.getText().toString().trim()+"");
        requestParams.put("app_version", AppManager.getAppVersion(BindPhoneActivity.this));
        requestParams.put("device_system", "Android");
        // Device details are sent with every bind request alongside the credentials.
        requestParams.put("device_id", AppManager.getIMEI(this));
        requestParams.put("device_version", AppManager.getSystemVersion());
        requestParams.put("device_name", AppManager.getDeviceBrand());
        mhttp.getDataFromServer_Post(NewConstant.BIND_USER_PHONE, requestParams);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 根据输入内容更新确定按钮状态
     *
     * @param s
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Each of the three fields needs at least 2 characters before the confirm button looks
        // active. Only the alpha and background change, not the enabled state, so onClick and
        // checkEdit still do the real validation.
        if (etqq_registerpwd.getText().toString().length() > 1 && etqq_verifyfirst.getText().toString().length() > 1 && etqq_registeraccount.getText().toString().length() > 1) {
            bnqq_register_ok.setAlpha(1);
            bnqq_register_ok.setBackgroundResource(R.mipmap.btn_loading_h);
        } else {
            bnqq_register_ok.setAlpha(BackGroundAlphe);
            bnqq_register_ok.setBackgroundResource(R.mipmap.btn_loading_n2);
        }
    }

    /**
     * 检查通过
     *
     * @return
     */
    private boolean checkEdit() {
        // Checks stop at the first failure, so only one toast appears. Emptiness uses trimmed
        // text, but the 6-character minimum counts untrimmed text, so "12345" fails while "12345 "
        // passes.
        if (etqq_registeraccount.getText().toString().trim().equals("")) {
            showToast("手机号码不能为空", 0);
            return false;
        } else if (etqq_registerpwd.getText().toString().trim().equals("")) {
            showToast("验证码不能为空", 0);
            return false;
        } else if (etqq_verifyfirst.getText().toString().trim().equals("")) {
            showToast("密码不能为空", 0);
            return false;
        } else if (etqq_verifyfirst.getText().toString().length() < 6) {
            showToast("密码不能少于6个字符", 0);
            return false;
        }
        return true;
    }

    /**
     * 验证码倒计时
     */
    private void countTime() {
        // 开启线程进行倒计时监听
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Because of the post-decrement, starting at 60 the test sees 60 down to 1 and the
                // body runs with time 59 down to 0: sixty one-second ticks. After the final failed
                // test, time is -1, the value resetOriginalState waits for.
                while (time-- > 0) {
                    // Detaching the account watcher on each tick keeps edits from re-enabling the
                    // hidden request button. resetOriginalState adds it back.
                    etqq_registeraccount.removeTextChangedListener(accountTextWatcher);
                    getResources().getString(
                            R.string.smssdk_receive_msg, time);
                    // View changes are posted to the main thread. With the bar maximum at
                    // RETRY_INTERVAL, progress falls from 59 to 0 out of 60. The runnable reads
                    // time when it executes, not when it is posted.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ll_progress.setVisibility(View.VISIBLE);
                            roundprogressbar.setMax(RETRY_INTERVAL);
                            roundprogressbar.setProgress(time);
                            bnqq_register_getverify.setVisibility(View.GONE);
                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs on the countdown thread once the loop ends.
                resetOriginalState();
            }
        }).start();
    }

    /*恢复初始状态*/
    private void resetOriginalState() {
        /*恢复初始状态以使用户重发*/
        if (time == -1) {
            // Only a fully finished countdown leaves time at -1, so the button is restored only
            // then. time returns to 60 so the next countTime starts from full.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    time = RETRY_INTERVAL;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ll_progress.setVisibility(View.GONE);
                            bnqq_register_getverify.setVisibility(View.VISIBLE);
                            bnqq_register_getverify.setText("获取验证码");
                            bnqq_register_getverify.setAlpha(1);
                            bnqq_register_getverify.setEnabled(true);
                            etqq_registeraccount.addTextChangedListener(accountTextWatcher);
                            // Calling the watcher once with the current text reapplies the number
                            // check. The button enabled just above ends up disabled if the number
                            // became invalid while the watcher was detached.
                            accountTextWatcher.afterTextChanged(etqq_registeraccount.getText());
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each of the three fields swaps between a focused style (blue line "#0087d5", _h images,
        // h_ sizes) and an unfocused style (grey "#666666", _n images, n_ sizes).
        switch (v.getId()) {
            case R.id.etqq_registeraccount:
                if (hasFocus) {
                    LoginActivity.setlayout(tv_registeraccount_background, h_size, h_left_right, h_margin_top, 0);
                    et_registeraccount_line.setBackgroundColor(Color.parseColor("#0087d5"));
                    iv_registeraccount.setImageResource(R.mipmap.icon_phone_h);
                    iv_register_shu1.setImageResource(R.mipmap.fenge_line_h);
                } else {
                    LoginActivity.setlayout(tv_registeraccount_background, n_size, n_left_right, n_margin_top, 0);
                    et_registeraccount_line.setBackgroundColor(Color.parseColor("#666666"));
                    iv_registeraccount.setImageResource(R.mipmap.icon_phone_n);
                    iv_register_shu1.setImageResource(R.mipmap.fenge_line_n);
                }
                break;
            case R.id.etqq_registerpwd:
                if (hasFocus) {
                    // The code row uses setRelativelayoutView rather than LoginActivity.setlayout
                    // and also passes a right margin. The arguments are height, left, top, right,
                    // then a bottom of 0.
                    setRelativelayoutView(tv_registerpwd_background, sep_h_size, sep_h_left, sep_h_top, sep_h_right, 0);
                    et_registerpwd_line.setBackgroundColor(Color.parseColor("#0087d5"));
                    iv_verifyraccount.setImageResource(R.mipmap.icon_prove_h);
                    iv_register_shu2.setImageResource(R.mipmap.fenge_line_h);
                } else {
                    // Unfocused, it reuses the shared n_ height, side and top values, with
                    // sep_n_right as the right margin.
                    setRelativelayoutView(tv_registerpwd_background, n_size, n_left_right, n_margin_top, sep_n_right, 0);
                    et_registerpwd_line.setBackgroundColor(Color.parseColor("#666666"));
                    iv_verifyraccount.setImageResource(R.mipmap.icon_prove_n);
                    iv_register_shu2.setImageResource(R.mipmap.fenge_line_n);
                }
                break;
            case R.id.etqq_verifyfirst:
                if (hasFocus) {
                    LoginActivity.setlayout(tv_verifyfirst_background, h_size, h_left_right, h_margin_top, 0);
                    et_verifyfirst_line.setBackgroundColor(Color.parseColor("#0087d5"));
                    iv_register_psw1.setImageResource(R.mipmap.icon_mima_h);
                    iv_register_shu3.setImageResource(R.mipmap.fenge_line_h);
                } else {
                    LoginActivity.setlayout(tv_verifyfirst_background, n_size, n_left_right, n_margin_top, 0);
                    et_verifyfirst_line.setBackgroundColor(Color.parseColor("#666666"));
                    iv_register_psw1.setImageResource(R.mipmap.icon_mima_n);
                    iv_register_shu3.setImageResource(R.mipmap.fenge_line_n);
                }
                break;
        }
    }

    public void setRelativelayoutView(View view, int height, int left, int top, int right, int bottom) {
        // Replaces the view's layout params with full width, the given height and the four
        // margins. Positioning rules from its previous RelativeLayout params are not carried over
        // into the new object.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens LoginActivity with flag "login" and closes this screen instead of the
        // default back behaviour. Other keys fall through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent(BindPhoneActivity.this, LoginActivity.class);
            intent.putExtra("flag", "login");
            startActivity(intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
