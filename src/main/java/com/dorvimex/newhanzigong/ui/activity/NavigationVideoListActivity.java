/*
 * Shows one navigation section's course videos as a list beside an embedded player, chosen by the
 * "navigation_path_key" route in the launching intent. initView builds the views and the player,
 * then initData picks the request class and the free-preview rule for that route, loads the list
 * and starts playing the first item. The route and the adapter's allowed position or look-timer
 * are shared state. Item clicks, playback progress and onResume all read that state to decide
 * between playing, pausing with a VIP prompt, or opening OrderPayActivity. Lifecycle and
 * back-press events are forwarded to the player.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.superplayer.library.SuperPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.NavigationChildKaiShuApi;
import com.dorvimex.newhanzigong.http.request.NavigationEnglishApi;
import com.dorvimex.newhanzigong.http.request.NavigationHardKaiShuApi;
import com.dorvimex.newhanzigong.http.request.NavigationKongBiApi;
import com.dorvimex.newhanzigong.http.request.NavigationNumApi;
import com.dorvimex.newhanzigong.http.request.NavigationTiFenApi;
import com.dorvimex.newhanzigong.http.request.NavigationXingKaiApi;
import com.dorvimex.newhanzigong.http.response.NavigationVideoListBean;
import com.dorvimex.newhanzigong.old_version.activity.order.OrderPayActivity;
import com.dorvimex.newhanzigong.ui.adapter.NavigationVideoListAdapter;
import com.dorvimex.newhanzigong.ui.dialog.MessageDialog;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;
import com.dorvimex.newhanzigong.utils.DisplayUtil;
import com.dorvimex.newhanzigong.utils.VipManagerUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 导航下的视频列表
 */
public final class NavigationVideoListActivity extends MyActivity implements SuperPlayer.OnNetChangeListener {

