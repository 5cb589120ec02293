/*
 * Runs the splash screen and decides where the app starts. onCreate stores the app version and
 * requests the splash-ad settings through initData. It then goes straight to HomeActivity when no
 * password is saved, or auto-logs in with the saved account through requestToServerLogin,
 * httpRequest and directLogin. A 200 login reply copies the server's uid, token, expiry timestamps
 * and socket settings into Constant and SPUtil and posts a login-success event. Two seconds later
 * it opens AdvertisementActivity or HomeActivity, depending on the ad settings. A failed or
 * unreadable reply opens HomeActivity at once.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.domain.UserUid;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.utils.AppManager;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.MD5Util;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class StartLoginActivity extends BaseActivity{
    private final static String TAG = "StartLoginActivity";

    private Context mContext;
    /**
     * Client for the auto-login request. requestToServerLogin sets its listener before httpRequest
     * posts through it, so the reply reaches directLogin.
     */
    private HttpRequestToServer mHttpRequestToServer;
    /**
     * Holds the last parsed login reply, which directLogin replaces on each call.
     */
    JSONObject jsonObject = null;
    /**
     * Written by initData's callback and read by the delayed jump in directLogin. A value of 1
     * selects the ad screen, and url and target are passed to it as extras.
     */
    private int is_show;
    private String target;
    private String url;
    /**
     * Created on the main thread with its looper and used only to post the delayed jump, so that
     * Runnable runs on the UI thread. handleMessage adds nothing to the default behaviour.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startlogin);
        //添加Activity到堆栈
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        mHttpRequestToServer = new HttpRequestToServer();
        //存储版本号
        SPUtil.putString(mContext, "versionCode", AppManager.getAppVersion(mContext));//取到版本号
        // The ad request is sent before login starts. Each request has its own HttpRequestToServer
        // and listener.
        initData();//请求服务器看看是否要跳转到广告页面
        unUpdateLogin();//用户登录
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 请求服务器拿出广告页的信息
     */
    private void initData() {
        // A separate instance from mHttpRequestToServer, so the ad callback and the login callback
        // are set on different objects.
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {

            @Override
            public void onFeedbackResult(String result) {

                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = IsJsonObject.getJSON(result);
                        // On any other code, a non-JSON result or a JSON error, the three fields
                        // keep their defaults (is_show 0, url and target null), and the delayed
                        // jump then goes to the home screen.
                        if (jsonObject.getInt("code") == 200) {
                            JSONObject jsonObject2 = jsonObject
                                    .getJSONObject("data");
                            is_show = jsonObject2.getInt("is_show");
                            url = jsonObject2.getString("url");
                            target = jsonObject2.getString("target");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //发送网络请求，拿出来是否开屏
        Map<String, String> map = new HashMap<String, String>();
        // An empty parameter map is posted; the endpoint needs no arguments here.
        httpRequestToServer.getDataFromServer_Post(
                NewConstant.SPLASH_ADD_SHOW, map);
    }

    /*************
     * 用本地保存的帐号密码自动登录
     ***/
    private void requestToServerLogin() {
        mHttpRequestToServer
                .setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
                    @Override
                    public void onFeedbackResult(String result) {

                        directLogin(result);
                    }
                });

        httpRequest();
    }

    private void httpRequest() {
        // Both values default to null when missing. unUpdateLogin checks only the password before
        // calling this.
        String acc = SPUtil.getString(this, "UserInfo_ACC", null);
        String psw = SPUtil.getString(this, "UserInfo_PSW", null);
        Map<String, String> map = new HashMap<String, String>();
        // The stored account and password are passed through MD5Util.convertMD5 before they are
        // sent.
        map.put("username", MD5Util.convertMD5(acc));
        map.put("password", MD5Util.convertMD5(psw));
        map.put("app_version", AppManager.getAppVersion(this));
        map.put("device_system", "Android");
        map.put("device_id", AppManager.getIMEI(this));
        map.put("device_version", AppManager.getSystemVersion());
        map.put("device_name", AppManager.getDeviceBrand());
        map.put("login_type", "1");
        mHttpRequestToServer.getDataFromServer_Post(
                NewConstant.LOGIN_URL2, map);
    }

    /**
     * Handles the auto-login reply. Code 200 applies the session; any other code or a non-JSON
     * result goes to failDirectLogin. A missing required key makes getString or getInt throw
     * JSONException, which also goes home but leaves every value already written to Constant,
     * SPUtil or the database in place.
     */
    private void directLogin(String result) {
        // 响应中含有登录令牌，不写入日志
        Log.i(TAG, "onFeedbackResult1");
        if (IsJsonObject.isJsonObject(result)) {
            try {
                jsonObject = new JSONObject();
                jsonObject = IsJsonObject.getJSON(result);
                if (jsonObject.getInt("code") == 200) {
                    JSONObject dataJson = jsonObject.getJSONObject("data");
                    //登录成功之后的 Token
                    Constant.UID = dataJson.getString("uid");
                    Constant.TOKEN = dataJson.optString("login_token");
                    // "time" is read from the top-level object, not from "data".
                    Constant.SERVER_TIMER_STEAP = jsonObject.optInt("time");
                    //获取vip 到期时间
                    Constant.VIP_END_TIMER_STEAP = dataJson
                            .optInt("expire_time");
                    //获取拼音点读到期时间
                    Constant.PYD_END_TIMER_STEAP = dataJson
                            .optInt("pyd_expire_time");
                    //获取书法讲课到期时间
                    Constant.SFJC_END_TIMER_STEAP = dataJson
                            .optInt("shufa_expire_time");
                    //获取视频到期时间
                    Constant.TV_HZJZ_TIMER_STEAP = dataJson
                            .optInt("tv_expire_time");
                    //获取同步课堂到期时间
                    Constant.TBKT_END_TIMER_STEAP = dataJson
                            .optInt("tbkt_expire_time");
                    //更新各模块的到期时间
                    Constant.SEKS_EXPIRE_TIMER_STEAP = dataJson.optInt("seks_expire_time");
                    Constant.YBKS_EXPIRE_TIMER_STEAP = dataJson.optInt("ybks_expire_time");
                    Constant.KBXL_EXPIRE_TIMER_STEAP = dataJson.optInt("kbxl_expire_time");
                    Constant.SZSX_EXPIRE_TIMER_STEAP = dataJson.optInt("szsx_expire_time");
                    Constant.BHXL_EXPIRE_TIMER_STEAP = dataJson.optInt("bhxl_expire_time");
                    Constant.PPBS_EXPIRE_TIMER_STEAP = dataJson.optInt("ppbs_expire_time");
                    Constant.YWSX_EXPIRE_TIMER_STEAP = dataJson.optInt("ywsx_expire_time");
                    Constant.JMTF_EXPIRE_TIMER_STEAP = dataJson.optInt("jmtf_expire_time");
                    Constant.XKXL_EXPIRE_TIMER_STEAP = dataJson.optInt("xkxl_expire_time");
                    Constant.SYSS_EXPIRE_TIMER_STEAP = dataJson.optInt("syss_expire_time");
                    // 获取分享注册界面
                    NewConstant.HOME_NAVIGATION_SHARE_URL = dataJson
                            .optString("share_register_url");//分享
                    SPUtil.putBoolean(mContext, "isReadSql", true);
                    SPUtil.putString(this, "uid", dataJson.getString("uid"));
                    if (dataJson.has("uid")) {
                        if (dataJson.getString("uid") != null) {
                            //用litepal存储UID
                            Constant.UID = dataJson.getString("uid");
                            SPUtil.putString(this, "uid", dataJson.getString("uid"));
                            // deleteAll clears earlier rows so that only this uid is stored.
                            // getInt also accepts a numeric string uid; a non-numeric one throws
                            // and sends the user home.
                            DataSupport.deleteAll(UserUid.class);
                            UserUid userUid = new UserUid();
                            userUid.setUid(dataJson.getInt("uid"));
                            userUid.save();
                            if (userUid.save()) {
                                Log.d(TAG, "directLogin: access");
                            } else {
                                Log.d(TAG, "directLogin: error");
                            }
                        }
                    }
                    // The event is posted before the socket, profile and class fields below are
                    // read, so a later missing key still leaves the success event sent.
                    EvenbusDataMode dataMode = new EvenbusDataMode(Constant.LOGIN_SUCCESS_ACTION);
                    EventBus.getDefault().post(dataMode);
                    // Socket settings are read only when "soket_status" is present. The server,
                    // port and heartbeat keys are then all required.
                    if (dataJson.has("soket_status")) {
                        Constant.SOCKET_STATUS = dataJson.getInt("soket_status");
                        SPUtil.putInt(mContext, "socket_state",
                                Constant.SOCKET_STATUS);
                        Constant.HOST = dataJson.getString("soket_server");
                        Constant.PORT = dataJson.getInt("soket_port");
                        Constant.HEART_BEAT_RATE = dataJson.getInt("heartbeat_rate");
                        SPUtil.putString(mContext, "host", Constant.HOST);
                        SPUtil.putInt(mContext, "port", Constant.PORT);
                        Log.d(TAG, "directLogin: " + Constant.SOCKET_STATUS);
                    }
                    if (dataJson.has("shareurl")) {
                        SPUtil.putString(mContext, "shareUrl", dataJson.getString("shareurl"));
                        Log.d(TAG, "onFeedbackResult: " + SPUtil.getString(mContext, "shareUrl", "data"));
                    }
                    // A present "sfkt" key sets the isShufa flag and stores its value under
                    // "shufa".
                    if (dataJson.has("sfkt")) {
                        SPUtil.putBoolean(mContext, "isShufa", true);
                        SPUtil.putString(mContext, "shufa", dataJson.getString("sfkt"));
                    }
                    Constant.USERNAME = dataJson.getString("username");
                    Constant.CLASS_CODE = dataJson.getString("banji_code");
                    setTag(dataJson.getString("banji_code"),
                            dataJson.getInt("uid"));

                    SPUtil.putString(this, "class_code", dataJson.getString("banji_code"));
                    SPUtil.putString(this, "sign", dataJson.getString("sign"));
                    SPUtil.putString(this, "avatar", dataJson.getString("avatar"));
                    SPUtil.putString(this, "nickname", dataJson.getString("nickname"));

                    Constant.NICKNAME = dataJson.getString("nickname");
                    // When isShufa is set, the stored "shufa" value is written back unchanged;
                    // otherwise "shufa" is set to "1".
                    if (SPUtil.getBoolean(this, "isShufa", false)) {
                        SPUtil.putString(this, "shufa", SPUtil.getString(this, "shufa", null));
                    } else {
                        SPUtil.putString(this, "shufa", "1");
                    }
                    //延迟2秒后跳转
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //这里来判断是进入广告页还是首页
                            if (is_show == 1) {
                                Intent intent = new Intent(StartLoginActivity.this, AdvertisementActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("target", target);
                                startActivity(intent);
                                finish();
                            } else {
                                Log.d(TAG, "run: gohome");
                                startActivity(new Intent(StartLoginActivity.this,
                                        com.dorvimex.newhanzigong.ui.activity.HomeActivity.class));
                                finish();
                            }

                        }
                    }, 2000);
                } else {
                    Log.d(TAG, "directLogin: 1" + jsonObject.getInt("code"));
                    failDirectLogin();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d(TAG, "directLogin: 2" + e.getMessage());
                failDirectLogin();
            }
        } else {
            Log.d(TAG, "directLogin: 3");
            failDirectLogin();
        }
    }

    // 组装班级码和uid的标签集合，目前未使用
    private void setTag(String tag, int uid) {
        Set<String> tags = new HashSet<>();
        tags.add(tag);
        tags.add(uid + "");
    }

    /**
     * Opens HomeActivity and finishes the splash screen, so Back from home does not return here.
     */
    private void failDirectLogin() {
        startActivity(new Intent(this, com.dorvimex.newhanzigong.ui.activity.HomeActivity.class));
        finish();
        return;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return to this screen. requsetPermissionT is inherited,
        // as it is not declared in this class.
        requsetPermissionT();//申请一系列的权限
    }

    /**
     * 这里是取到关于用户信息的硬盘存储，如果为空的话则直接进入到首页，
     * 如果存储不为空则用存储好的帐号密码进行登录请求
     */
    public void unUpdateLogin() {

        // The default is "", so a missing password counts as empty and skips login.
        if (TextUtils.isEmpty(SPUtil.getString(this, "UserInfo_PSW", ""))) {
            failDirectLogin();
        } else {
            requestToServerLogin();
        }
    }

    /**
     * Parses the string directly and throws JSONException on invalid input.
     */
    public JSONObject getJSON(String jsonString) throws JSONException {
        return new JSONObject(jsonString);
    }


}
