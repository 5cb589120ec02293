/*
 * Plays one of two videos for each entry of a list handed over by Intent, with a radio group
 * choosing between the entry's yingbi and fenbi URLs. When sfjc_go_to_key_type is 1, initData
 * loads the serialized list, fills the parent list adapter and checks the fenbi button, whose
 * onCheckedChanged starts playback of entry currentJbbhPage. After that, row taps reach itemClick
 * and radio changes reach onCheckedChanged. Both read jbbhType and currentJbbhPage to pick the
 * URL, so the list must be loaded before either runs. The title bar's right icon opens a share
 * board when share_url is given, and lifecycle and network events are forwarded to the
 * SuperPlayer.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.superplayer.library.SuperPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.response.PianPangBuShouBean;
import com.dorvimex.newhanzigong.ui.adapter.ShuFaBuShouParentListAdapter;
import com.dorvimex.newhanzigong.utils.DisplayUtil;

import java.util.ArrayList;

public final class ShuFaBuShouVideoActivity extends MyActivity implements ShuFaBuShouParentListAdapter.OperateListener,
        SuperPlayer.OnNetChangeListener , RadioGroup.OnCheckedChangeListener{


    private ShuFaBuShouParentListAdapter shuFaBuShouParentListAdapter;
    private RecyclerView rc_view;//parent list
    private SuperPlayer view_super_player;
    /**
     * Its checked button sets jbbhType in onCheckedChanged, and itemClick reads jbbhType to decide
     * which of the tapped entry's two URLs to play.
     */
    private RadioGroup video_rg_group;
    // 0 yingbi 1 fenbi
    private int  jbbhType = 0;
    private String share_content;//分享内容
    private String share_title;//分享title
    private String share_url;//分享链接


    /**
     * Assigned only in initData when the type extra is 1; itemClick and onCheckedChanged index
     * into it directly, so they rely on it having been loaded there.
     */
    private ArrayList<PianPangBuShouBean.DataBean.ListBeanX.ListBean> pianPangList;
    /**
     * Filled in initPlayer in portrait terms: in landscape the two display sides are swapped, so
     * window_heigth holds the side used for the non-fullscreen player height of window_heigth / 3.
     */
    public int window_width;
    public int window_heigth;

    /**
     * Index of the selected entry, 0 until itemClick changes it. The first radio check therefore
     * plays entry 0, and a later radio switch replays the same entry with the other URL.
     */
    private int currentJbbhPage;

    @Override
    protected int getLayoutId() {
        return R.layout.shufa_bushou_video_activity;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    protected void initView() {

        view_super_player = findViewById(R.id.view_super_player);
        rc_view = findViewById(R.id.rc_view);
        video_rg_group = findViewById(R.id.video_rg_group);

        rc_view.setLayoutManager(new LinearLayoutManager(getContext()));
        shuFaBuShouParentListAdapter = new ShuFaBuShouParentListAdapter(getContext(),this);
        rc_view.setAdapter(shuFaBuShouParentListAdapter);
        video_rg_group.setOnCheckedChangeListener(this);

        // Runs after findViewById because it sizes and configures view_super_player.
        initPlayer();

    }

    @Override
    protected void initData() {
        try {
            if (getIntent().getIntExtra("sfjc_go_to_key_type",-1)==1){
                // A payload that is not an ArrayList fails this cast with ClassCastException,
                // which the catch below turns into a toast and finish().
                pianPangList = (ArrayList<PianPangBuShouBean.DataBean.ListBeanX.ListBean>)getIntent().getSerializableExtra("sfjc_go_to_data_key");
                if (null == pianPangList && pianPangList.size() > 0){
                    return;
                }
                shuFaBuShouParentListAdapter.setData(pianPangList);
                // Both branches check rd_fenbi. When the boolean extra is false or absent,
                // rd_yingbi is also hidden, leaving fenbi as the only choice. The check fires
                // onCheckedChanged, which starts the first playback.
                if (getIntent().getBooleanExtra("shufa_go_bushou_is_show_yingbi_key",false)){
                    video_rg_group.check(R.id.rd_fenbi);
                }else {
                    video_rg_group.check(R.id.rd_fenbi);
                    video_rg_group.findViewById(R.id.rd_yingbi).setVisibility(View.GONE);
                }
            }

            // Share extras are read whatever the type extra was. The share icon appears only for a
            // non-empty share_url, and onRightClick repeats that check.
            share_content = getIntent().getStringExtra("share_content");
            share_title = getIntent().getStringExtra("share_title");
            share_url = getIntent().getStringExtra("share_url");

            if (!TextUtils.isEmpty(share_url)){
                getTitleBar().setRightIcon(R.mipmap.share);
            }

        } catch (Exception e) {
            // Any failure while reading the Intent shows a toast and closes the screen instead of
            // leaving it half set up.
            e.printStackTrace();
            toast("准入数据异常");
            finish();
        }

    }



    // 分享
    @Override
    public void onRightClick(View view) {
        if (!TextUtils.isEmpty(share_url)){
            openShareDialog(share_title+"", share_content+"", share_url);
        }
    }

    /**
     * Builds a web link card from the given title, description and URL, with the share_log image
     * as its thumbnail. It then opens a share board for three targets, with circular item
     * backgrounds and a cancel button. Only onResult and onError toast; start and cancel are
     * ignored.
     */
    protected void openShareDialog(String title, String conte, String url) {

        final UMWeb web = new UMWeb("" + url);
        web.setTitle("" + title);//标题
        web.setDescription("" + conte);//描述


        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);

        UMImage thumb = new UMImage(getContext(), R.mipmap.share_log);
        UMImage image = new UMImage(getContext(), R.mipmap.share_log);
        thumb.setThumb(image);
        thumb.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        web.setThumb(image);  //缩略图


        ShareAction shareAction = new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ)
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
                });
        shareAction.open(config);


    }


    /**
     * Example: with jbbhType 1, tapping row 3 stores 3, highlights that row and switches playback
     * to entry 3's fenbi URL.
     */
    @Override
    public void itemClick(int pos) {
        currentJbbhPage = pos;

        shuFaBuShouParentListAdapter.setChoosePosition(pos);

        if (jbbhType == 0){
            // yingbi
            view_super_player.playSwitch(pianPangList.get(pos).getYingbi_url()+"");

        }else {
            view_super_player.playSwitch(pianPangList.get(pos).getFenbi_url()+"");

        }

    }

    /**
     *  以下为播放器相关
     */



    private void initPlayer() {
        Display display = getWindowManager().getDefaultDisplay();
        window_heigth = display.getHeight();
        window_width = display.getWidth();
        // Example: a 1920x1080 landscape display gives window_heigth 1920 and window_width 1080,
        // so leaving fullscreen later sets a 640-pixel-high player.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window_heigth = window_width;
            window_width = display.getHeight();
            // 隐藏标题栏
            getTitleBar().setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            view_super_player.setLayoutParams(layoutParams1);
        } else {
            // In portrait the player takes a third of the display height, e.g. 640 pixels on a
            // 1920-pixel-tall screen.
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    window_heigth / 3);
            view_super_player.setLayoutParams(layoutParams1);
        }
        // Network changes are reported to onMobile, onWifi, onDisConnect and onNoAvailable below.
        view_super_player.setNetChangeListener(true)//设置监听手机网络的变化
                .setOnNetChangeListener(this)//实现网络变化的回调
                .onPrepared(new SuperPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                    }
                });

        view_super_player.setOnFullListener(new SuperPlayer.OnFullListener() {
            @Override
            public void listenerFull(boolean isFulls) {
                // Fullscreen hides the title bar, lets the player fill its parent and moves the
                // player's fullscreen button 40 dp in from the right edge. Leaving fullscreen
                // restores the title bar, the window_heigth / 3 height and a zero margin. A failed
                // lookup of that button is printed and skipped.
                if (isFulls) {
                    getTitleBar().setVisibility(View.GONE);
                    FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    view_super_player.setLayoutParams(layoutParams1);
                    try {
                        ImageView view = view_super_player.findViewById(R.id.view_jky_player_fullscreen);
                        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams layoutParamsRl = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            layoutParamsRl.rightMargin = DisplayUtil.dip2px(getContext(), 40);
                            view.setLayoutParams(layoutParamsRl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    getTitleBar().setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            window_heigth / 3);
                    view_super_player.setLayoutParams(layoutParams1);

                    try {

                        ImageView view = view_super_player.findViewById(R.id.view_jky_player_fullscreen);
                        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams layoutParamsRl = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            layoutParamsRl.rightMargin = 0;
                            view.setLayoutParams(layoutParamsRl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        // 设置播放器默认比例
        view_super_player.setScaleType("fitParent");
        // 设置播放器宽高
        view_super_player.setPlayerWH(0, view_super_player.getMeasuredHeight());
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {

        // rd_yingbi always uses playSwitch, while rd_fenbi uses play while flag is 0 and
        // playSwitch afterwards. Example: the initial fenbi check plays, picking yingbi then
        // switches, and picking fenbi again switches because flag is now 1.
        if (id == R.id.rd_yingbi){
            jbbhType = 0;
            view_super_player.playSwitch(pianPangList.get(currentJbbhPage).getYingbi_url()+"");
        }else if (id == R.id.rd_fenbi){
            jbbhType = 1;
            // 首次用 play，之后用 playSwitch
            if (flag == 0){
                view_super_player.play(pianPangList.get(currentJbbhPage).getFenbi_url()+"");
            }else {
                view_super_player.playSwitch(pianPangList.get(currentJbbhPage).getFenbi_url()+"");
            }

            flag++;
        }
    }
    /**
     * Counts fenbi selections; only its comparison with 0 is used.
     */
    private int flag=0;
    /**
     * Mobile and Wi-Fi events do nothing, so playback paused on a lost connection is not resumed
     * here.
     */
    @Override
    public void onMobile() {

    }

    @Override
    public void onWifi() {}

    @Override
    public void onDisConnect() {
        toast( "网络链接断开");
        view_super_player.pause();
    }

    @Override
    public void onNoAvailable() {
        toast("无网络链接");
        view_super_player.pause();
    }

    /**
     * The player is released, paused and resumed along with the activity.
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
        super.onPause();
        if (view_super_player != null) {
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
        // When the player reports that it consumed back, the activity stays open; otherwise normal
        // back handling runs.
        if (view_super_player != null && view_super_player.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

}
