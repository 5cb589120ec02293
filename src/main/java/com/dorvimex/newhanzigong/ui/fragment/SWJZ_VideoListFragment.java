/*
 * Shows a two-column grid of free videos with pull-to-refresh and load-more, paging requests
 * through an SWJZ_LlistApi that starts at page 1 with 20 items per page. Both refresh and
 * load-more call back into initData; refresh first resets the page to 1.
 */
package com.dorvimex.newhanzigong.ui.fragment;

import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.common.MyFragment;
import com.dorvimex.newhanzigong.http.request.SWJZ_LlistApi;
import com.dorvimex.newhanzigong.other.GridSpaceDecoration;
import com.dorvimex.newhanzigong.ui.adapter.FreeVideoAdapter;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;

public final class SWJZ_VideoListFragment extends MyFragment<MyActivity>
        implements OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener {

    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;

    private FreeVideoAdapter mAdapter;
    /**
     * Shared paging state: onRefresh resets the page to 1, while onLoadMore reuses whatever page
     * the field holds.
     */
    private SWJZ_LlistApi api = new SWJZ_LlistApi()
            .setPage(1)
            .setPage_size(20);

    private BaseDialog.Builder waitDialog;

    public static SWJZ_VideoListFragment newInstance(){
        return new SWJZ_VideoListFragment();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.swjz_video_list_fragment;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.rv_status_list);

        mAdapter = new FreeVideoAdapter(getAttachActivity());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // 9 dp of spacing is converted to pixels for the screen and cast down to an int, for
        // example 27 px at a density of 3.0.
        mRecyclerView.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics())));
        mRecyclerView.setAdapter(mAdapter);

        // The fragment itself receives both the refresh and the load-more callbacks.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        // Set not cancelable, so once shown the user cannot dismiss the dialog with the back key.
        waitDialog = new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.common_loading))
                .setCancelable(false);
    }

    @Override
    protected void initData() {

    }



    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 makes the reload start from the first page instead of continuing
        // from the current one.
        api.setPage(1);
        initData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        initData();
    }

}
