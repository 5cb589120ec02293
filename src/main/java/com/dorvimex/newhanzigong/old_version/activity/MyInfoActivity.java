/*
 * Shows a feed of posts for either the signed-in user or another user, chosen by the "flag" extra
 * ("your" means another user, whose id comes from the "uid" extra). initData loads page 1 through
 * getYourInfoData or getMyInfoData, which replace listBeanList, set a new adapter and fill the
 * header. Pull-up load-more calls getYourMoreData or getMyMoreData, which append to listBeanList
 * using the page or index counter, and has_next from the latest reply decides whether another page
 * is requested. Pull-to-refresh and a DynamicEvent from EventBus both reload page 1 and reset both
 * counters. The follow button sends the opposite of isFollow through EasyHttp and broadcasts the
 * new state on EventBus.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.FollowStudyWordApi;
import com.dorvimex.newhanzigong.old_version.activity.adapter.MyInfoAdapter;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.domain.MyInfoBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.DynamicEvent;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.old_version.view.CircleImageView;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener, OnHttpListener {

    private static final String TAG = "MyInfoActivity";
    private LinearLayout llBack;
    private SmartRefreshLayout refreshLayout;
    private TextView tv_follow;
    private RecyclerView recycleInfo;
    private ImageView iconFabu;
    private CircleImageView iconPhoto;
    private LinearLayout myInfo;
    /**
     * page counts pages of another user's feed and index counts pages of the signed-in user's
     * feed; page 1 is always fetched by the info loaders, so load-more raises these to 2 before
     * its first append.
     */
    private int page = 1;
    private int index = 1;
    private TextView tvName;
    private TextView tvDissNumber;
    private String flag;
    /**
     * Latest has_next from the server; 1 lets load-more request another page, and any other value
     * shows the end-of-list toast instead.
     */
    private int has_next;
    private int sns_count;
    /**
     * Backing list of posts: the page-1 loaders replace it outright and the load-more methods
     * append to it.
     */
    private List<MyInfoBean.DataBean.ListBean> listBeanList;
    private int yourUid;
    private Context mContext;
    /**
     * Follow state of the shown user, where "1" means followed; it starts empty, so without a
     * follow_key extra a tap sends a follow request.
     */
    private String isFollow="";
    private LinearLayoutManager manamger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
        mContext=this;
        // Paired with the unregister in onDestroy, so messageEventBus receives DynamicEvent posts
        // only while the screen exists.
        EventBus.getDefault().register(this);
        // initView has to run first, because initData and setListener use the views it looks up,
        // and initData sets recycleInfo's layout manager before the first reply sets the adapter.
        initView();
        setInfo();
        initData();
        setListener();
    }

    private void setListener() {
        llBack.setOnClickListener(this);
        iconFabu.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {


                // The counter is raised before the request so the request reads the new value;
                // e.g. after page 1, has_next 1 makes page 2 and getYourMoreData posts page=2.
                if (flag.equals("your")) {
                    if (has_next==1){
                        page=page+1;
                    getYourMoreData();
                }
                else {
                    showToast("我可是有底线的!",0);
                }}
                else {
                    if (has_next==1){
                        index=index+1;
                        getMyMoreData();
                    }
                    else {
                        showToast("我可是有底线的!",0);
                    }
                }
                // Ends the footer animation after 2000 ms, which also covers the end-of-list
                // branch where no request is sent; a reply that arrives sooner ends it through its
                // own finishLoadMore call.
                refreshLayout.finishLoadMore(2000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (flag.equals("your")){
                    Log.d(TAG, "initData: "+yourUid);
                getYourInfoData();}
                else {
                    getMyInfoData();
                }
                // The counters are reset after the reload is sent; the reload always asks for page
                // 1 itself, so the next load-more asks for page 2.
                index=1;
                page=1;
            }
        });

    }

    /**
     * Appends the next page of the signed-in user's feed, numbered by index, to listBeanList;
     * parse errors are caught and only printed, and a non-200 code leaves the list and has_next as
     * they were.
     */
    private void getMyMoreData() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();

        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String str) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                boolean isJson = IsJsonObject.isJsonObject(str);
                if (isJson) {
                    MyInfoBean myInfoBean = null;
                    try {
                        Gson gson = new Gson();
                        myInfoBean = gson.fromJson(str, MyInfoBean.class);

                        int code = myInfoBean.getCode();
                        if (code == 200) {
                            MyInfoBean.DataBean data = myInfoBean.getData();
                            // Updated before appending so the next load-more knows whether this
                            // page was the last.
                            has_next = data.getHas_next();
                            List<MyInfoBean.DataBean.ListBean> list = data.getList();
                            // Each post reloads the header avatar and name, so after the loop they
                            // show the last post's values; e.g. three posts leave the third post's
                            // avatar and nickname.
                            for (int i = 0; i < list.size(); i++) {
                                MyInfoBean.DataBean.ListBean listBean = list.get(i);
                                listBeanList.add(listBean);
                                String avatar = listBean.getAvatar();
                                Glide.with(MyInfoActivity.this).load(avatar).into(iconPhoto);
                                String nickname = listBean.getNickname();
                                tvName.setText(nickname);
                            }

                            // The shown adapter holds listBeanList, so notifying it keeps the
                            // scroll position.
                            recycleInfo.getAdapter().notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }


            }
        });

        Map<String, String> params = new HashMap<>();
        params.put("uid", Constant.UID);
        params.put("token", Constant.TOKEN);
        // index, not page, is the counter for the signed-in user's feed.
        params.put("page", "" + index);
        httpRequestToServer.getDataFromServer_Post(NewConstant.USER_SNS, params);
    }

    /**
     * Same append flow as getMyMoreData, but for yourUid and the page counter.
     */
    private void getYourMoreData() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();

        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String str) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                boolean isJson = IsJsonObject.isJsonObject(str);
                if (isJson) {
                    MyInfoBean myInfoBean = null;
                    try {
                        Gson gson = new Gson();
                        myInfoBean = gson.fromJson(str, MyInfoBean.class);

                        int code = myInfoBean.getCode();
                        if (code == 200) {
                            MyInfoBean.DataBean data = myInfoBean.getData();
                            has_next = data.getHas_next();
                            List<MyInfoBean.DataBean.ListBean> list = data.getList();
                            for (int i = 0; i < list.size(); i++) {
                                MyInfoBean.DataBean.ListBean listBean = list.get(i);
                                listBeanList.add(listBean);
                                String avatar = listBean.getAvatar();
                                Glide.with(MyInfoActivity.this).load(avatar).into(iconPhoto);
                                String nickname = listBean.getNickname();
                                tvName.setText(nickname);
                            }

                            recycleInfo.getAdapter().notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }


            }
        });

        Map<String, String> params = new HashMap<>();
        params.put("uid", ""+yourUid);
        params.put("token", Constant.TOKEN);
        params.put("page", "" + page);
        httpRequestToServer.getDataFromServer_Post(NewConstant.USER_SNS, params);

    }


    private void initData() {
        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
        manamger = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recycleInfo.setLayoutManager(manamger);

        if (flag.equals("your")) {
            if (!TextUtils.isEmpty(intent.getStringExtra("follow_key"))){
                isFollow = intent.getStringExtra("follow_key");
                if ("1".equals(isFollow)){
                    tv_follow.setBackgroundColor(Color.parseColor("#ABABAB"));
                    tv_follow.setText("取消关注");
                }
                else {
                    tv_follow.setBackgroundColor(Color.parseColor("#EF292C"));
                    tv_follow.setText("+关注");
                }
            }
            yourUid = intent.getIntExtra("uid", -1);
            getYourInfoData();
        } else {
            getMyInfoData();
        }

    }

    /**
     * Loads page 1 of yourUid's feed, replacing listBeanList and setting a new adapter, and fills
     * the header with the post count and the poster's avatar and name.
     */
    private void getYourInfoData() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();

        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String str) {
                // Glide refuses to load into a destroyed screen.
                if (isDestroyed()) {
                    return;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                boolean isJson = IsJsonObject.isJsonObject(str);
                if (isJson) {
                    Log.d(TAG, "onFeedbackResult: "+str);
                    Gson gson = new Gson();
                    MyInfoBean myInfoBean = gson.fromJson(str, MyInfoBean.class);
                    int code = myInfoBean.getCode();
                    if (code == 200) {
                        myInfo.setVisibility(View.VISIBLE);
                        MyInfoBean.DataBean data = myInfoBean.getData();
                        has_next = data.getHas_next();
                        sns_count = data.getSns_count();
                        // e.g. an sns_count of 12 shows "(12条)".
                        tvDissNumber.setText("(" + sns_count + "条)");

                        // Replacing the list rather than appending is what makes refresh and
                        // DynamicEvent reloads start over.
                        listBeanList = data.getList();
                        for (int i = 0; i < listBeanList.size(); i++) {
                            MyInfoBean.DataBean.ListBean listBean = listBeanList.get(i);
                            String avatar = listBean.getAvatar();
                            Glide.with(MyInfoActivity.this).load(avatar).into(iconPhoto);
                            String nickname = listBean.getNickname();
                            tvName.setText(nickname);
                        }

                        // A new adapter is set on every page-1 load, replacing any earlier one.
                        MyInfoAdapter adapter = new MyInfoAdapter(MyInfoActivity.this, listBeanList);
                        recycleInfo.setAdapter(adapter);

                    } else if (code==6001){
                        showToast(""+myInfoBean.getMsg(),0);
                    }

                }
            }
        });

        Map<String, String> params = new HashMap<>();
        params.put("uid", yourUid + "");
        params.put("token", Constant.TOKEN);
        params.put("page", "1");
        httpRequestToServer.getDataFromServer_Post(NewConstant.USER_SNS, params);

    }

    /**
     * Loads page 1 of the signed-in user's feed (Constant.UID) and fills the header; a 6001 code
     * hides the list and prompts the user to post.
     */
    private void getMyInfoData() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();

        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String str) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                boolean isJson = IsJsonObject.isJsonObject(str);
                if (isJson) {
                    MyInfoBean myInfoBean = null;
                    try {
                        Gson gson = new Gson();
                        myInfoBean = gson.fromJson(str, MyInfoBean.class);
                        int code = myInfoBean.getCode();
                        if (code == 200) {
                            myInfo.setVisibility(View.VISIBLE);
                            // Needed because an earlier 6001 reply may have hidden the list.
                            recycleInfo.setVisibility(View.VISIBLE);
                            MyInfoBean.DataBean data = myInfoBean.getData();
                            has_next = data.getHas_next();
                            sns_count = data.getSns_count();
                            tvDissNumber.setText("(" + sns_count + "条)");

                            listBeanList = data.getList();
                            for (int i = 0; i < listBeanList.size(); i++) {
                                MyInfoBean.DataBean.ListBean listBean = listBeanList.get(i);
                                String avatar = listBean.getAvatar();
                                Glide.with(MyInfoActivity.this).load(avatar).into(iconPhoto);
                                String nickname = listBean.getNickname();
                                tvName.setText(nickname);
                            }

                            MyInfoAdapter adapter = new MyInfoAdapter(MyInfoActivity.this, listBeanList);
                            recycleInfo.setAdapter(adapter);

                        } else if (code == 6001) {
                            recycleInfo.setVisibility(View.GONE);
                            showToast("你没有发过动态，快去发布吧！", 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        Map<String, String> params = new HashMap<>();
        params.put("uid", Constant.UID);
        params.put("token", Constant.TOKEN);
        params.put("page", "1");
        httpRequestToServer.getDataFromServer_Post(NewConstant.USER_SNS, params);
    }

    private void initView() {

        tv_follow = findViewById(R.id.tv_follow);
        //返回
        llBack = findViewById(R.id.ll_back);
        myInfo = findViewById(R.id.my_info);
        tvDissNumber = findViewById(R.id.tv_dissnumber);
        //发布
        iconFabu = findViewById(R.id.icon_fabu);
        tvName = findViewById(R.id.tv_name);
        iconPhoto = findViewById(R.id.icon_photo);
        recycleInfo = findViewById(R.id.recycle_info);
        refreshLayout = findViewById(R.id.smart_refresh);
        // Header and footer supply the pull-to-refresh and pull-up-to-load-more visuals; the
        // listener for both is attached in setListener.
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        tv_follow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.icon_fabu:
                intent.setClass(mContext, FaBuActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_follow:
                //点击关注
                if ("1".equals(isFollow)){
                    followSns(yourUid+"","0");
                }
                else {
                    followSns(yourUid+"","1");
                }
                break;
        }

    }

    /**
     * Posts a follow change for fuid, and only on success flips isFollow, restyles the button and
     * announces the new state; on failure the local state stays as it was.
     */
    private void followSns(String fuid,String isFollowS) {
        EasyHttp.post(this)
                .api(new FollowStudyWordApi()
                        .setFollow_state(isFollowS)
                        .setFollow_uid(fuid))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        if ("1".equals(isFollowS)){
                            isFollow="1";
                            showToast("关注成功！",0);
                            tv_follow.setBackgroundColor(Color.parseColor("#ABABAB"));
                            tv_follow.setText("取消关注");

                        }
                        else {
                            isFollow="0";
                            showToast("已取消关注！",0);
                            tv_follow.setBackgroundColor(Color.parseColor("#EF292C"));
                            tv_follow.setText("+关注");
                        }
                        // Broadcasts FOLLOW_USER_ACTION with the new state and this user's id, so
                        // other EventBus subscribers can update their own follow display.
                        EventBus.getDefault().post(new EvenbusDataMode(Constant.FOLLOW_USER_ACTION)
                                .setIs_follow(isFollow).setUid(yourUid+""));
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }



    /**
     * Empty OnHttpListener hooks; followSns passes this activity to its HttpCallback, whose own
     * overrides handle the reply.
     */
    @Override
    public void onSucceed(Object result) {

    }

    @Override
    public void onFail(Exception e) {

    }

    /**
     * The event message is read as an item position and must be an integer string; an empty
     * message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(DynamicEvent messageEvent) {
        String dynamicId = messageEvent.getMsg();
        if (!TextUtils.isEmpty(dynamicId)) {
            final int id = Integer.parseInt(dynamicId);
            Log.d(TAG, "messageEventBus: "+id+flag);
            // Reloads the feed this screen shows from its first page.
            if (flag.equals("your")) {
                getYourInfoData();
            } else {
                getMyInfoData();
            }
            index = 1;
            page = 1;
            // This runs right after the reload is sent, so it scrolls within the list as it is
            // currently laid out, not the reloaded one.
            MoveToPosition( manamger,recycleInfo, id);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //recycleView 移动到指定位置
    public static void MoveToPosition(LinearLayoutManager llm, RecyclerView mRecyclerView, int n) {
        // There are three cases, set by where n lies against the visible range: at or above the
        // first visible item, or below the last, scrollToPosition brings it into view; inside the
        // range, scrolling by the child's top moves it to the top edge. E.g. with first 3, last 8
        // and n 5, child index 5-3=2 is used and its top offset is scrolled away.
        int firstItem = llm.findFirstVisibleItemPosition();
        int lastItem = llm.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // getChildAt counts from the first visible child, hence the n - firstItem offset.
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
        Log.d(TAG, "MoveToPosition: ");
    }
}
