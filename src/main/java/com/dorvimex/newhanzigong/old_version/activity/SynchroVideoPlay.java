/*
 * Plays videos for one character at a time and shows that character's details, a strip of the
 * other characters in the same set, and controls for sharing, favouriting, dictation and
 * copybooks. The launch intent's "flag" picks the entry path: 2 reads a lesson list from the
 * "result" extra and 4 reads collection ids. Both paths end in getSZUrlBean, whose reply stores
 * the video URLs in static Constant fields, rebuilds the list of offered video kinds and clicks
 * the first offered kind's button in code. That click runs VideoSwitchListener, then
 * monitorVideoTypeChanged, then replayVideo, which hands the URL to the SuperPlayer and, for the
 * brush kind, starts a raw audio track on a separate MediaPlayer. The static Video_Type and Flag
 * fields and the Constant values are shared state that outlives any one instance. The full-screen
 * popup reuses the same kind list and character lists that the strip and info panel use.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.hjq.base.BaseDialog;
import com.superplayer.library.SuperPlayer;
import com.umeng.socialize.UMShareAPI;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.adapter.SwitchStyleAdapter;
import com.dorvimex.newhanzigong.old_version.activity.adapter.SwitchStyleAdapter2;
import com.dorvimex.newhanzigong.old_version.activity.adapter.SwitchWordAdapter;
import com.dorvimex.newhanzigong.old_version.activity.adapter.SwitchWordRAdapter;
import com.dorvimex.newhanzigong.old_version.activity.adapter.SynchroPlayAdapter;
import com.dorvimex.newhanzigong.old_version.activity.adapter.SynchroPlayAdapter2;
import com.dorvimex.newhanzigong.old_version.activity.impl.ExercisePager;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.domain.SZUrlBean;
import com.dorvimex.newhanzigong.old_version.domain.TextListBean;
import com.dorvimex.newhanzigong.old_version.domain.VideoCommentBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.view.CustomScrollView;
import com.dorvimex.newhanzigong.old_version.view.MyListView;
import com.dorvimex.newhanzigong.ui.activity.ZiTieActivity;
import com.dorvimex.newhanzigong.ui.dialog.MenuDialog;
import com.dorvimex.newhanzigong.utils.DisplayUtil;
import com.dorvimex.newhanzigong.utils.FontUtils;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.SPList;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides its own buttons, the activity receives onLoad from MyListView.ILoadListener and the four
 * network callbacks from SuperPlayer, which initPlayer registers through
 * setOnNetChangeListener(this).
 */
public class SynchroVideoPlay extends BaseActivity implements View.OnClickListener, MyListView.ILoadListener, SuperPlayer.OnNetChangeListener {
    /**
     * Written by monitorVideoTypeChanged, onLoad, and the strip and style-grid taps.
     * monitorVideoTypeChanged both sets this field and returns it, so each test of the form
     * typeChange | !VideoType_Change evaluates x | !x and holds in every case; a kind tap
     * therefore replays even when the kind is unchanged.
     */
    private boolean VideoType_Change = false;
    /**
     * Page counter reset to 1 whenever the video kind changes and raised by one in onLoad, where
     * it is compared with pagecount.
     */
    private int currentPager = 1;
    /**
     * Index into mlist of the lesson the caller opened, read from the "clickItem" extra; kwszList
     * and firstlist are taken from this entry.
     */
    private int clickPosition = 0;
    private static final String TAG = "SynchroVideoPlay";
    private TextView mTvHanzi;
    private TextView tv_fenbi;
    /**
     * The brush, pen and stroke views here are TextViews whose top compound drawable swaps between
     * an _n and an _h icon to mark the active kind; most of the others show fields from the
     * getSZUrlBean reply.
     */
    private TextView iv_synchroplay_brush, iv_synchroplay_pen, iv_synchroplay_stroke, zxjg, collection_tv, play_times_tv, bu_shou, ping_yin, tv_synchroplay_title, calligraphy_appreciate, phrase_one, phrase_two, phrase_three, sz_number, text_size, tv_super_player_complete;
    private LinearLayout bottom;
    private LinearLayout progress, play_times, collection, mLlZitie, mLlVideo, llCollection, ll_two, ll_three, mLlZitie1;
    private RelativeLayout rl_videoview_below, llCollectionCount;
    private RecyclerView id_recycleview;
    private CustomScrollView scrollView_synchro;
    private ImageView iv_share, collection_icon, sp_loop;

    private ImageButton iconBack;
    private ImageButton iconFenXiang;

    private View root;
    private LinearLayoutManager manamger;
    private int id;
    private int code;
    private String title;
    private String description;
    private String flag2;
    private int flag;
    /**
     * Cleared in onActivityResult when a result code of 1 comes back.
     */
    private ArrayList<VideoCommentBean.Data> showListData = new ArrayList<>();
    private String mPath = null;
    /**
     * Static copy of flag, set in setVideoFromType. The kind handlers replay only when it is
     * FLAG_Intent (2) or 4, so an entry with any other flag lights icons but plays nothing.
     */
    private static int Flag;
    private boolean isStyleCreat;
    private boolean isWordCreat;
    private SwipeRefreshLayout videoplay_refresh;
    private LinearLayout video_ll;
    private int ra;
    private String font;

    private boolean isLoop = true;
    /**
     * Within this class these path-like strings serve only as tokens for the five video kinds,
     * compared with equals against Video_Type. They are public, mutable statics, so a change made
     * anywhere applies to every instance.
     */
    public static String Pen_Video = "/g_";
    public static String Brush_Video = "/m_";
    public static String Chalk_Video = "/f_";

    public static String fenbi_video = "/fb_";

    public static String Swjz_Video = "/q";

    /**
     * Current video kind. It is static, so it carries over to the next instance of this screen;
     * its starting value equals Chalk_Video, so a fresh process begins on the stroke kind.
     */
    public static String Video_Type = "/f_";

    /**
     * Flag value meaning the screen was opened from a lesson list; the value 4 means it was opened
     * from the collection.
     */
    private static int FLAG_Intent = 2;
    /**
     * Overlay buttons for the popup grids and looping; the full-screen listener in initPlayer
     * shows the style and word buttons only while the player is full screen.
     */
    private Button mBtnSwitchStyle, mBtnSwitchWord, mBtnSwitchLoop;

    /**
     * Kinds the current character offers, rebuilt on each getSZUrlBean reply in the fixed order
     * stroke, pen, brush, Swjz_Video, fenbi. The word grid shows this list, so a grid position is
     * an index into it, and its first entry becomes the default kind.
     */
    private ArrayList<String> style = new ArrayList<>();
    private String keWen1, keWen2, keWenNumber1, toFirst;
    private SwitchStyleAdapter styleAdapter = null;
    private SwitchStyleAdapter2 styleAdapter2 = null;
    private GridView mRecycleWord;
    private GridView mRecycleStyle;
    private boolean isContinue = false;
    private SynchroPlayAdapter synchroPlayAdapter = null;
    private SynchroPlayAdapter2 synchroPlayAdapter2 = null;
    /**
     * Position last picked in the style grid. Once szSelect is set, the counter shows szIndex + 1;
     * for example, picking the third cell shows 3.
     */
    private int szIndex = 0;
    /**
     * Lessons parsed from the "result" extra by ExercisePager.analData2. Used on the lesson path
     * and by setonclick, where a tap's group position indexes it.
     */
    private ArrayList<TextListBean.DataBean> mlist;
    /**
     * Characters of the chosen lesson; on the lesson path the style-grid adapter and its position
     * lookups both use this list.
     */
    private List<TextListBean.DataBean.KWSZBean> kwszList;
    private String string;
    private int textViewSize;
    private LinearLayout szText, ll_dissmis;
    private TextView tvTextKewen;
    /**
     * Public static list of the character ids as strings, replaced on each entry and sent to the
     * dictation screen as "firstList" when flag2 is "first".
     */
    public static ArrayList<String> firstlist;
    /**
     * Id of the lesson's last character, passed to the dictation screen as "last".
     */
    private String last;
    private String firstId;
    private LinearLayout lldictation;
    private BaseDialog baseDialog;
    private EditText mEdt_email;
    private Button mBtn_confirm, mBtn_confirm2;
    /**
     * Filled from the data.range field of the isRanGe reply.
     */
    private String range;

    private ImageButton qulz;

    /**
     * Taken from each getSZUrlBean reply and posted with the email in postEmail, so that request
     * refers to the character shown last.
     */
    private String mKwurl;
    private Context mContext;
    private int mMaterialId;

