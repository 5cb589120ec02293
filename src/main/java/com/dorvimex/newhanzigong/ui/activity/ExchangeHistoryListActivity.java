/*
 * Shows the user's exchange history. initView builds the wait dialog and a vertical RecyclerView
 * with its adapter, and then initData posts ExchangeHistoryListApi once. The returned list is
 * handed to the adapter.
 */
package com.dorvimex.newhanzigong.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.ExchangeHistoryListApi;
import com.dorvimex.newhanzigong.http.response.ExchangeHistoryListBean;
import com.dorvimex.newhanzigong.ui.adapter.ExchangeHistoryListAdapter;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;

import java.util.List;

import okhttp3.Call;

/**
 *    兑换历史记录
 */
public final class ExchangeHistoryListActivity extends MyActivity {
    private RecyclerView rc_view;
    private ExchangeHistoryListAdapter exchangeHistoryListAdapter;
    private BaseDialog.Builder waitDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.exchange_history_list_activity_layout;
    }

    @Override
    protected void initView() {
        waitDialog = new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.common_loading))
                .setCancelable(false);
        rc_view = (RecyclerView) findViewById(R.id.rc_view);
        exchangeHistoryListAdapter = new ExchangeHistoryListAdapter(this);
        rc_view.setLayoutManager(new LinearLayoutManager(this));
        rc_view.setAdapter(exchangeHistoryListAdapter);
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new ExchangeHistoryListApi())
                .request(new HttpCallback<HttpData<List<ExchangeHistoryListBean.DataBean>>>(this) {
                    // Does not call super.onStart; it only shows the non-cancelable wait dialog,
                    // which both the success and failure handlers dismiss.
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<List<ExchangeHistoryListBean.DataBean>> data) {
                        waitDialog.dismiss();
                        // A failure while setting data is printed and leaves the list empty.
                        try {
                            exchangeHistoryListAdapter.setData(data.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Failure only closes the dialog, with no message and no retry, so the
                        // page stays empty.
                        waitDialog.dismiss();

                    }
                });
    }
}
