/*
 * Drives the sign-in screen: a cover page offers one-tap phone login through
 * JVerificationInterface and third-party login through UMShareAPI (SHARE_MEDIA.WEIXIN or QQ), and
 * hiding that page reveals an account and password form. Every path posts device details to a
 * server endpoint through HttpRequestToServer. On a code-200 reply, the handlers copy the login
 * token, uid and many per-feature expiry timestamps into static Constant fields and SPUtil
 * preferences, then post EventBus actions and leave the screen. The password path animates the
 * button with the login Runnable on the shared Handler, starts a 15-second timeout, and logincheck
 * stops the animation. First-run grade and material defaults are written to preferences before any
 * login, and the material picker round-trips through SelecteActivity with request code 291.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.domain.MaterialBean;
import com.dorvimex.newhanzigong.old_version.domain.UserUid;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.utils.AppManager;
import com.dorvimex.newhanzigong.utils.DisplayUtil;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.MD5Util;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Receives clicks, text changes and focus changes for the form widgets; initVideoView registers
 * this one instance on each of them, so onClick, afterTextChanged and onFocusChange all switch on
 * the view or read both fields.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		TextWatcher, View.OnFocusChangeListener {

	private static final String TAG = "loginActivity";
	/**
	 * Cover page holding the one-tap and third-party buttons; tv_other_login hides it to expose
	 * the password form, and img_close shows it again.
	 */
	private RelativeLayout re_default_page;// 重定向页面

	private View root;
	private TextView qqLogin;
	private TextView wxLogin;
	private boolean mIsExit;
	/**
	 * True until setMaterial or a login-button click writes the grade defaults; getMaterialData
	 * also reloads it from the "isFirst" preference, which those same calls set to false.
	 */
	private boolean isFirst = true;
	/**
	 * Set once the user opens the material picker; if it is still false on the first password
	 * login, the default material name and id are written instead.
	 */
	private boolean isSelectMaterial = false;
	private Button bn_login;
	private EditText et_loginaccount;
	private EditText et_loginpwd;
	private View acc_line, pwd_line, material_line;
	/**
	 * Pixel sizes converted from dp in onCreate, in the shape setlayout takes (height, side
	 * margin, top margin, bottom margin).
	 */
	private int h_size;
	private int h_left_right;
	private int h_margin_top;
	private int h_margin_bottom;
	private int n_size;
	private int n_left_right;
	private int n_margin_top;
	private Context mContext;
	private HttpRequestToServer mHttpRequestToServer;
	private PopupWindow popupWindow;
	private ImageView account_close, pwd_close;
	/**
	 * Last code parsed in loginApp and read by logincheck after the try block; if parsing fails
	 * before assignment, it keeps the previous reply's value, starting at 0, which matches no case
	 * in logincheck.
	 */
	private int code;
	private ImageView iv_loginaccount;
	private ImageView iv_loginaccount_point;
	private ImageView iv_loginpassword;
	private ImageView iv_loginpwd_point;
	/**
	 * Spinner shown by loginApp and inspectOpenId; it is hidden by the login timeout, onPause,
	 * codes 1010/1011 in logincheck, and codes 1003/1004 on the third-party path.
	 */
	private LinearLayout progress;
	/**
	 * Phase 0 to 3 of the login Runnable's dot animation; it is only changed inside that Runnable.
	 */
	private int logincount;
	private EditText et_material;
	private ImageView et_material_icon,et_material_icon_point;
	/**
	 * Parallel static lists rebuilt by getMaterialData, where index i of the names matches index i
	 * of the ids; onActivityResult maps a chosen name to its id through them, and both stay null
	 * until one material request succeeds in this process.
	 */
	private static ArrayList<String> string_list;
	private static ArrayList<Integer> integer_list;
	/**
	 * Starts as "flag" and becomes "qq" or "weixin" before authorization; inspectOpenId reads it
	 * to choose which id and login_type to send, and toBinding reads it for the "type" extra.
	 */
	private String isClick="flag";
	private View fl_wechat,fl_phone;
	private LinearLayout llShow;
	private TextView tvQueding;
	/**
	 * Created on the UI thread with the activity, so everything posted to it runs there; it
	 * carries the login animation and the 15-second timeouts, and onDestroy clears it.
	 */
	private Handler handler = new Handler();
	private boolean isShufa = false;
	private ArrayList<String> province;
	private ArrayList<String> cityName;
	private ArrayList<String> districtName;
	private ArrayList<ArrayList<String>> provinceAreaList;
	/**
	 * Mirror of the "isFirst" preference read in initVideoView, defaulting to true when the key
	 * has never been written.
	 */
	private boolean isFirst1 = true;
	private MaterialDialog mMaterialDialog;
	/**
	 * Each run shows one, two or three trailing dots for phases 0, 1 and 2, and phase 3 only
	 * resets to 0, so the three-dot text stays for one extra tick; a full cycle is 4 × 300 ms =
	 * 1200 ms. Every phase reposts itself, so the loop only stops through
	 * handler.removeCallbacks(login).
	 */
	Runnable login = new Runnable(){
		@Override
		public void run() {
			switch (logincount){
				case 0:
					bn_login.setText("正在登录中.");
					handler.postDelayed(login, 300);
					logincount++;
					break;
				case 1:
					bn_login.setText("正在登录中..");
					handler.postDelayed(login, 300);
					logincount++;
					break;
				case 2:
					bn_login.setText("正在登录中...");
					handler.postDelayed(login, 300);
					logincount++;
					break;
				case 3:
					logincount=0;
					handler.postDelayed(login, 300);
					break;
			}
		}
	};
	boolean isFalse = true;

	/**
	 * Binds views in initVideoView before getData and the one-tap check, because both later steps
	 * use views and fields that initVideoView sets, such as fl_phone.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mContext = this;
		// Registers this screen in AppManager's activity stack.
		AppManager.getAppManager().addActivity(this);
		initVideoView();
		popupWindow = new PopupWindow();
		root = LayoutInflater.from(this).inflate(R.layout.activity_login, null);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Converts dp to pixels for the current display, e.g. 56 dp becomes 112 px on a
		// 2.0-density screen, if dip2px scales by display density.
		h_size = DisplayUtil.dip2px(this, 56);
		h_left_right = DisplayUtil.dip2px(this, 19);
		h_margin_top = DisplayUtil.dip2px(this, 0);
		h_margin_bottom = DisplayUtil.dip2px(this, 0);
		n_size = DisplayUtil.dip2px(this, 49);
		n_left_right = DisplayUtil.dip2px(this, 25);
		n_margin_top = DisplayUtil.dip2px(this, 5);
		// Reads the "flag" extra and may open the signed-out dialog, so the launching Intent must
		// carry that extra.
		getData();

		/*
		判断是否开启一键登录功能
		 */
		if (!JVerificationInterface.checkVerifyEnable(this)) {
			// When one-tap login is unavailable, the "other login" link is hidden and the phone
			// card is relabelled; its listener is then replaced so that a tap behaves like the
			// hidden link and reveals the password form.
			findViewById(R.id.tv_other_login).setVisibility(View.INVISIBLE);
			TextView tvPhoneLogin = findViewById(R.id.tv_phone_login);
			tvPhoneLogin.setText("账号登录");
			// setOnClickListener keeps only the latest listener, so this replaces the one-tap
			// handler that initVideoView installed.
			fl_phone.setOnClickListener(v -> findViewById(R.id.tv_other_login).performClick());
			return;
		}
	}
    /**
     * 获得Intent对象
     */
    private void getData() {
        // getStringExtra returns null when no "flag" extra exists, and equals is called on the
        // result, so every launcher of this screen must supply it; only "back" opens the dialog.
        String intent_str = getIntent().getStringExtra("flag");
        Log.d(TAG, "getData: "+intent_str);
        if(intent_str.equals("back")){
            showBeakDialog();
        }
    }
	/**
	 * Both buttons only dismiss the dialog, and the dialog is kept in mMaterialDialog so those
	 * listeners can reach it.
	 */
	private void showBeakDialog() {
		mMaterialDialog = new MaterialDialog(this);
		mMaterialDialog.setTitle("下线通知").setMessage("你的账号已在其他设备登录，请重新登录！").setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mMaterialDialog.dismiss();
			}
		}).setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mMaterialDialog.dismiss();
			}
		}).show();
	}

	/**
	 * Binds every view and listener, seeds the first-run material, pre-fills the saved account,
	 * drops any stored third-party authorization for QQ and WEIXIN, and records the app version in
	 * preferences.
	 */
	private void initVideoView() {
		mHttpRequestToServer = new HttpRequestToServer();
		Log.d(TAG, "initVideoView: 1");
		progress = findViewById(R.id.progress);
		llShow = findViewById(R.id.ll_show);
		tvQueding = findViewById(R.id.tv_queding);
		re_default_page = findViewById(R.id.re_default_page);
		fl_wechat = findViewById(R.id.fl_wechat);
		fl_phone = findViewById(R.id.fl_phone);
		// setMaterial runs first so grade defaults exist before login. isClick is set before the
		// asynchronous authorization, because inspectOpenId reads it when the callback arrives.
		fl_wechat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setMaterial();
				isClick = "weixin";
				authorization(SHARE_MEDIA.WEIXIN);
			}
		});

		findViewById(R.id.tv_other_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				re_default_page.setVisibility(View.GONE);
			}
		});
		// The one-tap page is reconfigured on every tap, and then loginAuth opens it; the custom
		// head view's click callback does nothing.
		fl_phone.setOnClickListener(v -> {
			/*
			 * 自定义布局
			 */
			View headView = LayoutInflater.from(LoginActivity.this).inflate(R.layout.jiguang_login_head, null);
			//设置自定义登录界面

			JVerificationInterface.setCustomUIWithConfig(new JVerifyUIConfig.Builder()
					.addCustomView(headView, false, new JVerifyUIClickCallback() {

						@Override
						public void onClicked(Context context, View view) {
						}
					})
					.setNavTransparent(true)
					.setNavReturnBtnHeight(35)
					.setNavReturnBtnWidth(35)
					.setNavText("")
					.setNavReturnImgPath("jiguang_black_back")
					.setStatusBarColorWithNav(true)
					.setLogoHidden(true)
					.setNumFieldOffsetY(330)
					.setSloganOffsetY(360)
					.setLogBtnImgPath("jiguang_login_btn_sel")
					.setLogBtnOffsetY(390)
					.setCheckedImgPath("jverification_demo_cb_chosen")
					.setUncheckedImgPath("jverification_demo_cb_unchosen")
					.setPrivacyCheckboxSize(20)
					.enableHintToast(true, Toast.makeText(LoginActivity.this, "请勾选服务条款", Toast.LENGTH_SHORT))
					.setPrivacyOffsetY(30)
					.build());
			// Only result code 6000 continues, and its content string is passed as the token to
			// phoneLogin on the UI thread whatever thread delivers the result; 6002 shows a cancel
			// toast, and every other code shows a retry toast.
			JVerificationInterface.loginAuth(mContext, true, new VerifyListener() {
				@Override
				public void onResult(final int code, final String content, String operator) {
					Log.e("极光认证", "[" + code + "]operator=" + operator);
					if (code == 6000) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								phoneLogin("" + content);
							}
						});
					} else if (code == 6002) {
						//取消登录
						showToast("取消登录", Toast.LENGTH_SHORT);
					} else {
						showToast("登录忙，请重试 ! ", Toast.LENGTH_LONG);
					}
					//一键登录成功/失败执行的逻辑
				}
			}, new AuthPageEventListener() {
				@Override
				public void onEvent(int cmd, String msg) {
					Log.d("极光认证", "[onEvent]. [" + cmd + "]message=" + msg);
				}
			});
		});
		findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				re_default_page.setVisibility(View.VISIBLE);
			}
		});

		
		et_loginaccount = findViewById(R.id.et_loginaccount);
		et_loginpwd = findViewById(R.id.et_loginpwd);
		et_material = findViewById(R.id.et_material);

		// On first run the material field and the "material"/"material_id" preferences get a fixed
		// default name and id 15 before the user has picked anything.
		isFirst1 = SPUtil.getBoolean(mContext,"isFirst",true);
		Log.d(TAG, "initVideoView: "+isFirst1);
		if(isFirst1){
			et_material.setText("部编人教版");
			SPUtil.putString(this, "material", "部编人教版");
			SPUtil.putInt(this, "material_id", 15);
		}
		// Clears the input type on every touch so the keyboard does not open; returning false lets
		// the touch still produce focus and the click handled in onClick.
		et_material.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				et_material.setInputType(InputType.TYPE_NULL);
				return false;
			}
		});
		account_close = findViewById(R.id.account_close);
		pwd_close = findViewById(R.id.pwd_close);
		iv_loginaccount = findViewById(R.id.iv_loginaccount);
		iv_loginpassword = findViewById(R.id.iv_loginpassword);
		et_material_icon = findViewById(R.id.et_material_icon);
		qqLogin = findViewById(R.id.qq_login);
		wxLogin = findViewById(R.id.wx_login);
		qqLogin.setOnClickListener(this);
		wxLogin.setOnClickListener(this);
		iv_loginaccount_point=findViewById(R.id.iv_loginaccount_point);
		iv_loginpwd_point=findViewById(R.id.iv_loginpwd_point);
		et_material_icon_point = findViewById(R.id.et_material_icon_point);
		acc_line = findViewById(R.id.account_line);
		pwd_line = findViewById(R.id.pwd_line);
		material_line = findViewById(R.id.material_line);

		account_close.setOnClickListener(this);
		pwd_close.setOnClickListener(this);
		et_loginaccount.addTextChangedListener(this);
		et_loginpwd.addTextChangedListener(this);
		et_loginaccount.setOnFocusChangeListener(this);
		et_loginpwd.setOnFocusChangeListener(this);
		et_material.setOnClickListener(this);
		et_material.setOnFocusChangeListener(this);
		bn_login = findViewById(R.id.bn_login);
		TextView registerTextView = findViewById(R.id.bn_login_register);
		TextView forgetTextView = findViewById(R.id.tv_forgot_pwd);

		bn_login.setOnClickListener(this);
		registerTextView.setOnClickListener(this);
		forgetTextView.setOnClickListener(this);
		tvQueding.setOnClickListener(this);

		llShow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				llShow.setVisibility(View.GONE);
			}
		});
		// Pre-fills the account from the value logincheck saved, passing it through the same
		// MD5Util.convertMD5 call used when it was stored.
		if(SPUtil.getString(this,"UserInfo_ACC",null)!=null){
			String umsg=SPUtil.getString(this,"UserInfo_ACC",null);
			et_loginaccount.setText(MD5Util.convertMD5(umsg));
		}
		// Removes stored authorization for both platforms each time the screen is built; the
		// callbacks only log.
		noAuthorization(SHARE_MEDIA.QQ);
		noAuthorization(SHARE_MEDIA.WEIXIN);

		/**获取当前版本*/
	    SPUtil.putString(this,"versionCode",AppManager.getAppVersion(mContext));
	}
	/**
	 * Closes the one-tap authorization page whenever this screen stops, for example when leaving
	 * for another activity.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		JVerificationInterface.dismissLoginAuthActivity();
	}
	/**
	 * 手机号登录
	 */
	public void phoneLogin(String token){
		// Uses its own HttpRequestToServer instead of the field, so the listener that loginApp
		// installs on the field is not replaced. The one-tap token is posted to PHONE_LOGIN with
		// login_type "1".
		HttpRequestToServer mHttpRequestToServer=new HttpRequestToServer();
		mHttpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
			@Override
			public void onFeedbackResult(String result) {
				try {
					// A reply that is not a JSON object is ignored with no toast, and no spinner
					// or animation is involved on this path.
					if (IsJsonObject.isJsonObject(result)){
						JSONObject dataJsonJsonObject = new JSONObject(result);
						// Server time is stored whenever present, even when the code is not 200.
						if (dataJsonJsonObject.has("time")){
							Constant.SERVER_TIMER_STEAP = dataJsonJsonObject.optInt("time");
						}
						if(dataJsonJsonObject.optInt("code")==200){
							// The token is stored only when non-empty, so an empty login_token
							// keeps the previous Constant.TOKEN. If "data" is absent,
							// optJSONObject yields null, the call throws, and the catch shows the
							// busy toast.
							if (!TextUtils.isEmpty(dataJsonJsonObject.optJSONObject("data").optString("login_token"))) {
								Constant.TOKEN = dataJsonJsonObject.optJSONObject("data").optString("login_token");
								SPUtil.putString(LoginActivity.this, "login_token_key", Constant.TOKEN);
							}
							// Expiry fields use optInt, so a missing key stores 0 instead of
							// failing; getJSONObject here does throw if "data" is absent.
							JSONObject dataJson = dataJsonJsonObject.getJSONObject("data");
							/**设置到期时间*/
							Constant.VIP_END_TIMER_STEAP = dataJson.optInt("expire_time");
							/**判断批阅灯到期时间*/
							Constant.PYD_END_TIMER_STEAP = dataJson.optInt("pyd_expire_time");
							/**书法微课书写课*/
							Constant.SFJC_END_TIMER_STEAP = dataJson.optInt("shufa_expire_time");
							/**汉字故事电视*/
							Constant.TV_HZJZ_TIMER_STEAP = dataJson.optInt("tv_expire_time");
							//同步课堂
							Constant.TBKT_END_TIMER_STEAP= dataJson.optInt("tbkt_expire_time");
							//暑假课程
							Constant.SEKS_EXPIRE_TIMER_STEAP = dataJson.optInt("seks_expire_time");
							//元宵课程
							Constant.YBKS_EXPIRE_TIMER_STEAP = dataJson.optInt("ybks_expire_time");
							//空白习练
							Constant.KBXL_EXPIRE_TIMER_STEAP = dataJson.optInt("kbxl_expire_time");
							//生字生词
							Constant.SZSX_EXPIRE_TIMER_STEAP = dataJson.optInt("szsx_expire_time");
							//拨花习练
							Constant.BHXL_EXPIRE_TIMER_STEAP = dataJson.optInt("bhxl_expire_time");
							//偏旁部首
							Constant.PPBS_EXPIRE_TIMER_STEAP = dataJson.optInt("ppbs_expire_time");
							Constant.YWSX_EXPIRE_TIMER_STEAP = dataJson.optInt("ywsx_expire_time");
							//精美田字格卷
							Constant.JMTF_EXPIRE_TIMER_STEAP = dataJson.optInt("jmtf_expire_time");
							// 选空习练
							Constant.XKXL_EXPIRE_TIMER_STEAP = dataJson.optInt("xkxl_expire_time");
							// 双语识汉
							Constant.SYSS_EXPIRE_TIMER_STEAP = dataJson.optInt("syss_expire_time");
							/**设置注册的分享链接*/
							NewConstant.HOME_NAVIGATION_SHARE_URL = dataJson.optString("share_register_url");
							// Each optional block runs only when its key exists; inside a block,
							// getString throws on a missing companion key and sends control to the
							// busy toast.
							if(dataJson.has("uid")){
								Constant.UID = dataJson.getString("uid");
								/**用户唯一标识*/
								SPUtil.putString(LoginActivity.this,"uid",dataJson.getString("uid"));
							}
							if (dataJson.has("shareurl")){
								SPUtil.putString(mContext,"shareUrl",dataJson.getString("shareurl"));
							}
							if(dataJson.has("sfkt")){
								SPUtil.putBoolean(mContext,"isShufa",true);
								SPUtil.putString(mContext,"shufa",dataJson.getString("sfkt"));
							}
							// A present banji_code also requires username in the same object.
							if(dataJson.has("banji_code")){
								Constant.USERNAME = dataJson.getString("username");
								Constant.CLASS_CODE = dataJson.getString("banji_code");
							}
							// avatar, sign and nickname must appear together, because all three
							// are read with getString once avatar exists.
							if(dataJson.has("avatar")){
								/**头像地址*/
								String avatar = dataJson.getString("avatar");
								/**签名*/
								String sign = dataJson.getString("sign");
								/**昵称*/
								String nickname = dataJson.getString("nickname");
								SPUtil.putString(LoginActivity.this,"avatar",avatar);
								SPUtil.putString(LoginActivity.this,"sign",sign);
								SPUtil.putString(LoginActivity.this,"nickname",nickname);
							}
							// Both events are posted before finish, so subscribers learn of the
							// login while this screen is still closing.
							EventBus.getDefault().post(new EvenbusDataMode(Constant.REGISTER_USER_SUCCESS_ACTION));
							EventBus.getDefault().post(new EvenbusDataMode(Constant.REFRESH_HOME_INDEX_ACTION));
							finish();
						}else{
							showToast(""+dataJsonJsonObject.optString("msg"),Toast.LENGTH_SHORT);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast("登入繁忙，请稍后再试", Toast.LENGTH_SHORT);
				}
			}
		});
		// Device details come from AppManager; login_token carries the one-tap result content.
		Map<String, String>	params = new HashMap<String,String>();
		params.put("app_version",AppManager.getAppVersion(this));
		params.put("device_system","Android");
		params.put("device_id", AppManager.getIMEI(this));
		params.put("device_version",AppManager.getSystemVersion());
		params.put("device_name",AppManager.getDeviceBrand());
		params.put("login_type", "1");
		params.put("login_token", token);
		mHttpRequestToServer.getDataFromServer_Post(NewConstant.PHONE_LOGIN, params);
	}

	/**
	 * Every button, including the field-clear buttons, first requires an active available network;
	 * without one, only the connectivity toast appears.
	 */
	@Override
	public void onClick(View v) {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
		// A null active network counts as disconnected.
		boolean netIsConnected = activeNetInfo != null ? connectivity
				.getActiveNetworkInfo().isAvailable() : false;
		if (netIsConnected) {

			switch (v.getId()) {
			case R.id.account_close:
				et_loginaccount.setText(null);
				break;
			case R.id.pwd_close:// 取消密码
				et_loginpwd.setText(null);
				break;
			
			case R.id.qq_login:
				setMaterial();
				isClick="qq";
				authorization(SHARE_MEDIA.QQ);
				break;
			case R.id.wx_login:
				setMaterial();
				isClick="weixin";
				authorization(SHARE_MEDIA.WEIXIN);
				break;
			// The account must be exactly 11 characters, checked before the emptiness checks, and
			// the password must be non-empty.
			case R.id.bn_login:// 登录
				String username = et_loginaccount.getText().toString();
				String password = et_loginpwd.getText().toString();
				if (username.length() != 11) {
					showToast("手机号码格式有误", Toast.LENGTH_SHORT);
					return;
				}
				if(TextUtils.isEmpty(username)){
					showToast("请输入账号", Toast.LENGTH_SHORT);
					return;
				}
				if(TextUtils.isEmpty(password)){
					showToast("请输入密码", Toast.LENGTH_SHORT);
					return;
				}
				// The dot animation starts before the request and stops in logincheck, in the
				// non-JSON branch of loginApp, or on the 15-second timeout.
				handler.post(login);
				// The same first-run grade logic as setMaterial, plus the default material when
				// the picker was never opened.
				if(isFirst){
					if(!isSelectMaterial){
						SPUtil.putString(this, "material", "部编人教版");
						SPUtil.putInt(this, "material_id", 15);
					}
					// 設置年級
					String grade = SPUtil.getGrade(this);
					int gradeId = SPUtil.getGradeId(this);
					Log.d(TAG, "onClick: "+grade+gradeId);
					// gradeId+"" always holds at least one digit, so only an empty grade name
					// selects the defaults, for example "" becomes "一年级(上)" with id 11.
					if (TextUtils
							.isEmpty(grade) || TextUtils.isEmpty(gradeId+"")) {
						SPUtil.putString(this, "grade", "一年级(上)");
						SPUtil.putInt(this, "grade_id", 11);
					}else{
						SPUtil.putInt(this, "grade_id", gradeId);
						SPUtil.putString(this, "grade", grade);
					}
				}
				// From here on, the first-run branches in setMaterial, this case and
				// getMaterialData are skipped, both in memory and after restart.
				isFirst = false;
				SPUtil.putBoolean(this, "isFirst", false);

				// loginApp, which also starts the timeout, only runs when checkInter() returns
				// true; otherwise the animation started above keeps running.
				if (checkInter()) {
					loginApp();
				}
				
				break;
			// Opens registration with flagIntent 3 and closes this screen, so going back does not
			// return here.
			case R.id.bn_login_register:// 跳转注册页面
				Bundle bundle = new Bundle();
				Intent intent = new Intent(this, RegisterActivity.class);
				intent.putExtra("flagIntent",3);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
				break;
			// Opens the same activity with flagIntent 2 and keeps this screen on the stack.
			case R.id.tv_forgot_pwd:
				disableShowInput();
				intent = new Intent(this,RegisterActivity.class);

				intent.putExtra("flagIntent",2);
				startActivity(intent);
				break;
				
			// If the shared material list is empty, it is fetched first with sim 1, which opens
			// the picker once loaded; otherwise the picker opens directly. Both paths use request
			// code 291.
			case R.id.et_material:
				hideSoftKeyboard(et_material, this);
				disableShowInput();

				if(Constant.String_list.size() == 0){
					getMaterialData(1);
				}else{
					Intent pre_item = new Intent(this, SelecteActivity.class);//跳转列表教材
					pre_item.putExtra("type",291);
					startActivityForResult(pre_item,291);
				}

				setMaterialFocus(true);
				isSelectMaterial = true;
				break;
			case R.id.ll_show:
				Log.d(TAG, "onClick: 111");
				llShow.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		} else {
			showToast("请检查您的网络连接", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Writes only the grade defaults on first run, then clears isFirst in memory and in
	 * preferences, ahead of a third-party login.
	 */
	private void setMaterial() {
		if(isFirst){
			// 設置年級
			String grade = SPUtil.getGrade(this);
			int gradeId = SPUtil.getGradeId(this);
			Log.d(TAG, "onClick: "+grade+gradeId);
			if (TextUtils
					.isEmpty(grade) || TextUtils.isEmpty(gradeId+"")) {
				SPUtil.putString(this, "grade", "一年级(上)");
				SPUtil.putInt(this, "grade_id", 11);
			}else{
				SPUtil.putInt(this, "grade_id", gradeId);
				SPUtil.putString(this, "grade", grade);
			}
		}
		isFirst = false;
		SPUtil.putBoolean(this, "isFirst", false);
	}

	/**
	 * true highlights the material row and also hides the keyboard; false greys the row without
	 * touching the keyboard.
	 */
	private void setMaterialFocus(boolean b) {
		if (b)

		{
			hideSoftKeyboard(et_material, this);
			et_material_icon.setImageResource(R.mipmap.icon_jiaocai_h);
			et_material_icon_point.setImageResource(R.mipmap.fenge_line_h);
			material_line.setBackgroundColor(Color.parseColor("#0087d5"));
		} else {
			et_material_icon.setImageResource(R.mipmap.icon_jiaocai_n);
			et_material_icon_point.setImageResource(R.mipmap.fenge_line_n);
			material_line.setBackgroundColor(Color.parseColor("#666666"));
			
		}
	}
/**
 * Keeps the keyboard from opening for the material field. On API 10 and below the input type is
 * cleared; above that, two method names are tried by reflection, each in its own try so that one
 * failing does not skip the other, and all failures are ignored.
 */
public void disableShowInput(){
	if(android.os.Build.VERSION.SDK_INT <= 10) {
        et_material.setInputType(InputType.TYPE_NULL);
    } else {                 
        Class<EditText> cls = EditText.class;             
        Method setSoftInputShownOnFocus;             
        try {
        	setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
        	setSoftInputShownOnFocus.setAccessible(true);
        	setSoftInputShownOnFocus.invoke(et_material, false);
        } catch (Exception e) {
        }            
        try {                 
            setSoftInputShownOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);                 
            setSoftInputShownOnFocus.setAccessible(true);                 
            setSoftInputShownOnFocus.invoke(et_material, false);             
        } catch (Exception e) {
        }
    }
}
	/**
	 * Returns the manifest versionName of this package; getPackageInfo throws
	 * NameNotFoundException if the package lookup fails.
	 */
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		return packInfo.versionName;
	}

	/**
	 * 隐藏用户输入法
	 * @param edittext
	 * @param act
	 */
	public static void hideSoftKeyboard(EditText edittext, Context act) {
		// Does nothing when either argument is null; flag 0 hides the keyboard without extra
		// conditions.
		if (edittext == null || act == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
	}

	/**
	 * 登录请求
	 */
	private void loginApp() {
		// Reuses the field's HttpRequestToServer and replaces its listener on every call,
		// including the one-second retries from logincheck, which re-read the current field text.
		mHttpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {

					@Override
					public void onFeedbackResult(final String result) {
						Log.i("vivi", "Login result=== " + result);
						// For a non-JSON reply only the animation stops; the spinner stays until
						// the 15-second timeout hides it and shows the timeout toast.
						if (IsJsonObject.isJsonObject(result)) {
							JSONObject jsonObject = new JSONObject();

							JSONObject dataObject = new JSONObject();
							try {
								// getInt throws if "code" is missing; the catch then leaves code
								// at its previous value, and logincheck still runs with it.
								JSONObject jsonObject2 = getJSON(result);
								code = jsonObject2.getInt("code");
								if (jsonObject2.has("time")){
									Constant.SERVER_TIMER_STEAP = jsonObject2.optInt("time");
								}
								if (code==200){
									dataObject = jsonObject2.getJSONObject("data");
									// The uid is kept as a string in Constant and preferences and
									// parsed again with getInt for the UserUid row, so a
									// non-numeric uid throws after the string copies are stored.
									if(dataObject.has("uid")&&dataObject.getString("uid")!=null){
										Constant.UID = dataObject.getString("uid");
										Constant.TOKEN = dataObject.optString("login_token");
										/**用户唯一标识*/
										SPUtil.putString(LoginActivity.this, "uid",dataObject.getString("uid"));
										SPUtil.putString(LoginActivity.this, "login_token_key",Constant.TOKEN);
										// Clears the table first so that only the latest uid row
										// remains.
										DataSupport.deleteAll(UserUid.class);
										UserUid person = new UserUid();
										person.setUid(dataObject.getInt("uid"));
										person.save();
										if (person.save()) {
											Log.d(TAG, "onFeedbackResult: 成功");
										} else {
											Log.d(TAG, "onFeedbackResult: 失败");
										}
									}
									// Both events are posted before the expiry fields below are
									// refreshed.
									EventBus.getDefault().post(new EvenbusDataMode(Constant.LOGIN_SUCCESS_ACTION));

									EventBus.getDefault().post(new EvenbusDataMode(Constant.REFRESH_HOME_INDEX_ACTION));

									/**设置到期时间*/
									Constant.VIP_END_TIMER_STEAP = dataObject.optInt("expire_time");
									/**判断批阅灯到期时间*/
									Constant.PYD_END_TIMER_STEAP = dataObject.optInt("pyd_expire_time");
									/**书法微课书写课*/
									Constant.SFJC_END_TIMER_STEAP = dataObject.optInt("shufa_expire_time");
									/**汉字故事电视*/
									Constant.TV_HZJZ_TIMER_STEAP = dataObject.optInt("tv_expire_time");
									//同步课堂
									Constant.TBKT_END_TIMER_STEAP= dataObject.optInt("tbkt_expire_time");
									//暑假课程
									Constant.SEKS_EXPIRE_TIMER_STEAP = dataObject.optInt("seks_expire_time");
									//元宵课程
									Constant.YBKS_EXPIRE_TIMER_STEAP = dataObject.optInt("ybks_expire_time");
									//空白习练
									Constant.KBXL_EXPIRE_TIMER_STEAP = dataObject.optInt("kbxl_expire_time");
									//生字生词
									Constant.SZSX_EXPIRE_TIMER_STEAP = dataObject.optInt("szsx_expire_time");
									//拨花习练
									Constant.BHXL_EXPIRE_TIMER_STEAP = dataObject.optInt("bhxl_expire_time");
									//偏旁部首
									Constant.PPBS_EXPIRE_TIMER_STEAP = dataObject.optInt("ppbs_expire_time");
									Constant.YWSX_EXPIRE_TIMER_STEAP = dataObject.optInt("ywsx_expire_time");
									//精美田字格卷
									Constant.JMTF_EXPIRE_TIMER_STEAP = dataObject.optInt("jmtf_expire_time");
									// 选空习练
									Constant.XKXL_EXPIRE_TIMER_STEAP = dataObject.optInt("xkxl_expire_time");
									// 双语识汉
									Constant.SYSS_EXPIRE_TIMER_STEAP = dataObject.optInt("syss_expire_time");
									/**设置注册的分享链接*/
									NewConstant.HOME_NAVIGATION_SHARE_URL = dataObject.optString("share_register_url");
									if(dataObject.has("sfkt")){
										SPUtil.putBoolean(mContext,"isShufa",true);
										SPUtil.putString(mContext,"shufa",dataObject.getString("sfkt"));
									}
									// A present soket_status requires soket_server, soket_port and
									// heartbeat_rate as well; host, port and status are persisted,
									// but the heartbeat rate is kept only in memory.
									if (dataObject.has("soket_status")) {
										Constant.SOCKET_STATUS = dataObject.getInt("soket_status");
										SPUtil.putInt(mContext, "socket_state", Constant.SOCKET_STATUS);
										Constant.HOST = dataObject.getString("soket_server");
										Constant.PORT = dataObject.getInt("soket_port");
										SPUtil.putString(mContext, "host", Constant.HOST);
										SPUtil.putInt(mContext, "port", Constant.PORT);
										Constant.HEART_BEAT_RATE = dataObject.getInt("heartbeat_rate");
										Log.d(TAG, "onFeedbackResult:123 " + Constant.SOCKET_STATUS);
									}
									// A present banji_code also requires username.
									if(dataObject.has("banji_code")){
										Constant.USERNAME = dataObject.getString("username");
										Constant.CLASS_CODE = dataObject.getString("banji_code");
									}
									if (dataObject.has("shareurl")){
										SPUtil.putString(mContext,"shareUrl",dataObject.getString("shareurl"));
										Log.d(TAG, "onFeedbackResult: "+SPUtil.getString(mContext,"shareUrl","data"));
									}
									if(dataObject.has("avatar")){
										/**头像地址*/
										String avatar = dataObject.getString("avatar");
										/**签名*/
										String sign = dataObject.getString("sign");
										/**昵称*/
										String nickname = dataObject.getString("nickname");
										Constant.NICKNAME = dataObject.getString("nickname");
										SPUtil.putString(LoginActivity.this,"avatar",avatar);
										SPUtil.putString(LoginActivity.this,"sign",sign);
										SPUtil.putString(LoginActivity.this,"nickname",nickname);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Runs for every JSON reply, so logincheck always stops the animation,
							// even if parsing failed part way.
							logincheck(code);
							Log.d(TAG, "onFeedbackResult: " + code);
						} else {
							bn_login.setText("登录");
							handler.removeCallbacks(login);
						}
					}
				});
		// Credentials are sent as typed; login_type "1" is the same value that phoneLogin sends.
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", et_loginaccount.getText().toString());
		params.put("password", et_loginpwd.getText().toString());
		/**版本号*/
		params.put("app_version",AppManager.getAppVersion(this));
		/**设备系统*/
		params.put("device_system","Android");
		/**设备id*/
		params.put("device_id",AppManager.getIMEI(this));
		/**设备系统版本号*/
		params.put("device_version",AppManager.getSystemVersion());
		/**设备名称*/
		params.put("device_name",AppManager.getDeviceBrand());
		params.put("login_type", "1");
		mHttpRequestToServer.getDataFromServer_Post(NewConstant.LOGIN_URL2, params);

		// Each call posts its own 15-second check, which only acts if the spinner is still visible
		// then. A code-200 reply finishes the screen, and onDestroy clears pending checks.
		progress.setVisibility(View.VISIBLE);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (progress.isShown()) {
					progress.setVisibility(View.GONE);
					showToast("链接超时,请重新登录", Toast.LENGTH_SHORT);
					bn_login.setText("登录");
					handler.removeCallbacks(login);
				}
			}
		},15000);
	}

	/**
	 * Every reply first resets the button text and stops the animation. Retries through 1001 to
	 * 1003 do not restart the animation, and other codes leave the spinner to the timeout.
	 */
	private void logincheck(int code) {
		bn_login.setText("登录");
		handler.removeCallbacks(login);
		switch (code) {
		case 200:
			// 登陆成功
			SPUtil.putString(this,"UserInfo_ACC",MD5Util.convertMD5(et_loginaccount.getText().toString()));
			SPUtil.putString(this,"UserInfo_PSW",MD5Util.convertMD5(et_loginpwd.getText().toString()));
			SPUtil.putBoolean(mContext,"isReadSql",true);


			startActivity(new Intent(this, com.dorvimex.newhanzigong.ui.activity.HomeActivity.class));
			finish();
			break;
		case 1002:
		case 1003:
		case 1001:
			// Codes 1001 to 1003 wait 1000 ms on a background thread and then call loginApp again
			// on the UI thread. Each such reply schedules another attempt, and each attempt posts
			// another timeout.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(1000);
						runOnUiThread(() -> loginApp());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
			break;
		// A wrong account or password hides the spinner at once instead of waiting for the
		// timeout.
		case 1010:
		case 1011:// 对不起，账户不存在或密码有误
			showToast("对不起，账户不存在或密码有误", Toast.LENGTH_SHORT);
			progress.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Loads the material list with the current token. On code 200, the Constant lists are cleared
	 * and refilled while the static lists are replaced, all in the same order. The field text is
	 * set from the first entry on first run, or from the saved material otherwise. When sim is 1,
	 * the picker opens afterwards. Other codes and any exception change nothing.
	 */
	public void getMaterialData(int sim) {

		HttpRequestToServer mHttpRequestToServer = new HttpRequestToServer();
		mHttpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
					@Override
					public void onFeedbackResult(final String result) {

						try {
							if (IsJsonObject.isJsonObject(result)){
								MaterialBean mMaterialBean = new Gson().fromJson(result, MaterialBean.class);

								if (mMaterialBean.getCode() == 200) {
									Constant.String_list.clear();
									Constant.Integer_list.clear();

                                    string_list = new ArrayList<>();
                                    integer_list = new ArrayList<>();
									for (int i = 0; i < mMaterialBean.getData().size(); i++) {
										Constant.String_list.add(mMaterialBean.getData().get(i).getVname());
										// 获取教材ID
										Constant.Integer_list.add(mMaterialBean.getData().get(i).getId());

                                        string_list.add(mMaterialBean.getData().get(i).getVname());
                                        integer_list.add(mMaterialBean.getData().get(i).getId());

									}
									// Overwrites the isFirst field with the stored preference, so
									// an earlier login-button click in this session is respected.
									isFirst = SPUtil.getBoolean(LoginActivity.this, "isFirst", true);
									if(isFirst){
										// An empty list makes get(0) throw; the catch swallows it,
										// so the picker does not open.
										et_material.setText(Constant.String_list.get(0));

									}else{
										et_material.setText(SPUtil.getMaterial(LoginActivity.this));
									}
									if (sim == 1) {
										// 跳转列表教材
										Intent pre_item = new Intent(LoginActivity.this, SelecteActivity.class);
										pre_item.putExtra("type",291);
										startActivityForResult(pre_item,291);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", Constant.TOKEN);
		mHttpRequestToServer.getDataFromServer_Post(NewConstant.GET_MATERIAL_LIST, params);
	}
	/**
	 * Only delegates, so back and other keys keep their default behaviour.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

	/**
	 * Parses the given JSON text and throws JSONException on malformed input; the parameter holds
	 * response text, not an address.
	 */
	public JSONObject getJSON(String url) throws JSONException {

		return new JSONObject(url);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Shared by both fields' watchers: the button looks active only when both account and password
	 * are non-empty. It stays clickable either way, because onClick does the real validation.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (et_loginaccount.getText().toString().length() > 0
				&& et_loginpwd.getText().toString().length() > 0) {
			bn_login.setAlpha(1f);// 不透明
			pwd_close.setAlpha(1f);// 不透明
			bn_login.setBackgroundResource(R.drawable.btn_bg_ui_theme);
			account_close.setAlpha(1f);
		} else {
			bn_login.setAlpha(0.6f);// 半透明
			pwd_close.setAlpha(0.6f);// 半透明
			account_close.setAlpha(0.6f);// 半透明
			bn_login.setBackgroundResource(R.drawable.btn_bg_ui_theme_gay);
		}
	}

	/**
	 * The account field shows its clear button on focus and hides it on blur. The password field
	 * only hides its clear button on blur and never shows it here. The material field hides the
	 * keyboard on any focus change.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		switch (v.getId()) {
		case R.id.et_loginaccount:
			if (hasFocus) {
				
					iv_loginaccount
							.setImageResource(R.mipmap.icon_phone_h);
					iv_loginaccount_point
					.setImageResource(R.mipmap.fenge_line_h);
					acc_line.setBackgroundColor(Color.parseColor("#0087d5"));
					account_close.setVisibility(View.VISIBLE);
					setMaterialFocus(false);
				
			} else {
					iv_loginaccount
							.setImageResource(R.mipmap.icon_phone_n);
					iv_loginaccount_point
					.setImageResource(R.mipmap.fenge_line_n);
					acc_line.setBackgroundColor(Color.parseColor("#666666"));
				account_close.setVisibility(View.GONE);
				
			}
			break;
		case R.id.et_loginpwd:
				if (hasFocus) {
					setMaterialFocus(false);
					iv_loginpassword
							.setImageResource(R.mipmap.icon_mima_h);
					iv_loginpwd_point
					.setImageResource(R.mipmap.fenge_line_h);
					pwd_line.setBackgroundColor(Color.parseColor("#0087d5"));
				} else {
					iv_loginpassword
							.setImageResource(R.mipmap.icon_mima_n);
					iv_loginpwd_point
					.setImageResource(R.mipmap.fenge_line_n);
					pwd_line.setBackgroundColor(Color.parseColor("#666666"));
					pwd_close.setVisibility(View.GONE);
					
				}
			break;
		case R.id.et_material:
			
			hideSoftKeyboard(et_material, this);
				if (hasFocus) {
					et_material_icon.setImageResource(R.mipmap.icon_jiaocai_h);
					et_material_icon_point.setImageResource(R.mipmap.fenge_line_h);
					material_line.setBackgroundColor(Color.parseColor("#0087d5"));
				} else {
					et_material_icon.setImageResource(R.mipmap.icon_jiaocai_n);
					et_material_icon_point.setImageResource(R.mipmap.fenge_line_n);
					material_line.setBackgroundColor(Color.parseColor("#666666"));

				}
			break;
		default:
			break;
		}
	}

	/**
	 * Gives the view full parent width, the given height, equal left and right margins and
	 * separate top and bottom margins, e.g. setlayout(v, h_size, h_left_right, h_margin_top,
	 * h_margin_bottom); the view's parent must be a RelativeLayout.
	 */
	public static void setlayout(View view, int size, int left_right,
			int margin_top, int margin_bottom) {

		RelativeLayout.LayoutParams layoutParames = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, size);
		layoutParames.setMargins(left_right, margin_top, left_right,
				margin_bottom);
		view.setLayoutParams(layoutParames);
	}

	/**
	 * Every result is forwarded to UMShareAPI so its authorization flow can complete. Only request
	 * and result code 291 from the picker updates the material.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		setMaterialFocus(false);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		if (requestCode == 291 && resultCode == 291) {
			// A chosen name is saved, and its id is found by matching the name in string_list; the
			// last match wins, and no match leaves material_id unchanged.
			String selete_material = data.getStringExtra("material");
			String default_material = data.getStringExtra("default_material");
			Log.d(TAG, "onActivityResult: "+selete_material+default_material+et_material.getText().toString());
			if (selete_material != null) {

				et_material.setText(selete_material);
				SPUtil.putString(this, "material", selete_material);

				for (int i=0;i<string_list.size();i++){
					if (selete_material.equals(string_list.get(i))){
						SPUtil.putInt(this, "material_id", integer_list.get(i));
						Log.d(TAG, "onActivityResult1: "+integer_list.get(i));
					}
				}
			}else{
				// With no chosen name, the field shows the fixed default text while the preference
				// gets the default_material extra; its id is looked up through the Constant names
				// and the static id list by shared index.
				default_material = data.getStringExtra("default_material");
				Log.d(TAG, "onActivityResult2: "+default_material);

				et_material.setText("部编人教版");
				SPUtil.putString(this, "material", default_material);

				for (int i=0;i<Constant.String_list.size();i++){
					if (default_material.equals(Constant.String_list.get(i))){
						SPUtil.putInt(this, "material_id", integer_list.get(i));
						Log.d(TAG, "onActivityResult2: "+integer_list.get(i));
					}
				}

			}

		}else if (requestCode == 2457){
			// Request code 2457 only clears the stored access token.
			SPUtil.putString(this, "accesstoken", null);
		}
	}
	/**
	 * Asks the given platform for user info; only openid and unionid continue to inspectOpenId,
	 * and only when checkInter() passes. Errors and cancels are only logged, with no message to
	 * the user.
	 */
	private void authorization(SHARE_MEDIA platfrom) {
		UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this,
				platfrom, new UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA share_media) {
						Log.d(TAG, "onStart 授权开始");
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int action,
							Map<String, String> data) {
						Log.d(TAG, "onComplete 1授权完成");

						String uid = data.get("uid");
						String openid = data.get("openid");
						String unionid = data.get("unionid");
						String access_token = data.get("access_token");
						String refresh_token = data.get("refresh_token");
						String expires_in = data.get("expires_in");
						String name = data.get("name");
						String gender = data.get("gender");
						String iconurl = data.get("iconurl");
						if (checkInter()) {
							inspectOpenId(openid, unionid);
							Log.d(TAG, "onComplete: " + openid);
							Log.d(TAG, "onComplete: " + unionid);
						}

					}

					@Override
					public void onError(SHARE_MEDIA platform, int action,
							Throwable t) {
						Log.d(TAG, "onError 授权失败");
					}

					@Override
					public void onCancel(SHARE_MEDIA platform, int action) {
						Log.d(TAG, "onCancel 授权取消");
					}
				});
	}

	/**
	 * 检查是否绑定第三方账号接口
	 * @param openid
	 * @param unionid
	 */
	private void inspectOpenId(final String openid, final String unionid) {
		// Uses its own HttpRequestToServer. The reply is parsed, and after the code-specific
		// handling, toBinding decides the next screen for every parsed code. A JSONException ends
		// the handler silently with the spinner still shown.
		HttpRequestToServer mHttpRequestToServer = new HttpRequestToServer();
		mHttpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
					@Override
					public void onFeedbackResult(String result) {
						Log.d(TAG, "onFeedbackResult: "+result);
						if (IsJsonObject.isJsonObject(result)) {
							JSONObject jsonObject2 = new JSONObject();
							JSONObject dataObject = new JSONObject();
							try {
								jsonObject2 = IsJsonObject.getJSON(result);
								int code = jsonObject2.getInt("code");
								if (jsonObject2.has("time")){
									Constant.SERVER_TIMER_STEAP = jsonObject2.optInt("time");
								}
								// On 200 the same fields as the password path are stored, followed
								// by the shareurl, which is written last.
								if (code==200){
									dataObject = jsonObject2.getJSONObject("data");
									/**设置到期时间*/
									Constant.VIP_END_TIMER_STEAP = dataObject.optInt("expire_time");
									/**判断批阅灯到期时间*/
									Constant.PYD_END_TIMER_STEAP = dataObject.optInt("pyd_expire_time");
									/**书法微课书写课*/
									Constant.SFJC_END_TIMER_STEAP = dataObject.optInt("shufa_expire_time");
									/**汉字故事电视*/
									Constant.TV_HZJZ_TIMER_STEAP = dataObject.optInt("tv_expire_time");
									//同步课堂
									Constant.TBKT_END_TIMER_STEAP= dataObject.optInt("tbkt_expire_time");
									//暑假课程
									Constant.SEKS_EXPIRE_TIMER_STEAP = dataObject.optInt("seks_expire_time");
									//元宵课程
									Constant.YBKS_EXPIRE_TIMER_STEAP = dataObject.optInt("ybks_expire_time");
									//空白习练
									Constant.KBXL_EXPIRE_TIMER_STEAP = dataObject.optInt("kbxl_expire_time");
									//生字生词
									Constant.SZSX_EXPIRE_TIMER_STEAP = dataObject.optInt("szsx_expire_time");
									//拨花习练
									Constant.BHXL_EXPIRE_TIMER_STEAP = dataObject.optInt("bhxl_expire_time");
									//偏旁部首
									Constant.PPBS_EXPIRE_TIMER_STEAP = dataObject.optInt("ppbs_expire_time");
									Constant.YWSX_EXPIRE_TIMER_STEAP = dataObject.optInt("ywsx_expire_time");
									//精美田字格卷
									Constant.JMTF_EXPIRE_TIMER_STEAP = dataObject.optInt("jmtf_expire_time");
									// 选空习练
									Constant.XKXL_EXPIRE_TIMER_STEAP = dataObject.optInt("xkxl_expire_time");
									// 双语识汉
									Constant.SYSS_EXPIRE_TIMER_STEAP = dataObject.optInt("syss_expire_time");
									/**设置注册的分享链接*/
									NewConstant.HOME_NAVIGATION_SHARE_URL = dataObject.optString("share_register_url");
									// The uid here goes to preferences and Constant and is then
									// parsed with getInt for the single UserUid row, which is
									// cleared first.
									if (dataObject.has("uid")){
										Constant.TOKEN = dataObject.optString("login_token");
										String uid = dataObject.getString("uid");
										/**用户唯一标识*/
										SPUtil.putString(LoginActivity.this,"uid",uid);
										SPUtil.putString(LoginActivity.this,"login_token_key",Constant.TOKEN);
										Constant.UID = uid;
										DataSupport.deleteAll(UserUid.class);
										UserUid person = new UserUid();
										person.setUid(dataObject.getInt("uid"));
										person.save();
									}
									if(dataObject.has("sfkt")){
										SPUtil.putBoolean(mContext,"isShufa",true);
										SPUtil.putString(mContext,"shufa",dataObject.getString("sfkt"));
									}
									if(dataObject.has("banji_code")){
										Constant.USERNAME = dataObject.getString("username");
										Constant.CLASS_CODE = dataObject.getString("banji_code");
									}
									if (dataObject.has("soket_status")) {
										Constant.SOCKET_STATUS = dataObject.getInt("soket_status");
										SPUtil.putInt(mContext, "socket_state", Constant.SOCKET_STATUS);
										Constant.HOST = dataObject.getString("soket_server");
										Constant.PORT = dataObject.getInt("soket_port");
										SPUtil.putString(mContext, "host", Constant.HOST);
										SPUtil.putInt(mContext, "port", Constant.PORT);
										Constant.HEART_BEAT_RATE = dataObject.getInt("heartbeat_rate");
										Log.d(TAG, "onFeedbackResult:123 " + Constant.SOCKET_STATUS);
									}
									if(dataObject.has("avatar")){
										/**头像地址*/
										String avatar = dataObject.getString("avatar");
										/**签名*/
										String sign = dataObject.getString("sign");
										/**昵称*/
										String nickname = dataObject.getString("nickname");
										Constant.NICKNAME = dataObject.getString("nickname");
										SPUtil.putString(LoginActivity.this,"avatar",avatar);
										SPUtil.putString(LoginActivity.this,"sign",sign);
										SPUtil.putString(LoginActivity.this,"nickname",nickname);
									}
									Log.d(TAG, "onFeedbackResult: "+dataObject.has("shareurl"));
									if (dataObject.has("shareurl")){
										SPUtil.putString(mContext,"shareUrl",dataObject.getString("shareurl"));
									}
								}else if (jsonObject2.getInt("code") == 1003) {
									progress.setVisibility(View.GONE);
								}
								toBinding(code, openid, unionid);

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
		Map<String, String> params = new HashMap<String, String>();
		// For WEIXIN the unionid is sent in the openid parameter with login_type 1; any other
		// value of isClick sends the openid with login_type 2.
		if (isClick.equals("weixin")) {
			params.put("openid", unionid);
			// 绑定的第三方平台。 1：微信
			params.put("login_type", "1");
		} else {
			params.put("openid", openid);
			//2：QQ
			params.put("login_type", "2");
		}
		//版本号
		params.put("app_version", AppManager.getAppVersion(LoginActivity.this));
		//设备系统
		params.put("device_system", "Android");
		//设备id
		params.put("device_id", AppManager.getIMEI(LoginActivity.this));
		//设备系统版本号
		params.put("device_version", AppManager.getSystemVersion());
		//设备名称
		params.put("device_name", AppManager.getDeviceBrand());
		//platform 来源端 0：Android
		params.put("platform", "0");
		mHttpRequestToServer.getDataFromServer_Post(NewConstant.BIND_USER, params);
		// No timeout is posted for this request; the spinner is hidden by onPause, by code 1003 or
		// 1004, or when the screen finishes on success.
		progress.setVisibility(View.VISIBLE);
	}

	/**
	 * Hiding the spinner here means it is gone whenever the user comes back from BindPhoneActivity
	 * or a third-party app.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		progress.setVisibility(View.GONE);
		Log.d(TAG, "onPause: ");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume: ");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(TAG, "onStart: ");
		// requsetPermissionT comes from the base activity and runs on every start.
		requsetPermissionT();

		getIntent().getStringExtra("flag").equals("back");

	}

	/**
	 * Code 200 posts the login event, marks isReadSql, opens HomeActivity and finishes; 1004 hides
	 * the spinner and asks for a new login; 5001 opens BindPhoneActivity with the platform type
	 * and both ids; other codes do nothing.
	 */
	private void toBinding(int code, String openid, String unionid) {
		Intent intent = new Intent();
		switch (code) {
			// 登陆
			case 200:
				EventBus.getDefault().post(new EvenbusDataMode(Constant.LOGIN_SUCCESS_ACTION));
				SPUtil.putBoolean(mContext,"isReadSql",true);
				// Rewrites the stored UserInfo_PSW value exactly as read, so the key exists
				// afterwards, defaulting to an empty string.
				String pwdMD5 = SPUtil.getString(this,"UserInfo_PSW","");
				SPUtil.putString(mContext,"UserInfo_PSW",pwdMD5);
				intent.setClass(this, com.dorvimex.newhanzigong.ui.activity.HomeActivity.class);
				startActivity(intent);
				finish();
				break;
			// token失效
			case 1004:
				progress.setVisibility(View.GONE);
				showToast("请重新登录", Toast.LENGTH_SHORT);
				break;
			// 未绑定手机号码
			case 5001:
				// type 1 goes with "weixin" and type 2 with "qq"; any other isClick value sends no
				// type extra.
				if (isClick.equals("weixin")) {
					intent.putExtra("type", 1);
				}
				else if(isClick.equals("qq")) {
					intent.putExtra("type", 2);
				}
				intent.setClass(this, BindPhoneActivity.class);
				intent.putExtra("openId", openid);
				intent.putExtra("unionid", unionid);
				intent.putExtra("isClick", isClick);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * Removes the stored authorization for the platform; every callback only logs.
	 */
	private void noAuthorization(SHARE_MEDIA platfrom) {
		UMShareAPI.get(LoginActivity.this).deleteOauth(LoginActivity.this,
				platfrom, new UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA share_media) {
						Log.d(TAG, "onStart 授权开始");

					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int action,
							Map<String, String> data) {
						Log.d(TAG, "onComplete 授权完成");

					}

					@Override
					public void onError(SHARE_MEDIA platform, int action,
							Throwable t) {
						Log.d(TAG, "onError 授权失败");
					}

					@Override
					public void onCancel(SHARE_MEDIA platform, int action) {
						Log.d(TAG, "onCancel 授权取消");
					}
				});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes all pending Runnables on the shared Handler, including the dot animation and
		// every queued 15-second timeout, so none of them touch views after destruction.
		handler.removeCallbacksAndMessages(null);
	}
}
