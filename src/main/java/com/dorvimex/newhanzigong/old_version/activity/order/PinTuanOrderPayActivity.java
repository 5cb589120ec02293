/*
 * Runs the checkout for a group course purchase. It loads the course and its open groups, lets the
 * user choose WeChat or Alipay, and then either opens a new 2- or 10-person group or joins an
 * existing one. Both paths first get an out_trade_no from the server through createOrder or
 * joinPinTuanApi; saveOrder then asks for payment parameters for the chosen pay_type and passes
 * them to the WeChat SDK or to a background Alipay thread. An Alipay result arriving in mHandler,
 * or a received OrderEvent whose message is 支付成功, triggers checkOrder one second later, which
 * reads pay_status and shows a success, share or failure dialog. Fields such as out_trade_no,
 * share_url, pintuan_people_number and pin_other_tuan_num carry state between these asynchronous
 * steps. A second Handler scrolls the group list every three seconds.
 */
package com.dorvimex.newhanzigong.old_version.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.JoinPinTuanApi;
import com.dorvimex.newhanzigong.http.request.PinTuanCreadOrderApi;
import com.dorvimex.newhanzigong.http.request.PinTuanOrderCheckApi;
import com.dorvimex.newhanzigong.http.request.PinkeApi;
import com.dorvimex.newhanzigong.http.request.PopPinTuanInfoApi;
import com.dorvimex.newhanzigong.http.request.SavePinTuanOrderApi;
import com.dorvimex.newhanzigong.http.response.JoinPinTuanBean;
import com.dorvimex.newhanzigong.http.response.PinTuanCreateOrderBean;
import com.dorvimex.newhanzigong.http.response.PinTuanOrderBean;
import com.dorvimex.newhanzigong.http.response.PopPinTuanDataBean;
import com.dorvimex.newhanzigong.old_version.activity.LoginActivity;
import com.dorvimex.newhanzigong.old_version.activity.PinTuanOrderStatusActivity;
import com.dorvimex.newhanzigong.old_version.alipay.PayResult;
import com.dorvimex.newhanzigong.old_version.domain.WXPayBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.global.OrderEvent;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.old_version.view.CircleImageView;
import com.dorvimex.newhanzigong.old_version.view.wheelview.OrderBackPopup;
import com.dorvimex.newhanzigong.old_version.view.wheelview.OrderPayPopup;
import com.dorvimex.newhanzigong.old_version.view.wheelview.OrderPayServicePopup;
import com.dorvimex.newhanzigong.other.GridSpaceDecoration;
import com.dorvimex.newhanzigong.ui.activity.BrowserActivity;
import com.dorvimex.newhanzigong.ui.adapter.PinTuanOrderAdapter;
import com.dorvimex.newhanzigong.ui.adapter.PopPinTuanAdapter;
import com.dorvimex.newhanzigong.ui.dialog.MessageDialog;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;
import com.dorvimex.newhanzigong.utils.DisplayUtil;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.MD5Util;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 拼课
 */
public class PinTuanOrderPayActivity extends MyActivity implements View.OnClickListener {

    /**
     * Message code that AliPayThread uses for its result; mHandler acts only on this code.
     */
    private static final int SDK_PAY_FLAG = 1;
    private TextView tv_pinke_1;
    private TextView tv_pinke_2;
    private TextView tv_pinke_10;
    private ImageView img_weixin_pay;
    private ImageView img_zhifubaopay;
    /**
     * Read when saveOrder's response arrives, not when the order is created, and also sent to the
     * server as the pay_way string "1" or "2".
     */
    private int pay_type = 1; //1 微信 2 支付宝

    private LinearLayout lin_pinke_1;
    private LinearLayout lin_pinke_2;
    private LinearLayout lin_pinke_10;
    /**
     * Open places used by the share dialog's "still missing" text. createOrder sets it to "2" or
     * "10", and goPinTuan sets it to the chosen group's remaining count; it can stay null until
     * one of them runs.
     */
    private String pintuan_people_number;

    private TextView tv_money;
    private ImageView img_cover;
    private TextView tv_des;
    private TextView tv_timer_des;
    private TextView tv_total_num;
    private TextView tv_service;
    private TextView tv_service_protocol;
    private RecyclerView rc_pinke;
    private PinTuanOrderAdapter pinTuanOrderAdapter;
    /**
     * People number of a group joined from the list. checkOrder compares it with "2" to choose a
     * success message over the share dialog, then clears it after each successful check response.
     */
    private String pin_other_tuan_num;
    /**
     * Extra from the launching Intent; when it is present, initData loads that group and offers it
     * in the join dialog.
     */
    private String pinTuanToenInto;

