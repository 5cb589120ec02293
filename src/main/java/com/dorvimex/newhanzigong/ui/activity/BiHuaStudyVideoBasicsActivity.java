/*
 * Plays stroke-teaching videos from a list passed in the launching intent and lets the user switch
 * clips and video variants. The intent's "type" extra picks one of two list shapes: type 1 is a
 * sub-category list, type 2 is a list item list, and any other value closes the page. The adapter
 * shows the clip names, while the radio group selects which URL of the current clip is played.
 * Clip taps go through itemClick and radio changes through onCheckedChanged. Both read the shared
 * currentJbbhPage, jbbhType and intoType fields and switch the player. The player also follows the
 * activity lifecycle and back key, and an optional share action appears when a share URL is
 * supplied.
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
import android.widget.TextView;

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
import com.dorvimex.newhanzigong.http.response.FhbhStudyBean;
import com.dorvimex.newhanzigong.http.response.JbbhStudyBean;
import com.dorvimex.newhanzigong.ui.adapter.ShuFaVideoListAdapter;
import com.dorvimex.newhanzigong.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔画基础学习视频页面
 */

public final class BiHuaStudyVideoBasicsActivity extends MyActivity
        implements ShuFaVideoListAdapter.OperateListener
        , SuperPlayer.OnNetChangeListener, RadioGroup.OnCheckedChangeListener {

    private RecyclerView rc_view;
    private ShuFaVideoListAdapter shuFaVideoListAdapter;
    private SuperPlayer view_super_player;
    private RadioGroup video_rg_group;
    /**
     * Filled only when intoType is 1; itemClick and onCheckedChanged index into it with
     * currentJbbhPage.
     */
    private ArrayList<JbbhStudyBean.DataBean.ListBean.SubCateBean> jbbhList;
    /**
     * Filled only when intoType is 2; every non-1 branch in the click handlers reads this list.
     */
    private ArrayList<FhbhStudyBean.DataBean.ListBean> fhbhList;
    /**
     * Video variant picked by the radio group: 0 plays the yingbi URL (video_image_g), 1 plays
     * nothing (video_image_m), and 2 plays the fenbi URL (video_image_f).
     */
    private int jbbhType = 0;
    /**
     * Value of the "type" extra; only 1 and 2 keep the page open.
     */
    private int intoType;
    /**
     * Index of the selected clip in whichever list intoType chose, also used as the adapter's
     * highlighted position.
     */
    private int currentJbbhPage;
    private TextView tv_title_name2;
    /**
     * Screen size normalised to portrait in initPlayer, so window_heigth is the long side; the
     * non-full-screen player height is derived from it.
     */
    public int window_heigth, window_width;
    private String share_url, share_title, share_content;

    @Override
    protected int getLayoutId() {
        return R.layout.bihua_study_video_basics_activity;
    }

    @Override
    protected void initView() {
        tv_title_name2 = findViewById(R.id.tv_title_name2);
        view_super_player = findViewById(R.id.view_super_player);
        rc_view = findViewById(R.id.rc_view);
        video_rg_group = findViewById(R.id.video_rg_group);
        // The adapter gets this activity as its OperateListener, so row taps arrive in itemClick.
        rc_view.setLayoutManager(new LinearLayoutManager(getContext()));
        shuFaVideoListAdapter = new ShuFaVideoListAdapter(getContext(), this);
        rc_view.setAdapter(shuFaVideoListAdapter);
        video_rg_group.setOnCheckedChangeListener(this);
        // Runs before initData starts playback, so layout sizing and listeners are in place first.
        initPlayer();
    }

    @Override
    protected void initData() {
        // Any exception while reading or using the extras is caught below, shows a toast and
        // closes the page.
        try {
            intoType = getIntent().getIntExtra("type", 0);
            share_url = getIntent().getStringExtra("share_url");
            share_title = getIntent().getStringExtra("share_title");
            share_content = getIntent().getStringExtra("share_content");
            // The share icon appears only with a non-empty URL, matching the check in
            // onRightClick.
            if (!TextUtils.isEmpty(share_url)) {
                getTitleBar().setRightIcon(R.mipmap.share);
            }
            if (intoType == 1) {
                jbbhList = (ArrayList<JbbhStudyBean.DataBean.ListBean.SubCateBean>) getIntent().getSerializableExtra("sfjc_go_to_data_key");
                if (jbbhList == null && jbbhList.size() > 0) {
                    return;
                }
                List<String> list = new ArrayList<>();
                for (int i = 0; i < jbbhList.size(); i++) {
                    // Each sub-category name becomes one row of the adapter, in list order, so row
                    // positions equal list indexes.
                    list.add(jbbhList.get(i).getSub_cate_name());
                }
                shuFaVideoListAdapter.setData(list);
                video_rg_group.setVisibility(View.VISIBLE);
                // Type 1 always starts at index 0, the default value of currentJbbhPage. Appending
                // an empty string gives play a String even when the URL is null.
                view_super_player.play(jbbhList.get(0).getYingbi_url() + "");
                tv_title_name2.setText(jbbhList.get(0).getCate_name() + "");
            } else if (intoType == 2) {
                fhbhList = (ArrayList<FhbhStudyBean.DataBean.ListBean>) getIntent().getSerializableExtra("sfjc_go_to_data_key");
                if (fhbhList == null && fhbhList.size() > 0) {
                    return;
                }
                List<String> list = new ArrayList<>();
                for (int i = 0; i < fhbhList.size(); i++) {
                    list.add(fhbhList.get(i).getSub_cate_name());
                }
                shuFaVideoListAdapter.setData(list);
                video_rg_group.setVisibility(View.VISIBLE);
                // Index of the starting clip, defaulting to 0. It must be a valid index into
                // fhbhList, or the get below throws and the catch closes the page.
                currentJbbhPage=getIntent().getIntExtra("choose", 0);
                shuFaVideoListAdapter.setChoosePosition(currentJbbhPage);
                view_super_player.play(fhbhList.get(currentJbbhPage).getYingbi_url() + "");
                tv_title_name2.setText(fhbhList.get(currentJbbhPage).getCate_name() + "");
            } else {
                finish();
            }
            // Checking a radio button fires onCheckedChanged synchronously, so jbbhType becomes 2
            // and the fenbi URL of currentJbbhPage replaces the clip just started.
            video_rg_group.check(R.id.video_image_f);

        } catch (Exception e) {
            e.printStackTrace();
            toast("准入数据异常");
            finish();
        }

    }

    @Override
    public void itemClick(int position) {
        // Stored before switching so a later radio change replays the clip that was tapped.
        currentJbbhPage = position;
        shuFaVideoListAdapter.setChoosePosition(position);
        if (intoType == 1) {
            switch (jbbhType) {
                case 0:
                    view_super_player.playSwitch(jbbhList.get(position).getYingbi_url() + "");
                    break;
                case 1:
                    // Variant 1 only updates the highlight; the player keeps whatever it was
                    // playing.
                    break;
                case 2:
                    view_super_player.playSwitch(jbbhList.get(position).getFenbi_url() + "");
                    break;
            }
        } else {
            switch (jbbhType) {
                case 0:
                    view_super_player.playSwitch(fhbhList.get(position).getYingbi_url() + "");
                    break;
                case 1:
                    break;
                case 2:
                    view_super_player.playSwitch(fhbhList.get(position).getFenbi_url() + "");
                    break;
            }
        }
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // Reads raw display size; in landscape the reported height is the short side, hence the
        // swap below.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        window_heigth = defaultDisplay.getHeight();
        window_width = defaultDisplay.getWidth();

        int mCurrentOrientation = getResources().getConfiguration().orientation;
        // Example: a landscape 1920x1080 screen reports height 1080 and width 1920. After the swap
        // window_heigth is 1920 and window_width is 1080.
        if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {//横向
            //交换宽高
            int cur = window_heigth;
            window_heigth = window_width;
            window_width = cur;
            getTitleBar().setVisibility(View.GONE);
            //设置全屏
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view_super_player.setLayoutParams(params);
        } else {
            // In portrait the player takes a third of the long side, e.g. 1920 / 3 = 640 px.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, window_heigth / 3);
            view_super_player.setLayoutParams(params);
        }
        view_super_player.setNetChangeListener(true).setOnNetChangeListener(this).onPrepared(new SuperPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
            }
        });
        view_super_player.setOnFullListener(new SuperPlayer.OnFullListener() {
            @Override
            public void listenerFull(boolean isFullScreen) {
                // Entering full screen hides the title bar, fills the container and moves the
                // player's full-screen button 40 dp in from the right edge. Leaving full screen
                // undoes all three.
                if (isFullScreen) {
                    getTitleBar().setVisibility(View.GONE);
                    view_super_player.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // The lookup and cast are wrapped so a missing or differently laid out button
                    // view does not break the mode switch.
                    try {
                        ImageView imageView = view_super_player.findViewById(R.id.view_jky_player_fullscreen);
                        if (imageView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                            params.rightMargin = DisplayUtil.dip2px(getContext(), 40);
                            imageView.setLayoutParams(params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    getTitleBar().setVisibility(View.VISIBLE);
                    // Restores the same one-third portrait height computed in initPlayer, so
                    // window_heigth must stay in portrait form.
                    view_super_player.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, window_heigth / 3));
                    try {
                        ImageView imageView = view_super_player.findViewById(R.id.view_jky_player_fullscreen);
                        if (imageView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                            params.rightMargin = 0;
                            imageView.setLayoutParams(params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Sizing hints for the player's video surface; the height is whatever the player has
        // measured at this point.
        view_super_player.setScaleType("fitParent");
        view_super_player.setPlayerWH(0, view_super_player.getMeasuredHeight());
    }

    /**
     * 网络变化监听
     */
    @Override
    public void onWifi() {
    }

    @Override
    public void onMobile() {
    }

    /**
     * Losing the connection pauses playback; nothing here resumes it automatically.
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

    @Override
    public void onRightClick(View v) {
        // Concatenating with an empty string passes the text "null" for a missing title or
        // description instead of a null reference.
        if (!TextUtils.isEmpty(share_url)) {
            openShareDialog("" + share_title, "" + share_content, share_url);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio id sets jbbhType and immediately switches to the matching URL of
        // currentJbbhPage, except the middle option, which only records the type.
        if (intoType == 1) {
            if (checkedId == R.id.video_image_g) {
                jbbhType = 0;
                view_super_player.playSwitch(jbbhList.get(currentJbbhPage).getYingbi_url() + "");
            } else if (checkedId == R.id.video_image_m) {
                jbbhType = 1;
            } else if (checkedId == R.id.video_image_f) {
                jbbhType = 2;
                view_super_player.playSwitch(jbbhList.get(currentJbbhPage).getFenbi_url() + "");
            }
        } else {
            if (checkedId == R.id.video_image_g) {
                jbbhType = 0;
                view_super_player.playSwitch(fhbhList.get(currentJbbhPage).getYingbi_url() + "");
            } else if (checkedId == R.id.video_image_m) {
                jbbhType = 1;
            } else if (checkedId == R.id.video_image_f) {
                jbbhType = 2;
                view_super_player.playSwitch(fhbhList.get(currentJbbhPage).getFenbi_url() + "");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lifecycle callbacks forward to the player only once initView has assigned it.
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
        // The player gets the back key first, for example to leave full screen; the activity
        // closes only if the player reports it did not handle it.
        if (view_super_player != null && view_super_player.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    protected void openShareDialog(String title, String describe, String url) {
        // Share board uses circular item backgrounds and shows a cancel button.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);
        UMImage image = new UMImage(getContext(), R.mipmap.share_log);
        UMImage thumb = new UMImage(getContext(), R.mipmap.share_log);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;

        // The shared content is a web link whose title, thumbnail and description come from the
        // caller. Empty-string concatenation keeps each argument a String.
        UMWeb web = new UMWeb(url + "");
        web.setTitle(title + "");
        web.setThumb(thumb);
        web.setDescription(describe + "");

        // Offers exactly three share targets; the callback toasts on success and on error and
        // ignores start and cancel.
        new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(web).setCallback(new UMShareListener() {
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

}
