/*
 * Shows a user's points for one chosen month: a header with the month's total, gained and paid
 * figures, and a list of entries filtered to either gains or payments. Two requests feed the
 * screen. The index request fills the three header totals, and the detail request fills the type
 * label, its figure and the list. Both requests take the year and month from currentDate, and the
 * detail request also sends selectType. Changing either field must therefore be followed by the
 * matching requests and by updateUI, so the tabs and the month title stay in step. One blocking
 * wait dialog is shown when each request starts and dismissed on success or failure.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.InteralDetailApi;
import com.dorvimex.newhanzigong.http.request.InteralIndexDataApi;
import com.dorvimex.newhanzigong.http.response.InteralDetailBean;
import com.dorvimex.newhanzigong.http.response.InteralIndexDataBean;
import com.dorvimex.newhanzigong.ui.adapter.InteralDetailAdapter;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

/**
 *    desc   : 积分详情
 */
public final class IntegralDetailActivity extends MyActivity {

    private TextView tv_timer;
    private TextView tv_total_num;
    private TextView tv_get;
    private TextView tv_sub;
    private TextView tv_type_num;
    private TextView tv_type_name;
    private RecyclerView rc_view;
    private LinearLayout lin_get;
    private LinearLayout lin_sub;
    private View view_flag_get;
    private View view_flag_sub;
    /**
     * Both request objects live as long as the activity, and each call re-sets their year, month
     * and type through the chained setters before posting.
     */
    private InteralDetailApi interalDetailApi = new InteralDetailApi();
    private InteralIndexDataApi indexDataApi = new InteralIndexDataApi();
    /**
     * Wait dialog builder shared by both requests; it is not cancelable, so only the request
     * callbacks dismiss it.
     */
    private BaseDialog.Builder waitDialog;
    private InteralDetailAdapter interalDetailAdapter;
    /**
     * Tab selection sent as the detail type: "0" means gains and the get tab, and any other value
     * (the code sets "1") means payments.
     */
    private String selectType = "0";
    /**
     * The month being viewed; only its year and month are used. It starts as the current time and
     * is replaced by the picker's selection.
     */
    private Date currentDate;

    @Override
    protected int getLayoutId() {
        return R.layout.integral_detail_layout_activity;
    }

