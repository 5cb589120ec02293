/*
 * Plays free trial videos of one type. The type comes from the launching intent, and the list is
 * fetched from the server into a two-column grid whose first entry starts playing at once.
 * initView finds the views and then calls initPlayer, which sizes the SuperPlayer for the current
 * orientation and registers its fullscreen and network listeners. initData runs afterwards and
 * needs those views. Tapping a grid item switches the player to that item's URL and title. The
 * activity's pause, resume, destroy and back events are passed on to the player so that playback
 * follows the activity lifecycle.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.superplayer.library.SuperPlayer;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.HomeFreeInfoVideoListApi;
import com.dorvimex.newhanzigong.http.response.HomeFreeVideoListInfoBean;
import com.dorvimex.newhanzigong.other.GridSpaceDecoration;
import com.dorvimex.newhanzigong.ui.adapter.HomeFreeVideoListAdapter;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;
import com.dorvimex.newhanzigong.utils.DisplayUtil;

import okhttp3.Call;

/**
 * 免费试看视频列表
 */
public final class HomeFreeVideoListActivity extends MyActivity implements HomeFreeVideoListAdapter.OperateListener, SuperPlayer.OnNetChangeListener {
    private RecyclerView rc_view;
    private SuperPlayer view_super_player;
    private HomeFreeInfoVideoListApi homeFreeInfoVideoListApi = new HomeFreeInfoVideoListApi();
    private HomeFreeVideoListAdapter homeFreeVideoListAdapter;
    /**
     * Screen size in pixels, filled in by initPlayer. After the landscape swap, window_heigth
     * holds the height as measured in portrait, so the non-fullscreen player height window_heigth
     * / 3 is the same in either orientation, e.g. 1920 / 3 = 640 px.
     */
    public int window_heigth = 0, window_width = 0;
    /**
     * Non-cancelable loading dialog shown while the list request is in flight.
     */
    private BaseDialog.Builder waitDialog;
    private TextView tv_video_title, tv_sub_title;

    @Override
    protected int getLayoutId() {
        return R.layout.home_free_video_list_layout;
    }

