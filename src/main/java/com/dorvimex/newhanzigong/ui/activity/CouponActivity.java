/*
 * Shows the user's coupons fetched from the server and lets them pick one for an order. initView
 * builds the wait dialog and the list, and initData posts CouponListApi, showing the dialog while
 * it runs and filling the adapter with the returned list. Tapping an unused coupon compares its
 * amount with the float "flag" extra. It either opens OrderPayActivity, rejects the coupon with a
 * toast, or hands the coupon back to the caller as the activity result.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.content.Intent;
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
import com.dorvimex.newhanzigong.http.request.CouponListApi;
import com.dorvimex.newhanzigong.http.response.CouponListBean;
import com.dorvimex.newhanzigong.old_version.activity.order.OrderPayActivity;
import com.dorvimex.newhanzigong.ui.adapter.CouponAdapter;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;

import java.util.List;

import okhttp3.Call;

public final class CouponActivity extends MyActivity {

    private CouponAdapter couponAdapter;
    private WrapRecyclerView rc_view;
    /**
     * Built in initView and shown or dismissed by the request callbacks in initData, so it must
     * exist before the request starts; it cannot be cancelled by the user.
     */
    private BaseDialog.Builder waitDialog;//等待
    @Override
    protected int getLayoutId() {
        return R.layout.coupon_activity_layout;
    }

    @Override
    protected void initView() {

        waitDialog = new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.common_loading))
                .setCancelable(false);

        rc_view = (WrapRecyclerView) findViewById(R.id.rc_view);

        couponAdapter = new CouponAdapter(getContext());
        couponAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

                // Calling equals on the literal means a null status falls through and is treated
                // as an unused coupon.
                if("1".equals(couponAdapter.getItem(position).getStatus())){
                    toast("优惠券已使用");
                }else{
                    // A missing "flag" extra defaults to 0, which opens OrderPayActivity with 5
                    // instead of returning a coupon.
                    float flag = getIntent().getFloatExtra("flag",0);
                    if(flag==0){//没有用flag
                        OrderPayActivity.startActivity(getContext(), 5);
                    }else{
                        // Amount is a string parsed here; with flag 50.0, amount "60" is rejected
                        // with a toast, while "30" is returned.
                        if(Float.valueOf(couponAdapter.getItem(position).getAmount())>flag){
                            toast("优惠卷价格不能大于商品价格");
                        }else{
                            Intent intent = new Intent(getContext(), OrderPayActivity.class);
                            intent.putExtra("coupon_name",couponAdapter.getItem(position).getTitle()+"");
                            intent.putExtra("coupon_price",couponAdapter.getItem(position).getAmount());
                            intent.putExtra("coupon_id",couponAdapter.getItem(position).getId());
                            // RESULT_OK with name, price and id goes back to whichever activity
                            // started this one for a result.
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                    }
                }

            }

        });
        rc_view.setAdapter(couponAdapter);
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new CouponListApi())
                .request(new HttpCallback<HttpData<List<CouponListBean.DataBean>>>(this) {

                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<List<CouponListBean.DataBean>> result) {
                        waitDialog.dismiss();
                        try {
                            // Any exception from setData is only printed, so a bad response leaves
                            // the activity open without crashing.
                            couponAdapter.setData(result.getData());
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        // Dismisses first so the dialog does not stay up, then leaves error
                        // handling to the base callback.
                        waitDialog.dismiss();
                        super.onFail(e);
                    }
                });
    }

}
