/*
 * Drives a group-buy order page: it loads the goods, rules, banner and the list of open groups,
 * then lets the user either start a new group or join an existing one and pay with WeChat or
 * Alipay. Joining runs joinPinPinLeApi, then saveOrder, then the payment SDK, then checkOrder, and
 * each step stores what the next one reads in shared fields (out_trade_no, pay_type,
 * residue_people_num, share_url). goods_id and service_agreement_url come only from getInitData,
 * so the pay and agreement buttons depend on that load having succeeded. A second Handler loop
 * scrolls the open-group list every three seconds while the user is not touching it, and share
 * dialogs pass share_url to the Umeng share SDK.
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
import com.dorvimex.newhanzigong.http.request.JoinPinPinLeApi;
import com.dorvimex.newhanzigong.http.request.PinPinLeApi;
import com.dorvimex.newhanzigong.http.request.PinPinLeCreateOrderApi;
import com.dorvimex.newhanzigong.http.request.PinPinLeOrderInfoApi;
import com.dorvimex.newhanzigong.http.request.PinPinLeSaveOrderApi;
import com.dorvimex.newhanzigong.http.request.PinPinLeTokenInfoApi;
import com.dorvimex.newhanzigong.http.response.JoinPinPinLeBean;
import com.dorvimex.newhanzigong.http.response.PinPinLeCreateBean;
import com.dorvimex.newhanzigong.http.response.PinPinLeIndexBean;
import com.dorvimex.newhanzigong.http.response.PinPinLePopInfoBean;
import com.dorvimex.newhanzigong.old_version.activity.LoginActivity;
import com.dorvimex.newhanzigong.old_version.activity.PinTuanOrderStatusActivity;
import com.dorvimex.newhanzigong.old_version.alipay.PayResult;
import com.dorvimex.newhanzigong.old_version.domain.WXPayBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.global.OrderEvent;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.old_version.view.wheelview.OrderPayPopup;
import com.dorvimex.newhanzigong.old_version.view.wheelview.OrderPayServicePopup;
import com.dorvimex.newhanzigong.other.GridSpaceDecoration;
import com.dorvimex.newhanzigong.ui.activity.BrowserActivity;
import com.dorvimex.newhanzigong.ui.adapter.PinPinLeOrderAdapter;
import com.dorvimex.newhanzigong.ui.adapter.PopPinPinLeAdapter;
import com.dorvimex.newhanzigong.ui.dialog.MenuDialog;
import com.dorvimex.newhanzigong.ui.dialog.MessageDialog;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;
import com.dorvimex.newhanzigong.utils.DisplayUtil;
import com.dorvimex.newhanzigong.utils.IsJsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 *  拼拼乐详情下单页面
 */
public class PinPinLeOrderPayActivity extends MyActivity implements View.OnClickListener {

    /**
     * 手动滚到的位置
     */
    private int scrollPosition;

    /**
     * Incremented each time getInitData finds more than five groups, and used as the `what` code
     * of the delayed auto-scroll message; the scroll handler only acts on code 1.
     */
    private int handleFlag=0;


