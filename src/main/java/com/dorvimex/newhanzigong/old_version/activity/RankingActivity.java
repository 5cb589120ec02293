/*
 * Shows the ranking for one text: a podium of the top three, the user's own rank and score, and a
 * paged list below. onCreate binds the views. initData then reads the text's kwUrl and lyric
 * content from the launching intent, sets up the list and calls getData for page 1. A pull-down
 * reloads from page 1, and a pull-up fetches the next page with getMoreData and appends it, but
 * only when the server reported one. Both requests post the same parameters to the ranking
 * endpoint and parse the reply with Gson into RankBean. Tapping a podium image opens
 * ReadDetailActivity with that entry's aid.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.adapter.RankingAdapter;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.domain.RankBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingActivity extends BaseActivity {


    private static final String TAG = "RankingActivity";
    ImageView img_back;
    RecyclerView mRecycleRanking;
    ImageView mIvTop1;
    ImageView mIvTop3;
    ImageView mIvTop2;
    TextView mTvTop1;
    TextView mTvTop2;
    TextView mTvTop3;
    TextView mTvMyranking;
    TextView mTvTop;
    TextView mTvFraction;
    SmartRefreshLayout mSmartRefresh;
    TextView mTvFraction1;
    TextView mTvFraction2;
    TextView mTvFraction3;
    private Context mContext;
    private String mKwUrl;
    /**
     * Page sent with each request; a refresh resets it to 1 and load-more increments it before
     * fetching.
     */
    private int page = 1;
    private RankingAdapter mAdapter;
    private Intent mIntent;
    /**
     * List shown by the adapter. getData replaces it with each fresh page-1 result, while
     * getMoreData appends later pages to it and only notifies the adapter built over it.
     */
    private List<RankBean.DataBean.ListBean> mList;
    private String mNickname1;
    private String mNickname2;
    private String mNickname3;
    /**
     * aid of the first three entries, passed to ReadDetailActivity by the podium clicks; 0 until
     * getData fills them.
     */
    private int mAid1;
    private int mAid2;
    private int mAid3;
    /**
     * Reused for each podium score, so after getData it holds the point of the last podium entry
     * filled.
     */
    private double mPoint;
    private String mLrcContent;
    /**
     * Load-more fetches only while this is 1; 0 or any other value stops paging.
     */
    private int mHas_next;
    /**
     * The user's own score; below 60 the "beat X users" line and the score text are hidden.
     */
    private double mMy_point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be inflated before ButterKnife binds it, and the views
        // must be bound before initData touches them; initData also stores mIntent, which
        // onViewClicked reuses.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        ButterKnife.inject(this);
        mContext = this;
        setInfo();
        initData();
        setLisetner();
    }

    private void setLisetner() {
        //下拉刷新
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down always restarts from page 1, and getData then rebuilds the list and
                // podium instead of appending. finishRefresh(2000) closes the header after 2000
                // ms, while the response callback closes it as soon as the reply arrives.
                page = 1;
                getData();
                refreshLayout.finishRefresh(2000);
            }
        });

        //上拉加载
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with mHas_next 1 and page 2, the request asks for page 3; otherwise no
                // request is made and only the footer is closed.
                if (mHas_next == 1) {
                    //有更多数据，继续加载下一页
                    page++;
                    getMoreData();
                }
                refreshLayout.finishLoadMore(2000);
            }
        });
    }

    //让页号走起来
    private void getMoreData() {
        // Sends the same request as getData but handles the reply differently: the page's entries
        // are appended to mList, and the podium, rank and score stay as they are. It depends on
        // getData having already set mList and mAdapter.
        HttpRequestToServer mRequestServerFeedbackResult = new HttpRequestToServer();
        mRequestServerFeedbackResult.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String info) {
                // Header and footer are closed first, so a reply that is not JSON or not code 200
                // still ends the loading animation.
                mSmartRefresh.finishLoadMore();
                mSmartRefresh.finishRefresh();
                if (IsJsonObject.isJsonObject(info)) {
                    Gson gson = new Gson();
                    RankBean mRankBean = gson.fromJson(info, RankBean.class);
                    if (mRankBean.getCode()==200) {
                        RankBean.DataBean data = mRankBean.getData();
                        //是否有下一页
                        mHas_next = data.getHas_next();
                        List<RankBean.DataBean.ListBean> list = data.getList();
                        // Entries are added to the end of the existing list; an empty page adds
                        // nothing but still updates mHas_next.
                        for (int i = 0; i < list.size(); i++) {
                            mList.add(list.get(i));
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("kwurl", mKwUrl);
        params.put("material_id", SPUtil.getMaterialId(mContext)+"");
        params.put("page", page+"");
        params.put("token", Constant.TOKEN);
        mRequestServerFeedbackResult.getDataFromServer_Post(NewConstant.ALOUD_AUDIO_RANKING, params);

    }

    /**
     * LrcContent is only passed through to each adapter that getData builds.
     */
    private void initData() {
        mIntent = getIntent();
        mKwUrl = mIntent.getStringExtra("kwUrl");
        mLrcContent = mIntent.getStringExtra("LrcContent");
        mSmartRefresh.setRefreshHeader(new ClassicsHeader(this));
        mSmartRefresh.setRefreshFooter(new ClassicsFooter(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecycleRanking.setLayoutManager(layoutManager);
        getData();
    }

    private void getData() {
        HttpRequestToServer mRequestServerFeedbackResult = new HttpRequestToServer();
        mRequestServerFeedbackResult.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String info) {
                mSmartRefresh.finishLoadMore();
                mSmartRefresh.finishRefresh();
                if (IsJsonObject.isJsonObject(info)) {
                    // Any exception while parsing or filling views is caught and printed; views
                    // updated before the failure keep their new values.
                    try {
                        Gson gson = new Gson();
                        RankBean rankBean = gson.fromJson(info, RankBean.class);
                        if (rankBean.getCode() == 200) {
                            //设置数据
                            RankBean.DataBean data = rankBean.getData();
                            data.getCurrent_page();
                            //是否有下一页
                            mHas_next = data.getHas_next();

                            data.getTotal_page();
                            String pk = data.getPk();
                            mMy_point = data.getMy_point();
                            // Example: a score of 59.5 hides both views and 60 shows them; their
                            // texts are set either way.
                            if (mMy_point<60){
                                mTvTop.setVisibility(View.GONE);
                                mTvFraction.setVisibility(View.GONE);
                            } else {
                                mTvTop.setVisibility(View.VISIBLE);
                                mTvFraction.setVisibility(View.VISIBLE);
                            }
                            mTvTop.setText("超越了" + pk + "的用户");
                            //我的排名
                            mTvMyranking.setText(data.getMy_top()+"");
                            mTvFraction.setText(data.getMy_point() + "分");
                            //列表数据
                            mList = data.getList();
                            // Each successful load replaces the adapter with a new one over the
                            // new list, which is how a refresh discards pages appended earlier.
                            mAdapter = new RankingAdapter(RankingActivity.this, mList, mLrcContent);
                            mRecycleRanking.setAdapter(mAdapter);
                            // Podium aids and texts are cleared before filling so that a shorter
                            // new result keeps no names, scores or aids from an earlier load.
                            mAid1 = mAid2 = mAid3 = 0;
                            mTvTop1.setText("");
                            mTvTop2.setText("");
                            mTvTop3.setText("");
                            mTvFraction1.setText("");
                            mTvFraction2.setText("");
                            mTvFraction3.setText("");
                            for (int i = 0; i < mList.size(); i++) {
                                mList.get(i).getUid();
                                // Only indices 0 to 2 fill the podium. With fewer entries, the
                                // other podium views stay empty and their mAid values stay 0.
                                if (i == 0) {
                                    //第一名
                                    RankBean.DataBean.ListBean listBean1 = mList.get(i);
                                    mNickname1 = listBean1.getNickname();
                                    listBean1.getAvatar();
                                    mAid1 = listBean1.getAid();
                                    mPoint = listBean1.getPoint();
                                    mTvTop1.setText(mNickname1);
                                    mTvFraction1.setText(mPoint+"");
                                } else if (i == 1) {
                                    //第二名
                                    RankBean.DataBean.ListBean listBean1 = mList.get(i);
                                    mNickname2 = listBean1.getNickname();
                                    mAid2 = listBean1.getAid();
                                    listBean1.getAvatar();
                                    mPoint = listBean1.getPoint();
                                    mTvTop2.setText(mNickname2);
                                    mTvFraction2.setText(mPoint+"");
                                } else if (i == 2) {
                                    //第三名
                                    RankBean.DataBean.ListBean listBean1 = mList.get(i);
                                    mNickname3 = listBean1.getNickname();
                                    mAid3 = listBean1.getAid();
                                    listBean1.getAvatar();
                                    mPoint = listBean1.getPoint();
                                    mTvTop3.setText(mNickname3);
                                    mTvFraction3.setText(mPoint+"");
                                }
                            }
                        } else if (rankBean.getCode() == 7001) {
                            // Going by this message, code 7001 means the text has no recording
                            // yet; the list and podium are left as they were, and any other code
                            // is ignored.
                            showToast("课文没有录音，快去录制吧！", Toast.LENGTH_SHORT);
                            mTvTop.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Map<String, String> paramss = new HashMap<>();
        paramss.put("kwurl", mKwUrl);
        paramss.put("material_id", SPUtil.getMaterialId(mContext)+"");
        paramss.put("page", page + "");
        paramss.put("token", Constant.TOKEN);
        mRequestServerFeedbackResult.getDataFromServer_Post(NewConstant.ALOUD_AUDIO_RANKING, paramss);
    }

    /**
     * The intent that started this screen is retargeted and reused, so ReadDetailActivity also
     * receives its kwUrl and LrcContent extras along with the tapped entry's aid. Repeated taps
     * overwrite the same aid key, and a podium spot with no entry sends aid 0.
     */
    public void onViewClicked(View view) {
        mIntent.setClass(mContext, ReadDetailActivity.class);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.img_back:
                // Back only finishes; the setClass above starts nothing on this path.
                finish();
                break;
            case R.id.iv_top1:
                bundle.putInt("aid", mAid1);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                break;
            case R.id.iv_top3:
                bundle.putInt("aid", mAid3);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                break;
            case R.id.iv_top2:
                bundle.putInt("aid", mAid2);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                break;
        }
    }
}