    /**
     * 加载中的dialog
     */
    private BaseDialog.Builder waitDialog;
    /**
     * 设备宽
     */
    public int window_width;
    /**
     * 设备高
     */
    public int window_heigth;
    /**
     * 播放器
     */
    private SuperPlayer view_super_player;
    /**
     * 播放器标题
     */
    private TextView tv_title_name2;
    /**
     * 导航名称
     */
    private TextView tv_title_hint;
    private RecyclerView rc_view;
    private NavigationVideoListAdapter navigationVideoListAdapter;
    /**
     * Navigation path read from the intent in initData; the item-click handler and onResume switch
     * on it, so both depend on initData having set it.
     */
    private String route;
    /**
     * 分享的url、标题和内容
     */
    private String shareUrl, shareTitle, shareContent;
    /**
     * 开通VIP弹窗
     */
    private BaseDialog vipHintDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.navigation_video_list_activity;
    }

    /**
     * Must run before initData, which uses the adapter, tv_title_hint and tv_title_name2 created
     * here. Item clicks are gated by the adapter's allow position, which initData and onResume
     * set.
     */
    @Override
    protected void initView() {

        waitDialog = new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.common_loading))
                .setCancelable(false);
        tv_title_hint=(TextView) findViewById(R.id.tv_title_hint);
        tv_title_name2 = (TextView) findViewById(R.id.tv_title_name2);
        view_super_player = findViewById(R.id.view_super_player);
        rc_view = findViewById(R.id.rc_view);
        rc_view.setLayoutManager(new LinearLayoutManager(getContext()));
        navigationVideoListAdapter = new NavigationVideoListAdapter(getContext());
        navigationVideoListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // An allow position of -1 means no limit, so any tapped item switches the player
                // to its content and becomes the highlighted choice.
                if (navigationVideoListAdapter.getAllowPosition() == -1) {
                    view_super_player.playSwitch(navigationVideoListAdapter.getItem(position).getContent() + "");
                    navigationVideoListAdapter.setChoosePosition(position);
                    tv_title_name2.setText(navigationVideoListAdapter.getItem(position).getTitle() + "");
                } else {
                    // Otherwise only indexes up to and including the allow position are free. For
                    // example, a non-VIP on "/app/child_kaishu" has allow position 2, so items 0,
                    // 1 and 2 play and item 3 goes to payment.
                    if (navigationVideoListAdapter.getAllowPosition() >= position) {
                        view_super_player.playSwitch(navigationVideoListAdapter.getItem(position).getContent() + "");
                        navigationVideoListAdapter.setChoosePosition(position);
                        tv_title_name2.setText(navigationVideoListAdapter.getItem(position).getTitle() + "");
                    } else {
                        // 未开通会员时跳转到对应课程的支付页
                        int payType = -1;
                        // Concatenating with "" turns a null route into the string "null", which
                        // matches no case, so payType stays -1 and the second switch opens
                        // nothing.
                        switch (route + "") {
                            case "/app/child_kaishu":
                                payType = 6;
                                break;
                            case "/app/hard_kaishu":
                                payType = 7;
                                break;
                            case "/app/xingkai_study":
                                payType = 14;
                                break;
                            case "/app/num_study":
                                payType = 9;
                                break;
                            case "/app/english_study":
                                payType = 12;
                                break;
                            case "/app/tifen_study":
                                payType = 13;
                                break;
                            case "/app/control_pen_study":
                                payType = 8;
                                break;
                            default:
                                break;
                        }
                        // Each recognised route passes its own payType on to OrderPayActivity
                        // unchanged; -1 falls to default and the tap is ignored.
                        switch (payType) {
                            case 6: {
                                OrderPayActivity.startActivity(getContext(), 6);
                                break;
                            }
                            case 7: {
                                OrderPayActivity.startActivity(getContext(), 7);
                                break;
                            }
                            case 14: {
                                OrderPayActivity.startActivity(getContext(), 14);
                                break;
                            }
                            case 9: {
                                OrderPayActivity.startActivity(getContext(), 9);
                                break;
                            }
                            case 12: {
                                OrderPayActivity.startActivity(getContext(), 12);
                                break;
                            }
                            case 13: {
                                OrderPayActivity.startActivity(getContext(), 13);
                                break;
                            }
                            case 8: {
                                OrderPayActivity.startActivity(getContext(), 8);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }

            }
        });
        rc_view.setAdapter(navigationVideoListAdapter);
        initPlayer();
    }

    @Override
    protected void initData() {
        // The title is applied before the route check, so a screen with a name but no route shows
        // the title briefly and then closes.
        route = getIntent().getStringExtra("navigation_path_key");
        String name = getIntent().getStringExtra("navigation_name_key");
        if (!TextUtils.isEmpty(name)) {
            getTitleBar().setTitle(name + "");
            tv_title_hint.setText(name + "");
        }
        // Without a route there is nothing to load, so the activity finishes and skips the
        // request.
        if (TextUtils.isEmpty(route)) {
            finish();
            return;
        }
        IRequestApi requestApi = null;
        // Each route chooses its request class and sets the preview rule from the matching
        // VipManagerUtils check: VIPs get -1 (no limit), and non-VIPs get a fixed last free index
        // (2 for the two kaishu routes, 0 for the others). onResume repeats this switch so the
        // rule is refreshed after a purchase.
        switch (route) {
            case "/app/child_kaishu": {
                requestApi = new NavigationChildKaiShuApi();
                if (VipManagerUtils.isSeksVip()) {
                    navigationVideoListAdapter.setAllowPosition(-1);
                } else {
                    navigationVideoListAdapter.setAllowPosition(2);
                }
                break;
            }
            case "/app/hard_kaishu": {
                requestApi = new NavigationHardKaiShuApi();
                if (VipManagerUtils.isYbksVip()) {
                    navigationVideoListAdapter.setAllowPosition(-1);
                } else {
                    navigationVideoListAdapter.setAllowPosition(2);
                }
                break;
            }
            case "/app/xingkai_study": {
                requestApi = new NavigationXingKaiApi();
                if (VipManagerUtils.isXkxlVip()) {
                    navigationVideoListAdapter.setAllowPosition(-1);
                } else {
                    navigationVideoListAdapter.setAllowPosition(0);
                }
                break;
            }
            case "/app/num_study": {
                requestApi = new NavigationNumApi();
                if (VipManagerUtils.isSzsxVip()) {
                    navigationVideoListAdapter.setAllowPosition(-1);
                } else {
                    navigationVideoListAdapter.setAllowPosition(0);
                }
                break;
            }
            case "/app/english_study": {
                requestApi = new NavigationEnglishApi();
                if (VipManagerUtils.isYwsxVip()) {
                    navigationVideoListAdapter.setAllowPosition(-1);
                } else {
                    navigationVideoListAdapter.setAllowPosition(0);
                }
                break;
            }
            case "/app/tifen_study": {
                requestApi = new NavigationTiFenApi();
                if (VipManagerUtils.isJmtfVip()) {
                    // This route limits by a look timer instead of an allow position; the progress
                    // listener in initPlayer acts on it.
                    navigationVideoListAdapter.setAllowLookTimer(-1);
                } else {
                    navigationVideoListAdapter.setAllowLookTimer(3);
                }
                break;
            }
            case "/app/control_pen_study": {
                requestApi = new NavigationKongBiApi();
                if (VipManagerUtils.isKbxlVip()) {
                    navigationVideoListAdapter.setAllowPosition(-1);
                } else {
                    navigationVideoListAdapter.setAllowPosition(0);
                }
                break;
            }
            default:
                break;
        }
        // An unrecognised route leaves the request null, so the screen stays open with an empty
        // list and an idle player.
        if (requestApi == null) {
            return;
        }
        // The callback is bound to this activity; onStart shows the shared wait dialog and both
        // onSucceed and onFail dismiss it, so it cannot stay up after either outcome.
        EasyHttp.post(this)
                .api(requestApi)
                .request(new HttpCallback<HttpData<List<NavigationVideoListBean.DataBean>>>(this) {
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<List<NavigationVideoListBean.DataBean>> data) {
                        waitDialog.dismiss();
                        try {
                            navigationVideoListAdapter.setData(data.getData());
                            // The first item is auto-selected: its title and content go to the
                            // player. An empty list makes get(0) throw, and the catch below
                            // absorbs it, leaving an empty list with no playback and no share
                            // icon.
                            tv_title_name2.setText(data.getData().get(0).getTitle() + "");
                            view_super_player.playSwitch(data.getData().get(0).getContent() + "");
                            // Share data comes only from the first item. The share icon is added
                            // only when that item has a share URL, and onRightClick checks the
                            // same field before opening the board.
                            if (!TextUtils.isEmpty(data.getData().get(0).getShare_url())) {
                                getTitleBar().setRightIcon(R.mipmap.share);
                                shareUrl = data.getData().get(0).getShare_url();
                                shareTitle = data.getData().get(0).getShare_title();
                                shareContent = data.getData().get(0).getShare_content();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed request only hides the dialog; the list stays empty and no
                        // error is shown.
                        waitDialog.dismiss();
                    }
                });
    }

    @Override
    public void onRightClick(View view) {
        // shareUrl is set only by a successful load whose first item had a share URL, so taps
        // before that do nothing.
        if (!TextUtils.isEmpty(shareUrl)) {
            openShareDialog(shareTitle + "", shareContent + "", shareUrl);
        }
    }


    /**
     * 打开分享面板
     */
    protected void openShareDialog(String appTitle, String content, String url) {
        // Builds a share board with circular item backgrounds and a visible cancel button. The
        // link card gets the title, description and the share_log thumbnail. The result toasts
        // fire from the share library's callback: success on onResult, an install prompt on
        // onError, and nothing on start or cancel.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);
        UMImage image = new UMImage(getContext(), R.mipmap.share_log);
        UMImage thumb = new UMImage(getContext(), R.mipmap.share_log);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        // The link card is the media that withMedia passes on. Concatenating with "" turns a null
        // URL, title or description into the text "null".
        UMWeb web = new UMWeb(url + "");
        web.setTitle(appTitle + "");//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(content + "");//描述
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
     * 没权限弹窗
     */
    private void showVipHint() {
        // The dialog is built once and then reused. Because the progress listener calls this on
        // every tick past the limit, the isShowing check keeps it from being shown again while it
        // is already visible.
        if (vipHintDialog == null) {
            vipHintDialog = new MessageDialog.Builder(getContext())
                    .setTitle("开通会员")
                    .setMessage("试看结束，VIP会员可免费观看")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // Confirm opens payment with 13, the same value the item-click path
                            // uses for "/app/tifen_study", which is the only route that sets a
                            // look timer.
                            OrderPayActivity.startActivity(getContext(), 13);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            // Cancel closes the whole screen, since the preview has ended and the
                            // dialog cannot be dismissed any other way.
                            finish();
                        }
                    }).create();
            vipHintDialog.show();
        } else {
            if (!vipHintDialog.isShowing()) {
                vipHintDialog.show();
            }
        }
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // Reads raw display size to size the player, then wires the progress, full-screen and
        // network listeners; initView calls it after the adapter exists because the progress
        // listener reads it.
        Display display = getWindowManager().getDefaultDisplay();
        window_heigth = display.getHeight();
        window_width = display.getWidth();
        //横屏时播放器铺满，竖屏时高度为屏幕高度的三分之一
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the display reports the short side as height, so the values are swapped
            // to keep window_heigth as the long side. For example, a 1920x1080 landscape display
            // becomes width 1080 and height 1920, so a later exit from full screen gives 1920 / 3
            // = 640 px, the same as portrait.
            int temp = window_heigth;
            window_heigth = window_width;
            window_width = temp;
            getTitleBar().setVisibility(View.GONE);
            FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            view_super_player.setLayoutParams(linearParams);
        } else {
            // In portrait the player takes the full width and one third of the screen height, such
            // as 640 px on a 1920 px tall screen.
            FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, window_heigth / 3);
            view_super_player.setLayoutParams(linearParams);
        }
        // Enables the player's network monitoring and routes its callbacks to this activity's
        // onWifi, onMobile, onDisConnect and onNoAvailable.
        view_super_player.setNetChangeListener(true)
                .setOnNetChangeListener(this)
                .onPrepared(new SuperPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared() {

                    }
                });
        view_super_player.setOnPlayProgress(new SuperPlayer.OnPlayProgressListener() {
            @Override
            public void playProgress(int position) {
                // Any look-timer value other than -1 turns on the preview cap. The cap is the
                // fixed 3 * 60 = 180 compared against the reported position, not the timer value
                // itself.
                if (navigationVideoListAdapter.getAllowLookTimer() != -1) {
                    // Once the position reaches 180, playback is paused if it is running and the
                    // VIP prompt is shown. Later ticks at or past 180 keep calling showVipHint,
                    // which shows the dialog only if it is not already visible.
                    if (position >= 3 * 60) {
                        if (view_super_player.isPlaying()) {
                            view_super_player.pause();
                        }
                        showVipHint();
                    }
                    Log.e("setOnPlayProgress", position + "");
                } else {
                    // With no limit (for example after onResume sees a new VIP), a prompt still on
                    // screen is dismissed on the next progress tick.
                    if (vipHintDialog != null && vipHintDialog.isShowing()) {
                        vipHintDialog.dismiss();
                    }
                }
            }
        });
        view_super_player.setOnFullListener(new SuperPlayer.OnFullListener() {
            @Override
            public void listenerFull(boolean isFull) {
                // Full screen hides the title bar, fills the parent and shifts the player's
                // full-screen button left by 40 dp. The small-screen branch reverses each of
                // these, using window_heigth / 3 for the height. Both branches wrap the button
                // lookup in try/catch, so a missing view or an unexpected layout type leaves the
                // button unchanged instead of crashing.
                if (isFull) {//全屏
                    getTitleBar().setVisibility(View.GONE);
                    view_super_player.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    try {
                        ImageView view_jky_player_fullscreens = view_super_player.findViewById(R.id.view_jky_player_fullscreen);
                        ViewGroup.LayoutParams param = view_jky_player_fullscreens.getLayoutParams();
                        if (param instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams reLayout = (RelativeLayout.LayoutParams) param;
                            reLayout.rightMargin = DisplayUtil.dip2px(getContext(), 40);
                            view_jky_player_fullscreens.setLayoutParams(reLayout);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {//小屏
                    getTitleBar().setVisibility(View.VISIBLE);
                    view_super_player.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, window_heigth / 3));
                    try {
                        ImageView view_jky_player_fullscreens = view_super_player.findViewById(R.id.view_jky_player_fullscreen);
                        ViewGroup.LayoutParams param = view_jky_player_fullscreens.getLayoutParams();
                        if (param instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams reLayout = (RelativeLayout.LayoutParams) param;
                            reLayout.rightMargin = 0;
                            view_jky_player_fullscreens.setLayoutParams(reLayout);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        view_super_player.setScaleType("fitParent");

        // Passes 0 as width with the height the player has measured at this point in initView.
        view_super_player.setPlayerWH(0, view_super_player.getMeasuredHeight());
    }

    //===========================网络状态监听===============================

    @Override
    public void onWifi() {
    }

    @Override
    public void onMobile() {
    }

    /**
     * Losing the connection pauses playback and tells the user; onWifi and onMobile take no
     * action.
     */
    @Override
    public void onDisConnect() {
        toast("网络链接断开");
        view_super_player.pause();
    }

    @Override
    public void onNoAvailable() {
        toast("无网络链接");
        view_super_player.pause();
    }


    /**
     * Releases the player after the activity's own teardown; the null check covers a screen that
     * finished before initView assigned it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (view_super_player != null) {
            view_super_player.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        // Pausing the activity pauses the player so audio stops while the screen is hidden.
        super.onPause();
        if (view_super_player != null) {
            view_super_player.onPause();
        }
    }

    @Override
    protected void onResume() {
        // Resumes the player, then recomputes the preview rule, because returning from
        // OrderPayActivity may have changed the VIP status.
        super.onResume();
        if (view_super_player != null) {
            view_super_player.onResume();
        }
        try {
            // A switch on a null String throws NullPointerException; the surrounding catch absorbs
            // it along with any other failure, so the rule simply stays unchanged.
            switch (route) {
                case "/app/child_kaishu": {
                    if (VipManagerUtils.isSeksVip()) {
                        navigationVideoListAdapter.setAllowPosition(-1);
                    } else {
                        navigationVideoListAdapter.setAllowPosition(2);
                    }
                    break;
                }
                case "/app/hard_kaishu": {

                    if (VipManagerUtils.isYbksVip()) {
                        navigationVideoListAdapter.setAllowPosition(-1);
                    } else {
                        navigationVideoListAdapter.setAllowPosition(2);
                    }
                    break;
                }
                case "/app/xingkai_study": {

                    if (VipManagerUtils.isXkxlVip()) {
                        navigationVideoListAdapter.setAllowPosition(-1);
                    } else {
                        navigationVideoListAdapter.setAllowPosition(0);
                    }
                    break;
                }
                case "/app/num_study": {

                    if (VipManagerUtils.isSzsxVip()) {
                        navigationVideoListAdapter.setAllowPosition(-1);
                    } else {
                        navigationVideoListAdapter.setAllowPosition(0);
                    }
                    break;
                }
                case "/app/english_study": {

                    if (VipManagerUtils.isYwsxVip()) {
                        navigationVideoListAdapter.setAllowPosition(-1);
                    } else {
                        navigationVideoListAdapter.setAllowPosition(0);
                    }
                    break;
                }
                case "/app/tifen_study": {
                    if (VipManagerUtils.isJmtfVip()) {
                        navigationVideoListAdapter.setAllowLookTimer(-1);
                    } else {
                        navigationVideoListAdapter.setAllowLookTimer(3);
                    }
                    break;
                }
                case "/app/control_pen_study": {
                    if (VipManagerUtils.isKbxlVip()) {
                        navigationVideoListAdapter.setAllowPosition(-1);
                    } else {
                        navigationVideoListAdapter.setAllowPosition(0);
                    }
                    break;
                }
                default:
                    break;
            }
            // Rebinds every row so that row state drawn from the allow position reflects the
            // refreshed rule.
            navigationVideoListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // The player gets the back press first. When its onBackPressed returns true, it has
        // handled the press itself and the activity stays open.
        if (view_super_player != null && view_super_player.onBackPressed()) {
            return;
        }
        super.onBackPressed();

    }
}