    @Override
    protected void initView() {
        waitDialog = new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.common_loading))
                .setCancelable(false);
        tv_timer = findViewById(R.id.tv_timer);
        tv_total_num = findViewById(R.id.tv_total_num);
        tv_get = findViewById(R.id.tv_get);
        tv_sub = findViewById(R.id.tv_sub);
        tv_type_num = findViewById(R.id.tv_type_num);
        tv_type_name = findViewById(R.id.tv_type_name);
        rc_view = findViewById(R.id.rc_view);
        lin_get = findViewById(R.id.lin_get);
        lin_sub = findViewById(R.id.lin_sub);
        view_flag_get = findViewById(R.id.view_flag_get);
        view_flag_sub = findViewById(R.id.view_flag_sub);

        tv_timer.setOnClickListener(this::onClick);
        lin_get.setOnClickListener(this::onClick);
        lin_sub.setOnClickListener(this::onClick);
        rc_view.setLayoutManager(new LinearLayoutManager(getContext()));
        interalDetailAdapter = new InteralDetailAdapter(getContext());
        rc_view.setAdapter(interalDetailAdapter);
        // currentDate is set before updateUI, which needs it to format the month title.
        currentDate = new Date();
        updateUI();
    }

    @Override
    protected void initData() {
        // Both requests start together for the same month, and each shows and dismisses the shared
        // dialog on its own.
        getIndexData();
        getDetail();
    }

    private void getIndexData() {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(currentDate);
        // Calendar.MONTH is zero-based, so March gives 2. Because the expression is evaluated left
        // to right, 1 is added before the string concatenation and the request sends "3". The year
        // is sent as its number in text.
        EasyHttp.post(this).api(indexDataApi.setMonth(calendar1.get(Calendar.MONTH)+1+"").setYear(calendar1.get(Calendar.YEAR)+"")).request(new HttpCallback<HttpData<InteralIndexDataBean.DataBean>>(this) {
            @Override
            public void onStart(Call call) {
                waitDialog.show();
            }

            @Override
            public void onSucceed(HttpData<InteralIndexDataBean.DataBean> result) {
                waitDialog.dismiss();
                // A missing data object throws here, is logged, and the totals are cleared.
                try {
                    tv_total_num.setText(result.getData().getJifen_total() + "");
                    // Gained points get a leading plus sign, while total and paid points are shown
                    // as received.
                    tv_get.setText("+" + result.getData().getJifen_gain());
                    tv_sub.setText(result.getData().getJifen_pay() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                    tv_total_num.setText("");
                    tv_get.setText("");
                    tv_sub.setText("");
                }
            }

            @Override
            public void onFail(Exception e) {
                waitDialog.dismiss();
            }
        });
    }

    private void getDetail() {
        // With no month set, no request is sent and the screen keeps its old contents.
        if (null == currentDate) {
            return;
        }
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(currentDate);
        EasyHttp.post(this).api(interalDetailApi.setJifen_type(selectType).setMonth(calendar1.get(Calendar.MONTH)+1+"")
                .setYear(calendar1.get(Calendar.YEAR)+"")).request(new HttpCallback<HttpData<InteralDetailBean.DataBean>>(this) {
            @Override
            public void onStart(Call call) {
                waitDialog.show();
            }

            @Override
            public void onSucceed(HttpData<InteralDetailBean.DataBean> result) {
                waitDialog.dismiss();
                try {
                    // The label and figure follow the tab: gains show the monthly gained points
                    // with a plus sign, and payments show the paid figure as is. A null figure
                    // shows as empty text.
                    if ("0".equals(selectType)) {
                        tv_type_name.setText("当月获得积分");
                        tv_type_num.setText(result.getData().getJifen_gain() != null ? "+" + result.getData().getJifen_gain() : "");
                    } else {
                        tv_type_name.setText("当月支出积分");
                        tv_type_num.setText(result.getData().getJifen_pay() != null ? result.getData().getJifen_pay() : "");
                    }
                    // The list shows the detail entries the server returned for the chosen type
                    // and month.
                    interalDetailAdapter.setData(result.getData().getJifen_detail());
                } catch (Exception e) {
                    // Any exception, such as missing data, is logged, then the figure is blanked
                    // and the list is cleared with null.
                    e.printStackTrace();
                    tv_type_num.setText("");
                    interalDetailAdapter.setData(null);
                }
            }

            @Override
            public void onFail(Exception e) {
                waitDialog.dismiss();
            }
        });
    }

    /**
     * getDetail starts before updateUI, so the tab highlight changes at once while the request is
     * still pending. The header totals are not reloaded, since they do not depend on the tab.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_get:
                selectType = "0";
                getDetail();
                updateUI();
                break;
            case R.id.lin_sub:
                selectType = "1";
                getDetail();
                updateUI();
                break;
            case R.id.tv_timer:
                showTimer();
                break;
        }
    }

    /**
     * Marks the selected tab with its indicator and accent colour, greys the other tab's figure,
     * then writes the month title.
     */
    private void updateUI() {
        if ("0".equals(selectType)) {
            view_flag_get.setVisibility(View.VISIBLE);
            view_flag_sub.setVisibility(View.GONE);
            tv_get.setTextColor(Color.parseColor("#5DC79F"));
            tv_sub.setTextColor(Color.parseColor("#38383A"));
        } else {
            view_flag_get.setVisibility(View.GONE);
            view_flag_sub.setVisibility(View.VISIBLE);
            tv_get.setTextColor(Color.parseColor("#38383A"));
            tv_sub.setTextColor(Color.parseColor("#5DC79F"));
        }
        try {
            // The pattern gives a four-digit year and a two-digit month, so month 3 shows as "03".
            // A failing format is only logged and leaves the previous title.
            SimpleDateFormat formatter_start = new SimpleDateFormat("yyyy年MM月");
            tv_timer.setText(formatter_start.format(currentDate) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTimer() {
        // A confirmed pick replaces currentDate and reloads both the header totals and the detail
        // list for that month, keeping the current tab.
        TimePickerView pvTime = new TimePickerBuilder(IntegralDetailActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        currentDate = date;
                        getIndexData();
                        getDetail();
                        updateUI();
                    }
                })
                .setType(new boolean[]{true, true, false, false, false, false})//分别对应年月日时分秒，默认全部显示
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(16)//标题文字大小
                .setTitleText("选择时间")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚
                .setTitleColor(Color.parseColor("#2B2E35"))//标题文字颜色
                .setSubmitColor(Color.parseColor("#5DC79F"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#818181"))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();


        // A new picker is built on each tap and shown as a dialog. Cancelling or tapping outside
        // does not call onTimeSelect, so currentDate stays unchanged.
        pvTime.show();
    }
}
