/*
 * Plays a lesson's reading audio from a URL passed in the intent, with its page images in a pager,
 * a lyric view kept in step with the player, a seek bar and a remaining-time label. initData reads
 * the intent extras, fills the pager and lyric view, then prepares the player asynchronously. Once
 * prepared, playback starts and a 500 ms Handler loop moves the seek bar and refreshes the time
 * label. Seek bar positions are offset by the lyric prefix duration. The screen also loads a
 * random background from the server, opens a share board and passes the lesson's characters to
 * KwSzActivity. initData relies on initView having created mediaPlayer first.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.model.ClassRoomMode;
import com.dorvimex.newhanzigong.old_version.domain.TextContentBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.lrc.LrcView;
import com.dorvimex.newhanzigong.ui.pager.FanDuPagerAdapter;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预览
 */
public class PreviewActivity extends MyActivity implements View.OnClickListener {

    private ViewPager view_pager;
    private SeekBar sb_controller_play;
    private TextView tv_por_time;
    private ImageView iv_page_bg;
    private ImageView img_share;
    private ImageView tv_sz;
    private ImageView img_next;
    private ImageView img_play;
    private ImageView img_last;
    private ImageView img_back;
    private FanDuPagerAdapter fanDuPagerAdapter;
    private LrcView mLrc;
    /**
     * Set in initData from the "class_item_data_key" extra. It is read later by loadBgImage, by
     * the character button and for the share link.
     */
    private ClassRoomMode.DataBeanX.DataBean dataBean;
    private TextView tv_name_title;
    private String url;
    /**
     * Offset in milliseconds taken from the lyric view; seek bar progress 0 maps to player
     * position prefixDuration. With a prefix of 3000 and a duration of 63000, the bar max is
     * 60000, and progress 1000 seeks to 4000.
     */
    private int prefixDuration = 0;
    /**
     * Replaced in initData by the lesson's audio URL, which openShareDialog uses as the shared web
     * link.
     */
    private String shareUrl = "";
    private String shareTitle = "亲爱的孩子们，课文常读常新，汉字宫与你一起读好每一篇课文，写好每一个生字";
    private int[] music = {
            R.raw.moren
            ,R.raw.gudian
            ,R.raw.qingkuai
            ,R.raw.ziran
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview;
    }