    private HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
    /**
     * Plays the background track for brush videos. replayVideo releases and replaces this instance
     * each time a brush video starts, so code must read the field afresh rather than keep a
     * reference.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Raw audio resources for the brush track; only index 0 is played.
     */
    private int[] ras = {R.raw.gudian};
    /**
     * Characters returned in the collection reply; setCollectionData fills it, and the flag-4
     * style grid indexes it.
     */
    private ArrayList<SZUrlBean.DataBean.ListBean> list;
    /**
     * Set once the user picks from the style grid and not cleared again in this class; after that
     * the counter follows szIndex rather than position_sz.
     */
    private boolean szSelect;
    private SuperPlayer player;
    /**
     * Id of the character on screen. getSZUrlBean and isRanGe post it as "id", and it is passed to
     * the dictation and LZActivity screens.
     */
    private int sz_id;
    private PopupWindow popupWindow;
    /**
     * Index of the current character in the strip; the counter shows it plus one, and the strip
     * scrolls to it minus two.
     */
    private int position_sz;
    private String kewen;
    private int pagecount;
    /**
     * Character ids from the collection reply as strings, rebuilt on each setCollectionData call
     * and sent to dictation when toFirst is "two".
     */
    private ArrayList<String> mList = new ArrayList<>();
    private boolean isOpen = false;

    /**
     * These two record which grid the shared popup shows. Opening one closes the other first, and
     * a second tap on the same button closes it.
     */
    private boolean styleIsShow = false;
    private boolean wordIsShow = false;
    /**
     * Ids from the "FirstId" extra on the collection path, also assigned to the static firstlist.
     */
    private ArrayList<String> firstIdSz;
    /**
     * Each collection entry appends sz_id here. Dictation gets this list when flag2 is "last" and
     * toFirst is neither "first" nor "two".
     */
    ArrayList<String> lastSz = new ArrayList<>();
    /**
     * Integer ids from the "szList" extra, copied as strings into mSzList only when toFirst is
     * "first".
     */
    private ArrayList<Integer> szList;
    private ArrayList<String> mSzList;
    private String textKewen;
    private String textNumber;

    /**
     * The order of the calls matters. initview binds every view the later steps touch, and
     * initData sizes the player it found. setVideoFromType starts the first request and stops the
     * refresh spinner. initPlayer with an empty string only registers the player callbacks and
     * plays nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synchro_video_play);
        mContext = SynchroVideoPlay.this;

        progress = (LinearLayout) findViewById(R.id.progress);
        progress.setVisibility(View.GONE);

        setInfo();

        // Created once and reused; showPop swaps in fresh content each time, and onDestroy and the
        // full-screen exit dismiss it.
        popupWindow = new PopupWindow(SynchroVideoPlay.this);

        initview();

        initData();

        getDate();

        setListener();

        setVideoFromType();

        initPlayer("");
    }

    /**
     * The brush, pen and stroke buttons get their VideoSwitchListener in initview, and the two
     * remaining kind views get theirs here. Each button gets a new listener instance, which works
     * because the listener keeps no state of its own.
     */
    private void setListener() {
        /**
         * 词语翻转
         */
        phrase_one.setOnClickListener(this);
        phrase_two.setOnClickListener(this);
        phrase_three.setOnClickListener(this);


        /**
         * 书法视频多样化切换
         */
        mBtnSwitchStyle.setOnClickListener(this);
        mBtnSwitchWord.setOnClickListener(this);

        /**
         * 视频循环
         */
        mBtnSwitchLoop.setOnClickListener(this);

        // The copybook row opens a two-entry menu in onClick.
        mLlZitie.setOnClickListener(this);

        /**
         * 汉字
         */
        mTvHanzi.setOnClickListener(new VideoSwitchListener());
        /**
         * 分笔
         */
        tv_fenbi.setOnClickListener(new VideoSwitchListener());
    }

