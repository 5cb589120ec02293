/*
 * Shows the user's wallet. Each time the screen resumes it posts MyMoneyIndexApi and fills the
 * balance text, the cash history list and a bind flag from the reply. Tapping tv_money reads that
 * flag: when it is "1" the withdrawal screen opens. Otherwise a confirm dialog leads to WeChat
 * authorization through UMShareAPI, and the returned openid is posted with MoneyBindWeiChatApi.
 * The flag is the one piece of state shared by the refresh, the click handler and the bind
 * callback, and both requests show and dismiss the same wait dialog.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.MoneyBindWeiChatApi;
import com.dorvimex.newhanzigong.http.request.MyMoneyIndexApi;
import com.dorvimex.newhanzigong.http.response.MyMoneyHistoryBean;
import com.dorvimex.newhanzigong.ui.adapter.MyMoneyHistoryAdapter;
import com.dorvimex.newhanzigong.ui.dialog.MessageDialog;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;

import java.util.Map;

import okhttp3.Call;

/**
 * 我的钱包
 */
public final class MyMoneyActivity extends MyActivity {

    private TextView tv_money_num;
    private TextView tv_money;
    private RecyclerView rv_view;
    private MyMoneyHistoryAdapter myMoneyHistoryAdapter;
    /**
     * Built once in initView and reused by both requests. Because setCancelable(false) stops the
     * user from closing it, every request callback must dismiss it itself.
     */
    private BaseDialog.Builder waitDialog;
    /**
     * Null until the first index reply arrives, then "1" when an openid is bound. bindWeChat also
     * sets it to "1" locally. Any other value, including null, sends a tap to the binding dialog.
     */
    private String is_bind_weixin_openid;

    @Override
    protected int getLayoutId() {
        return R.layout.my_money_activity_layout;
    }

    @Override
    protected void initView() {
        // Must run before onResume, whose index request shows this dialog in onStart.
        waitDialog = new WaitDialog.Builder(getActivity()).setMessage(getString(R.string.common_loading)).setCancelable(false);
        tv_money_num = findViewById(R.id.tv_money_num);
        tv_money = findViewById(R.id.tv_money);
        tv_money.setOnClickListener(this::onClick);
        rv_view = findViewById(R.id.rv_view);
        rv_view.setLayoutManager(new LinearLayoutManager(getContext()));
        myMoneyHistoryAdapter = new MyMoneyHistoryAdapter(getContext());
        rv_view.setAdapter(myMoneyHistoryAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_money: {

                // Calling equalsIgnoreCase on the literal means a null flag, from a tap before the
                // first reply, falls to the else branch instead of throwing.
                if ("1".equalsIgnoreCase(is_bind_weixin_openid)) {
                    startActivity(new Intent(getContext(), MoneyTiXianActivity.class));
                } else {
                    new MessageDialog.Builder(this).setMessage("首次提现需要绑定微信，且微信是已经实名认证过的，否则提现失败!").setConfirm("确定").setCancel("取消").setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            dialog.dismiss();
                            authorization(SHARE_MEDIA.WEIXIN);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
                }

                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once in initData, so returning from the withdrawal
        // screen or from WeChat authorization shows a fresh balance and list.
        EasyHttp.post(this)
                .api(new MyMoneyIndexApi())
                .request(new HttpCallback<HttpData<MyMoneyHistoryBean.DataBean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<MyMoneyHistoryBean.DataBean> data) {
                        waitDialog.dismiss();
                        // A missing data object throws here. The catch only logs it, so the screen
                        // keeps its earlier values, while fields set before the failing line stay
                        // updated.
                        try {
                            // Appending "" turns the numeric balance into text, for example 12.5
                            // becomes "12.5".
                            tv_money_num.setText(data.getData().getBalance() + "");
                            is_bind_weixin_openid = data.getData().getIs_bind_weixin_openid();
                            myMoneyHistoryAdapter.setData(data.getData().getCash_list());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                        if (e != null) {
                            toast("" + e.getMessage());
                        }
                    }
                });
    }

    //微信授权
    private void authorization(SHARE_MEDIA platform) {
        // getPlatformInfo both authorizes and fetches the WeChat profile. Its callbacks report
        // start, completion with the profile map, error, or cancel.
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d("authorization", "onStart 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.d("authorization", "onComplete 1授权完成");

                final String uid;                   //授权用户
                final String openid;                //第三方平台id
                final String unionid;               //第三方平台id
                final String access_token;          //授权token
                final String refresh_token;         //授权token
                final String expires_in;            //过期时间
                final String name;                  //用户名称
                final String gender;                //用户性别
                final String iconUrl;               //用户头像

                // Each key may be absent, and then map.get returns null. Of these values, only
                // openid is passed on.
                uid = map.get("uid");
                openid = map.get("openid");
                unionid = map.get("unionid");
                access_token = map.get("access_token");
                refresh_token = map.get("refresh_token");
                expires_in = map.get("expires_in");
                name = map.get("name");
                gender = map.get("gender");
                iconUrl = map.get("iconurl");

                // The open type is sent as the fixed value "1" for this WeChat path.
                bindWeChat(openid, "1");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.d("authorization", "onError 授权失败");
                toast("授权失败,请重试");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                // Cancel only logs, so the user gets a toast on error but no message when backing
                // out.
                Log.d("authorization", "onCancel 授权取消");
            }
        });
    }

    /**
     * Posts the openid with the given open type. On success it updates the flag locally, so the
     * next tap on tv_money opens withdrawal without waiting for another onResume refresh.
     */
    private void bindWeChat(String openid, String open_type) {
        EasyHttp.post(this)
                .api(new MoneyBindWeiChatApi().setOpenid(openid).setOpen_type(open_type))
                .request(new HttpCallback<HttpData<?>>(this) {
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<?> data) {
                        waitDialog.dismiss();
                        // The reply body is not read; a successful call alone marks the account as
                        // bound.
                        is_bind_weixin_openid = "1";
                        toast("绑定成功");
                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                        if (e != null) {
                            toast("" + e.getMessage());
                        }
                    }
                });
    }
}