    /**
     * Index of the group row currently scrolled to by the auto-scroll handler; it is clamped to
     * the last index and reset to 0 after it reaches the end.
     */
    private int scrollPosition;
    /**
     * While true, the scroll handler skips its tick but still reschedules. onPause, touch-down and
     * touch-move set it; onResume and touch-up clear it.
     */
    private boolean isPause;
    private LinearLayout wx_pay, zhifubao_pay;
    private CircleImageView img_avater;
    private TextView myclass_nickname;

    private TextView my_tel;
    private String goods_id;

    private IWXAPI wxapi;
    /**
     * Order number of the payment in progress. checkOrder does nothing but dismiss the wait dialog
     * when it is empty.
     */
    private String out_trade_no;
    private String service_agreement_url;
    private BaseDialog.Builder waitDialog;
    /**
     * Link shared from the pay-success dialog; createOrder takes it from its response, and
     * joinPinTuanApi takes it from its caller.
     */
    private String share_url;
    /**
     * Kept as a field so checkOrder can tell whether the payment started from the join dialog and
     * close that dialog before showing success.
     */
    private BaseDialog.Builder popPinTuanbuilder;

    @Override
    protected int getLayoutId() {
        return R.layout.new_pinke_order_pay;
    }


    /**
     * Pausing stops the auto-scroll from moving the list while another screen, such as the payment
     * app, is in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        // Drops pending scroll ticks so the self-rescheduling loop ends with the activity and no
        // longer touches its views.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initView() {

        // One non-cancelable loading dialog is shared by every request below; each callback shows
        // it in onStart and dismisses it in onSucceed or onFail.
        waitDialog = new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.common_loading))
                .setCancelable(false);

        tv_pinke_1 = findViewById(R.id.tv_pinke_1);
        tv_pinke_2 = findViewById(R.id.tv_pinke_2);
        tv_pinke_10 = findViewById(R.id.tv_pinke_10);
        img_weixin_pay = findViewById(R.id.img_weixin_pay);
        img_zhifubaopay = findViewById(R.id.img_zhifubaopay);
        lin_pinke_1 = findViewById(R.id.lin_pinke_1);
        lin_pinke_2 = findViewById(R.id.lin_pinke_2);
        lin_pinke_10 = findViewById(R.id.lin_pinke_10);

        tv_money = findViewById(R.id.tv_money);
        tv_des = findViewById(R.id.tv_des);
        tv_timer_des = findViewById(R.id.tv_timer_des);
        img_cover = findViewById(R.id.img_cover);
        tv_total_num = findViewById(R.id.tv_total_num);
        tv_service_protocol = findViewById(R.id.tv_service_protocol);
        tv_service = findViewById(R.id.tv_service);

        rc_pinke = findViewById(R.id.rc_pinke);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        rc_pinke.setLayoutManager(gridLayoutManager);
        //下单拼课团
        pinTuanOrderAdapter = new PinTuanOrderAdapter(getContext(), new PinTuanOrderAdapter.OperateCLickListener() {

            @Override
            public void goPinTuan(int position) {
                // A list row's join button records that group's size and remaining places before
                // the join request, because the later checkOrder and share dialog read them back
                // from these fields.
                pin_other_tuan_num = pinTuanOrderAdapter.getItem(position).getPeople_number();
                pintuan_people_number = pinTuanOrderAdapter.getItem(position).getRemaining_people_number();
                joinPinTuanApi(pinTuanOrderAdapter.getItem(position).getPintuan_id(), pinTuanOrderAdapter.getItem(position).getShare_url());
            }

        });
        rc_pinke.setAdapter(pinTuanOrderAdapter);


        wx_pay = findViewById(R.id.wx_pay);
        zhifubao_pay = findViewById(R.id.zhifubao_pay);
        img_avater = findViewById(R.id.img_avater);
        myclass_nickname = findViewById(R.id.myclass_nickname);
        my_tel = findViewById(R.id.my_tel);


        // The header is filled from values stored in preferences; missing keys give an empty
        // avatar URL and an empty nickname.
        Glide.with(this).load(SPUtil.getString(this, "user_avatar_url", "")).into(img_avater);
        myclass_nickname.setText(SPUtil.getString(this, "user_nickname", ""));
        try {
            String account = SPUtil.getString(this, "UserInfo_ACC", "");
            // The stored account is converted once per check, and only a result longer than three
            // characters is shown. For example, an 11-character result shows its first three
            // characters followed by eight asterisks; any exception leaves the field unchanged.
            if (!TextUtils.isEmpty(MD5Util.convertMD5(account)) && MD5Util.convertMD5(account).length() > 3) {
                my_tel.setText(MD5Util.convertMD5(account).substring(0, 3) + "********");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        initListener();

    }

    @Override
    protected void initData() {
        // Without a token the screen closes and opens login with flag "login". The return skips
        // the group lookup and the WeChat setup below, although onResume still requests the page
        // data.
        if (TextUtils.isEmpty(Constant.TOKEN)) {
            finish();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("flag", "login");
            startActivity(intent);
            return;
        }

        // A group token passed in through the Intent opens the join dialog once its data arrives;
        // without the token the screen only shows its own groups.
        pinTuanToenInto = getIntent().getStringExtra("pintuan_token_key");
        if (!TextUtils.isEmpty(pinTuanToenInto)) {

            getPopPinTuanData(pinTuanToenInto);
        }
        initPay();

    }

    /**
     * Creates and registers the WeChat API handle. onClick uses it to check that WeChat is
     * installed, and weChatPay uses it to send the request.
     */
    private void initPay() {
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initListener() {
        wx_pay.setOnClickListener(this);
        zhifubao_pay.setOnClickListener(this);
        tv_service.setOnClickListener(this);
        tv_service_protocol.setOnClickListener(this);
        lin_pinke_1.setOnClickListener(this);
        lin_pinke_2.setOnClickListener(this);
        lin_pinke_10.setOnClickListener(this);

        /***
         * 触摸列表时暂停定时滚动，抬起后恢复
         */
        rc_pinke.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touch-up resumes auto-scroll, while down and move pause it, so the timer does
                // not fight the user's own scrolling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isPause = false;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_MOVE) {
                    isPause = true;
                }
                // Returning false leaves the event unconsumed, so the RecyclerView still handles
                // the scroll itself.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The two pay rows only switch the check icons and pay_type. The 2- and 10-person rows
        // create a group order, and the single row opens the regular order screen.
        switch (view.getId()) {
            case R.id.tv_service:

                showServicePop();

                break;
            case R.id.tv_service_protocol:

                BrowserActivity.start(PinTuanOrderPayActivity.this, service_agreement_url);
                break;
            case R.id.wx_pay:
                img_weixin_pay.setImageResource(R.mipmap.pay_checked_icon);
                img_zhifubaopay.setImageResource(R.mipmap.pay_uncheck_icon);
                pay_type = 1;
                break;
            case R.id.zhifubao_pay:
                img_weixin_pay.setImageResource(R.mipmap.pay_uncheck_icon);
                img_zhifubaopay.setImageResource(R.mipmap.pay_checked_icon);
                pay_type = 2;
                break;
            // With WeChat selected, the order is created only if the WeChat app is installed;
            // Alipay goes straight to createOrder.
            case R.id.lin_pinke_2:
                if (pay_type != 1) {
                    createOrder("2", goods_id);
                } else if (wxapi.isWXAppInstalled()) {
                    createOrder("2", goods_id);
                } else {
                    toast("请安装微信后再尝试支付");
                }
                break;
            case R.id.lin_pinke_10:
                if (pay_type != 1) {
                    createOrder("10", goods_id);
                } else if (wxapi.isWXAppInstalled()) {
                    createOrder("10", goods_id);
                } else {
                    toast("请安装微信后再尝试支付");
                }
                break;
            case R.id.lin_pinke_1:
                // Clearing the order number makes any later checkOrder on this screen return at
                // once instead of checking a stale group order.
                out_trade_no = "";
                OrderPayActivity.startActivity(getContext(), 5);
                break;


        }
    }

