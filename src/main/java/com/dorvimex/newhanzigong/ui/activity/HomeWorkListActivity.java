/*
 * Shows a paged two-column list of homework entries for the id passed as the "go_homework_key"
 * extra. The page number lives in homeWorkListApi and is shared by every request. Pull-to-refresh
 * resets it to 1 and reloads, load-more requests the current page, and each non-empty response
 * advances it by one. Page 1 replaces the adapter data and later pages are appended. An empty
 * first load shows the empty hint, which can be tapped to retry.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.action.StatusAction;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.HomeWorkListApi;
import com.dorvimex.newhanzigong.http.response.HomeWorkListBean;
import com.dorvimex.newhanzigong.other.GridSpaceDecoration;
import com.dorvimex.newhanzigong.ui.adapter.HomeWorkListAdapter;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;
import com.dorvimex.newhanzigong.widget.HintLayout;

import okhttp3.Call;

public final class HomeWorkListActivity extends MyActivity implements OnRefreshLoadMoreListener, StatusAction, BaseAdapter.OnItemClickListener, HomeWorkListAdapter.HomeWorkListClickListener {
    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private HintLayout mHintLayout;
    private HomeWorkListAdapter mAdapter;
    private BaseDialog.Builder waitDialog;
    /**
     * Next page to request, starting at 1. It only advances after a response with at least one
     * entry.
     */
    private HomeWorkListApi homeWorkListApi = new HomeWorkListApi().setPage(1);

    public static HomeWorkListActivity newInstance() {
        return new HomeWorkListActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_work_list_activity;
    }

    @Override
    protected void initView() {
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.rl_status_refresh);
        mRecyclerView = (WrapRecyclerView) findViewById(R.id.rv_status_list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics())));

        mHintLayout = (HintLayout) findViewById(R.id.hl_status_hint);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRefreshLayout.setEnableLoadMore(true);

        mAdapter = new HomeWorkListAdapter(this,this);
        // 设置点击监听
        mAdapter.setOnItemClickListener(this);
        // 设置适配器
        mRecyclerView.setAdapter(mAdapter);

        waitDialog = new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.common_loading))
                .setCancelable(false);
    }

    @Override
    protected void initData() {
        // The id is read again on every request, so refresh and load-more use the same id as the
        // first load.
        homeWorkListApi.setBid(getIntent().getStringExtra("go_homework_key"));

        EasyHttp.post(this)
                .api(homeWorkListApi)
                .request(new HttpCallback<HttpData<HomeWorkListBean.DataBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<HomeWorkListBean.DataBean> data) {
                        // Both the refresh and load-more indicators are stopped, whichever one
                        // started this request.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        waitDialog.dismiss();
                        if (data != null && data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                            showComplete();
                            // Example: the first load requests page 1 and replaces the data, and
                            // the page becomes 2. Load-more then requests page 2 and appends, and
                            // the page becomes 3. A refresh resets to 1 and replaces the data
                            // again.
                            if (homeWorkListApi.getPage() == 1) {
                                mAdapter.setData(data.getData().getList());
                            } else {
                                mAdapter.addData(data.getData().getList());
                            }

                            homeWorkListApi.setPage(homeWorkListApi.getPage() + 1);
                        } else {
                            // An empty response after items are loaded leaves the list as it is
                            // and the page unchanged, so the next load-more asks for the same page
                            // again.
                            if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                                // Tapping the empty hint shows the loading state and repeats the
                                // request for the current page.
                                showEmpty(view -> {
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
                        waitDialog.dismiss();
                        // On failure the page is not advanced, so a retry requests the same page.
                        toast(e.getMessage() + "");
                    }
                });
    }

    @Override
    public HintLayout getHintLayout() {
        // Supplies the HintLayout behind the StatusAction calls showComplete, showEmpty and
        // showLoading used above.
        return mHintLayout;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        homeWorkListApi.setPage(1);
        initData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        initData();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {



    }


}
