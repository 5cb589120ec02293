/*
 * Shows works that have teacher comments in a two-column grid, loaded by one TeacherCommentWorkApi
 * request in initData. Tapping a work opens DynamicInfoActivity with that work's sns_id in the
 * "work_tid" extra. The empty and error states are drawn in the HintLayout through StatusAction,
 * and their retry handlers show loading and call initData again.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.action.StatusAction;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.TeacherCommentWorkApi;
import com.dorvimex.newhanzigong.http.response.TeacherCommentWorkBean;
import com.dorvimex.newhanzigong.other.GridSpaceDecoration;
import com.dorvimex.newhanzigong.ui.adapter.WorkListAdapter;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;
import com.dorvimex.newhanzigong.widget.HintLayout;

import java.util.List;

import okhttp3.Call;

public final class TeacherCommentWorkActivity extends MyActivity implements StatusAction {
    /**
     * getHintLayout returns this view, so StatusAction's showComplete, showEmpty, showError and
     * showLoading draw into it.
     */
    private HintLayout mHintLayout;
    private WrapRecyclerView rc_view;
    private WorkListAdapter workListAdapter;
    private BaseDialog.Builder waitDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.my_work_list_activity_layout;
    }

    @Override
    protected void initView() {
        // A non-cancelable loading dialog covers each request, including retries started from the
        // hint layout.
        waitDialog = new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.common_loading))
                .setCancelable(false);
        rc_view = findViewById(R.id.rc_view);
        mHintLayout = (HintLayout) findViewById(R.id.hl_status_hint);
        workListAdapter = new WorkListAdapter(getContext());
        rc_view.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Spacing is 10 dp converted to pixels, e.g. 30 px at density 3.0.
        rc_view.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics())));
        workListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                Intent intent = new Intent(getContext(), DynamicInfoActivity.class);
                // The work's sns_id is passed under the key "work_tid" for DynamicInfoActivity to
                // read.
                intent.putExtra("work_tid", workListAdapter.getItem(position).getSns_id());
                startActivity(intent);
            }
        });
        rc_view.setAdapter(workListAdapter);
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new TeacherCommentWorkApi())
                .request(new HttpCallback<HttpData<List<TeacherCommentWorkBean.DataBean>>>(this) {
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<List<TeacherCommentWorkBean.DataBean>> result) {
                        waitDialog.dismiss();
                        try {
                            // The adapter receives the list first, then showComplete clears any
                            // hint, and a null or zero-size list replaces that with the empty
                            // hint.
                            workListAdapter.setData(result.getData());
                            showComplete();
                            if (result.getData() == null || result.getData().size() == 0) {
                                toast("暂无评论");
                                // Retry switches the hint to loading and repeats the whole
                                // request; the wait dialog also appears through onStart.
                                showEmpty(v -> {
                                    showLoading();
                                    initData();
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                        // Any failure shows the error hint with the same retry action as the empty
                        // state.
                        showError(v -> {
                            showLoading();
                            initData();
                        });
                    }
                });
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Always returns true here, instead of deferring to the default in MyActivity.
        return true;
    }
}
