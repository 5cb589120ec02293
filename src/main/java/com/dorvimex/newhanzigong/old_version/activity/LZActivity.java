/*
 * Drives one item-practice screen: it loads an item list and a stroke-video URL from the server,
 * plays that video, lets the user write on a PaletteView and save the writing as a PNG, and shows
 * the saved images in a second panel from which a screenshot can be saved or shared. onCreate
 * binds the views, then initData calls getSZData(sz_id, 0), and the server callback rebuilds the
 * list, fills the three word views, marks the matching item and starts the video through
 * initPlayer. Later taps on an item or on the lz_zuo/lz_you buttons call getSZData with t = 1,
 * which switches the running player through playSwitch instead. The static Constant.ISTOFERSH is
 * shared state: while it is "first" a response builds and scrolls the RecyclerView adapter, an
 * item tap sets it to "last", and onDestroy puts it back to "first". The three text views with
 * word data are read aloud by a speech synthesizer, and saving a writing animates a thumbnail
 * along a curve toward the chakan button.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.superplayer.library.SuperPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.adapter.CK_gride_Adapter;
import com.dorvimex.newhanzigong.old_version.activity.adapter.CK_gride_icon_Adapter;
import com.dorvimex.newhanzigong.old_version.activity.adapter.LZ_GridAdapter;
import com.dorvimex.newhanzigong.old_version.activity.adapter.LzAdapter;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.domain.SZUrlBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.view.PaletteView;
import com.dorvimex.newhanzigong.utils.AndroidUtil;
import com.dorvimex.newhanzigong.utils.FontUtils;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.PermissionsChecker;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：来字页面
 *
 */
public class LZActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PaletteView.Callback{
    /**
     * Request code that startPermissionsActivity hands to PermissionsActivity together with
     * PERMISSIONS; doNext only reacts to REQUEST_EXTERNAL_STORAGE, so results for this code are
     * not acted on here.
     */
    private static final int REQUEST_PERMISSION = 4;
    /**
     * 拥有的权限
     */
    static final String[] PERMISSIONS = new String[]{//相机和备份权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * 相册权限和备份权限
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Permissions that verifyStoragePermissions requests under REQUEST_EXTERNAL_STORAGE, so their
     * result is handled by doNext.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private ImageButton fanhui;
    private ImageButton chakan;
    private ImageButton chakan_fengxiang;
    private ImageButton chakan_fanhui;
    private ImageButton chakan_xiangji;
    private TextView lz_pinyin;
    private RecyclerView lz_gridview;
    private static final String TAG = "LZActivity222";
    /**
     * Id of the item currently shown. It starts as the "sz_id" intent extra (-1 when absent) and
     * is replaced by item taps and by lz_zuo/lz_you; navigation finds the current index by
     * comparing it with the ids in list.
     */
    private int sz_id;
    private TextView tv_pinyin;
    /**
     * Incremented on each completion of the video; initPlayer resets it to 0 when it stops
     * playback after the third completion.
     */
    private int count = 0;// 播放的次数
    private ImageButton icon_xiangpc;
    private ImageButton icon_shengyin;
    private AudioManager mAudioManager;
    private boolean isMute = false;// 是否静音
    /**
     * Music-stream volume captured when the mute button mutes, so the next tap can restore exactly
     * that level.
     */
    private int current;//音量
    private GridView chakan_gv;
    private GridView chakan_gv_icon;
    /**
     * True while chakan_rl is visible; onKeyDown uses it to decide whether the back key closes
     * that panel or finishes the activity.
     */
    private boolean isChakan;
    private TextView lz_copy;
    private ImageButton lz_zuo;
    private ImageButton lz_you;
    /**
     * Set from AndroidUtil.isPad; when true, a saved writing is not put into lz_xieziban before
     * the thumbnail animation runs.
     */
    private boolean pad;
    private PaletteView lz_huaban;
    private ImageView lz_xieziban;
    private ImageButton bt_play;
    private RelativeLayout lz_rl;
    private RelativeLayout chakan_rl;
    private RelativeLayout workbook;
    private int code;
    private Context mContext;
    private HttpRequestToServer http;
    private SuperPlayer lz_player;
    /**
     * Item list from the latest successful response, replaced on every response; lz_zuo, lz_you
     * and the tap handlers index into it, so it is null until the first response arrives.
     */
    private List<SZUrlBean.DataBean.ListBean> list;
    /**
     * Rebuilt on every response from the same list and used only for getItem and setClickPosition;
     * the adapter bound to the RecyclerView is mAdapter, which is created only while
     * Constant.ISTOFERSH is "first".
     */
    private LZ_GridAdapter adapter;
    private LzAdapter mAdapter;
    private LinearLayoutManager manamger;
    /**
     * Reflects the PaletteView callback registered in getSzText; lz_queding only saves when this
     * is true, and the eraser and a finished save set it back to false.
     */
    private boolean isText;
    private boolean isText1;
    /**
     * Absolute paths of the writings saved in this activity, appended on the UI thread after each
     * save and handed to CK_gride_icon_Adapter when the chakan panel opens.
     */
    private ArrayList<String> lz_paths = new ArrayList<>();
    /**
     * True when the play button shows the play image, meaning playback is paused or finished and
     * the next ib_play tap should start it; onPause and the completion callback set it, ib_play
     * toggles it.
     */
    private boolean isPlaying = false;
    Handler handler = new Handler();
    private boolean isDissmis = false;
    /**
     * Set true when the user pauses through ib_play and false when they resume; chakan_fanhui
     * reads it to choose between pausing and starting the player when the panel closes.
     */
    private boolean isPlay = false;
    private boolean preStep = false;
    private boolean next = false;
    /**
     * These four lists gain one entry per list item on every successful response, in list order,
     * so index k of each refers to the same item of one response.
     */
    ArrayList<Integer> szId = new ArrayList<>();
    ArrayList<String> pinYin = new ArrayList<>();
    ArrayList<String> kwSz = new ArrayList<>();
    ArrayList<List> zuCi1 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before initView looks up views, initView must
        // create http before initData sends the first request, and initListener comes last because
        // lz_queding, pinyin_one and pinyin_three are assigned in initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lz);
        mContext = this;
        setInfo();
        mPermissionsChecker = new PermissionsChecker(this);
        initView();
        initData();
        getSzText();
        initListener();
    }

