/*
 * Shows the account and security screen and routes taps on its rows. Password change opens
 * ResetPswActivity, and the back row closes the screen. Log-out opens LoginActivity with flag
 * "login", blanks the saved UserInfo_PSW preference and finishes. The phone-number row is hidden
 * in initView, so its click case fires only if that row is made visible again.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.utils.SPUtil;

/**
 * 账户与安全
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout phoneNumber, passWord;
    private Button exit;
    private LinearLayout back_pre;
    private TextView tvTitle;
    private TextView calligraphy_base;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run after setContentView and before setListener, because the listeners are
        // attached to the views it finds.
        setContentView(R.layout.activity_modify);
        initView();
        initData();
        setListener();
    }

    private void setListener() {
        phoneNumber.setOnClickListener(this);
        passWord.setOnClickListener(this);
        exit.setOnClickListener(this);
        back_pre.setOnClickListener(this);

    }

    private void initData() {
        String userinfo = SPUtil.getString(this, "", null);
    }

    private void initView() {
        phoneNumber = findViewById(R.id.ll_modify_phonenumber);
        phoneNumber.setVisibility(View.GONE);
        passWord = findViewById(R.id.ll_modify_password);
        exit = findViewById(R.id.exit);
        back_pre = findViewById(R.id.back_pre);
        tvTitle = findViewById(R.id.tv_title);
        calligraphy_base = findViewById(R.id.calligraphy_base);
        calligraphy_base.setVisibility(View.VISIBLE);
        calligraphy_base.setText("设置");
        tvTitle.setText("账户与安全");
    }

    @Override
    public void onClick(View view) {
        // One Intent is built per click; the back case ignores it, and only the navigation cases
        // give it a target class.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_modify_phonenumber://我的手机号码
                intent.setClass(this, ModifyPhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.back_pre:
                this.finish();
                break;

            case R.id.ll_modify_password://修改登录密码

                intent.setClass(this, ResetPswActivity.class);
                startActivity(intent);

                break;
            case R.id.exit://退出登录
                // The password entry is overwritten with an empty string rather than removed, and
                // this screen finishes, so pressing back does not return to it.
                intent.setClass(this, LoginActivity.class);
                intent.putExtra("flag", "login");
                startActivity(intent);
                SPUtil.putString(this, "UserInfo_PSW", "");
                this.finish();
                break;
        }
    }
}
