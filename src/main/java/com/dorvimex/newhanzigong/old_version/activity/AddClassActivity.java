/*
 * Lets a user join a class by typing or receiving a class code together with a real name. Every
 * edit of either field runs afterTextChanged. When the code has more than six letters or digits,
 * that method posts it to the class-check endpoint, and a 200 reply shows the school and class
 * names and enables the start button. Pressing the start button posts the code, name and
 * Constant.TOKEN to the join endpoint; on 200 it saves isClass, class_code and nickname through
 * SPUtil, sets Constant.CLASS_CODE and opens MyClassInfoActivity. The intent extra type, read in
 * initData, picks the button label, and onClick reads that label back to choose where to go. A
 * RegisterEvent delivered over EventBus, which is registered in onCreate and unregistered in
 * onDestroy, fills the code field.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.global.RegisterEvent;
import com.dorvimex.newhanzigong.old_version.zxing.MipcaActivityCapture;
import com.dorvimex.newhanzigong.ui.activity.HomeActivity;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class AddClassActivity extends BaseActivity implements View.OnFocusChangeListener,View.OnClickListener,TextWatcher {



    private ImageView iv_image_ag, iv_image_point, scan, icon_xingming, icon_xingming_point;
    private EditText nick_name,et_class_code;
    private Button btn_start,regist_ok_jump;
    private TextView tv_register_title;
    private Context mContext;
    private LinearLayout class_message;
    /**
     * Intent extra "type", -1 when absent; 0 and 1 put the screen in join mode, and any other
     * value gives the start label.
     */
    private int type;
    private View et_class_code_line, icon_xingming_point_line;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addclass);

        mContext=this;

        setInfo();

        EventBus.getDefault().register(this);

        // Views are looked up first because initData and initListener both use the fields set in
        // initView.
        initView();
        initData();
        initListener();


    }

    /**
     * Sets the start button label from type. onClick compares this label to choose the navigation
     * after a successful join, so changing the text here also changes where the user is sent.
     */
    private void initData() {

        type = getIntent().getIntExtra("type", -1);
        if (type==0||type==1){
            btn_start.setText("加入班级");
            btn_start.setBackgroundResource(R.mipmap.btn_loading_n2);

        }else {
            btn_start.setText("开始汉字宫");
        }

    }

    private void initListener() {
        // Name saved under "nickname" by a successful join in onClick; null when absent, which
        // setText shows as an empty field.
        String nickname = SPUtil.getString(this, "nickname", null);
        nick_name.setOnFocusChangeListener(this);
        nick_name.addTextChangedListener(this);
        // The text is set after the watcher is attached, so this fires afterTextChanged once; with
        // the code field still empty, that takes the length-zero branch and dims the button.
        nick_name.setText(nickname);

        // Both fields share this one TextWatcher, so afterTextChanged cannot tell which field
        // changed and always checks the code field.
        et_class_code.setOnClickListener(this);
        et_class_code.setOnFocusChangeListener(this);
        et_class_code.addTextChangedListener(this);

        btn_start.setOnClickListener(this);
        scan.setOnClickListener(this);
        tv_register_title.setOnClickListener(this);
        regist_ok_jump.setOnClickListener(this);


    }

    private void initView() {

         iv_image_ag = ((ImageView) findViewById(R.id.iv_image_ag));
         iv_image_point = ((ImageView) findViewById(R.id.iv_image_point));
         scan = ((ImageView) findViewById(R.id.scan));
         icon_xingming = ((ImageView) findViewById(R.id.icon_xingming));
         icon_xingming_point = ((ImageView) findViewById(R.id.icon_xingming_point));

         icon_xingming_point_line = findViewById(R.id.icon_xingming_point_line);
         nick_name = ((EditText) findViewById(R.id.nick_name));

         et_class_code_line = findViewById(R.id.et_class_code_line);
         et_class_code = ((EditText) findViewById(R.id.et_class_code));

         btn_start = ((Button) findViewById(R.id.btn_start));
         tv_register_title = ((TextView) findViewById(R.id.tv_register_title));
         class_message = ((LinearLayout) findViewById(R.id.class_message));

         regist_ok_jump = ((Button) findViewById(R.id.regist_ok_jump));

           // Hidden from the start, and nothing in this class shows it again, so the
           // regist_ok_jump case in onClick runs only if the view is made visible from outside
           // this class.
           regist_ok_jump.setVisibility(View.GONE);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:


                // The code is checked first, then the name. A one-character name passes both
                // checks but is not submitted; a toast asks for the real name instead, because
                // only names longer than one character are submitted.
                String classCode = et_class_code.getText().toString();
                String nickName = nick_name.getText().toString();

                if(TextUtils.isEmpty(classCode)){
                    showToast("请输入班级代码",0);
                    return;
                }
                if(TextUtils.isEmpty(nickName)){
                    showToast("请输入真实姓名",0);
                    return;
                }
                if (nick_name.getText().length()>1){

                    // A fresh request object and listener are created on each press, so repeated
                    // taps send repeated join requests.
                    HttpRequestToServer requestToServer = new HttpRequestToServer();
                    requestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
                        @Override
                        public void onFeedbackResult(String result) {
                            // A reply that is not JSON, has no "code", or throws while being
                            // parsed is dropped with no message; only a "code" other than 200
                            // shows the failure toast.
                            if (IsJsonObject.isJsonObject(result)) {
                                JSONObject json = new JSONObject();
                                try {
                                    json = IsJsonObject.getJSON(result);
                                    if (json.has("code")) {
                                        if (json.getInt("code") == 200) {
                                            showToast("加入班级成功",0);
                                            SPUtil.putBoolean(AddClassActivity.this, "isClass", true);

                                            // A 200 reply must carry a "data" object with
                                            // "banji_code" and "bid"; if either is missing, the
                                            // read throws, the catch prints the trace, and no
                                            // screen is opened.
                                            JSONObject data2 = json.getJSONObject("data");
                                            Constant.CLASS_CODE = (data2.getString("banji_code"));

                                            data2.getString("banji_code");
                                            SPUtil.putString(AddClassActivity.this, "class_code", data2.getString("banji_code"));
                                            SPUtil.putString(AddClassActivity.this, "nickname", nick_name.getText().toString());


                                            Intent intent = new Intent(AddClassActivity.this, MyClassInfoActivity.class);
                                            intent.putExtra("my_class_bid_key",data2.getString("bid"));
                                            intent.putExtra("my_class_go_into_key",false);
                                            // type 1 returns result code 1110 to the caller. Without a type,
                                            // HomeActivity is opened beneath the class screen.
                                            if (btn_start.getText().equals("加入班级")) {
                                                // With type 0 no result is set, so the caller
                                                // receives Android's default cancelled result when
                                                // this activity finishes.
                                                if (type!=0) {
                                                    setResult(1110, new Intent(AddClassActivity.this, HomeActivity.class));
                                                }
                                            } else {
                                                startActivity(new Intent(AddClassActivity.this, HomeActivity.class));
                                            }
                                            // MyClassInfoActivity is started last so it sits above
                                            // any HomeActivity started just before, and finish
                                            // then removes this screen from the back stack.
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            showToast("加入班级失败",0);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    HashMap<String, String> regMap = new HashMap<String, String>();
                    // The code is trimmed here, while the check request in afterTextChanged sends
                    // it untrimmed; the name is sent as typed.
                    regMap.put("banji_code", et_class_code.getText().toString().trim());
                    regMap.put("nickname", nick_name.getText().toString());
                    regMap.put("token", Constant.TOKEN);
                    requestToServer.getDataFromServer_Post(NewConstant.JOIN_CLASS, regMap);

                } else {
                    showToast("请输入真实姓名",0);
                }

                break;

            case R.id.regist_ok_jump:
                // Sets the shared class code to "0" before going home without joining.
                Constant.CLASS_CODE="0";
                startActivity(new Intent(this, HomeActivity.class));
                finish();

                break;
            case R.id.scan://扫码
                Intent intent=new Intent();
                intent.setClass(this,MipcaActivityCapture.class);
                // If a scanner is already in the task, the activities above it are finished
                // instead of a second copy being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);


                break;

            case R.id.tv_register_title:
                // A tap on the title closes this screen without setting a result.
                finish();
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each field has an underline, an icon and a divider image. Gaining focus turns them blue
        // (#0087d5) with the _h images, and losing focus turns them grey (#666666) with the _n
        // images.
        switch (v.getId()) {
            case R.id.et_class_code:
                if (hasFocus) {
                    et_class_code_line.setBackgroundColor(Color.parseColor("#0087d5"));
                    iv_image_ag.setImageResource(R.mipmap.class_code_h);
                    iv_image_point.setImageResource(R.mipmap.fenge_line_h);
                } else {
                    et_class_code_line.setBackgroundColor(Color.parseColor("#666666"));
                    iv_image_ag.setImageResource(R.mipmap.class_code_n);
                    iv_image_point.setImageResource(R.mipmap.fenge_line_n);
                }
                break;
            case R.id.nick_name:
                if (hasFocus) {
                    icon_xingming_point_line.setBackgroundColor(Color.parseColor("#0087d5"));
                    icon_xingming.setImageResource(R.mipmap.icon_xingmings_h);
                    icon_xingming_point.setImageResource(R.mipmap.fenge_line_h);
                } else {
                    icon_xingming_point_line.setBackgroundColor(Color.parseColor("#666666"));
                    icon_xingming.setImageResource(R.mipmap.icon_xingmings_n);
                    icon_xingming_point.setImageResource(R.mipmap.fenge_line_n);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Needs at least seven characters, all ASCII letters or digits. "AB12345" (7) sends a
        // check, while "AB1234" (6) or "AB-12345" (contains '-') only hide the info area and dim
        // the button. Each keystroke that leaves the code valid, and each edit of the name while
        // it is valid, sends another request whose reply updates the same views.
        if (et_class_code.getText().toString().length() > 6 && et_class_code.getText().toString().matches("[a-zA-Z0-9]+")) {
            class_message.setVisibility(View.VISIBLE);



            HttpRequestToServer requestToServer = new HttpRequestToServer();
            requestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
                @Override
                public void onFeedbackResult(String result) {
                    if (IsJsonObject.isJsonObject(result)) {
                        JSONObject json = new JSONObject();
                        try {
                            json = IsJsonObject.getJSON(result);
                            if (json.has("code")) {
                                if (json.getInt("code") == 200) {
                                    JSONObject data = json.getJSONObject("data");
                                    if (data.has("banji_name")) {
                                        ((TextView) findViewById(R.id.registerok_grade)).setText("班级:"+data.getString("banji_name"));
                                        ((TextView) findViewById(R.id.registerok_grade)).setVisibility(View.VISIBLE);
                                    }
                                    if (data.has("school_name")) {
                                        ((TextView) findViewById(R.id.registerok_school)).setText("学校:"+data.getString("school_name"));
                                        ((TextView) findViewById(R.id.registerok_school)).setVisibility(View.VISIBLE);
                                    }
                                    // Only a 200 reply restores full opacity and calls
                                    // setEnabled(true).
                                    btn_start.setAlpha(1.0f);
                                    btn_start.setEnabled(true);
                                    btn_start.setBackgroundResource(R.mipmap.btn_loading_h);
                                } else if (json.getInt("code") == 1024) {
                                    // Codes 1024 (locked) and 1025 (full) disable the button.
                                    // A later code found with 200 enables it again.
                                    btn_start.setEnabled(false);
                                    showToast("班级被锁定，暂时无法加入，请联系老师",0);
                                } else if (json.getInt("code") == 1025) {
                                    btn_start.setEnabled(false);
                                    showToast("班级人数超数，请联系老师",0);
                                } else {
                                    // Any other code hides the info area but leaves the button's
                                    // enabled state as it was.
                                    showToast("该班级代码不存在",0);
                                    class_message.setVisibility(View.INVISIBLE);

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            HashMap<String, String> regMap = new HashMap<String, String>();
            regMap.put("banji_code", et_class_code.getText().toString());
            regMap.put("token", Constant.TOKEN);
            requestToServer.getDataFromServer_Post(NewConstant.CHECK_CLASS_CODE, regMap);

        } else if(et_class_code.getText().toString().length() == 0){
            // Clearing the code, or making it invalid, only dims the button and swaps its
            // background; setEnabled is not called here, so the empty and invalid checks in
            // onClick still apply on a tap.
            class_message.setVisibility(View.INVISIBLE);
            btn_start.setAlpha(0.6f);
            btn_start.setBackgroundResource(R.mipmap.btn_loading_n2);
        }else {
            class_message.setVisibility(View.INVISIBLE);
            btn_start.setBackgroundResource(R.mipmap.btn_loading_n2);
            btn_start.setAlpha(0.6f);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus keeps no reference to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    //事件订阅方法
    @Subscribe
    public void onEventMainThread(RegisterEvent registerEvent){
        // Setting the code text fires afterTextChanged, so a code of valid form is checked against
        // the server at once.
        String msg = registerEvent.getMessage();
        et_class_code.setText(msg);
        String nickname = SPUtil.getString(this, "nickname", null);

        // Restores the saved name, or clears the field when none is saved; either setText fires
        // the watcher again.
        if (nickname != null) {
            nick_name.setText(nickname);
        }else {
            nick_name.setText("");
        }
        Log.d("vivi", "initView: "+nickname);
    }
}
