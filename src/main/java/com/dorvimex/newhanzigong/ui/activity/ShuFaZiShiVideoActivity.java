/*
 * Shows a list of calligraphy videos fetched from the server, plays the first one on load and
 * switches the player when a list item is tapped. initView finds the views, attaches the adapter
 * with this activity as its listener, and configures the player. initData then posts the request,
 * and its success callback fills the adapter, starts the first video, shows an optional cover
 * image and stores the first item's share data. Tapping the title bar's right button opens a share
 * board built from that data. Lifecycle, back-press and network events are forwarded to the
 * player.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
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
import com.dorvimex.newhanzigong.http.request.NavigationZiShiApi;
import com.dorvimex.newhanzigong.http.response.ShuFaZiShiBean;
import com.dorvimex.newhanzigong.ui.adapter.ShuFaZiShiVideoListAdapter;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;
import com.dorvimex.newhanzigong.utils.DisplayUtil;

import okhttp3.Call;

/**
 * The adapter calls itemClick through OperateListener, and the player reports connectivity changes
 * through OnNetChangeListener.
 */
public final class ShuFaZiShiVideoActivity extends MyActivity implements ShuFaZiShiVideoListAdapter.OperateListener,SuperPlayer.OnNetChangeListener {

    private SuperPlayer view_super_player;
    private BaseDialog.Builder waitDialog;
    private RecyclerView rc_view;
    private ShuFaZiShiVideoListAdapter shuFaZiShiVideoListAdapter;
    /**
     * Screen size in pixels, swapped in landscape so that window_heigth holds the long side. For a
     * 1080x1920 screen it is 1920 in either orientation, so the portrait player height is 1920 / 3
     * = 640px.
     */
    public int window_heigth;
    public int window_width;
private ImageView img_cover;
private TextView tv_title_name2;
    // 分享视频地址
    private String shareUrl;

    // 分享的标题
    private String shareTitle;

    // 分享的视频内容
    private String shareContent;
    @Override
    protected int getLayoutId() {
        return R.layout.shufa_zishi_video_activity;
    }

    @Override
    protected void initView() {
        // The dialog cannot be cancelled by the user; the request callbacks show it when the
        // request starts and hide it on success or failure.
        waitDialog = new WaitDialog.Builder(getActivity()).setMessage(getString(R.string.common_loading)).setCancelable(false);
        img_cover=findViewById(R.id.img_cover);
        tv_title_name2=findViewById(R.id.tv_title_name2);
        view_super_player = findViewById(R.id.view_super_player);
        rc_view = findViewById(R.id.rc_view);

        rc_view.setLayoutManager(new LinearLayoutManager(getContext()));
        shuFaZiShiVideoListAdapter=new ShuFaZiShiVideoListAdapter(getContext(),this);
        rc_view.setAdapter(shuFaZiShiVideoListAdapter);
        // Must run after view_super_player has been looked up, because initPlayer uses it
        // directly.
        initPlayer();
    }

