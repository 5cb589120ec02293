/*
 * Shows and edits the signed-in user's profile: nickname, signature, gender, birth date and
 * avatar. initData loads the profile with a token POST, fills the views, and caches the avatar,
 * the nickname and the raw birth parts in SPUtil. The date picker later overwrites those cached
 * parts, and submission reads them back instead of the on-screen label. Gender comes back from
 * SelecteActivity through onActivityResult, while a picked image is uploaded first so that its
 * returned URL replaces the avatar field. Confirm checks the nickname, then posts every field with
 * the token and closes the screen on success.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.http.request.PostRequest;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.request.UpLoadFileApi;
import com.dorvimex.newhanzigong.http.response.UploadBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.old_version.view.ChangeDatePopwindow;
import com.dorvimex.newhanzigong.ui.activity.ImageSelectActivity;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息Activity
 *
 */
public class MySelfActivity extends MyActivity implements View.OnClickListener {
    private static final String TAG = "MySelfActivity";
    private HttpRequestToServer requestServer;
    private EditText et_name;
    private Button confirm;
    /**
     * Trimmed nickname captured in onClick at confirm time and sent as "nickname" on submit.
     */
    private String mName;
    private TextView ll_sex;
    private LinearLayout sex;
    private TextView ll_birthday;
    private LinearLayout my_birthday;
    private LinearLayout progress;
    /**
     * Birth parts kept as strings from the profile response; "0" in all three means no date is
     * set.
     */
    private String year;
    private String month;
    private String day;
    private ImageView my_touxiang;
    private LinearLayout ll_touxiang;
    private EditText et_sign;
    /**
     * Sent as avatar_url on submit; starts empty, takes the profile's avatar on load, and is
     * replaced by the first URL of a successful upload.
     */
    private String avatar="";
    /**
     * Built once in initView and reused by every upload; shown in onStart and dismissed in
     * onSucceed, onFail and onEnd.
     */
    private BaseDialog.Builder waitDialog;
    @Override
    protected void initView() {
        // Not cancelable, so the user cannot close it while an avatar upload is running.
        waitDialog = new WaitDialog.Builder(this).setMessage("正在上传...").setCancelable(false);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("个人信息");
        progress = (LinearLayout) findViewById(R.id.progress);
        // Stays visible until a profile or save response arrives, since both response handlers
        // hide it.
        progress.setVisibility(View.VISIBLE);
        et_name = (EditText) findViewById(R.id.name);
        et_sign = findViewById(R.id.autograph);
        ll_sex = findViewById(R.id.ll_sex);
        sex = findViewById(R.id.sex);
        ll_birthday = findViewById(R.id.ll_birthday);
        my_birthday = findViewById(R.id.birthday);
        ll_touxiang =  findViewById(R.id.ll_touxiang);
        confirm = findViewById(R.id.confirm_myself);
        my_touxiang = findViewById(R.id.my_touxiang);
        back_pre = findViewById(R.id.back_pre);
        // Must run after the lookups above, because it attaches listeners to those views,
        // including back_pre.
        initListener();
    }

    @Override
    protected void initData() {
        // Loading starts here, after initView has bound the views that the response handler writes
        // to.
        getData();
    }

    private LinearLayout back_pre;

