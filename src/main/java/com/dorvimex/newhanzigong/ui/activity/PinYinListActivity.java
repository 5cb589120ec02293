/*
 * Shows a vertical list of items fetched by posting PinYinListApi through EasyHttp, reloaded on
 * every onResume and on pull-to-refresh, with a blocking wait dialog around each request. A
 * successful response replaces the adapter's items. A failure shows the hint layout's error view
 * with a retry when the list is empty, or a toast otherwise. The adapter reports play taps back
 * through clickPlay, which opens FullShowVideoActivity with the row's video URL. Rows after the
 * first two go to OrderPayActivity instead once Constant.SERVER_TIMER_STEAP has reached
 * Constant.PYD_END_TIMER_STEAP.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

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
import com.dorvimex.newhanzigong.action.StatusAction;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.PinYinListApi;
import com.dorvimex.newhanzigong.http.response.PinyinBean;
import com.dorvimex.newhanzigong.old_version.activity.order.OrderPayActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.ui.adapter.PinYinListAdapter;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;
import com.dorvimex.newhanzigong.widget.HintLayout;

import okhttp3.Call;

public final class PinYinListActivity extends MyActivity implements OnRefreshListener,
        StatusAction,
        BaseAdapter.OnItemClickListener,
        PinYinListAdapter.VideoListFragmentClickListener{

    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private HintLayout mHintLayout;

    private PinYinListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;


    // 拼音 接口
    private PinYinListApi pinYinListApi = new PinYinListApi();
    /**
     * Built once in initView with cancelable false, then shown in onStart and dismissed in both
     * onSucceed and onFail, so it must exist before the first getData call.
     */
    private BaseDialog.Builder waitDialog;

    public static PinYinListActivity newInstance() {
        return new PinYinListActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pinyin_list_activity;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.rv_status_list);
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mHintLayout = findViewById(R.id.hl_status_hint);
        mRefreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is active; getData loads the whole list in one request with no
        // paging.
        mRefreshLayout.setEnableLoadMore(false);
        // The activity is passed twice: as context, and as the listener for each row's play, digg
        // and share buttons.
        mAdapter = new PinYinListAdapter(this,this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        waitDialog = new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.common_loading))
                .setCancelable(false);
    }

    @Override
    protected void initData() {
        // The title comes from the navigation_name_key extra; when that is missing or empty the
        // title bar keeps its default.
        String name = getIntent().getStringExtra("navigation_name_key");
        if (!TextUtils.isEmpty(name)){
            getTitleBar().setTitle(name +"");
        }
    }


    /**
     * The same pinYinListApi object is reused for every call and no fields are set on it here, so
     * each refresh sends the same request.
     */
    private void getData() {
        EasyHttp.post(this)
                .api(pinYinListApi)
                .request(new HttpCallback<HttpData<PinyinBean.DataBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<PinyinBean.DataBean> data) {

                        // The hint layout, refresh animation and wait dialog are all reset before
                        // the payload is checked. A null response or null list therefore still
                        // ends the loading state but leaves the previous items in place.
                        showComplete();
                        mRefreshLayout.finishRefresh();
                        waitDialog.dismiss();
                        if (null != data){
                            try {
                                if (null != data.getData() && null != data.getData().getList()){
                                    mAdapter.setData(data.getData().getList());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFail(Exception e) {

                        mRefreshLayout.finishRefresh();
                        waitDialog.dismiss();

                        // With nothing on screen, the full error view is shown, and tapping it
                        // shows the loading state and calls getData again. With items already
                        // shown, they stay and only the exception message is toasted.
                        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                            showError(view -> {
                                showLoading();
                                getData();
                            });
                        } else {
                            toast(e.getMessage()+"");
                        }

                    }
                });
    }


    @Override
    public void onResume() {
        // The list is fetched, with the wait dialog, on first show and again whenever the user
        // comes back, for example from FullShowVideoActivity or OrderPayActivity.
        super.onResume();
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {


    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    public void clickPlay(int position, RelativeLayout view) {

        // Rows 0 and 1 always open the video. Any other row opens OrderPayActivity with argument 2
        // when SERVER_TIMER_STEAP is greater than or equal to PYD_END_TIMER_STEAP, equal values
        // included; otherwise it opens the video the same way.
        if (0 == position || 1 == position){
            Intent intent = new Intent(getContext(), FullShowVideoActivity.class);
            intent.putExtra("video_url_key",mAdapter.getItem(position).getVideo_url()+"");
            startActivity(intent);
        }else {
            if (Constant.SERVER_TIMER_STEAP >= Constant.PYD_END_TIMER_STEAP){
                OrderPayActivity.startActivity(getContext(),2);
            }else {
                Intent intent = new Intent(getContext(), FullShowVideoActivity.class);
                intent.putExtra("video_url_key",mAdapter.getItem(position).getVideo_url()+"");
                startActivity(intent);
            }
        }
    }

    @Override
    public void clickDigg(int position) {

    }

    @Override
    public void clickShare(int position) {

    }
}
