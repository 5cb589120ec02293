/*
 * Shows a full-screen text label and, in the same onCreate, opens the next screen. It opens
 * LoginActivity with flag "login" when the home screen is alive but Constant.TOKEN is empty,
 * AppMessageActivity when the home screen is alive and a token is set, and SplashActivity when the
 * home screen is not alive.
 */
package com.dorvimex.newhanzigong.jiguang.demo.jpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvimex.newhanzigong.helper.ActivityStackManager;
import com.dorvimex.newhanzigong.old_version.activity.LoginActivity;
import com.dorvimex.newhanzigong.old_version.activity.SplashActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.ui.activity.AppMessageActivity;

public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("用户自定义打开的Activity");
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // addContentView adds the label on top of the window's existing content instead of
        // replacing that content as setContentView would.
        addContentView(textView, params);

        if (ActivityStackManager.getInstance().isHomeLive()) {
            if (TextUtils.isEmpty(Constant.TOKEN)) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("flag", "login");
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, AppMessageActivity.class);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }
    }
}
