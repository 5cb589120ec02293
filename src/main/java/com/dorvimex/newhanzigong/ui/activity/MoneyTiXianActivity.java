/*
 * Lets the user pick a withdrawal amount and submit a withdrawal request. initData fetches the
 * withdrawable balance, the rule page URL and the list of allowed amounts, shows them, and
 * preselects the first amount. Tapping a grid cell stores its value in money and highlights it;
 * the withdraw button sends that amount only when one is chosen and the rules checkbox is ticked.
 * The rule text view and the clickable words in the checkbox label both open ruleUrl in
 * BrowserActivity, and a successful submission toasts and closes the screen.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.TiXianActApi;
import com.dorvimex.newhanzigong.http.request.TiXianMoneyApi;
import com.dorvimex.newhanzigong.http.response.TiXianMoneyBean;
import com.dorvimex.newhanzigong.other.GridSpaceDecoration;
import com.dorvimex.newhanzigong.ui.adapter.TiXianMoneyAdapter;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;

import java.util.List;

import okhttp3.Call;

public final class MoneyTiXianActivity extends MyActivity {

    private BaseDialog.Builder waitDialog;

    private TextView tv_may_money;
    private TextView tv_rule;
    private TextView tv_tixian;

    private RecyclerView rc_view;

    private TiXianMoneyAdapter tiXianMoneyAdapter;

    private CheckBox checkbox;

    /**
     * Filled in by initData; both rule links read it at click time, so they open whatever URL was
     * stored last.
     */
    private String ruleUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.my_money_tixian_activity_layout;
    }

    /**
     * Amount to withdraw, set by initData to the first list entry and replaced on each grid tap;
     * an empty or null value blocks submission.
     */
    private String money;

    @Override
    protected void initView() {
        waitDialog = new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.common_loading))
                .setCancelable(false);
        tv_may_money = findViewById(R.id.tv_may_money);
        tv_rule = findViewById(R.id.tv_rule);
        tv_tixian = findViewById(R.id.tv_tixian);
        rc_view = findViewById(R.id.rc_view);
        checkbox = findViewById(R.id.checkbox);
        tiXianMoneyAdapter = new TiXianMoneyAdapter(getContext());
        rc_view.setLayoutManager(new GridLayoutManager(getContext(),3));
        // Converts 15dp to pixels for the grid gaps; on a screen with density 3.0 this gives 45
        // px, and the int cast drops any fraction.
        rc_view.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                15, getResources().getDisplayMetrics())));
        tiXianMoneyAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                money = tiXianMoneyAdapter.getItem(position);
                // Only moves the highlight; the chosen value was already stored in money on the
                // line above.
                tiXianMoneyAdapter.setChoosePosition(position);
            }
        });
        rc_view.setAdapter(tiXianMoneyAdapter);
        tv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.start(getContext(), "" + ruleUrl);
            }
        });
        tv_tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: an amount must be chosen first, then the rules checkbox
                // must be ticked; either failure shows a toast and sends nothing.
                if (TextUtils.isEmpty(money)) {
                    toast("请选择提现金额");
                    return;
                }
                if (!checkbox.isChecked()) {
                    toast("请同意提现规则");
                    return;
                }
                tiXianAct(money);
            }
        });
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new TiXianMoneyApi())
                .request(new HttpCallback<HttpData<TiXianMoneyBean.DataBean>>(this){
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<TiXianMoneyBean.DataBean> result) {
                        waitDialog.dismiss();

                        try {
                            // The outer try covers the whole result; a null result or null data
                            // throws here and skips every UI update below.
                            ruleUrl = result.getData().getRule_url();

                            // Each label is built in its own try, so a failure formatting one
                            // still lets the other label and the amount list load.
                            try {
                                // Only the balance value is colored, since SpanUtils applies
                                // setForegroundColor to the segment appended last, not to the
                                // fixed label before it.
                                SpanUtils.with(tv_may_money)
                                        .append("可提现金额")
                                        .append(result.getData().getCan_cash_balance())
                                        .setForegroundColor(Color.parseColor("#D31F1F"))
                                        .create();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // Makes only the rule words inside the checkbox label clickable,
                                // opening the same page as tv_rule; the false argument turns off
                                // the underline.
                                SpanUtils.with(checkbox)
                                        .append("我已阅读并同意")
                                        .append("提现规则")
                                        .setClickSpan(Color.parseColor("#D31F1F"), false, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                BrowserActivity.start(getContext(), "" + ruleUrl);
                                            }
                                        })
                                        .create();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            List<String> amount_list = result.getData().getAmount_list();
                            tiXianMoneyAdapter.setData(amount_list);
                            // Preselects the first amount so the user can submit without tapping a
                            // cell.
                            money = tiXianMoneyAdapter.getItem(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                        // Shows the error's own message as a toast instead of passing the error on
                        // to the base callback.
                        if (e != null) {
                            toast("" + e.getMessage());
                        }
                    }
                });

    }

    /**
     * 提现
     * @param amount 提现金额
     */
    private void tiXianAct(String amount) {
        // Sends the chosen amount as a withdrawal request; the wait dialog stays up until either
        // callback runs.
        EasyHttp.post(this)
                .api(new TiXianActApi().setAmount(amount))
                .request(new HttpCallback<HttpData<?>>(this){
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<?> result) {
                        waitDialog.dismiss();
                        toast("提现申请已提交");
                        // Closes the screen only after success; on failure it stays open with the
                        // same amount selected, so the user can press the button again.
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                        if (e != null) {
                            toast("" + e.getMessage());
                        }
                    }
                });
    }
}
