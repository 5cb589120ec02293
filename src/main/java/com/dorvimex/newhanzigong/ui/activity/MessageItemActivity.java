/*
 * Shows one category of app messages in a list and lets the user mark them read. initData reads
 * the into_message_item_key extra, sets the matching title and fetches that list (my, activity or
 * system); any other key closes the screen. The key stays in intoKey so the title bar's right
 * button can later clear the same category on the server. Tapping a row reports that one message
 * as read, flips its flag locally and may open its read_url in BrowserActivity. The list requests
 * and the clear-all request share one wait dialog, so waitDialog must be built in initView before
 * any of them is sent.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.ActivityMessageApi;
import com.dorvimex.newhanzigong.http.request.ClearAllMessageApi;
import com.dorvimex.newhanzigong.http.request.ClearMessageApi;
import com.dorvimex.newhanzigong.http.request.MyMessageApi;
import com.dorvimex.newhanzigong.http.request.SystemMessageApi;
import com.dorvimex.newhanzigong.http.response.AppMessageBean;
import com.dorvimex.newhanzigong.ui.adapter.MessageItemAdapter;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;

import java.util.List;

import okhttp3.Call;

public final class MessageItemActivity extends MyActivity {

    private WrapRecyclerView rc_view;

    private MessageItemAdapter adapter;

    /**
     * Shared by the list loads and the clear-all call; built non-cancelable so the user cannot
     * dismiss it while a request is pending, and each of those callbacks dismisses it on both
     * success and failure.
     */
    private BaseDialog.Builder waitDialog;

    /**
     * Category key from the launching intent, compared case-insensitively against my, activity and
     * system; onRightClick reads it again to choose the clear-all type.
     */
    private String intoKey;

    @Override
    protected int getLayoutId() {
        return R.layout.message_item_activity_layout;
    }

    @Override
    protected void initView() {
        waitDialog = new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.common_loading))
                .setCancelable(false);
        rc_view = findViewById(R.id.rc_view);
        adapter = new MessageItemAdapter(getContext());
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Reports the tapped message as read; the local flag below is set right away,
                // without waiting for this request's result.
                clearMessage(adapter.getItem(position).getMessage_id());//清除已读
                adapter.getItem(position).setIsreader("1");
                // Redraws the whole list so the row shows its read state; "1" is the same value
                // clearAllMessage writes into every row.
                adapter.notifyDataSetChanged();
                // Rows without a read_url do not open the browser.
                String readUrl = adapter.getItem(position).getRead_url();
                if (!TextUtils.isEmpty(readUrl)) {
                    BrowserActivity.start(getContext(), readUrl);
                }
            }
        });
        rc_view.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        intoKey = getIntent().getStringExtra("into_message_item_key");
        // Matching ignores case, so MY or System also work; a null or unknown key falls through to
        // finish() and nothing is fetched.
        if ("my".equalsIgnoreCase(intoKey)) {
            getTitleBar().setTitle("我的消息");
            getMyMsg();
        } else if ("activity".equalsIgnoreCase(intoKey)) {
            getTitleBar().setTitle("活动消息");
            getActivityMsg();
        } else if ("system".equalsIgnoreCase(intoKey)) {
            getTitleBar().setTitle("系统消息");
            getSystemMsg();
        } else {
            finish();
        }
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public void onRightClick(View view) {
        // Maps the current category to the clear-all type code: my sends "2", activity "3", system
        // "1"; with any other key no request is made.
        if ("my".equalsIgnoreCase(intoKey)) {
            clearAllMessage("2");
        } else if ("activity".equalsIgnoreCase(intoKey)) {
            clearAllMessage("3");
        } else if ("system".equalsIgnoreCase(intoKey)) {
            clearAllMessage("1");
        }
    }

    /**
     * 已读消息
     */
    private void clearMessage(String msgId) {
        // The success and failure callbacks do nothing and no dialog is shown, so what the list
        // displays depends only on the local update made in the click handler.
        EasyHttp.post(this)
                .api(new ClearMessageApi().setMsg_id(msgId))
                .request(new HttpCallback<HttpData<?>>(this){
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onSucceed(HttpData<?> result) {

                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * 已读消息
     */
    private void clearAllMessage(String msgType) {
        // Marks every message of one type read on the server, then mirrors that on the rows
        // already loaded; the local rows change only after the server reports success.
        EasyHttp.post(this)
                .api(new ClearAllMessageApi().setMsg_type(msgType))
                .request(new HttpCallback<HttpData<?>>(this){
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<?> result) {
                        waitDialog.dismiss();
                        try {
                            // Skips the update when the list is not loaded or is empty; otherwise
                            // every row is marked read and the list is redrawn once after the loop
                            // rather than per item.
                            if (adapter.getData() != null && adapter.getData().size() > 0) {
                                for (int i = 0; i < adapter.getData().size(); i++) {
                                    adapter.getData().get(i).setIsreader("1");
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                        // Passes the error on to the base callback after closing the dialog.
                        super.onFail(e);
                    }
                });
    }

    /**
     * 活动消息
     */
    private void getActivityMsg() {
        // Loads activity messages and replaces whatever rows the adapter held before.
        EasyHttp.post(this)
                .api(new ActivityMessageApi())
                .request(new HttpCallback<HttpData<List<AppMessageBean.DataBean>>>(this){
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<List<AppMessageBean.DataBean>> result) {
                        waitDialog.dismiss();
                        try {
                            // The try keeps an exception here, for example from a null result,
                            // from crashing the screen; the list then simply keeps its old rows.
                            adapter.setData(result.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                        super.onFail(e);
                    }
                });
    }

    /**
     * 系统消息
     */
    private void getSystemMsg() {
        // Same flow as getActivityMsg against the system-message endpoint.
        EasyHttp.post(this)
                .api(new SystemMessageApi())
                .request(new HttpCallback<HttpData<List<AppMessageBean.DataBean>>>(this){
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                        super.onStart(call);
                    }

                    @Override
                    public void onSucceed(HttpData<List<AppMessageBean.DataBean>> result) {
                        waitDialog.dismiss();
                        try {
                            adapter.setData(result.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                        super.onFail(e);
                    }
                });
    }


    /**
     * 我的消息
     */
    private void getMyMsg() {
        // Same flow as the other loaders, plus a toast when the server returns no data.
        EasyHttp.post(this)
                .api(new MyMessageApi())
                .request(new HttpCallback<HttpData<List<AppMessageBean.DataBean>>>(this){

                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                        super.onStart(call);
                    }

                    @Override
                    public void onSucceed(HttpData<List<AppMessageBean.DataBean>> result) {
                        waitDialog.dismiss();
                        // A null result or null data shows the no-messages toast, but execution
                        // still continues to setData below, where a null result throws and is
                        // caught.
                        if (result == null || result.getData() == null){
                            toast("暂无消息");
                        }
                        try {
                            adapter.setData(result.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                        super.onFail(e);
                    }
                });
    }
}