    private void initListener() {
        ll_touxiang.setOnClickListener(this);
        confirm.setOnClickListener(this);
        my_touxiang.setOnClickListener(this);
        sex.setOnClickListener(this);
        my_birthday.setOnClickListener(this);
        back_pre.setOnClickListener(this);

        // Gaining focus moves the cursor to the end of the text; losing focus only shows a toast,
        // and nothing is sent until confirm.
        et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //获得焦点时所做的操作

                    et_name.setSelection(et_name.length());
                } else {

                    toast("修改完成");
                }
            }
        });
        et_sign.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //获得焦点时所做的操作

                    et_sign.setSelection(et_sign.length());
                } else {

                    toast("修改完成");
                }
            }
        });

    }


    public void getData() {
        // A new requester for each call, so its listener serves only this request.
        requestServer = new HttpRequestToServer();
        requestServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {

            @Override
            public void onFeedbackResult(String result) {

                // Hidden before any parsing, so the spinner goes away even when the reply is not
                // JSON or its code is not 200.
                progress.setVisibility(View.GONE);
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject object = new JSONObject();
                    try {
                        JSONObject jsonObject = IsJsonObject.getJSON(result);
                        // Read before the code check, so a reply without a data object throws
                        // JSONException and leaves the views unfilled.
                        JSONObject dataJsonObject = jsonObject.getJSONObject("data");

                        if (jsonObject.getInt("code") == 200) {

                            SPUtil.putString(MySelfActivity.this,"user_avatar_url",dataJsonObject.optString("avatar"));
                            SPUtil.putString(MySelfActivity.this,"user_nickname",dataJsonObject.optString("nickname"));
                            avatar = dataJsonObject.optString("avatar");
                            et_name.setText(dataJsonObject.optString("nickname"));

                            Glide.with(MySelfActivity.this).load(dataJsonObject.optString("avatar")).into(my_touxiang);
                            int intsex=dataJsonObject.getInt("gender");
                            year = dataJsonObject.getString("birthyear");
                            month = dataJsonObject.getString("birthmonth");
                            day = dataJsonObject.getString("birthday");
                            // Cached before the default below is applied, so SPUtil keeps "0"
                            // parts for an unset date; selectDate and upDataFromMySelf apply the
                            // same default themselves.
                            SPUtil.putString(MySelfActivity.this, "year", year);
                            SPUtil.putString(MySelfActivity.this, "month", month);
                            SPUtil.putString(MySelfActivity.this, "day", day);
                           // getInt throws if gender is missing; 1 shows 男, and any other value, 0
                           // included, shows 女.
                           if(intsex==1){
                               ll_sex.setText("男");
                           }else {
                               ll_sex.setText("女");
                           }

                            // Only all three being "0" counts as unset and is shown as 1970年1月1日;
                            // for example year "1990" with month "0" and day "0" is kept and shown
                            // as 1990年0月0日.
                            if (year.equals("0") && month.equals("0") && day.equals("0")) {
                                year = "1970";
                                month = "1";
                                day = "1";

                            }
                            ll_birthday.setText(year + "年" + month + "月" + day + "日");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }

        });
        // user_type is fixed to "1", and the token comes from Constant.
        Map<String, String> map = new HashMap<>();
        map.put("user_type","1");
        map.put("token", Constant.TOKEN);
        requestServer.getDataFromServer_Post(NewConstant.MYSELF_INFO, map);
    }



    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back_pre:
                finish();
                break;
            case R.id.confirm_myself://点击保存信息
                mName = et_name.getText().toString().trim();
                // Matches one to five characters in the range U+4E00 to U+9FA5 and nothing else,
                // so "王" passes while "小明A" or an empty trimmed name fails.
                String regex = "([\\u4e00-\\u9fa5]{1,5})";
                if(mName.matches(regex)){
                    upDataFromMySelf();
                }else {
                    toast("昵称只能是二到五个中文字符");
                }

                // These writes run whether or not the nickname passed, and they store the
                // untrimmed field text.
                SPUtil.putString(this,"sign",et_sign.getText().toString());
                SPUtil.putString(this,"nickname",et_name.getText().toString());
                break;
            case R.id.my_touxiang://点击更换头像
            // Both avatar views open the picker; a null or empty result is ignored, and only the
            // first returned path is uploaded.
            case R.id.ll_touxiang:
                ImageSelectActivity.start(this, new ImageSelectActivity.OnPhotoSelectListener() {
                    @Override
                    public void onSelected(List<String> data) {
                        if (data != null && data.size() > 0) {
                            String avatarUrl=data.get(0);
                            upImageUrl(avatarUrl);
                        }
                    }

                    @Override
                    public void onCancel() {}
                }, 1);
                break;
            case R.id.sex://点击选择性别
                // Request code 0 routes the chosen gender back through onActivityResult; type 0 is
                // passed as an extra.
                intent.setClass(this, SelecteActivity.class);
                intent.putExtra("type", 0);
                startActivityForResult(intent, 0);
                break;
            case R.id.birthday://选择日期
                selectDate();

                break;

            default:
                break;
        }
    }

    /**
     * Uploads the local file at avatarUrl; on code 200 with at least one path_url it shows and
     * stores the first URL, and on any other code it toasts the server message.
     */
    private void upImageUrl(String avatarUrl) {
        if(TextUtils.isEmpty(avatarUrl)){
           toast("没有获取到路径，上传失败");
           return;
        }
        // newBuilder copies the shared EasyConfig client, so the 100000 ms (100 s) timeouts apply
        // to this upload alone.
        OkHttpClient.Builder client = EasyConfig.getInstance().getClient().newBuilder();
        client .readTimeout(100000, TimeUnit.MILLISECONDS);
        client.writeTimeout(100000, TimeUnit.MILLISECONDS);
        client.connectTimeout(100000,TimeUnit.MILLISECONDS);
        ((PostRequest) EasyHttp.post(this).api(new UpLoadFileApi().setFile(new File(avatarUrl))).client(client.build()))
                .request(new OnUpdateListener<UploadBean>() {

                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();

                    }

                    @Override
                    public void onSucceed(UploadBean result) {
                        waitDialog.dismiss();
                        if(result!=null){
                           if(result.getCode()==200){
                               if(result.getData()!=null&& result.getData().getPath_url()!=null){
                                   if(result.getData().getPath_url().size()>0){
                                       Glide.with(MySelfActivity.this).load(result.getData().getPath_url().get(0)).into(my_touxiang);
                                       avatar = result.getData().getPath_url().get(0);
                                   }
                               }
                           }else {
                               toast(""+result.getMsg());
                           }
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                        toast("头像上传失败");
                    }

                    @Override
                    public void onEnd(Call call) {
                        waitDialog.dismiss();
                    }

                    @Override
                    public void onUpdate(long current, long total, int progress) {

                    }
                });
    }


    /**
     * 提交个人信息
     */
    private void upDataFromMySelf() {
        // As in getData, a new requester is created with its own listener.
        requestServer = new HttpRequestToServer();
        requestServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {

            @Override
            public void onFeedbackResult(String result) {
                progress.setVisibility(View.GONE);
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject object = new JSONObject();
                    try {
                        JSONObject jsonObject = IsJsonObject.getJSON(result);
                        // Code 200 posts USER_INFO_CHANGE_ACTION on the default EventBus, updates
                        // Constant.NICKNAME and closes; -1 keeps the screen open; 1004 toasts and
                        // closes; any other code does nothing.
                        if (jsonObject.getInt("code") == 200) {
                            EventBus.getDefault().post(new EvenbusDataMode(Constant.USER_INFO_CHANGE_ACTION));
                            Constant.NICKNAME = et_name.getText().toString().trim();
                            toast("个人信息保存成功");
                            finish();

                        } else if (jsonObject.getInt("code") == -1) {
                            toast("个人信息没有改动，无需保存");
                        } else if (jsonObject.getInt("code") == 1004) {
                            toast("个人信息不完整,保存失败");
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Map<String, String> map = new HashMap<>();
        // Gender is read from the label text: exactly 男 sends "1", and anything else sends "2".
        if(ll_sex.getText().toString().equals("男")){
            map.put("gender","1");
        }else {
            map.put("gender", "2");
        }


        // The date comes from SPUtil rather than the label, so it reflects the loaded profile or
        // the last picker choice; "0","0","0" is sent as 1970, 1, 1.
        String getyear = SPUtil.getString(this, "year", "0");
        String getmonth = SPUtil.getString(this, "month", "0");
        String getday = SPUtil.getString(this, "day", "0");
        if (getyear.equals("0") && getmonth.equals("0") && getday.equals("0")) {
            getyear = "1970";
            getmonth = "1";
            getday = "1";

        }
        map.put("birthyear",getyear);
        map.put("birthmonth", getmonth);
        map.put("birthday", getday);
        // mName was set and matched against the regex in onClick just before this method is
        // called.
        map.put("nickname", mName);
        map.put("user_sign", et_sign.getText().toString());
        map.put("token", Constant.TOKEN);
        map.put("avatar_url",avatar);
        requestServer.getDataFromServer_Post(NewConstant.MY_SELF_URL, map);
    }




    /**
     * Opens the picker at the cached date, or at 1970-1-1 when unset; on a pick it updates the
     * label and the cache, and the returned array is filled only when that listener later runs.
     */
    private String[] selectDate() {


        // Only indices 0 and 1 are ever written.
        String[] str = new String[10];


        final String year1 = SPUtil.getString(this, "year", "0");
        final String month1 = SPUtil.getString(this, "month", "0");
        final String day1 = SPUtil.getString(this, "day", "0");
        String startYear=year1;
        String startMonth=month1;
        String startDay=day1;

        if (year1.equals("0") && month1.equals("0") && day1.equals( "0")) {
            startYear = "1970";
            startMonth = "1";
            startDay = "1";

        }

        ChangeDatePopwindow changeDatePopwindow =new ChangeDatePopwindow(MySelfActivity.this, startYear, startMonth, startDay);
        changeDatePopwindow.setDate(startYear, startMonth, startDay);
//设置popwindow显示位置
        changeDatePopwindow.showAtLocation(ll_birthday, Gravity.BOTTOM, 0, 0);
        changeDatePopwindow.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day) {
                String year1=year.substring(0,year.length()-1);
                String month1=month.substring(0,month.length()-1);
                str[0] = year+"-"+month+"-"+day;
                str[1] = year1+"-"+month1+"-"+day;
                // The label shows the three parts joined exactly as received from the picker.
                ll_birthday.setText(year+month+day);
                Log.d(TAG, "onClick: year1="+year+"month1="+month+"day1="+day+"str"+str);

                // Each cached part drops its last character, and these cached values are what
                // upDataFromMySelf submits.
                SPUtil.putString(MySelfActivity.this,"year",year.substring(0,year.length()-1) );
                SPUtil.putString(MySelfActivity.this,"month",month.substring(0,month.length()-1));
                SPUtil.putString(MySelfActivity.this,"day",day.substring(0,day.length()-1) );
            }
        });
        return  str;
   }


    @Override
    protected int getLayoutId() {
        return R.layout.personal_information;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent returns here and leaves the labels unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // Request code 280 is accepted but has no effect.
            case 280:
                break;
            case 0:
                // Prefers the "sex" extra and falls back to "default_sex"; the label is mapped to
                // a gender code only on submit.
                String sex = data.getStringExtra("sex");
                if (sex == null) {
                    sex = data.getStringExtra("default_sex");
                    ll_sex.setText(sex);

                } else {
                    ll_sex.setText(sex);

                }
                break;


            default:
                break;

        }

    }

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }
}