    private ImageView img_top_banner;
    private TextView tv_rule;
    private LinearLayout lin_btn_pay;
    private ImageView img_weixin_pay;
    private ImageView img_zhifubaopay;
    private TextView tv_total_num;
    private TextView tv_price;
    private TextView tv_service_protocol;
    private TextView tv_service;
    /**
     * List of open groups; it also serves as the View whose postDelayed schedules the
     * one-second-late checkOrder after a payment.
     */
    private RecyclerView rc_pinke;
    private PinPinLeOrderAdapter pinPinLeOrderAdapter;
    private LinearLayout wx_pay;//微信支付
    private LinearLayout zhifubao_pay;//支付宝
    /**
     * One non-cancelable loading dialog shared by every request: each onStart shows it and each
     * callback dismisses it, and checkOrder's early exit dismisses it too.
     */
    private BaseDialog.Builder waitDialog;
    /**
     * Order number of the payment in progress, written by joinPinPinLeApi or createOrder on
     * success and later read by checkOrder; while it is empty, checkOrder does nothing.
     */
    private String out_trade_no;
    /**
     *   1:微信支付  2:支付宝支付
     */
    private int pay_type=1;
    /**
     * Created in initPay, which runs only after the login check in initData passes.
     */
    private IWXAPI wxapi;//微信支付
    private String service_agreement_url;
    /**
     * Invite code from the launching Intent; when it is present, the join popup for that group is
     * fetched on start.
     */
    private String pinpin_le_token;
    /**
     * 用户拼拼乐拼单后所需剩余人数
     */
    private int residue_people_num;
    /**
     * Link shared by the three buttons in the post-payment share dialog; set alongside
     * out_trade_no.
     */
    private String share_url;
    /**
     * 右上角分享的url
     */
    private String index_shareUrl;
    /**
     * Goods to buy, filled by getInitData. createOrder refuses to run while it is empty.
     */
    private String goods_id;
    /**
     * 拼单人数6人模式
     */
    private int people_num=6;

    //    滚动，延时 3S
    private Handler handler = new Handler() {
        // Auto-scroll tick. Rows are treated as 50dp tall. Worked example with 10 groups: the
        // position goes 0 to 4, then 8, then is clamped from 12 to 9, and each of those steps
        // scrolls down four rows. On the next tick 9 >= 9, so the position resets to 0 and the
        // list scrolls up 10 rows (500dp) back to the top.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        // isPause is set while the activity is paused or a finger is on the list.
                        // Skipped ticks still re-post themselves below, so scrolling resumes
                        // without a new kick-off.
                        if (!isPause) {
                            if (pinPinLeOrderAdapter.getData()!=null&&pinPinLeOrderAdapter.getData().size()>0){
                                if (scrollPosition >= pinPinLeOrderAdapter.getData().size()-1){
                                    scrollPosition = 0;
                                    // Scrolls up by the height of the whole data set rather than
                                    // by the current position. Going past the top is harmless
                                    // because RecyclerView stops at its first item.
                                    rc_pinke.smoothScrollBy(0, -pinPinLeOrderAdapter.getData().size() *DisplayUtil.dip2px(getContext(),50));
                                }else {
                                    scrollPosition =scrollPosition+4;
                                    // Clamps to the last index, so the next tick takes the
                                    // wrap-around branch above.
                                    if (scrollPosition>=pinPinLeOrderAdapter.getData().size()-1){
                                        scrollPosition=pinPinLeOrderAdapter.getData().size()-1;
                                    }
                                    // Always scrolls four rows, even when the position was
                                    // clamped. RecyclerView stops at its end, so any overshoot is
                                    // dropped.
                                    rc_pinke.smoothScrollBy(0, 4 * DisplayUtil.dip2px(getContext(),50));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The re-post sits outside the try, so an exception in one tick does not end
                    // the loop. Only onDestroy stops it.
                    handler.sendEmptyMessageDelayed(1, 3000);
                    break;
            }
        };
    };

    @Override
    protected int getLayoutId() {
        return R.layout.pinpinle_order_pay;
    }
    /**
     * Read by the scroll handler. It is set in onPause and by touch DOWN/MOVE, and cleared in
     * onResume and by touch UP.
     */
    private boolean isPause;

    @Override
    protected void onPause() {
        super.onPause();
        isPause=true;
    }

    @Override
    protected void onDestroy() {
        // Removes every pending scroll tick so the loop never touches views after destruction. The
        // Alipay handler mHandler is separate and is not cleared here.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        waitDialog=new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.common_loading))
                .setCancelable(false);
        img_top_banner=findViewById(R.id.img_top_banner);
        tv_rule=findViewById(R.id.tv_rule);
        lin_btn_pay=findViewById(R.id.lin_btn_pay);
        img_weixin_pay=findViewById(R.id.img_weixin_pay);
        img_zhifubaopay=findViewById(R.id.img_zhifubaopay);
        tv_total_num=findViewById(R.id.tv_total_num);
        tv_price=findViewById(R.id.tv_price);
        tv_service_protocol=findViewById(R.id.tv_service_protocol);
        tv_service=findViewById(R.id.tv_service);
        rc_pinke=findViewById(R.id.rc_pinke);
        rc_pinke.setLayoutManager(new LinearLayoutManager(PinPinLeOrderPayActivity.this));
        // Tapping "join" on a row asks for the payment method first. Menu position 0 maps to
        // WeChat (1) and anything else to Alipay (2). Only pay_type changes; the highlighted
        // payment buttons stay as they were.
        pinPinLeOrderAdapter=new PinPinLeOrderAdapter(getContext(), new PinPinLeOrderAdapter.OperateCLickListener() {
            @Override
            public void goPinPinLe(int position) {
                List<String> list=new ArrayList<>();
                list.add("微信支付");
                list.add("支付宝支付");
                new MenuDialog.Builder(getContext()).setList(list).setListener(new MenuDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, int pos, String data) {
                        if (pos==0){
                            pay_type=1;
                        }else {
                            pay_type=2;
                        }
                        // The remaining-people count arrives as a String and is parsed here; a
                        // non-numeric value throws before any request is sent.
                        joinPinPinLeApi(pinPinLeOrderAdapter.getItem(position).getPintuan_id(), pinPinLeOrderAdapter.getItem(position).getShare_url(), Integer.valueOf(pinPinLeOrderAdapter.getItem(position).getRemaining_people_number()));

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                }).show();
            }
        });
        rc_pinke.setAdapter(pinPinLeOrderAdapter);
        wx_pay=findViewById(R.id.wx_pay);
        zhifubao_pay=findViewById(R.id.zhifubao_pay);
        wx_pay.performClick();
        initListener();
    }

