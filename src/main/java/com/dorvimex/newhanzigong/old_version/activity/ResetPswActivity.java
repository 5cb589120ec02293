/*
 * Lets a logged-in user change their password using three fields: the old password, the new
 * password and the new password repeated. Pressing confirm starts a dotted "please wait" animation
 * on the button through the shared handler. It then checks the inputs against the password kept in
 * SPUtil and posts the change through HttpRequestToServer. On success the reply sends the user
 * back to LoginActivity with the saved password cleared; otherwise refreshBtn restores the button.
 * The text and focus listeners only change how the fields and button look and never block a press.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.MD5Util;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 修改密码
 */
public class ResetPswActivity extends BaseActivity implements TextWatcher, View.OnFocusChangeListener, View.OnClickListener {

    private LinearLayout btnBack;
    private TextView tvTitle;

    /**
     * Index of the next dot frame drawn by resetpsw: steps 0, 1 and 2 show one to three dots, and
     * step 3 is a pause that wraps back to 0. refreshBtn does not reset it, so a later press
     * resumes from the saved step.
     */
    private int loadingStep = 0;
    /**
     * Main-thread handler that runs both the button animation and the delayed button restore;
     * onDestroy removes the animation from it.
     */
    private Handler handler = new Handler();
    private EditText reset_pwd1, reset_pwd2, reset_pwd3;
    private View reset_pwd1_line, reset_pwd2_line, reset_pwd3_line;
    private ImageView reset_pwd1_icon, reset_pwd2_icon, reset_pwd3_icon;
    private ImageView reset_pwd1_icon_point, reset_pwd2_icon_point, reset_pwd3_icon_point;
    private Button confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_pwd);
        setInfo();
        initView();
        // Listeners are wired after initView because they need the views it looks up.
        initListener();
    }

    private void initListener() {
        confirm.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        reset_pwd1.addTextChangedListener(this);
        reset_pwd1.setOnFocusChangeListener(this);
        reset_pwd2.addTextChangedListener(this);
        reset_pwd2.setOnFocusChangeListener(this);
        reset_pwd3.addTextChangedListener(this);
        reset_pwd3.setOnFocusChangeListener(this);
    }

    private void initView() {
        btnBack = (LinearLayout) findViewById(R.id.back_pre);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("账号");
        reset_pwd1 = (EditText) findViewById(R.id.reset_pwd1);
        reset_pwd2 = (EditText) findViewById(R.id.reset_pwd2);
        reset_pwd3 = (EditText) findViewById(R.id.reset_pwd3);

        reset_pwd1_icon = (ImageView) findViewById(R.id.reset_pwd1_icon);
        reset_pwd2_icon = (ImageView) findViewById(R.id.reset_pwd2_icon);
        reset_pwd3_icon = (ImageView) findViewById(R.id.reset_pwd3_icon);

        reset_pwd1_icon_point = (ImageView) findViewById(R.id.reset_pwd1_icon_point);
        reset_pwd2_icon_point = (ImageView) findViewById(R.id.reset_pwd2_icon_point);
        reset_pwd3_icon_point = (ImageView) findViewById(R.id.reset_pwd3_icon_point);


        reset_pwd1_line = findViewById(R.id.reset_pwd1_line);
        reset_pwd2_line = findViewById(R.id.reset_pwd2_line);
        reset_pwd3_line = findViewById(R.id.reset_pwd3_line);

        confirm = (Button) findViewById(R.id.reset_confirm);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes this screen, the same as the back_pre button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_confirm:
                final String oldPwd = reset_pwd1.getText().toString();
                final String newPwd = reset_pwd2.getText().toString();
                final String newPwd2 = reset_pwd3.getText().toString();
                // Both stored values are passed through MD5Util.convertMD5. user is only used to
                // save the account again on success; psw must equal the typed old password and is
                // sent as the server's password field.
                final String user = MD5Util.convertMD5(SPUtil.getString(this, "UserInfo_ACC", null));
                final String psw = MD5Util.convertMD5(SPUtil.getString(this, "UserInfo_PSW", null));

                // Empty fields are checked in order (old, new, then repeated new), so only the
                // first empty one gets a toast and the button is left untouched.
                if (TextUtils.isEmpty(oldPwd)) {
                    showToast("请输入旧密码", Toast.LENGTH_SHORT);
                    return;
                } else if (TextUtils.isEmpty(newPwd)) {
                    showToast("请输入新密码", Toast.LENGTH_SHORT);
                    return;
                } else if (TextUtils.isEmpty(newPwd2)) {
                    showToast("请再次输入新密码", Toast.LENGTH_SHORT);
                    return;
                }
                // The animation is queued before the local checks. Any check that fails calls
                // refreshBtn, which removes the queued runnable, so a rejected press only changes
                // the button background briefly.
                confirm.setBackgroundResource(R.mipmap.btn_loading_n2);
                confirm.setGravity(Gravity.CENTER);
                handler.post(resetpsw);

                if (!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(newPwd2)) {
                    // With "abc" saved, typing old "abc", new "xyz" and repeat "xyz" passes this
                    // test. A repeat of "xy", or an old password of "abd", falls to the error
                    // toast below.
                    if (oldPwd.equals(psw) && newPwd.equals(newPwd2)) {
                        // A new password equal to the old one is refused here, without a request.
                        if (oldPwd.equals(newPwd)) {
                            showToast("对不起,修改密码失败,新密码不能等于旧密码", Toast.LENGTH_SHORT);
                            refreshBtn();
                        } else {
                            // The request is asynchronous. The button is restored one second later
                            // whatever the reply, and the reply callback may restore it again,
                            // which leaves the same state.
                            resetPwd(user, psw, newPwd2);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshBtn();
                                }
                            }, 1000);
                        }
                    } else {
                        showToast("对不起,修改密码失败,请确认密码是否输入正确", Toast.LENGTH_SHORT);
                        refreshBtn();
                    }
                } else {
                    confirm.setEnabled(false);// 将按钮设置为不可用状态
                    confirm.setClickable(false);
                    confirm.setAlpha(0.6f);
                }

                break;
            case R.id.back_pre:
                finish();
                break;
        }
    }

    /**
     * Animates the confirm label: each run draws the frame for loadingStep and reposts itself
     * after 300 ms. Starting at step 0, the text shows one dot at 0 ms, two at 300 ms and three at
     * 600 ms. It stays unchanged at 900 ms while the step wraps to 0, then shows one dot again at
     * 1200 ms. It keeps running until refreshBtn or onDestroy removes it.
     */
    Runnable resetpsw = new Runnable() {
        public void run() {
            if (loadingStep == 0) {
                confirm.setText("修改密码中,请稍后.");
                loadingStep++;
            } else if (loadingStep == 1) {
                confirm.setText("修改密码中,请稍后..");
                loadingStep++;
            } else if (loadingStep == 2) {
                confirm.setText("修改密码中,请稍后...");
                loadingStep++;
            } else {
                loadingStep = 0;
            }
            handler.postDelayed(this, 300);
        }
    };

    @Override
    public void afterTextChanged(Editable s) {
        if (reset_pwd1.getText().toString().length() > 0 && reset_pwd2.getText().toString().length() > 0 &&
                reset_pwd3.getText().toString().length() > 0) {
            confirm.setAlpha(1.0f);// 将按钮设置为可用状态
            confirm.setBackgroundResource(R.mipmap.btn_loading_h);
        } else {
            confirm.setBackgroundResource(R.mipmap.btn_loading_n2);
            confirm.setAlpha(0.6f);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        switch (view.getId()) {
            case R.id.reset_pwd1:
                if (focus) {
                    reset_pwd1_icon.setImageResource(R.mipmap.icon_mima_h);
                    reset_pwd1_icon_point.setImageResource(R.mipmap.fenge_line_h);
                    reset_pwd1_line.setBackgroundColor(getResources().getColor(R.color.ui_blue));
                } else {
                    reset_pwd1_icon.setImageResource(R.mipmap.icon_mima_n);
                    reset_pwd1_icon_point.setImageResource(R.mipmap.fenge_line_n);
                    reset_pwd1_line.setBackgroundColor(getResources().getColor(R.color.ui_deep_gray));
                }
                break;
            case R.id.reset_pwd2:
                if (focus) {
                    reset_pwd2_icon.setImageResource(R.mipmap.icon_mima_h);
                    reset_pwd2_icon_point.setImageResource(R.mipmap.fenge_line_h);
                    reset_pwd2_line.setBackgroundColor(getResources().getColor(R.color.ui_blue));
                } else {
                    reset_pwd2_icon.setImageResource(R.mipmap.icon_mima_n);
                    reset_pwd2_icon_point.setImageResource(R.mipmap.fenge_line_n);
                    reset_pwd2_line.setBackgroundColor(getResources().getColor(R.color.ui_deep_gray));
                }
                break;
            case R.id.reset_pwd3:
                if (focus) {
                    reset_pwd3_icon.setImageResource(R.mipmap.icon_mima_h);
                    reset_pwd3_icon_point.setImageResource(R.mipmap.fenge_line_h);
                    reset_pwd3_line.setBackgroundColor(getResources().getColor(R.color.ui_blue));
                } else {
                    reset_pwd3_icon.setImageResource(R.mipmap.icon_mima_n);
                    reset_pwd3_icon_point.setImageResource(R.mipmap.fenge_line_n);
                    reset_pwd3_line.setBackgroundColor(getResources().getColor(R.color.ui_deep_gray));
                }
                break;
        }
    }

    /**
     * Sends the change to NewConstant.RESET_PWD and reacts to the integer code in the reply. A
     * reply that is not a JSON object, or one that throws a JSONException, leaves the button to
     * the one-second restore scheduled by onClick.
     */
    private void resetPwd(final String user, final String psw, final String newPwd) {
        HttpRequestToServer hr = new HttpRequestToServer();
        hr.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                JSONObject json = new JSONObject();
                Log.d("vivi", "resetPwd: " + result);
                if (IsJsonObject.isJsonObject(result)) {
                    try {
                        json = IsJsonObject.getJSON(result);
                        // On code 200, the account is written back through convertMD5 and the
                        // saved password is emptied, so the user must sign in again. LoginActivity
                        // opens with flag "login" and FLAG_ACTIVITY_CLEAR_TOP, which removes
                        // activities above an existing LoginActivity in the task, and this screen
                        // finishes.
                        if (json.getInt("code") == 200) {
                            SPUtil.putString(ResetPswActivity.this, "UserInfo_ACC", MD5Util.convertMD5(user));
                            SPUtil.putString(ResetPswActivity.this, "UserInfo_PSW", "");
                            Intent intent = new Intent(ResetPswActivity.this, LoginActivity.class);
                            intent.putExtra("flag", "login");
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            showToast("修改密码成功,请重新登录",Toast.LENGTH_SHORT);
                        } else if (json.getInt("code") == 1023) {
                            showToast("对不起,修改密码失败,请确认密码是否输入正确", Toast.LENGTH_SHORT);
                            refreshBtn();
                        } else if (json.getInt("code") == 1001 || json.getInt("code") == 1002 || json.getInt("code") == 1003) {
                            refreshBtn();
                        } else {
                            showToast("对不起,修改密码失败", Toast.LENGTH_SHORT);
                            refreshBtn();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });

        HashMap<String, String> map = new HashMap<String, String>();
        // The old password is sent as the value read from SPUtil after convertMD5, while the new
        // one is the raw typed text; the token comes from Constant.TOKEN.
        map.put("password", psw);//old password
        map.put("newpassword", newPwd);// new psw
        map.put("token", Constant.TOKEN);
        hr.getDataFromServer_Post(NewConstant.RESET_PWD, map);
    }

    /**
     * Stops the dot animation and puts the confirm button back to its ready label and highlighted
     * background. Calling it when nothing is queued just resets the label.
     */
    private void refreshBtn() {
        handler.removeCallbacks(resetpsw);
        confirm.setGravity(Gravity.CENTER);
        confirm.setBackgroundResource(R.mipmap.btn_loading_h);
        confirm.setText("确认修改");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the animation stops it reposting itself and touching the button after the
        // activity is gone.
        handler.removeCallbacks(resetpsw);
    }

}
