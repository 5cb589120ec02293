/*
 * Lists PinPinLe orders in two tabs, completed (status "1") and not completed (status "0"). Each
 * tab is fetched through EasyHttp with PinPinLeOrderListApi and shown by its own adapter on one
 * RecyclerView. The int field flag remembers the active tab. initView only styles the tabs, while
 * onResume and tab clicks do the fetching, with a wait dialog shown from request start until
 * success or failure. Rows on the unfinished tab can be shared through the board built in
 * openShareDialog, and the study action posts a jump event and closes the screen.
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
import com.dorvimex.newhanzigong.http.request.PinPinLeOrderListApi;
import com.dorvimex.newhanzigong.http.response.PinPinLeOrderListBean;
import com.dorvimex.newhanzigong.old_version.activity.adapter.OrderPinPinLeListFailAdapter;
import com.dorvimex.newhanzigong.old_version.activity.adapter.OrderPinPinLeListSuccessAdapter;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 拼拼乐订单状态页面
 */
public class PinPinLeOrderStatusActivity extends MyActivity implements View.OnClickListener, OrderPinPinLeListSuccessAdapter.OrderSuccessListener, OrderPinPinLeListFailAdapter.OrderFailListener {
    private TextView buy_yes, buy_no;
    private RecyclerView rc_view;
    private OrderPinPinLeListSuccessAdapter orderListSuccessAdapter;
    private OrderPinPinLeListFailAdapter orderListFailAdapter;
    private View buy_yes_line, buy_no_line;
    /**
     * One builder serves both requests: onStart shows it, and onSucceed or onFail dismisses it.
     */
    private BaseDialog.Builder waitDialog;

