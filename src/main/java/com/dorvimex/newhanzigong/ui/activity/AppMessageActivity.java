/*
 * Lists in-app messages under three radio tabs (personal, activity and system), each loaded from
 * its own POST endpoint into one shared adapter. Picking a tab records its index in checked and
 * fetches that list, and pull-to-refresh reads checked to repeat the same fetch. Each fetch also
 * tells the adapter whether its rows are personal messages. The item click handler branches on
 * that flag: personal rows carry a JSON extras payload that picks a screen to open, while the
 * other rows open their read_url in the browser.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.ActivityMessageApi;
import com.dorvimex.newhanzigong.http.request.MyMessageApi;
import com.dorvimex.newhanzigong.http.request.SystemMessageApi;
import com.dorvimex.newhanzigong.http.response.AppMessageBean;
import com.dorvimex.newhanzigong.old_version.activity.PinPinLeOrderStatusActivity;
import com.dorvimex.newhanzigong.old_version.activity.order.PinPinLeOrderPayActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.ui.adapter.AppMessageAdapter;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public final class AppMessageActivity extends MyActivity implements
        OnRefreshListener, RadioGroup.OnCheckedChangeListener {

   private SmartRefreshLayout smartRefreshLayout;
    private WrapRecyclerView rv_status_list;
    private AppMessageAdapter appMessageAdapter;
    private RadioGroup rd_group;
    private RadioButton rd_activity, rd_system, rd_my_message;
    private BaseDialog.Builder waitDialog;
    /**
     * Index of the selected tab: 0 for personal, 1 for activity, 2 for system. onRefresh uses it
     * to refetch whichever list is on screen.
     */
    private int checked = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.app_message_activity;
    }

    @Override
    protected void initView() {
        // One non-cancelable loading dialog is shared by all three fetches. It is shown when a
        // request starts and dismissed on success or failure.
        waitDialog = new WaitDialog.Builder(getActivity()).setMessage(getString(R.string.common_loading)).setCancelable(false);

        smartRefreshLayout = findViewById(R.id.rl_status_refresh);
        rv_status_list = findViewById(R.id.rv_status_list);
        rd_group = findViewById(R.id.rd_group);
        rd_activity = findViewById(R.id.rd_activity);
        rd_system = findViewById(R.id.rd_system);
        rd_my_message = findViewById(R.id.rd_my_message);
        rv_status_list.setLayoutManager(new LinearLayoutManager(this));
        appMessageAdapter = new AppMessageAdapter(getContext());
        appMessageAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // The flag is set by whichever fetch last filled the list, so rows are read as
                // personal messages only after getMyMsg has loaded them.
                if (appMessageAdapter.isMyMessage()) {
                    // Rows with empty extras are ignored. Any parse or lookup error below is
                    // printed, and the tap then does nothing.
                    if (!TextUtils.isEmpty(appMessageAdapter.getItem(position).getExtras())) {
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(appMessageAdapter.getItem(position).getExtras());
                            // Actions under type pinpinle route to order screens, and an action
                            // not listed falls to the default case so nothing opens. For example,
                            // extras {"type":"pinpinle","action":"fail"} opens the order pay
                            // screen.
                            if ("pinpinle".equalsIgnoreCase(obj.optString("type"))) {
                                switch (obj.optString("action")) {
                                    case "success_keceng":
                                        // Closes this screen, then posts the class-jump event
                                        // through EventBus to whatever subscriber handles it.
                                        finish();
                                        EventBus.getDefault().post(new EvenbusDataMode(Constant.JUMP_CLASS_ACTION));
                                        break;
                                    case "success_hongbao":
                                        startActivity(new Intent(getContext(), MyMoneyActivity.class));
                                        break;
                                    case "fail":
                                        startActivity(PinPinLeOrderPayActivity.class);
                                        break;
                                    // join_fail opens the same pay screen as fail.
                                    case "join_fail":
                                        startActivity(PinPinLeOrderPayActivity.class);
                                        break;
                                    // join_success and create both open the status screen with the
                                    // same extra, ORDER_PAY_FAIL set to "fail".
                                    case "join_success":
                                        Intent joinSuccessIntent = new Intent(getContext(), PinPinLeOrderStatusActivity.class);
                                        joinSuccessIntent.putExtra(Constant.ORDER_PAY_FAIL, "fail");
                                        startActivity(joinSuccessIntent);
                                        break;
                                    case "create":
                                        Intent createSuccessIntent = new Intent(getContext(), PinPinLeOrderStatusActivity.class);
                                        createSuccessIntent.putExtra(Constant.ORDER_PAY_FAIL, "fail");
                                        startActivity(createSuccessIntent);
                                        break;
                                    default:
                                        break;
                                }
                            } else if ("web".equalsIgnoreCase(obj.optString("type"))) {
                                // Web messages carry their target under content.url. optString
                                // gives an empty string rather than null when url is missing.
                                String url = obj.optJSONObject("content").optString("url");
                                BrowserActivity.start(getContext(), "" + url);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Rows without a read_url do not open the browser.
                    String readUrl = appMessageAdapter.getItem(position).getRead_url();
                    if (!TextUtils.isEmpty(readUrl)) {
                        BrowserActivity.start(getContext(), readUrl);
                    }
                }
            }
        });
        rv_status_list.setAdapter(appMessageAdapter);
        smartRefreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used; no paging request exists, so load-more is turned off.
        smartRefreshLayout.setEnableLoadMore(false);
        // Registered here so that the setChecked call in initData triggers the first fetch.
        rd_group.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        // Checking the personal tab fires onCheckedChanged, which sets checked to 0 and runs
        // getMyMsg, so this is the screen's initial load. It relies on the group listener already
        // being registered.
        rd_my_message.setChecked(true);
    }

    /**
     * Loads the activity messages. The three fetch methods share the same dialog and refresh
     * handling and differ only in endpoint and adapter mode.
     */
    private void getActivityMsg() {
        EasyHttp.post(this).api(new ActivityMessageApi()).request(new HttpCallback<HttpData<List<AppMessageBean.DataBean>>>(this) {
            @Override
            public void onStart(Call call) {
                super.onStart(call);
                waitDialog.show();
            }

            @Override
            public void onSucceed(HttpData<List<AppMessageBean.DataBean>> data) {
                smartRefreshLayout.finishRefresh();
                waitDialog.dismiss();

                try {
                    // The mode is switched before the rows arrive, so a tap on these rows takes
                    // the read_url branch.
                    appMessageAdapter.setMyMessage(false);
                    appMessageAdapter.setData(data.getData());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(Exception e) {
                // Failure also stops both the dialog and the refresh spinner before the base
                // callback handles the error.
                waitDialog.dismiss();
                smartRefreshLayout.finishRefresh();
                super.onFail(e);
            }
        });
    }

    private void getSystemMsg() {
        EasyHttp.post(this).api(new SystemMessageApi()).request(new HttpCallback<HttpData<List<AppMessageBean.DataBean>>>(this) {
            @Override
            public void onStart(Call call) {
                waitDialog.show();
                super.onStart(call);
            }

            @Override
            public void onSucceed(HttpData<List<AppMessageBean.DataBean>> data) {
                waitDialog.dismiss();
                smartRefreshLayout.finishRefresh();
                try {
                    appMessageAdapter.setMyMessage(false);
                    appMessageAdapter.setData(data.getData());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(Exception e) {
                waitDialog.dismiss();
                smartRefreshLayout.finishRefresh();
                super.onFail(e);
            }
        });
    }

    private void getMyMsg() {
        EasyHttp.post(this).api(new MyMessageApi()).request(new HttpCallback<HttpData<List<AppMessageBean.DataBean>>>(this) {
            @Override
            public void onStart(Call call) {
                waitDialog.show();
                super.onStart(call);
            }

            @Override
            public void onSucceed(HttpData<List<AppMessageBean.DataBean>> data) {
                waitDialog.dismiss();
                smartRefreshLayout.finishRefresh();
                // A null response or null list only shows a toast. The update below still runs,
                // and any exception it raises is caught and printed.
                if (null == data || null == data.getData()) {
                    toast("暂无消息");
                }
                try {
                    // Setting true sends taps on these rows through the extras JSON handling.
                    appMessageAdapter.setMyMessage(true);
                    appMessageAdapter.setData(data.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Exception e) {
                waitDialog.dismiss();
                smartRefreshLayout.finishRefresh();
                super.onFail(e);
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // For example, after the system tab is picked checked is 2, so a pull runs getSystemMsg.
        // Any value other than 0 or 1 also lands there.
        if (checked == 0) {
            getMyMsg();
        } else if (checked == 1) {
            getActivityMsg();
        } else {
            getSystemMsg();
        }
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Log.d("onCheckedChanged", "onCheckedChanged");
        // The picked tab gets black text and the others white. The index saved in checked must
        // match the branches in onRefresh.
        switch (checkedId) {
            case R.id.rd_activity:
                rd_activity.setTextColor(Color.BLACK);
                rd_system.setTextColor(Color.WHITE);
                rd_my_message.setTextColor(Color.WHITE);
                checked = 1;

                getActivityMsg();
                break;
            case R.id.rd_my_message:
                rd_activity.setTextColor(Color.WHITE);
                rd_system.setTextColor(Color.WHITE);
                rd_my_message.setTextColor(Color.BLACK);
                checked = 0;

                getMyMsg();
                break;
            case R.id.rd_system:
                rd_activity.setTextColor(Color.WHITE);
                rd_system.setTextColor(Color.BLACK);
                rd_my_message.setTextColor(Color.WHITE);
                checked = 2;

                getSystemMsg();
                break;
            default:

                break;
        }
    }
}
