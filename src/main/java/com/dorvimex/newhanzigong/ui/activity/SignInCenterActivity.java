/*
 * Runs a sign-in center screen with a daily check-in grid, point tasks, redeemable goods and a
 * streak-reward banner, all filled from one SignCenterApi response in getData. getData runs on
 * every onResume and again after each successful check-in or reward claim, so the lists and point
 * total follow server-side changes. initData schedules an automatic check-in 1200 ms after start,
 * and tapping any day cell calls the same signDay request. Task rows dispatch on their code to
 * share, publish or class-jump actions. Only the code "7" share reports back to the server through
 * callBackShare. All five requests show and dismiss the one shared wait dialog.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.ContinuousSignDayApi;
import com.dorvimex.newhanzigong.http.request.SignCenterApi;
import com.dorvimex.newhanzigong.http.request.SignDayApi;
import com.dorvimex.newhanzigong.http.request.SignShareCallbackApi;
import com.dorvimex.newhanzigong.http.response.SignCenterBean;
import com.dorvimex.newhanzigong.old_version.activity.FaBuActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.other.GridSpaceDecoration;
import com.dorvimex.newhanzigong.ui.adapter.SignCenterListAdapter;
import com.dorvimex.newhanzigong.ui.adapter.SignGoodsAdapter;
import com.dorvimex.newhanzigong.ui.adapter.SignRenWuAdapter;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 签到页面
 */
public final class SignInCenterActivity extends MyActivity implements BaseAdapter.OnItemClickListener {
    /**
     * One non-cancelable loading dialog builder is shared by getData, signDay, continuousSignDay
     * and callBackShare: each shows it in onStart and dismisses it in onSucceed and onFail.
     */
    private BaseDialog.Builder waitDialog;
    /**
     * tv_guize's tag holds the rule page URL, which getData sets and onClick reads.
     */
    private TextView tv_go_exchange, tv_sing_num, tv_jife_detail, tv_lianxu, tv_guize;
    private RecyclerView rc_renwu, rc_goods, rc_sign;

    private ImageView img_top_cover;

