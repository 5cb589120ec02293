/*
 * Shows a video player with a playlist under it, configured entirely from the launching Intent's
 * extras. getVieoTypeFrom branches on the "flag" extra (pager1 to pager5) and, for pager2, on
 * "play". It builds list rows from string arrays in the extras, from inline JSON (pager1) or from
 * a JSON reply fetched by URL (pager5), then sets mPath and hands the rows to VideoListAdapter.
 * Tapping a row switches the player with playSwitch. Favourite state and session credentials live
 * in static Constant fields shared with other screens. Pull-to-refresh reruns the whole setup, and
 * a scroll listener plus the delay runnable decide when refresh is allowed.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.superplayer.library.SuperPlayer;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.adapter.VideoListAdapter;
import com.dorvimex.newhanzigong.old_version.base.BaseVideoActivity;
import com.dorvimex.newhanzigong.old_version.domain.Pager4_Url;
import com.dorvimex.newhanzigong.old_version.domain.ShuFaTypeBean;
import com.dorvimex.newhanzigong.old_version.domain.WeekVideoBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * player, flContent, mTvTitle, mTopTile, video_refresh and the other unqualified members are
 * inherited from BaseVideoActivity. The view fields below are looked up once in initViews and
 * reused by every pager branch, which then mostly toggles their visibility.
 */
public class VideoView1Activity extends BaseVideoActivity {

    private static final String TAG = "VideoView1Activity";
    private String title;
    /**
     * Index in weekcollection of the pager5 item whose ID matched sz_id. It stays 0 when nothing
     * matches, so the first row is then the highlighted one.
     */
    private int count;
    private LinearLayout titleName;
    private Handler handler = new Handler();
    /**
     * URL that initPlayer receives once a branch finishes. Only the pager1 and pager5 click
     * handlers overwrite it later.
     */
    private String mPath;
    /**
     * mPath0, mPath1 and mPath2 hold the three alternative URLs of the current pager4 item,
     * selected by radio ids video_image_f, video_image_g and video_image_m in that order.
     */
    private String mPath0;
    private String mPath1;
    private String mPath2;
    private List<WeekVideoBean.DataBean> weekcollection;
    private VideoListAdapter videolistAdapter;
    private String itemTitle;
    private TextView tvTitle;
    private TextView tvText_title;
    private TextView tv_titleName2;
    private TextView tv_textTitle;
    private ImageView ivLook;
    private ImageView ivPlay;
    private ImageView ivStop;
    private TextView tvNumber;
    private TextView lv_poetry_name;
    private LinearLayout llTitle;
    private TextView tvText;
    private TextView tvPlayNumber;
    private LinearLayout llCollection;
    private TextView tvCollectionNumber;
    private ImageView icon_collection;
    private String paths;
    private RadioGroup video_rg_group;
    private ImageView edit_photo_btn;
    private List<ShuFaTypeBean.DataBean.SflistBean> sflistBeen;
    private List<ShuFaTypeBean.DataBean> data;
    /**
     * Launch mode from the extras. The full-screen listener and the delay runnable also read it,
     * so it must be assigned before either can fire.
     */
    private String flag;
    private ImageButton icon_back;

    private ImageView collection_icon;
    private TextView collection_tv;
    private LinearLayout collection;
    private LinearLayout play_times;
    private TextView play_times_tv;
    private TextView tvNumberTitle;
    private LinearLayout ll_title;
    private LinearLayout ll_title2;
    private LinearLayout ll_tv_lv;
    private String play;
    private String title_name;
    private ListView videoList;

    private String result;