    @Override
    protected void initData() {
        String navigation_name= getIntent().getStringExtra("navigation_name_key");
        // A missing or empty extra leaves the title that the layout supplies.
        if(!TextUtils.isEmpty(navigation_name))
            getTitleBar().setTitle(""+navigation_name);
        // This try only covers building and sending the request; the callbacks run later, so their
        // exceptions are not caught here.
        try {
            EasyHttp.post(this).api(new NavigationZiShiApi()).
                    request(new HttpCallback<HttpData<ShuFaZiShiBean.DataBean>>(this) {
                        @Override
                        public void onStart(Call call) {
                            waitDialog.show();
                        }

                        @Override
                        public void onSucceed(HttpData<ShuFaZiShiBean.DataBean> result) {
                            waitDialog.dismiss();
                            // An empty list or missing data throws at get(0) or getData() and is
                            // only logged here. If the list is set but empty, setData has already
                            // run, so the adapter shows no items.
                            try {
                                shuFaZiShiVideoListAdapter.setData(result.getData().getList());
                                // Concatenating with "" turns a null URL into the text "null"
                                // rather than passing null to the player.
                                view_super_player.play(""+result.getData().getList().get(0).getContent());
                                tv_title_name2.setText(""+result.getData().getList().get(0).getTitle());
                                // The cover stays in its layout visibility unless a non-empty
                                // background image URL arrives.
                                if(!TextUtils.isEmpty(result.getData().getBg_img())){
                                    img_cover.setVisibility(View.VISIBLE);
                                    Glide.with(getContext()).load(result.getData().getBg_img()).into(img_cover);

                                }
                                // Share data comes from the first item only; picking another item
                                // in itemClick does not change what is shared.
                                if(!TextUtils.isEmpty(result.getData().getList().get(0).getShare_url())){
                                    getTitleBar().setRightIcon(R.mipmap.share);
                                    shareUrl=result.getData().getList().get(0).getShare_url();
                                    shareTitle=result.getData().getList().get(0).getShare_title();
                                    shareContent=result.getData().getList().get(0).getShare_content();

                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void onFail(Exception e) {
                            // On failure the dialog closes and the list remains empty; no message
                            // is shown.
                            waitDialog.dismiss();
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            toast("准入数据异常");
            finish();
        }
    }


    @Override
    public void onRightClick(View view) {
        // This guard applies even though the share icon is added only when a URL exists, so clicks
        // before data loads do nothing.
        if(!TextUtils.isEmpty(shareUrl)){
            openShareDialog(""+shareTitle,""+shareContent,shareUrl);
        }

    }

    /**
     * Builds a web link share with the given title, description and the app's share logo as its
     * thumbnail, then opens the share board. The title and description are concatenated with "",
     * so a null becomes "null".
     */
    protected void openShareDialog(String title, String decription, String shareHref) {
        ShareBoardConfig shareBoardConfig = new ShareBoardConfig();
        shareBoardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        shareBoardConfig.setCancelButtonVisibility(true);
        UMImage thumb = new UMImage(getContext(), R.mipmap.share_log);
        UMImage image = new UMImage(getContext(), R.mipmap.share_log);
        thumb.setThumb(image);
        thumb.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        UMWeb web = new UMWeb(""+shareHref);
        web.setTitle(""+title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(""+decription);//描述
        // The share board lists only WeChat, WeChat Moments and QQ; only the success and error
        // callbacks give feedback.
        new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    /**
                     * @descrption 分享开始的回调
                     * @param share_media 平台类型
                     */
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    /**
                     * @descrption 分享成功的回调
                     * @param share_media 平台类型
                     */
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        toast("分享成功");
                    }

                    /**
                     * @descrption 分享失败的回调
                     * @param share_media 平台类型
                     * @param throwable   错误原因
                     */
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // The same hint is shown for every share error, whatever its cause.
                        toast("请安装相应的软件后再尝试");
                    }

                    /**
                     * @descrption 分享取消的回调
                     * @param share_media 平台类型
                     */
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }).open(shareBoardConfig);

    }

    @Override
    public void itemClick(int position) {
        // Position indexes the adapter's current data, so it must come from that same list; the
        // highlight, title and playing video are updated together.
        shuFaZiShiVideoListAdapter.setChoosePosition(position);
        tv_title_name2.setText(""+shuFaZiShiVideoListAdapter.getData().get(position).getTitle());
        // playSwitch is used instead of play, so the video changes while the player is already
        // running.
        view_super_player.playSwitch(""+shuFaZiShiVideoListAdapter.getData().get(position).getContent());

    }

    /**
     * 初始化 播放器
     */
    private void initPlayer() {
        Display display = getWindowManager().getDefaultDisplay();
        window_heigth = display.getHeight();
        window_width = display.getWidth();
        // Orientation is read once when the view is set up; later layout changes come from the
        // fullscreen listener.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the display reports the short side as its height, so the values are
            // swapped to keep window_heigth as the long side.
            int temp = window_heigth;
            window_heigth = window_width;
            window_width = temp;
            // In landscape the title bar is hidden and the player fills the parent.
            getTitleBar().setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                    .MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            view_super_player.setLayoutParams(layoutParams);
        } else {
            // In portrait the player takes a third of the long side, for example 1920 / 3 = 640px.
            FrameLayout.LayoutParams layoutParams = new FrameLayout
                    .LayoutParams(FrameLayout.LayoutParams
                    .MATCH_PARENT, window_heigth /3);
            view_super_player.setLayoutParams(layoutParams);
        }
        // Enabling the net-change listener routes connectivity events to onWifi, onMobile,
        // onDisConnect and onNoAvailable in this class.
        view_super_player.setNetChangeListener(true).
                setOnNetChangeListener(this).
                onPrepared(new SuperPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared() {

                    }
                });

        view_super_player.setOnFullListener(new SuperPlayer.OnFullListener() {
            @Override
            public void listenerFull(boolean isFull) {
                // Entering fullscreen hides the title bar and stretches the player. It also moves
                // the player's fullscreen button 40dp in from the right edge.
                if (isFull) {
                    getTitleBar().setVisibility(View.GONE);
                    view_super_player.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                            .MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    // The lookup and cast sit in a try, so a missing button or a view of another
                    // type only logs an error and leaves the layout as set above.
                    try {
                        ImageView imageView = (ImageView) view_super_player.findViewById(R.id.view_jky_player_fullscreen);
                        if (imageView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) imageView
                                    .getLayoutParams();
                            rl.rightMargin = DisplayUtil.dip2px(getContext(), 40);
                            imageView.setLayoutParams(rl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Leaving fullscreen restores the title bar and the one-third height computed
                    // in initPlayer. It also sets the button's right margin back to 0.
                    getTitleBar().setVisibility(View.VISIBLE);
                    view_super_player.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                            .MATCH_PARENT, window_heigth /3));
                    try {
                        ImageView imageView = (ImageView) view_super_player.findViewById(R.id.view_jky_player_fullscreen);
                        if (imageView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) imageView
                                    .getLayoutParams();
                            rl.rightMargin = 0;
                            imageView.setLayoutParams(rl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        // fitParent scales the video to fit the player's parent layout.
        view_super_player.setScaleType("fitParent");      // 设置其他模式的比例全屏等 fitParent :适应父布局
         // A width of 0 leaves the width unset; the height is whatever the player has measured at
         // this point.
         view_super_player.setPlayerWH(0,view_super_player.getMeasuredHeight()); // 自定义宽高 width height (单位px) 自适应


    }
    @Override
    public void onWifi() {

    }

    @Override
    public void onMobile() {

    }

    @Override
    public void onDisConnect() {
        // Losing the connection, or having none available, pauses playback and shows a toast.
        toast("网络链接断开");
        view_super_player.pause();
    }

    @Override
    public void onNoAvailable() {
        toast("无网络链接");
        view_super_player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the player was never assigned before the activity
        // is destroyed.
        if (view_super_player != null) {
            view_super_player.onDestroy();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (view_super_player != null) {
            // Pause and resume are forwarded to the player so that playback follows the activity's
            // visibility.
            view_super_player.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (view_super_player != null) {
            view_super_player.onResume();
        }
    }
    @Override
    public void onBackPressed() {
        if (view_super_player != null) {
            // If the player reports that it handled the back press, the activity stays open;
            // otherwise normal back handling closes it.
            if (view_super_player.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();

    }
}
