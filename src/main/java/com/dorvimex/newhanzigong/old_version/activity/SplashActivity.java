/*
 * Decides where the app goes at launch. Until the user has agreed to the privacy terms, a dialog
 * that cannot be dismissed asks for consent. Agreeing stores the flag, initialises the application
 * and continues; declining ends the process. Continuing restores the saved token and uid into
 * Constant, sends users whose guide flag is unset to the guide screen, and otherwise asks the
 * server whether to show a splash advertisement, going to the home screen when it should not or
 * when anything fails. If building the dialog throws, an InitPopup with the same choices is shown
 * instead.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.common.MyApplication;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.SplashAdApi;
import com.dorvimex.newhanzigong.http.response.SplashAdBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.view.wheelview.InitPopup;
import com.dorvimex.newhanzigong.ui.activity.BrowserActivity;
import com.dorvimex.newhanzigong.ui.activity.HomeActivity;
import com.dorvimex.newhanzigong.utils.AppManager;
import com.dorvimex.newhanzigong.utils.SPUtil;

import okhttp3.Call;

public class SplashActivity extends MyActivity {
    /**
     * Preference key; once it is stored as true, later launches skip the consent step entirely.
     */
    public static final String is_agree_authorization = "is_agree_authorization";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_slpash;
    }

    @Override
    protected void initView() {
    }

    /**
     * Clicking the span opens the privacy document in the in-app browser. updateDrawState sets
     * only the colour and skips the default, so the link is drawn without an underline.
     */
    class TextClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            BrowserActivity.start(SplashActivity.this, NewConstant.WEB_YIN_SI_DOC);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#C89C3C"));
        }
    }

    public void goWeb() {
        BrowserActivity.start(SplashActivity.this, NewConstant.WEB_YIN_SI_DOC);
    }

    @Override
    protected void initData() {
        if (SPUtil.getBoolean(this,is_agree_authorization,false)){
            jumpNextPage();
            return;
        }
        // 同意授权
        try{
            SpannableStringBuilder builder = new SpannableStringBuilder("请您务必仔细审阅“隐私协议”条款，如您同意，请点击“同意”开始接受我们的服务！");
            // Indices 8 to 14 (end exclusive) cover positions 8 through 13, the quoted policy
            // title including both quote marks, so the colour and click spans mark exactly that
            // phrase.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#C89C3C")), 8, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextClick(), 8, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            BaseDialog.Builder<?> builder1 = new BaseDialog.Builder<>(this);
            // Neither back nor an outside touch closes the dialog; a tap anywhere on the body text
            // opens the document through goWeb.
            builder1.setContentView(R.layout.init_pop)
                    .setAnimStyle(BaseDialog.ANIM_SCALE)
                    .setText(R.id.tv_body,builder)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setOnClickListener(R.id.ditemerni,(dialog,button)->{
                        // Declining finishes the settings screen if one is open, then this
                        // activity, and then ends the process.
                        if (SettingActivity.getInstance!=null){
                            SettingActivity.getInstance.finish();
                        }
                        finish();
                        System.exit(0);
                    }).setOnClickListener(R.id.btn_dis,(dialog,button)->{
                        // The flag is saved before initialisation, so the next launch goes
                        // straight to jumpNextPage.
                        SPUtil.putBoolean(getActivity(),is_agree_authorization,true);
                        MyApplication.getInstance().init();
                        dialog.dismiss();
                        jumpNextPage();
                    }).setOnClickListener(R.id.tv_body,(dialog,view)->{
                        goWeb();
                    }).setOnKeyListener((dialog1, event) -> false)
                    .show();
        }catch (Exception e){
            e.printStackTrace();
            // Fallback path: the popup's existing body text is re-spanned over the same index
            // range.
            InitPopup popup = new InitPopup(this);
            popup.setBackPressEnable(false);
            TextView tv_body = (TextView) popup.findViewById(R.id.tv_body);
            SpannableStringBuilder builder1 = new SpannableStringBuilder(tv_body.getText());
            builder1.setSpan(new ForegroundColorSpan(Color.parseColor("#C89C3C")), 8, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod lets the text view deliver clicks to the span, and a fully
            // transparent highlight colour (alpha 00) hides the tap highlight.
            tv_body.setMovementMethod(LinkMovementMethod.getInstance());
            builder1.setSpan(new TextClick(), 8, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_body.setText(builder1);
            tv_body.setHighlightColor(Color.parseColor("#00ffffff"));
            popup.findViewById(R.id.btn_dis).setOnClickListener(view -> {
                SPUtil.putBoolean(getActivity(),is_agree_authorization,true);
                MyApplication.getInstance().init();
                popup.dismiss();
                jumpNextPage();
            });
            popup.findViewById(R.id.ditemerni).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining in the fallback popup only ends the process.
                    System.exit(0);
                }
            });
            popup.showPopupWindow();
        }
    }

    private void jumpNextPage() {
        // A missing or empty token or uid leaves the matching Constant value unchanged.
        String token = SPUtil.getString(getContext(),"login_token_key",null);
        if (!TextUtils.isEmpty(token)) {
            Constant.TOKEN = token;
        }
        String tokenUid = SPUtil.getString(getContext(),"uid","");
        if (!TextUtils.isEmpty(tokenUid)) {
            Constant.UID = tokenUid;
        }

        // 判断是否是第一次开启应用
        boolean isFirstOpen = SPUtil.getBoolean(this, "is_user_guide_show", false);

        // 如果是第一次启动，则先进入功能引导页
        if (!isFirstOpen) {
            startActivity(new Intent(this, GuideActivity.class));
            // 保存应用版本号
            SPUtil.putString(this, "UserInfo_ACC", "");
            SPUtil.putString(this, "UserInfo_PSW", "");
            SPUtil.putString(this,"Version", AppManager.getAppVersion(this) );
            SPUtil.putBoolean(this, "forbid_Update", false);
            finish();
            return;
        }
        loadAdData();
    }

    private void loadAdData() {
        EasyHttp.post(this)
                .api(new SplashAdApi())
                .request(new HttpCallback<HttpData<SplashAdBean.DataBean>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(HttpData<SplashAdBean.DataBean> result) {
                        try {
                            // Only an is_show of "1" (case-insensitive) opens the ad screen, which
                            // receives the ad's url and target. Any other value goes to the home
                            // screen.
                            if ("1".equalsIgnoreCase(result.getData().getIs_show())){
                                Intent intent = new Intent(getContext(),AdvertisementActivity.class);
                                intent.putExtra("url",result.getData().getUrl());
                                intent.putExtra("target",result.getData().getTarget());
                                startActivity(intent);
                                finish();
                            }else{
                                nextStartActivity();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            nextStartActivity();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        nextStartActivity();
                    }
                });
    }

    private void nextStartActivity() {
        // Finishing the splash screen means back from the next screen does not return here.
        startActivity(new Intent(getContext(), HomeActivity.class));
        finish();
    }

}