    /**
     * 1 selects the completed tab and 0 the unfinished tab; onResume uses it to decide which list
     * to reload.
     */
    private int flag = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.my_pintuan_order;
    }

    @Override
    protected void initView() {
        waitDialog = new WaitDialog.Builder(getActivity())
                // 消息文本可以不用填写
                .setMessage(getString(R.string.common_loading))
                // 点击外部是否可以取消
                .setCancelable(false);

        buy_yes = (TextView) findViewById(R.id.buy_yes);
        buy_no = (TextView) findViewById(R.id.buy_no);
        buy_yes_line = findViewById(R.id.buy_yes_line);
        buy_no_line = findViewById(R.id.buy_no_line);
        //状态：1-已支付完成
        orderListSuccessAdapter = new OrderPinPinLeListSuccessAdapter(new ArrayList<PinPinLeOrderListBean.DataBean>());
        orderListSuccessAdapter.setOrderSuccessListener(this);
        //0-未支付完成
        orderListFailAdapter = new OrderPinPinLeListFailAdapter(new ArrayList<PinPinLeOrderListBean.DataBean>());
        orderListFailAdapter.setOrderFailListener(this);
        rc_view = (RecyclerView) findViewById(R.id.rc_view);
        rc_view.setLayoutManager(new LinearLayoutManager(this));
        // The completed adapter is attached first, so the list has an adapter before any data
        // arrives.
        rc_view.setAdapter(orderListSuccessAdapter);

        // A non-empty ORDER_PAY_FAIL extra opens on the unfinished tab. Unlike a tap, this only
        // sets flag and the tab styling. No request is made here, and the first load comes from
        // onResume.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(Constant.ORDER_PAY_FAIL))) {
            flag = 0;
            buy_yes.setTextColor(getResources().getColor(R.color.ui_much_gray));
            buy_yes_line.setVisibility(View.INVISIBLE);

            buy_no.setTextColor(getResources().getColor(R.color.ui_blue));
            buy_no_line.setVisibility(View.VISIBLE);
        } else {
            flag = 1;
            buy_no.setTextColor(getResources().getColor(R.color.ui_much_gray));
            buy_no_line.setVisibility(View.INVISIBLE);

            buy_yes.setTextColor(getResources().getColor(R.color.ui_blue));
            buy_yes_line.setVisibility(View.VISIBLE);
        }
        initListener();
    }

    @Override
    protected void initData() {

    }

    /**
     * Bind the listener
     */
    private void initListener() {
        buy_yes.setOnClickListener(this);
        buy_no.setOnClickListener(this);
    }

    /**
     * 购买成功
     */

    public void getOrderSuccessData() {
        // Requests orders with pinpinle_status "1"; the callback's onStart, onSucceed and onFail
        // keep the wait dialog in step with the request.
        EasyHttp.post(this)
                .api(new PinPinLeOrderListApi()
                        .setPinpinle_status("1")
                )
                .request(new HttpCallback<HttpData<List<PinPinLeOrderListBean.DataBean>>>(this) {

                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<List<PinPinLeOrderListBean.DataBean>> data) {
                        waitDialog.dismiss();
                        try {
                            // Attaching the completed adapter switches the visible list when
                            // coming from the other tab, and setNewData replaces all rows with the
                            // reply's data. Neither list callback checks flag, so when requests
                            // for both tabs overlap, the later reply decides which list is shown.
                            rc_view.setAdapter(orderListSuccessAdapter);
                            orderListSuccessAdapter.setNewData(data.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                        if (e != null) {
                            // Joining with "" makes a null message show as the text null rather
                            // than passing null to toast.
                            toast("" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * 未购买成功
     */

    public void getUnOrderSuccessData() {
        // Same as getOrderSuccessData, but with status "0" and orderListFailAdapter, the adapter
        // whose rows goShareListener reads.
        EasyHttp.post(this)
                .api(new PinPinLeOrderListApi()
                        .setPinpinle_status("0")
                )
                .request(new HttpCallback<HttpData<List<PinPinLeOrderListBean.DataBean>>>(this) {

                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<List<PinPinLeOrderListBean.DataBean>> data) {
                        waitDialog.dismiss();
                        try {
                            rc_view.setAdapter(orderListFailAdapter);
                            orderListFailAdapter.setNewData(data.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_yes: {
                // flag is set before the fetch, so a later onResume reloads this tab.
                flag = 1;
                buy_no.setTextColor(getResources().getColor(R.color.ui_much_gray));
                buy_no_line.setVisibility(View.INVISIBLE);

                buy_yes.setTextColor(getResources().getColor(R.color.ui_blue));
                buy_yes_line.setVisibility(View.VISIBLE);

                getOrderSuccessData();
                break;
            }
            case R.id.buy_no: {
                flag = 0;
                buy_yes.setTextColor(getResources().getColor(R.color.ui_much_gray));
                buy_yes_line.setVisibility(View.INVISIBLE);

                buy_no.setTextColor(getResources().getColor(R.color.ui_blue));
                buy_no_line.setVisibility(View.VISIBLE);

                getUnOrderSuccessData();
                break;
            }
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the current tab on every resume, which also gives the first load after initView.
        if (flag == 0) {
            getUnOrderSuccessData();
        } else {
            getOrderSuccessData();
        }
    }


    /**
     * 跳转页面
     */
    @Override
    public void goStuyListener(String sType) {
        // sType is not read: every call posts JUMP_CLASS_ACTION for other screens to handle and
        // closes this one.
        EventBus.getDefault().post(new EvenbusDataMode(Constant.JUMP_CLASS_ACTION));
        finish();
    }

    @Override
    public void cancelListener(String appointment_order_b, String appointment_order_id, int position) {

    }

    /**
     * 分享
     *
     * @param position
     */
    @Override
    public void goShareListener(int position) {
        // The size check skips positions at or past the end of the unfinished list; with two rows,
        // position 2 does nothing. The share URL comes from that row's pinpinle_data.
        if (orderListFailAdapter != null && orderListFailAdapter.getData().size() > position) {
            openShareDialog("识字写字就选新汉字宫", "和我一起来乐拼吧！", orderListFailAdapter.getData().get(position).getPinpinle_data().getShare_url());
        }
    }

    protected void openShareDialog(String sTitle, String sContent, String sUrl) {
        // Builds a web-link share with the given title, description and URL, uses the app's
        // share_log image as the thumbnail, and opens a board with circular item backgrounds and a
        // cancel button.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);
        UMImage mUMImageShare = new UMImage(getContext(), R.mipmap.share_log);
        UMImage mUMImageThumb = new UMImage(getContext(), R.mipmap.share_log);
        mUMImageShare.setThumb(mUMImageThumb);
        mUMImageShare.compressStyle = UMImage.CompressStyle.SCALE;
        // Joining with "" turns a null URL into the text null instead of passing null.
        UMWeb mWeb = new UMWeb("" + sUrl);
        mWeb.setTitle(sTitle);
        mWeb.setThumb(mUMImageThumb);
        mWeb.setDescription(sContent);

        // Only the three listed share targets appear on the board. The callback shows a toast on
        // success and on error; start and cancel do nothing.
        new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(mWeb)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        toast("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        toast("请安装相应的软件后再尝试");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .open(config);

    }


}
