/*
 * Shows a pull-to-refresh list of narration videos loaded from the server, with one shared inline
 * player that is moved into whichever row the user taps. initData fills the adapter, and clickPlay
 * records the tapped row in postion and lastPostion. The RecyclerView attach and detach listener
 * compares rows with postion to put the player back into, or stop it for, that row as it scrolls
 * in and out. Like and share clicks call the server and patch the item's counters locally before
 * redrawing that row. Full-screen playback runs in another activity, and its progress comes back
 * through onEventMainThread to resume the inline player.
 */
package com.dorvimex.newhanzigong.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.exception.ResultException;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.superplayer.library.SuperPlayer;
import com.superplayer.library.SuperPlayerManage;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.action.StatusAction;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.common.MyFragment;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.LunYuNarrateDiggApi;
import com.dorvimex.newhanzigong.http.request.LunyuNarrateApi;
import com.dorvimex.newhanzigong.http.request.ShareUploadApi;
import com.dorvimex.newhanzigong.http.response.VideoListBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.ui.activity.FullShowVideoActivity;
import com.dorvimex.newhanzigong.ui.adapter.VideoListFragmentAdapter;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;
import com.dorvimex.newhanzigong.widget.HintLayout;

import okhttp3.Call;

/**
 *  论语解说
 */
