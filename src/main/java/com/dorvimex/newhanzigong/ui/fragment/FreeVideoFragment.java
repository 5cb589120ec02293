/*
 * Lists free video categories in a two-column grid and opens HomeFreeVideoListActivity for the
 * tapped category. initData posts HomeFreeVideoListApi and replaces the adapter's data with the
 * returned list. It runs on pull-to-refresh and whenever an event-bus message carries the index
 * refresh action. Both success and failure end the refresh animation, and load-more is off, so one
 * request supplies the whole list.
 */
package com.dorvimex.newhanzigong.ui.fragment;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.common.MyFragment;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.HomeFreeVideoListApi;
import com.dorvimex.newhanzigong.http.response.HomeFreeVideoListBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.other.GridSpaceDecoration;
import com.dorvimex.newhanzigong.ui.activity.HomeFreeVideoListActivity;
import com.dorvimex.newhanzigong.ui.adapter.FreeVideoAdapter;

import okhttp3.Call;

/**
 *    desc   : 首页----写字视频----限免分类页
 */
public final class FreeVideoFragment extends MyFragment<MyActivity>
        implements OnRefreshListener, BaseAdapter.OnItemClickListener {

    public static FreeVideoFragment newInstance() {
        return new FreeVideoFragment();
    }

    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;

    private FreeVideoAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.free_video_fragment;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.rv_status_list);

        mAdapter = new FreeVideoAdapter(getAttachActivity());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Converts 9 dp to pixels for the grid gap; for example, a screen with density 3 gives 27
        // px.
        mRecyclerView.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9,
                getResources().getDisplayMetrics())));
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is enabled, so there is no paging.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onEventMainThread(EvenbusDataMode eventbusData) {
        super.onEventMainThread(eventbusData);
        // Ignores null events and any action other than the index refresh action.
        if (eventbusData != null) {
            if (Constant.INDEX_FRAGMENT_REFRESH_ACTION.equals(eventbusData.getAction_flag())){
                initData();
            }
        }
    }

    @Override
    protected void initData() {

        //写字视频列表
        PostRequest postRequest = EasyHttp.post(this);
        HomeFreeVideoListApi homeFreeVideoListApi = new HomeFreeVideoListApi();
        postRequest.api(homeFreeVideoListApi).request(new HttpCallback<HttpData<HomeFreeVideoListBean.DataBean>>(this) {
            @Override
            public void onStart(Call call) {
                super.onStart(call);
            }

            @Override
            public void onSucceed(HttpData<HomeFreeVideoListBean.DataBean> data) {
                // Ends the refresh indicator before looking at the body, so it also stops when the
                // body is empty.
                mRefreshLayout.finishRefresh();
                // A missing body or data object leaves the current items in place rather than
                // clearing them.
                if(data !=null && data.getData() != null){
                    mAdapter.setData(data.getData().getList());
                }
            }

            @Override
            public void onFail(Exception e) {
                // Ends the refresh on failure too, then lets the base callback handle the error.
                mRefreshLayout.finishRefresh();
                super.onFail(e);
            }
        });

    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        Intent intent = new Intent(getContext(), HomeFreeVideoListActivity.class);
        // Passes only the category's type value, under the key the list screen reads it from.
        intent.putExtra("home_free_video_list_info_key",mAdapter.getItem(position).getType());
        startActivity(intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reruns the same full request; there is no page number to reset.
        initData();
    }
}
