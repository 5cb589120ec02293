/*
 * Runs a membership checkout screen: it loads purchasable packages from the server, lets the user
 * pick one, a pay method (WeChat or Alipay) and an optional coupon, then pays. getInitData fills
 * the adapter and the shared fields goods_id and original_price. confirm_pay goes through
 * createOrder, or through orderUpdate when an order number and goods id already exist, and then to
 * orderPayBack, which fetches payment parameters and hands them to the WeChat or Alipay SDK.
 * Completion comes back either as an Alipay result message on mHandler or as an OrderEvent through
 * EventBus. Both wait two seconds before checkOrder asks the server for the final status and
 * stores the returned expiry timestamps in Constant.
 */
package com.dorvimex.newhanzigong.old_version.activity.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.OrderStatusActivity;
import com.dorvimex.newhanzigong.old_version.activity.adapter.GoodsListAdapter;
import com.dorvimex.newhanzigong.old_version.alipay.PayResult;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.domain.WXPayBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.global.OrderEvent;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.old_version.model.GoodsListBean;
import com.dorvimex.newhanzigong.old_version.view.CircleImageView;
import com.dorvimex.newhanzigong.old_version.view.wheelview.OrderBackPopup;
import com.dorvimex.newhanzigong.old_version.view.wheelview.OrderPayPopup;
import com.dorvimex.newhanzigong.old_version.view.wheelview.OrderPayServicePopup;
import com.dorvimex.newhanzigong.old_version.view.wheelview.OrderPaySuccessPopup;
import com.dorvimex.newhanzigong.ui.activity.BrowserActivity;
import com.dorvimex.newhanzigong.ui.activity.CouponActivity;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.MD5Util;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayActivity extends BaseActivity implements View.OnClickListener, GoodsListAdapter.OnItemClickListener {
    private static final String TAG = "PayActivity";
    private ImageView img_banner, img_weixin_pay, img_zhifubaopay, back;
    private Button confirm_pay, btn_go_pinpinle;
    /**
     * goods_id is the selected package id held as a string, and order_no is the server's
     * out_trade_no. When both are non-empty, confirm_pay updates that existing order instead of
     * creating a new one.
     */
    private String goods_id = null, order_no = null;
    private GoodsListAdapter mAdapter;
    private RecyclerView recyclerView;
    private View progress;
    private TextView tv_price, tv_service, tv_title, tv_service_protocol, tv_coupon_price, rt_coupon_name;
    /**
     * Price of the selected package, parsed from its price string. The coupon screen receives it,
     * and onActivityResult subtracts the coupon from it. It keeps its previous value (0 at first)
     * when parsing fails.
     */
    private float original_price;
    /**
     * order_type comes from the intent, is -1 when absent and is sent to the server as price_type.
     * pay_type is 1 for WeChat and 2 for Alipay, defaults to WeChat, and is sent as pay_way.
     */
    private int order_type, pay_type = 1;
    private CircleImageView img_avater;
    private TextView myclass_nickname, my_tel;  //昵称,手机号
    private LinearLayout wx_pay, zhifubao_pay;
    private View re_coupon;
    private String service_agreement_url;
    /**
     * The what code that AliPayThread uses to post the Alipay result map to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * WeChat API handle, registered in init() and used both to check that WeChat is installed and
     * to send the PayReq.
     */
    private IWXAPI wxapi;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Shows the progress view for two seconds before asking the server. The
                        // server's checkOrder answer, not this status code, decides between the
                        // success and failure popups.
                        progress.setVisibility(View.VISIBLE);
                        progress.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progress.setVisibility(View.GONE);
                                checkOrder();
                            }
                        }, 2000);
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // The pending status only shows a toast: no popup appears and
                            // checkOrder is not called, so the screen stays as it is.
                            Toast.makeText(OrderPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败， 除了支付结果因为支付渠道原因导致支付失败。
                            Toast.makeText(OrderPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            // Any other status opens the failure popup, which cannot be dismissed
                            // with back and leads to OrderStatusActivity.
                            showFailPop();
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
     * Launch helper that passes only order_type. With no order number or goods id in the intent,
     * getInitData preselects the recommended package. A null context is ignored.
     */
    public static void startActivity(Context context, int flag) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra("order_type", flag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_order_pay);
        // Values read here are replaced by init() from the launching intent.
        // onRestoreInstanceState, which Android calls after onCreate, reads them again.
        if (savedInstanceState != null) {
            order_no = savedInstanceState.getString(Constant.ORDER_NO_KEY);
            goods_id = savedInstanceState.getString(Constant.ORDER_GOODS_ID_KEY);
            order_type = savedInstanceState.getInt("order_type", -1);
        }
        // The order matters. init() must set order_type before initView picks the title. initView
        // must find the views before getInitData uses progress and the adapter, and before
        // initListener attaches the click handlers.
        init();
        setInfo();
        initView();
        getInitData();
        initListener();
        EventBus.getDefault().register(this);
    }

    private void init() {
        // The same app id string is set on each PayReq in weChatPay, so the registration here and
        // the request there have to match.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        order_no = getIntent().getStringExtra(Constant.ORDER_NO_KEY);
        goods_id = getIntent().getStringExtra(Constant.ORDER_GOODS_ID_KEY);
        // -1 marks a missing extra; getInitData then shows a toast and finishes the activity.
        order_type = getIntent().getIntExtra("order_type", -1);
    }

    private void initListener() {
        wx_pay.setOnClickListener(this);
        zhifubao_pay.setOnClickListener(this);
        confirm_pay.setOnClickListener(this);
        tv_service.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_service_protocol.setOnClickListener(this);
        btn_go_pinpinle.setOnClickListener(this);
        re_coupon.setOnClickListener(this);
    }

    private void initView() {
        re_coupon = findViewById(R.id.re_coupon);
        tv_coupon_price = findViewById(R.id.tv_coupon_price);
        rt_coupon_name = findViewById(R.id.rt_coupon_name);
        img_weixin_pay = findViewById(R.id.img_weixin_pay);
        img_zhifubaopay = findViewById(R.id.img_zhifubaopay);
        tv_title = findViewById(R.id.tv_title);
        tv_service_protocol = findViewById(R.id.tv_service_protocol);
        progress = findViewById(R.id.progress);
        back = findViewById(R.id.back);
        img_banner = findViewById(R.id.img_banner);
        tv_service = findViewById(R.id.tv_service);
        tv_price = findViewById(R.id.tv_price);
        recyclerView = findViewById(R.id.rc_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no data; getInitData supplies the list later. Passing this makes item taps
        // arrive in itemClick.
        mAdapter = new GoodsListAdapter(null, this);
        recyclerView.setAdapter(mAdapter);
        wx_pay = findViewById(R.id.wx_pay);
        zhifubao_pay = findViewById(R.id.zhifubao_pay);
        confirm_pay = findViewById(R.id.confirm_pay);
        btn_go_pinpinle = findViewById(R.id.btn_go_pinpinle);

        img_avater = findViewById(R.id.img_avater);
        myclass_nickname = findViewById(R.id.myclass_nickname);
        my_tel = findViewById(R.id.my_tel);


        // Every order_type value, including the -1 default, gets the same title text.
        if (order_type == 1) {
            tv_title.setText("会员支付");
        } else if (order_type == 2) {
            tv_title.setText("会员支付");
        } else if (order_type == 3) {
            tv_title.setText("会员支付");
        } else if (order_type == 4) {
            tv_title.setText("会员支付");
        } else {
            tv_title.setText("会员支付");
        }

        // A global switch decides whether the button leading to PinPinLeOrderPayActivity is
        // visible.
        if (Constant.PINPIN_LE_IS_OPEN) {
            btn_go_pinpinle.setVisibility(View.VISIBLE);
        } else {
            btn_go_pinpinle.setVisibility(View.GONE);
        }

        // Avatar and nickname are read from SPUtil storage, with an empty string when nothing is
        // stored.
        Glide.with(this).load(SPUtil.getString(this, "user_avatar_url", "")).into(img_avater);
        myclass_nickname.setText(SPUtil.getString(this, "user_nickname", ""));
        try {
            String account_qiafenghao = SPUtil.getString(this, "UserInfo_ACC", "");
            // The stored account value is passed through MD5Util.convertMD5. When the result is
            // longer than three characters, only its first three are shown, followed by eight
            // asterisks; for example 12345678901 becomes 123********. Any exception leaves my_tel
            // at its layout text.
            if (!TextUtils.isEmpty(MD5Util.convertMD5(account_qiafenghao))
                    && MD5Util.convertMD5(account_qiafenghao).length() > 3) {
                my_tel.setText(MD5Util.convertMD5(account_qiafenghao).substring(0, 3) + "********");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code used when the coupon row starts CouponActivity.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            try {
                // coupon_Id is assigned before any parsing, so it stays set even if the price
                // conversion below throws.
                coupon_Id = data.getStringExtra("coupon_id");
                // Both values are converted through strings so BigDecimal subtracts exact
                // decimals. For example, original_price 99.9 gives "99.9", and with a coupon_price
                // of "10" the total is 89.9, shown as "¥ 89.9". A missing or non-numeric
                // coupon_price throws, and the exception is swallowed.
                BigDecimal subtract_price = new BigDecimal(data.getStringExtra("coupon_price"));
                BigDecimal original_price_Big = new BigDecimal(Float.toString(original_price));
                BigDecimal sum = original_price_Big.subtract(subtract_price);
                // The discounted total is for display only. createOrder sends the server
                // coupon_id, not this price.
                tv_price.setText("¥ " + sum.floatValue());
                rt_coupon_name.setText("" + data.getStringExtra("coupon_name"));
                tv_coupon_price.setText("-" + subtract_price + "元");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_pinpinle:
                // Switches to the PinPinLe payment screen and closes this one.
                startActivity(new Intent(this, PinPinLeOrderPayActivity.class));
                finish();
                break;
            case R.id.back:
                showBackHint();
                break;
            case R.id.confirm_pay:
                // Every payment attempt is gated by checkInter().
                if (checkInter()) {
                    // An existing order goes straight to orderUpdate without the WeChat install
                    // check. A new WeChat order requires WeChat to be installed, while Alipay goes
                    // straight to createOrder.
                    if (!TextUtils.isEmpty(order_no) && !TextUtils.isEmpty(goods_id)) {
                        orderUpdate();
                    } else {
                        if (pay_type == 1) {
                            if (wxapi.isWXAppInstalled()) {
                                createOrder();
                            } else {
                                showToast("请安装微信后再尝试支付", 0);
                            }
                        } else if (pay_type == 2) {
                            createOrder();
                        }
                    }
                }

                break;
            case R.id.wx_pay:
                // The two pay rows act as a radio pair. pay_type is read later by orderPayBack,
                // both for pay_way and to decide how the response is parsed.
                img_weixin_pay.setImageResource(R.mipmap.pay_checked_icon);
                img_zhifubaopay.setImageResource(R.mipmap.pay_uncheck_icon);
                pay_type = 1;
                break;
            case R.id.zhifubao_pay:
                img_weixin_pay.setImageResource(R.mipmap.pay_uncheck_icon);
                img_zhifubaopay.setImageResource(R.mipmap.pay_checked_icon);
                pay_type = 2;
                break;
            case R.id.back_pre:
                SPUtil.putBoolean(this, "isToPay", true);
                finish();
                break;
            case R.id.tv_service_protocol:
                BrowserActivity.start(this, service_agreement_url);
                break;
            case R.id.tv_service:
                showServicePop();
                break;
            case R.id.re_coupon:
                Intent intent = new Intent(this, CouponActivity.class);
                // The package price goes to the coupon screen as a float extra named "flag".
                intent.putExtra("flag", original_price);
                startActivityForResult(intent, 200);
                break;
            default:

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These three fields are what a recreated activity needs to reopen the same order and
        // package list.
        outState.putString(Constant.ORDER_NO_KEY, order_no);
        outState.putString(Constant.ORDER_GOODS_ID_KEY, goods_id);
        outState.putInt("order_type", order_type);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            order_no = savedInstanceState.getString(Constant.ORDER_NO_KEY);
            goods_id = savedInstanceState.getString(Constant.ORDER_GOODS_ID_KEY);
            order_type = savedInstanceState.getInt("order_type", -1);
        }

    }

    private void getInitData() {
        // Without a valid order_type there is no price_type to request, so the screen closes
        // immediately.
        if (order_type == -1) {
            showToast("准入数据异常,退出重试", 1);
            finish();
            return;
        }
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String at) {
                progress.setVisibility(View.GONE);
                if (IsJsonObject.isJsonObject(at)) {
                    try {
                        GoodsListBean bean = new Gson().fromJson(at, GoodsListBean.class);
                        // The list is used only when code is 200 and data is present. Any other
                        // reply just hides the progress view and leaves the list empty.
                        if (bean.getCode() == 200 && bean.getData() != null) {
                            mAdapter.setData(bean.getData().getGoods());
                            service_agreement_url = bean.getData().getService_agreement_url();
                            if (bean.getData().getGoods() != null) {
                                for (int i = 0; i < bean.getData().getGoods().size(); i++) {

                                    // With an existing order, the item matching goods_id is marked
                                    // chosen and every other item is cleared. Without one, the
                                    // item with is_recommend == 1 sets goods_id and the price, but
                                    // the choose flags stay as the server sent them; if several
                                    // items are recommended, the last one wins.
                                    if (!TextUtils.isEmpty(order_no) && !TextUtils.isEmpty(goods_id)) {
                                        // The item id is turned into a string with "" + so it can
                                        // be compared with goods_id.
                                        if (goods_id.equals("" + mAdapter.getData().get(i).getGoods_id())) {
                                            mAdapter.getData().get(i).setChoose(true);
                                            tv_price.setText(" ¥ " + mAdapter.getData().get(i).getPrice());
                                            try {
                                                original_price = Float.valueOf(mAdapter.getData().get(i).getPrice());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }


                                        } else {
                                            mAdapter.getData().get(i).setChoose(false);
                                        }
                                    } else {

                                        if (bean.getData().getGoods().get(i).getIs_recommend() == 1) {

                                            goods_id = "" + bean.getData().getGoods().get(i).getGoods_id();
                                            tv_price.setText(" ¥ " + bean.getData().getGoods().get(i).getPrice());
                                            try {
                                                original_price = Float.valueOf(bean.getData().getGoods().get(i).getPrice());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                }
                            }

                            // One refresh after the loop covers all the choose flags changed
                            // above.
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("token", Constant.TOKEN);
        map.put("price_type", "" + order_type);
        httpRequestToServer.getDataFromServer_Post(NewConstant.GOODS_LIST, map);
        // The progress view is shown after the request is sent and hidden at the start of the
        // callback.
        progress.setVisibility(View.VISIBLE);
    }

    private void createOrder() {
        // goods_id is empty when no package was recommended and none was tapped.
        if (TextUtils.isEmpty(goods_id)) {
            showToast("未选择套餐", 0);
            return;
        }
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String at) {
                progress.setVisibility(View.GONE);
                if (IsJsonObject.isJsonObject(at)) {
                    try {
                        JSONObject jsonObject = new JSONObject(at);
                        if (jsonObject.optInt("code") == 200) {
                            // Storing out_trade_no here also means later confirm taps go through
                            // orderUpdate instead of creating another order. A missing data object
                            // throws, and the catch below restores the button.
                            order_no = jsonObject.optJSONObject("data").optString("out_trade_no");
                            if (!TextUtils.isEmpty(order_no)) {
                                orderPayBack();
                            } else {
                                resetConfirmStatusView();//支付恢复
                                showToast("订单创建失败，请重试", 0);
                            }
                        } else {
                            // A non-200 code restores the button without any message.
                            resetConfirmStatusView();//支付恢复
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        resetConfirmStatusView();//支付恢复
                    }

                } else {
                    resetConfirmStatusView();//支付恢复
                }
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", goods_id);
        map.put("token", Constant.TOKEN);
        // coupon_id is sent only when a coupon was picked, because coupon_Id starts as an empty
        // string.
        if (!TextUtils.isEmpty(coupon_Id)) {
            map.put("coupon_id", coupon_Id);
        }
        httpRequestToServer.getDataFromServer_Post(NewConstant.CREATE_ORDER, map);
        progress.setVisibility(View.VISIBLE);
        // The button stays locked until one of the callback paths calls resetConfirmStatusView.
        confirmStatusView();
    }

    /**
     * Reuses the current order: it sends out_trade_no, the currently selected goods_id (which
     * itemClick may have changed) and pay_status "0", and on code 200 moves on to orderPayBack. A
     * reply that is not JSON throws and shows the server error toast.
     */
    private void orderUpdate() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String at) {
                progress.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(at);
                    if (jsonObject.optInt("code") == 200) {
                        orderPayBack();
                    } else {
                        Toast.makeText(OrderPayActivity.this, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(OrderPayActivity.this, "服务器异常", Toast.LENGTH_LONG).show();
                }

            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("out_trade_no", order_no);
        map.put("token", Constant.TOKEN);
        map.put("goods_id", goods_id);
        map.put("pay_status", "0");
        httpRequestToServer.getDataFromServer_Post(NewConstant.ORDER_UPDATE, map);
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * Locks the pay button and shows the in-progress text so repeated taps cannot start a second
     * order.
     */
    private void confirmStatusView() {
        confirm_pay.setClickable(false);
        confirm_pay.setText("正在支付...");
    }

    private void resetConfirmStatusView() {
        confirm_pay.setClickable(true);
        confirm_pay.setText("确认支付");
    }


    /**
     * Confirming (ditemerni) closes the screen, and btn_dis only closes the popup. Both the back
     * key and the back icon lead here.
     */
    private void showBackHint() {
        OrderBackPopup ordersPopup = new OrderBackPopup(this);
        ordersPopup.findViewById(R.id.ditemerni).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ordersPopup.dismiss();
                finish();
            }
        });

        ordersPopup.findViewById(R.id.btn_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ordersPopup.dismiss();
            }
        });
        ordersPopup.showPopupWindow();
    }

    private void showServicePop() {
        OrderPayServicePopup servicePopup = new OrderPayServicePopup(this);
        servicePopup.findViewById(R.id.ditemerni).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:4000000000");
                intent.setData(data);
                startActivity(intent);
                servicePopup.dismiss();
            }
        });
        servicePopup.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                servicePopup.dismiss();
            }
        });

        servicePopup.showPopupWindow();
    }

    private void showFailPop() {
        OrderPayPopup payPopup = new OrderPayPopup(this);
        // Back is disabled, so the popup can only be left through its button, which opens
        // OrderStatusActivity with the fail flag and closes this screen.
        payPopup.setBackPressEnable(false);
        payPopup.findViewById(R.id.ditemerni).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payPopup.dismiss();
                Intent intent = new Intent(context, OrderStatusActivity.class);
                intent.putExtra(Constant.ORDER_PAY_FAIL, "fail");
                startActivity(intent);
                finish();
            }
        });
        payPopup.showPopupWindow();
    }

    private void showSuccessPop() {
        OrderPaySuccessPopup paySuccessPopup = new OrderPaySuccessPopup(this);
        // Back is disabled here as well; the single button dismisses the popup and closes the
        // payment screen.
        paySuccessPopup.setBackPressEnable(false);
        paySuccessPopup.findViewById(R.id.ditemerni).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paySuccessPopup.dismiss();
                finish();

            }
        });
        paySuccessPopup.showPopupWindow();
    }


    private void orderPayBack() {
        // Payment parameters are always requested for a known out_trade_no. Without one, the
        // screen shows a toast and exits.
        if (TextUtils.isEmpty(order_no)) {
            showToast("订单异常，即将退出", 0);
            finish();
            return;
        }
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String at) {
                progress.setVisibility(View.GONE);
                if (IsJsonObject.isJsonObject(at)) {
                    try {
                        // WeChat replies are parsed into WXPayBean, whose code is compared as a
                        // string. Alipay replies are read with JSONObject, whose code is read as
                        // an int.
                        if (pay_type == 1) {

                            WXPayBean bean = new Gson().fromJson(at, WXPayBean.class);
                            if (bean.getCode().equals("200")) {
                                weChatPay(bean.getData().getApp_response());
                            } else {
                                showToast("" + bean.getMsg(), 1);
                            }
                            // The button is restored right after WeChat is launched. weChatPay
                            // does not wait for the payment to finish.
                            resetConfirmStatusView();//支付恢复

                        } else {

                            if (IsJsonObject.isJsonObject(at)) {
                                try {
                                    JSONObject payJson = IsJsonObject.getJSON(at);
                                    if (payJson.getInt("code") == 200) {
                                        // The Alipay order string is kept in the static
                                        // Constant.ZHIFUBAO_PAY, which AliPayThread reads. It has
                                        // to be set before the thread starts.
                                        Constant.ZHIFUBAO_PAY = payJson.getJSONObject("data").getString("app_response");
                                        new AliPayThread().start();
                                    } else {
                                        showToast("" + payJson.optString("msg"), 1);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showFailPop();
                                }
                            }
                            resetConfirmStatusView();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("订单错误,请重试", 0);
                        showFailPop();
                    }

                } else {
                    resetConfirmStatusView();//支付恢复
                    showFailPop();
                }
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("token", Constant.TOKEN);
        map.put("out_trade_no", order_no);
        // pay_way carries pay_type, so the server returns parameters for the method chosen when
        // this request is sent.
        map.put("pay_way", "" + pay_type);
        httpRequestToServer.getDataFromServer_Post(NewConstant.ORDER_PAY, map);
        progress.setVisibility(View.VISIBLE);
    }


    private void checkOrder() {

        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String at) {
                progress.setVisibility(View.GONE);
                if (IsJsonObject.isJsonObject(at)) {
                    try {
                        JSONObject jsonObject = new JSONObject(at);
                        if (jsonObject.optInt("code") == 200) {
                            // pay_status 1 leads to the success popup and any other value leads to
                            // the failure popup. Both branches post the same ORDER_PAY_SUCCESS
                            // event to other subscribers. A missing data object throws and leads
                            // to the failure popup.
                            if (jsonObject.optJSONObject("data").optInt("pay_status") == 1) {
                                EventBus.getDefault().post(new EvenbusDataMode(Constant.ORDER_PAY_SUCCESS));
                                showSuccessPop();
                            } else {
                                EventBus.getDefault().post(new EvenbusDataMode(Constant.ORDER_PAY_SUCCESS));
                                showFailPop();
                            }


                            // optInt returns 0 for any missing key, so a product absent from
                            // user_info gets an expiry of 0. The expiry fields are updated only
                            // when user_info is present.
                            Constant.SERVER_TIMER_STEAP = jsonObject.optInt("time");
                            JSONObject data_info = jsonObject.optJSONObject("data").optJSONObject("user_info");
                            if (data_info != null) {
                                Constant.VIP_END_TIMER_STEAP = data_info.optInt("expire_time");
                                Constant.PYD_END_TIMER_STEAP = data_info.optInt("pyd_expire_time");
                                Constant.SFJC_END_TIMER_STEAP = data_info.optInt("shufa_expire_time");
                                Constant.TV_HZJZ_TIMER_STEAP = data_info.optInt("tv_expire_time");
                                Constant.TBKT_END_TIMER_STEAP = data_info.optInt("tbkt_expire_time");
                                Constant.SEKS_EXPIRE_TIMER_STEAP = data_info.optInt("seks_expire_time");
                                Constant.YBKS_EXPIRE_TIMER_STEAP = data_info.optInt("ybks_expire_time");
                                Constant.KBXL_EXPIRE_TIMER_STEAP = data_info.optInt("kbxl_expire_time");
                                Constant.SZSX_EXPIRE_TIMER_STEAP = data_info.optInt("szsx_expire_time");

                                Constant.BHXL_EXPIRE_TIMER_STEAP = data_info.optInt("bhxl_expire_time");
                                Constant.PPBS_EXPIRE_TIMER_STEAP = data_info.optInt("ppbs_expire_time");
                                Constant.YWSX_EXPIRE_TIMER_STEAP = data_info.optInt("ywsx_expire_time");
                                Constant.JMTF_EXPIRE_TIMER_STEAP = data_info.optInt("jmtf_expire_time");
                                Constant.XKXL_EXPIRE_TIMER_STEAP = data_info.optInt("xkxl_expire_time");
                                Constant.SYSS_EXPIRE_TIMER_STEAP = data_info.optInt("syss_expire_time");


                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showFailPop();
                    }
                } else {
                    resetConfirmStatusView();//支付恢复
                    showFailPop();
                }
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("token", Constant.TOKEN);
        map.put("out_trade_no", order_no);
        // The order is looked up only by token and out_trade_no, so order_no must still hold the
        // number used for payment.
        httpRequestToServer.getDataFromServer_Post(NewConstant.ORDER_CHECK, map);
        progress.setVisibility(View.VISIBLE);
    }


    @Override
    public void itemClick(int position) {
        // The bounds check ignores stale positions. For example, with three items, position 2
        // chooses the third item, sets goods_id and the price from it, and clears the other two.
        if (mAdapter.getData() != null && mAdapter.getData().size() > position) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (i == position) {
                    goods_id = "" + mAdapter.getData().get(i).getGoods_id();
                    mAdapter.getData().get(i).setChoose(true);
                    tv_price.setText(" ¥ " + mAdapter.getData().get(i).getPrice());
                    try {
                        // If the price cannot be parsed, original_price keeps the previous
                        // package's value while tv_price already shows the new one.
                        original_price = Float.valueOf(mAdapter.getData().get(i).getPrice());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mAdapter.getData().get(i).setChoose(false);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the server's app_response fields onto a PayReq and sends it through wxapi. The method
     * returns once the request is sent and does not report the outcome.
     */
    private void weChatPay(WXPayBean.DataBean.AppResponseBean appResponse) {
        final PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = appResponse.getPartnerid();
        req.prepayId = appResponse.getPrepayid();
        req.nonceStr = appResponse.getNoncestr();
        req.timeStamp = appResponse.getTimestamp();
        req.packageValue = appResponse.getPackageX();
        req.sign = appResponse.getSign();
        wxapi.sendReq(req);
    }


    @Subscribe
    public void onEventMainThread(OrderEvent event) {
        // Only the exact message "支付成功" leads to the two-second wait and checkOrder. Any other
        // message opens the failure popup.
        if ("支付成功".equals(event.getMessage())) {
            progress.setVisibility(View.VISIBLE);
            progress.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progress.setVisibility(View.GONE);
                    checkOrder();
                }
            }, 2000);
        } else {
            showFailPop();
        }
    }

    /**
     * payV2 waits until the Alipay flow ends, so it runs on this worker thread, and its result map
     * is passed to mHandler for the main thread.
     */
    private class AliPayThread extends Thread {
        @Override
        public void run() {
            PayTask alipay = new PayTask(OrderPayActivity.this);
            Log.d("vivi", "zhifubaoPay: info           " + Constant.ZHIFUBAO_PAY);
            Map<String, String> result = alipay.payV2(Constant.ZHIFUBAO_PAY, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the leave-confirmation popup instead of closing the screen at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackHint();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of onCreate, so this activity stops receiving
        // OrderEvent once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty until a coupon is picked in onActivityResult. createOrder adds it to the request only
     * when it is non-empty.
     */
    private String coupon_Id = "";
}
