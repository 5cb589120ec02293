/*
 * Lists point-store goods in a two-column grid and shows the user's point total. Tapping a good
 * asks for confirmation, then posts ExchangeOperateApi with that good's id. On success the list
 * and total are reloaded through initData, and a success dialog opens, offering a path to
 * ExchangeHistoryListActivity. A wait dialog covers every request.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.ExchangeListApi;
import com.dorvimex.newhanzigong.http.request.ExchangeOperateApi;
import com.dorvimex.newhanzigong.http.response.ExchangeListBean;
import com.dorvimex.newhanzigong.other.GridSpaceDecoration;
import com.dorvimex.newhanzigong.ui.adapter.ExchangeListAdapter;
import com.dorvimex.newhanzigong.ui.dialog.MessageDialog;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;

import okhttp3.Call;

/**
 *    兑换列表
 */
public final class ExchangeListActivity extends MyActivity
        implements BaseAdapter.OnItemClickListener 
{
    private RecyclerView rc_view;
    private TextView tv_self_num;
    /**
     * Its data is replaced by each initData call, including the reload after a successful
     * exchange.
     */
    private ExchangeListAdapter exchangeListAdapter;
    /**
     * One builder shared by the list request and the exchange request.
     */
    private BaseDialog.Builder waitDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.exchange_list_activity_layout;
    }

    @Override
    protected void initView() {
        waitDialog = new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.common_loading))
                .setCancelable(false);
        rc_view = (RecyclerView) findViewById(R.id.rc_view);
        tv_self_num = (TextView) findViewById(R.id.tv_self_num);
        exchangeListAdapter = new ExchangeListAdapter(this);
        exchangeListAdapter.setOnItemClickListener(this);
        // Two columns. Spacing is 5 dp converted to pixels, so at a density of 3.0 that is 15 px,
        // with any fraction truncated by the cast.
        rc_view.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rc_view.addItemDecoration(new GridSpaceDecoration((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics())));
        rc_view.setAdapter(exchangeListAdapter);
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new ExchangeListApi())
                .request(new HttpCallback<HttpData<ExchangeListBean.DataBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<ExchangeListBean.DataBean> data) {
                        waitDialog.dismiss();
                        try {
                            // The goods list and the point total come from the same payload. If
                            // the list setter throws, the total is not updated either.
                            exchangeListAdapter.setData(data.getData().getJifen_goods_list());
                            tv_self_num.setText(data.getData().getJifen_total() + "分");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                    }
                });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Position is captured now, but the good is looked up in the adapter's current data only
        // when the user confirms.
        new MessageDialog.Builder(this)
                .setMessage("确定要兑换此商品？")
                .setConfirm("兑换")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                        exchangeOperate(exchangeListAdapter.getData().get(position).getJifen_goods_id());
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();

    }


    /**
     * 兑换成功对话框
     */
    private void exchangeSuccessDialog() {
        new BaseDialog.Builder<>(this)
                // 设置对话框布局
                .setContentView(R.layout.exchange_list_dialog_layout)
                // 设置 Dialog 动画
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                // 设置点击事件
                .setOnClickListener(R.id.img_close, (BaseDialog.OnClickListener<ImageView>) (dialog, view) -> {
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.tv_more, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.tv_go_exchange_history, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        startActivity(new Intent(getContext(), ExchangeHistoryListActivity.class));
                    }
                })
                // 设置按键监听
                .setOnKeyListener((dialog, event) -> {
                    return false;
                })
                .show();
    }

    /**
     * 兑换
     */
    private void exchangeOperate(String jifen_goods_id) {
        EasyHttp.post(this)
                .api(new ExchangeOperateApi()
                        .setJifen_goods_id(jifen_goods_id))
                .request(new HttpCallback<HttpData<?>>(this) {
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<?> data) {
                        waitDialog.dismiss();
                        // Reloads the grid and point total so the new balance appears behind the
                        // success dialog.
                        initData();
                        exchangeSuccessDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                        // The failure's message is shown as a toast; a null exception only closes
                        // the dialog.
                        if (e != null) {
                            toast(e.getMessage() + ""); }
                    }
                });
    }
}
