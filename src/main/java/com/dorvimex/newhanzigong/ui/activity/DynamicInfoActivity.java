/*
 * Shows the detail page of one work. The work id comes from the launching intent, and
 * DynamicInfoApi returns its detail: student and teacher avatars, names, class, check-in streak,
 * star count and share text. A looping Tencent VOD player starts on the teacher reply's content
 * URL. Player progress events drive the seek bar and duration label, and the first such event
 * pauses playback so the video waits behind its cover until the user taps the duration overlay.
 * Star taps go through DynamicDiggApi and flip the local isDigg state. Share taps open a Umeng
 * share board built from the share fields the detail response filled.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.DynamicDiggApi;
import com.dorvimex.newhanzigong.http.request.DynamicInfoApi;
import com.dorvimex.newhanzigong.http.response.DynamicInfoBean;
import com.dorvimex.newhanzigong.http.response.SnsStarBean;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;


import okhttp3.Call;

/**
 *    作品详情
 */
public final class DynamicInfoActivity extends MyActivity implements ITXVodPlayListener
         , SeekBar.OnSeekBarChangeListener
         , View.OnClickListener
{
    /**
     * Render surface for mVodPlayer; it must be released in onDestroy after the player stops.
     */
    private TXCloudVideoView super_view;
    /**
     * Max holds the video duration in milliseconds once the first progress event arrives, and
     * progress holds the play position in milliseconds.
     */
    private SeekBar seek_bar;
    private TextView tv_timer;
    private ImageView img_video_control;
    private ImageView img_student_avater, img_teacher_head;
    private TextView tv_name, tv_digg, tv_share, tv_student_name, tv_class, tv_continu_num;
    /**
     * Created and bound to super_view in initView; every lifecycle, click and seek handler uses it
     * afterwards.
     */
    private TXVodPlayer mVodPlayer;
    private ImageView img_cover;
    /**
     * Control bar, made visible only when the user taps the duration overlay.
     */
    private View re_control_view;
    /**
     * Overlay on the cover that shows the formatted duration; tapping it starts the paused video.
     */
    private TextView tv_default_timer;
    private ProgressBar process_bar;
    /**
     * Work id from the "work_tid" extra, reused for the star request.
     */
    private String tid;
    /**
     * One builder shared by loadData and digg: shown in onStart and dismissed on success or
     * failure.
     */
    private BaseDialog.Builder waitDialog;
    /**
     * Local star state. It is seeded from the server's is_star ("1", in any case, means starred)
     * and flipped after each successful digg call, which sets the icon.
     */
    private boolean isDigg;
    /**
     * The three share fields stay null until loadData succeeds.
     */
    private String share_url;
    private String share_content;
    private String share_title;

    @Override
    protected int getLayoutId() {
        return R.layout.dynamic_info_activity_layout;
    }

    @Override
    protected void initView() {
        img_student_avater = (ImageView) findViewById(R.id.img_student_avater);
        img_teacher_head = (ImageView) findViewById(R.id.img_teacher_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_digg = (TextView) findViewById(R.id.tv_digg);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_student_name = (TextView) findViewById(R.id.tv_student_name);
        tv_class = (TextView) findViewById(R.id.tv_class);
        tv_continu_num = (TextView) findViewById(R.id.tv_continu_num);
        img_cover = (ImageView) findViewById(R.id.img_cover);
        process_bar = (ProgressBar) findViewById(R.id.process_bar);
        super_view = (TXCloudVideoView) findViewById(R.id.super_view);
        seek_bar = (SeekBar) findViewById(R.id.seek_bar);
        tv_timer = (TextView) findViewById(R.id.tv_timer);
        img_video_control = (ImageView) findViewById(R.id.img_video_control);
        re_control_view = findViewById(R.id.re_control_view);
        tv_default_timer = (TextView) findViewById(R.id.tv_default_timer);
        seek_bar.setOnSeekBarChangeListener(this);
        img_video_control.setOnClickListener(this);
        tv_default_timer.setOnClickListener(this);
        tv_digg.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        // Not cancelable, so the user cannot dismiss it while a request is running.
        waitDialog = new WaitDialog.Builder(getActivity())
                        .setMessage(getString(R.string.common_loading))
                        .setCancelable(false);
        mVodPlayer = new TXVodPlayer(getActivity());
        //关键 player 对象与界面 view
        mVodPlayer.setPlayerView(super_view);
        mVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        mVodPlayer.setVodListener(this);
        // Looping restarts the video after it reaches the end instead of leaving it stopped.
        mVodPlayer.setLoop(true);
    }

    @Override
    protected void initData() {
        tid = getIntent().getStringExtra("work_tid");
        // A missing or empty id shows a toast and closes the page. The return keeps loadData from
        // running with no id.
        if (TextUtils.isEmpty(tid)) {
            toast("无作品ID");
            finish();
            return;
        }
        loadData(tid);
    }

    /**
     * Posts the detail request, stores the share fields, starts the video when a URL exists, then
     * fills the views through setViewData.
     */
    private void loadData(String trid) {
        EasyHttp.post(this)
                .api(new DynamicInfoApi()
                        .setTid(trid))
                .request(new HttpCallback<HttpData<DynamicInfoBean.DataBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<DynamicInfoBean.DataBean> data) {
                        waitDialog.dismiss();
                        // Any exception here, for example from a null data payload, is only
                        // printed, and the page stays unfilled.
                        try {
                            DynamicInfoBean.DataBean dataBean = data.getData();
                            // The video URL is the teacher reply's content. Without a teacher
                            // reply it stays empty and no video starts.
                            String work_url = dataBean.getTeacher_reply() == null ? null : dataBean.getTeacher_reply().getContent();
                            share_url = dataBean.getShare_url();
                            share_content = dataBean.getShare_content();
                            share_title = dataBean.getShare_title();
                            // startPlay only begins loading. The first PLAY_PROGRESS event in
                            // onPlayEvent then pauses playback.
                            if (!TextUtils.isEmpty(work_url)) {
                                mVodPlayer.startPlay(work_url);
                            }
                            setViewData(dataBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        waitDialog.dismiss();
                    }
                });
    }

    /**
     * Sends the star toggle for the current work. The icon follows the locally flipped isDigg, and
     * the count comes from the response.
     */
    private void digg(String trid) {
        EasyHttp.post(this)
                .api(new DynamicDiggApi()
                        .setTid(trid))
                .request(new HttpCallback<HttpData<SnsStarBean.DataBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<SnsStarBean.DataBean> data) {
                        waitDialog.dismiss();
                        // Flipped on any success, whatever the response holds, so isDigg only
                        // stays in step with the server if each call toggles it.
                        isDigg = !isDigg;
                        if (isDigg) {
                            tv_digg.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.work_digg_icon), null, null);
                        } else {
                            tv_digg.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.work_undigg_icon), null, null);
                        }
                        try {
                            // A missing payload or star value throws, which is printed and leaves
                            // the old count showing.
                            tv_digg.setText(data.getData().getStar() + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Unlike loadData's handler, this one does not call super.onFail; it only
                    // closes the wait dialog.
                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                    }
                });
    }

    /**
     * Fills the student block first and the teacher block last, because a missing teacher reply
     * ends the method early.
     */
    private void setViewData(DynamicInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        try {
            // A null is_star compares as false, giving the unstarred icon.
            isDigg = "1".equalsIgnoreCase(dataBean.getIs_star());
            if (isDigg) {
                tv_digg.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.work_digg_icon), null, null);
            } else {
                tv_digg.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.work_undigg_icon), null, null);
            }
            Glide.with(getContext())
                    .load(dataBean.getAvatar() + "")
                    .into(img_student_avater);
            tv_class.setText(dataBean.getBanji_name() + "");
            tv_student_name.setText(dataBean.getNickname() + "");
            tv_continu_num.setText("坚持" + dataBean.getTotal_signin() + "天");
            tv_digg.setText(dataBean.getStar() + "");

            // Without a teacher reply, the teacher avatar, cover image and name keep their layout
            // defaults.
            if (dataBean.getTeacher_reply() == null) {
                return;
            }
            Glide.with(getContext())
                    .load(dataBean.getTeacher_reply().getAvatar() + "")
                    .into(img_teacher_head);
            Glide.with(getContext())
                    .load(dataBean.getTeacher_reply().getCover_url() + "")
                    .into(img_cover);
            tv_name.setText(dataBean.getTeacher_reply().getNick_name() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brings the play/pause icon back in line with the player's actual state after returning
        // to the page.
        updatePlaying();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVodPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player and clears its frame before the video view is destroyed.
        mVodPlayer.stopPlay(true);
        super_view.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The icon shows the state after the click: pause while stopped, playing while running,
        // the same mapping updatePlaying uses.
        if (v.getId() == R.id.img_video_control) {
            if (mVodPlayer.isPlaying()) {
                img_video_control.setImageResource(R.mipmap.video_controll_pause);
                mVodPlayer.pause();
            } else {
                img_video_control.setImageResource(R.mipmap.video_controll_playing);
                mVodPlayer.resume();
            }
        } else if (v.getId() == R.id.tv_default_timer) {
            tv_default_timer.setVisibility(View.GONE);
            img_cover.setVisibility(View.GONE);
            re_control_view.setVisibility(View.VISIBLE);
            mVodPlayer.resume();
        } else if (v.getId() == R.id.tv_digg) {
            digg(tid);
        } else if (v.getId() == R.id.tv_share) {
            openShareDialog(share_title, share_content, share_url);
        }
    }

    /**
     * Progress events keep the seek bar and duration labels updated, and the loading, begin, end
     * and disconnect events toggle the spinner and resync the icon.
     */
    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
        if (i == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            // The bar's max is 100 only until the duration is read. For d = 125000 ms, the minutes
            // are 125000/60000 = 2 and the seconds are 125000/1000 % 60 = 5, giving "02:05".
            // Afterwards max equals the duration, so this block and its pause run once, unless the
            // duration is exactly 100 ms.
            if (seek_bar.getMax() == 100) {
                try {
                    int d = bundle.getInt("EVT_PLAY_DURATION_MS");
                    seek_bar.setMax(d);
                    String time_str = String.format("%02d:%02d", d / 60000, d / 1000 % 60);
                    tv_timer.setText(time_str + "");
                    tv_default_timer.setText(time_str + "");
                    mVodPlayer.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Progress is in milliseconds, the same unit as the max set above.
            int p = bundle.getInt("EVT_PLAY_PROGRESS_MS");
            seek_bar.setProgress(p);
        } else if (i == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            // Playback has started, so the spinner hides and the icon switches to playing.
            process_bar.setVisibility(View.GONE);
            updatePlaying();
            Log.e("DynamicInfoActivity", "PLAY_EVT_PLAY_BEGIN");
        } else if (i == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            process_bar.setVisibility(View.VISIBLE);
            updatePlaying();
            Log.e("DynamicInfoActivity", "PLAY_EVT_PLAY_LOADING");
        }  else if (i == TXLiveConstants.PLAY_EVT_VOD_LOADING_END) {
            updatePlaying();
            process_bar.setVisibility(View.GONE);
            Log.e("DynamicInfoActivity", "PLAY_EVT_VOD_LOADING_END");
        } else if (i == TXLiveConstants.PLAY_EVT_PLAY_END) {
            process_bar.setVisibility(View.GONE);
            updatePlaying();
            Log.e("DynamicInfoActivity", "PLAY_EVT_PLAY_END");
        } else if (i == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            updatePlaying();
            Log.e("DynamicInfoActivity", "PLAY_ERR_NET_DISCONNECT");
        } else {
            Log.e("DynamicInfoActivity", "else:" + i);
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Acts only when the drag ends. The bar's millisecond value is cut to whole seconds, for
     * example 65500 becomes 65, before seek is called.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            int p = seekBar.getProgress() / 1000;
            mVodPlayer.seek(p);
            updatePlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the icon from isPlaying: playing shows video_controll_playing, and everything else
     * shows video_controll_pause.
     */
    private void updatePlaying() {
        if (mVodPlayer.isPlaying()) {
            img_video_control.setImageResource(R.mipmap.video_controll_playing);
        } else {
            img_video_control.setImageResource(R.mipmap.video_controll_pause);
        }
    }


    /**
     * Builds a web link card with the app logo as thumbnail and opens a circular share board with
     * a cancel button, offering WeChat, WeChat Moments and QQ.
     */
    protected void openShareDialog(String title, String content, String url) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);

        UMImage shareImage = new UMImage(getContext(), R.mipmap.share_log);
        //设置缩略图
        UMImage thumbImage = new UMImage(getContext(), R.mipmap.share_log);
        shareImage.setThumb(thumbImage);
        shareImage.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        // If loadData has not succeeded yet, url, title and content are null and become the text
        // "null".
        UMWeb web = new UMWeb(url + "");
        web.setTitle(title + "");//标题
        web.setThumb(thumbImage);  //缩略图
        web.setDescription(content + "");//描述
        new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    /**
                     * @descrption 分享开始的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    /**
                     * @descrption 分享成功的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        toast("分享成功");
                    }

                    /**
                     * @descrption 分享失败的回调
                     * @param platform 平台类型
                     * @param t 错误原因
                     */
                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        // Every share error shows this same hint to install the target app.
                        toast("请安装相应的软件后再尝试");
                    }

                    /**
                     * @descrption 分享取消的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {

                    }
                })
                .open(config);
    }
}
