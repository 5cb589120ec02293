/*
 * Shows PinTuan orders in two tabs, one for pintuan_status "1" and one for "0", that share a
 * single RecyclerView whose adapter is swapped when each tab's request succeeds. A tab click
 * records the tab in flag, restyles both tab labels and underlines, then sends the matching POST.
 * onResume repeats the request for the tab in flag, so the list reloads when the screen comes
 * back. The ORDER_PAY_FAIL intent extra picks the starting tab. Row callbacks from the adapters
 * either post a class-jump event and close the screen, or open a share board for one order.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.PinTuanOrderListApi;
import com.dorvimex.newhanzigong.http.response.PinTuanOrderListBean;
import com.dorvimex.newhanzigong.old_version.activity.adapter.OrderPinTUanLListFailAdapter;
import com.dorvimex.newhanzigong.old_version.activity.adapter.OrderPinTUanListSuccessAdapter;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class PinTuanOrderStatusActivity extends MyActivity implements View.OnClickListener, OrderPinTUanListSuccessAdapter.OrderSuccessListener, OrderPinTUanLListFailAdapter.OrderFailListener {

    /**
     * One loading dialog shared by both requests: shown in onStart and dismissed in both onSucceed
     * and onFail.
     */
    private BaseDialog.Builder waitDialog;

    private RecyclerView rc_view;
    private TextView buy_yes, buy_no;
    private View buy_yes_line, buy_no_line;
    private OrderPinTUanListSuccessAdapter orderListSuccessAdapter;
    private OrderPinTUanLListFailAdapter orderListFailAdapter;
    /**
     * 1 means the status-"1" tab is selected and 0 the status-"0" tab; onClick sets it and
     * onResume reads it to pick which list to reload.
     */
    private int flag = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.my_pintuan_order;
    }

    @Override
    protected void initView() {
        waitDialog = new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.common_loading))
                .setCancelable(false);
        buy_yes = findViewById(R.id.buy_yes);
        buy_no = findViewById(R.id.buy_no);
        buy_yes_line = findViewById(R.id.buy_yes_line);
        buy_no_line = findViewById(R.id.buy_no_line);
        // Both adapters start with empty lists and get rows only through setNewData; only the
        // success adapter is attached at first.
        orderListSuccessAdapter = new OrderPinTUanListSuccessAdapter(new ArrayList<>());
        orderListSuccessAdapter.setOrderSuccessListener(this);
        orderListFailAdapter = new OrderPinTUanLListFailAdapter(new ArrayList<>());
        orderListFailAdapter.setOrderFailListener(this);
        rc_view = findViewById(R.id.rc_view);
        rc_view.setLayoutManager(new LinearLayoutManager(this));
        rc_view.setAdapter(orderListSuccessAdapter);
        // listeners must be attached before performClick so the initial tab is selected
        initListener();
        // An empty or absent extra opens the status-"1" tab; any non-empty value opens the
        // status-"0" tab.
        String stringExtra = getIntent().getStringExtra(Constant.ORDER_PAY_FAIL);
        if (TextUtils.isEmpty(stringExtra)) {
            // performClick runs onClick, so the starting tab sets flag, gets highlighted and loads
            // its data in one path.
            buy_yes.performClick();
        } else {
            buy_no.performClick();
        }
    }

    @Override
    protected void initData() {
    }

    private void initListener() {
        buy_yes.setOnClickListener(this);
        buy_no.setOnClickListener(this);
    }

    /**
     * Loads status-"1" orders; on success it reattaches the success adapter before filling it,
     * because the other tab may have swapped the RecyclerView to the fail adapter.
     */
    public void getOrderSuccessData() {
        EasyHttp.post(PinTuanOrderStatusActivity.this)
                .api(new PinTuanOrderListApi()
                        .setPintuan_status("1"))
                .request(new HttpCallback<HttpData<List<PinTuanOrderListBean.DataBean>>>(this) {

                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<List<PinTuanOrderListBean.DataBean>> result) {
                        waitDialog.dismiss();
                        // A binding error is printed and swallowed, so the list keeps its earlier
                        // rows and the dialog is already gone.
                        try {
                            rc_view.setAdapter(orderListSuccessAdapter);
                            orderListSuccessAdapter.setNewData(result.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                        if (e != null) {
                            // Appending "" turns a null message into the text "null" instead of
                            // passing null to toast.
                            toast(e.getMessage() + "");
                        }
                    }
                });
    }

    /**
     * Mirror of getOrderSuccessData for status "0", feeding the fail adapter, whose rows carry the
     * share action.
     */
    public void getUnOrderSuccessData(){
        EasyHttp.post(PinTuanOrderStatusActivity.this)
                .api(new PinTuanOrderListApi()
                        .setPintuan_status("0"))
                .request(new HttpCallback<HttpData<List<PinTuanOrderListBean.DataBean>>>(this) {

                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<List<PinTuanOrderListBean.DataBean>> result) {
                        waitDialog.dismiss();
                        try {
                            // The adapter swap happens only here on success, so after a failed
                            // request the list still shows whatever the previous tab loaded.
                            rc_view.setAdapter(orderListFailAdapter);
                            orderListFailAdapter.setNewData(result.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                        if (e != null) {
                            toast(e.getMessage() + "");
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Each case greys out the other tab and hides its underline, highlights this tab, then
        // requests its data; INVISIBLE keeps the underline's space so the tab row does not shift.
        switch (view.getId()) {
            case R.id.buy_yes:
                flag = 1;
                buy_no.setTextColor(this.getResources().getColor(R.color.ui_much_gray));
                buy_no_line.setVisibility(View.INVISIBLE);
                buy_yes.setTextColor(this.getResources().getColor(R.color.ui_blue));
                buy_yes_line.setVisibility(View.VISIBLE);
                getOrderSuccessData();
                break;
            case R.id.buy_no:
                flag = 0;
                buy_yes.setTextColor(this.getResources().getColor(R.color.ui_much_gray));
                buy_yes_line.setVisibility(View.INVISIBLE);
                buy_no.setTextColor(this.getResources().getColor(R.color.ui_blue));
                buy_no_line.setVisibility(View.VISIBLE);
                getUnOrderSuccessData();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-requests the list of the last selected tab whenever the screen resumes, for example
        // after returning from a share or another screen.
        if(flag == 0){
            getUnOrderSuccessData();
        }else{
            getOrderSuccessData();
        }

    }

    @Override
    public void goStuyListener(String bookId) {
        // Other screens listening on the default EventBus receive JUMP_CLASS_ACTION; this screen
        // then closes.
        EventBus.getDefault().post(new EvenbusDataMode(Constant.JUMP_CLASS_ACTION));
        finish();
    }

    @Override
    public void cancelListener(String orderId, String Status, int current) {

    }

    @Override
    public void goShareListener(int current) {
        // The size check skips positions past the current list, for example a click index from
        // rows that setNewData has since replaced.
        if (orderListFailAdapter != null && orderListFailAdapter.getData().size() > current) {
            String content = "识字写字就选新汉字宫";
            String title = "和我一起来拼课吧！";
            // The share link comes from the chosen order's pintuan_data, not from the hard-coded
            // texts.
            String imgUrl = orderListFailAdapter.getData().get(current).getPintuan_data().getShare_url();
            openShareDialog(content,title,imgUrl);
        }
    }

    /**
     * 打开分享
     */
    protected void openShareDialog(String title,String content,String url) {
        // Circular item backgrounds and a visible cancel button for the share board.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);

        // The app's share_log mipmap becomes the thumbnail attached to the shared web link.
        UMImage thumb = new UMImage(getContext(), R.mipmap.share_log);
        UMImage image = new UMImage(getContext(), R.mipmap.share_log);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;

        // Concatenating with "" turns a null url into the text "null" rather than passing null.
        UMWeb umWeb = new UMWeb("" + url);   //访问地址
        umWeb.setTitle(title);
        umWeb.setThumb(thumb);                               //缩略图
        umWeb.setDescription(content);

        // Offers three share platforms; onResult and onError show a toast, while onStart and
        // onCancel do nothing.
        new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(umWeb)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        toast("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        toast("请安装相应的软件后再尝试");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                    }
                })
                .open(config);
    }

}
