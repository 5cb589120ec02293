/*
 * Plays a list of speech videos loaded for the type passed in the intent, and shows the same items
 * in two panels that take each other's place: a two-column grid and a five-column episode picker.
 * Picking an item in either panel switches the player, records a play on the server, and points
 * currentPosition and currentBean at that item. The play-count and like handlers bump a count on
 * the bean, write it back into both adapters' data at the same index, and refresh the labels
 * through updateUI. initData's callback relies on the adapters, player and waitDialog that
 * initView creates. Player size, full-screen changes, lifecycle, back presses and network loss are
 * all handled by forwarding to the player.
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
import com.dorvimex.newhanzigong.http.request.UpdataPlayNumApi;
import com.dorvimex.newhanzigong.http.request.YanShuoDiggApi;
import com.dorvimex.newhanzigong.http.request.YanShuoInfoApi;
import com.dorvimex.newhanzigong.http.response.YanShuoVideoListInfoBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.other.GridSpaceDecoration;
import com.dorvimex.newhanzigong.ui.adapter.YanshuoVideoJujiListAdapter;
import com.dorvimex.newhanzigong.ui.adapter.YanshuoVideoListAdapter;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;
import com.dorvimex.newhanzigong.utils.DisplayUtil;

import okhttp3.Call;

//视频播放页面
public final class YanShuoVideoListActivity extends MyActivity
        implements YanshuoVideoListAdapter.OperateListener, SuperPlayer.OnNetChangeListener {

    private SuperPlayer view_super_player;
    private ImageView img_juji_back;

    private TextView tv_video_title, tv_playnum, tv_diggnum, tv_total_num, tv_juji_total;
    private RecyclerView rc_juji;
    private YanshuoVideoJujiListAdapter yanshuoVideoJujiListAdapter;
    private LinearLayout lin_juji, lin_video_list;
    private RecyclerView rc_view;

    /**
     * Screen size in pixels, set in initPlayer; in landscape the two values are swapped, so
     * window_heigth holds the longer side and height / 3 gives the same player height in either
     * orientation.
     */
    public int window_width;
    public int window_heigth;


    private YanshuoVideoListAdapter yanShuoVideoListAdapter;


    /**
     * One request object per endpoint, reused for every call; its setters overwrite the previous
     * call's parameters before each post.
     */
    private YanShuoInfoApi yanShuoInfoApi = new YanShuoInfoApi();
    private YanShuoDiggApi yanShuoDiggApi = new YanShuoDiggApi();
    private UpdataPlayNumApi updataPlayNumApi = new UpdataPlayNumApi();

    /**
     * Index of the playing item, used for the same item in both adapters' lists; currentBean is
     * that item and stays null until the first load succeeds.
     */
    private int currentPosition;
    private YanShuoVideoListInfoBean.DataBean.ListBean currentBean;

    @Override
    protected int getLayoutId() {
        return R.layout.yanshuo_video_list_layout;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        // Non-cancelable loading dialog, shown while the list and like requests are in flight and
        // dismissed in both onSucceed and onFail.
        waitDialog = new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.common_loading))
                .setCancelable(false);
        view_super_player = findViewById(R.id.view_super_player);
        img_juji_back = findViewById(R.id.img_juji_back);
        tv_video_title = findViewById(R.id.tv_video_title);
        tv_playnum = findViewById(R.id.tv_playnum);
        tv_diggnum = findViewById(R.id.tv_diggnum);
        tv_total_num = findViewById(R.id.tv_total_num);
        tv_juji_total = findViewById(R.id.tv_juji_total);
        lin_juji = findViewById(R.id.lin_juji);
        tv_total_num.setOnClickListener(this::onClick);

        lin_video_list = findViewById(R.id.lin_video_list);
        img_juji_back.setOnClickListener(this::onClick);
        tv_diggnum.setOnClickListener(this::onClick);
        rc_juji = findViewById(R.id.rc_juji);
        // Episode picker: five columns, with 8dp spacing converted to pixels for the decoration.
        rc_juji.setLayoutManager(new GridLayoutManager(getContext(), 5));
        rc_juji.addItemDecoration(new GridSpaceDecoration(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics())));
        // Episode-picker click does what the main list's itemClick does, and also marks the same
        // index in the main list and calls updateUI at once; this relies on both adapters having
        // been given the same list in the same order in initData.
        yanshuoVideoJujiListAdapter = new YanshuoVideoJujiListAdapter(getContext(), new YanshuoVideoJujiListAdapter.OperateListener() {
            @Override
            public void itemClick(int position) {
                currentPosition = position;
                // playSwitch changes the source of the running player, while the first video is
                // started with play in initData.
                view_super_player.playSwitch(yanshuoVideoJujiListAdapter.getData().get(position).getVideo_url());
                currentBean = yanshuoVideoJujiListAdapter.getData().get(position);
                tv_video_title.setText("" + currentBean.getTitle());
                yanShuoVideoListAdapter.setChoosePosition(position);
                updatePlayNum(currentBean.getId());
                updateUI();
            }
        });

        rc_juji.setAdapter(yanshuoVideoJujiListAdapter);


        //演说列表
        rc_view = findViewById(R.id.rc_view);
        // Main list: two columns with 9dp spacing.
        rc_view.setLayoutManager(new GridLayoutManager(getContext(), 2));

        rc_view.addItemDecoration(new GridSpaceDecoration(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics())));
        yanShuoVideoListAdapter = new YanshuoVideoListAdapter(getContext(), this);
        rc_view.setAdapter(yanShuoVideoListAdapter);

        initPlayer();
    }

    @Override
    public void onRightClick(View v) {

        // Empty link used when nothing is playing yet.
        String url = "";
        //分享当前视频
        if (NewConstant.shareConfigBean != null) {
            try {
                // The share title comes from the shared config and the description is the title
                // now on screen; any exception while building or opening the share is only
                // printed.
                openShareDialog(NewConstant.shareConfigBean.getLunyu().getTitle() + "", tv_video_title.getText() + "", currentBean != null ? currentBean.getShare_url() : url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The total-count label and the back arrow switch the visible panel between the episode
        // picker and the main list.
        if (v.getId() == R.id.tv_total_num) {
            lin_juji.setVisibility(View.VISIBLE);
            lin_video_list.setVisibility(View.GONE);
        } else if (v.getId() == R.id.img_juji_back) {
            lin_juji.setVisibility(View.GONE);
            lin_video_list.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.tv_diggnum) {
            if (currentBean != null) {
                // State "1" means liked, so a click sends the opposite: liked sends 0 (unlike),
                // and anything else sends 1 (like).
                int state = "1".equals(currentBean.getState()) ? 0 : 1;
                digg(currentBean.getId(), state);
            }
        }
    }

    private BaseDialog.Builder waitDialog;

    @Override
    protected void initData() {
        // A missing or empty type extra closes the activity before any request is sent.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("yanshuo_video_list_key"))) {
            yanShuoInfoApi.setType(getIntent().getStringExtra("yanshuo_video_list_key"));
        } else {
            finish();
            return;
        }
        yanShuoInfoApi.setUid(Constant.UID);

        EasyHttp.post(this).api(yanShuoInfoApi).request(new HttpCallback<HttpData<YanShuoVideoListInfoBean.DataBean>>(this) {

            @Override
            public void onStart(Call call) {
                waitDialog.show();
            }

            @Override
            public void onSucceed(HttpData<YanShuoVideoListInfoBean.DataBean> data) {
                waitDialog.dismiss();
                try {
                    // Both adapters receive the list from the same response.
                    yanShuoVideoListAdapter.setData(data.getData().getList());
                    yanshuoVideoJujiListAdapter.setData(data.getData().getList());
                    //播放第一期
                    YanShuoVideoListInfoBean.DataBean.ListBean bean = yanShuoVideoListAdapter.getData().get(0);
                    currentPosition = 0;
                    currentBean = bean;
                    view_super_player.play(bean.getVideo_url());

                    // For a 12-item list this shows "共12期 >" on the list panel and "共12篇" on the
                    // episode picker.
                    tv_total_num.setText("共" + data.getData().getList().size() + "期" + " >");
                    tv_juji_total.setText("共" + data.getData().getList().size() + "篇");
                    tv_video_title.setText(bean.getTitle());
                    // Counts a play for the first item; updateUI shows the counts now and again
                    // when that request returns.
                    updatePlayNum(bean.getId());
                    updateUI();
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
    public void itemClick(int position) {
        // Unlike the episode-picker click, this does not call updateUI here; the play and like
        // labels refresh when updatePlayNum's request succeeds.
        currentPosition = position;
        currentBean = yanShuoVideoListAdapter.getData().get(position);
        tv_video_title.setText("" + currentBean.getTitle());

        view_super_player.playSwitch(yanShuoVideoListAdapter.getData().get(position).getVideo_url());
        yanShuoVideoListAdapter.setChoosePosition(position);
        updatePlayNum(currentBean.getId());
    }


    public void updateUI() {
        // Nothing to show before the first item is chosen.
        if (currentBean == null) {
            return;
        }
        tv_playnum.setText("播放" + currentBean.getView_num());
        tv_diggnum.setText("点赞" + currentBean.getLike_num());
        // The icon to the right of the like count reflects the current like state.
        if ("1".equals(currentBean.getState())) {
            tv_diggnum.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.mipmap.yanshuo_digg), null);
        } else {
            tv_diggnum.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.mipmap.yanshuo_undigg), null);
        }
    }


    //打开分享的Dialog
    protected void openShareDialog(String title, String content, String url) {

        // Circular item backgrounds with a visible cancel button on the share board.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);


        UMImage image = new UMImage(getContext(), R.mipmap.share_log);
        // This thumbnail is what the web link carries as its preview image.
        UMImage thumb = new UMImage(getContext(), R.mipmap.share_log);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        //分享网页
        UMWeb web = new UMWeb(url + "");
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(content);//描述


        // Offers only WeChat, WeChat Moments and QQ; success shows a toast, and an error shows a
        // toast asking the user to install the app.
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


    //点赞
    public void digg(String lunyuId, int state) {
        // Sends the like or unlike for the given id; on success the local bean is changed by one
        // rather than re-read from the server.
        EasyHttp.post(this)
                .api(yanShuoDiggApi.setLunyu_id(lunyuId).setState(state))
                .request(new HttpCallback<HttpData<?>>(this) {


                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<?> data) {
                        waitDialog.dismiss();
                        try {
                            // Stored as "0" or "1" so the checks in onClick and updateUI see the
                            // new state; for example, with like_num 5, liking gives 6 and unliking
                            // afterwards gives 5 again.
                            currentBean.setState(state + "");
                            if (state == 1) {
                                toast("点赞成功");
                                //increase like count
                                currentBean.setLike_num(currentBean.getLike_num() + 1);
                            } else {
                                toast("取消点赞");
                                //decrease like count
                                currentBean.setLike_num(currentBean.getLike_num() - 1);
                            }
                            //update to View
                            updateUI();

                            //update subSource
                            yanshuoVideoJujiListAdapter.getData().set(currentPosition, currentBean);


                            if (yanShuoVideoListAdapter.getData().size() > currentPosition) {
                                //update to Source
                                yanShuoVideoListAdapter.getData().set(currentPosition, currentBean);
                                yanShuoVideoListAdapter.notifyDataSetChanged();
                            }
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

    //更新播放量
    public void updatePlayNum(String lunyuId) {
        final YanShuoVideoListInfoBean.DataBean.ListBean bean = currentBean;
        final int position = currentPosition;
        EasyHttp.post(this)
                .api(updataPlayNumApi.setLunyu_id(lunyuId))
                .request(new HttpCallback<HttpData<?>>(this) {

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(HttpData<?> data) {
                        try {
                            // Unlike the like toggle, this changes the video that was current
                            // when the request was sent.
                            bean.setView_num(bean.getView_num() + 1);

                            //update to View
                            updateUI();

                            //update subSource
                            yanshuoVideoJujiListAdapter.getData().set(position, bean);


                            // Same size guard as in digg, using the captured position.
                            if (yanShuoVideoListAdapter.getData().size() > position) {
                                //update to Source
                                yanShuoVideoListAdapter.getData().set(position, bean);
                                yanShuoVideoListAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }


    /**
     * Sizes the player from the display and wires its network and full-screen callbacks; called
     * once from initView.
     */
    private void initPlayer() {
        Display display = getWindowManager().getDefaultDisplay();
        window_heigth = display.getHeight();
        window_width = display.getWidth();
        // In landscape the raw height is the short side, so the swap keeps window_heigth as the
        // long side; for example, 2340x1080 becomes width 1080, height 2340.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int temp = window_heigth;
            window_heigth = window_width;
            window_width = temp;
            // 横屏显示
            getTitleBar().setVisibility(View.GONE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            view_super_player.setLayoutParams(params);
        } else {
            // 竖屏显示
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    window_heigth / 3);
            view_super_player.setLayoutParams(params);
        }
        // Registers this activity for the player's network-change callbacks (onWifi, onMobile,
        // onDisConnect, onNoAvailable).
        view_super_player.setNetChangeListener(true) //设置监听手机网络变化
                .setOnNetChangeListener(this)
                .onPrepared(new SuperPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared() {

                    }

                });


        //全屏
        view_super_player.setOnFullListener(new SuperPlayer.OnFullListener() {
            @Override
            public void listenerFull(boolean isFull) {
                // Entering full screen hides the title bar, fills the parent and moves the
                // player's full-screen button 40dp in from the right; leaving restores the title
                // bar, the one-third height and a zero margin.
                if (isFull) {
                    getTitleBar().setVisibility(View.GONE);
                    view_super_player.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    //全屏时给全屏按钮留出右边距
                    try {
                        // The lookup and margin change are inside a try, so a missing button or
                        // other error is only printed.
                        ImageView view_jky_player_fullscreen = view_super_player.findViewById(R.id.view_jky_player_fullscreen);
                        if (view_jky_player_fullscreen.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view_jky_player_fullscreen.getLayoutParams();
                            params.rightMargin = DisplayUtil.dip2px(getContext(), 40);
                            view_jky_player_fullscreen.setLayoutParams(params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    getTitleBar().setVisibility(View.VISIBLE);
                    view_super_player.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, window_heigth / 3));

                    try {
                        ImageView view_jky_player_fullscreen = view_super_player.findViewById(R.id.view_jky_player_fullscreen);
                        if (view_jky_player_fullscreen.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view_jky_player_fullscreen.getLayoutParams();
                            params.rightMargin = 0;
                            view_jky_player_fullscreen.setLayoutParams(params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Sets the player's scale mode and size hint after the layout params above.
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
        // Losing the network, or having none available, shows a toast and pauses playback; Wi-Fi
        // and mobile changes do nothing.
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
        // Lifecycle events are passed on to the player so it can pause, resume and release
        // playback along with the activity.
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
        // If the player reports that it handled the press, the activity stays open; otherwise the
        // normal back behaviour runs.
        if (view_super_player != null && view_super_player.onBackPressed()) {
            return;
        }

        super.onBackPressed();
    }
}
