/*
 * Shows a paged list fetched with TopShowApi at 10 rows per page, with pull-down refresh and
 * swipe-up loading. topShowApi is built in initView and serves as the page cursor, so initView
 * must run before initData, loadData or an event. loadData serves the first load, refresh and
 * load-more: page 1 replaces the list, later pages append, and the cursor moves on only after a
 * non-empty page. Tapping a row opens DynamicInfoActivity with that row's tid.
 */
package com.dorvimex.newhanzigong.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.action.StatusAction;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.common.MyFragment;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.TopShowApi;
import com.dorvimex.newhanzigong.http.response.TopShowBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.ui.activity.DynamicInfoActivity;
import com.dorvimex.newhanzigong.ui.adapter.TopShowAdapter;
import com.dorvimex.newhanzigong.widget.HintLayout;

import okhttp3.Call;

public final class TopShowFragment extends MyFragment<MyActivity> implements OnRefreshListener,
        OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener, StatusAction{


    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private HintLayout mHintLayout;
    private TopShowAdapter mAdapter;

    private TopShowApi topShowApi;

    public static TopShowFragment newInstance() {
        return new TopShowFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_top_show_layout;
    }

    @Override
    protected void initView() {
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.rl_status_refresh);
        mRecyclerView = (WrapRecyclerView) findViewById(R.id.rv_status_list);
        mHintLayout = (HintLayout) findViewById(R.id.hl_status_hint);
        mAdapter = new TopShowAdapter(getActivity());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(this);
        // Two listeners are set separately: a pull-down goes to onRefresh and a swipe-up goes to
        // onLoadMore, with load-more switched on explicitly.
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableLoadMore(true);

        // The cursor starts at page 1, and the page size is sent as the string "10".
        topShowApi = new TopShowApi().setPage(1).setPage_size("10");
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    public void onEventMainThread(EvenbusDataMode event) {
        // Only INDEX_FRAGMENT_REFRESH_ACTION is handled. It puts the cursor back to 1 so the next
        // non-empty reply replaces the list.
        if (event != null && Constant.INDEX_FRAGMENT_REFRESH_ACTION.equals(event.getAction_flag())) {
            topShowApi.setPage(1);
            initData();
        }
    }

    /**
     * 加载数据
     */
    private void loadData(){
        EasyHttp.post(this)
                .api(topShowApi)
                .request(new HttpCallback<HttpData<TopShowBean.DataBean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onSucceed(HttpData<TopShowBean.DataBean> result) {
                        // Both finish calls run on every reply because loadData cannot tell
                        // whether a refresh or a load-more started it.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        showComplete();
                        if (result != null && result.getData() != null && result.getData().getList() != null) {
                            // Worked example: with the cursor at 1 and 10 rows returned, setData
                            // replaces the list and the cursor becomes 2. The next load-more
                            // appends page 2 and moves the cursor to 3. An empty or missing list
                            // changes nothing, not even on a refresh: no empty view appears, the
                            // old rows and the cursor stay, and the next load-more asks for the
                            // same page again.
                            if (result.getData().getList().size() > 0) {
                                if (topShowApi.getPage() > 1) {
                                    mAdapter.addData(result.getData().getList());
                                } else {
                                    mAdapter.setData(result.getData().getList());
                                }
                                topShowApi.setPage(topShowApi.getPage() + 1);
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // The error view with retry appears only when nothing is shown, and the
                        // retry calls initData with the cursor as it stands. Otherwise the rows
                        // stay and the message is toasted.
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
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        Intent work_detail = new Intent(getContext(), DynamicInfoActivity.class);
        // The row's tid travels as the "work_tid" extra, and no login check is made before opening
        // the screen.
        work_detail.putExtra("work_tid", mAdapter.getItem(position).getTid());
        startActivity(work_detail);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 下拉刷新从第一页重新加载
        topShowApi.setPage(1);
        // Unlike onLoadMore, this resets the cursor first, so a non-empty reply replaces the list.
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData();
    }
}
