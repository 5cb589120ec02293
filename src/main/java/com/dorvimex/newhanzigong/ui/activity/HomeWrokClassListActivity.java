/*
 * Loads the homework classes from the server and shows them in a two-column grid, with
 * pull-to-refresh repeating the same request. Tapping a class opens HomeWorkListActivity and
 * passes that item's bid under the "go_homework_key" extra. initView builds the wait dialog,
 * refresh layout and adapter that the request callbacks in initData use, so initView has to run
 * first. StatusAction gets its hint view through getHintLayout.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.dorvimex.newhanzigong.http.request.ClassListHomeworkApi;
import com.dorvimex.newhanzigong.http.response.HomeworkClassListBean;
import com.dorvimex.newhanzigong.other.GridSpaceDecoration;
import com.dorvimex.newhanzigong.ui.adapter.HomeworkClassListAdapter;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;
import com.dorvimex.newhanzigong.widget.HintLayout;

import okhttp3.Call;

public final class HomeWrokClassListActivity extends MyActivity
        implements OnRefreshLoadMoreListener, StatusAction
 {
    private WrapRecyclerView rc_view;
    private SmartRefreshLayout rl_status_refresh;
    private HomeworkClassListAdapter homeworkClassListAdapter;
    private BaseDialog.Builder waitDialog;
    private HintLayout mHintLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.homework_class_list_layout;
    }

    @Override
    protected void initView() {

        waitDialog = new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.common_loading))
                // 点击外部是否可取消
                .setCancelable(false);
        mHintLayout = findViewById(R.id.hl_status_hint);
        rl_status_refresh = findViewById(R.id.rl_status_refresh);
        rl_status_refresh.setOnRefreshLoadMoreListener(this);
        // Load-more is turned off because the whole list comes back from one request, so
        // onLoadMore has nothing to do and only pull-to-refresh reloads.
        rl_status_refresh.setEnableLoadMore(false);
        rc_view = findViewById(R.id.rv_status_list);
        rc_view.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Converts a 5dp gap to whole pixels for the grid spacing. For example, at a display
        // density of 2.0 this is 10 px, and the cast drops any fraction.
        rc_view.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics())));
        homeworkClassListAdapter = new HomeworkClassListAdapter(getContext());
        homeworkClassListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                Intent intent = new Intent(getContext(), HomeWorkListActivity.class);
                // Looks up the tapped row in the adapter by position and sends its bid, so the
                // next screen knows which class to list homework for.
                intent.putExtra("go_homework_key",homeworkClassListAdapter.getItem(position).getBid());
                startActivity(intent);
            }
        });
        rc_view.setAdapter(homeworkClassListAdapter);
    }

    @Override
    protected void initData() {
        // The wait dialog is non-cancelable, and each outcome below dismisses it, so the screen
        // stays blocked until the request ends.
        EasyHttp.post(this).api(new ClassListHomeworkApi())
                .request(new HttpCallback<HttpData<HomeworkClassListBean.DataBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<HomeworkClassListBean.DataBean> data) {
                        waitDialog.dismiss();
                        // finishRefresh is called on both success and failure so a pull-to-refresh
                        // spinner never stays stuck. It is also called on the first load, when no
                        // refresh is running.
                        rl_status_refresh.finishRefresh();
                        // A response with no data or list throws here and is only logged. The grid
                        // then keeps whatever it showed before.
                        try {
                            homeworkClassListAdapter.setData(data.getData().getList());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                        rl_status_refresh.finishRefresh();
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh reruns the full load, including the blocking wait dialog.
        initData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }
}