    /**
     * Every view registered here is dispatched through the single onClick switch by its id;
     * lz_queding is an ImageView but is clickable the same way.
     */
    private void initListener() {
        fanhui.setOnClickListener(this);
        chakan.setOnClickListener(this);
        chakan_fanhui.setOnClickListener(this);
        chakan_xiangji.setOnClickListener(this);
        chakan_fengxiang.setOnClickListener(this);
        icon_shengyin.setOnClickListener(this);
        icon_xiangpc.setOnClickListener(this);
        lz_zuo.setOnClickListener(this);
        lz_queding.setOnClickListener(this);
        lz_you.setOnClickListener(this);
        bt_play.setOnClickListener(this);
        lz_pinyin.setOnClickListener(this);
        pinyin_one.setOnClickListener(this);
        pinyin_three.setOnClickListener(this);
    }

    /**
     * With no "sz_id" extra the request is sent for id -1, and the response only starts the video
     * if some item in the returned list carries that id; t = 0 makes the matching item start
     * through initPlayer.
     */
    private void initData() {
        Intent intent = getIntent();
        String pinying = intent.getStringExtra("pinying");
        sz_id = intent.getIntExtra("sz_id",-1);
        tv_pinyin.setText(pinying);
        getSZData(sz_id,0);
    }

    private void initView() {
        // progress is shown until the first successful response hides it, while progress2 covers
        // later item switches and is hidden only in the t = 1 branch of the response.
        pad = AndroidUtil.isPad(mContext);
        progress = (LinearLayout) findViewById(R.id.in_progress);
        progress.setVisibility(View.VISIBLE);
        progress2 = (LinearLayout) findViewById(R.id.in_progress2);
        fanhui = (ImageButton) findViewById(R.id.lz_fanhui);
        chakan = (ImageButton) findViewById(R.id.lz_chakan);
        chakan_fanhui = (ImageButton) findViewById(R.id.chakan_fanhui);
        chakan_xiangji = (ImageButton) findViewById(R.id.chakan_xiangji);
        chakan_fengxiang = (ImageButton) findViewById(R.id.chakan_fengxiang);
        lz_gridview = (RecyclerView) findViewById(R.id.lz_gridview);
        chakan_gv = (GridView) findViewById(R.id.chakan_gv);
        chakan_gv_icon = (GridView) findViewById(R.id.chakan_gv_icon);
        lz_player = (SuperPlayer)findViewById(R.id.lz_play_view);//获取播放视频控件
        pinyin_one = (TextView)findViewById(R.id.lz_pinyin_one);
        pinyin_three = (TextView)findViewById(R.id.lz_pinyin_three);
        lz_pinyin = (TextView) findViewById(R.id.lz_pinyin);
        tv_number = (TextView)findViewById(R.id.tv_number);
        tv_pinyin = (TextView) findViewById(R.id.tv_pinyin);
        lz_copy = (TextView) findViewById(R.id.lz_copy);
        FontUtils.setTypeFace(this, lz_copy);
        bt_play = (ImageButton) findViewById(R.id.ib_play);
        lz_xieziban = (ImageView) findViewById(R.id.lz_xieziban);
        lz_xieziban_bg = (ImageView) findViewById(R.id.lz_xieziban_bg);
        lz_rl = (RelativeLayout) findViewById(R.id.lz_rl);
        chakan_rl = (RelativeLayout) findViewById(R.id.chakan_rl);
        workbook = (RelativeLayout) findViewById(R.id.workbook);
        icon_shengyin = (ImageButton) findViewById(R.id.icon_shengyin);
        icon_xiangpc = (ImageButton) findViewById(R.id.icon_xiangpc);
        lz_zuo = (ImageButton) findViewById(R.id.lz_zuo);
        lz_queding = (ImageView) findViewById(R.id.lz_queding);
        lz_you = (ImageButton) findViewById(R.id.lz_you);
        lz_huaban = (PaletteView) findViewById(R.id.lz_huaban);
        lz_huaban.setCallback(this);
        http = new HttpRequestToServer();
        mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
    }

