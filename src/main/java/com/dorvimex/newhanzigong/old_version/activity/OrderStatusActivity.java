/*
 * Lists the user's orders in two tabs, paid and unpaid, each filled by posting the token and a
 * pay_status of "1" or "0" to the order-list endpoint and passing the parsed rows to that tab's
 * own adapter on one shared RecyclerView. The int field flag records the active tab. Tab clicks
 * and onResume both start a fetch, and each reply callback drops itself when flag no longer
 * matches its tab, so a slow reply cannot overwrite the other tab's list. Row actions from the
 * adapters come back here to confirm and post a cancellation, open the payment screen, or route
 * elsewhere and close.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.adapter.OrderListFailAdapter;
import com.dorvimex.newhanzigong.old_version.activity.adapter.OrderListSuccessAdapter;
import com.dorvimex.newhanzigong.old_version.activity.order.OrderPayActivity;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.old_version.model.OrderListMode;
import com.dorvimex.newhanzigong.old_version.view.wheelview.OrderCancelPopup;
import com.dorvimex.newhanzigong.ui.activity.BasicStrokeActivity;
import com.dorvimex.newhanzigong.ui.activity.PinYinListActivity;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order status
 */

public class OrderStatusActivity extends BaseActivity implements View.OnClickListener, OrderListSuccessAdapter.OrderSuccessListener, OrderListFailAdapter.OrderFailListener {
    private static final String TAG = "OrderStatusActivity";
    private Map<String, Integer> map;

