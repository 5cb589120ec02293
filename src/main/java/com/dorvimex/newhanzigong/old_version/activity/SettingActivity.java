/*
 * Settings screen of the old UI. initView wires each row: the push switch reads and writes the
 * boolean app_notice_states, two rows open other screens, and the cancel-account and log-out rows
 * both go through confirm. confirm shows a dialog and, on confirm, hands its request to leave.
 * leave posts the request and, only when it succeeds, clears the login held in Constant and in
 * SPUtil, posts USER_EXIT_ACTION on EventBus, opens LoginActivity and finishes. getInstance points
 * at this screen from initView until onDestroy.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Intent;
import android.widget.Switch;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.ClearAccountApi;
import com.dorvimex.newhanzigong.http.request.LogoutApi;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.ui.activity.AboutActivity;
import com.dorvimex.newhanzigong.ui.dialog.MessageDialog;
import com.dorvimex.newhanzigong.utils.SPUtil;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings: push notices on/off (app_notice_states, read at the next start), account and security, about, clear the
 * account and log out. After the server accepts a logout or account cancellation the stored login
 * is forgotten, USER_EXIT_ACTION is posted and the login screen opens.
 */
public final class SettingActivity extends MyActivity {

    /** The open settings screen, or null; the consent gate closes it when consent is declined. */
    public static SettingActivity getInstance;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    protected void initView() {
        getInstance = this;
        getTitleBar().setTitle("设置");
        Switch pushSwitch = findViewById(R.id.sw_setting_push);
        // Default true, so a user who has never touched the switch sees pushes as on.
        pushSwitch.setChecked(SPUtil.getBoolean(this, "app_notice_states", true));
        // Each toggle is written at once; nothing else on this screen reacts to it.
        pushSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                SPUtil.putBoolean(this, "app_notice_states", isChecked));
        findViewById(R.id.tv_setting_account).setOnClickListener(v -> startActivity(AccountActivity.class));
        findViewById(R.id.tv_setting_about).setOnClickListener(v -> startActivity(AboutActivity.class));
        // Both account rows share confirm; only the message and the request object differ, and a
        // new request object is built on every tap.
        findViewById(R.id.tv_setting_clear).setOnClickListener(v ->
                confirm("注销后账号的数据将被清除且无法恢复，确定注销账号？", new ClearAccountApi()));
        findViewById(R.id.tv_setting_exit).setOnClickListener(v ->
                confirm("确定退出登录？", new LogoutApi()));
    }

    @Override
    protected void initData() {
    }

    /**
     * Builds and shows a two-button message dialog; only the confirm button sends api, and the
     * cancel handler does nothing here.
     */
    private void confirm(String message, IRequestApi api) {
        new MessageDialog.Builder(this)
                .setMessage(message)
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        leave(api);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    /**
     * Sends the logout / cancel request; on success forgets the login and opens the login screen.
     */
    private void leave(IRequestApi api) {
        // Only onSucceed is overridden, so a failed request leaves the login and this screen as
        // they were and falls to HttpCallback's own handling.
        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<HttpData<?>>(this) {
                    @Override
                    public void onSucceed(HttpData<?> data) {
                        // Both the in-memory copies and the stored copies are cleared, so neither
                        // the running process nor a later start keeps the old login.
                        Constant.TOKEN = "";
                        Constant.UID = "";
                        SPUtil.putString(SettingActivity.this, "login_token_key", "");
                        SPUtil.putString(SettingActivity.this, "uid", "");
                        // Listeners hear of the exit before the login screen opens and this one
                        // closes.
                        EventBus.getDefault().post(new EvenbusDataMode(Constant.USER_EXIT_ACTION));
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        intent.putExtra("flag", "login");
                        startActivity(intent);
                        // Finishing removes settings from the back stack, so back from the login
                        // screen does not return here.
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Identity check: the static reference is cleared only if it still names this instance, so
        // a newer settings screen keeps its own reference when an older one is destroyed.
        if (getInstance == this) {
            getInstance = null;
        }
        super.onDestroy();
    }
}