    //页面保存状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Static Constant values are lost if the process is killed, so the user id, token and
        // current stroke-video URL are written into the bundle and put back in
        // onRestoreInstanceState.
        super.onSaveInstanceState(outState);
        outState.putString("uid",Constant.UID);
        outState.putString("accesstoken",Constant.TOKEN);
        outState.putString("bishun",Constant.TYPE_STROKE_URL);
    }
    //页面重新加载
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the three static values; a missing key makes getString return null, which is
        // then written into Constant.
        super.onRestoreInstanceState(savedInstanceState);
        String uid = savedInstanceState.getString("uid");
        Constant.UID = uid;
        String accesstoken = savedInstanceState.getString("accesstoken");
        Constant.TOKEN = accesstoken;
        String bishun = savedInstanceState.getString("bishun");
        Constant.TYPE_STROKE_URL = bishun;
    }
    /**
     * 视频播放
     *
     * @param url
     */
    public void initPlayer(String url) {
        lz_player.setNetChangeListener(false)//设置监听手机网络的变化
                .onPrepared(new SuperPlayer.OnPreparedListener() {//播放准备就绪的监听
                    @Override
                    public void onPrepared() {
                        lz_player.hideBottom();
                    }
                }).onComplete(new Runnable() {
            @Override
            public void run() {
                count++;
                //播放3次之后停止：
                if (count > 2) {
                    lz_player.stopPlayVideo();
                    count = 0;
                }
                //播放完后修改播放按钮状态
                bt_play.setImageResource(R.mipmap.k_2_3btn_play_n);
                isPlaying = true;
                lz_player.hideBottom();
            }
        })
                .onInfo(new SuperPlayer.OnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {
                    }
                })
                .onError(new SuperPlayer.OnErrorListener() {
                    @Override
                    public void onError(int what, int extra) {
                        Log.d(TAG, "onError: ");
                    }
                })
                .setTitle(url)
                .play(url);
        lz_player.setScaleType("fillParent");
        lz_player.setPlayerWH(lz_player.getMeasuredWidth(), lz_player.getMeasuredHeight());
    }

    /**
     * 初始化数据，请求服务器
     *
     * @param sz_id 字的id
     */
    public void getSZData(final int sz_id, final int t) {
        http.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {

            @Override
            public void onFeedbackResult(String json) {
                try {
                    // Responses that are not JSON objects or whose code is not 200 are ignored,
                    // leaving any progress overlay as it was; an exception anywhere in the
                    // handling is printed and swallowed.
                    if (IsJsonObject.isJsonObject(json)) {
                        SZUrlBean szUrlBean = new Gson().fromJson(json, SZUrlBean.class);
                        int code = szUrlBean.getCode();
                        if (code == 200) {
                            list = szUrlBean.getData().getList();
                            bt_play.setImageResource(R.mipmap.k_2_3btn_stop_h);
                            isPlaying = false;
                            adapter = new LZ_GridAdapter(LZActivity.this, list);
                            // Only while Constant.ISTOFERSH is "first" is a horizontal layout
                            // manager and a new LzAdapter installed, so after an item tap sets
                            // "last" later responses keep the existing adapter and scroll
                            // position.
                            if (Constant.ISTOFERSH.equals("first")) {
                                manamger = new LinearLayoutManager(LZActivity.this, LinearLayoutManager.HORIZONTAL, false);
                                lz_gridview.setLayoutManager(manamger);
                                mAdapter = new LzAdapter(LZActivity.this, list);
                                lz_gridview.setAdapter(mAdapter);
                            }
                            String zuci1 = szUrlBean.getData().getZUCI1();
                            String zuci2 = szUrlBean.getData().getZUCI2();
                            String zuci3 = szUrlBean.getData().getZUCI3();
                            pinyin_one.setText(zuci1);
                            lz_pinyin.setText(zuci2);
                            pinyin_three.setText(zuci3);
                            // The tap listener is set again on each response; a tap stops the
                            // video, shows progress2, clears the writing area and requests the
                            // tapped item with t = 1.
                            mAdapter.setOnItemClickListener(new LzAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // Position is zero-based while the label is one-based: tapping
                                    // position 2 in a list of 10 shows "3/10".
                                    tv_number.setText((position + 1) + "/" + list.size());
                                    lz_player.stopPlayVideo();
                                    mAdapter.notifyDataSetChanged();
                                    Constant.ISTOFERSH = "last";
                                    Log.d(TAG, "onItemClick: " + position);
                                    progress2.setVisibility(View.VISIBLE);
                                    SZUrlBean.DataBean.ListBean l = adapter.getItem(position);
                                    // 清空画板的数据(所有数据 ：笔顺、写的字、画板上的内容)

                                    lz_huaban.clear();
                                    mAdapter.setClickPosition(position);
                                    lz_xieziban.setImageResource(0);
                                    LZActivity.this.sz_id = l.getId();
                                    getSZData(LZActivity.this.sz_id, 1);

                                }
                            });

                            // Walks the whole list, recording each item's id, text, pinyin and
                            // three words, and for the entry whose id equals the requested sz_id
                            // updates the text, pinyin, page label and video; the parameter sz_id
                            // shadows the field but callers pass the field's value.
                            for (int j = 0; j < list.size(); j++) {
                                List zuCi = new ArrayList();
                                int id = list.get(j).getId();
                                szId.add(id);
                                zuCi.clear();
                                String kw_SZ = list.get(j).getKW_SZ();
                                kwSz.add(kw_SZ);
                                String pinyin = list.get(j).getPINYIN();
                                pinYin.add(pinyin);
                                String zuci11 = list.get(j).getZUCI1();
                                String zuci21 = list.get(j).getZUCI2();
                                String zuci31 = list.get(j).getZUCI3();
                                zuCi.add(zuci11);
                                zuCi.add(zuci21);
                                zuCi.add(zuci31);
                                zuCi1.add(zuCi);
                                Log.d(TAG, "onFeedbackResult: szId="+szId+"pinyin="+pinYin+"kwSz="+kwSz+"zuCi="+zuCi+"zuCi1="+zuCi1);


                                if (sz_id == list.get(j).getId()) {
                                    lz_copy.setText(list.get(j).getKW_SZ());
                                    adapter.setClickPosition(j);
                                    // 给汉字设置拼音
                                    FontUtils.setTypeFace(mContext, tv_pinyin);
                                    tv_pinyin.setText(list.get(j).getPINYIN());
                                    // 页码
                                    tv_number.setText((j + 1) + "/" + list.size());
                                    if (Constant.ISTOFERSH.equals("first")) {
                                        mAdapter.setClickPosition(j);
                                        // Scrolls the matching item to the left edge only on first
                                        // load; on later loads the row is left where the user
                                        // scrolled it.
                                        MoveToPosition(manamger, lz_gridview, j);
                                    }
                                    // 笔顺视频的链接
                                    Constant.TYPE_STROKE_URL = szUrlBean.getData().getBishun();
                                    Log.d(TAG, "onFeedbackResult: Constant.TYPE_STROKE_URL"+Constant.TYPE_STROKE_URL);
                                    if (t == 1) {
                                        lz_player.playSwitch(Constant.TYPE_STROKE_URL);
                                        progress2.setVisibility(View.GONE);
                                        lz_queding.setEnabled(true);
                                    } else {
                                        initPlayer(Constant.TYPE_STROKE_URL);
                                    }
                                }
                            }

                            // Hides the first-load overlay only after a successful response; a
                            // failed first request leaves it visible.
                            if (progress.isShown()) {
                                progress.setVisibility(View.GONE);
                            }

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        Map<String, String> requestMap = new HashMap();
        // material_id comes from SPUtil, so the list returned depends on the stored material as
        // well as the item id.
        requestMap.put("material_id", "" + SPUtil.getMaterialId(this));
        requestMap.put("id", "" + sz_id);
        requestMap.put("token", Constant.TOKEN);
        http.getDataFromServer_Post(NewConstant.SHUFA_VIDEO, requestMap);
    }

    /**
     * 功能：点击效果
     */
    public void rotateyAnimRun(View view) {
        // One full turn around the X axis in 500 ms; since it ends at 360 degrees the view is left
        // looking as it started.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotationX", 0.0F, 360.0F)
                .setDuration(500);
        animator.start();
    }

    /**
     * 功能： recyclerview item滚动指定位置到最前面
     *
     * @param manager
     * @param mRecyclerView
     * @param n
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        Log.d(TAG, "MoveToPosition: ");
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int left = mRecyclerView.getChildAt(n - firstItem).getLeft();
            mRecyclerView.scrollBy(left, 0);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
        Log.d(TAG, "MoveToPosition: ");
    }

    @Override
    public void onPause() {
        // Pauses the player and switches the button to the play image with isPlaying true, so
        // after returning the next ib_play tap starts playback.
        super.onPause();
        Log.d("dada", "onPause: ");
        if (lz_player != null) {
            bt_play.setImageResource(R.mipmap.k_2_3btn_play_n);
            isPlaying = true;
            lz_player.onPause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("dada", "onRestart: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume from API 23 on: while read access to external storage is
        // missing, a request is made under REQUEST_EXTERNAL_STORAGE, so a denial goes through
        // doNext and finishes the activity.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "onResume: ");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES}, REQUEST_EXTERNAL_STORAGE);
            }
        }

    }

    // 打开权限申请页面
    private void startPermissionsActivity() {
        // Hands the PERMISSIONS set to PermissionsActivity under REQUEST_PERMISSION.
        PermissionsActivity.startActivityForResult(this, REQUEST_PERMISSION, PERMISSIONS);
    }

    @Override
    public void onDestroy() {
        // Releases the player and the last created synthesizer, and resets Constant.ISTOFERSH to
        // "first" so the next instance of this screen builds its RecyclerView adapter again.
        super.onDestroy();
        if (lz_player != null) {
            lz_player.onDestroy();
        }
        if (mTts != null) {
            mTts.stopSpeaking();
            mTts.destroy();
        }
        Constant.ISTOFERSH = "first";
        UMShareAPI.get(this).release();
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance to consume the back press; only when it reports it did
        // not handle it does the activity's default run.
        if (lz_player != null && lz_player.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Single click dispatcher for every listener registered in initListener, selected by view
        // id.
        switch (v.getId()) {
            case R.id.lz_fanhui:
                // finish does not stop this method, so the writing area is still cleared
                // afterwards.
                finish();
                lz_huaban.clear();
                lz_xieziban.setImageResource(0);
                break;
            case R.id.lz_chakan:
                // Opens the chakan panel: pauses the video, hides lz_rl, shows chakan_rl, clears
                // the writing area and builds both grids, the icon grid from the current lz_paths.
                lz_player.pause();
                isDissmis = true;
                SPUtil.putBoolean(this, "isDissmis", true);
                isChakan = true;
                lz_rl.setVisibility(View.GONE);
                chakan_rl.setVisibility(View.VISIBLE);
                lz_huaban.clear();
                lz_xieziban.setImageResource(0);
                CK_gride_Adapter lz_gride_adapter = new CK_gride_Adapter(this);
                chakan_gv.setAdapter(lz_gride_adapter);
                CK_gride_icon_Adapter lz_gride_icon_adapter = new CK_gride_icon_Adapter(this, lz_paths);
                chakan_gv_icon.setAdapter(lz_gride_icon_adapter);
                break;
            case R.id.chakan_fanhui:
                // Leaves the video paused if the user had paused it with ib_play before opening
                // the panel, otherwise resumes it; the play button image is not changed here.
                if (lz_player != null && isPlay==true) {
                    lz_player.pause();
                }else if(lz_player != null && isPlay==false){
                    lz_player.start();
                }
                lz_rl.setVisibility(View.VISIBLE);
                chakan_rl.setVisibility(View.GONE);
                isChakan = false;
                break;
            case R.id.chakan_xiangji:
                // With isBaocun true the screenshot method shows a toast with the saved path.
                isBaocun = true;
                Log.d("veve", "onClick: 111");
                GetandSaveCurrentImage();
                break;
            case R.id.chakan_fengxiang:
                Log.d("veve", "onClick: 222");
                // Shares a screenshot of workbook together with the given text.
                openShareImageDialog("我在汉字宫练习笔顺，妈妈再也不用担心我写倒笔字了");
                break;
            case R.id.icon_shengyin:
                // Toggles mute on the music stream: muting first stores the current volume in
                // current, then sets 0; unmuting writes current back. The icon changes to match
                // each state.
                if (isMute) {
                    isMute = false;
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            current, 8);
                    icon_shengyin.setBackgroundResource(R.mipmap.k_2_3icon_voice_n);
                } else {
                    isMute = true;
                    current = mAudioManager
                            .getStreamVolume(AudioManager.STREAM_MUSIC);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            0, 8);
                    icon_shengyin.setBackgroundResource(R.mipmap.k_2_3icon_voice_h);
                }
                break;
            case R.id.icon_xiangpc:
                // Acts as an eraser: clears the drawing and the shown image, and resets isText so
                // lz_queding asks for writing again.
                lz_huaban.clear();
                lz_xieziban.setImageResource(0);
                isText = false;
                Log.d(TAG, "onClick: 202");
                break;
            //播放视频
            case R.id.ib_play:
                // isPlaying true means the video is paused, so this starts it and shows the stop
                // image; otherwise it pauses, shows the play image and records the user pause in
                // isPlay and in SPUtil.
                if (isPlaying) {
                    bt_play.setImageResource(R.mipmap.k_2_3btn_stop_h);
                    lz_player.start();
                    isPlay = false;
                    isPlaying = false;
                } else {
                    bt_play.setImageResource(R.mipmap.k_2_3btn_play_n);
                    lz_player.pause();
                    isPlaying = true;
                    isPlay = true;
                    SPUtil.putBoolean(this, "isPlay", true);
                }
                break;
            case R.id.lz_zuo:
                preStep = true;
                // At the first item a toast is shown and nothing is requested. Otherwise the index
                // of the current id is found and the previous item is requested; index 0 is
                // excluded by this check, so i - 1 stays in range. Example: ids [11, 12, 13] with
                // sz_id 12 gives i = 1 and a request for 11.
                if (sz_id == list.get(0).getId()) {
                    showToast("已经是第一个生字了", 0);
                    return;
                }
                progress2.setVisibility(View.VISIBLE);
                // lz_queding stays disabled until the t = 1 response for the new item re-enables
                // it.
                lz_queding.setEnabled(false);
                lz_huaban.clear();
                lz_xieziban.setImageResource(0);
                for (int i = 0; i < list.size(); i++) {
                    if (sz_id == list.get(i).getId()) {
                        sz_id = list.get(i - 1).getId();
                        getSZData(sz_id, 1);
                        // Marks the new item as selected in the RecyclerView adapter so the
                        // highlight follows the navigation.
                        mAdapter.setState(sz_id);
                        bt_play.setImageResource(R.mipmap.k_2_3btn_stop_h);
                        return;
                    }

                }
                break;

            case R.id.lz_queding:
                Log.d(TAG, "onClick302: " + isText);
                // Saving runs only after the PaletteView has reported writing. The bitmap is built
                // and written on a background thread; getFirstx returning 0 skips the save. The
                // file is then queued for the media scanner, and the UI thread records the path,
                // shows the bitmap (not on a pad), animates both views toward chakan and clears
                // the writing area.
                if (!isText) {
                    showToast("你还没有写字哦", 0);
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (lz_huaban.getFirstx() == 0) {
                               Log.d(TAG,"kuailexizi: " );
                            } else {
                                final Bitmap bitmap = lz_huaban.buildBitmap();
                                final String s = saveImageToGallery(LZActivity.this, bitmap);
                                if (s != null) {
                                    scanFile(LZActivity.this, s);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (s != null) {
                                            lz_paths.add(s);
                                        }
                                        if (!pad) {
                                            lz_xieziban.setImageBitmap(bitmap);
                                            Log.d(TAG,"kuailexizi1: " );
                                        }
                                        addCart(lz_xieziban);
                                        addCart(lz_xieziban_bg);
                                        lz_huaban.clear();
                                        lz_xieziban.setImageResource(0);
                                        lz_huaban.clear();
                                    }
                                });

                                // Runs on the background thread right after the UI work is posted,
                                // so isText may still read true briefly while the posted runnable
                                // is pending.
                                isText = false;
                            }
                        }
                    }).start();
                    // These run as soon as the thread is started, not after the save finishes.
                    next = false;
                    Log.d(TAG,"kuailexizi2: " );
                    preStep = false;
                }
                Log.d(TAG,"kuailexizi3: " );
                break;
            case R.id.lz_you:
                next = true;
                // Mirror of lz_zuo: at the last item a toast is shown; otherwise the next item is
                // requested. Excluding the last id here keeps i + 1 inside the list, e.g. ids [11,
                // 12, 13] with sz_id 12 gives a request for 13.
                if (sz_id == list.get(list.size() - 1).getId()) {
                    showToast("已经是最后一个生字了", 0);
                    return;
                }
                progress2.setVisibility(View.VISIBLE);
                lz_queding.setEnabled(false);
                lz_huaban.clear();
                lz_xieziban.setImageResource(0);
                for (int i = 0; i < list.size(); i++) {
                    if (sz_id == list.get(i).getId()) {
                        sz_id = list.get(i + 1).getId();
                        getSZData(sz_id, 1);
                        // 当点击左  下一个时  或者右  上一个的时候 置为点击效果
                        mAdapter.setState(sz_id);
                        bt_play.setImageResource(R.mipmap.k_2_3btn_stop_h);
                        return;
                    }

                }
                break;
            case R.id.lz_pinyin:
                // Flips the tapped word view and reads its trimmed text aloud; the other two word
                // views below do the same with their own text.
                rotateyAnimRun(lz_pinyin);
                String lz_pinyin_voice = lz_pinyin.getText().toString().trim();
                startVoice(lz_pinyin_voice);
                break;
            case R.id.lz_pinyin_one:
                rotateyAnimRun(pinyin_one);
                String one = pinyin_one.getText().toString().trim();
                startVoice(one);
                break;
            case R.id.lz_pinyin_three:
                rotateyAnimRun(pinyin_three);
                String three = pinyin_three.getText().toString().trim();
                startVoice(three);
                break;

        }
    }

    /**
     * Shared by every addCart call: each call replaces it, and the update listener reads this
     * field rather than a local, so a later call moves any animation still running onto the new
     * path.
     */
    private PathMeasure mPathMeasure;
    /**
     * 动画结束后,商品view的移动坐标(用于在商品清单添加动画的效果的移动起始位置)
     */
    private float mCurrentPosition[] = new float[2];
    private ImageView lz_xieziban_bg;
    private TextView pinyin_one;
    private TextView pinyin_three;
    private LinearLayout progress;
    private LinearLayout progress2;
    private ImageView lz_queding;
    private TextView tv_number;

    /**
     * Requests both storage permissions when write access is missing, under
     * REQUEST_EXTERNAL_STORAGE, so the answer reaches doNext; any exception from the check is
     * printed and ignored.
     */
    private void verifyStoragePermissions(Activity activity) {
        try {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) { // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    /**
     * Only the first result is inspected: an empty result array, which the system delivers when
     * the request is interrupted, counts as granted, while a denied first permission shows a toast
     * and finishes the activity.
     */
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
            } else {
                // Permission Denied
                Toast.makeText(this, "请在应用管理中打开“相机”访问权限！", Toast.LENGTH_LONG).show();
                this.finish();
            }
        }
    }

    private PermissionsChecker mPermissionsChecker; // 权限检测器

    private SpeechSynthesizer mTts;
    // 监听画板上是否写了字
    private void getSzText() {
        // The PaletteView reports through this listener whether something has been written; the
        // value is kept in isText for lz_queding.
        lz_huaban.setOnDataTransmissionListener(new PaletteView.OnDataIsTextListener() {
            @Override
            public void dataTransmission(boolean text) {
                isText = text;
                Log.d(TAG,"dataTransmission: " + isText);
            }
        });

    }

    /**
     * Path of the latest screenshot. openShareImageDialog takes a new screenshot only while this
     * is null, so later shares reuse the file written first unless chakan_xiangji has written a
     * newer one.
     */
    private String filepath;// 保存图片存储的地址
    /**
     * Controls only whether GetandSaveCurrentImage shows its toast: chakan_xiangji sets it true, a
     * screenshot taken implicitly for sharing sets it false.
     */
    boolean isBaocun = true;// 是否提示保存到相册

    /**
     * 功能：分享
     */
    private void openShareImageDialog(String s) {
        // Opens a share board with circular item backgrounds and a cancel button, offering three
        // targets with the text and the screenshot at filepath as a PNG image; results arrive in
        // umShareListener.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);
        if (filepath == null) {
            isBaocun = false;
            GetandSaveCurrentImage();
        }
        // If the screenshot could not be written, decodeFile returns null and the share image is
        // built from that.
        Bitmap bmp = BitmapFactory.decodeFile(filepath);
        UMImage image = new UMImage(this, bmp);  //本地截图
        image.compressFormat = Bitmap.CompressFormat.PNG;
        new ShareAction(this).withText(s)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(image)
                .setCallback(umShareListener).open(config);
    }

    // 合成语音配置
    private String VOICER = "xiaoyan";//发音人
    private String PITCH = "50";//音高
    private String VOLUME = "50";//音量
    private String SPEED = "50";//语速

    /**
     * 功能：点击的拼音能够听到读音
     *
     * @param s（要读出的字的读音）
     */
    private void startVoice(String s) {
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(this, mInitListener);

        // 清空参数
        mTts.setParameter(SpeechConstant.PARAMS, null);
        // 根据合成引擎设置相应参数
        mTts.setParameter(SpeechConstant.VOICE_NAME, VOICER);
        mTts.setParameter(SpeechConstant.SPEED, SPEED);
        mTts.setParameter(SpeechConstant.PITCH, PITCH);
        mTts.setParameter(SpeechConstant.VOLUME, VOLUME);
        // 设置播放器音频流类型
        mTts.setParameter(SpeechConstant.STREAM_TYPE, "3");
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");
        // 合成并播放
        Log.d(TAG, "startVoice: " + s);
        code = mTts.startSpeaking(s,mSynListener);
        if (code != 0) {
            Log.d(TAG, "startHeCheng: " + code);
            if (code == 21001) {
                Toast.makeText(this, "语音组件未安装", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "语音合成失败,错误码: " + code, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Initialization result is only logged; a failure here does not stop startVoice from calling
     * startSpeaking.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                Log.d(TAG, "onInit: 初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * All callbacks are empty; the listener exists because startSpeaking takes one, so speech
     * progress and errors are not acted on.
     */
    private SynthesizerListener mSynListener = new SynthesizerListener() {
        //会话结束回调接口，没有错误时，error为null
        public void onCompleted(SpeechError error) {
        }

        //缓冲进度回调
        //percent为缓冲进度0~100，beginPos为缓冲音频在文本中开始位置，endPos表示缓冲音频在文本中结束位置，info为附加信息。
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
        }

        //开始播放
        public void onSpeakBegin() {
        }

        //暂停播放
        public void onSpeakPaused() {
        }

        //播放进度回调
        //percent为播放进度0~100,beginPos为播放音频在文本中开始位置，endPos表示播放音频在文本中结束位置.
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        //恢复播放回调接口
        public void onSpeakResumed() {

        }

        //会话事件回调接口
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 点击返回按钮时关闭查看页面并继续播放视频，否则退出页面
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. With the chakan panel open it resumes the video
        // unconditionally (unlike chakan_fanhui, which checks isPlay) and returns to lz_rl;
        // otherwise it finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isChakan) {
                if(lz_player!=null){
                    lz_player.start();
                }
                lz_rl.setVisibility(View.VISIBLE);
                chakan_rl.setVisibility(View.GONE);
                isChakan = false;
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same switch as the RecyclerView tap: stop the video, show progress2, clear the writing
        // area and request the item from adapter with t = 1.
        lz_player.stopPlayVideo();
        progress2.setVisibility(View.VISIBLE);
        SZUrlBean.DataBean.ListBean listBean = adapter.getItem(position);
        lz_huaban.clear();
        lz_xieziban.setImageResource(0);
        sz_id = listBean.getId();
        getSZData(sz_id, 1);
    }


    /**
     * Returns a new bitmap of the same size and config: the whole area is filled with the color
     * first and the original is drawn on top, so transparent pixels end up in that color.
     */
    public static Bitmap drawBg4Bitmap(int color, Bitmap orginBitmap) {
        Paint paint = new Paint();
        paint.setColor(color);
        Bitmap bitmap = Bitmap.createBitmap(orginBitmap.getWidth(), orginBitmap.getHeight(), orginBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0, 0, orginBitmap.getWidth(), orginBitmap.getHeight(), paint);
        canvas.drawBitmap(orginBitmap, 0, 0, paint);
        return bitmap;
    }

    /**
     * Static, so it holds the file written last by saveImageToGallery across all instances.
     */
    private static File file;// 成画存储的图片地址

    /**
     * 把写的字加上白色背景保存到 klxz_imgs/lx 目录下
     *
     * @param context
     */
    public static String saveImageToGallery(Context context, Bitmap bmp) {
        // Saves under klxz_imgs/lx below the external storage root with a millisecond timestamp as
        // file name; if mkdirs fails, opening the stream throws FileNotFoundException and null
        // comes back.
        File externalCacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "klxz_imgs/lx");
        // 目录不存在的情况下，创建目录
        if (!externalCacheDir.exists()) {
            externalCacheDir.mkdirs();
            Log.d(TAG, "saveImageToGallery1: " +externalCacheDir.exists());
        }
        // The writing is flattened onto white before compressing, so transparent strokes are not
        // saved as a transparent PNG.
        bmp = drawBg4Bitmap(Color.WHITE, bmp);
        String fileName = System.currentTimeMillis() + ".png";
        file = new File(externalCacheDir, fileName);
        Log.d(TAG, "saveImageToGallery: " + file.exists());
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 is ignored by compress.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // The path is returned only when writing succeeded; otherwise null is returned.
        return file.getAbsolutePath();
    }

    private static void scanFile(Context context, String filePath) {
        // Broadcasts a media-scanner request for the new file so gallery apps can list it.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(filePath));
        scanIntent.setData(uri);
        context.sendBroadcast(scanIntent);
    }

    /**
     * View 移动过的轨迹用动画实现(加入购物车)
     * 添加商品到购物车
     *
     * @param view 商品view
     */
    private void addCart(final ImageView view) {
        // Animates a 100x100 copy of the view's drawable from the view's center to a point near
        // chakan's top-left, then removes it. Coordinates are made relative to lz_rl: with lz_rl
        // at (0, 100), the view at (200, 500) sized 300x300 and chakan at (40, 120) 100 wide, the
        // start is (350, 550) and the end is (60, 20).
        final ImageView goods = new ImageView(this);
        goods.setImageDrawable(view.getDrawable());
        // 设置商品view的宽、高
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
        // Added without layout rules, so the copy sits at lz_rl's top-left and its translation
        // equals its position inside lz_rl.
        lz_rl.addView(goods, params);
        // 动画开始的起点(在手机屏幕的坐标系)
        /**
         * 父布局在整个屏幕的位置赋给parentLoc[]
         */
        int parentLoc[] = new int[2];
        lz_rl.getLocationInWindow(parentLoc);
        /**
         * 商品view在整个屏幕的位置赋给startLoc[]
         */
        int startLoc[] = new int[2];
        view.getLocationInWindow(startLoc);
        /**
         * 商品清单的view在整个屏幕的位置赋给endLoc[]
         */
        int endLoc[] = new int[2];
        chakan.getLocationInWindow(endLoc);
        /**
         * startLoc[0]商品起始点X
         * parentLocation[0]父布局起始点X
         * startLoc[0]商品起始点Y
         * parentLocation[1]父布局起始点Y
         */
        float startX = startLoc[0] - parentLoc[0] + view.getWidth() / 2;//商品起始点X坐标
        Log.d(TAG, "addCart: startLoc[0]商品起始点X=" + startLoc[0] + "parentLocation[0]父布局起始点X=" + parentLoc[0] + "商品的起始点X=" + startX);
        float startY = startLoc[1] - parentLoc[1] + view.getHeight() / 2;//商品起始点Y坐标
        Log.d(TAG, "addCart: startLoc[0]商品起始点Y=" + startLoc[1] + "parentLocation[0]父布局起始点Y=" + parentLoc[1] + "商品的起始点Y=" + startY);

        //商品掉落后的终点坐标：购物车起点坐标 + 购物车图标宽度的五分之一
        float endX = endLoc[0] - parentLoc[0] + chakan.getWidth() / 5;
        float endY = endLoc[1] - parentLoc[1];
        Log.d(TAG, "addCart: endLoc[0]购物车起始点X=" + endLoc[0] + "endLoc[1]购物车起始点Y=" + endLoc[1] + "商品掉落的终点目标X=" + endX + "Y=" + endY);
        // 开始绘制贝塞尔曲线
        Path path = new Path();
        // 移动到起始点（贝塞尔曲线的起点）
        path.moveTo(startX, startY);
        // 使用二阶贝塞尔曲线：注意第一个起始坐标越大，贝塞尔曲线的横向距离就会越大，一般按照下面的式子取即可
        path.quadTo((startX + endX) / 2, startY, endX, endY);
        // mPathMeasure用来计算贝塞尔曲线的曲线长度和贝塞尔曲线中间插值的坐标，
        // 如果是true，path会形成一个闭环
        mPathMeasure = new PathMeasure(path, false);

        // ★★★属性动画实现（从0到贝塞尔曲线的长度之间进行插值计算，获取中间过程的距离值）
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(1000);
        // 匀速线性插值器
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 当插值计算进行时，获取中间的每个值，
                // 这里这个值是中间过程中的曲线长度（下面根据这个值来得出中间点的坐标值）
                float value = (Float) animation.getAnimatedValue();
                // ★★★★★获取当前点坐标封装到mCurrentPosition
                // boolean getPosTan(float distance, float[] pos, float[] tan) ：
                // 传入一个距离distance(0<=distance<=getLength())，然后会计算当前距离的坐标点和切线，pos会自动填充上坐标，这个方法很重要。
                // mCurrentPosition此时就是中间距离点的坐标值
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                // 移动的商品图片（动画图片）的坐标设置为该中间点的坐标
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);

            }
        });
        // 开始执行动画
        valueAnimator.start();
        // 动画结束后的一些处理
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                            // 把移动的图片imageview从父布局里移除
                lz_rl.removeView(goods);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * 保存图片到指定路径
     */
    private void GetandSaveCurrentImage() {
        // Captures workbook through its drawing cache into a new timestamped PNG under
        // klxz_imgs/lx and records the path in filepath. The cache has to be enabled before
        // getDrawingCache and the bitmap compressed before the cache is disabled; any exception
        // while writing is printed and no toast appears.
        Log.d("veve", "GetandSaveCurrentImage: 1");
        //构建Bitmap
        int w = workbook.getWidth();
        int h = workbook.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        //获取屏幕
        workbook.setDrawingCacheEnabled(true);//没有这句话 你无法保存图片
        bmp = workbook.getDrawingCache();
        String savePath;
        String sdcardPath = Environment.getExternalStorageDirectory()+"/klxz_imgs/lx";

            savePath = sdcardPath;
        File path = null;
        File file;
        try {
            path = new File(savePath);
            //文件
            filepath = savePath + "/" + System.currentTimeMillis() + ".png";
            file = new File(filepath);
            if (!path.exists()) {
                path.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = null;
            fos = new FileOutputStream(file);
            if (null != fos) {
                bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();

                if (isBaocun) {
                    Toast.makeText(this, "截屏文件已保存至" + filepath + "下", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        workbook.setDrawingCacheEnabled(false);
    }

    /**
     * 功能：获取SD卡路径
     * @return
     */
    private String getSDCardPath() {
        // When external storage is mounted, returns the path of its root directory.
        File sdcardDir = null;
        //判断SDCard是否存在
        boolean sdcardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        if (sdcardExist) {
            sdcardDir = Environment.getExternalStorageDirectory();
        }
        return sdcardDir.toString();
    }
    /**
     * 功能：成画的 撤销/复原 监听的方法
     */
    @Override
    public void onUndoRedoStatusChanged() {

    }

    /**
     * 功能：把页面返回结果交给分享组件
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Share flows that come back as an activity result are forwarded to the share SDK so it
        // can complete them and call umShareListener.
        super.onActivityResult(requestCode, resultCode, data);
        //回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 功能：分享回调接口
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {//分享成功
            Log.d("vivi", "onResult: " + share_media.toString());
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {//分享失败
            Log.d("vivi", "onError: " + throwable.toString());
            showToast("请安装相应的软件后再尝试", 0);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {//分享取消
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {//分享开始
        }
    };

    /**
     * The registered handler expects a JSON object with an integer "code" and a "data" object
     * holding an integer "count"; a parse failure is printed. The map is built from the static
     * user id and token.
     */
    private void getShareSuccessCount() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String s) {
                if (IsJsonObject.isJsonObject(s)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        Log.d(TAG, "onFeedbackResult: " + s);
                        jsonObject = IsJsonObject.getJSON(s);
                        int code = jsonObject.getInt("code");
                        JSONObject jsondata = jsonObject.getJSONObject("data");
                        int count = jsondata.getInt("count");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("uid", Constant.UID);
        map.put("token", Constant.TOKEN);
    }


    /**
     * recyclerview 移动到指定位置
     * @param manager
     * @param n
     */
    public static void MoveToPosition(LinearLayoutManager manager, int n) {
        // Puts item n at the start edge with no offset, and also switches the manager to stack
        // from the end, which changes how it lays out its items from then on.
        manager.scrollToPositionWithOffset(n, 0);
        manager.setStackFromEnd(true);
    }
}