    /**
     * The page data is fetched again on every resume, so returning from payment or from another
     * screen refreshes prices and the open-group list.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getInitData();
        isPause = false;
    }

    /**
     * Fetches the goods and the open groups in one request, then fills the price rows, cover,
     * texts and list and keeps goods_id and the agreement URL for later requests. A missing nested
     * object throws inside the try, which leaves the rest of the views unset.
     */
    private void getInitData() {
        ((PostRequest) EasyHttp.post(this).api(new PinkeApi())).request(
                new HttpCallback<HttpData<PinTuanOrderBean.DataBean>>(PinTuanOrderPayActivity.this) {
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }


                    @Override
                    public void onSucceed(HttpData<PinTuanOrderBean.DataBean> data) {
                        waitDialog.dismiss();
                        try {
                            // goods_id comes only from this response, so createOrder refuses with
                            // a toast until it has arrived.
                            service_agreement_url = data.getData().getGoods().getService_agreement_url();
                            goods_id = data.getData().getGoods().getGoods_id();
                            pinTuanOrderAdapter.setData(data.getData().getOrder().getList());

                            tv_money.setText("¥ " + data.getData().getGoods().getGoods_price());
                            tv_des.setText("" + data.getData().getGoods().getSub_title());
                            tv_timer_des.setText("" + data.getData().getGoods().getGoods_name());
                            tv_total_num.setText(data.getData().getOrder().getPintuan_total() + "个团正在拼单，可直接参与");
                            Glide.with(getContext()).load("" + data.getData().getGoods().getImg()).into(img_cover);

                            tv_pinke_1.setText("¥:" + data.getData().getGoods().getGoods_price());
                            tv_pinke_2.setText("¥:" + data.getData().getGoods().getGoods_pintuan_two_price());
                            tv_pinke_10.setText("¥:" + data.getData().getGoods().getGoods_pintuan_ten_price());


                            // Auto-scroll starts only when more than five groups are listed; with
                            // five or fewer the list fits and no tick is scheduled.
                            if (pinTuanOrderAdapter.getData().size() > 5) {

                                // The counter becomes the message code. The first call sends code
                                // 1, and the scroll handler acts only on code 1 and reschedules
                                // itself with that same code.
                                handleFlag++;
                                handler.sendEmptyMessageDelayed(handleFlag, 3000);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                        if (e != null)
                            toast(e.getMessage() + "");
                    }
                });
    }

    /**
     * Joins an existing group. The server returns an out_trade_no for this user, and the group's
     * share link, taken from the caller, is kept for the share dialog before payment is requested
     * through saveOrder.
     */
    private void joinPinTuanApi(String pintuan_id, String share_url) {
        ((PostRequest) EasyHttp.post(this).api(new JoinPinTuanApi().setPintuan_id(pintuan_id))).request(new HttpCallback<HttpData<JoinPinTuanBean.DataBean>>(PinTuanOrderPayActivity.this) {
            @Override
            public void onStart(Call call) {
                waitDialog.show();
            }


            @Override
            public void onSucceed(HttpData<JoinPinTuanBean.DataBean> data) {
                waitDialog.dismiss();
                try {
                    out_trade_no = data.getData().getOut_trade_no();

                    PinTuanOrderPayActivity.this.share_url = share_url;

                    // The join then follows the same payment path as a new group, using whichever
                    // pay method is selected when this response arrives.
                    saveOrder(data.getData().getOut_trade_no(), "" + pay_type);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(Exception e) {
                waitDialog.dismiss();
                if (e != null)
                    toast(e.getMessage() + "");
            }
        });

    }

    /**
     * Looks up the group named by the token from the Intent and, on success, opens the join dialog
     * built from the returned members.
     */
    private void getPopPinTuanData(String popPinTuanToken) {

        ((PostRequest) EasyHttp.post(this).api(new PopPinTuanInfoApi().setCode(popPinTuanToken))).request(new HttpCallback<HttpData<PopPinTuanDataBean.DataBean>>(PinTuanOrderPayActivity.this) {
            @Override
            public void onStart(Call call) {

                waitDialog.show();
            }

            @Override
            public void onSucceed(HttpData<PopPinTuanDataBean.DataBean> data) {
                waitDialog.dismiss();
                // Errors while building the dialog are caught here, so a malformed response shows
                // no dialog instead of closing the screen.
                if (data != null) {
                    try {
                        showTuanJoinPop(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                waitDialog.dismiss();
                if (e != null)
                    toast(e.getMessage() + "");
            }
        });

    }

    /***
     * 拼团弹框（2人团，10人团）
     */
    private void showTuanJoinPop(HttpData<PopPinTuanDataBean.DataBean> thisData) {
         // The dialog's close and "other" buttons only dismiss it. The key listener returns false,
         // so the back key keeps its default handling.
         popPinTuanbuilder = new BaseDialog.Builder<>(this)
                .setContentView(R.layout.join_pintuan_pop_layout)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.img_close, (BaseDialog.OnClickListener<ImageView>) (dialog1, view1) -> {
                    dialog1.dismiss();

                })
                .setOnClickListener(R.id.tv_other, (BaseDialog.OnClickListener<TextView>) (dialog1, view1) -> {
                    dialog1.dismiss();


                })

                .setOnKeyListener((dialog1, event) -> false);
        try {
            // Everything inside this try reads the response. An empty member list makes get(0)
            // throw, which skips the remaining setup, but the dialog below is still shown.
            View view =popPinTuanbuilder.getContentView();
            TextView tv_title = view.findViewById(R.id.tv_title);
            tv_title.setText(thisData.getData().getUser_data().get(0).getNickname() + "发起的拼团");
            // The group size chooses the layout: "10" shows a 5-column grid, "2" shows two avatar
            // slots, and any other value leaves both hidden as the layout defines them.
            if ("10".equalsIgnoreCase(thisData.getData().getPeople_number())) {
                //十人团
                RecyclerView rc_view = view.findViewById(R.id.rc_view);

                rc_view.setVisibility(View.VISIBLE);
                // Five columns with ten padded entries give two rows of five.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
                rc_view.setLayoutManager(gridLayoutManager);
                rc_view.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                        getResources().getDisplayMetrics())));

                PopPinTuanAdapter adapter = new PopPinTuanAdapter(getContext());
                adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

                        joinPinTuanApi(thisData.getData().getPintuan_id(), thisData.getData().getShare_url());

                    }
                });
                rc_view.setAdapter(adapter);

                // The member list is padded in place with empty beans up to ten entries, so the
                // grid always shows ten cells. For example, 3 members gain 7 blanks, and tapping
                // any cell, filled or blank, sends the join request.
                while (thisData.getData().getUser_data().size() < 10) {
                    thisData.getData().getUser_data().add(new PopPinTuanDataBean.DataBean.UserDataBean());

                }
                adapter.setData(thisData.getData().getUser_data());

            } else if ("2".equalsIgnoreCase(thisData.getData().getPeople_number())) {
                //两人团

                view.findViewById(R.id.lin_root).setVisibility(View.VISIBLE);
                view.findViewById(R.id.lin_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        joinPinTuanApi(thisData.getData().getPintuan_id(), thisData.getData().getShare_url());
                    }
                });
                ImageView img_avater1 = view.findViewById(R.id.img_avater1);
                ImageView img_avater2 = view.findViewById(R.id.img_avater2);
                // One member shows that member and the add icon in the second slot, and two
                // members show both avatars; any other count leaves the layout's images.
                if (thisData.getData().getUser_data().size() == 1) {
                    Glide.with(getContext()).load("" + thisData.getData().getUser_data().get(0).getAvatar()).into(img_avater1);
                    Glide.with(getContext()).load(R.mipmap.pinke_pay_add).into(img_avater2);
                } else if (thisData.getData().getUser_data().size() == 2) {
                    Glide.with(getContext()).load("" + thisData.getData().getUser_data().get(0).getAvatar()).into(img_avater1);
                    Glide.with(getContext()).load("" + thisData.getData().getUser_data().get(1).getAvatar()).into(img_avater2);
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shown after the try, so the dialog appears even when populating it failed part way.
        popPinTuanbuilder.show();

    }