    /**
     * The "isPay" extra. Only setDate, the pager2 path, passes it to the adapter.
     */
    private int mIsPay;
    private LinearLayout bottom;
    private View line;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before getVieoTypeFrom, because the latter writes into the views and
        // the list that initViews binds.
        setInfo();
        initViews();
        getVieoTypeFrom();

    }

    private void getVieoTypeFrom() {
        // Every value is re-read from the launching Intent, so a pull-to-refresh rebuilds the
        // screen from the same inputs.
        Bundle extras = getIntent().getExtras();
        flag = extras.getString("flag");
        play = extras.getString("play");
        mIsPay = extras.getInt("isPay");

        // Nothing is built without a connection; the else branch only shows a toast and stops the
        // refresh spinner.
        if (checkInter()) {
            // pager1: result carries JSON in the extras, position selects the category and i
            // selects the lesson inside it.
            if (flag.equals("pager1")) {
                result = extras.getString("result");
                int position = extras.getInt("position");
                int i = extras.getInt("i");
                String titles = extras.getString("titles");
                // The player starts only when result is present. The title row and the share
                // button are shown in either case.
                if (result != null) {
                    paseDate(position, result, i, flag);
                    initPlayer(mPath);
                }
                llTitle.setVisibility(View.VISIBLE);
                tvText.setText(titles);
                mTopTile.setVisibility(View.GONE);
                fenxiang.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.GONE);
            } else if (flag.equals("pager2")) {
                title_name = extras.getString("title_name");
                Log.d(TAG, "getVieoTypeFrom: " + title_name);
                mTopTile.setVisibility(View.GONE);
                ll_title.setVisibility(View.VISIBLE);
                titleName.setVisibility(View.VISIBLE);
                if (play.equals("flag1")) {
                    String[] wobi_titles = extras.getStringArray("wobi_title");
                    String[] wobi_urls = extras.getStringArray("wobi_url");
                    Log.d(TAG, "getVieoTypeFrom: " + wobi_urls);
                    int[] imageIds = extras.getIntArray("imageIds");
                    int position = extras.getInt("position");
                    int i = extras.getInt("i");
                    title = extras.getString("title");
                    setDate(wobi_titles, wobi_urls, imageIds, i, position, flag);
                } else if (play.equals("flag2")) {
                    // The title key here is spelled wobi_tltle2 and the index comes from
                    // position2. These keys must match exactly what the caller puts into the
                    // Bundle.
                    String[] wobi_titles2 = extras.getStringArray("wobi_tltle2");
                    String[] wobi_urls2 = extras.getStringArray("wobi_url2");
                    Log.d(TAG, "getVieoTypeFrom: " + wobi_urls2);
                    int[] imageIds2 = extras.getIntArray("imageIds2");
                    int position = extras.getInt("position2");
                    int i = extras.getInt("i");
                    title = extras.getString("title");
                    setDate(wobi_titles2, wobi_urls2, imageIds2, i, position, flag);
                } else if (play.equals("flag3")) {
                    String[] zuozi_title1 = extras.getStringArray("zuozi_title1");
                    String[] zuozi_url1 = extras.getStringArray("zuozi_url1");
                    int[] zuozi_image1 = extras.getIntArray("zuozi_image1");
                    // flag3 reads its index from position1 and flag4 from position2. The other
                    // groups use position.
                    int position = extras.getInt("position1");
                    int i = extras.getInt("i");
                    title = extras.getString("title");
                    setDate(zuozi_title1, zuozi_url1, zuozi_image1, i, position, flag);
                } else if (play.equals("flag4")) {
                    String[] zuozi_title2 = extras.getStringArray("zuozi_title2");
                    String[] zuozi_url2 = extras.getStringArray("zuozi_url2");
                    int[] zuozi_image2 = extras.getIntArray("zuozi_image2");
                    int position = extras.getInt("position2");
                    int i = extras.getInt("i");
                    title = extras.getString("title");
                    setDate(zuozi_title2, zuozi_url2, zuozi_image2, i, position, flag);
                } else if (play.equals("flag5")) {
                    String[] jingxin_title = extras.getStringArray("jingxin_title");
                    String[] jingxin_url = extras.getStringArray("jingxin_url");
                    int[] jingxin_image = extras.getIntArray("jingxin_image");
                    int position = extras.getInt("position");
                    int i = extras.getInt("i");
                    title = extras.getString("title");
                    setDate(jingxin_title, jingxin_url, jingxin_image, i, position, flag);
                } else if (play.equals("flag6")) {
                    String[] jiangzuo_title = extras.getStringArray("jiangzuo_title");
                    String[] jiangzuo_url = extras.getStringArray("jiangzuo_url");
                    int[] jiangzuo_image = extras.getIntArray("jiangzuo_image");
                    int position = extras.getInt("position");
                    int i = extras.getInt("i");
                    title = extras.getString("title");
                    setDate(jiangzuo_title, jiangzuo_url, jiangzuo_image, i, position, flag);
                }
                // mPath was set inside setDate. If play matched none of flag1 to flag6, mPath
                // keeps whatever value it held before, for example from an earlier refresh.
                initPlayer(mPath);
                ll_bottom.setVisibility(View.GONE);
                edit_photo_btn.setVisibility(View.GONE);
                lv_poetry_name.setVisibility(View.GONE);
                mTopTile.setVisibility(View.GONE);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ll_tv_lv.setLayoutParams(params);

            } else if (flag.equals("pager3")) {
                ll_title.setVisibility(View.VISIBLE);
                titleName.setVisibility(View.VISIBLE);

                String[] titles = extras.getStringArray("titles");
                String[] urls = extras.getStringArray("urls");
                // This local title shadows the title field, which keeps its earlier value. Only
                // the text views and setDate1 see the local one.
                String title = extras.getString("title");
                String bushou = extras.getString("bushou");

                tvTitle.setText(bushou + ":");
                tvText_title.setText(title);
                int[] imageids = extras.getIntArray("imageids");
                int i = extras.getInt("i");

                // i is the initially selected row, and its URL becomes mPath inside setDate1.
                setDate1(titles, urls, i, title, imageids, flag);
                initPlayer(mPath);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ll_tv_lv.setLayoutParams(params);

                ll_bottom.setVisibility(View.GONE);
                mTopTile.setVisibility(View.GONE);
                edit_photo_btn.setVisibility(View.GONE);
                lv_poetry_name.setVisibility(View.GONE);

            } else if (flag.equals("pager4")) {
                // pager4 turns pull-to-refresh off. The scroll listener and the delay runnable
                // keep it off for pager4.
                video_refresh.setEnabled(false);
                ll_title2.setVisibility(View.VISIBLE);
                findViewById(R.id.video_view_line).setVisibility(View.GONE);
                video_rg_group.setVisibility(View.VISIBLE);
                lv_poetry_name.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ll_tv_lv.setLayoutParams(params);


                String[] titles1 = extras.getStringArray("titles_titles");
                // urls arrives as a serialized Pager4_Url. Each row of getUrl() belongs to one
                // list item, and setDate4 reads columns 0 to 2, so every row needs at least three
                // URLs.
                Pager4_Url pager4Url = (Pager4_Url) extras.getSerializable("urls");
                String[][] url = pager4Url.getUrl();
                int[] imageids1 = extras.getIntArray("imageIds");
                String title = extras.getString("title");
                // The bihua prefix is written to both title rows, tvTitle and tv_titleName2, and
                // the item title to both text views, so either row shows the same heading.
                String bihua = extras.getString("bihua");

                tvTitle.setText(bihua + ":");
                tv_titleName2.setText(bihua + ":");
                tv_textTitle.setText(title);
                tvText_title.setText(title);
                int i = extras.getInt("i");

                setDate4(titles1, url, i, title, imageids1, flag);
                initPlayer(mPath);
                ll_bottom.setVisibility(View.GONE);
                edit_photo_btn.setVisibility(View.GONE);
                mTopTile.setVisibility(View.GONE);
            } else if (flag.equals("pager5")) {
                // pager5: result here is a request URL, not JSON. paseDate2 fetches it
                // asynchronously, so the list and the player only appear after this method has
                // returned.
                result = extras.getString("result");
                int sz_id = extras.getInt("sz_id");
                String grades = extras.getString("grades");
                paseDate2(result, sz_id, flag);
                llTitle.setVisibility(View.VISIBLE);
                tvText.setText(grades);
                fenxiang.setVisibility(View.VISIBLE);
                mTopTile.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
                // Only the pager5 branch stores video_type in SPUtil preferences.
                SPUtil.putInt(this, "video_type", 1);
            }
            // Stops a running pull-to-refresh spinner once the branch has finished. For pager5
            // this happens before the network reply arrives.
            if (video_refresh.isRefreshing()) {
                video_refresh.setRefreshing(false);
            }
        } else {
            showToast("请连接网络后重试", 0);
            video_refresh.setRefreshing(false);
        }

    }

    /**
     * Requests the lesson list from the URL in result. In the callback it parses the reply as
     * WeekVideoBean and starts the item whose ID equals sz_id. The adapter and its click listener
     * are created only inside the callback.
     */
    private void paseDate2(String result, final int sz_id, final String flag) {
        HttpRequestToServer h = new HttpRequestToServer();

        h.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String resPonseJson) {
                Log.d(TAG, "onFeedbackResult333: " + resPonseJson);
                WeekVideoBean bean = new Gson().fromJson(resPonseJson, WeekVideoBean.class);
                weekcollection = bean.getData();
                count = 0;
                // The loop always runs to the end, so count holds the index of the last match. For
                // a match at index 2, the header reads 第3节 because it uses count + 1.
                for (int i = 0; i < weekcollection.size(); i++) {
                    if (weekcollection.get(i).getID() == sz_id) {
                        initPlayer(bean.getData().get(i).getVideo());

                        setCount(sz_id, i);
                        count = i;
                        itemTitle = weekcollection.get(count).getL_TITLE();
                        mTvTitle.setText("第" + (count + 1) + "节" + " : " + itemTitle);
                    }
                }

                // count marks the highlighted row, which is 0 when no ID matched.
                videolistAdapter = new VideoListAdapter(VideoView1Activity.this,
                        (ArrayList<WeekVideoBean.DataBean>) weekcollection,
                        count,
                        window_width,
                        window_heigth,
                        flag,
                        1);
                videoList.setAdapter(videolistAdapter);
                videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        videolistAdapter.setId(position);
                        videolistAdapter.notifyDataSetChanged();
                        // Each click rebuilds the URL from the item's PATHS folder and its 1-based
                        // position, so row 0 plays 1.mp4 in that folder. mPath is overwritten, so
                        // it tracks the row now playing.
                        String PATHS = weekcollection.get(position).getPATHS();
                        itemTitle = weekcollection.get(position).getL_TITLE();
                        mTvTitle.setText("第" + (position + 1) + "节" + " : " + itemTitle);
                        mPath = "http://resource.example/course_data/common/shufaketang/" + PATHS + "/" + (position + 1) + ".mp4";
                        // Passes the clicked row's ID and index to setCount, whose callback
                        // refreshes the play and favourite counts for that row.
                        setCount(bean.getData().get(position).getID(), position);
                        player.playSwitch(mPath);
                    }
                });
            }
        });
        h.getDataFromServer_Get(result);
    }

    /**
     * Posts uid and accesstoken to the share-success endpoint. A reply code of 2008 shows a toast
     * about the minimum interval between shares.
     */
    private void getShareSuccessCount() {
        HttpRequestToServer h = new HttpRequestToServer();
        h.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String resPonseJson) {
                // Replies that are not JSON are ignored, and a JSONException is only printed.
                if (IsJsonObject.isJsonObject(resPonseJson)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        Log.d(TAG, "onFeedbackResult: " + resPonseJson);
                        jsonObject = IsJsonObject.getJSON(resPonseJson);
                        int code = jsonObject.getInt("code");
                        if (code == 2008) {
                            showToast("两次分享间隔时间不能少于十五分钟", 0);
                        }
                        jsonObject.getJSONObject("data").getInt("count");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        Map<String, String> parms = new HashMap<>();
        parms.put("uid", Constant.UID);
        parms.put("accesstoken", Constant.TOKEN);
        h.getDataFromServer_Post(Constant.SHARE_SUCCESS, parms);
    }

    /**
     * Inflates the playlist layout into flContent and binds every view field and listener that the
     * pager branches use later.
     */
    private void initViews() {
        View view = View.inflate(this, R.layout.educationpager1_videolist, null);
        flContent.addView(view);

        LinearLayout back_pre = (LinearLayout) findViewById(R.id.back_pre);

        icon_back = (ImageButton) findViewById(R.id.icon_pre_back);
        // Both back controls pause and then stop the player before finish(). The same steps are
        // repeated for back_pre below.
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.pause();
                player.stopPlayVideo();
                finish();
            }
        });

        back_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.pause();
                player.stopPlayVideo();
                finish();
            }
        });

        bottom = (LinearLayout) findViewById(R.id.bottom2);

        edit_photo_btn = (ImageView) findViewById(R.id.edit_photo_btn);
        edit_photo_btn.setVisibility(View.VISIBLE);
        // Sharing needs a connection. requsetPermission runs before openShareDialog opens the
        // dialog.
        fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkInter()) {
                    requsetPermission();
                    openShareDialog("每周一课，教你写一手好字。", "我写一手好字，书写美好人生。");
                } else {
                    showToast("请检查您的网络连接后重试", 0);
                }
            }
        });

        titleName = (LinearLayout) findViewById(R.id.title_name);

        tvTitle = (TextView) findViewById(R.id.tv_title_name);

        tvText_title = (TextView) findViewById(R.id.tv_text_title);

        ivLook = (ImageView) findViewById(R.id.iv_icon_look);
        ivPlay = (ImageView) findViewById(R.id.iv_icon_play);
        ivStop = (ImageView) findViewById(R.id.iv_icon_stop);

        tvNumber = (TextView) findViewById(R.id.tv_number);
        tvNumberTitle = (TextView) findViewById(R.id.tv_number_title);

        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        ll_title2 = (LinearLayout) findViewById(R.id.ll_title2);

        tv_titleName2 = (TextView) findViewById(R.id.tv_title_name2);
        tv_textTitle = (TextView) findViewById(R.id.tv_text_title2);

        llTitle = (LinearLayout) findViewById(R.id.ll_title_count);
        tvText = (TextView) findViewById(R.id.tv_text);
        tvPlayNumber = (TextView) findViewById(R.id.tv_playnumber);
        llCollection = (LinearLayout) findViewById(R.id.ll_collection);
        tvCollectionNumber = (TextView) findViewById(R.id.tv_collection_number);


        icon_collection = (ImageView) findViewById(R.id.cellection_icon1);

        video_rg_group = (RadioGroup) findViewById(R.id.video_rg_group);
        lv_poetry_name = (TextView) findViewById(R.id.lv_poetry_name);
        lv_poetry_name.setText("课程目录");
        videoList = (ListView) findViewById(R.id.educationpager1_videolist);
        ll_tv_lv = (LinearLayout) findViewById(R.id.ll_tv_lv);

        play_times = (LinearLayout) findViewById(R.id.play_times);
        collection = (LinearLayout) findViewById(R.id.collection);
        collection_tv = (TextView) findViewById(R.id.collection_tv);
        play_times_tv = (TextView) findViewById(R.id.play_times_tv);
        collection_icon = (ImageView) findViewById(R.id.collection_icon);
        // The icon and Constant.WEEK_IS_FAV flip immediately, before the server replies, and the
        // reply only updates the count text. A WEEK_IS_FAV of 0 means not collected, so the click
        // sends method 1; otherwise it sends method 2. Type 2 and WEEK_VIDEO_ID identify the item.
        llCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.WEEK_IS_FAV == 0) {
                    setCollectionStatu(true, 2, Constant.WEEK_VIDEO_ID, SPUtil.getMaterialId(VideoView1Activity.this));
                    showToast("收藏成功", 0);
                    Constant.WEEK_IS_FAV = 1;
                    setCollection(1, icon_collection);
                } else {
                    setCollectionStatu(false, 2, Constant.WEEK_VIDEO_ID, SPUtil.getMaterialId(VideoView1Activity.this));
                    showToast("取消收藏", 0);
                    Constant.WEEK_IS_FAV = 0;
                    setCollection(0, icon_collection);
                }
            }
        });

        videoList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Away from the top, or without a connection, refresh is disabled. At the top of
                // the list it is enabled 300 ms later through delay. onScroll fires often, so
                // several delay posts may queue up; onDestroy removes them all.
                if (checkInter()) {
                    if (firstVisibleItem == 0) {
                        handler.postDelayed(delay, 300);
                    } else {
                        video_refresh.setEnabled(false);
                    }
                } else {
                    video_refresh.setEnabled(false);
                }

            }
        });
        /**
         * 刷新
         */
        video_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getVieoTypeFrom();

            }
        });

        player.setOnFullListener(new SuperPlayer.OnFullListener() {
            @Override
            public void listenerFull(boolean boo) {
                // boo is true on entering full screen, and then every control around the player is
                // hidden. Refresh is disabled in both directions; only the delay runnable posted
                // from onScroll turns it back on.
                if (boo) {
                    video_refresh.setEnabled(false);
                    icon_back.setVisibility(View.GONE);
                    mTopTile.setVisibility(View.GONE);
                    videoLL.setVisibility(View.GONE);

                    bottom.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.GONE);
                    tv_super_player_complete.setVisibility(View.GONE);
                } else {
                    video_refresh.setEnabled(false);
                    icon_back.setVisibility(View.VISIBLE);
                    videoLL.setVisibility(View.VISIBLE);
                    // Only pager1 and pager5 bring back the bottom2 bar after full screen. Every
                    // other flag keeps both bottom bars hidden.
                    if (flag.equals("pager1") || flag.equals("pager5")) {
                        bottom.setVisibility(View.VISIBLE);
                        ll_bottom.setVisibility(View.GONE);
                    } else {
                        bottom.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.GONE);
                    }

                    tv_super_player_complete.setVisibility(View.GONE);

                }
            }
        });

    }

    Runnable delay = new Runnable() {
        @Override
        public void run() {
            // Any flag other than pager4, including null, enables refresh, because the constant
            // sits on the left of equals and never throws.
            video_refresh.setEnabled(!"pager4".equals(flag));
        }
    };

    /**
     * Builds rows from titles1 and imageids1 only, without PATHS, and takes three URLs per row
     * from url. titles1, imageids1 and url must have at least as many entries as titles1, and i
     * must be a valid row of url. The middle URL, column 1, is the default.
     */
    private void setDate4(String[] titles1, final String[][] url, final int i, String title, final int[] imageids1, final String flag) {
        List<ShuFaTypeBean.DataBean.SflistBean> sflistBeen = new ArrayList<>();
        for (int j = 0; j < titles1.length; j++) {
            ShuFaTypeBean t = new ShuFaTypeBean();
            ShuFaTypeBean.DataBean dataBean = t.new DataBean();
            ShuFaTypeBean.DataBean.SflistBean sflistBean = dataBean.new SflistBean();
            sflistBean.setL_TITLE(titles1[j]);
            sflistBean.setImageid(imageids1[j]);
            sflistBeen.add(sflistBean);
        }
        mTvTitle.setText(title);

        mPath0 = url[i][0];
        mPath1 = url[i][1];
        mPath2 = url[i][2];

        // Checking video_image_g matches the default mPath1. On the first call the radio listener
        // is not attached yet, so this check plays nothing; playback starts through
        // initPlayer(mPath) in the caller.
        video_rg_group.check(R.id.video_image_g);

        mPath = mPath1;

        videolistAdapter = new VideoListAdapter(VideoView1Activity.this,
                (ArrayList<ShuFaTypeBean.DataBean.SflistBean>) sflistBeen,
                i,
                window_width,
                window_heigth,
                flag);
        videoList.setAdapter(videolistAdapter);
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                videolistAdapter.setId(position);
                videolistAdapter.notifyDataSetChanged();

                // A click replaces all three alternative URLs with the tapped row's, so the radio
                // buttons then switch among that row's versions.
                mPath0 = url[position][0];
                mPath1 = url[position][1];
                mPath2 = url[position][2];

                // check fires onCheckedChanged only when the checked id actually changes. The
                // playSwitch(mPath1) below plays the middle URL even when g was already checked.
                video_rg_group.check(R.id.video_image_g);
                itemTitle = titles1[position];

                player.playSwitch(mPath1);
            }
        });
        video_rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching radio buttons replays the current item with another of its URLs: f
                // plays mPath0, g plays mPath1 and m plays mPath2.
                switch (checkedId) {
                    case R.id.video_image_f:
                        player.playSwitch(mPath0);
                        break;
                    case R.id.video_image_g:
                        player.playSwitch(mPath1);
                        break;
                    case R.id.video_image_m:
                        player.playSwitch(mPath2);
                        break;
                }
            }
        });
    }

    /**
     * Follows the same pattern as setDate4 but with one URL per row. urls[i] becomes mPath, and a
     * click plays urls[position] directly. urls and imageids are indexed alongside titles, so both
     * must be at least as long as titles.
     */
    private void setDate1(String[] titles, final String[] urls, final int i, String title, int[] imageids, final String flag) {
        List<ShuFaTypeBean.DataBean.SflistBean> sflistBeen = new ArrayList<>();
        for (int j = 0; j < titles.length; j++) {
            ShuFaTypeBean t = new ShuFaTypeBean();
            ShuFaTypeBean.DataBean dataBean = t.new DataBean();
            ShuFaTypeBean.DataBean.SflistBean sflistBean = dataBean.new SflistBean();
            sflistBean.setL_TITLE(titles[j]);
            sflistBean.setPATHS(urls[j]);
            sflistBean.setImageid(imageids[j]);
            sflistBeen.add(sflistBean);
        }
        mTvTitle.setText(title);
        mPath = urls[i];
        videolistAdapter = new VideoListAdapter(VideoView1Activity.this,
                (ArrayList<ShuFaTypeBean.DataBean.SflistBean>) sflistBeen,
                i,
                window_width,
                window_heigth,
                flag);
        videoList.setAdapter(videolistAdapter);
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                videolistAdapter.setId(position);
                videolistAdapter.notifyDataSetChanged();

                // A click does not update mPath, which keeps the URL of the row selected at
                // launch.
                String s = urls[position];
                itemTitle = titles[position];
                player.playSwitch(s);
            }
        });

    }

    /**
     * Builds rows from three parallel arrays that must be at least as long as wobi_titles. kind,
     * the launching position extra, decides whether row 0 opens a photo screen instead of playing.
     * URLs ending in jpg are treated as images and shown in mIcon.
     */
    private void setDate(final String[] wobi_titles, final String[] wobi_urls,
                         final int[] imageIds, int i, final int kind, final String flag) {
        List<ShuFaTypeBean.DataBean.SflistBean> sflistBeen = new ArrayList<>();

        for (int j = 0; j < wobi_titles.length; j++) {
            ShuFaTypeBean t = new ShuFaTypeBean();
            ShuFaTypeBean.DataBean dataBean = t.new DataBean();
            ShuFaTypeBean.DataBean.SflistBean sflistBean = dataBean.new SflistBean();
            sflistBean.setL_TITLE(wobi_titles[j]);
            sflistBean.setPATHS(wobi_urls[j]);
            sflistBean.setImageid(imageIds[j]);
            sflistBeen.add(sflistBean);
            String url = wobi_urls[j];
            // Each jpg URL is loaded into mIcon in turn, so the last jpg in the array is the one
            // left showing.
            if (url.endsWith("jpg")) {
                mIcon.setVisibility(View.VISIBLE);
                Glide.with(this).load(url).into(mIcon);
            }
            Log.d(TAG, "setDate: " + wobi_urls[j]);
        }

        Log.d(TAG, "initViews: 222");
        // The header is hidden in this mode, but its text is still set to the first title,
        // numbered 1.
        mTvTitle.setVisibility(View.GONE);
        mTvTitle.setText("第" + 1 + "节" + " : " + wobi_titles[0]);
        // title_name and title are the fields assigned in the pager2 branch, so they must be set
        // before this call.
        tvTitle.setText(title_name + "：");
        tvText_title.setText(title);
        mPath = wobi_urls[i];
        videolistAdapter = new VideoListAdapter(VideoView1Activity.this,
                (ArrayList<ShuFaTypeBean.DataBean.SflistBean>) sflistBeen,
                i,
                window_width,
                window_heigth,
                flag);
        videolistAdapter.setIsPay(mIsPay);
        videoList.setAdapter(videolistAdapter);

        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When kind is 2, a tap on row 0 opens Pager2_PhotoActivity with that row's URL,
                // title and index. The list selection and the player are left as they were.
                if (kind == 2 && position == 0) {
                    Intent intent = new Intent(VideoView1Activity.this, Pager2_PhotoActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("wobi_url", wobi_urls[position]);
                    extras.putString("wobi_title", wobi_titles[position]);
                    extras.putInt("i", position);
                    intent.putExtras(extras);
                    startActivity(intent);
                } else {
                    videolistAdapter.setId(position);
                    videolistAdapter.notifyDataSetChanged();
                    String url = wobi_urls[position];
                    // For an image URL, the black cover and the icon are shown and a playing video
                    // is paused. playSwitch is still called with that URL afterwards.
                    if (url.endsWith("jpg")) {
                        viewBlack.setVisibility(View.VISIBLE);
                        mIcon.setVisibility(View.VISIBLE);
                        if (player.isPlaying()) {
                            player.pause();
                        }

                    } else {
                        viewBlack.setVisibility(View.GONE);
                        mIcon.setVisibility(View.GONE);
                    }
                    player.playSwitch(url);
                    itemTitle = wobi_titles[position];
                    // The header numbers lessons from 1, so tapping the fourth row (position 3)
                    // shows 第4节.
                    mTvTitle.setText("第" + (position + 1) + "节" + " : " + itemTitle);
                }

            }
        });
    }

    /**
     * Parses the inline JSON and takes category position and lesson i. mPath becomes the course
     * base URL + PATHS + "/" + (i + 1) + ".mp4", so i = 2 gives file 3.mp4. Input that is not JSON
     * leaves mPath, the adapter and the list untouched. position and i must be valid indexes into
     * data and into that category's sflist.
     */
    private void paseDate(int position, String result, int i, final String flag) {
        if (IsJsonObject.isJsonObject(result)) {
            Gson g = new Gson();
            ShuFaTypeBean shuFaTypeBean = g.fromJson(result, ShuFaTypeBean.class);
            if (shuFaTypeBean != null) {
                data = shuFaTypeBean.getData();
                if (data != null) {
                    // Stored in the sflistBeen field so that the click listener below reads the
                    // same list the adapter shows.
                    sflistBeen = data.get(position).getSflist();
                    if (sflistBeen != null) {
                        itemTitle = sflistBeen.get(i).getL_TITLE();
                        // Sends the lesson's ID and index to setCount so the play and favourite
                        // numbers follow the selected lesson.
                        setCount(sflistBeen.get(i).getID(), i);
                        mTvTitle.setText("第" + (i + 1) + "节" + " : " + itemTitle);
                        paths = sflistBeen.get(i).getPATHS();
                        mPath = "http://resource.example/course_data/common/shufaketang/" + paths + "/" + (i + 1) + ".mp4";
                        videolistAdapter = new VideoListAdapter(VideoView1Activity.this,
                                (ArrayList<ShuFaTypeBean.DataBean.SflistBean>) sflistBeen,
                                i,
                                window_width,
                                window_heigth,
                                flag);
                        videoList.setAdapter(videolistAdapter);
                        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                videolistAdapter.setId(position);
                                videolistAdapter.notifyDataSetChanged();
                                String PATHS = sflistBeen.get(position).getPATHS();
                                itemTitle = sflistBeen.get(position).getL_TITLE();
                                mTvTitle.setText("第" + (position + 1) + "节" + " : " + itemTitle);
                                mPath = "http://resource.example/course_data/common/shufaketang/" + PATHS + "/" + (position + 1) + ".mp4";
                                setCount(sflistBeen.get(position).getID(), position);
                                player.playSwitch(mPath);
                            }
                        });
                    }
                }
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the static Constant session values into the bundle. If the activity is recreated
        // after those static fields were reset, onRestoreInstanceState writes them back.
        outState.putString("uid", Constant.UID);
        outState.putString("accesstoken", Constant.TOKEN);
        outState.putInt("WEEK_VIDEO_ID", Constant.WEEK_VIDEO_ID);
        outState.putInt("WEEK_IS_FAV", Constant.WEEK_IS_FAV);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the static Constant values from the bundle. These are the same four values that
        // onSaveInstanceState stored.
        Constant.UID = savedInstanceState.getString("uid");
        Constant.TOKEN = savedInstanceState.getString("accesstoken");
        Constant.WEEK_VIDEO_ID = savedInstanceState.getInt("WEEK_VIDEO_ID");
        Constant.WEEK_IS_FAV = savedInstanceState.getInt("WEEK_IS_FAV");
    }

    /**
     * Attaches a listener that, when a reply arrives, reads the item at video_position from it and
     * shows its view and favourite counts. It also stores video_id and that item's favourite state
     * in Constant, which the collection button reads. video_position must be a valid index into
     * the reply's data list.
     */
    public void setCount(final int video_id, final int video_position) {
        HttpRequestToServer h = new HttpRequestToServer();
        h.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String resPonseJson) {
                if (IsJsonObject.isJsonObject(resPonseJson)) {
                    WeekVideoBean bean = new Gson().fromJson(resPonseJson, WeekVideoBean.class);
                    tvPlayNumber.setText(bean.getData().get(video_position).getVIEW_COUNT() + "");
                    tvCollectionNumber.setText(bean.getData().get(video_position).getFAV_COUNT() + "");
                    Constant.WEEK_VIDEO_ID = video_id;
                    Constant.WEEK_IS_FAV = bean.getData().get(video_position).getIS_FAV();
                    setCollection(Constant.WEEK_IS_FAV, icon_collection);
                }

            }
        });
    }

    /**
     * 收藏的方法
     */
    public void setCollection(int is_fav, ImageView i) {
        // is_fav 1 selects the highlighted icon; any other value, including 0, selects the normal
        // icon.
        if (is_fav == 1) {
            i.setImageResource(R.mipmap.collection_h);
        } else {
            i.setImageResource(R.mipmap.collection_n);
        }
    }

    /**
     * 设置收藏或取消收藏
     */
    public void setCollectionStatu(boolean b, int type, int id, int material_id) {
        // Posts a collection change with the item id, material_id, type and token. b true sends
        // method 1 (collect) and false sends method 2. Only the reply's data.FAV_COUNT string is
        // used, replacing the count text; the icon is set by the caller.
        HttpRequestToServer h = new HttpRequestToServer();
        h.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String resPonseJson) {
                Log.d(TAG, "setCollectionStatu: " + resPonseJson);
                if (IsJsonObject.isJsonObject(resPonseJson)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = IsJsonObject.getJSON(resPonseJson);
                        String fav_count = jsonObject.getJSONObject("data").getString("FAV_COUNT");
                        tvCollectionNumber.setText(fav_count);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        Map<String, String> parms = new HashMap<>();
        // The server receives all numbers as decimal strings; id 42, for example, is sent as "42".
        parms.put("id", "" + id + "");
        parms.put("material_id", material_id + "");
        parms.put("type", type + "");
        if (b) {
            parms.put("method", "1");
        } else {
            parms.put("method", "2");
        }
        parms.put("token", Constant.TOKEN);
        h.getDataFromServer_Post(NewConstant.OPERATE_COLLECTION, parms);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears queued delay posts so that none touches video_refresh after the activity is gone.
        handler.removeCallbacks(delay);
    }
}
