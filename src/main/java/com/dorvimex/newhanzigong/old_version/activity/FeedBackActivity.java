/*
 * Collects feedback text and optional contact details and posts them with the user token to the
 * feedback endpoint. onClick validates the input and calls sendMessage, whose listener closes the
 * screen once the server returns code 200. The back arrow and the relabelled top-right text both
 * just close the screen.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout back_pre;
    private TextView text_list;
    private EditText feed_back, contact_information;
    private Button btn_send_klxz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        setInfo();

        initView();

        initListener();
    }

    private void initListener() {
        back_pre.setOnClickListener(this);
        text_list.setOnClickListener(this);
        btn_send_klxz.setOnClickListener(this);
    }

    private void initView() {
        back_pre = findViewById(R.id.back_pre);
        text_list = findViewById(R.id.text_list);
        // The title bar's text view is made visible and reused as a close button.
        text_list.setVisibility(View.VISIBLE);
        text_list.setTextSize(18);
        text_list.setText("关闭");
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("意见反馈");
        feed_back = findViewById(R.id.feed_back);
        contact_information = findViewById(R.id.contact_information);
        btn_send_klxz = findViewById(R.id.send_klxz);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the back arrow and the close text fall through to finish.
            case R.id.back_pre:
            case R.id.text_list:
                finish();
                break;
            case R.id.send_klxz:
                String feedback = feed_back.getText().toString();
                String contact = contact_information.getText().toString();
                // Only an empty string is rejected. The text is checked untrimmed, so spaces alone
                // count as content, and the contact field may be empty.
                if (TextUtils.isEmpty(feedback)) {
                    showToast("内容不能为空", Toast.LENGTH_SHORT);
                } else {
                    sendMessage(feedback, contact);
                }
                break;
        }
    }

    /**
     * @param content 反馈意见内容
     * @param contact 联系方式
     */
    private void sendMessage(String content, String contact) {

        // Sends the feedback. The screen stays open, with no message, when the result is not a
        // JSON object, cannot be parsed, or carries a code other than 200.
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = IsJsonObject.getJSON(result);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            showToast("意见反馈已提交成功", Toast.LENGTH_SHORT);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // content, contact and token make up the POST body; token is read from Constant.TOKEN at
        // the moment of sending.
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("contact", contact);
        map.put("token", Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post(NewConstant.USER_FEEDBACK, map);
    }

}