    @Override
    protected void initView() {
        waitDialog = new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.common_loading))
                .setCancelable(false);
        view_super_player = (SuperPlayer) findViewById(R.id.view_super_player);
        tv_video_title = (TextView) findViewById(R.id.tv_video_title);
        tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        rc_view = (RecyclerView) findViewById(R.id.rc_view);
        rc_view.setLayoutManager(new GridLayoutManager(getContext(), 2));


        // Converts 9 dp to pixels for the grid spacing, e.g. at density 2.0 this gives 18 px.
        rc_view.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics())));
        homeFreeVideoListAdapter = new HomeFreeVideoListAdapter(getContext(), this);
        rc_view.setAdapter(homeFreeVideoListAdapter);

        // initPlayer must run after view_super_player has been found above, because it configures
        // that view.
        initPlayer();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    protected void initData() {
        // The list type is required. When the extra is missing or empty, the screen closes before
        // any request is made.
        if (TextUtils.isEmpty(getIntent().getStringExtra("home_free_video_list_info_key"))) {
            finish();
            return;
        }
        homeFreeInfoVideoListApi.setTv_type(getIntent().getStringExtra("home_free_video_list_info_key"));
        EasyHttp.post(this)
                .api(homeFreeInfoVideoListApi)
                .request(new HttpCallback<HttpData<HomeFreeVideoListInfoBean.DataBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<HomeFreeVideoListInfoBean.DataBean> data) {
                        waitDialog.dismiss();
                        try {
                            // If the list is empty, get(0) below throws IndexOutOfBoundsException
                            // and the catch swallows it, so nothing plays and the titles stay
                            // blank. A null payload ends the same way.
                            homeFreeVideoListAdapter.setData(data.getData().getList());

                            HomeFreeVideoListInfoBean.DataBean.ListBean listBean = homeFreeVideoListAdapter.getData().get(0);

                            // Concatenating with "" turns the value into a String before it
                            // reaches the player.
                            view_super_player.play(listBean.getUrl() + "");
                            tv_video_title.setText(listBean.getTitle());
                            // The subtitle shows the total number of entries, e.g. a list of 12
                            // gives 共12期.
                            tv_sub_title.setText("共" + data.getData().getList().size() + "期");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure only the dialog is closed, so the grid stays empty and
                        // nothing plays.
                        waitDialog.dismiss();
                    }
                });

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void itemClick(int position) {
        // Switches playback to the tapped entry, records it as the chosen position in the adapter
        // and updates the title. The subtitle count is left as initData set it.
        view_super_player.playSwitch(homeFreeVideoListAdapter.getData().get(position).getUrl() + "");
        homeFreeVideoListAdapter.setChoosePosition(position);
        tv_video_title.setText(homeFreeVideoListAdapter.getData().get(position).getTitle() + "");
    }

    private void initPlayer() {
        Display display = getWindowManager().getDefaultDisplay();
        // getHeight and getWidth report the size in the current orientation, which is why the
        // landscape branch swaps them.
        window_heigth = display.getHeight();
        window_width = display.getWidth();

        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向

        // The branch depends on the orientation when the screen is created. Landscape hides the
        // title bar and lets the player fill its FrameLayout parent. Portrait gives it a third of
        // the portrait height, e.g. 640 px on a 1920 px screen.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {

            int temp = window_heigth;
            window_heigth = window_width;
            window_width = temp;

            getTitleBar().setVisibility(View.GONE);
            FrameLayout.LayoutParams relativeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view_super_player.setLayoutParams(relativeParams);
            //横向，这里你要干啥就干啥如果不做任何处理就会出现视频不能全屏的情况
        } else {

            //竖向，这里你要干啥就干啥
            FrameLayout.LayoutParams relativeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, window_heigth / 3);
            view_super_player.setLayoutParams(relativeParams);
        }

        //设置播放器显示的s画面大小
        //设置一些点击监听，和移动网络监听
        view_super_player.setNetChangeListener(true)//设置监听手机网络
                .setOnNetChangeListener(this)//实现网络变化的回调
                .onPrepared(new SuperPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        //准备完毕,这里可以取消loading

                    }
                });
        // Fullscreen toggles rewrite the player's FrameLayout params. Entering fullscreen hides
        // the title bar, fills the parent and moves the player's fullscreen button 40 dp in from
        // the right edge. Leaving restores the title bar, the one-third height and a zero right
        // margin.
        view_super_player.setOnFullListener(new SuperPlayer.OnFullListener() {
            @Override
            public void listenerFull(boolean isFull) {
                if (isFull) {
                    //这里可以自行配置，如全屏时的标题栏的隐藏和显示
                    getTitleBar().setVisibility(View.GONE);
                    //设置全屏

                    FrameLayout.LayoutParams relativeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    view_super_player.setLayoutParams(relativeParams);

                    try {
                        // The instanceof check guards the cast, and the catch covers a lookup that
                        // finds no such view.
                        ImageView view_jky_player_fullscreen = (ImageView) view_super_player.findViewById(R.id.view_jky_player_fullscreen);

                        if (view_jky_player_fullscreen.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_jky_player_fullscreen.getLayoutParams();
                            layoutParams.rightMargin = DisplayUtil.dip2px(getContext(), 40);
                            view_jky_player_fullscreen.setLayoutParams(layoutParams);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    getTitleBar().setVisibility(View.VISIBLE);
                    //这里可以自行配置，如恢复时的标题栏的隐藏和显示
                    FrameLayout.LayoutParams relativeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, window_heigth / 3);
                    // Uses the portrait height computed in initPlayer, so the restored size
                    // matches the initial portrait size.
                    view_super_player.setLayoutParams(relativeParams);

                    try {
                        ImageView view_jky_player_fullscreen = (ImageView) view_super_player.findViewById(R.id.view_jky_player_fullscreen);

                        if (view_jky_player_fullscreen.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_jky_player_fullscreen.getLayoutParams();
                            layoutParams.rightMargin = 0;
                            view_jky_player_fullscreen.setLayoutParams(layoutParams);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        view_super_player.setScaleType("fitParent");
        view_super_player.setPlayerWH(0, view_super_player.getMeasuredHeight());
    }

    @Override
    public void onWifi() {

    }

    @Override
    public void onMobile() {

    }

    @Override
    public void onDisConnect() {
        // Losing the connection, or having none, shows a toast and pauses playback. Switches
        // between Wi-Fi and mobile data are ignored.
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
        // The null checks skip these lifecycle forwards when the player view was never assigned.
        if (view_super_player != null) view_super_player.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (view_super_player != null) view_super_player.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (view_super_player != null) view_super_player.onResume();
    }

    @Override
    public void onBackPressed() {
        // The player sees the back press first. When it returns true it has handled the press and
        // the activity stays open.
        if (view_super_player != null && view_super_player.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