    private SignRenWuAdapter signRenWuAdapter;
    private SignCenterListAdapter signCenterListAdapter;
    private SignGoodsAdapter signGoodsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in_layout;
    }

    @Override
    protected void initView() {
        waitDialog = new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.common_loading))
                .setCancelable(false);
        tv_go_exchange = findViewById(R.id.tv_go_exchange);
        // Clicks on the exchange button, cover image, points detail and rules views all go to
        // onClick, which dispatches on the view id.
        tv_go_exchange.setOnClickListener(this::onClick);

        tv_sing_num = findViewById(R.id.tv_sing_num);
        tv_jife_detail = findViewById(R.id.tv_jife_detail);
        tv_lianxu = findViewById(R.id.tv_lianxu);
        tv_guize = findViewById(R.id.tv_guize);
        img_top_cover = findViewById(R.id.img_top_cover);
        img_top_cover.setOnClickListener(this::onClick);

        tv_jife_detail.setOnClickListener(this::onClick);
        tv_guize.setOnClickListener(this::onClick);

        rc_renwu = findViewById(R.id.rc_renwu);
        rc_renwu.setLayoutManager(new LinearLayoutManager(getContext()));
        // The activity itself handles task-row taps in onItemClick, which switches on the tapped
        // task's code.
        signRenWuAdapter = new SignRenWuAdapter(getContext());
        signRenWuAdapter.setOnItemClickListener(this);
        rc_renwu.setAdapter(signRenWuAdapter);

        rc_goods = findViewById(R.id.rc_goods);
        rc_goods.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Item spacing is 9 dp converted to whole pixels for the current density, e.g. a density
        // of 3.0 gives 27 px.
        rc_goods.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics())));

        signGoodsAdapter = new SignGoodsAdapter(getContext());
        // Every goods tile opens the same exchange list, whatever position was tapped.
        signGoodsAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                Intent intent = new Intent(getContext(), ExchangeListActivity.class);
                startActivity(intent);
            }
        });
        rc_goods.setAdapter(signGoodsAdapter);

        rc_sign = findViewById(R.id.rc_sign);
        // Seven columns, one row of cells per seven day entries from the response's signin list.
        rc_sign.setLayoutManager(new GridLayoutManager(getContext(), 7));
        // Zero dp converts to 0 px, so day cells sit without gaps.
        rc_sign.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics())));

        signCenterListAdapter = new SignCenterListAdapter(getContext());
        // Tapping any day cell sends the same check-in request; the tapped position is not passed
        // to the server.
        signCenterListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                signDay();
            }
        });
        rc_sign.setAdapter(signCenterListAdapter);

    }

    @Override
    protected void initData() {
        // The title bar text is replaced only when the launching intent carries a non-empty
        // "navigation_name_key" extra; otherwise the layout's title stays.
        String title = getIntent().getStringExtra("navigation_name_key");
        if (!TextUtils.isEmpty(title)) {
            getTitleBar().setTitle(title + "");
        }

        // Posting to a view's queue runs the automatic check-in on the main thread 1.2 seconds
        // after initData, while onResume's getData starts right away.
        tv_go_exchange.postDelayed(new Runnable() {
            @Override
            public void run() {
                signDay();
            }
        }, 1200);
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return super.isStatusBarEnabled();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on first start and whenever the user returns from the exchange, detail, browser
        // or share screens, so points and task states stay current.
        getData();
    }

    private void getData() {
        EasyHttp.post(this)
                .api(new SignCenterApi())
                .request(new HttpCallback<HttpData<SignCenterBean.DataBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<SignCenterBean.DataBean> result) {
                        waitDialog.dismiss();
                        // Any exception while binding stops the remaining steps and is only
                        // printed, so adapters set before the failure keep the new data.
                        try {
                            signRenWuAdapter.setData(result.getData().getJifen_task());
                            signGoodsAdapter.setData(result.getData().getJifen_goods());
                            signCenterListAdapter.setData(result.getData().getSignin());
                            tv_sing_num.setText("可用积分：" + result.getData().getUser_jifen());
                            // Concatenating with "" stores a String tag, so a null URL becomes the
                            // text "null" rather than a null tag.
                            tv_guize.setTag(result.getData().getSignin_rule_web_url() + "");

                            // Only the exact string "1" selects the sign_lingqu2 image; any other
                            // value, including null, shows sign_lingqu.
                            if ("1".equals(result.getData().getIs_can_reward())) {
                                Glide.with(getContext()).load(R.mipmap.sign_lingqu2).into(img_top_cover);
                            } else {
                                Glide.with(getContext()).load(R.mipmap.sign_lingqu).into(img_top_cover);
                            }

                            // The streak shown is the largest continue_sign among the day entries,
                            // e.g. values 1, 2, 3, 0 display 3; an empty list shows 0.
                            int lianxu = 0;
                            for (SignCenterBean.DataBean.SigninBean signinBean : result.getData().getSignin()) {
                                if (signinBean.getContinue_sign()>lianxu){
                                    lianxu = signinBean.getContinue_sign();
                                }
                            }
                            tv_lianxu.setText("已连续签到" + lianxu + "天");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_exchange:
                startActivity(new Intent(this, ExchangeListActivity.class));
                break;
            case R.id.tv_jife_detail:
                startActivity(new Intent(this, IntegralDetailActivity.class));
                break;
            case R.id.img_top_cover:
                continuousSignDay();
                break;
            case R.id.tv_guize:
                // The tag is null until the first getData succeeds, so tapping the rules before
                // that does nothing.
                if (tv_guize.getTag() != null) {
                    BrowserActivity.start(this, tv_guize.getTag() + "");
                }
                break;
        }
    }

    /**
     * Posts a check-in, then on success toasts and reruns getData so the grid, points and streak
     * reflect it; on failure it only closes the dialog.
     */
    private void signDay() {
        EasyHttp.post(this)
                .api(new SignDayApi())
                .request(new HttpCallback<HttpData<?>>(this) {
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<?> result) {
                        waitDialog.dismiss();
                        toast("签到成功");
                        getData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                    }
                });
    }

    /**
     * Claims the streak reward from the cover image; success reloads the page, and failure toasts
     * the exception message.
     */
    private void continuousSignDay() {
        EasyHttp.post(this)
                .api(new ContinuousSignDayApi())
                .request(new HttpCallback<HttpData<?>>(this) {
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<?> result) {
                        waitDialog.dismiss();
                        toast("领取成功");
                        getData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                        if (e != null) {
                            toast(e.getMessage() + "");
                        }
                    }
                });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Only the code "2" branch uses this intent.
        Intent intent = new Intent();
        // Codes other than "7", "4", "3" and "2" fall through the switch and do nothing.
        switch (signRenWuAdapter.getItem(position).getCode()) {
            case "7"://签到分享
                // Share title and text come from the global NewConstant.shareConfigBean when it is
                // set, else fixed fallback text. An exception while reading the config is printed
                // and no dialog opens. isCall is true here, so starting a share triggers
                // callBackShare.
                if (NewConstant.shareConfigBean != null) {
                    try {
                        openShareDialog(NewConstant.shareConfigBean.getQiandao().getTitle(), NewConstant.shareConfigBean.getQiandao().getContent(), "" + signRenWuAdapter.getItem(position).getShare_url(),true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    openShareDialog("新汉字宫", "学好字，做好人", "" + signRenWuAdapter.getItem(position).getShare_url(),true);
                }
                break;
            case "4":
                // Closes this screen and posts JUMP_CLASS_ACTION on the default EventBus for
                // whichever subscriber handles the class jump.
                finish();
                EventBus.getDefault().post(new EvenbusDataMode(Constant.JUMP_CLASS_ACTION));
                break;
            case "3"://分享注册
                // The registration invite share passes isCall false, so sharing it sends no server
                // callback.
                if (NewConstant.shareConfigBean != null) {
                    try {
                        openShareDialog(NewConstant.shareConfigBean.getZhuce().getTitle(), NewConstant.shareConfigBean.getZhuce().getContent(), "" + signRenWuAdapter.getItem(position).getShare_url(),false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    openShareDialog("邀请注册", "邀请好友注册赠积分兑好礼", "" + signRenWuAdapter.getItem(position).getShare_url(),false);
                }
                break;
            case "2"://发布
                intent.setClass(getContext(), FaBuActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Tells the server a check-in share took place; the response is ignored apart from closing the
     * dialog.
     */
    private void callBackShare() {
        EasyHttp.post(this)
                .api(new SignShareCallbackApi())
                .request(new HttpCallback<HttpData<?>>(this) {
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<?> result) {
                        waitDialog.dismiss();
                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                    }
                });
    }

    /**
     * 分享弹窗
     */
    protected void openShareDialog(String title, String content, String shareUrl, boolean isCall) {
        // The share board shows circular icons and a cancel button.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);

        UMImage image = new UMImage(getContext(), R.mipmap.share_log);
        UMImage imageThumb = new UMImage(getContext(), R.mipmap.share_log);
        image.setThumb(imageThumb);//设置缩略图
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩

        /* 网址分享 */
        UMWeb web = new UMWeb(shareUrl + "");
        // The link card uses the caller's title and content as title and description, with the app
        // logo as thumbnail.
        web.setTitle(title);//标题
        web.setThumb(imageThumb);  //缩略图
        web.setDescription(content);//描述
        // Only WeChat, WeChat Moments and QQ are offered as targets.
        new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // The server callback fires when a share starts, before onResult reports
                        // success, so a share the user abandons is still reported.
                        if (isCall) {
                            callBackShare();
                        }
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        toast("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // Every share error shows the same hint to install the target app.
                        toast("请安装相应的软件后再尝试");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .open(config);
    }
}