    private TextView buy_yes, buy_no;
    private RecyclerView rc_view;
    private OrderListSuccessAdapter orderListSuccessAdapter;
    private OrderListFailAdapter orderListFailAdapter;
    private View buy_yes_line, buy_no_line;
    private ImageView back_pre;
    private LinearLayout progress;
    /**
     * 1 means the paid tab is active and 0 the unpaid tab; onClick sets it before fetching,
     * onResume reads it to reload the same tab, and the reply callbacks compare against it.
     */
    private int flag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_order);
        // init must run before initView, because initView attaches orderListSuccessAdapter to the
        // RecyclerView and would pass null otherwise.
        setInfo();
        init();
        initView();
        initListener();

        // Any non-empty ORDER_PAY_FAIL extra opens on the unpaid tab. performClick runs onClick,
        // so flag, tab colors and the first fetch follow the same path as a tap. onResume then
        // fetches the same tab again, and both replies are accepted because flag matches.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(Constant.ORDER_PAY_FAIL))) {
            buy_no.performClick();
        } else {
            buy_yes.performClick();
        }
    }

    /**
     * Bind the listener
     */
    private void initListener() {
        back_pre.setOnClickListener(this);
        buy_yes.setOnClickListener(this);
        buy_no.setOnClickListener(this);
    }

    /**
     * Initialize the control
     */
    private void initView() {
        back_pre = (ImageView) findViewById(R.id.back_pre);
        progress = (LinearLayout) findViewById(R.id.progress);
        // The indicator starts visible and is hidden by the first list reply that parses as a JSON
        // object.
        progress.setVisibility(View.VISIBLE);
        buy_yes = (TextView) findViewById(R.id.buy_yes);
        buy_no = (TextView) findViewById(R.id.buy_no);
        buy_yes_line = findViewById(R.id.buy_yes_line);
        buy_no_line = findViewById(R.id.buy_no_line);
        rc_view = (RecyclerView) findViewById(R.id.rc_view);
        rc_view.setLayoutManager(new LinearLayoutManager(this));
        // The paid adapter is attached with an empty list until the first reply fills it.
        rc_view.setAdapter(orderListSuccessAdapter);

    }

    /**
     * Initialize the data adapter
     */
    private void init() {
        // Both adapters start with empty lists and report row actions back to this activity
        // through the listener interfaces it implements.
        orderListSuccessAdapter = new OrderListSuccessAdapter(new ArrayList<OrderListMode.DataBean>());
        orderListSuccessAdapter.setOrderSuccessListener(this);
        orderListFailAdapter = new OrderListFailAdapter(new ArrayList<OrderListMode.DataBean>());
        orderListFailAdapter.setOrderFailListener(this);
    }

    public void getOrderSuccessData() {
        HttpRequestToServer requestToServer = new HttpRequestToServer();
        requestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                // Drops the reply when the user has switched to the unpaid tab since this request
                // started.
                if (flag != 1) {
                    return;
                }
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray mJsonArray;
                    try {
                        jsonObject = IsJsonObject.getJSON(result);
                        // "data" is read before "code", so a reply without a data array throws
                        // JSONException and goes to the catch, even when code would be 200.
                        mJsonArray = jsonObject.getJSONArray("data");
                        int code = jsonObject.getInt("code");
                        // Any other code leaves the list and order_tip as they were, and only the
                        // progress indicator is hidden.
                        if (code == 200) {
                            // order_tip is shown exactly when the list is empty: a data array of
                            // length 0 shows it, and one of length 3 hides it.
                            if (mJsonArray.length() <= 0) {
                                TextView order_tip = (TextView) findViewById(R.id.order_tip);
                                order_tip.setVisibility(View.VISIBLE);
                            } else {
                                TextView order_tip = (TextView) findViewById(R.id.order_tip);
                                order_tip.setVisibility(View.GONE);
                            }

                            rc_view.setAdapter(orderListSuccessAdapter);
                            // Gson parses the full reply a second time into OrderListMode, and its
                            // data list replaces all earlier rows in the adapter.
                            Gson gson = new Gson();
                            OrderListMode mOrderModeData = gson.fromJson(result, OrderListMode.class);
                            orderListSuccessAdapter.setNewData(mOrderModeData.getData());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On a parse failure the list is reset with null and the adapter is
                        // attached again.
                        orderListSuccessAdapter.setNewData(null);
                        rc_view.setAdapter(orderListSuccessAdapter);
                    }
                    // Reached only for JSON-object replies; any other reply leaves the progress
                    // indicator as it was.
                    progress.setVisibility(View.GONE);
                }
            }
        });
        Map<String, String> map = new HashMap<>();
        // The session token comes from Constant.TOKEN, and pay_status "1" is the paid filter for
        // this tab.
        map.put("token", Constant.TOKEN);
        map.put("pay_status", "1");
        requestToServer.getDataFromServer_Post(NewConstant.ORDER_LIST, map);
    }

    /**
     * Mirrors getOrderSuccessData for the unpaid tab: pay_status "0", flag 0, and
     * orderListFailAdapter, which is also the adapter that successful cancellations remove rows
     * from.
     */
    public void getOrderFailData() {
        HttpRequestToServer requestToServer = new HttpRequestToServer();
        requestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (flag != 0) {
                    return;
                }
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray mJsonArray;
                    try {
                        jsonObject = IsJsonObject.getJSON(result);
                        mJsonArray = jsonObject.getJSONArray("data");
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            if (mJsonArray.length() <= 0) {
                                TextView order_tip = (TextView) findViewById(R.id.order_tip);
                                order_tip.setVisibility(View.VISIBLE);
                            } else {
                                TextView order_tip = (TextView) findViewById(R.id.order_tip);
                                order_tip.setVisibility(View.GONE);
                            }
                            // Attaching the unpaid adapter here is what switches the visible list
                            // when the user comes from the paid tab.
                            rc_view.setAdapter(orderListFailAdapter);
                            Gson gson = new Gson();
                            OrderListMode mOrderModeData = gson.fromJson(result, OrderListMode.class);
                            orderListFailAdapter.setNewData(mOrderModeData.getData());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        orderListFailAdapter.setNewData(null);
                        rc_view.setAdapter(orderListFailAdapter);
                    }
                    progress.setVisibility(View.GONE);
                }
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("token", Constant.TOKEN);
        map.put("pay_status", "0");
        requestToServer.getDataFromServer_Post(NewConstant.ORDER_LIST, map);
    }

    /**
     * OrderCancel
     *
     * @param out_trade_no
     * @param position
     * @param goods_id
     */
    private void orderCancel(final String out_trade_no, final int position, final String goods_id) {

        // Posts the order number and goods id with pay_status "2" to the order-update endpoint. On
        // code 200 the row at position is removed from the unpaid adapter locally, without
        // fetching the list again.
        HttpRequestToServer requestToServer = new HttpRequestToServer();
        requestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                // The indicator is hidden on every reply before parsing, so even an unparsable
                // reply clears it.
                progress.setVisibility(View.GONE);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    // optInt gives 0 when code is missing, which takes the else branch and shows
                    // the server's msg text, or an empty toast when msg is missing too.
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        Toast.makeText(OrderStatusActivity.this, "取消成功", Toast.LENGTH_LONG).show();
                        // A position of -1 means there is no row to drop, and the list stays as it
                        // is.
                        if (position != -1) {
                            orderListFailAdapter.remove(position);
                        }
                    } else {
                        Toast.makeText(OrderStatusActivity.this, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // A reply that is not JSON is only logged, and no toast is shown.
                    e.printStackTrace();
                }
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("out_trade_no", out_trade_no);
        map.put("token", Constant.TOKEN);
        map.put("pay_status", "2");
        map.put("goods_id", goods_id);
        requestToServer.getDataFromServer_Post(NewConstant.ORDER_UPDATE, map);
        // Shown after the request is handed off, and hidden again by the reply callback above.
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_pre: {
                finish();
                break;
            }
            case R.id.buy_yes: {
                // flag is set first, so any reply still in flight for the other tab fails its flag
                // check and is dropped.
                flag = 1;
                progress.setVisibility(View.VISIBLE);
                // The inactive tab turns gray and its underline is hidden but still takes space;
                // the active tab turns blue and shows its underline.
                buy_no.setTextColor(getResources().getColor(R.color.ui_much_gray));
                buy_no_line.setVisibility(View.INVISIBLE);

                buy_yes.setTextColor(getResources().getColor(R.color.ui_blue));
                buy_yes_line.setVisibility(View.VISIBLE);

                getOrderSuccessData();
                break;
            }
            case R.id.buy_no: {
                flag = 0;
                progress.setVisibility(View.VISIBLE);
                buy_yes.setTextColor(getResources().getColor(R.color.ui_much_gray));
                buy_yes_line.setVisibility(View.INVISIBLE);

                buy_no.setTextColor(getResources().getColor(R.color.ui_blue));
                buy_no_line.setVisibility(View.VISIBLE);

                getOrderFailData();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        // Only defers to the base class.
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the current tab on every resume, so coming back from the payment screen or other
        // screens shows fresh order states.
        if (flag == 0) {
            getOrderFailData();
        } else {
            getOrderSuccessData();
        }
    }


    @Override
    public void goStuyListener(String sType) {
        // sType picks the destination: "1" and "4" post jump events over EventBus for other
        // screens to handle, "2" and "3" open a screen directly, and any other value only closes
        // this one.
        if ("1".equals(sType)) {
            EventBus.getDefault().post(new EvenbusDataMode(Constant.JUMP_CLASS_ACTION));
        } else if ("2".equals(sType)) {
            // When Constant.SERVER_TIMER_STEAP is at least Constant.PYD_END_TIMER_STEAP, the
            // payment screen opens with order_type 2; otherwise PinYinListActivity opens directly.
            if (Constant.SERVER_TIMER_STEAP >= Constant.PYD_END_TIMER_STEAP) {
                Intent mIntent = new Intent(this, OrderPayActivity.class);
                mIntent.putExtra("order_type", 2);
                startActivity(mIntent);
            } else {
                startActivity(new Intent(this, PinYinListActivity.class));
            }
        } else if ("3".equals(sType)) {

            // Same check for type "3", against Constant.SFJC_END_TIMER_STEAP: it chooses between
            // the payment screen with order_type 3 and BasicStrokeActivity.
            if (Constant.SERVER_TIMER_STEAP >= Constant.SFJC_END_TIMER_STEAP) {

                Intent mIntent = new Intent(this, OrderPayActivity.class);
                mIntent.putExtra("order_type", 3);
                startActivity(mIntent);
            } else {
                startActivity(new Intent(this, BasicStrokeActivity.class));
            }
        } else if ("4".equals(sType)) {
            EventBus.getDefault().post(new EvenbusDataMode(Constant.JUMP_HOME_TAB_ACTION));
        }
        // Every branch closes this screen, including an unrecognized sType.
        finish();
    }

    @Override
    public void cancelListener(final String out_trade_no, final String goods_id, final int position) {
        // An empty or null order number shows a toast instead of the confirmation popup, so
        // orderCancel is never posted without an out_trade_no.
        if (!TextUtils.isEmpty(out_trade_no)) {
            final OrderCancelPopup orderCancelPopup = new OrderCancelPopup(OrderStatusActivity.this);
            // The confirm button dismisses the popup before posting the cancel, while btn_dis only
            // dismisses it.
            orderCancelPopup.findViewById(R.id.ditemerni).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderCancelPopup.dismiss();
                    orderCancel(out_trade_no, position, goods_id);
                }
            });
            orderCancelPopup.findViewById(R.id.btn_dis).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderCancelPopup.dismiss();
                }
            });
            orderCancelPopup.showPopupWindow();
        } else {
            showToast("没有订单号", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void goPayListener(String out_trade_no, String goods_id, String order_type) {
        // An empty or null order_type does nothing. Otherwise it must be a decimal integer string,
        // because Integer.valueOf parses it: "3" becomes the int extra 3.
        if (TextUtils.isEmpty(order_type)) {
            return;
        }
        Intent mIntent = new Intent(this, OrderPayActivity.class);
        mIntent.putExtra(Constant.ORDER_NO_KEY, out_trade_no);
        mIntent.putExtra(Constant.ORDER_GOODS_ID_KEY, goods_id);
        mIntent.putExtra("order_type", Integer.valueOf(order_type));
        startActivity(mIntent);
    }
}
