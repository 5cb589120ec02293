/*
 * Runs the About screen: it shows the app version, lets the user go back, open feedback or ask the
 * server for an update, and opens DeviceInfoActivity on a long press of the icon. onCreate must
 * set mContext and bind the views before any click can arrive, because checkVersion builds its
 * dialog from mContext. The version check posts the current version name. On a code 200 reply with
 * data, it fills an UpdateDialog with the reply's version, force flag, change log and download
 * URL.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.CheckVersionApi;
import com.dorvimex.newhanzigong.http.response.CheckVersionBean;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.other.AppConfig;
import com.dorvimex.newhanzigong.ui.activity.DeviceInfoActivity;
import com.dorvimex.newhanzigong.ui.dialog.UpdateDialog;
import com.dorvimex.newhanzigong.utils.AppManager;

import okhttp3.Call;

/**
 * 关于
 */
public class AboutKLXZActivity extends BaseActivity implements View.OnClickListener, OnHttpListener {
    private static final String TAG = "AboutKLXZActivity";
    private ImageView btnImage, img_icon;
    private TextView tvTilte, mVersion;
    /**
     * Set to this activity in onCreate and used as the UpdateDialog's context inside the HTTP
     * callback.
     */
    private Context mContext;
    private TextView version_update, about_feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutklxz);
        mContext = this;
        initView();
        initData();
    }

    private void initView() {
        img_icon = findViewById(R.id.img_icon);
        btnImage = findViewById(R.id.back);
        tvTilte = findViewById(R.id.tv_title);
        tvTilte.setText("关于汉字宫");
        mVersion = findViewById(R.id.version);
        version_update = findViewById(R.id.version_update);
        about_feedback = findViewById(R.id.about_feedback);

        img_icon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startActivity(new Intent(AboutKLXZActivity.this, DeviceInfoActivity.class));
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        btnImage.setOnClickListener(this);
        version_update.setOnClickListener(this);
        about_feedback.setOnClickListener(this);
    }

    private void initData() {
        // Example: a version of 2.1.0 from AppManager shows as 汉字宫V2.1.0.
        mVersion.setText("汉字宫V" + AppManager.getAppVersion(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.version_update://版本更新
                checkVersion();
                break;
            case R.id.about_feedback://意见反馈
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
        }
    }


    /**
     * These OnHttpListener methods are empty; the version request passes its own HttpCallback
     * below, so its results arrive there instead.
     */
    @Override
    public void onSucceed(Object result) {

    }

    @Override
    public void onFail(Exception e) {

    }

    private void checkVersion() {
        EasyHttp.post(AboutKLXZActivity.this)
                .api(new CheckVersionApi().setApp_version(AppConfig.getVersionName()))
                .request(new HttpCallback<HttpData<CheckVersionBean.DataBean>>(AboutKLXZActivity.this) {

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onSucceed(HttpData<CheckVersionBean.DataBean> data) {
                        // The dialog appears only for a non-null reply with code 200 and non-null
                        // data; any other reply shows nothing.
                        if (data != null && data.getCode() == 200 && data.getData() != null) {
                            try {
                                UpdateDialog.Builder builder = new UpdateDialog.Builder(mContext);
                                // Appending "" turns the value into a String, so a null version or
                                // download URL becomes the text "null".
                                builder.setVersionName(data.getData().getApp_version() + "");
                                // Only the exact string "1" forces the update; any other value,
                                // including null, leaves it optional.
                                if ("1".equals(data.getData().getForce_upgrade())) {//是否强制升级
                                    builder.setForceUpdate(true);
                                } else {
                                    builder.setForceUpdate(false);
                                }
                                String content = "";
                                // Each log line ends with a newline, so ["a", "b"] becomes
                                // "a\nb\n"; a null or empty list leaves the log as "".
                                if (data.getData().getContent() != null && data.getData().getContent().size() > 0) {
                                    for (String s : data.getData().getContent()) {
                                        content = content + s + "\n";
                                    }
                                }
                                builder.setUpdateLog(content);
                                builder.setDownloadUrl(data.getData().getDownload_url() + "");
                                builder.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Because this override does not call super, whatever HttpCallback does on
                    // failure is skipped, and a failed check shows nothing on this screen.
                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }
}
