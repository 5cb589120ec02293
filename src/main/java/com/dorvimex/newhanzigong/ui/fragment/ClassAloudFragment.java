/*
 * Shows a paged list from ClassAloudFragmentApi, ten items per request, with load-more on scroll
 * and pull-to-refresh turned off in initView. A single request object holds the current page as a
 * string and is shared by initData, onRefresh, onLoadMore and the event handler, all of which end
 * in loadData. loadData replaces or appends adapter data depending on that page, then advances it.
 * Tapping an item opens ReadDetailActivity for its aid, or the login screen when no token is
 * stored.
 */
package com.dorvimex.newhanzigong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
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
import com.dorvimex.newhanzigong.http.request.ClassAloudFragmentApi;
import com.dorvimex.newhanzigong.http.response.ClassAloudBean;
import com.dorvimex.newhanzigong.old_version.activity.LoginActivity;
import com.dorvimex.newhanzigong.old_version.activity.ReadDetailActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.ui.adapter.ClassAloudFragmentAdapter;
import com.dorvimex.newhanzigong.widget.HintLayout;

import okhttp3.Call;

public final class ClassAloudFragment extends MyFragment<MyActivity> implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener, StatusAction {
    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private ClassAloudFragmentAdapter mAdapter;
    private HintLayout mHintLayout;
    /**
     * Page and size are strings that loadData parses with Integer.valueOf, so the page must stay a
     * decimal number.
     */
    private ClassAloudFragmentApi classAloudFragmentApi = new ClassAloudFragmentApi()
            .setPage("1")
            .setPage_size("10");

    public static ClassAloudFragment newInstance() {
        return new ClassAloudFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.class_aloud_sns_fragment;
    }

    @Override
    protected void initView() {

        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.rv_status_list);
        mHintLayout = findViewById(R.id.hl_status_hint);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays enabled, so scrolling to the end calls onLoadMore, which requests the
        // page stored after the last success.
        mRefreshLayout.setEnableRefresh(false);

        mAdapter = new ClassAloudFragmentAdapter(getAttachActivity());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {
        loadData();
    }


    /**
     * Both actions reset the page to "1" before loading, so the next success replaces the list
     * instead of appending to it.
     */
    @Override
    public void onEventMainThread(EvenbusDataMode event) {
        if (event != null) {
            if (Constant.PUBLISH_WORKS_ACTION.equals(event.getAction_flag())) {
                //发布成功后从第一页重新加载列表
                classAloudFragmentApi.setPage("1");
                loadData();
            } else if (Constant.INDEX_FRAGMENT_REFRESH_ACTION.equals(event.getAction_flag())) {
                //刷新列表
                classAloudFragmentApi.setPage("1");
                initData();
            }
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // An empty Constant.TOKEN counts as logged out; the login screen gets the extra flag
        // "login".
        if (TextUtils.isEmpty(Constant.TOKEN)){
            Intent task_intent = new Intent(getActivity(),LoginActivity.class);
            task_intent.putExtra("flag","login");
            startActivity(task_intent);
        }else{
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(getContext(), ReadDetailActivity.class);
            // The item's aid must parse as an int, since Integer.valueOf throws
            // NumberFormatException otherwise.
            bundle.putInt("aid",Integer.valueOf(mAdapter.getItem(position).getAid()));
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to page 1 makes loadData call setData, dropping items already appended.
        classAloudFragmentApi.setPage("1");
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // No reset here: the stored page was already advanced by the previous successful load.
        loadData();
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }


    private void loadData() {
        ((PostRequest) EasyHttp.post(this).api(classAloudFragmentApi))
                .request(new HttpCallback<HttpData<ClassAloudBean.DataBean>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(HttpData<ClassAloudBean.DataBean> data) {
                        // The refresh and load-more spinners are closed on every success, even
                        // when the list is empty.
                        showComplete();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (data != null
                                && data.getData() != null
                                && data.getData().getList() != null
                                && data.getData().getList().size() > 0) {
                            // Worked example: the first load sends page 1, so setData is called
                            // and the page becomes "2". Load-more then sends 2, addData is called
                            // and the page becomes "3". An empty or missing list leaves both the
                            // page and the adapter untouched.
                            int page = Integer.valueOf(classAloudFragmentApi.getPage());
                            if (page > 1) {
                                mAdapter.addData(data.getData().getList());

                            } else {
                                mAdapter.setData(data.getData().getList());
                            }
                            classAloudFragmentApi.setPage((++page) + "");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // The error view with retry appears only when nothing is shown yet.
                        // Otherwise the list is kept and just the exception message is toasted.
                        if (mAdapter.getData() == null
                                || mAdapter.getData().size() == 0) {
                            showError(v -> {
                                showLoading();
                                initData();
                            });
                        } else {
                            toast("" + e.getMessage());
                        }

                    }
                });
    }


}
