/*
 * Loads a list of videos for the type named in the intent and plays them in an inline player.
 * Access is limited for users who are not TV VIPs. initView builds two grids (five columns and two
 * columns) backed by separate adapters. initData posts HanZiVideoListApi through EasyHttp, gives
 * the same list to both adapters and starts the first video. The first video also supplies the
 * share data used by the title bar's right button. A click on either grid plays the item only if
 * its index is within the allowed position; otherwise the payment screen opens. tv_total_num and
 * lin_more switch which grid panel is visible. The player takes a third of the portrait height, or
 * the whole parent in landscape and full screen.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.dorvimex.newhanzigong.http.request.HanZiVideoListApi;
import com.dorvimex.newhanzigong.http.response.HanZiVideoListInfoBean;
import com.dorvimex.newhanzigong.old_version.activity.order.OrderPayActivity;
import com.dorvimex.newhanzigong.other.GridSpaceDecoration;
import com.dorvimex.newhanzigong.ui.adapter.HanZiVideoJujiListAdapter;
import com.dorvimex.newhanzigong.ui.adapter.HanZiVideoListAdapter;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;
import com.dorvimex.newhanzigong.utils.DisplayUtil;
import com.dorvimex.newhanzigong.utils.VipManagerUtils;

import okhttp3.Call;

public final class HanZiVideoListActivity extends MyActivity implements HanZiVideoListAdapter.OperateListener, SuperPlayer.OnNetChangeListener {
    private SuperPlayer view_super_player;
    /**
     * Portrait-terms display height in pixels. It sizes the inline player at window_heigth/3, for
     * example 1920 / 3 = 640 px.
     */
    public int window_heigth;
    public int window_width;
    private TextView tv_total_num,tv_total_title,tv_video_title;
    private RecyclerView rc_view,rc_juji;
    private HanZiVideoJujiListAdapter hanZiVideoJujiListAdapter;

    private HanZiVideoListAdapter hanZiVideoListAdapter;
    private LinearLayout lin_juji,lin_video_list;
    //请求
    private HanZiVideoListApi hanZiVideoListApi=new HanZiVideoListApi();
    private RelativeLayout lin_more;
    /**
     * Non-cancelable loading dialog. It is shown when the request starts and dismissed on both
     * success and failure.
     */
    private BaseDialog.Builder waitDialog;
    //分享内容
    private String share_url;
    private String share_content;
    private String share_title;

    @Override
    protected int getLayoutId() {
        return R.layout. hanzi_video_list_layout;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        waitDialog=new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.common_loading))
                .setCancelable(false);
        view_super_player =  findViewById(R.id.view_super_player);
        lin_more =  findViewById(R.id.lin_more);
        tv_total_title =  findViewById(R.id.tv_total_title);
        tv_video_title =  findViewById(R.id.tv_video_title);

        tv_total_num =  findViewById(R.id.tv_total_num);
        lin_juji =  findViewById(R.id.lin_juji);
        tv_total_num.setOnClickListener(this::onClick);
        lin_video_list =  findViewById(R.id.lin_video_list);
        lin_more.setOnClickListener(this::onClick);

        rc_juji = (RecyclerView) findViewById(R.id.rc_juji);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),5);
        rc_juji.setLayoutManager(gridLayoutManager);
        rc_juji.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics())));
        hanZiVideoJujiListAdapter =new HanZiVideoJujiListAdapter(getContext(), new HanZiVideoJujiListAdapter.OperateListener() {
            @Override
            public void itemClick(int position) {

                // -1 means no limit. Otherwise indexes 0 through the allowed position play, so
                // with 14 the first 15 items play and index 15 opens the payment screen.
                if( hanZiVideoJujiListAdapter.getAllowPosition() == -1){
                    view_super_player.playSwitch(""+hanZiVideoJujiListAdapter.getData().get(position).getUrl());
                    // The chosen position is marked on the two-column list adapter, not on the
                    // episode adapter.
                    hanZiVideoListAdapter.setChoosePosition(position);
                }else if(hanZiVideoJujiListAdapter.getAllowPosition() >= position){
                    view_super_player.playSwitch(""+hanZiVideoJujiListAdapter.getData().get(position).getUrl());
                    hanZiVideoListAdapter.setChoosePosition(position);

                }else{
                    OrderPayActivity.startActivity(getContext(),4);
                }

            }

        });
        // VIP status is read once here and again on every onResume.
        hanZiVideoJujiListAdapter.setAllowPosition(VipManagerUtils.isTvVip()?(-1):14);
        rc_juji.setAdapter( hanZiVideoJujiListAdapter);


        rc_view =  findViewById(R.id.rc_view);
        GridLayoutManager gridLayoutManager2=new GridLayoutManager(getContext(),2);
        rc_view.setLayoutManager(gridLayoutManager2);
        rc_view.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics())));
        hanZiVideoListAdapter=new HanZiVideoListAdapter(getContext(),this);
        hanZiVideoListAdapter.setAllowPosition(VipManagerUtils.isTvVip()?(-1):14);
        rc_view.setAdapter(hanZiVideoListAdapter);

        initPlayer();
    }
    @Override
    public void onRightClick(View v) {
        // share_url is set only in onSucceed, together with the right-hand share icon, so the
        // dialog opens only after a video with a share URL has loaded.
        if(!TextUtils.isEmpty(share_url)){
            openShareDialog(""+share_title,""+share_content,share_url);
        }
    }
    /**
     * Builds a web link with the given title and description and the app's share image as
     * thumbnail. It opens a share board offering WeChat, WeChat Moments and QQ. Each argument is
     * concatenated with an empty string, so a null shows as the text "null".
     */
    protected void openShareDialog(String title, String content, String url) {

        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);

        UMImage image = new UMImage(getContext(), R.mipmap.share_log);//资源文件
        UMImage thumb =  new UMImage(getContext(), R.mipmap.share_log);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;

        UMWeb web = new UMWeb(""+url);

        web.setTitle(""+title);
        web.setThumb(thumb);
        web.setDescription(""+content);


        // Success and error each give a toast; start and cancel are ignored.
        new ShareAction(getActivity()).setDisplayList( SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ)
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
                }).open(config);

    }
    @Override
    public void onClick(View v) {

        // The two panels are exclusive: one is made visible and the other gone. Clicks on any
        // other view change nothing.
        if(v.getId()==R.id.tv_total_num){

            lin_juji.setVisibility(View.VISIBLE);
            lin_video_list.setVisibility(View.GONE);

        }else if(v.getId()==R.id.lin_more){
            lin_juji.setVisibility(View.GONE);
            lin_video_list.setVisibility(View.VISIBLE);

        }

    }
    @Override
    protected void initData() {

        String type=getIntent().getStringExtra("hanzi_video_list_key");

        // Without a type there is nothing to request, so the activity closes and returns before
        // any network call.
        if(TextUtils.isEmpty(type)){
            finish();
            return;
        }
        // Concatenating with an empty string turns a missing title extra into the text "null"
        // rather than throwing.
        tv_video_title.setText(""+getIntent().getStringExtra("go_hanzi_video_title_data_key"));

        hanZiVideoListApi.setTv_type(getIntent().getStringExtra("hanzi_video_list_key"));
        EasyHttp.post(this)
                .api(hanZiVideoListApi)
                .request(new HttpCallback<HttpData<HanZiVideoListInfoBean.DataBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }
                    @Override
                    public void onSucceed(HttpData<HanZiVideoListInfoBean.DataBean> result) {
                        waitDialog.dismiss();
                        try{

                            // Both adapters receive the same list, so positions line up between
                            // the two grids and with itemClick.
                            hanZiVideoListAdapter.setData(result.getData().getList());
                            hanZiVideoJujiListAdapter.setData(result.getData().getList());

                            // An empty list makes get(0) throw, and a missing data object throws a
                            // NullPointerException. Either way the catch below swallows it, so the
                            // grids keep whatever was set and no video starts.
                            HanZiVideoListInfoBean.DataBean.ListBean videoBean=hanZiVideoListAdapter.getData().get(0);
                            view_super_player.play(""+videoBean.getUrl());
                            // Shows the item count in the title, for example 12 items give "全剧集
                            // (12)".
                            tv_total_title.setText("全剧集 ("+result.getData().getList().size()+")");

                            // Share data comes only from the first item; the right icon appears
                            // just when that item has a share URL.
                            if(!TextUtils.isEmpty(videoBean.getShare_url())){
                                share_url=videoBean.getShare_url();
                                share_content=videoBean.getShare_content();
                                share_title=videoBean.getShare_title();
                                getTitleBar().setRightIcon(R.mipmap.share);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure the dialog closes and the lists stay empty, with no retry.
                        waitDialog.dismiss();

                    }
                });

    }
    @Override
    public void itemClick(int position) {
        // Same gate as the episode grid, but checked against the list adapter's own allowed
        // position.
        if( hanZiVideoListAdapter.getAllowPosition() == -1){
            view_super_player.playSwitch(""+hanZiVideoListAdapter.getData().get(position).getUrl());
            hanZiVideoListAdapter.setChoosePosition(position);
        }else if(hanZiVideoListAdapter.getAllowPosition() >= position){
            view_super_player.playSwitch(""+hanZiVideoListAdapter.getData().get(position).getUrl());
            hanZiVideoListAdapter.setChoosePosition(position);

        }else{
            OrderPayActivity.startActivity(getContext(),4);
        }
    }

    private void initPlayer() {

        WindowManager wm = getWindowManager();

       Display display =  wm.getDefaultDisplay();
       window_heigth = display.getHeight();
       window_width = display.getWidth();
       // Landscape swaps the dimensions back to portrait terms, hides the title bar and lets the
       // player fill the parent. Portrait uses full width and a third of the height.
       if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
               int tempWidth = window_heigth;
               window_heigth = window_width;
               window_width = tempWidth;
                   getTitleBar().setVisibility(View.GONE);

               FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
               view_super_player.setLayoutParams(params);
           } else {
               FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, window_heigth/3);
               view_super_player.setLayoutParams(params);
         }
            view_super_player.setNetChangeListener(true)//设置监听手机网络状态的变化
                .setOnNetChangeListener(this) //实现网络变化回调
                .onPrepared(new SuperPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                    }
                });
        // Full screen hides the title bar and adds a 40dp right margin to the player's full-screen
        // button. Leaving it restores the title bar, the height of a third and a zero margin.
        view_super_player.setOnFullListener(new SuperPlayer.OnFullListener() {
            @Override
            public void listenerFull(boolean isFull) {
                    if(isFull) {
                        getTitleBar().setVisibility(View.GONE);
                        view_super_player.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        // The try guards against the button not being found or its layout
                        // parameters being changed. The margin is only touched when its parent
                        // uses RelativeLayout parameters.
                        try{
                            ImageView fullscreen = view_super_player.findViewById(R.id.view_jky_player_fullscreen);
                            if(fullscreen.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                                RelativeLayout.LayoutParams relativeLayoutParams2=(RelativeLayout.LayoutParams)(fullscreen.getLayoutParams());
                                relativeLayoutParams2.rightMargin= DisplayUtil.dip2px(getContext(),40);
                                fullscreen.setLayoutParams(relativeLayoutParams2);

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    } else {
                        getTitleBar().setVisibility(View.VISIBLE);

                        view_super_player.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, window_heigth/3));
                        try{
                            ImageView fullscreen = view_super_player.findViewById(R.id.view_jky_player_fullscreen);
                            if(fullscreen.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                                RelativeLayout.LayoutParams relativeLayoutParams2=(RelativeLayout.LayoutParams)(fullscreen.getLayoutParams());
                                relativeLayoutParams2.rightMargin= 0;
                                fullscreen.setLayoutParams(relativeLayoutParams2);

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

            }
        });
        view_super_player.setScaleType("fitParent");
        // The width argument is 0 and the height is whatever the player has measured at the time
        // this runs.
        view_super_player.setPlayerWH(0, view_super_player.getMeasuredHeight());
    }


    //网络链接监听类
    @Override
    public void onWifi() {

    }

    @Override
    public void onMobile() {

    }

    @Override
    public void onDisConnect() {
        toast("网络链接断开");
        // No null check here, unlike the lifecycle callbacks, so these callbacks rely on
        // initPlayer having registered them after the player was found.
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
        if(view_super_player!=null) view_super_player.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(view_super_player!=null) view_super_player.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(view_super_player!=null) view_super_player.onResume();

        // VIP status is re-read on each resume. Both grids are rebuilt, so a change made while the
        // screen was hidden unlocks or locks items. Errors are printed and ignored.
        try {

            hanZiVideoJujiListAdapter.setAllowPosition(VipManagerUtils.isTvVip()?(-1):14);
            hanZiVideoListAdapter.setAllowPosition(VipManagerUtils.isTvVip()?(-1):14);

            hanZiVideoJujiListAdapter.notifyDataSetChanged();
            hanZiVideoListAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // When the player reports that it handled the press, the activity does not go back.
        if(view_super_player != null && view_super_player.onBackPressed()){
            return;
        }
        super.onBackPressed();
    }
}
