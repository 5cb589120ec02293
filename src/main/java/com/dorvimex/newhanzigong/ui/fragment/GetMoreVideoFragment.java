/*
 * Shows the more-practice-resources list in a single column. A tap opens HanZiVideoListActivity
 * for that entry, or the login screen when no token is stored. initData posts
 * HomeGetMoreVideoListApi and replaces the adapter's data with the returned list. It runs on
 * pull-to-refresh and on the event-bus index refresh action. Both success and failure end the
 * refresh animation, and load-more is disabled, so one request supplies the whole list.
 */
package com.dorvimex.newhanzigong.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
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
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.common.MyFragment;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.HomeGetMoreVideoListApi;
import com.dorvimex.newhanzigong.http.response.HomeHanZiVideoListBean;
import com.dorvimex.newhanzigong.old_version.activity.LoginActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.ui.activity.HanZiVideoListActivity;
import com.dorvimex.newhanzigong.ui.adapter.GetMoreVideoAdapter;

import okhttp3.Call;

/**
 *    desc   : 所有汉字----练习资源  尾部  更多练习资源
 */
public final class GetMoreVideoFragment extends MyFragment<MyActivity>
        implements OnRefreshListener, BaseAdapter.OnItemClickListener {

    public static GetMoreVideoFragment newInstance() {
        return new GetMoreVideoFragment();
    }

    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;

    private GetMoreVideoAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.get_more_video_fragment;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.rv_status_list);

        mAdapter = new GetMoreVideoAdapter(getAttachActivity());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(this);
        // Paging is off; only pull-to-refresh reloads the list.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onEventMainThread(EvenbusDataMode eventbusData) {
        super.onEventMainThread(eventbusData);
        if (eventbusData != null) {
            // Reloads only for the index refresh action; null events and other actions are
            // ignored.
            if (Constant.INDEX_FRAGMENT_REFRESH_ACTION.equals(eventbusData.getAction_flag())){
                initData();
            }
        }
    }

    @Override
    protected void initData() {

        //汉字视频列表
        PostRequest postRequest = EasyHttp.post(this);
        HomeGetMoreVideoListApi homeGetMoreListApi = new HomeGetMoreVideoListApi();
        postRequest.api(homeGetMoreListApi).request(new HttpCallback<HttpData<HomeHanZiVideoListBean.DataBean>>(this) {
            @Override
            public void onStart(Call call) {
                super.onStart(call);
            }

            @Override
            public void onSucceed(HttpData<HomeHanZiVideoListBean.DataBean> data) {
                // Stops the refresh indicator first, so it ends even when the body carries no
                // data.
                mRefreshLayout.finishRefresh();
                // A missing body or data object keeps the items already shown instead of clearing
                // them.
                if(data !=null && data.getData() != null){
                    mAdapter.setData(data.getData().getList());
                }
            }

            @Override
            public void onFail(Exception e) {
                // Ends the refresh on failure as well, then defers to the base callback for error
                // handling.
                mRefreshLayout.finishRefresh();
                super.onFail(e);
            }
        });

    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // An empty or null Constant.TOKEN counts as not logged in. The tap then opens
        // LoginActivity with flag "login" instead of the list, and the tapped item is not passed
        // along.
        if(TextUtils.isEmpty(Constant.TOKEN)){  //未登录 跳转登录页
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("flag","login");
            startActivity(intent);
        }else{
            Intent intent = new Intent();
            intent.setClass(getContext(), HanZiVideoListActivity.class);
            // Passes the item's type for the list query, plus a title built from the fixed prefix,
            // the name, three spaces and the family name. For example, name X and family name Y
            // give the prefix followed by "X   Y".
            intent.putExtra("hanzi_video_list_key",mAdapter.getItem(position).getType());
            intent.putExtra("go_hanzi_video_title_data_key","汉字宫"+mAdapter.getItem(position).getName()+"   "+mAdapter.getItem(position).getFamily_name());
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reruns the same full request, which replaces the whole list.
        initData();
    }
}