    /**
     * Created in initView and set to null after a failed setDataSource or in onDestroy, so every
     * use below checks for null first.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        view_pager = findViewById(R.id.view_pager);
        sb_controller_play = findViewById(R.id.sb_controller_play);
        tv_por_time = findViewById(R.id.tv_por_time);
        iv_page_bg = findViewById(R.id.iv_page_bg);
        img_share = findViewById(R.id.img_share);
        tv_sz = findViewById(R.id.tv_sz);
        img_next = findViewById(R.id.img_next);
        img_play = findViewById(R.id.img_play);
        img_last = findViewById(R.id.img_last);
        img_back = findViewById(R.id.img_back);
        tv_name_title = findViewById(R.id.tv_name_title);
        mLrc = findViewById(R.id.lrc);
        // Created here rather than in initData because initData hands it to the lyric view and
        // calls setDataSource on it.
        mediaPlayer = new MediaPlayer();
        initListener();
    }

    //加载页面的背景
    private void loadBgImage() {
        // Posts the token, material id and lesson URL to the server; the callback picks one of the
        // returned background image URLs at random.
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(result -> {
            if (!IsJsonObject.isJsonObject(result)) {

                return;
            }
            Log.i("hbm", "加载的背景图" + result);
            Gson gson = new Gson();
            TextContentBean textContentBean = gson.fromJson(result, TextContentBean.class);
            if (textContentBean.getCode() == 200) {

                try {
                    List<String> bg_imgs = textContentBean.getData().getBg_imgs();
                    Log.i("hbm", "加载的背景图" + bg_imgs);
                    // With three URLs the index is 0 to 2. An empty or missing list throws inside
                    // the try, so the background is left unchanged.
                    int i = new Random().nextInt(bg_imgs.size());
                    Log.i("hbm", "当前的随机数" + i);
                    Glide.with(getContext()).load(bg_imgs.get(i)).into(iv_page_bg);
                } catch (Exception e) {

                    Log.i("hbm", "出异常了");
                }
            }
        });
        String yinFuMaterial_id = "" + SPUtil.getMaterialId(PreviewActivity.this);
        Log.i("hbm", "查看值" + yinFuMaterial_id);

        Map<String, String> params = new HashMap<String, String>();
        params.put("token", Constant.TOKEN);
        params.put("material_id", yinFuMaterial_id);
        // dataBean must already be assigned, which is why initData calls this only after reading
        // the extra.
        params.put("kwurl", dataBean.getKWURL());
        httpRequestToServer.getDataFromServer_Post(NewConstant.ALOUND_READY, params);
    }

    private void initListener() {
        img_play.setOnClickListener(this);
        img_next.setOnClickListener(this);
        img_last.setOnClickListener(this);
        tv_sz.setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_share.setOnClickListener(this);
        sb_controller_play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.i("hbm", "设置的值" + progress + isTouchDow);
                if (mediaPlayer == null) {

                    return;
                }

                // isTouchDow is true only during finger moves, so the setProgress calls made by
                // updateThread every 500 ms do not seek the player back to itself.
                if (isTouchDow) {
                    mediaPlayer.seekTo(progress + prefixDuration);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (null != mediaPlayer) {
                    // Does a final seek on release, adding the prefix back, and scrolls the lyric
                    // view to the offset computed from the bar's progress.
                    mediaPlayer.seekTo(seekBar.getProgress() + prefixDuration);
                    mLrc.setScrollY(mLrc.getScrollYValue(seekBar.getProgress()));
                }

            }
        });
        sb_controller_play.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Log.i("hbm", "当前的事件" + event.getAction());
                // Recomputed on every touch event, so seeking through onProgressChanged is enabled
                // only while a MOVE is in progress.
                isTouchDow = event.getAction() == MotionEvent.ACTION_MOVE;

                // Clicking play on both DOWN and UP toggles playback twice per touch. Audio that
                // was playing pauses while the user drags and restarts on release.
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_UP) {
                    img_play.performClick();
                }
                // Returning false leaves the SeekBar to handle the touch itself, so dragging still
                // works.
                return false;
            }
        });
    }

    private boolean isTouchDow = false;

    @Override
    protected void initData() {

        // instanceof is also false for a null extra, so a missing extra shows the toast and closes
        // the screen.
        if (!(getIntent().getSerializableExtra("class_item_data_key") instanceof ClassRoomMode.DataBeanX.DataBean)) {
            toast("暂无范读");
            finish();
            return;
        }

        dataBean = (ClassRoomMode.DataBeanX.DataBean) getIntent().getSerializableExtra("class_item_data_key");

        //此处加载背景的图
        loadBgImage();

        fanDuPagerAdapter = new FanDuPagerAdapter(dataBean.getImages());
        view_pager.setAdapter(fanDuPagerAdapter);
        shareUrl = dataBean.getAudio_url();
        tv_name_title.setText("" + dataBean.getKEWEN());
        // The lyrics are set before the player is prepared so that prefixDuration is known when
        // onPrepared computes the seek bar maximum.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("LrcContent"))) {
            mLrc.setLrc(getIntent().getStringExtra("LrcContent"));
            mLrc.setPlayer(mediaPlayer);
            mLrc.init();
            prefixDuration = mLrc.getPrefixDuration();
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("class_data_url_key"))) {
            url = getIntent().getStringExtra("class_data_url_key");
            try {
                mediaPlayer.setDataSource(url);
                //异步准备自动播放
                mediaPlayer.prepareAsync();
                //监听完成事件
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        img_play.setImageResource(R.mipmap.preview_play_icon);
                    }
                });
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.start();
                        img_play.setImageResource(R.mipmap.preview_pause_icon);
                        // The range excludes the lyric prefix, so the bar spans the audio from the
                        // prefix to the end.
                        sb_controller_play.setMax(mediaPlayer.getDuration() - prefixDuration);
                        // Starts the polling loop that updates the seek bar and time label.
                        handler.post(updateThread);
                    }
                });

                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        // Under the MediaPlayer contract, returning false makes the completion
                        // listener fire, so the play icon is reset after an error.
                        return false;
                    }
                });
            } catch (IOException e) {
                // setDataSource failed. The player is released and nulled, which makes the play
                // button, seek bar and polling loop all skip it.
                e.printStackTrace();
                toast("暂无范读");
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            // Playback is not resumed automatically when the screen returns; the icon shows play
            // so the user can tap to continue.
            mediaPlayer.pause();
            img_play.setImageResource(R.mipmap.preview_play_icon);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Drops any pending poll; a poll that still runs would also stop, since mediaPlayer is now
        // null.
        handler.removeCallbacks(updateThread);
    }

    private Handler handler = new Handler();
    private Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            // Returns without reposting, which ends the loop.
            if (mediaPlayer == null) {
                return;
            }
            int CurrentPosition = mediaPlayer.getCurrentPosition();
            int CurrentPositionSeekto = CurrentPosition - prefixDuration;
            // The bar and label change only while audio plays, but the loop keeps reposting while
            // paused so updates resume after play.
            if (mediaPlayer.isPlaying() && CurrentPosition >= 0) {
                sb_controller_play.setProgress(CurrentPositionSeekto);
                int TotalTime = mediaPlayer.getDuration();
                // Shows time remaining rather than time elapsed. With a total of 125000 ms and a
                // position of 20000 ms, 105000 remains: 105000 / 60000 = 1 and 105 % 60 = 45,
                // giving "01:45".
                int CurrentTime = TotalTime - CurrentPosition;
                String strDateTime = String.format("%02d:%02d", CurrentTime / 60000, CurrentTime / 1000 % 60);
                tv_por_time.setText(strDateTime);         //格式化一下时间
            }
            handler.postDelayed(updateThread, 500);
        }
    };

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        switch (v.getId()) {
            case R.id.img_next:
                try {
                    // Stops at the last page with a toast instead of moving past the adapter's
                    // count.
                    if (view_pager.getCurrentItem() == fanDuPagerAdapter.getCount() - 1) {
                        toast("已经是最后一页了");
                        return;
                    }
                    view_pager.setCurrentItem(view_pager.getCurrentItem() + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_last:
                try {
                    // Stops at the first page with a toast.
                    if (view_pager.getCurrentItem() == 0) {
                        toast("已经是第一页了");
                        return;
                    }
                    view_pager.setCurrentItem(view_pager.getCurrentItem() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_play:
                try {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            img_play.setImageResource(R.mipmap.preview_play_icon);
                        } else {
                            mediaPlayer.start();
                            img_play.setImageResource(R.mipmap.preview_pause_icon);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.img_share:
                // Sharing does nothing until the share config has been loaded into NewConstant.
                if(NewConstant.shareConfigBean != null){
                    try {
                        String url = NewConstant.shareConfigBean.getFandu().getTitle();
                        openShareDialog(url, "我写一手好字，书写美好人生");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_sz:
                try {
                    // The three lists are parallel: index i in each comes from the same KWSZ entry
                    // (character, pinyin, id).
                    intent.setClass(getContext(), KwSzActivity.class);
                    bundle.putString("kewen", dataBean.getKEWEN());
                    bundle.putString("flag", "");
                    ArrayList<String> list = new ArrayList<>();          //存所有的
                    ArrayList<String> list_ren = new ArrayList<>();
                    ArrayList<Integer> list_id = new ArrayList<>();
                    for (ClassRoomMode.DataBeanX.DataBean.KWSZBean kw : dataBean.getKWSZ()) {
                        list.add(kw.getKW_SZ());
                        list_ren.add(kw.getPINYIN());
                        // A non-numeric id throws here, and the three lists are then never added
                        // to the bundle because the put calls come after the loop.
                        list_id.add(Integer.parseInt(kw.getId()));
                    }
                    bundle.putIntegerArrayList("szId", list_id);
                    bundle.putStringArrayList("keWenList", list);
                    bundle.putStringArrayList("pinYinList", list_ren);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after an exception above, so the character screen always opens,
                // possibly without the lists.
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    //打开分享弹窗
    protected void openShareDialog(String sps, String url) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);
        UMImage umImage = new UMImage(getContext(), R.mipmap.share_log);
        UMImage thumb = new UMImage(getContext(), R.mipmap.share_log);
        umImage.setThumb(thumb);
        umImage.compressStyle = UMImage.CompressStyle.SCALE;
        // The shared link is the lesson's audio URL set in initData, with the logo as thumbnail,
        // the first argument as title and the second as description.
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(sps);
        web.setThumb(thumb);
        web.setDescription(url);
        // The board offers three platforms, and the result of the share goes to umShareListener.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(umShareListener).open(config);
    }


    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            toast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            // The same install hint is shown for any share error, whatever its cause.
            toast("请安装相应的软件后再尝试");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    //获取自己的分享次数
    private void getShareSuccessCount() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (!IsJsonObject.isJsonObject(result)) {

                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    JSONObject jb = IsJsonObject.getJSON(result);
                    int code = jb.getInt("code");
                    JSONObject jsonObject2 = jb.getJSONObject("data");
                    int count = jsonObject2.getInt("count");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", Constant.UID);
        params.put("accesstoken", Constant.TOKEN);
    }
}
