/*
 * A phone-number registration and password-reset screen: the user enters a phone number, requests
 * an SMS verification code, types the code and a password, and the confirm button posts them with
 * device details to the register or change-password endpoint. The integer extra "flagIntent" picks
 * the mode in onCreate, and that same value later decides which URL is called and how
 * registerState reads the server code. Requesting a code starts a background countdown thread that
 * drives a round progress bar and hides the request button until resetOriginalState restores it.
 * While a confirm request is in flight, a self-reposting Handler runnable animates dots on the
 * button until registerState removes it. A three-level region picker is fed from lists that
 * getRegionData fills.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.domain.RegionBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, text and focus listener, so one set of callbacks serves every
 * widget wired in RegisterInitial.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    /**
     * Seconds the resend countdown restarts from; resetOriginalState copies it back into time
     * after a countdown has run to the end.
     */
    private static final int RETRY_INTERVAL = 60;


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Registered only on the verification-code and password fields, so typing in the phone field
     * alone does not refresh this. All three fields must be non-empty for full opacity and the
     * theme background. This only changes the button's look; the click itself is still gated by
     * checkEdit in onClick.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (et_registeraccount.getText().toString().length() > 0 &&
                et_registerpwd.getText().toString().length() > 0 &&
                et_verifyfirst.getText().toString().length() > 0) {
            bn_register_ok.setAlpha(1.0f);
            bn_register_ok.setBackgroundResource(R.drawable.btn_bg_ui_theme);
        } else {
            // Dimmed state: alpha 0.6 plus the grey background drawable.
            bn_register_ok.setAlpha(BackGroundAlphe);
            bn_register_ok.setBackgroundResource(R.drawable.btn_bg_ui_theme_gay);
        }
    }

    private static final String TAG = "RegisterActivity";
    private EditText et_registeraccount, et_registerpwd;
    private Button bn_register_getverify, bn_login, btn_register_cancel, bn_register_ok;
    private EditText et_verifyfirst;
    private LinearLayout back, ll_progress;
    /**
     * Countdown seconds, shared between the countdown thread (which decrements it) and UI-thread
     * runnables (which read it). It is -1 right after a full countdown, and resetOriginalState
     * only acts on that value.
     */
    private int time = 60;
    private TextWatcher textWatcher;
    private ImageView register_logo;
    private RoundProgressBar progressBar;
    /**
     * Dot-animation step 0 to 3, shared by both the register and changepsw runnables.
     */
    private int registerCount;//注册状态
    private final Float BackGroundAlphe = 0.6f;
    private View et_registeraccount_line, et_registerpwd_line, et_verifyfirst_line;
    private ImageView iv_registeraccount, iv_register_shu1, iv_verifyraccount, iv_register_shu2, iv_register_psw1, iv_register_shu3;
    private TextView tv_registeraccount_background, tv_registerpwd_background, tv_verifydouble_background, tv_verifyfirst_background, et_region;
    /**
     * Mode read from the "flagIntent" extra; it defaults to 0 when the extra is absent, and 0
     * matches none of the three mode constants below.
     */
    private int FlagIntent;
    private int Flag_JosinClass = 1;//加入班级进来的标识
    private int Forgot_PWD = 2;//忘记密码进来的标识
    private int Flag_Login = 3;//第一次登录进来的标识
    private String classCode;
    /**
     * The h_ values are applied when a field gains focus and the n_ values when it loses focus;
     * all are pixel sizes computed in onCreate.
     */
    private int h_size, h_left_right, h_margin_top;//高度,左右的间距,上下间距
    private int n_size, n_left_right, n_margin_top;//高度,左右的间距,上下间距
    /**
     * Used only for the verification-code field's background, which sits in a RelativeLayout and
     * takes a separate right margin.
     */
    private int sep_h_size, sep_h_left, sep_h_right, sep_h_top;//高度,左间距,右间距,上间距
    private int sep_n_right;//右间距
    /**
     * Created while the activity is constructed on the main thread, so the posted animation
     * runnables run on the UI thread and may touch views.
     */
    private Handler handler = new Handler();
    private List<RegionBean.DataBean> regionBeanData;
    private RelativeLayout rlRegion;
    private OptionsPickerView pvOptions;
    /**
     * Parallel picker data: options1Items[i] is a province name, options2Items[i] its city names,
     * options3Items[i][j] the district names of city j, all indexed like regionBeanData.
     */
    private List<String> options1Items = new ArrayList<>();
    private ArrayList<String> cityName;  //市
    private ArrayList<ArrayList<String>> provinceAreaList; //该市的所有县
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Region ids stay -1 until a picker selection sets them; they are not among the parameters
     * built in onClick.
     */
    private int region_id1 = -1;
    private int region_id2 = -1;
    private int regionId3 = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before RegisterInitial, because every findViewById there
        // depends on it.
        setContentView(R.layout.register);
        RegisterInitial();
        // Converted once here so that every focus change reuses the same pixel values instead of
        // recomputing them.
        h_size = DisplayUtil.dip2px(RegisterActivity.this, 56);
        h_left_right = DisplayUtil.dip2px(RegisterActivity.this, 19);
        h_margin_top = DisplayUtil.dip2px(RegisterActivity.this, 0);
        n_size = DisplayUtil.dip2px(RegisterActivity.this, 49);
        n_left_right = DisplayUtil.dip2px(RegisterActivity.this, 25);
        n_margin_top = DisplayUtil.dip2px(RegisterActivity.this, 5);
        sep_h_size = DisplayUtil.dip2px(RegisterActivity.this, 56);
        sep_h_left = DisplayUtil.dip2px(RegisterActivity.this, 22);
        sep_h_right = DisplayUtil.dip2px(RegisterActivity.this, 7);
        sep_h_top = DisplayUtil.dip2px(RegisterActivity.this, 2);

        sep_n_right = DisplayUtil.dip2px(RegisterActivity.this, 10);
        Intent intent = getIntent();
        if (intent != null) {
            FlagIntent = intent.getIntExtra("flagIntent", 0);
            Log.d(TAG, "onCreate: " + FlagIntent);
            // Join-class mode only stores the class code from the extras; the labels keep their
            // layout defaults.
            if (FlagIntent == Flag_JosinClass) {
                Bundle bundle = intent.getExtras();
                classCode = bundle.getString("classCode");
            } else if (FlagIntent == Forgot_PWD) {

                et_registeraccount.setHint("请输入手机号");
                register_logo.setImageResource(R.mipmap.forgot_pwd);
                findViewById(R.id.in_back).setVisibility(View.VISIBLE);
                rlRegion.setVisibility(View.GONE);
                bn_register_ok.setText("确认修改");
                bn_login.setText("注册");
            }
        }
    }

    /**
     * Binds all views and wires listeners. Going by the toasts and request parameters,
     * et_registerpwd holds the verification code and et_verifyfirst holds the password.
     */
    public void RegisterInitial() {
        et_registeraccount = (EditText) findViewById(R.id.et_registeraccount);
        et_registerpwd = (EditText) findViewById(R.id.et_registerpwd);
        bn_register_getverify = (Button) findViewById(R.id.bn_register_getverify);
        et_verifyfirst = (EditText) findViewById(R.id.et_verifyfirst);
        bn_register_ok = (Button) findViewById(R.id.bn_register_ok);
        bn_login = (Button) findViewById(R.id.btn_login);
        back = (LinearLayout) findViewById(R.id.in_back);
        register_logo = (ImageView) findViewById(R.id.register_logo);
        ll_progress = (LinearLayout) findViewById(R.id.ll_progress);
        progressBar = (RoundProgressBar) findViewById(R.id.roundprogressbar);
        et_registeraccount_line = findViewById(R.id.et_registeraccount_line);
        et_registerpwd_line = findViewById(R.id.et_registerpwd_line);
        et_verifyfirst_line = findViewById(R.id.et_verifyfirst_line);
        iv_registeraccount = (ImageView) findViewById(R.id.iv_registeraccount);
        iv_register_shu1 = (ImageView) findViewById(R.id.iv_register_shu1);
        iv_verifyraccount = (ImageView) findViewById(R.id.iv_verifyraccount);
        iv_register_shu2 = (ImageView) findViewById(R.id.iv_register_shu2);
        iv_register_psw1 = (ImageView) findViewById(R.id.iv_register_psw1);
        iv_register_shu3 = (ImageView) findViewById(R.id.iv_register_shu3);
        et_region = (TextView) findViewById(R.id.et_region);
        rlRegion = (RelativeLayout) findViewById(R.id.rl_region);
        tv_registeraccount_background = (TextView) findViewById(R.id.tv_registeraccount_background);
        tv_registerpwd_background = (TextView) findViewById(R.id.tv_registerpwd_background);
        tv_verifyfirst_background = (TextView) findViewById(R.id.tv_verifyfirst_background);
        bn_register_getverify.setOnClickListener(this);//验证码
        bn_register_ok.setOnClickListener(this);
        bn_login.setOnClickListener(this);
        back.setOnClickListener(this);
        // The phone field gets the separate textWatcher below instead, because it controls the
        // get-code button rather than the confirm button.
        et_registerpwd.addTextChangedListener(this);
        et_verifyfirst.addTextChangedListener(this);
        et_registeraccount.setOnFocusChangeListener(this);
        et_registerpwd.setOnFocusChangeListener(this);
        et_verifyfirst.setOnFocusChangeListener(this);
        // onFocusChange has no case for the region field, so its focus changes have no visible
        // effect.
        et_region.setOnFocusChangeListener(this);
        et_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only after getRegionData has filled options1Items; before that,
                // a tap does nothing.
                if (options1Items.size() > 0) {
                    showPickerView();
                }
            }
        });
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String edit = et_registeraccount.getText().toString();
                // Needs more than 10 characters and a passing isMobileNum check, so a 10-digit
                // entry keeps the get-code button disabled and dimmed.
                if (edit.length() > 10 && IsMobileNumUtil.isMobileNum(edit)) {
                    bn_register_getverify.setEnabled(true);
                    bn_register_getverify.setAlpha(1.0f);
                } else {
                    bn_register_getverify.setAlpha(BackGroundAlphe);
                    bn_register_getverify.setEnabled(false);
                }
            }
        };
        et_registeraccount.addTextChangedListener(textWatcher);
        // Runs during onCreate, so the screen opens without the soft keyboard.
        hideSoftKeyboard(et_registeraccount, this);
    }


    @Override
    public void onClick(View v) {
        // Each branch checks connectivity first and returns with a toast when there is no network,
        // so no request and no countdown start.
        switch (v.getId()) {
            case R.id.bn_register_getverify:
                if (!NetWorkUtil.NetWorkStatus(RegisterActivity.this)) {
                    showToast("请检查网络。。。", Toast.LENGTH_SHORT);
                    return;
                }
                if (IsMobileNumUtil.isMobileNum(et_registeraccount.getText().toString())) {
                    // The countdown starts before the request is sent and does not depend on the
                    // reply. If the server refuses, its msg is shown but the button stays hidden
                    // until the countdown ends.
                    countTime();
                    HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
                    httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
                        @Override
                        public void onFeedbackResult(String mResult) {
                            // A reply that is not a JSON object is ignored without any message.
                            if (IsJsonObject.isJsonObject(mResult)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(mResult);
                                    int code = jsonObject.optInt("code");
                                    if (code == 200) {
                                        showToast("验证码发送成功", Toast.LENGTH_SHORT);
                                    } else {
                                        showToast(jsonObject.optString("msg") + "", Toast.LENGTH_SHORT);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    Map<String, String> params = new HashMap<>();
                    params.put("mobile", et_registeraccount.getText().toString());
                    httpRequestToServer.getDataFromServer_Post(NewConstant.VERIFICATION_CODE_URL, params);
                } else {
                    showToast("请检查手机号输入是否正确", Toast.LENGTH_SHORT);

                }
                break;
            // Checks run in order: network, empty fields and password length, digits-only code,
            // then an 11-character phone number. The first failure shows a toast and stops.
            case R.id.bn_register_ok:
                if (!NetWorkUtil.NetWorkStatus(RegisterActivity.this)) {
                    showToast("请检查网络。。。", Toast.LENGTH_SHORT);
                    return;
                }
                if (!checkEdit()) {
                    return;
                }
                String verifycode = et_registerpwd.getText().toString().trim();
                // trim() runs first, then the regex requires one or more digits only, so "4821"
                // passes while "48a1" and an empty string are rejected.
                if (!verifycode.matches("[0-9]+")) {
                    showToast("对不起，验证码有误,请输入正确的验证码!", Toast.LENGTH_SHORT);
                    return;
                }
                // The trimmed length must be exactly 11 and the untrimmed text must also pass
                // isMobileNum.
                if (et_registeraccount.getText().toString().trim().length() != 11 || !IsMobileNumUtil.isMobileNum(et_registeraccount.getText().toString())) {
                    showToast("手机号码格式有误", Toast.LENGTH_SHORT);
                    return;
                }
                // The username is the phone number and the password comes from et_verifyfirst.
                // Device fields come from AppManager on each click.
                Map<String, String> parmars = new HashMap<>();
                parmars.put("app_version", AppManager.getAppVersion(this));
                parmars.put("device_system", "Android");
                parmars.put("device_id", AppManager.getIMEI(this));
                parmars.put("device_version", AppManager.getSystemVersion());
                parmars.put("device_name", AppManager.getDeviceBrand());
                parmars.put("username", et_registeraccount.getText().toString());
                parmars.put("password", et_verifyfirst.getText().toString());
                parmars.put("verify_code", verifycode);
                // A request is sent only in register or forgot-password mode; in join-class or
                // unknown mode the click builds the map and does nothing else. The request and its
                // button animation start together, and registerState later removes the animation
                // callback.
                if (FlagIntent == Flag_Login) {
                    requestMethod(parmars, NewConstant.REGISTER_URL);
                    handler.post(register);
                } else if (FlagIntent == Forgot_PWD) {
                    requestMethod(parmars, NewConstant.CHANGE_PWD_URL);
                    handler.post(changepsw);
                }

                break;
            case R.id.btn_login:
                // In register mode this returns to login; in forgot-password mode it reopens this
                // activity in register mode. It finishes in every mode.
                if (FlagIntent == Flag_Login) {
                    Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                    intent.putExtra("flag", "login");
                    startActivity(intent);
                } else {
                    if (FlagIntent == Forgot_PWD)
                        startActivity(new Intent(RegisterActivity.this, RegisterActivity.class).putExtra("flagIntent", Flag_Login));
                }

                finish();

                break;
            // Back row: always returns to LoginActivity with flag "login", the same as the
            // hardware back key.
            case R.id.in_back:
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                intent.putExtra("flag", "login");
                startActivity(intent);
                finish();
                break;
        }

    }

    /**
     * Fetches the province/city/district tree with an empty POST and flattens it into the three
     * picker lists. The data arrives through the asynchronous callback, so options1Items stays
     * empty until the reply is parsed.
     */
    private void getRegionData() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d(TAG, "onFeedbackResult: getRegionData" + result);
                if (IsJsonObject.isJsonObject(result)) {
                    Gson gson = new Gson();
                    RegionBean regionBean = gson.fromJson(result, RegionBean.class);
                    // Lists are filled only for code 200; any other code leaves them unchanged.
                    if (regionBean.getCode() == 200) {
                        regionBeanData = regionBean.getData();
                        ArrayList<String> districtName = new ArrayList<>();
                        // For every province, its name, its city-name list and its per-city
                        // district lists are appended in the same iteration. This keeps index i
                        // aligned across options1Items, options2Items, options3Items and
                        // regionBeanData.
                        for (RegionBean.DataBean data : regionBeanData) {
                            districtName.add(data.getRegion_name());
                            options1Items.add(data.getRegion_name());
                            Log.d(TAG, "onFeedbackResult: 省" + data.getRegion_name());
                            // Fresh lists are made for every province so that each options2Items
                            // and options3Items entry owns its own list. Reusing one list would
                            // merge all provinces.
                            cityName = new ArrayList<String>();
                            List<RegionBean.DataBean.CityBean> city = data.getCity();
                            provinceAreaList = new ArrayList<ArrayList<String>>();
                            for (RegionBean.DataBean.CityBean cityBean : city) {
                                cityName.add(cityBean.getRegion_name());
                                Log.d(TAG, "onFeedbackResult: 市" + cityBean.getRegion_name());
                                //当前市的所有区
                                ArrayList<String> cityAreaList = new ArrayList<>();
                                //添加区
                                List<RegionBean.DataBean.CityBean.DistrictBean> district = cityBean.getDistrict();
                                // Example: a city with districts P and Q gives cityAreaList = [P,
                                // Q], which becomes that city's entry in provinceAreaList.
                                for (int i = 0; i < district.size(); i++) {
                                    //县
                                    cityAreaList.add(district.get(i).getRegion_name());
                                }
                                //将该市的所有区加入到省列表中
                                provinceAreaList.add(cityAreaList);

                            }
                            options2Items.add(cityName);
                            options3Items.add(provinceAreaList);

                        }
                    }
                }
            }
        });
        httpRequestToServer.getDataFromServer_Post(NewConstant.GET_CITY_SELSECT_LIST, new HashMap<String, String>());
    }

    /**
     * A new picker is built on every open, and pvOptions is replaced so the custom buttons below
     * act on the current instance.
     */
    private void showPickerView() {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.size() > 0 ?
                        options1Items.get(options1) : "";

                tx += options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "";

                // The third-level guard checks options2Items.size() and then indexes options3Items
                // at the same positions.
                tx += options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0 ?
                        options3Items.get(options1).get(options2)
                                .get(options3) : "";
                // The ids are looked up at the same wheel positions in regionBeanData, which
                // relies on the parallel order built in getRegionData.
                region_id1 = regionBeanData.get(options1).getRegion_id();
                region_id2 = regionBeanData.get(options1).getCity().get(options2).getRegion_id();
                regionId3 = regionBeanData.get(options1).getCity().get(options2).getDistrict().get(options3).getRegion_id();
                Log.d(TAG, "onOptionsSelect: region_id1:    " + region_id1 + "region_id2:   " + region_id2 + "region_id3:   " + regionId3);
                Toast.makeText(RegisterActivity.this, tx, Toast.LENGTH_SHORT).show();
                et_region.setText(tx);

            }

        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

            @Override
            public void customLayout(View v) {
                //自定义布局中的控件初始化及事件处理
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);

                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData passes the current wheel positions to the select listener
                        // above, so the text and ids are set before the dialog closes; cancel only
                        // dismisses.
                        pvOptions.returnData();
                        pvOptions.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvOptions.dismiss();
                    }
                });

            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        //三级联动效果
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();

    }

    /**
     * Posts params to the given URL and hands the reply's code to registerState. On code 200 with
     * a uid, it also stores the login credentials.
     */
    private void requestMethod(Map<String, String> params, final String action) {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                // the response carries the login token, so its body is not logged
                Log.i(TAG, "requestMethod: mRequest received");
                // Starts as an empty object, so the has("code") check below is safe even if
                // getJSON yields nothing useful.
                JSONObject object = new JSONObject();
                if (IsJsonObject.isJsonObject(result)) {
                    try {
                        object = IsJsonObject.getJSON(result);
                        if (object.has("code")) {
                            int r = object.optInt("code");

                            // Credentials are kept in both the static Constant fields and SPUtil,
                            // but only when code is 200 and data contains uid. optString yields ""
                            // when login_token is missing.
                            if (r == 200 && object.has("data")) {
                                JSONObject object1 = object.getJSONObject("data");
                                if (object1.has("uid")) {
                                    Constant.UID = object1.getString("uid");
                                    Constant.TOKEN = object1.optString("login_token");
                                    SPUtil.putString(RegisterActivity.this, "uid", Constant.UID);
                                    SPUtil.putString(RegisterActivity.this, "login_token_key", Constant.TOKEN);
                                    Log.d(TAG, "requestMethod: " + object1.getString("uid"));
                                }
                            }

                            // Called for every reply that contains a code, success or not. A JSON
                            // object without "code" triggers no further handling.
                            registerState(object.getInt("code"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Parse errors and non-JSON replies are both mapped to -1, which lands in
                        // registerState's default branch and restores the button label.
                        registerState(-1);
                    }
                } else {
                    showToast("操作失败", Toast.LENGTH_SHORT);
                    registerState(-1);
                }
            }
        });
        httpRequestToServer.getDataFromServer_Post(action, params);
    }


    /**
     * 根据服务器反馈code识别结果
     *
     * @param code code反馈码
     */
    private void registerState(int code) {
        Log.d(TAG, "registerState: " + code);
        if (FlagIntent == Flag_Login) {
            switch (code) {

                case 200:
                    //注册成功
                    SPUtil.putString(RegisterActivity.this, "UserInfo_ACC", MD5Util.convertMD5(et_registeraccount.getText().toString()));
                    SPUtil.putString(RegisterActivity.this, "UserInfo_PSW", MD5Util.convertMD5(et_verifyfirst.getText().toString()));
                    SPUtil.putBoolean(RegisterActivity.this, "isReadSql", true);

                    EventBus.getDefault().post(new EvenbusDataMode(Constant.REGISTER_USER_SUCCESS_ACTION));
                    EventBus.getDefault().post(new EvenbusDataMode(Constant.REFRESH_HOME_INDEX_ACTION));
                    startActivity(new Intent(RegisterActivity.this, LoginMaterialAvtivity.class));
                    this.showToast("注册成功", Toast.LENGTH_SHORT);
                    hideSoftKeyboard(et_verifyfirst, this);
                    finish();
                    break;
                // 1009 is treated as "number already registered": the animation stops and the
                // label returns to "注册".
                case 1009:
                    this.showToast("手机号已经注册", Toast.LENGTH_SHORT);
                    handler.removeCallbacks(register);
                    bn_register_ok.setText("注册");
                    break;
                default:
                    this.showToast("请重新注册", Toast.LENGTH_SHORT);
                    handler.removeCallbacks(register);
                    bn_register_ok.setText("注册");
                    break;
            }
        } else if (FlagIntent == Forgot_PWD) {
            switch (code) {
                case 200:
                    this.showToast("修改成功", Toast.LENGTH_SHORT);
                    // Password reset stores only the converted account, not the new password, then
                    // returns to LoginActivity.
                    SPUtil.putString(RegisterActivity.this, "UserInfo_ACC", MD5Util.convertMD5(et_registeraccount.getText().toString()));
                    Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                    intent.putExtra("flag", "login");
                    startActivity(intent);
                    finish();
                    break;
                case 1011:
                    // The 1011 and 1010 cases set the label to "登录", while the default case
                    // restores "确认修改".
                    this.showToast("密码不正确,密码重置失败", Toast.LENGTH_SHORT);
                    bn_register_ok.setText("登录");
                    handler.removeCallbacks(changepsw);
                    break;
                case 1010:
                    this.showToast("用户名不存在", Toast.LENGTH_SHORT);
                    bn_register_ok.setText("登录");
                    handler.removeCallbacks(changepsw);
                    break;
                default:
                    this.showToast("密码重置失败", Toast.LENGTH_SHORT);
                    bn_register_ok.setText("确认修改");
                    handler.removeCallbacks(changepsw);
                    break;
            }
        }
    }

    /**
     * 60秒倒计时
     */
    private void countTime() {
        // The loop tests time-- > 0, so from 60 the body sees 59 down to 0, once per second. The
        // final test leaves time at -1, which is the value resetOriginalState checks. The progress
        // bar max is 60.
        countThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (RegisterActivity.this.time-- > 0) {
                    // The phone watcher is removed on each tick so that editing the number cannot
                    // re-enable the get-code button during the countdown.
                    RegisterActivity.this.et_registeraccount.removeTextChangedListener(textWatcher);
                    String text = RegisterActivity.this.getResources().getString(R.string.smssdk_receive_msg, RegisterActivity.this.time);
                    RegisterActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ll_progress.setVisibility(View.VISIBLE);
                            progressBar.setMax(60);
                            // The posted runnable reads time later, when the thread may already
                            // have decremented it to -1, so negative values are clamped to 0.
                            if (time < 0) {
                                progressBar.setProgress(0);
                            } else {
                                progressBar.setProgress(time);
                            }
                            bn_register_getverify.setVisibility(View.GONE);
                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // Interruption, which onDestroy sends, leaves the loop without calling
                        // resetOriginalState, so no views are touched after destroy.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached only when the loop ends normally, with time at -1.
                resetOriginalState();
            }
        });
        countThread.start();
    }

    private Thread countThread;

    /**
     * Each tick lasts 300 ms. Steps 0, 1 and 2 show one, two and three dots; step 3 resets the
     * counter and keeps three dots for one more tick, so a cycle takes 1.2 s. The runnable reposts
     * itself until removeCallbacks is called.
     */
    Runnable register = new Runnable() {
        @Override
        public void run() {
            int count = registerCount;
            switch (count) {
                case 0:
                    bn_register_ok.setText("正在注册中.");
                    handler.postDelayed(register, 300);
                    registerCount++;
                    break;
                case 1:
                    bn_register_ok.setText("正在注册中..");
                    handler.postDelayed(register, 300);
                    registerCount++;
                    break;
                case 2:
                    bn_register_ok.setText("正在注册中...");
                    handler.postDelayed(register, 300);
                    registerCount++;
                    break;
                case 3:
                    registerCount = 0;
                    handler.postDelayed(register, 300);
                    break;
            }

        }
    };
    /**
     * Same four-step, 300 ms cycle with reset wording. It shares registerCount, so it starts from
     * wherever the previous animation left the counter.
     */
    Runnable changepsw = new Runnable() {
        @Override
        public void run() {
            int count = registerCount;
            switch (count) {
                case 0:
                    bn_register_ok.setText("正在重置密码中.");
                    handler.postDelayed(changepsw, 300);
                    registerCount++;
                    break;
                case 1:
                    bn_register_ok.setText("正在重置密码中..");
                    handler.postDelayed(changepsw, 300);
                    registerCount++;
                    break;
                case 2:
                    bn_register_ok.setText("正在重置密码中...");
                    handler.postDelayed(changepsw, 300);
                    registerCount++;
                    break;
                case 3:
                    registerCount = 0;
                    handler.postDelayed(changepsw, 300);
                    break;
            }

        }
    };

    @Override
    protected void onDestroy() {
        // Both animation loops are removed and the countdown thread is interrupted, so neither can
        // update views of a destroyed activity.
        super.onDestroy();
        handler.removeCallbacks(register);
        handler.removeCallbacks(changepsw);
        if (countThread != null) {
            countThread.interrupt();
        }
    }

    /**
     * 恢复原始状态
     */
    private void resetOriginalState() {
        // Acts only when time is -1, the value left after a completed countdown. It restores time
        // to RETRY_INTERVAL and, on the UI thread, brings the get-code button back. It then
        // re-adds the phone watcher and calls it once, so a now-invalid number ends up disabled
        // again despite setEnabled(true).
        if (time == -1) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    RegisterActivity.this.time = RegisterActivity.RETRY_INTERVAL;
                    RegisterActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ll_progress.setVisibility(View.GONE);
                            bn_register_getverify.setVisibility(View.VISIBLE);
                            bn_register_getverify.setText("获取验证码");
                            bn_register_getverify.setAlpha(1.0f);
                            bn_register_getverify.setEnabled(true);
                            et_registeraccount.addTextChangedListener(textWatcher);
                            textWatcher.afterTextChanged(et_registeraccount.getText());
                        }
                    });
                }
            }).start();

        }

    }

    /**
     * Shows a toast for the first failing check only, in this order: phone, code, password,
     * length. The length check uses the untrimmed password, so "abc12" fails with the
     * six-character message.
     */
    private boolean checkEdit() {
        if (et_registeraccount.getText().toString().trim().equals("")) {
            this.showToast("用户名不能为空", Toast.LENGTH_SHORT);
        } else if (et_registerpwd.getText().toString().trim().equals("")) {
            this.showToast("验证码不能为空", Toast.LENGTH_SHORT);
        } else if (et_verifyfirst.getText().toString().trim().equals("")) {
            this.showToast("密码不能为空", Toast.LENGTH_SHORT);
        } else {
            if (et_verifyfirst.getText().toString().length() >= 6) {
                return true;
            } else {
                this.showToast("密码不能少于6个字符", Toast.LENGTH_SHORT);
            }
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus swaps the background size and margins, the underline colour and the icon and
        // divider images between their _h (focused) and _n variants. Only these three fields have
        // cases.
        switch (v.getId()) {
            case R.id.et_registeraccount:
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
            case R.id.et_registerpwd:
                if (hasFocus) {
                    // The code field's background sits in a RelativeLayout, so it uses
                    // setRelativelayoutView with a right margin instead of
                    // LoginActivity.setlayout.
                    setRelativelayoutView(tv_registerpwd_background, sep_h_size, sep_h_left, sep_h_top, sep_h_right, 0);
                    et_registerpwd_line.setBackgroundColor(Color.parseColor("#0087d5"));
                    iv_verifyraccount.setImageResource(R.mipmap.icon_prove_h);
                    iv_register_shu2.setImageResource(R.mipmap.fenge_line_h);
                } else {
                    setRelativelayoutView(tv_registerpwd_background, n_size, n_left_right, n_margin_top, sep_n_right, 0);
                    et_registerpwd_line.setBackgroundColor(Color.parseColor("#666666"));
                    iv_verifyraccount.setImageResource(R.mipmap.icon_prove_n);
                    iv_register_shu2.setImageResource(R.mipmap.fenge_line_n);
                }
                break;
            case R.id.et_verifyfirst:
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always goes to LoginActivity with flag "login" and finishes, whatever the mode. It
        // returns true so the default back handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回登录界面
            Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
            intent.putExtra("flag", "login");
            startActivity(intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 设置布局
     */
    public void setRelativelayoutView(View view, int height, int left, int top, int right, int buttom) {
        // Replaces the view's layout params with full-width ones of the given height. The margins
        // are passed in left, top, right, bottom order.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, height);
        layoutParams.setMargins(left, top, right, buttom);
        view.setLayoutParams(layoutParams);
    }

    public static void hideSoftKeyboard(EditText editText, Context context) {
        // Does nothing when either argument is null.
        if (editText != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

}