    @Override
    protected void initData() {
        // Without a login token the page closes itself and opens the login screen with flag
        // "login". The early return also skips initPay.
        if (TextUtils.isEmpty(Constant.TOKEN)){
            finish();
            Intent intent = new Intent(getActivity(),LoginActivity.class);
            intent.putExtra("flag","login");
            startActivity(intent);
            return;
        }
        pinpin_le_token=getIntent().getStringExtra("pinpin_le_token_key");
        // A non-empty invite code fetches the inviter's group and opens the join popup once that
        // request succeeds.
        if (!TextUtils.isEmpty(pinpin_le_token)){//如果拼拼乐code不为空
            getPopPinPinLeData(pinpin_le_token);
        }
        initPay();
    }

    private void initPay() {
        // The WeChat API object must be created and registered with the same app id that weChatPay
        // later puts into PayReq.appId.
        wxapi = WXAPIFactory.createWXAPI(PinPinLeOrderPayActivity.this, "YOUR_WECHAT_APP_ID");
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initListener() {
        wx_pay.setOnClickListener(this);
        zhifubao_pay.setOnClickListener(this);
        tv_service.setOnClickListener(this);
        tv_service_protocol.setOnClickListener(this);
        lin_btn_pay.setOnClickListener(this);

        //触摸列表时暂停自动滚动
        rc_pinke.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isPause=false;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    isPause=true;
                }
                return false;
            }
        });
    }

    @Override
    public void onRightClick(View v) {
        if (!TextUtils.isEmpty(index_shareUrl)){
            openShareDialog("汉字宫拼拼乐","一起来汉字宫乐拼吧",index_shareUrl);
        }else {
            toast("无分享地址");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_pay:
                // The two payment options act as radio buttons: each click swaps both backgrounds
                // and both check icons, then records pay_type.
                wx_pay.setBackground(getDrawable(R.drawable.wechat_pay_bg1));
                zhifubao_pay.setBackground(getDrawable(R.drawable.alipay_pay_bg2));
                img_weixin_pay.setImageResource(R.mipmap.wechatpau_check);
                img_zhifubaopay.setImageResource(R.mipmap.alipay_uncheck);
                pay_type=1;
                break;
            case R.id.zhifubao_pay:
                wx_pay.setBackground(getDrawable(R.drawable.wechat_pay_bg2));
                zhifubao_pay.setBackground(getDrawable(R.drawable.alipay_pay_bg1));
                img_weixin_pay.setImageResource(R.mipmap.wechatpay_uncheck);
                img_zhifubaopay.setImageResource(R.mipmap.alipay_check);
                pay_type=2;
                break;
            case R.id.tv_service://客服服务
                showServicePop();
                break;
            case R.id.tv_service_protocol://服务协议
                // service_agreement_url is null until getInitData succeeds.
                BrowserActivity.start(PinPinLeOrderPayActivity.this, service_agreement_url);
                break;
            case R.id.lin_btn_pay://立即支付
                // "Pay now" always starts a new group through createOrder. Only the WeChat path
                // first checks that the WeChat client is installed.
                if (pay_type==1){//微信支付
                    boolean installed = wxapi.isWXAppInstalled();
                    if (!installed) {
                        toast("请安装微信后再尝试支付");
                        return;
                    }else {
                        createOrder(goods_id);
                    }
                }else {
                    createOrder(goods_id);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the page data on every resume, including returns from the payment apps and the
        // login page, and lets auto-scroll run again.
        getInitData();
        isPause=false;
    }

    private void getInitData() {
        EasyHttp.post(this)
                .api(new PinPinLeApi())
                .request(new HttpCallback<HttpData<PinPinLeIndexBean.DataBean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<PinPinLeIndexBean.DataBean> result) {
                        waitDialog.dismiss();
                        try {
                            // The nested getters are read inside one try, so a missing part of the
                            // response (for example no goods object) stops the remaining fields
                            // and views from being set, with only a logged stack trace.
                            index_shareUrl = result.getData().getShare_url();
                            service_agreement_url = result.getData().getGoods().getService_agreement_url();
                            goods_id = result.getData().getGoods().getGoods_id();
                            // Replaces the whole adapter list with the latest open groups.
                            pinPinLeOrderAdapter.setData(result.getData().getOrder().getList());
                            tv_total_num.setText(result.getData().getOrder().getPinpinle_total()+"个团正在拼单，可直接参与");
                            tv_price.setText("¥ "+result.getData().getGoods().getGoods_pinpinle_six_price());
                            if (result.getData().getRules()!=null){
                                // Strips every space from the rules text before display.
                                tv_rule.setText(result.getData().getRules().replace(" ","")+"");
                            }
                            Glide.with(getContext()).load(result.getData().getBanner()+"").into(img_top_banner);
                            // Auto-scroll starts only when there are more than five open groups;
                            // with five or fewer the list is left still.
                            if (pinPinLeOrderAdapter.getData().size()>5){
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
                        if (e!=null){
                            toast(e.getMessage()+"");
                        }
                    }
                });
    }

    /**
     * 点击拼单的接口，获取订单号后进行下单
     * @param pinpinle_id
     * @param shareUrl
     * @param people_number
     */
    private void joinPinPinLeApi(String pinpinle_id, String shareUrl, int people_number) {
        EasyHttp.post(this)
                .api(new JoinPinPinLeApi().setPinpinle_id(pinpinle_id))
                .request(new HttpCallback<HttpData<JoinPinPinLeBean.DataBean>>(PinPinLeOrderPayActivity.this) {

                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<JoinPinPinLeBean.DataBean> result) {
                        waitDialog.dismiss();
                        try {
                            // Seat count before this user pays. A value of 1 later makes
                            // checkOrder show the "group complete" dialog instead of the share
                            // dialog.
                            residue_people_num = people_number;
                            out_trade_no=result.getData().getOut_trade_no();
                            share_url = shareUrl;
                            saveOrder(result.getData().getOut_trade_no(), pay_type+"");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                        if (e!=null){
                            toast(e.getMessage()+"");
                        }

                    }
                });
    }

    /**
     * Kept as a field so checkOrder can close the join popup once payment is confirmed.
     */
    private BaseDialog.Builder popPinTuanbuilder;
    /**
     * @param code   扫码链接地址里面的标志，通过这个标志去拉取token来获取用户信息
     */
    private void getPopPinPinLeData(String code) {
        EasyHttp.post(PinPinLeOrderPayActivity.this)
                .api(new PinPinLeTokenInfoApi().setCode(code))
                .request(new HttpCallback<HttpData<PinPinLePopInfoBean.DataBean>>(PinPinLeOrderPayActivity.this) {
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<PinPinLePopInfoBean.DataBean> result) {
                        waitDialog.dismiss();
                        if (result!=null){
                            try {
                                showTuanJoinPop(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                        if (e!=null){
                            toast(e.getMessage()+"");
                        }
                    }
                });
    }
    /**
     * Builds the join popup. The title uses the first member's nickname, a three-column grid shows
     * the members, and tapping either "other" or any grid cell joins that group. If the member
     * list is empty, get(0) throws, the rest of the setup is skipped, and the popup still opens
     * because show() sits outside the try.
     */
    private void showTuanJoinPop(HttpData<PinPinLePopInfoBean.DataBean> result) {
        popPinTuanbuilder = new BaseDialog.Builder<>(PinPinLeOrderPayActivity.this).setContentView(R.layout.join_pinpinle_pop_layout)
                .setAnimStyle(BaseDialog.ANIM_SCALE).setOnClickListener(R.id.img_close, (BaseDialog.OnClickListener<ImageView>) (dialog, view) -> {
                    dialog.dismiss();
                }).setOnKeyListener((dialog, event) -> false);
        try {
            View popView = popPinTuanbuilder.getContentView();
            TextView tv_title =popView.findViewById(R.id.tv_title);
            String nickname = result.getData().getUser_data().get(0).getNickname() + "";
            tv_title.setText(nickname+"发起的拼拼乐");
            RecyclerView view_rv_players = popView.findViewById(R.id.rc_view);
            TextView tv_other=popView.findViewById(R.id.tv_other);
            tv_other.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinPinPinLeApi(result.getData().getPinpinle_id(), result.getData().getShare_url(), Integer.valueOf(result.getData().getRemaining_people_number()));
                }
            });
            view_rv_players.setVisibility(View.VISIBLE);
            view_rv_players.setLayoutManager(new GridLayoutManager(getContext(), 3));
            // Converts a 1dp gap into pixels for the grid spacing.
            view_rv_players.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics())));
            PopPinPinLeAdapter popPinPinLeAdapter = new PopPinPinLeAdapter(getContext());
            popPinPinLeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                    joinPinPinLeApi(result.getData().getPinpinle_id(), result.getData().getShare_url(), Integer.valueOf(result.getData().getRemaining_people_number()));
                }
            });
            view_rv_players.setAdapter(popPinPinLeAdapter);
            // A local variable shadowing the field, fixed at six seats for the grid.
            int people_num = 6;
            // Pads the member list in place with empty beans up to six. For example, 2 members get
            // 4 blanks appended, giving two full rows of three cells; a list of six or more is
            // left unchanged.
            while (true){
                if (result.getData().getUser_data().size()<people_num){
                    result.getData().getUser_data().add(new PinPinLePopInfoBean.DataBean.UserDataBean());
                }else {
                    break;
                }
            }
            popPinPinLeAdapter.setData(result.getData().getUser_data());
        } catch (Exception e) {
            e.printStackTrace();
        }
        popPinTuanbuilder.show();
    }
    /**
     * 拼团成功对话框(拼团成功界面)
     */
    private void showPinTuanSuccessPop() {
        new MessageDialog.Builder(this)
                .setMessage("拼团成功")
                .setConfirm("确定")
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
     * @param isRefresh  为true时弹窗关闭后刷新页面数据(主动开团),false时不刷新(参与拼单支付成功)
     */
    private void showPaySuccessShare(boolean isRefresh) {

        BaseDialog.Builder builder = new BaseDialog.Builder<>(PinPinLeOrderPayActivity.this).setContentView(R.layout.pintuan_pay_success_share_layout)
                .setAnimStyle(BaseDialog.ANIM_SCALE).setOnClickListener(R.id.img_close, (BaseDialog.OnClickListener<ImageView>) (dialog, view) -> {
                    dialog.dismiss();
                }).setOnKeyListener((dialog, event) -> false);
        View contentView = builder.getContentView();
        TextView tv_title=contentView.findViewById(R.id.tv_title);
        try {
            // Subtracts the paying user's own seat. For example, joining with 3 seats left shows
            // "还差2人", and a newly created six-person group shows "还差5人".
            tv_title.setText("还差"+(residue_people_num-1)+"人,赶快邀请好友来拼单吧");
        } catch (Exception e) {
            e.printStackTrace();
            tv_title.setText("赶快邀请好友来拼单吧");
        }

        // After a new group is created the page reloads on dismiss, so the new group appears in
        // the list.
        if (isRefresh){
            builder.addOnDismissListener(new BaseDialog.OnDismissListener() {
                @Override
                public void onDismiss(BaseDialog dialog) {
                    getInitData();
                }
            });
        }
        // WeChat chat share. The link card takes its title and description from the shared
        // config's pinke entry when that config exists, and from fixed text otherwise. The
        // ShareBoardConfig and the full image built here are not passed to the share; only the
        // thumbnail is.
        View viewById = contentView.findViewById(R.id.tv_wechat_friend);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信好友
                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                config.setCancelButtonVisibility(true); // 是否显示分享取消按钮 默认false
                UMImage image = new UMImage(getContext(), R.mipmap.share_log);
                UMImage thumb = new UMImage(getContext(), R.mipmap.share_log);
                image.setThumb(thumb);
                image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图
                UMWeb web = new UMWeb(share_url);
                // If the config exists but reading pinke throws, the card is sent without a title
                // or description.
                if (NewConstant.shareConfigBean != null) {
                    try {
                        web.setTitle(NewConstant.shareConfigBean.getPinke().getTitle());
                        web.setDescription(NewConstant.shareConfigBean.getPinke().getContent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    web.setTitle("识字写字就选新汉字宫");
                    web.setDescription("和我一起来乐拼吧！");
                }
                web.setThumb(thumb);
                new ShareAction(PinPinLeOrderPayActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(new UMShareListener() {

                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                // Only a successful share closes the dialog; on error or cancel it
                                // stays open so the user can pick another platform.
                                builder.dismiss();
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                            }
                        })
                        .share()
                ;
            }
        });
        // Same card as the WeChat chat share, sent to WeChat Moments.
        View viewById1 = contentView.findViewById(R.id.tv_wechat_pengyouquan);
        viewById1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信朋友圈
                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                config.setCancelButtonVisibility(true); // 是否显示分享取消按钮 默认false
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
                    web.setDescription("和我一起来乐拼吧！");
                }
                web.setThumb(thumb);
                new ShareAction(PinPinLeOrderPayActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(new UMShareListener() {

                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                builder.dismiss();
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                            }
                        })
                        .share()
                ;
            }
        });
        // Same card again, sent to QQ.
        View viewById2 = contentView.findViewById(R.id.tv_qq);
        viewById2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //qq
                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                config.setCancelButtonVisibility(true); // 是否显示分享取消按钮 默认false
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
                    web.setDescription("和我一起来乐拼吧！");
                }
                web.setThumb(thumb);
                new ShareAction(PinPinLeOrderPayActivity.this)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(new UMShareListener() {

                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                builder.dismiss();
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                            }
                        })
                        .share()
                ;
            }
        });
        builder.show();
    }

    /**
     * 开团下单
     */
    private void createOrder(String goods_id) {
        // goods_id is empty when getInitData has not succeeded, so the request is not sent.
        if (TextUtils.isEmpty(goods_id)){
            toast("没有拼单的商品");
            return;
        }
        EasyHttp.post(this)
                .api(new PinPinLeCreateOrderApi()
                        .setGoods_id(goods_id)
                        .setPeople_number(people_num+"")
                )
                .request(new HttpCallback<HttpData<PinPinLeCreateBean.DataBean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<PinPinLeCreateBean.DataBean> result) {
                        waitDialog.dismiss();
                        try {
                            residue_people_num = people_num;
                            out_trade_no=result.getData().getOut_trade_no();
                            share_url = result.getData().getShare_url();
                            showPaySuccessShare(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                        if (e!=null){
                            toast(e.getMessage()+"");
                        }
                    }
                });
    }

    /**
     * 用订单号请求支付参数后拉起客户端支付
     * @param out_trade_no
     * @param pay_type
     */
    private void saveOrder(String out_trade_no, String pay_type) {
        if (TextUtils.isEmpty(out_trade_no)){
            toast("生成订单失败");
            return;
        }
        EasyHttp.post(this)
                .api(new PinPinLeSaveOrderApi()
                        .setOut_trade_no(out_trade_no)
                        .setPay_way(pay_type+"")
                )
                .request(new HttpCallback<String>(this) {

                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(String result) {
                        waitDialog.dismiss();
                        try {
                            // The WeChat response is mapped with Gson, and its code is compared as
                            // the string "200". On success the app-side parameters go to
                            // weChatPay, otherwise the server message is shown.
                            if (PinPinLeOrderPayActivity.this.pay_type==1){//微信支付
                                Gson gson = new Gson();
                                WXPayBean wxPayBean = gson.fromJson(result, WXPayBean.class);
                                if (wxPayBean.getCode().equals("200")){
                                    weChatPay(wxPayBean.getData().getApp_response());
                                }else {
                                    toast(wxPayBean.getMsg()+"");
                                }
                            }else {
                                // The Alipay response is read as raw JSON. A body that is not a
                                // JSON object is ignored without any toast. On code 200 the order
                                // string is stored in the shared Constant.ZHIFUBAO_PAY, which
                                // AliPayThread reads.
                                if (IsJsonObject.isJsonObject(result)) {
                                    JSONObject jsonObject = IsJsonObject.getJSON(result);
                                    int code = jsonObject.getInt("code");
                                    if (code==200){//表示支付宝请求地址成功
                                        Constant.ZHIFUBAO_PAY = jsonObject.getJSONObject("data").getString("app_response");
                                        zhifubaoPay();
                                    }else {
                                        toast(jsonObject.optString("msg")+"");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any parsing or field error, for example a null data object, ends in
                            // a generic "payment error" toast.
                            e.printStackTrace();
                            toast("支付异常");
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                        if (e!=null){
                            toast(e.getMessage()+"");
                        }
                    }
                });
    }

    /**
     * 查询订单支付状态
     */
    private void checkOrder() {
        if (TextUtils.isEmpty(out_trade_no)){
            waitDialog.dismiss();
            return;
        }
        EasyHttp.post(this)
                .api(new PinPinLeOrderInfoApi()
                        .setGoods_id(goods_id)
                        .setOut_trade_no(out_trade_no)
                )
                .request(new HttpCallback<String>(this) {
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(String result) {
                        waitDialog.dismiss();
                        try {
                            JSONObject jsonObject=new JSONObject(result);
                            // Nothing happens when the server code is not 200.
                            if (jsonObject.optInt("code")==200){
                                JSONObject data=jsonObject.optJSONObject("data");
                                int pay_status=data.optInt("pay_status");
                                // pay_status 1 counts as paid. Any other status shows the failure
                                // popup.
                                if (pay_status==1){
                                    // Broadcasts the result so other pages listening on EventBus
                                    // can refresh their order state.
                                    EventBus.getDefault().post(new EvenbusDataMode(Constant.ORDER_PAY_SUCCESS));
                                    if (popPinTuanbuilder!=null){
                                        if (popPinTuanbuilder.isShowing()){
                                            popPinTuanbuilder.dismiss();
                                        }
                                    }
                                    // One seat left before this payment means it completed the
                                    // group; otherwise the user is asked to invite friends,
                                    // without a page reload.
                                    if (residue_people_num==1){//表示拼团成功
                                        showPinTuanSuccessPop();
                                    }else {//显示分享的对话框页面
                                        showPaySuccessShare(false);
                                    }
                                }else {
                                    //支付失败
                                    EventBus.getDefault().post(new EvenbusDataMode(Constant.ORDER_PAY_SUCCESS));
                                    showFailPop();
                                }
                            }
                        } catch (Exception e) {
                            // An unparseable response is treated like an unpaid order and shows
                            // the failure popup.
                            e.printStackTrace();
                            showFailPop();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                        if (e!=null){
                            toast(e.getMessage()+"");
                        }
                    }
                });


    }
    /**
     * 客服
     */
    private void showServicePop() {
        OrderPayServicePopup orderPayServicePopup = new OrderPayServicePopup(this);
        orderPayServicePopup.findViewById(R.id.ditemerni).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent phoneIntent = new Intent("android.intent.action.DIAL");
                phoneIntent.setData(Uri.parse("tel:4000000000"));
                startActivity(phoneIntent);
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
     * 支付失败对话框
     */

    private void showFailPop() {
        OrderPayPopup orderPayPopup = new OrderPayPopup(this);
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
     * Opens the Umeng share board limited to WeChat, Moments and QQ. The title and description
     * come from the shared config's pinke entry, falling back to the given title and content when
     * the config is missing or reading it throws. Appending "" makes a null argument the text
     * "null" rather than null.
     */
    protected void openShareDialog(String titile, String content, String shareUrl) {

        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true); // 是否显示分享取消按钮 默认false
        UMImage image = new UMImage(getContext(), R.mipmap.share_log);
        UMImage thumb = new UMImage(getContext(), R.mipmap.share_log);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图
        UMWeb web = new UMWeb(shareUrl + "");
        web.setThumb(thumb);
        if (NewConstant.shareConfigBean != null) {
            try {
                web.setTitle(NewConstant.shareConfigBean.getPinke().getTitle());
                web.setDescription(NewConstant.shareConfigBean.getPinke().getContent());
            } catch (Exception e) {
                e.printStackTrace();
                web.setTitle(titile + "");
                web.setDescription(content + "");
            }
        } else {
            web.setTitle(titile + "");
            web.setDescription(content + "");
        }

        new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        toast("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        toast("请安装相应的软件后再尝试");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                })
                .open(config);
    }

    /**
     *微信支付
     * @param app_response
     */
    private void weChatPay(WXPayBean.DataBean.AppResponseBean app_response) {
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = app_response.getPartnerid();
        request.prepayId = app_response.getPrepayid();
        request.nonceStr = app_response.getNoncestr();
        request.timeStamp =app_response.getTimestamp();
        request.packageValue = app_response.getPackageX();
        request.sign = app_response.getSign();
        wxapi.sendReq(request);

    }
    /**
     * 支付宝
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper; that
     * lets it show dialogs and toasts for results from the background Alipay thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // "9000" counts as success: the wait dialog appears and checkOrder runs one
                    // second later to read the server-side pay status, which decides which dialog
                    // follows.
                    if (TextUtils.equals(resultStatus, "9000")) {//支付宝成功码
                        waitDialog.show();
                        rc_pinke.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkOrder();
                            }
                        }, 1000);

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(PinPinLeOrderPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PinPinLeOrderPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 支付宝支付
     */
    private void zhifubaoPay() {
        new AliPayThread().start();
    }

    private class AliPayThread extends Thread {
        @Override
        public void run() {
            PayTask payTask = new PayTask(PinPinLeOrderPayActivity.this);
            Log.d("vivi", "zhifubaoPay: info           " + Constant.ZHIFUBAO_PAY);
            // payV2 blocks until the Alipay flow ends and returns the result map. The second
            // argument asks the SDK to show its own loading view, and the order string must
            // already be in Constant.ZHIFUBAO_PAY.
            Map<String, String> result = payTask.payV2(Constant.ZHIFUBAO_PAY, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // Hands the result map to mHandler, whose main-thread code reads it through PayResult.
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 支付结果通知
     */

    @Subscribe
    public void onEventMainThread(OrderEvent event) {
        String message = event.getMessage();
        if ("支付成功".equals(message)) {//支付成功刷新页面
            waitDialog.show();
            rc_pinke.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkOrder();
                }
            }, 1000);
        }
    }
}