public final class LunYuNarrateFragment extends MyFragment<MyActivity>
        implements  OnRefreshListener, StatusAction, BaseAdapter.OnItemClickListener, VideoListFragmentAdapter.VideoListFragmentClickListener {



    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private VideoListFragmentAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private HintLayout mHintLayout;
    private RelativeLayout fullScreen;
    /**
     * Built once in initView and reused for every list load; it is shown in onStart and dismissed
     * on both success and failure, and setCancelable(false) keeps the user from closing it.
     */
    private BaseDialog.Builder waitDialog;

    /**
     * A single player instance shared by all rows; it is created in initPlayer and moved between
     * row containers instead of being created once per row.
     */
    private SuperPlayer player;
    /**
     * Adapter position of the row most recently tapped for playback, or -1 before any tap; the
     * attach and detach listener uses it to find the row that owns the player.
     */
    private int postion = -1;
    /**
     * Position whose playback clickPlay last started; it lets a repeat tap on the playing row do
     * nothing and marks when the previous video must be stopped.
     */
    private int lastPostion = -1;

    public static LunYuNarrateFragment newInstance() {
        return new LunYuNarrateFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_list_fragment;
    }


    @Override
    public void onPause() {
        // Pausing here keeps the audio from running on while the fragment is not visible.
        super.onPause();
        // 在onPause中暂停视频播放
        if (player != null){
            player.onPause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The player is released only here, so its resources live as long as the fragment.
        super.onDestroy();
        // 在onDestroy中释放播放器
        if (player != null){
            player.onDestroy();
        }
    }

    @Override
    protected void initView() {
        fullScreen = (RelativeLayout)findViewById(R.id.full_screen);
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.rv_status_list);
        // 给这个 RecyclerView 设置一个线性布局管理器
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mHintLayout = findViewById(R.id.hl_status_hint);

        // 设置下拉刷新监听
        mRefreshLayout.setOnRefreshListener(this);
        // 不主动加载更多
        mRefreshLayout.setEnableLoadMore(false);
        // The fragment itself receives the adapter's play, like and share callbacks.
        mAdapter = new VideoListFragmentAdapter(getAttachActivity(), this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        waitDialog = new WaitDialog.Builder(getActivity())
                // 消息文本可以不用填写
                .setMessage(getString(R.string.common_loading))
                .setCancelable(false);

        // Must run after mRecyclerView is assigned, because initPlayer registers a child attach
        // listener on it.
        initPlayer();

    }

    @Override
    protected void initData() {
        // 创建一个请求对象
        PostRequest post= EasyHttp.post(this);
        LunyuNarrateApi api = new LunyuNarrateApi();
        post.api(api).request(new HttpCallback<HttpData<VideoListBean.DataBean>>(this) {

            @Override
            public void onStart(Call call) {
                // During a pull-to-refresh the blocking dialog is shown on top of the refresh
                // header.
                waitDialog.show();
            }

            @Override
            public void onSucceed(HttpData<VideoListBean.DataBean> data) {
                // showComplete comes from StatusAction and clears any loading or error hint shown
                // earlier.
                showComplete();
                // 隐藏刷新对话框
                mRefreshLayout.finishRefresh();
                waitDialog.dismiss();
                // 将之前的播放器停止并销毁
                if (player != null){
                    player.stop();
                    player.release();
                }
                // If any level of the response is null, the adapter keeps its previous list.
                if (data != null && data.getData() != null && data.getData().getList() != null) {
                    // 更新数据
                    mAdapter.setData(data.getData().getList());
                }
            }

            @Override
            public void onFail(Exception e) {
                // 隐藏刷新对话框
                mRefreshLayout.finishRefresh();
                waitDialog.dismiss();

                // With items already on screen the old list stays and only a toast appears;
                // appending "" turns a null message into the text "null" instead of passing null.
                if (mAdapter.getData() != null && mAdapter.getData().size() != 0) {
                    toast(e.getMessage() + "");
                } else {
                    // With nothing to show, the error hint offers a retry that shows the loading
                    // state and runs the same request again.
                    showError(v -> {
                        // 重新加载数据
                        showLoading();
                        initData();
                    });
                }
            }
        });
    }

    /**
     *
     * 创建播放器对象
     */

    private void initPlayer(){
        player = SuperPlayerManage.getSuperManage().initialize(getContext());
        // Hiding the top bar and disabling gestures leaves the row's own controls in charge of
        // inline playback.
        player.setShowTopControl(false).setSupportGesture(false);


            // 设置播放器打开新的activity监听
        player.setOnOpenActivityListener(new SuperPlayer.OnOpenActivityListener() {
            @Override
            public void openNewActivity() {
                // Full screen opens only once a URL has been handed to the player through play.
                if (!TextUtils.isEmpty(player.getPlayUrl())) {
                    // 开启全屏视频播放界面，并传递视频地址和当前播放进度
                    Intent intent = new Intent(getContext(), FullShowVideoActivity.class);
                    intent.putExtra("video_url_key", player.getPlayUrl());
                    // The current position is sent along so full-screen playback can continue from
                    // there; the position it reaches returns later through onEventMainThread.
                    intent.putExtra("video_playing_process_key", player.getCurrentPosition());
                    startActivity(intent);
                }

            }
        });
        player.onComplete(new Runnable() {
            @Override
            public void run() {
                // 播放完成后清空播放器所在的容器，并显示控制按钮
                ViewGroup fullContainer = (ViewGroup) player.getParent();
                // Only a container that still holds the player is cleared, and only then is the
                // play button shown again.
                if (fullContainer != null && fullContainer.getChildCount() > 0) {
                    fullContainer.removeAllViews();
                    View view = (View) fullContainer.getParent();
                    if (view != null) {
                        view.findViewById(R.id.adapter_player_control).setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            // 当RecyclerView进入可视区域
            @Override
            public void onChildViewAttachedToWindow(View view) {
                Log.d("mRecyclerView","onChildViewAttachedToWindow");
                // The view's adapter position is compared with postion to tell whether this row
                // owns the player.
                int p = mRecyclerView.getChildAdapterPosition(view);
                // Rows without the play button layout are skipped.
                if (view.findViewById(R.id.adapter_player_control) == null) {
                    return;
                }
                // 在列表显示后，将原始按钮显示
                view.findViewById(R.id.adapter_player_control).setVisibility(View.VISIBLE);
                // 判断当前条目的播放位置是否与记录的值一致
                if (p == postion) {
                    // Reached only for the row recorded by the last clickPlay.
                    FrameLayout mPlayerContainer = (FrameLayout) view.findViewById(R.id.adapter_super_video);
                    mPlayerContainer.removeAllViews();
                    // 当前条目正在播放或处于状态4时，隐藏控制按钮
                    if (player != null && (player.isPlaying() || (player.getVideoStatus() == 4))) {
                        view.findViewById(R.id.adapter_player_control).setVisibility(View.GONE);
                            Log.d("mRecyclerView","onChildViewAttachedToWindow  GONE");
                    }
                    // Only for status 4 is the player put back into this row. It is detached from
                    // its current parent first, because a View can have only one parent and
                    // addView would throw otherwise.
                    if (player.getVideoStatus() == 4) {
                        if (player.getParent() != null) {
                            ((ViewGroup) player.getParent()).removeAllViews();
                        }
                        mPlayerContainer.addView(player);
                        Log.d("mRecyclerView","onChildViewAttachedToWindow  addView");
                    }
                }

            }

            // 当RecyclerView离开可视区域
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Log.d("mRecyclerView","onChildViewDetachedFromWindow");
                // Rows other than the recorded one leave the player alone; only the playing row
                // going off screen stops and releases it.
                int p = mRecyclerView.getChildAdapterPosition(view);

                // 判断已经播放的条目是否是当前显示的条目
                if (p != postion || player == null) return;
                Log.d("mRecyclerView","onChildViewDetachedFromWindow stop");
                player.stop();
                player.release();
                player.showView(R.id.adapter_player_control);//显示播放控制栏
            }
        });

    }

    /**
     * 接收视频播放进度更新事件
     */

    @Override
    public void onEventMainThread(EvenbusDataMode dataMode) {
        // Events with no payload are ignored.
        if (dataMode == null) {
            return;
        }
        // 获取返回的视频播放进度
        if (Constant.VIDEO_PROCESS_UPDATE_ACTION.equals(dataMode.getAction_flag())) {
            if (player != null) {
                try {
                    // A negative or zero progress is clamped to 0, so playback restarts from the
                    // beginning.
                    int currentPosition = dataMode.getProcess() > 0 ? dataMode.getProcess() : 0;

                    // 将进度定位到返回的位置，并开启播放
                    player.seekTo(currentPosition,true);
                    player.start();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Sends a like ("1") or unlike (any other value) for one narration, then adjusts that item's
     * counter and status locally instead of reloading the list.
     */
    private void diggSns(String jieshuoId, final String like_status , int position){
        // 创建一个请求对象
        PostRequest post = EasyHttp.post(this);
        LunYuNarrateDiggApi api = new LunYuNarrateDiggApi();
        api.setJieshuo_id(jieshuoId);
        api.setLike_status(like_status);
        post.api(api)
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        try {
                            // A non-numeric or null like_num throws inside the try, and the item
                            // stays unchanged. Example: like_num "5" becomes "6" for status "1"
                            // and "4" otherwise.
                            int num = Integer.valueOf(mAdapter.getItem(position).getLike_num());
                            if ("1".equals(like_status)){
                                num ++;
                                toast("点赞成功！");
                            }else {
                                num--;
                                toast("取消点赞！");
                            }
                            // The count is stored back as a string, the same form the item
                            // supplies.
                            mAdapter.getItem(position).setLike_num(num+"");
                            mAdapter.getItem(position).setLike_status(like_status);
                            mAdapter.notifyItemChanged(position);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Only server result errors are shown; other failures, such as network
                        // errors, give no message here.
                        if (e instanceof ResultException) {
                            ResultException resultException = ((ResultException) e);
                            toast(resultException.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the whole list with the same request as the first load.
        initData();
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    /**
     * 单击点赞
     */
    @Override
    public void clickDigg(int position) {
        VideoListBean.DataBean.ListBean item = mAdapter.getItem(position);
        // Toggles the item's state: a current "1" sends "0", and any other value, including null,
        // sends "1".
        String like_status = "1".equals(mAdapter.getItem(position).getLike_status()) ?  "0" : "1" ;

        diggSns(item.getId(), like_status, position);
    }

    /**
     * 单击分享
     */

    @Override
    public void clickShare(int position) {
        // Title and text are fixed; the link is the item's video URL, and the "" prefix turns a
        // null URL into "null". The position is passed so the share result can update that row.
        openShareDialog("论语解说", "我写一手好字，书写美好人生。","" + mAdapter.getItem(position).getVideo_url(), position);
    }

    @Override
    public void clickPlay(int position,RelativeLayout container) {
        // 将自定义的播放按钮隐藏
        container.setVisibility(View.GONE);
        // 判断点击的条目是否正在播放
        if (player.isPlaying() && lastPostion == position) {
            return;
        }
        // 记录播放的position
        postion = position;
        // 点击了其他条目时需要将之前的播放停止并销毁
        if (player.getVideoStatus() == 4 && position != lastPostion) {
            player.stopPlayVideo();
            player.release();
        }
        if (lastPostion != -1) {
            //将控制布局显示
            player.showView(R.id.adapter_player_control);
        }

        // 找到播放器的容器，将播放器添加进来
        FrameLayout playerContainer = (FrameLayout) mRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.adapter_super_video);

        playerContainer.removeAllViews();
        //将控制布局显示
        player.showView(R.id.adapter_player_control);
        playerContainer.addView(player);
        // The "" prefix turns a null URL into the text "null"; lastPostion is updated only after
        // play has been called.
        player.play("" + mAdapter.getItem(position).getVideo_url());
        //记录最后播放的条目位置
        lastPostion = position;

    }


    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

    }

    /**
     * 打开分享面板
     */
    protected void openShareDialog(String title, String content, String url, int postion){
        ShareBoardConfig config = new ShareBoardConfig();

        /**
         * 设置menu菜单背景形状：方形、圆角
         * ShareBoardConfig.BG_SHAPE_SQUARE //方形
         * ShareBoardConfig.BG_SHAPE_CIRCULAR //圆角
         */
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);

        // A visible cancel button lets the user close the board without choosing a target.
        config.setCancelButtonVisibility(true);//取消按钮是否显示

        UMWeb shareWebsite = new UMWeb(url);

        UMImage image = new UMImage(getContext(), R.mipmap.share_log);
        UMImage thumbImage = new UMImage(getContext(), R.mipmap.share_log);
        image.setThumb(thumbImage);
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩

        shareWebsite.setTitle(title);//标题
        // The same thumbnail image is attached to the web link.
        shareWebsite.setThumb(thumbImage);  //缩略图
        shareWebsite.setDescription(content);//描述

        // The board offers exactly three targets: WEIXIN, WEIXIN_CIRCLE and QQ.
        new ShareAction(getAttachActivity()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ)
                .withMedia(shareWebsite)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.d("vivi", "onResult: " + share_media.toString());
                        toast("分享成功");
                        try {
                            // The forward count is raised locally, for example "12" to "13"; a
                            // non-numeric value is caught and the row stays as it was.
                            int count = Integer.parseInt(mAdapter.getItem(postion).getForward_num());
                            String fCount = (count+1)+"";
                            mAdapter.getItem(postion).setForward_num(fCount);
                            mAdapter.notifyItemChanged(postion);
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                        // The server is told about the share even when the local count could not
                        // be parsed.
                        getShareSuccessCount(mAdapter.getItem(postion).getId());
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.d("vivi", "onError: " + throwable.toString());
                        // The same hint appears for any share error, whatever its cause.
                        toast("请安装相应的软件后再尝试");


                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                }).open(config);
    }

    /**
     * Reports one successful share of the given narration id; "" + id sends the text "null" for a
     * null id. A success needs no handling, and only server result errors are shown to the user.
     */
    private void  getShareSuccessCount(String id){
        // 创建一个请求对象
        PostRequest post = EasyHttp.post(this);
        ShareUploadApi shareUploadApi = new ShareUploadApi();
        shareUploadApi.setJieshuo_id(""+id);
        post.api(shareUploadApi)
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(HttpData<Void> data) {

                    }

                    @Override
                    public void onFail(Exception e) {
                        if (e instanceof ResultException) {
                            ResultException resultException = ((ResultException) e);
                            toast(resultException.getMessage());
                        }
                    }
                });
    }


}
