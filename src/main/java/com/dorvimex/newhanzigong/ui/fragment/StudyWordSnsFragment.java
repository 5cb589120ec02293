/*
 * Shows a paged feed of user posts in a recycler list and handles the follow, like and comment
 * taps on its rows. targetFlag picks which of two request objects feeds the list. Each request
 * object keeps its own page cursor, which initData advances only after a non-empty page arrives,
 * so load-more asks for the next page and a reset to page 1 replaces the list. Follow and like
 * calls update the tapped row in place from the server reply, and a successful follow is posted on
 * the event bus in the same shape onEventMainThread reads to sync rows by that user. Opening a
 * profile or the comment screen needs a login token first.
 */
package com.dorvimex.newhanzigong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.exception.ResultException;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.action.StatusAction;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.common.MyFragment;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.model.StudyWordSnsMode;
import com.dorvimex.newhanzigong.http.request.DiggApi;
import com.dorvimex.newhanzigong.http.request.FollowListSnsApi;
import com.dorvimex.newhanzigong.http.request.FollowStudyWordApi;
import com.dorvimex.newhanzigong.http.request.StudySnsApi;
import com.dorvimex.newhanzigong.http.response.StudyWordDiggBean;
import com.dorvimex.newhanzigong.old_version.activity.DetailInfoActivity;
import com.dorvimex.newhanzigong.old_version.activity.LoginActivity;
import com.dorvimex.newhanzigong.old_version.activity.MyInfoActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.ui.adapter.StudyWordSnsAdapter;
import com.dorvimex.newhanzigong.widget.HintLayout;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public final class StudyWordSnsFragment extends MyFragment<MyActivity> implements OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener, StatusAction, StudyWordSnsAdapter.StudyWordSnsOperateListener {

    /**
     * Selects the request in initData: 0 uses studySnsApi, any other value uses followListSnsApi.
     */
    public int targetFlag = 0; //0是汉字动态，非0是我的关注

    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private HintLayout mHintLayout;
    private StudyWordSnsAdapter mAdapter;
    /**
     * Both cursors start at page 1 with 15 rows per page. The token is read again before each
     * request.
     */
    private StudySnsApi studySnsApi = new StudySnsApi().setToken(Constant.TOKEN).setPlatform("0").setPage(1).setPage_size(15);
    /**
     * This cursor carries no token, and initData refreshes the token only on studySnsApi.
     */
    private FollowListSnsApi followListSnsApi = new FollowListSnsApi().setPage(1).setPage_size(15);

    /**
     * For example, newInstance(0) gives the feed backed by studySnsApi, and newInstance(2) gives
     * the one backed by followListSnsApi.
     */
    public static StudyWordSnsFragment newInstance(int targetFlag) {
        StudyWordSnsFragment fragment = new StudyWordSnsFragment();
        fragment.targetFlag = targetFlag;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.study_word_sns_fragment;
    }

    @Override
    protected void initView() {
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.rl_status_refresh);
        mRecyclerView = (WrapRecyclerView) findViewById(R.id.rv_status_list);
        mHintLayout = (HintLayout) findViewById(R.id.hl_status_hint);
        // Passing this as the operate listener sends the adapter's follow, like and comment taps
        // to clickFollow, clickDigg and clickComment, while whole-row taps go to onItemClick.
        mAdapter = new StudyWordSnsAdapter(getAttachActivity(), this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Pull-down refresh is switched off, so page-1 reloads come from the events handled in
        // onEventMainThread; swipe-up loading still reaches onLoadMore.
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onEventMainThread(EvenbusDataMode event) {
        // When rows exist, every row whose uid matches the event gets the new follow state and the
        // whole list is redrawn, keeping the cursors and the loaded pages. With nothing loaded
        // there is nothing to patch, so both cursors go back to page 1 and the feed is fetched
        // again.
        if (event != null && Constant.FOLLOW_USER_ACTION.equals(event.getAction_flag())) {
            if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (mAdapter.getData().get(i).getUid().equals(event.getUid())) {
                        mAdapter.getData().get(i).setIs_follow(event.getIs_follow());
                    }
                }
                mAdapter.notifyDataSetChanged();
            } else {
                studySnsApi.setPage(1);
                followListSnsApi.setPage(1);
                initData();
            }
        } else if (event != null && Constant.PUBLISH_SNS_ACTION.equals(event.getAction_flag())) {
            // Each reload branch resets both cursors before initData, so the next non-empty reply
            // goes through setData and replaces the list instead of appending.
            studySnsApi.setPage(1);
            followListSnsApi.setPage(1);
            initData();
        } else if (event != null && Constant.INDEX_FRAGMENT_REFRESH_ACTION.equals(event.getAction_flag())) {
            // Both cursors are reset here.
            studySnsApi.setPage(1);
            followListSnsApi.setPage(1);
            initData();
        } else if (event != null && Constant.REFRESH_HOME_INDEX_ACTION.equals(event.getAction_flag())) {
            studySnsApi.setPage(1);
            followListSnsApi.setPage(1);
            initData();
        }
    }

    @Override
    protected void initData() {
        // The page sent is whatever the chosen cursor holds at this moment, so any reset to 1 has
        // to happen before this call, as the event and refresh handlers do.
        PostRequest request = EasyHttp.post(this);
        if (targetFlag == 0) {
            // The token is copied on every call, so a login or logout since construction is picked
            // up.
            studySnsApi.setToken(Constant.TOKEN);
            request.api(studySnsApi);
        } else {
            request.api(followListSnsApi);
        }
        request.request(new HttpCallback<HttpData<StudyWordSnsMode.DataBean>>(this) {

            @Override
            public void onStart(Call call) {
            }

            @Override
            public void onSucceed(HttpData<StudyWordSnsMode.DataBean> result) {
                // Both finish calls run on every reply because this one callback serves the first
                // load, event reloads and load-more alike.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                showComplete();
                if (result != null && result.getData() != null && result.getData().getList() != null) {
                    if (result.getData().getList().size() > 0) {
                        // Worked example: with the cursor at 1 and 15 rows returned, setData
                        // replaces the list and the cursor moves to 2. The next onLoadMore sends
                        // page 2, addData appends its rows, and the cursor moves to 3.
                        if (targetFlag == 0) {
                            if (studySnsApi.getPage() > 1) {
                                mAdapter.addData(result.getData().getList());
                            } else {
                                mAdapter.setData(result.getData().getList());
                            }
                            studySnsApi.setPage(studySnsApi.getPage() + 1);
                        } else {
                            if (followListSnsApi.getPage() > 1) {
                                mAdapter.addData(result.getData().getList());
                            } else {
                                mAdapter.setData(result.getData().getList());
                            }
                            followListSnsApi.setPage(followListSnsApi.getPage() + 1);
                        }
                    } else {
                        // An empty page 1 clears the list. The empty view appears only when
                        // nothing is shown. An empty later page keeps the rows already loaded.
                        if ((targetFlag == 0 ? studySnsApi.getPage() : followListSnsApi.getPage()) == 1) {
                            mAdapter.setData(result.getData().getList());
                        }
                        // An empty page does not advance the cursor, so with rows already loaded
                        // the next onLoadMore asks for the same page again.
                        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                            // The retry on the empty view shows the loading state and calls
                            // initData with the cursor unchanged.
                            showEmpty(v -> {
                                showLoading();
                                initData();
                            });

                        }
                    }
                } else {
                    // A reply with no data or no list is treated like an empty page: rows already
                    // shown stay and no cursor changes.
                    if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                        showEmpty(v -> {
                            showLoading();
                            initData();
                        });
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // The full-screen error with retry replaces the list only when it is empty. When
                // rows are showing they stay visible and the failure is a toast, where + "" turns
                // a null message into the text "null".
                if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                    showError(v -> {
                        showLoading();
                        initData();
                    });
                } else {
                    toast(e.getMessage() + "");
                }
                super.onFail(e);
            }
        });
    }

    @Override
    public void clickFollow(int position) {
        // A row whose is_follow is "1" sends "0" to unfollow; any other value, including null,
        // sends "1" to follow.
        if ("1".equals(mAdapter.getItem(position).getIs_follow())) {
            followSns(mAdapter.getItem(position).getUid(), "0", position);
        } else {
            followSns(mAdapter.getItem(position).getUid(), "1", position);
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Without a token the user goes to login. Otherwise the row's uid, parsed to an Integer,
        // and its follow state are passed to the profile screen.
        if (TextUtils.isEmpty(Constant.TOKEN)) {
            Intent login_intent = new Intent(getActivity(), LoginActivity.class);
            login_intent.putExtra("flag", "login");
            startActivity(login_intent);
        } else {
            Intent follow_intent;
            follow_intent = new Intent(getContext(), MyInfoActivity.class);
            follow_intent.putExtra("flag", "your");
            follow_intent.putExtra("uid", Integer.valueOf(mAdapter.getItem(position).getUid()));
            follow_intent.putExtra("follow_key", mAdapter.getItem(position).getIs_follow());
            startActivity(follow_intent);

        }
    }

    @Override
    public void clickDigg(int position) {
        // No login check is made before this request; the tid is turned into a String for DiggApi.
        diggSns(mAdapter.getItem(position).getTid() + "", position);
    }

    @Override
    public void clickComment(int position) {
        if (TextUtils.isEmpty(Constant.TOKEN)) {
            Intent login_intent = new Intent(getActivity(), LoginActivity.class);
            login_intent.putExtra("flag", "login");
            startActivity(login_intent);
        } else {
            Intent detail = new Intent();
            Bundle bundle = new Bundle();
            // The reply count and share URL go in the bundle as strings, where + "" turns a null
            // count into "null", while the tid is parsed to an int.
            String number = mAdapter.getItem(position).getReply_count();
            detail.setClass(getContext(), DetailInfoActivity.class);
            detail.putExtra("flag", "square");
            bundle.putInt("tid", Integer.valueOf(mAdapter.getItem(position).getTid()));
            bundle.putString("number", number + "");
            bundle.putString("share_comment_url", mAdapter.getItem(position).getShare_url());
            detail.putExtras(bundle);
            startActivity(detail);

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Both cursors are reset before fetching, so the reply replaces the list rather than
        // appending to it.
        studySnsApi.setPage(1);
        followListSnsApi.setPage(1);
        initData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more sends the cursor as left by the last non-empty reply, with no reset.
        initData();
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    /**
     * 点赞/取消赞
     *
     * @param tid
     * @param position
     */
    private void diggSns(String tid, int position) {
        // A new DiggApi is built per tap, carrying the current token.
        EasyHttp.post(this)
                .api(new DiggApi().setTid(tid).setPlatform("0").setToken(Constant.TOKEN))
                .request(new HttpCallback<HttpData<StudyWordDiggBean.DataBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<StudyWordDiggBean.DataBean> data) {
                        try {
                            // The star count comes from the server, but is_star is flipped
                            // locally: "1" becomes "0" and any other value becomes "1". The try
                            // block catches a missing data object or a position that no longer
                            // holds a row, and the row is left unchanged.
                            mAdapter.getItem(position).setStar(data.getData().getStar() + "");
                            String newIsStar = "1".equalsIgnoreCase(mAdapter.getItem(position).getIs_star()) ? "0" : "1";
                            mAdapter.getItem(position).setIs_star(newIsStar);
                            mAdapter.notifyItemChanged(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Only a ResultException produces a toast. Other failures end here without
                        // a message, since super.onFail is not called.
                        if (e instanceof ResultException) {
                            ResultException resultException = (ResultException) e;
                            toast(resultException.getMessage());
                        }
                    }
                });
    }


    /**
     * 关注、取消关注汉字社交用户朋友圈
     *
     * @param follow_uid
     * @param follow_state
     */
    private void followSns(String follow_uid, String follow_state, int position) {
        // follow_state is "1" to follow or "0" to unfollow, as chosen by clickFollow. The row at
        // position changes only after the server accepts the request.
        EasyHttp.post(this)
                .api(new FollowStudyWordApi().setFollow_state(follow_state).setFollow_uid(follow_uid))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        if ("1".equals(follow_state)) {
                            toast("关注成功！");
                        } else {
                            toast("已取消关注！");
                        }
                        mAdapter.getItem(position).setIs_follow(follow_state);
                        mAdapter.notifyItemChanged(position);
                        // The event carries the uid and the new state, which the
                        // FOLLOW_USER_ACTION branch of onEventMainThread reads to patch every row
                        // by that user.
                        EventBus.getDefault().post(new EvenbusDataMode(Constant.FOLLOW_USER_ACTION).setIs_follow(follow_state).setUid(follow_uid + ""));
                    }

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failure goes only to the base callback, and the row keeps its old
                        // follow state.
                        super.onFail(e);
                    }
                });
    }

}