    /**
     * Posts the same endpoint and parameters as getSZUrlBean, but its listener is set on its own
     * HttpRequestToServer object rather than the shared field. The reply only sets range.
     */
    private void isRanGe() {
        HttpRequestToServer conn = new HttpRequestToServer();
        conn.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                // Non-JSON replies are ignored. A reply without data or range throws
                // JSONException, which is printed and leaves range unchanged.
                if (IsJsonObject.isJsonObject(result)) {
                    Log.d(TAG, "onFeedbackResult: " + result);
                    JSONObject jb = new JSONObject();
                    try {
                        jb = IsJsonObject.getJSON(result);
                        jb = jb.getJSONObject("data");
                        range = jb.getString("range");

                        Log.d(TAG, "synchroAdaterToPlay111: " + "range" + range);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // sz_id is read when the request is built, so callers set it first, as synchroAdaterToPlay
        // and collectionAdapterToPlay do.
        Map<String, String> parmas = new HashMap<>();
        parmas.put("material_id", "" + SPUtil.getMaterialId(SynchroVideoPlay.this));
        parmas.put("id", "" + sz_id);
        parmas.put("token", Constant.TOKEN);
        conn.getDataFromServer_Post(NewConstant.SHUFA_VIDEO, parmas);
    }

    /**
     * Each call inflates a new layout, so afterwards mRecycleWord, mRecycleStyle and ll_dissmis
     * point at the new views. The callers in onClick therefore call this before setting grid
     * visibility or adapters.
     */
    private void showPop() {
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        View view = LayoutInflater.from(this).inflate(R.layout.videoplay_popup, null);
        popupWindow.setContentView(view);
        mRecycleWord = (GridView) view.findViewById(R.id.recycleview_word);
        mRecycleStyle = (GridView) view.findViewById(R.id.recycleview_style);
        ll_dissmis = (LinearLayout) view.findViewById(R.id.ll_dissmis);
        // A non-null background together with outside touch lets a tap outside the content dismiss
        // the window; focusable lets the popup receive key events while it is shown.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.setOutsideTouchable(true);

        popupWindow.setFocusable(true);

        // Anchored on the decor view, so the popup spans the whole window over the player.
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);

        ll_dissmis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // A position here indexes kwszList on the lesson path or list on the collection path.
        // These are the same lists the two grid adapters were built from in onClick, so the cell
        // order and the id lookup agree.
        mRecycleStyle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //切换到所选的生字
                szSelect = true;
                if (flag == FLAG_Intent) {
                    sz_id = kwszList.get(position).getId();
                    szIndex = position;
                    // Type 0 keeps the strip adapter, and selectItem moves its highlight to the
                    // same position; for example, position 3 loads kwszList.get(3) and highlights
                    // the fourth cell.
                    getSZUrlBean(sz_id, 0);
                    synchroPlayAdapter.selectItem(position, true);
                } else if (flag == 4) {
                    sz_id = list.get(position).getId();
                    szIndex = position;
                    getSZUrlBean(sz_id, 0);
                    synchroPlayAdapter2.selectItem(position, true);
                }
                // Set before the reply arrives; monitorVideoTypeChanged overwrites it when the
                // reply's default click runs.
                VideoType_Change = true;

                mRecycleStyle.setVisibility(View.GONE);
                styleIsShow = false;
                popupWindow.dismiss();

            }
        });


        // Here a position indexes style, the list SwitchWordAdapter shows, so it names a kind
        // rather than a character. All five icons are dimmed first, and only the chosen one is
        // lit.
        mRecycleWord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {

                Log.d(TAG, "onClick: " + position);
                mTvHanzi.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.swjz_icon_n), null, null);
                iv_synchroplay_brush.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_brush_n), null, null);
                iv_synchroplay_pen.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_pen_n), null, null);
                iv_synchroplay_stroke.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_stroke_n), null, null);
                tv_fenbi.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.fenbi_icon_n), null, null);
                // Each branch follows the pattern of VideoSwitchListener: light the icon, run
                // monitorVideoTypeChanged, set Video_Type, and replay the matching Constant URL
                // when Flag is 2 or 4. Unlike the other branches, this one leaves isContinue
                // unchanged.
                if (Chalk_Video.equals(style.get(position))) {
                    iv_synchroplay_stroke.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_stroke_h), null, null);
                    //判断视频类型是否改变
                    boolean typeChange = monitorVideoTypeChanged(Chalk_Video);
                    if (typeChange | !VideoType_Change) {
                        //视频选择为笔顺视频
                        Video_Type = Chalk_Video;
                        if (Flag == FLAG_Intent || Flag == 4) {
                            replayVideo(Constant.TYPE_STROKE_URL);
                        }
                    }
                } else if (Pen_Video.equals(style.get(position))) {
                    isContinue = true;
                    iv_synchroplay_pen.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_pen_h), null, null);
                    //判断视频类型是否改变
                    boolean typeChange = monitorVideoTypeChanged(Pen_Video);
                    if (typeChange | !VideoType_Change) {
                        //视频选择为钢笔视频
                        Video_Type = Pen_Video;
                        if (Flag == FLAG_Intent || Flag == 4) {
                            // When the stored grade id equals any of the first four entries of
                            // NewConstant.grades_id, the pen kind plays TYPE_QIANBI_URL; otherwise
                            // it plays TYPE_GANGBI_URL. initview labels the pen button by the same
                            // test.
                            if (SPUtil.getGradeId(SynchroVideoPlay.this) == NewConstant.grades_id[0] ||
                                    SPUtil.getGradeId(SynchroVideoPlay.this) == NewConstant.grades_id[1] ||
                                    SPUtil.getGradeId(SynchroVideoPlay.this) == NewConstant.grades_id[2] ||
                                    SPUtil.getGradeId(SynchroVideoPlay.this) == NewConstant.grades_id[3]) {
                                replayVideo(Constant.TYPE_QIANBI_URL);
                            } else {
                                replayVideo(Constant.TYPE_GANGBI_URL);
                            }
                        }
                    }
                } else if (Brush_Video.equals(style.get(position))) {
                    isContinue = true;
                    iv_synchroplay_brush.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_brush_h), null, null);
                    //判断视频类型是否改变
                    boolean typeChange = monitorVideoTypeChanged(Brush_Video);
                    if (typeChange | !VideoType_Change) {
                        //视频选择为毛笔视频
                        Video_Type = Brush_Video;
                        if (Flag == FLAG_Intent || Flag == 4) {
                            replayVideo(Constant.TYPE_MAOBI_URL);
                        }
                    }
                } else if (Swjz_Video.equals(style.get(position))) {
                    isContinue = true;
                    mTvHanzi.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.swjz_icon_h), null, null);
                    //判断视频类型是否改变
                    boolean typeChange = monitorVideoTypeChanged(Swjz_Video);
                    if (typeChange | !VideoType_Change) {
                        //视频选择为书法讲字视频
                        Video_Type = Swjz_Video;
                        if (Flag == FLAG_Intent || Flag == 4) {
                            replayVideo(Constant.TYPE_SWJZ_URL);
                        }

                    }
                } else if (fenbi_video.equals(style.get(position))) {
                    isContinue = true;
                    tv_fenbi.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.fenbi_icon_h), null, null);
                    //判断视频类型是否改变
                    boolean typeChange = monitorVideoTypeChanged(fenbi_video);
                    if (typeChange | !VideoType_Change) {
                        //视频选择为分笔视频
                        Video_Type = fenbi_video;
                        if (Flag == FLAG_Intent || Flag == 4) {
                            replayVideo(Constant.TYPE_FEN_BI_URL);
                        }
                    }
                }

                // The grid is hidden and the flag cleared before dismissing, so the next tap on
                // the word button opens the popup again.
                mRecycleWord.setVisibility(View.GONE);
                wordIsShow = false;
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Builds its own Intent here. synchroAdaterToPlay later reads the same keys from getIntent()
     * and sets the same fields.
     */
    private void getDate() {

        // Cached once. postEmail sends this value, while the other requests read the material id
        // from SPUtil each time they are built.
        mMaterialId = SPUtil.getMaterialId(mContext);

        Intent intent = new Intent();
        flag2 = intent.getStringExtra("flag2");
        Log.d(TAG, "getDate: " + flag2);
        Bundle bun = intent.getExtras();

        // When extras are present, firstId becomes the first character's id, so an empty character
        // list throws at get(0).
        if (bun != null) {
            String result = bun.getString("result");
            ExercisePager exercisePager = new ExercisePager();
            mlist = exercisePager.analData2(result);
            textViewSize = bun.getInt("TextViewSize");
            clickPosition = bun.getInt("clickItem");
            kwszList = mlist.get(clickPosition).getKWSZ();
            for (int j = 0; j < kwszList.size(); j++) {
                Log.d(TAG, "getDate: " + kwszList.get(j).getKW_SZ());
            }
            Log.d(TAG, "getDate: ");
            firstlist = new ArrayList<>();
            for (int i = 0; i < mlist.get(clickPosition).getKWSZ().size(); i++) {
                firstlist.add(mlist.get(clickPosition).getKWSZ().get(i).getId() + "");
            }
            firstId = firstlist.get(0);
        }

    }

    /**
     * 设置视频类型
     */
    private void setVideoFromType() {
        // The launch intent is kept in the intent field. A missing "flag" defaults to 1, which
        // matches neither path, so no request is sent.
        intent = getIntent();
        if (intent != null) {
            flag = intent.getIntExtra("flag", 1);
            Flag = flag;
            // When checkInter reports no connection, only a toast is shown, and the screen keeps
            // its previous content.
            if (checkInter()) {
                if (flag == FLAG_Intent) {
                    synchroAdaterToPlay(intent);
                } else if (flag == 4) {
                    collectionAdapterToPlay(intent);
                }
            } else {
                showToast("请检查您的网络连接", 0);
            }

        }

        // Also reached from pull-to-refresh. The spinner stops as soon as the request is sent, not
        // when its reply arrives.
        if (videoplay_refresh.isRefreshing()) {
            videoplay_refresh.setRefreshing(false);
        }
    }

    /**
     * In landscape the info panel and strip are hidden and the player gets the whole frame. In
     * portrait it gets a third of Constant.SCREEN_HEIGHT; for example, 1920 px becomes 640 px.
     * This sets only the starting layout; the full-screen listener in initPlayer toggles the same
     * views later.
     */
    private void initData() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rl_videoview_below.setVisibility(View.GONE);
            id_recycleview.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            player.setLayoutParams(params);
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Constant.SCREEN_HEIGHT / 3);
            player.setLayoutParams(params);
        }


    }

    /**
     * 从同步列表进入播放
     */
    private void synchroAdaterToPlay(Intent intent) {
        // Extras: "result" holds the lesson data parsed by analData2, "clickItem" picks the
        // lesson, "position_sz" picks the character, and "TextViewSize" goes to the strip adapter.
        // A missing int key reads as 0.
        Bundle bun = intent.getExtras();
        if (bun != null) {
            String result = bun.getString("result");
            Log.d(TAG, "synchroAdaterToPlay: " + result);
            ExercisePager analysis = new ExercisePager();
            mlist = analysis.analData2(result);
            flag2 = intent.getStringExtra("flag2");

            textViewSize = bun.getInt("TextViewSize");
            clickPosition = bun.getInt("clickItem");
            position_sz = bun.getInt("position_sz");
            kwszList = mlist.get(clickPosition).getKWSZ();
            Log.d(TAG, "synchroAdaterToPlay: " + kwszList.size());
            // Picks the tapped character's id before isRanGe and getSZUrlBean post it; a
            // position_sz past the end of the list throws here.
            sz_id = mlist.get(clickPosition).getKWSZ().get(position_sz).getId();
            isRanGe();
            firstlist = new ArrayList<>();
            for (int i = 0; i < mlist.get(clickPosition).getKWSZ().size(); i++) {
                firstlist.add(mlist.get(clickPosition).getKWSZ().get(i).getId() + "");
            }
            // Saves the id list in the "mylist" preferences file as one string made by
            // SPList.SceneList2String. commit writes synchronously, and an IOException only skips
            // the save.
            SharedPreferences mylist2 = mContext.getSharedPreferences("mylist", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit2 = mylist2.edit();
            try {
                edit2.putString("mylistStr", SPList.SceneList2String(firstlist));
                edit2.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The first id also goes to preferences under "FirstList", and last keeps the final id
            // for the dictation screen.
            firstId = firstlist.get(0);
            SPUtil.putString(SynchroVideoPlay.this, "FirstList", firstId);
            last = firstlist.get(firstlist.size() - 1);
            Log.d(TAG, "synchroAdaterToPlay: " + mlist.get(clickPosition).getKWSZ().size() + firstlist.get(0));

            kewen = mlist.get(clickPosition).getKEWEN();
            split(kewen);
            // Type 0 because the strip is built just below from mlist rather than from the reply.
            // The stroke icon is lit now, so the row shows a kind before the reply arrives.
            getSZUrlBean(sz_id, 0);
            iv_synchroplay_stroke.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_stroke_h), null, null);

            synchroPlayAdapter = new SynchroPlayAdapter(this, id_recycleview, mlist, clickPosition, textViewSize, position_sz);
            id_recycleview.setAdapter(synchroPlayAdapter);

            //滚动视图
            synchroPlayAdapter.notifyDataSetChanged();
            // Scrolls to two cells before the selected one so it is not at the left edge; for
            // example, position_sz 5 scrolls to cell 3.
            id_recycleview.scrollToPosition(position_sz - 2);

            // setonclick also stops any video already playing before the reply starts a new one.
            setonclick(synchroPlayAdapter);


        }
    }

    /**
     * Texts over 10 characters are cut to their first 11 plus "..."; for example, 15 characters
     * give 11 and the ellipsis. Texts of 10 or fewer are shown whole.
     */
    private void split(String kewen) {
        if (kewen.length() > 10) {
            string = kewen.substring(0, 11);
            tvTextKewen.setText(string + "...");
            Log.d(TAG, "split: " + string);
        } else if (kewen.length() <= 10) {
            tvTextKewen.setText(kewen);
        }
    }

    /**
     * 从收藏列表进入播放
     */
    private void collectionAdapterToPlay(Intent intent) {
        // "FirstId" and "toFirst" are read even without a bundle. When a bundle exists, toFirst
        // must be present because equals is called on it, and "szList" is read only when toFirst
        // is "first".
        Bundle bun = intent.getExtras();
        flag2 = intent.getStringExtra("flag2");
        firstIdSz = intent.getStringArrayListExtra("FirstId");
        toFirst = intent.getStringExtra("toFirst");
        // The static firstlist is replaced with the collection ids, so dictation sees this set
        // rather than any earlier lesson's.
        firstlist = firstIdSz;
        if (bun != null) {
            if (toFirst.equals("first")) {
                mSzList = new ArrayList<>();
                szList = bun.getIntegerArrayList("szList");
                for (int i = 0; i < szList.size(); i++) {
                    String szId = String.valueOf(szList.get(i));
                    mSzList.add("" + szId);
                }
            }
            sz_id = bun.getInt("sz_id");
            Log.d(TAG, "collectionAdapterToPlay: " + sz_id + mSzList + firstIdSz);
            isRanGe();
            // The current id is appended to lastSz, the fallback list for dictation.
            lastSz.add(sz_id + "");
            // Type 1, so setCollectionData rebuilds the strip from the reply's own list.
            getSZUrlBean(sz_id, 1);
            iv_synchroplay_stroke.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_stroke_h), null, null);
        }
        // Resets the stored "video_type" preference to 0 on every collection entry.
        SPUtil.putInt(SynchroVideoPlay.this, "video_type", 0);
    }

    /**
     * Requests one character's data and rebuilds the screen from it. With type 0 the character
     * strip is kept as it is; any other value also rebuilds the strip from the response through
     * setCollectionData. The listener is installed on httpRequestToServer; setCollectionStatu
     * uses its own request object.
     */
    private void getSZUrlBean(int sz_id, final int type) {
        // Every reply is parsed with Gson. The steps below run only for code 200; any other code
        // shows the server's msg.
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                try {
                    if (IsJsonObject.isJsonObject(result)) {
                        final SZUrlBean szUrlBean = new Gson().fromJson(result, SZUrlBean.class);
                        if (szUrlBean.getCode() == 200) {
                            mKwurl = szUrlBean.getData().getKWURL();
                            // These static URLs are shared with sp_loop replays, the word grid and
                            // onSaveInstanceState. Each 200 reply overwrites all six, so
                            // afterwards they belong to the character just loaded.
                            Constant.TYPE_GANGBI_URL = szUrlBean.getData().getGangbi();
                            Constant.TYPE_SWJZ_URL = szUrlBean.getData().getSwjz();
                            Constant.TYPE_FEN_BI_URL = szUrlBean.getData().getFenbi();
                            Constant.TYPE_STROKE_URL = szUrlBean.getData().getBishun();
                            Constant.TYPE_QIANBI_URL = szUrlBean.getData().getQianbi();
                            Constant.TYPE_MAOBI_URL = szUrlBean.getData().getMaobi();

                            //根据服务端标志显示可用的视频类型
                            style.clear();
                            // Each is_* flag equal to 1 adds its kind and shows its button, and
                            // any other value hides the button. The fixed order here decides the
                            // default kind chosen below.
                            if (szUrlBean.getData().getIs_bishun() == 1) {
                                style.add(Chalk_Video);
                                iv_synchroplay_stroke.setVisibility(View.VISIBLE);
                            } else {
                                iv_synchroplay_stroke.setVisibility(View.GONE);
                            }

                            if (szUrlBean.getData().getIs_gangbi() == 1) {
                                style.add(Pen_Video);
                                iv_synchroplay_pen.setVisibility(View.VISIBLE);
                            } else {
                                iv_synchroplay_pen.setVisibility(View.GONE);
                            }

                            if (szUrlBean.getData().getIs_maobi() == 1) {
                                style.add(Brush_Video);
                                iv_synchroplay_brush.setVisibility(View.VISIBLE);
                            } else {
                                iv_synchroplay_brush.setVisibility(View.GONE);
                            }
                            if (szUrlBean.getData().getIs_swjz() == 1) {
                                style.add(Swjz_Video);
                                mTvHanzi.setVisibility(View.VISIBLE);
                            } else {
                                mTvHanzi.setVisibility(View.GONE);
                            }
                            if (szUrlBean.getData().getIs_fenbi() == 1) {
                                style.add(fenbi_video);
                                tv_fenbi.setVisibility(View.VISIBLE);
                            } else {
                                tv_fenbi.setVisibility(View.GONE);
                            }

                            calligraphy_appreciate.setText(szUrlBean.getData().getKW_SZ());

                            font = szUrlBean.getData().getKW_SZ();
                            // Constant.SZ is also read when building the share title.
                            Constant.SZ = szUrlBean.getData().getKW_SZ();

                            FontUtils.setTypeFace(mContext, ping_yin);
                            ping_yin.setText(szUrlBean.getData().getPINYIN());
                            bu_shou.setText(szUrlBean.getData().getBUSHOU());
                            phrase_one.setText(szUrlBean.getData().getZUCI1());
                            phrase_two.setText(szUrlBean.getData().getZUCI2());
                            phrase_three.setText(szUrlBean.getData().getZUCI3());
                            zxjg.setText(szUrlBean.getData().getZXJG());
                            play_times_tv.setText(szUrlBean.getData().getVIEW_COUNT() + "");
                            collection_tv.setText(szUrlBean.getData().getFAV_COUNT() + "");
                            // Until the style grid has been used, the counter shows position_sz +
                            // 1; afterwards it shows szIndex + 1.
                            if (!szSelect) {
                                sz_number.setText("" + (position_sz + 1));
                            } else {
                                sz_number.setText("" + (szIndex + 1));
                            }
                            // The total shown next to the counter is the size of the reply's list,
                            // so a counter of 3 with a list of 8 reads 3 and 8.
                            text_size.setText(szUrlBean.getData().getList().size() + "");
                            Constant.VIDEO_ID = szUrlBean.getData().getID();
                            //是否收藏，1为是，0为否
                            Constant.IS_FAV = szUrlBean.getData().getIS_FAV();
                            // 1 means favourited; the collection button in onClick reads this
                            // value to choose between add and remove.
                            setCollection(Constant.IS_FAV, collection_icon);


                            try {
                                // Stops the brush track before the new video starts; an
                                // IllegalStateException from isPlaying or stop is swallowed.
                                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                    mediaPlayer.stop();
                                }
                            } catch (IllegalStateException e) {
                                e.getMessage();
                            }
                            // Unless a non-stroke kind was tapped earlier, Video_Type is reset to
                            // the stroke kind here; the chain below sets it again whenever any
                            // kind is offered.
                            if (isContinue) {
                            } else {
                                Video_Type = Chalk_Video;
                            }
                            // The first offered kind in the order stroke, pen, brush, Swjz_Video,
                            // fenbi is chosen, and its button is clicked in code, which runs
                            // VideoSwitchListener and so starts playback. For example, a reply
                            // offering only pen and brush selects pen. If no kind is offered,
                            // nothing plays and Video_Type keeps its value.
                            if (style.contains(Chalk_Video)) {
                                Video_Type = Chalk_Video;
                                iv_synchroplay_stroke.performClick();

                            } else if (style.contains(Pen_Video)) {
                                Video_Type = Pen_Video;
                                iv_synchroplay_pen.performClick();
                            } else if (style.contains(Brush_Video)) {
                                Video_Type = Brush_Video;
                                iv_synchroplay_brush.performClick();

                            } else if (style.contains(Swjz_Video)) {
                                Video_Type = Swjz_Video;
                                mTvHanzi.performClick();

                            } else if (style.contains(fenbi_video)) {
                                Video_Type = fenbi_video;
                                tv_fenbi.performClick();
                            }

                            // Any nonzero type rebuilds the strip from the reply; 0 leaves the
                            // current adapter in place.
                            if (type != 0) {
                                setCollectionData(szUrlBean, sz_id);
                            }


                        } else {
                            showToast(szUrlBean.getMsg() + "", 1);

                        }
                        // Runs for every JSON reply, whatever its code.
                        progress.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A failure anywhere above, such as a malformed body or a missing data object,
                    // is printed and leaves the screen partly updated.
                    e.printStackTrace();
                }
            }
        });
        // The material id is read from preferences at call time, and sz_id here is the parameter,
        // not the field.
        Map<String, String> parmas = new HashMap<>();
        parmas.put("material_id", "" + SPUtil.getMaterialId(SynchroVideoPlay.this));

        parmas.put("id", "" + sz_id);
        parmas.put("token", Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post(NewConstant.SHUFA_VIDEO, parmas);
    }


    /**
     * Shows the lesson text and builds the strip from the response's list. The strip adapter is
     * only created when szId is found in the list; otherwise the previous adapter stays. Every id
     * is written to mList afresh on each call.
     */
    private void setCollectionData(SZUrlBean szUrlBean, int szId) {
        tvTextKewen.setText(szUrlBean.getData().getKEWEN());
        // Gson fills List fields with ArrayList by default, so the cast holds for replies parsed
        // in getSZUrlBean; a failed cast would land in that method's catch.
        list = (ArrayList<SZUrlBean.DataBean.ListBean>) szUrlBean.getData().getList();
        mList.clear();
        for (int i = 0; i < list.size(); i++) {
            Log.d(TAG, "setCollectionData: " + list.get(i).getId());
            mList.add(list.get(i).getId() + "");
            // Only the matching entry sets position_sz and builds the adapter; if an id occurs
            // twice, the last match wins.
            if (szId == list.get(i).getId()) {
                position_sz = i;
                sz_number.setText(position_sz + 1 + "");

                synchroPlayAdapter2 = new SynchroPlayAdapter2(this, id_recycleview, list, clickPosition, position_sz);
                id_recycleview.setAdapter(synchroPlayAdapter2);
                // The same two-cell lead as on the lesson path.
                id_recycleview.scrollToPosition(position_sz - 2);

                // A tap reloads with type 1, so its reply rebuilds this adapter and listener
                // again; the stroke icon is lit in advance, as on the lesson path.
                synchroPlayAdapter2.setOnSynchroPlayClickListener(new SynchroPlayAdapter2.SynchroPlayClickListener() {
                    @Override
                    public void onSynchroPlayClickListener(int groupPosition, int itemPosition) {
                        SynchroVideoPlay.this.position_sz = itemPosition;
                        mTvHanzi.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.swjz_icon_n), null, null);
                        iv_synchroplay_pen.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_pen_n), null, null);
                        iv_synchroplay_brush.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_brush_n), null, null);
                        iv_synchroplay_stroke.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_stroke_h), null, null);
                        tv_fenbi.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.fenbi_icon_n), null, null);

                        int id = list.get(position_sz).getId();
                        sz_id = id;
                        getSZUrlBean(sz_id, 1);
                        VideoType_Change = true;
                    }
                });


            }
        }

    }

    /**
     * Saves the login values and three of the video URLs from the static Constant fields so they
     * survive the activity being recreated; the pencil, Swjz and fenbi URLs are not saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        bundle.putString("uid", Constant.UID);
        bundle.putString("accesstoken", Constant.TOKEN);
        bundle.putString("gangbi", Constant.TYPE_GANGBI_URL);
        bundle.putString("maobi", Constant.TYPE_MAOBI_URL);
        bundle.putString("bishun", Constant.TYPE_STROKE_URL);

    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);

        // Writes the saved values back into the static fields; keys missing from the bundle become
        // null.
        Constant.UID = bundle.getString("uid");
        Constant.TOKEN = bundle.getString("accesstoken");
        Constant.TYPE_GANGBI_URL = bundle.getString("gangbi");
        Constant.TYPE_MAOBI_URL = bundle.getString("maobi");
        Constant.TYPE_STROKE_URL = bundle.getString("bishun");

    }

    /**
     * Returns the navigation bar height in pixels when the framework defines
     * config_showNavigationBar; it checks only that this resource exists, not its value. Returns 0
     * when the resource does not exist, and 50 dp converted to pixels if a lookup throws.
     */
    public int getDaoHangHeight(Context context) {
        int result = 0;
        try {
            int id_bar = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
            //查看是否存在导航栏
            if (id_bar != 0) {
                int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                result = context.getResources().getDimensionPixelSize(id);
            }
        } catch (Exception e) { //容错处理
            e.printStackTrace();
            result = DisplayUtil.dip2px(SynchroVideoPlay.this, 50);
        }
        return result;
    }

    /**
     * Binds the views and wires the dictation, text, collection, share, back and three kind
     * buttons. It also sets up the horizontal strip and pull-to-refresh, and labels the pen button
     * by grade.
     */
    private void initview() {
        szText = findViewById(R.id.ll_text);
        lldictation = findViewById(R.id.ll_dictation);
        // A one-item list holding 1, separate from the szList field, sent to the dictation screen
        // as "szList".
        ArrayList<Integer> szList = new ArrayList<>();
        szList.add(1);
        root = getWindow().getDecorView();
        lldictation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DictationTextActivity.class);
                intent.putExtra("szPinYing", ping_yin.getText().toString().trim());
                intent.putExtra("first", firstId);

                // flag2 "first" sends the lesson ids. "last" chooses by toFirst: "first" sends
                // mSzList, "two" sends mList, and anything else sends lastSz. Any other flag2
                // sends no list, and a null flag2 throws here.
                if (flag2.equals("first")) {
                    intent.putStringArrayListExtra("firstList", firstlist);
                } else if (flag2.equals("last")) {
                    if (toFirst.equals("first")) {
                        intent.putStringArrayListExtra("firstList", mSzList);

                    } else if (toFirst.equals("two")) {
                        intent.putStringArrayListExtra("firstList", mList);
                    } else {
                        intent.putStringArrayListExtra("firstList", lastSz);
                    }
                }
                intent.putExtra("last", last);
                intent.putExtra("szList", szList);
                intent.putExtra("flag", "love");
                intent.putExtra("szId", sz_id);
                mContext.startActivity(intent);
                // Both players pause after the next screen is started, so neither keeps playing
                // behind it.
                player.pause();
                mediaPlayer.pause();
            }
        });
        llCollectionCount = findViewById(R.id.ll_collection_count);
        mLlVideo = findViewById(R.id.ll_contain_videoview);
        tvTextKewen = findViewById(R.id.tv_text);
        szText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens LZActivity with the pinyin text and the current id; the player is paused
                // both before and after starting it.
                if (player != null) {
                    player.onPause();
                }
                Intent intent = new Intent(SynchroVideoPlay.this, LZActivity.class);
                intent.putExtra("pinying", ping_yin.getText());
                intent.putExtra("sz_id", sz_id);

                startActivity(intent);
                player.pause();
                mediaPlayer.pause();
            }
        });
        iv_synchroplay_brush = findViewById(R.id.iv_synchroplay_brush);
        iv_synchroplay_pen = findViewById(R.id.iv_synchroplay_pen);
        iv_synchroplay_stroke = findViewById(R.id.iv_synchroplay_stroke);
        mTvHanzi = findViewById(R.id.tv_hanzi);
        tv_fenbi = findViewById(R.id.tv_fenbi);
        scrollView_synchro = (CustomScrollView) findViewById(R.id.scrollView_synchro);
        videoplay_refresh = (SwipeRefreshLayout) findViewById(R.id.videoplay_refresh);
        videoplay_refresh.setColorSchemeResources(R.color.ui_blue);
        video_ll = findViewById(R.id.sp_ll);
        sp_loop = (ImageView) findViewById(R.id.sp_loop);
        sp_loop.setOnClickListener(this);
        tv_super_player_complete = (TextView) findViewById(R.id.tv_super_player_complete);
        mBtnSwitchStyle = findViewById(R.id.btn_switch_style);
        mBtnSwitchWord = findViewById(R.id.btn_switch_word);
        mBtnSwitchLoop = findViewById(R.id.btn_switch_loop);


        // Moves the three full-screen buttons in from the right edge by the navigation bar height.
        // If their parent is not a FrameLayout, the cast throws and the margins stay as laid out.
        try {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBtnSwitchWord.getLayoutParams();
            layoutParams.rightMargin = getDaoHangHeight(this);
            FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) mBtnSwitchStyle.getLayoutParams();
            layoutParams3.rightMargin = getDaoHangHeight(this);
            FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) mBtnSwitchLoop.getLayoutParams();
            layoutParams4.rightMargin = getDaoHangHeight(this);
        } catch (Exception e) {
            e.printStackTrace();
        }


        calligraphy_appreciate = (TextView) findViewById(R.id.calligraphy_appreciate);
        calligraphy_appreciate.setOnClickListener(this);
        ping_yin = (TextView) findViewById(R.id.ping_yin);
        bu_shou = (TextView) findViewById(R.id.bu_shou);
        mLlZitie = (LinearLayout) findViewById(R.id.ll_zitie);
        sz_number = (TextView) findViewById(R.id.sz_number);
        text_size = (TextView) findViewById(R.id.text_size);

        phrase_one = (TextView) findViewById(R.id.phrase_one);
        phrase_two = (TextView) findViewById(R.id.phrase_two);
        phrase_three = (TextView) findViewById(R.id.phrase_three);
        zxjg = (TextView) findViewById(R.id.zxjg);
        collection_tv = (TextView) findViewById(R.id.tv_collection_number);
        play_times_tv = (TextView) findViewById(R.id.tv_playnumber);
        collection_icon = (ImageView) findViewById(R.id.cellection_icon);
        llCollection = (LinearLayout) findViewById(R.id.ll_collection);
        llCollection.setOnClickListener(this);

        iconBack = findViewById(R.id.icon_pre_back);
        bottom = findViewById(R.id.bottom);

        iconFenXiang = (ImageButton) findViewById(R.id.icon_fenxiang);


        iconFenXiang.setOnClickListener(this);

        iv_synchroplay_brush.setOnClickListener(new VideoSwitchListener());
        iv_synchroplay_pen.setOnClickListener(new VideoSwitchListener());
        iv_synchroplay_stroke.setOnClickListener(new VideoSwitchListener());


        rl_videoview_below = (RelativeLayout) findViewById(R.id.rl_videoview_below);
        player = (SuperPlayer) findViewById(R.id.player);

        id_recycleview = (RecyclerView) findViewById(R.id.id_recycleview);

        // Horizontal, non-reversed layout for the character strip.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        id_recycleview.setLayoutManager(linearLayoutManager);

        iconBack.setOnClickListener(this);


        // Runs on every scroll of the content. Pull-to-refresh is enabled only at scroll position
        // 0, so elsewhere a downward drag scrolls the content instead.
        scrollView_synchro.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                //只有滚动到顶部时才允许下拉刷新
                videoplay_refresh.setEnabled(scrollView_synchro.getScrollY() == 0 ? true : false);
            }
        });
        // A refresh repeats the whole entry path from the launch intent, including a new request.
        videoplay_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setVideoFromType();
            }
        });

        // Grades matching any of the first four grades_id entries get the pencil label, and others
        // get the hard-pen label; the pen replays choose their URL by the same test.
        if (SPUtil.getGradeId(this) == NewConstant.grades_id[0] || SPUtil.getGradeId(this) == NewConstant.grades_id[1] ||
                SPUtil.getGradeId(this) == NewConstant.grades_id[2] || SPUtil.getGradeId(this) == NewConstant.grades_id[3]) {
            iv_synchroplay_pen.setText("铅笔");
        } else {
            iv_synchroplay_pen.setText("硬笔");
        }

    }

    /**
     * Stops the current video, then installs the lesson strip's tap handler. A tap maps
     * groupPosition to a lesson in mlist and itemPosition to a character in it, lights the stroke
     * icon, and reloads with type 0 so the adapter stays.
     */
    private void setonclick(SynchroPlayAdapter synchroAdapter) {
        player.stopPlayVideo();
        synchroAdapter.setOnSynchroPlayClickListener(new SynchroPlayAdapter.SynchroPlayClickListener() {
            @Override
            public void onSynchroPlayClickListener(int groupPosition, int itemPosition) {
                SynchroVideoPlay.this.position_sz = itemPosition;
                mTvHanzi.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.swjz_icon_n), null, null);
                iv_synchroplay_pen.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_pen_n), null, null);
                iv_synchroplay_brush.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_brush_n), null, null);
                iv_synchroplay_stroke.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_stroke_h), null, null);
                tv_fenbi.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.fenbi_icon_n), null, null);
                VideoType_Change = true;
                // The id lookup uses the tapped group, while the counter and scrolling use
                // position_sz set above.
                int id = mlist.get(groupPosition).getKWSZ().get(position_sz).getId();
                sz_id = id;
                for (int i = 0; i < mlist.size(); i++) {

                }

                getSZUrlBean(sz_id, 0);
            }
        });
    }


    /**
     * Handles the activity's own buttons; the kind buttons use VideoSwitchListener instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Toggles isLoop and switches the button background between two drawables.
            case R.id.btn_switch_loop:
                /**
                 * 是否循环
                 */
                if (isLoop) {
                    mBtnSwitchLoop.setBackgroundResource(R.drawable.btn_style_loop);
                    isLoop = false;
                } else {
                    mBtnSwitchLoop.setBackgroundResource(R.drawable.btn_style_shape);
                    isLoop = true;
                }

                break;
            // Closes the word popup if it is open, rebuilds the popup, and fills the style grid
            // with an adapter over kwszList on the lesson path or list on the collection path. Any
            // other flag leaves the grid without a new adapter.
            case R.id.btn_switch_style:
                if (!styleIsShow) {
                    if (wordIsShow) {
                        wordIsShow = false;
                        popupWindow.dismiss();
                    }
                    showPop();
                    mRecycleWord.setVisibility(View.GONE);
                    mRecycleStyle.setVisibility(View.VISIBLE);
                    if (flag == FLAG_Intent) {
                        styleAdapter = new SwitchStyleAdapter(SynchroVideoPlay.this, kwszList);
                        SwitchWordRAdapter wordAdapter = new SwitchWordRAdapter(SynchroVideoPlay.this, kwszList);
                        mRecycleStyle.setAdapter(styleAdapter);

                    } else if (flag == 4) {
                        Log.d(TAG, "onClick: 222" + list.size());
                        styleAdapter2 = new SwitchStyleAdapter2(SynchroVideoPlay.this, list);
                        mRecycleStyle.setAdapter(styleAdapter2);
                    }
                    isWordCreat = true;

                    styleIsShow = true;

                } else {
                    popupWindow.dismiss();
                    mRecycleStyle.setVisibility(View.GONE);
                    styleIsShow = false;
                }

                break;
            // Mirrors the style case: it closes the style grid if open and fills the word grid
            // from the current style list, so the grid offers only kinds the last reply allowed.
            case R.id.btn_switch_word:
                if (!wordIsShow) {
                    if (styleIsShow) {
                        styleIsShow = false;
                        popupWindow.dismiss();
                    }
                    showPop();
                    mRecycleStyle.setVisibility(View.GONE);
                    mRecycleWord.setVisibility(View.VISIBLE);
                    SwitchWordAdapter adapter = new SwitchWordAdapter(SynchroVideoPlay.this, style);
                    mRecycleWord.setAdapter(adapter);
                    isWordCreat = true;
                    wordIsShow = true;
                } else {
                    popupWindow.dismiss();
                    mRecycleWord.setVisibility(View.GONE);
                    wordIsShow = false;

                }
                break;
            case R.id.calligraphy_appreciate://书法赏析
                toAppreciate();
                break;
            case R.id.phrase_one:
                rotateyAnimRun(phrase_one);
                break;
            case R.id.phrase_two:
                rotateyAnimRun(phrase_two);

                break;
            case R.id.phrase_three:
                rotateyAnimRun(phrase_three);

                break;
            case R.id.icon_pre_back://返回键
                player.pause();
                player.stopPlayVideo();
                finish();

                break;
            case R.id.icon_fenxiang://分享
                // The share title is Constant.SZ and the zxjg text joined by "-"; for example, X
                // and Y give "X-Y".
                title = Constant.SZ + "-" + zxjg.getText().toString();
                description = "我写一手好字，书写美好人生";
                // Code 2008 shows a waiting message instead of sharing. Any other value calls the
                // inherited permission request and then opens the share dialog.
                if (code == 2008) {
                    showToast("每次分享不得少于十五分钟", 0);
                } else {
                    requsetPermission();
                    openShareDialog(title, description);
                }

                // The video is paused whichever branch ran above.
                if (player.isPlaying()) {
                    player.pause();
                }

                break;
            // The icon and Constant.IS_FAV flip at once, without waiting for the server; only the
            // count text waits for the reply. Type 1 and Constant.VIDEO_ID from the last reply
            // identify the item.
            case R.id.ll_collection://收藏按钮
                if (Constant.IS_FAV == 0) {
                    setCollectionStatu(true, 1, Constant.VIDEO_ID, SPUtil.getMaterialId(SynchroVideoPlay.this), collection_tv);
                    showToast("收藏成功", 0);
                    Constant.IS_FAV = 1;
                    setCollection(1, collection_icon);
                } else {
                    setCollectionStatu(false, 1, Constant.VIDEO_ID, SPUtil.getMaterialId(SynchroVideoPlay.this), collection_tv);
                    showToast("取消收藏", 0);
                    Constant.IS_FAV = 0;
                    setCollection(0, collection_icon);
                }
                break;
            // The first menu entry opens the email dialog, and the second opens ZiTieActivity;
            // cancelling does nothing.
            case R.id.ll_zitie:
                List<String> list = new ArrayList<>();
                list.add("同步字帖");
                list.add("自定义字帖");
                new MenuDialog.Builder(SynchroVideoPlay.this)
                        .setGravity(Gravity.CENTER)
                        .setList(list)
                        .setListener(new MenuDialog.OnListener<String>() {

                            @Override
                            public void onSelected(BaseDialog dialog, int position, String string) {
                                if (position == 0) {
                                    showEmail();
                                } else if (position == 1) {
                                    startActivity(new Intent(SynchroVideoPlay.this, ZiTieActivity.class));
                                }
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();

                break;
            // Replays the current kind from the stored Constant URLs, using the same grade rule
            // for the pen kind; a brush replay also restarts the background track.
            case R.id.sp_loop://重播当前类型的视频
                if (Video_Type.equals(Brush_Video)) {
                    replayVideo(Constant.TYPE_MAOBI_URL);
                } else if (Video_Type.equals(Chalk_Video)) {
                    replayVideo(Constant.TYPE_STROKE_URL);
                } else if (Video_Type.equals(Pen_Video)) {
                    if (SPUtil.getGradeId(SynchroVideoPlay.this) == NewConstant.grades_id[0] ||
                            SPUtil.getGradeId(SynchroVideoPlay.this) == NewConstant.grades_id[1] ||
                            SPUtil.getGradeId(SynchroVideoPlay.this) == NewConstant.grades_id[2] ||
                            SPUtil.getGradeId(SynchroVideoPlay.this) == NewConstant.grades_id[3]) {
                        replayVideo(Constant.TYPE_QIANBI_URL);
                    } else {
                        replayVideo(Constant.TYPE_GANGBI_URL);
                    }
                } else if (Video_Type.equals(Swjz_Video)) {
                    replayVideo(Constant.TYPE_SWJZ_URL);
                } else if (Video_Type.equals(fenbi_video)) {
                    replayVideo(Constant.TYPE_FEN_BI_URL);
                }
                break;
            default:
                break;

        }

    }

    /**
     * Builds the email dialog, fills in the address saved under "email", and wires its two
     * buttons. The dialog views are kept in fields because postEmail's reply changes them.
     */
    private void showEmail() {
        baseDialog = new BaseDialog.Builder<>(SynchroVideoPlay.this)
                .setContentView(R.layout.pop_zitie)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.img_close, (BaseDialog.OnClickListener<ImageView>) (dialog, view) -> {
                    dialog.dismiss();
                }).create();
        mLlZitie1 = (LinearLayout) baseDialog.getContentView().findViewById(R.id.ll_zitie);
        mEdt_email = baseDialog.getContentView().findViewById(R.id.edt_email);
        mBtn_confirm = baseDialog.getContentView().findViewById(R.id.btn_confirm);
        mBtn_confirm2 = baseDialog.getContentView().findViewById(R.id.btn_confirm2);
        String s = SPUtil.getString(mContext, "email", null);
        if (!TextUtils.isEmpty(s)) {
            mEdt_email.setText(s);
        }

        mBtn_confirm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });
        mBtn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is saved before validation, so an invalid address is remembered
                // for next time as well.
                String email = mEdt_email.getText().toString().trim();
                SPUtil.putString(mContext, "email", email);
                boolean email1 = isEmail(email);
                if (email1) {
                    postEmail(email);
                } else {
                    showToast("你输入的邮箱不正确!", Toast.LENGTH_SHORT);
                }
            }
        });
        baseDialog.show();
    }

    public boolean isEmail(String strEmail) {
        Log.d("email", strEmail);
        // Runs of word characters may be joined by -, + or . before the @ and by - or . after it,
        // ending with at least one dot-separated segment.
        String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        if (strEmail != null && !"".equals(strEmail)) {//首先判断是否空
            Pattern p = Pattern.compile(strPattern);
            Matcher m = p.matcher(strEmail);
            Log.d("email", strEmail + m.matches());

            return m.matches();
        } else {
            return false;
        }
    }

    /**
     * 提交邮箱地址
     *
     * @param s
     */
    private void postEmail(String s) {
        // Posts the cached material id, the URL from the last reply, the address and the token. On
        // code 200 the dialog switches to its confirmation background with only the close button;
        // otherwise the server's msg is shown.
        HttpRequestToServer requestToServer = new HttpRequestToServer();
        requestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d("email", "onFeedbackResult: " + result);
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject jb = new JSONObject();
                    try {
                        jb = IsJsonObject.getJSON(result);
                        if (jb.getInt("code") == 200) {
                            mLlZitie1.setBackgroundResource(R.mipmap.enclose_bg);
                            mEdt_email.setVisibility(View.GONE);
                            mBtn_confirm.setVisibility(View.GONE);
                            mBtn_confirm2.setVisibility(View.VISIBLE);
                        } else {
                            showToast("" + jb.getString("msg"), 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Map<String, String> parmas = new HashMap<>();
        parmas.put("material_id", "" + mMaterialId);
        parmas.put("kwurl", mKwurl);
        parmas.put("email", s);
        parmas.put("token", Constant.TOKEN);
        requestToServer.getDataFromServer_Post(NewConstant.SEND_EMAIL, parmas);

    }

    /**
     * 跳转书法赏析界面
     */
    private void toAppreciate() {
        // Pauses both the video and the background track, then opens AppreciateActivity with the
        // character text from the last reply.
        player.pause();
        mediaPlayer.pause();

        Intent intent = new Intent(SynchroVideoPlay.this, AppreciateActivity.class);
        intent.putExtra("kwSz", font);
        startActivity(intent);
    }

    /**
     * One full turn about the vertical axis in 500 ms; the view ends at the angle it started from,
     * so repeated taps play the same spin.
     */
    public void rotateyAnimRun(View view) {
        ObjectAnimator.ofFloat(view, "rotationY", 0.0f, 360.0f)
                .setDuration(500)
                .start();
    }


    /**
     * b true sends method "1" (add); b false sends "2" (remove). The reply's FAV_COUNT is written
     * to tv. This method uses its own request object, separate from the one getSZUrlBean uses.
     */
    public void setCollectionStatu(boolean b, int type, int id, int materialId, final TextView tv) {
        HttpRequestToServer conn = new HttpRequestToServer();
        conn.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {

                    JSONObject jb = new JSONObject();
                    try {
                        // A reply without data or FAV_COUNT throws JSONException, which is
                        // printed, and the count stays unchanged.
                        jb = IsJsonObject.getJSON(result);
                        jb = jb.getJSONObject("data");
                        String fav_count = jb.getString("FAV_COUNT");
                        tv.setText(fav_count);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Map<String, String> parmas = new HashMap<>();
        // uid and token come from the static Constant fields that onRestoreInstanceState can
        // refill.
        parmas.put("uid", Constant.UID);
        parmas.put("id", id + "");
        parmas.put("material_id", materialId + "");
        parmas.put("type", type + "");
        if (b)
            parmas.put("method", "1");
        else
            parmas.put("method", "2");

        parmas.put("token", Constant.TOKEN);
        conn.getDataFromServer_Post(NewConstant.OPERATE_COLLECTION, parmas);

    }


    /**
     * Shared handler for the five kind buttons, also reached through performClick after each
     * reply. It does nothing when checkInter is false. Otherwise it dims every icon, lights the
     * tapped one, and replays that kind's URL when Flag is 2 or 4.
     */
    class VideoSwitchListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (checkInter()) {


                mTvHanzi.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.swjz_icon_n), null, null);
                iv_synchroplay_brush.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_brush_n), null, null);
                iv_synchroplay_pen.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_pen_n), null, null);
                iv_synchroplay_stroke.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_stroke_n), null, null);
                tv_fenbi.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.fenbi_icon_n), null, null);
                switch (v.getId()) {
                    case R.id.tv_fenbi:
                        tv_fenbi.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.fenbi_icon_h), null, null);
                        //判断视频类型是否改变
                        boolean typeChange = monitorVideoTypeChanged(fenbi_video);
                        if (typeChange | !VideoType_Change) {
                            //视频选择为分笔视频
                            Video_Type = fenbi_video;
                            if (Flag == FLAG_Intent || Flag == 4) {
                                replayVideo(Constant.TYPE_FEN_BI_URL);
                            }

                        }
                        break;
                    case R.id.tv_hanzi:
                        // Every kind except stroke sets isContinue; once it is set, later replies
                        // stop resetting Video_Type to stroke before choosing the default.
                        isContinue = true;
                        mTvHanzi.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.swjz_icon_h), null, null);
                        //判断视频类型是否改变
                        boolean typeChange1 = monitorVideoTypeChanged(Swjz_Video);
                        if (typeChange1 | !VideoType_Change) {
                            //视频选择为书法讲字视频
                            Video_Type = Swjz_Video;
                            if (Flag == FLAG_Intent || Flag == 4) {
                                replayVideo(Constant.TYPE_SWJZ_URL);
                            }

                        }

                        break;
                    // Unlike the other kinds, stroke leaves isContinue as it was.
                    case R.id.iv_synchroplay_stroke:
                        iv_synchroplay_stroke.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_stroke_h), null, null);
                        //判断视频类型是否改变
                        boolean typeChange2 = monitorVideoTypeChanged(Chalk_Video);
                        if (typeChange2 | !VideoType_Change) {
                            //视频选择为笔顺视频
                            Video_Type = Chalk_Video;
                            if (Flag == FLAG_Intent || Flag == 4) {
                                replayVideo(Constant.TYPE_STROKE_URL);
                            }
                        }

                        break;
                    case R.id.iv_synchroplay_brush:
                        isContinue = true;
                        iv_synchroplay_brush.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_brush_h), null, null);
                        //判断视频类型是否改变
                        boolean typeChange4 = monitorVideoTypeChanged(Brush_Video);
                        if (typeChange4 | !VideoType_Change) {
                            //视频选择为毛笔视频
                            Video_Type = Brush_Video;
                            if (Flag == FLAG_Intent || Flag == 4) {
                                // A random value from 0 to 2 is stored in ra; the track itself is
                                // chosen and started in replayVideo.
                                Random random = new Random();
                                ra = random.nextInt(3);
                                replayVideo(Constant.TYPE_MAOBI_URL);
                            }
                        }
                        break;
                    case R.id.iv_synchroplay_pen:
                        isContinue = true;
                        iv_synchroplay_pen.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_pen_h), null, null);
                        //判断视频类型是否改变
                        boolean typeChange3 = monitorVideoTypeChanged(Pen_Video);
                        if (typeChange3 | !VideoType_Change) {
                            //视频选择为钢笔视频
                            Video_Type = Pen_Video;
                            if (Flag == FLAG_Intent || Flag == 4) {
                                if (SPUtil.getGradeId(SynchroVideoPlay.this) == NewConstant.grades_id[0] ||
                                        SPUtil.getGradeId(SynchroVideoPlay.this) == NewConstant.grades_id[1] ||
                                        SPUtil.getGradeId(SynchroVideoPlay.this) == NewConstant.grades_id[2] ||
                                        SPUtil.getGradeId(SynchroVideoPlay.this) == NewConstant.grades_id[3]) {
                                    replayVideo(Constant.TYPE_QIANBI_URL);
                                } else {
                                    replayVideo(Constant.TYPE_GANGBI_URL);
                                }
                            }
                        }

                        break;
                    default:
                        break;
                }

            }
        }
    }


    /**
     * Compares name with Video_Type and resets currentPager to 1 on a change. It stores and
     * returns true for a change: with Video_Type equal to Chalk_Video, Pen_Video gives true and
     * Chalk_Video gives false.
     */
    private boolean monitorVideoTypeChanged(String name) {
        if (Video_Type.equals(name)) {
            VideoType_Change = false;
        } else {
            currentPager = 1;
            VideoType_Change = true;
        }
        return VideoType_Change;
    }


    /**
     * Video_Type must be set before this call, because it decides whether the background track
     * plays. For brush, the old MediaPlayer is stopped, released and replaced by a new one on
     * ras[0]; other kinds leave it alone.
     */
    private void replayVideo(String url) {
        Log.d(TAG, "replayVideo: " + url);
        //毛笔视频同时播放背景音乐
        if (Video_Type.equals(Brush_Video)) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(SynchroVideoPlay.this, ras[0]);
            mediaPlayer.start();
        }

        // The SuperPlayer switches to the given URL for every kind.
        player.playSwitch(url);
    }


    /**
     * Sets width and height to the same size on the view's existing layout params, so the view
     * must already have params.
     */
    public static void setTextViewSize(View v, int size) {
        ViewGroup.LayoutParams linearParams = v.getLayoutParams();

        linearParams.width = size;
        linearParams.height = size;
    }

    /**
     * Like setTextViewSize, but for height only, changing the existing params in place.
     */
    public static void setViewHeightSize(View v, int sizeH) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.height = sizeH;
    }


    /**
     * Result code 1 clears showListData; other codes keep it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1) {
            if (showListData != null) {
                showListData.clear();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Intent intent;

    /**
     * For example, with pagecount 3 the second and third loads clear VideoType_Change, and the
     * fourth leaves it as it is.
     */
    @Override
    public void onLoad() {
        currentPager += 1;
        if (currentPager <= pagecount) {
            VideoType_Change = false;
        }
    }

    /**
     * 初始化播放器
     *
     * @param mUrl
     */
    public void initPlayer(String mUrl) {

        // Full screen hides the back, share and count views, the info panel and the strip, and
        // shows the style and word buttons. Leaving full screen dismisses the popup, restores
        // those views, and hides the loop button as well.
        player.setOnFullListener(new SuperPlayer.OnFullListener() {
            @Override
            public void listenerFull(boolean isFull) {
                Log.d(TAG, "listenerFull: " + isFull);
                if (isFull) {
                    iconBack.setVisibility(View.GONE);
                    iconFenXiang.setVisibility(View.GONE);
                    llCollectionCount.setVisibility(View.GONE);
                    rl_videoview_below.setVisibility(View.GONE);
                    id_recycleview.setVisibility(View.GONE);
                    mBtnSwitchStyle.setVisibility(View.VISIBLE);
                    mBtnSwitchWord.setVisibility(View.VISIBLE);


                } else {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    mBtnSwitchStyle.setVisibility(View.GONE);
                    mBtnSwitchWord.setVisibility(View.GONE);
                    mBtnSwitchLoop.setVisibility(View.GONE);
                    iconBack.setVisibility(View.VISIBLE);
                    iconFenXiang.setVisibility(View.VISIBLE);
                    rl_videoview_below.setVisibility(View.VISIBLE);
                    id_recycleview.setVisibility(View.VISIBLE);
                    llCollectionCount.setVisibility(View.VISIBLE);
                }

            }
        });


        // Mirrors the video's pause state onto the background track, so pausing or resuming the
        // video does the same to the music.
        player.setOnPauseListener2(new SuperPlayer.OnPauseListener2() {
            @Override
            public void listenerPause(boolean isPause) {
                if (isPause) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                }
            }
        });


        // Network changes go to the four callbacks below. onPrepared hides video_ll, completion
        // pauses the background track, and info and error events are only logged or ignored.
        player.setNetChangeListener(true)
                .setOnNetChangeListener(this)
                .onPrepared(new SuperPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        video_ll.setVisibility(View.GONE);
                    }
                })
                .onComplete(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaPlayer.isPlaying()) {
                            Log.d(TAG, "runasdfasd: ");
                            mediaPlayer.pause();
                        }
                    }
                }).onInfo(new SuperPlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                Log.d(TAG, what + "pauseonInfo: " + extra);

            }
        })
                .onError(new SuperPlayer.OnErrorListener() {
                    @Override
                    public void onError(int what, int extra) {
                    }
                });

        player.setScaleType("fitParent");

        player.setPlayerWH(0, player.getMeasuredHeight());
        // onCreate passes an empty string, so nothing plays here; playback starts when a kind is
        // chosen after the first reply.
        if (!TextUtils.isEmpty(mUrl)) {
            player.setTitle(mUrl);
            player.play(mUrl);
        }

    }

    @Override
    public void onWifi() {
        Toast.makeText(SynchroVideoPlay.this, "当前网络环境是WIFI", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMobile() {
        Toast.makeText(SynchroVideoPlay.this, "当前网络环境是手机网络", Toast.LENGTH_SHORT).show();
    }

    /**
     * Disconnection and loss of network both pause the video only; the background track keeps its
     * state.
     */
    @Override
    public void onDisConnect() {
        Toast.makeText(SynchroVideoPlay.this, "网络链接断开", Toast.LENGTH_SHORT).show();
        player.pause();

    }

    @Override
    public void onNoAvailable() {
        Toast.makeText(SynchroVideoPlay.this, "无网络链接", Toast.LENGTH_SHORT).show();
        player.pause();
    }

    /**
     * Pauses both the video and the background track when the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null)
            player.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }

    }

    /**
     * On return, resumes the video and calls start on the background player.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (player != null)
            player.onResume();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Dismisses the popup, destroys the player, and stops and releases the background track, then
     * releases the share SDK instance for this context.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (player != null) {
            player.onDestroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }

        UMShareAPI.get(this).release();
    }

    /**
     * The player gets the back press first; when it reports the press handled, the activity stays
     * open.
     */
    @Override
    public void onBackPressed() {
        if (player != null && player.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Shows the filled icon for 1 and the empty one otherwise. Without a connection the icon stays
     * as it was, even when onClick has already flipped Constant.IS_FAV.
     */
    public void setCollection(int getIsFav, ImageView collection_icon) {
        if (checkInter()) {

            if (getIsFav == 1) {
                collection_icon.setImageResource(R.mipmap.collection_h);
            } else {
                collection_icon.setImageResource(R.mipmap.collection_n);
            }
        }

    }
}