    /***
     * 拼团成功
     */
    private void showPinTuanSuccessPop() {
        // Plain one-button confirmation; both listener paths only dismiss it.
        new MessageDialog.Builder(this)
                // 标题可以不用填写
                .setMessage("拼团成功")
                // 确定按钮文本
                .setConfirm("确定")
                // 设置 null 表示不显示取消按钮
                .setCancel(null)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();

                    }
                })
                .show();
    }

    /**
     * Shown after a successful payment that did not complete a group. It tells the user how many
     * members are still missing and offers three share targets, which all share the same link and
     * text.
     */
    private void showPaySuccessShare() {
        BaseDialog.Builder builder = new BaseDialog.Builder<>(this)
                .setContentView(R.layout.pintuan_pay_success_share_layout)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.img_close, (BaseDialog.OnClickListener<ImageView>) (dialog1, view1) -> {
                    dialog1.dismiss();

                })
                .setOnKeyListener((dialog1, event) -> false);
        TextView tv_title = builder.getContentView().findViewById(R.id.tv_title);
        try {
            // The number of missing members is the open places minus the buyer. For a new "10"
            // group it reads 9. If the count was never set or is not numeric, the generic text is
            // used.
            tv_title.setText("还差" + (Integer.parseInt(pintuan_people_number) - 1) + "人,赶快邀请好友来拼单吧");
        } catch (Exception e) {
            e.printStackTrace();
            tv_title.setText("赶快邀请好友来拼单吧");
        }

        // Shares share_url to WeChat chat. Only the web object with its thumb is sent; the other
        // image and board settings built here are not passed to the share.
        builder.getContentView().findViewById(R.id.tv_wechat_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);

                config.setCancelButtonVisibility(true);
                UMImage image = new UMImage(getContext(), R.mipmap.share_log);
                UMImage thumb = new UMImage(getContext(), R.mipmap.share_log);
                image.setThumb(thumb);
                image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图

                // share_url is whatever createOrder or joinPinTuanApi stored last.
                UMWeb web = new UMWeb(share_url);

                // Server-supplied share text is used when the config has been loaded. If reading
                // it throws, the web object goes out without a title or description, because the
                // fixed fallback text is only used when the config is null.
                if (NewConstant.shareConfigBean != null) {
                    try {
                        web.setTitle(NewConstant.shareConfigBean.getPinke().getTitle());
                        web.setDescription(NewConstant.shareConfigBean.getPinke().getContent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    web.setTitle("识字写字就选新汉字宫");
                    web.setDescription("和我一起来拼课吧！");
                }

                web.setThumb(thumb);

                // Only a successful share dismisses the dialog; an error or a cancel leaves it
                // open so the user can try another target.
                new ShareAction(PinTuanOrderPayActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                        .setCallback(new UMShareListener() {
                            //分享开始的回调
                            @Override
                            public void onStart(SHARE_MEDIA platform) {
                            }

                            //分享成功的回调
                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                builder.dismiss();

                            }

                            //分享失败的回调
                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {

                            }

                            //分享取消的回调
                            @Override
                            public void onCancel(SHARE_MEDIA platform) {

                            }

                        })
                        .share();


            }
        });
        // Same share as above, but to WeChat Moments.
        builder.getContentView().findViewById(R.id.tv_wechat_pengyouquan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);

                config.setCancelButtonVisibility(true);
                UMImage image = new UMImage(getContext(), R.mipmap.share_log);
                UMImage thumb = new UMImage(getContext(), R.mipmap.share_log);
                image.setThumb(thumb);
                image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图

                UMWeb web = new UMWeb(share_url);
                if (NewConstant.shareConfigBean != null) {
                    try {
                        web.setTitle(NewConstant.shareConfigBean.getPinke().getTitle());
                        web.setDescription(NewConstant.shareConfigBean.getPinke().getContent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    web.setTitle("识字写字就选新汉字宫");
                    web.setDescription("和我一起来拼课吧！");
                }
                web.setThumb(thumb);

                new ShareAction(PinTuanOrderPayActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                        .setCallback(new UMShareListener() {
                            //分享开始的回调
                            @Override
                            public void onStart(SHARE_MEDIA platform) {

                            }

                            //分享成功的回调
                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                builder.dismiss();

                            }

                            //分享失败的回调
                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {

                            }

                            //分享取消的回调
                            @Override
                            public void onCancel(SHARE_MEDIA platform) {

                            }

                        })
                        .share();

            }
        });
        // Same share as above, but to QQ.
        builder.getContentView().findViewById(R.id.tv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);

                config.setCancelButtonVisibility(true);
                UMImage image = new UMImage(getContext(), R.mipmap.share_log);
                UMImage thumb = new UMImage(getContext(), R.mipmap.share_log);
                image.setThumb(thumb);
                image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图

                UMWeb web = new UMWeb(share_url);
                if (NewConstant.shareConfigBean != null) {
                    try {
                        web.setTitle(NewConstant.shareConfigBean.getPinke().getTitle());
                        web.setDescription(NewConstant.shareConfigBean.getPinke().getContent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    web.setTitle("识字写字就选新汉字宫");
                    web.setDescription("和我一起来拼课吧！");
                }
                web.setThumb(thumb);

                new ShareAction(PinTuanOrderPayActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                        .setCallback(new UMShareListener() {
                            //分享开始的回调
                            @Override
                            public void onStart(SHARE_MEDIA platform) {

                            }

                            //分享成功的回调
                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                builder.dismiss();

                            }

                            //分享失败的回调
                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {

                            }

                            //分享取消的回调
                            @Override
                            public void onCancel(SHARE_MEDIA platform) {

                            }

                        })
                        .share();

            }
        });
        builder.show();


    }

    /**
     * 创建拼团课订单接口
     *
     * @param people_number
     * @param goods_id
     */
    private void createOrder(String people_number, String goods_id) {

        // Without goods_id, because the page data is not loaded yet or failed, no order is created
        // and the user sees a toast.
        if (TextUtils.isEmpty(goods_id)) {
            toast("没有拼团的商品");
            return;
        }
        ((PostRequest) EasyHttp.post(this).api(new PinTuanCreadOrderApi().setPeople_number(people_number).setGoods_id(goods_id))).request(new HttpCallback<HttpData<PinTuanCreateOrderBean.DataBean>>(PinTuanOrderPayActivity.this) {
            @Override
            public void onStart(Call call) {
                waitDialog.show();
            }


            @Override
            public void onSucceed(HttpData<PinTuanCreateOrderBean.DataBean> data) {
                waitDialog.dismiss();
                try {
                    // The chosen size is stored only after the server accepts the order, so a
                    // failed request leaves the previous value for the share text.
                    pintuan_people_number = people_number;
                    out_trade_no = data.getData().getOut_trade_no();

                    PinTuanOrderPayActivity.this.share_url = data.getData().getShare_url();

                    saveOrder(data.getData().getOut_trade_no(), "" + pay_type);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(Exception e) {
                waitDialog.dismiss();
                if (e != null)
                    toast(e.getMessage() + "");
            }
        });
    }


    /**
     * Sends the order number and pay method and gets back the payment parameters. An empty order
     * number stops here with a toast, so neither payment SDK is called.
     */
    private void saveOrder(String out_trade_no, String pay_way) {
        if (TextUtils.isEmpty(out_trade_no)) {
            toast("生成订单失败");
            return;
        }
        ((PostRequest) EasyHttp.post(this).api(new SavePinTuanOrderApi().setOut_trade_no(out_trade_no).setPay_way(pay_way))).request(new HttpCallback<String>(PinTuanOrderPayActivity.this) {
            @Override
            public void onStart(Call call) {
                waitDialog.show();
            }


            @Override
            public void onSucceed(String responseObject) {
                waitDialog.dismiss();
                try {
                    // The two pay methods parse the same kind of reply differently: WeChat through
                    // Gson with a string code "200", and Alipay through JSONObject with an integer
                    // code 200. A reply that is not a JSON object does nothing on the Alipay path.
                    if (pay_type == 1) {
                        WXPayBean wxPayBean = new Gson().fromJson(responseObject, WXPayBean.class);
                        if (wxPayBean.getCode().equals("200")) {
                            weChatPay(wxPayBean.getData().getApp_response());
                        } else {
                            toast("" + wxPayBean.getMsg());
                        }
                    } else {
                        if (IsJsonObject.isJsonObject(responseObject)) {
                            JSONObject zfbjo = IsJsonObject.getJSON(responseObject);
                            int code = zfbjo.getInt("code");
                            if (code == 200) {
                                // The signed order string is passed to the worker thread through
                                // this shared static field, so each new Alipay order overwrites it
                                // before the thread starts.
                                Constant.ZHIFUBAO_PAY = zfbjo.getJSONObject("data").getString("app_response");
                                AliPayThread payThread = new AliPayThread();
                                payThread.start();
                            } else {
                                toast("" + zfbjo.optString("msg"));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toast("支付异常");
                }
            }

            @Override
            public void onFail(Exception e) {
                waitDialog.dismiss();
                if (e != null)
                    toast(e.getMessage() + "");
            }
        });

    }

    /**
     * Asks the server whether out_trade_no has been paid and chooses the follow-up dialog. Callers
     * show the wait dialog first, so the early return must dismiss it.
     */
    private void checkOrder() {

        if (TextUtils.isEmpty(out_trade_no)) {
            waitDialog.dismiss();
            return;

        }

        ((PostRequest) EasyHttp.post(this).api(new PinTuanOrderCheckApi().setGoods_id(goods_id).setOut_trade_no(out_trade_no))).request(new HttpCallback<String>(PinTuanOrderPayActivity.this) {
            @Override
            public void onStart(Call call) {

                waitDialog.show();
            }


            @Override
            public void onSucceed(String responseObject) {
                waitDialog.dismiss();
                try {
                    JSONObject jo = new JSONObject(responseObject);
                    int code = jo.optInt("code");
                    if (code == 200) {
                        // A missing data object makes this throw, and the catch shows the failure
                        // popup.
                        int pay_status = jo.optJSONObject("data").optInt("pay_status");
                        if (pay_status == 1) {
                            EventBus.getDefault().post(new EvenbusDataMode(Constant.ORDER_PAY_SUCCESS));

                            // When the join dialog is still open, the payment came from it, so
                            // that dialog is closed and the success message replaces it.
                            if (popPinTuanbuilder != null && popPinTuanbuilder.isShowing()) {
                                popPinTuanbuilder.dismiss();
                                showPinTuanSuccessPop();
                            } else {

                                // Joining a listed group of size "2" shows the success message;
                                // any other case, including a new group, shows the invite-to-share
                                // dialog.
                                if ("2".equalsIgnoreCase(pin_other_tuan_num)) {
                                    showPinTuanSuccessPop();
                                } else {
                                    showPaySuccessShare();
                                }

                            }

                        } else {
                            // Any pay_status other than 1 ends in the failure popup, which leads
                            // to the status screen.
                            EventBus.getDefault().post(new EvenbusDataMode(Constant.ORDER_PAY_SUCCESS));

                            showFailPop();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showFailPop();
                }
                // Cleared after each successful check response, so a later new-group purchase is
                // not mistaken for a join; a failed request leaves it set.
                pin_other_tuan_num = null;//置空拼团信息

            }

            @Override
            public void onFail(Exception e) {
                waitDialog.dismiss();
                if (e != null)
                    toast(e.getMessage() + "");
            }
        });

    }

    /**
     * Exit confirmation: one button closes the popup and finishes the screen, and the other only
     * closes the popup.
     */
    private void showBackHint() {
        OrderBackPopup orderBackPopup = new OrderBackPopup(this);
        orderBackPopup.findViewById(R.id.ditemerni).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderBackPopup.dismiss();
                finish();
            }
        });
        orderBackPopup.findViewById(R.id.btn_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderBackPopup.dismiss();
            }
        });
        orderBackPopup.showPopupWindow();
    }

    /**
     * Customer-service popup. Its button opens the dialer with the number filled in, which
     * ACTION_DIAL does without placing the call.
     */
    private void showServicePop() {
        OrderPayServicePopup orderPayServicePopup = new OrderPayServicePopup(this);
        orderPayServicePopup.findViewById(R.id.ditemerni).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:4000000000");
                intent.setData(data);
                startActivity(intent);
                orderPayServicePopup.dismiss();
            }
        });
        orderPayServicePopup.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderPayServicePopup.dismiss();
            }
        });
        orderPayServicePopup.showPopupWindow();
    }

    /**
     * Payment-failed popup. Its only exit opens the order status screen with the fail extra and
     * then finishes this screen.
     */
    private void showFailPop() {
        OrderPayPopup orderPayPopup = new OrderPayPopup(this);
        // Back press is disabled, so the user must go through the button to the status screen.
        orderPayPopup.setBackPressEnable(false);

        orderPayPopup.findViewById(R.id.ditemerni).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderPayPopup.dismiss();
                Intent intent = new Intent(getContext(), PinTuanOrderStatusActivity.class);
                intent.putExtra(Constant.ORDER_PAY_FAIL, "fail");
                startActivity(intent);
                finish();
            }
        });
        orderPayPopup.showPopupWindow();
    }


    /**
     * 发起 微信支付
     */
    private void weChatPay(WXPayBean.DataBean.AppResponseBean appResponse) {

        // Copies the server's signed prepay fields into a PayReq and hands it to the WeChat app;
        // no result comes back through this method.
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = appResponse.getPartnerid();
        req.prepayId = appResponse.getPrepayid();
        req.nonceStr = appResponse.getNoncestr();
        req.timeStamp = appResponse.getTimestamp();
        req.packageValue = appResponse.getPackageX();
        req.sign = appResponse.getSign();
        wxapi.sendReq(req);


    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on this worker thread, and the result
     * map is posted to mHandler for handling on the main thread.
     */
    private class AliPayThread extends Thread {
        @Override
        public void run() {
            PayTask alipay = new PayTask(PinTuanOrderPayActivity.this);
            Log.d("vivi", "zhifubaoPay: start");
            Map<String, String> result = alipay.payV2(Constant.ZHIFUBAO_PAY, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    }


    /**
     * Created as an activity field, so it is bound to the main thread's looper, where the Alipay
     * result can update dialogs and toasts.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        waitDialog.show();
                        // Only status 9000 leads to a server check. The wait dialog stays up
                        // during the one-second delay, and posting through the list view runs
                        // checkOrder on the main thread.
                        rc_pinke.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkOrder();
                            }
                        }, 1000);
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PinTuanOrderPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(PinTuanOrderPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Incremented before each first scroll message sent from getInitData; see the check on
     * msg.what below.
     */
    private int handleFlag = 0;
    /**
     * Auto-scroll loop. Each code-1 message moves the list by up to four rows, assuming each row
     * is 50 dp, and wraps to the top after it reaches the end.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {

                try {
                    if (!isPause && pinTuanOrderAdapter.getData() != null
                            && pinTuanOrderAdapter.getData().size() > 0) {
                        // Worked example with 12 groups: the position goes 0, 4, 8, then 12 is
                        // clamped to 11. The next tick sees 11 ≥ 11, resets to 0 and scrolls up 12
                        // × 50 dp.
                        if (scrollPosition >= pinTuanOrderAdapter.getData().size() - 1) {

                            scrollPosition = 0;
                            // Scrolling up by the whole list height is larger than the remaining
                            // scroll range, so the list stops at the top.
                            rc_pinke.smoothScrollBy(0, -pinTuanOrderAdapter.getData().size() * DisplayUtil.dip2px(getContext(), 50));
                        } else {

                            // The scroll distance is always four rows even when the position was
                            // clamped, so the last step can try to go past the end, which the list
                            // limits to its bottom.
                            scrollPosition += 4;
                            if (scrollPosition >= pinTuanOrderAdapter.getData().size() - 1) {

                                scrollPosition = pinTuanOrderAdapter.getData().size() - 1;
                            }
                            rc_pinke.smoothScrollBy(0, 4 * DisplayUtil.dip2px(getContext(), 50));
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();

                }


                // This reschedules itself every 3000 ms whether or not the tick scrolled, so
                // pausing only skips ticks. The loop ends when the activity is destroyed.
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        }
    };

    /**
     * A received OrderEvent whose message is exactly 支付成功 starts the same delayed server check as
     * Alipay's 9000; any other message is ignored.
     */
    @Subscribe
    public void onEventMainThread(OrderEvent event) {
        if ("支付成功".equals(event.getMessage())) {

            waitDialog.show();
            // The one-second delay and the wait dialog match the Alipay path, so both pay methods
            // reach checkOrder the same way.
            rc_pinke.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkOrder();
                }
            }, 1000);
        }
    }
}
