/*
 * Handles a tap on a push notification: it reads the notification payload as JSON from the
 * launching Intent, picks the screen to open, reports the open to JPush with the message id and
 * source type, and closes itself. The payload comes from the Intent's data URI or, failing that,
 * the "JMessageExtra" extra. A nested extras.data.type of "pinpinle" routes by whether the home
 * screen is alive and whether Constant.TOKEN is empty. A payload with no nested data goes to
 * SplashActivity, as does any payload that fails to parse.
 */
package com.dorvimex.newhanzigong.jiguang.demo.jpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dorvimex.newhanzigong.helper.ActivityStackManager;
import com.dorvimex.newhanzigong.old_version.activity.LoginActivity;
import com.dorvimex.newhanzigong.old_version.activity.SplashActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.ui.activity.AppMessageActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenClickActivity extends Activity {
    private static final String TAG = "OpenClickActivity";

    /**
     * JSON keys read from the notification payload in handleOpenClick; rom_type holds the numeric
     * source that is passed to reportNotificationOpened.
     */
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";

    private TextView mTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty TextView serves as the whole content view, and nothing here writes text to it.
        mTextView = new TextView(this);
        setContentView(mTextView);
        handleOpenClick();
    }


    private void handleOpenClick() {
        Log.d(TAG, "用户点击打开了通知");
        String content = null;

        // The data URI takes priority; the extras are read only when the URI is absent or yields
        // an empty string.
        if (getIntent().getData() != null) {
            content = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(content) && (getIntent().getExtras() != null)){
            content = getIntent().getExtras().getString("JMessageExtra");//事件的内容
        }

        try {
            Log.w(TAG, "msg content is " + content);
            // A null content becomes "", which JSONObject rejects with a JSONException, so a
            // missing payload ends in the catch branch's SplashActivity launch.
            JSONObject jsonObject = new JSONObject(content == null ? "" : content);
            String msgId = jsonObject.optString(KEY_MSGID);
            // optInt returns 0 when rom_type is missing or not numeric, and the cast narrows the
            // int to a byte by keeping its low 8 bits.
            byte pushSDKType = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);
            String title = jsonObject.optString(KEY_TITLE);
            String alert = jsonObject.optString(KEY_CONTENT);
            JSONObject extras = jsonObject.optJSONObject(KEY_EXTRAS);

            Log.w(TAG, "home is live " + ActivityStackManager.getInstance().isHomeLive());

            // optString gives "" when type is missing, which matches no case, so on this branch
            // only "pinpinle" starts a screen.
            if (extras != null && extras.optJSONObject("data") != null) {
                String type = extras.optJSONObject("data").optString("type");
                switch (type) {
                    case "pinpinle":
                        Log.w(TAG, "home is pinpinle ");
                        // With the home screen alive, the user goes to AppMessageActivity, or to
                        // login first when Constant.TOKEN is empty; otherwise the type is stored
                        // in NewConstant.PUSH_TAG and the app starts from SplashActivity.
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
                            NewConstant.PUSH_TAG = type;
                            Intent intent = new Intent(this, SplashActivity.class);
                            startActivity(intent);
                        }
                        break;
                }
            } else {
                Intent intent = new Intent(this, SplashActivity.class);
                startActivity(intent);
            }
            // Reporting runs after routing on both parsed branches, but not when parsing fails.
            JPushInterface.reportNotificationOpened(this, msgId, pushSDKType);
            finish();
        } catch (JSONException e) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finish();
            Log.w(TAG, "parse notification error");
        }
    }

    /**
     * Maps the source byte to a lowercase label: 1 to 6 and 8 have their own labels, while 0, 7
     * and any other value fall to the default "jpush".
     */
    private String getPushSDKName(byte type) {
        String name = null;

        switch (type) {
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "huawei";
                break;
            case 3:
                name = "meizu";
                break;
            case 4:
                name = "oppo";
                break;
            case 5:
                name = "vivo";
                break;
            case 6:
                name = "asus";
                break;
            case 8:
                name = "fcm";
                break;
            default:
                name = "jpush";
        }

        return name;
    }
}
