/*
 * Shows the YanShuo entries in a two-column grid, with pull-to-refresh and an error hint screen.
 * initView wires the refresh layout, the adapter, the item spacing and a loading dialog. initData
 * posts YanShuoApi; on success it fills the adapter with the response list and keeps a
 * LuYuYanShuoBean copy of the whole response. A pull-to-refresh and the retry action on the error
 * hint both run initData again, reusing the same YanShuoApi instance. Tapping an item opens
 * YanShuoVideoListActivity with that item's type.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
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
import com.dorvimex.newhanzigong.http.request.YanShuoApi;
import com.dorvimex.newhanzigong.http.response.LuYuYanShuoBean;
import com.dorvimex.newhanzigong.other.GridSpaceDecoration;
import com.dorvimex.newhanzigong.ui.adapter.YanshuoListAdapter;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;
import com.dorvimex.newhanzigong.widget.HintLayout;

import okhttp3.Call;

public final class   YanShuoListActivity extends MyActivity implements  OnRefreshListener
        , StatusAction, BaseAdapter.OnItemClickListener {

    public  static  YanShuoListActivity newInstance(){

        return new YanShuoListActivity();
    }


    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private  HintLayout mHintLayout;
    private YanshuoListAdapter  mAdapter;
    private BaseDialog.Builder waitDialog;
    /**
     * One request object serves the first load, every refresh and every retry.
     */
    private YanShuoApi  yanShuoApi  = new YanShuoApi();
    /**
     * Stays null until a load succeeds with a non-null list and the Gson copy parses.
     */
    private LuYuYanShuoBean luYuYanShuoBean ;


    @Override
    protected int getLayoutId() {
        return R.layout.yanshuo_list_activity;

    }



    @Override
    protected  boolean  isStatusBarEnabled(){
        return  false;

    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.rv_status_list);
        mHintLayout = findViewById(R.id.hl_status_hint);
        mRefreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is on; the whole list comes from one request with no paging.
        mRefreshLayout.setEnableLoadMore(false);
        mAdapter  = new    YanshuoListAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Converts 9dp to whole pixels for the screen density; at density 2.625 this gives 23.625,
        // which the cast truncates to 23 px.
        mRecyclerView.addItemDecoration(new GridSpaceDecoration((int) TypedValue

                .applyDimension(TypedValue.COMPLEX_UNIT_DIP,  9, getResources().getDisplayMetrics())));
        mRecyclerView.setAdapter(mAdapter);

        // The loading dialog cannot be cancelled by the user; initData's callbacks dismiss it.
        waitDialog   = new WaitDialog.Builder(getActivity()).setMessage(getString(R.string.common_loading)).setCancelable(false);

    }

    @Override
    protected void initData() {

        EasyHttp.post(this)
                .api(yanShuoApi)
                .request(new HttpCallback<HttpData<LuYuYanShuoBean.DataBean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }



                    @Override
                    public void onSucceed(HttpData<LuYuYanShuoBean.DataBean> data) {
                        // Clears the hint and stops the refresh spinner on every success, even
                        // when the check below fails and the adapter keeps its old items.
                        showComplete();
                        mRefreshLayout.finishRefresh();
                        waitDialog.dismiss();
                        // The response, its data and its list must all be non-null, or nothing is
                        // shown or copied.
                        if(data != null && data.getData() != null &&  data.getData().getList() != null){

                            mAdapter.setData(data.getData().getList());

                            try {

                                // keep a copy of the whole response as a LuYuYanShuoBean
                                String jsonStr=  new Gson().toJson(data);

                                // Serialising the HttpData wrapper and parsing it back maps its
                                // fields onto LuYuYanShuoBean; if the parse throws, the error is
                                // printed and the previous copy is kept.
                                luYuYanShuoBean  =  new Gson().fromJson(jsonStr,  LuYuYanShuoBean.class);
                            }
                            catch (Exception e){

                                e.printStackTrace();

                            }


                        }

                    }



                    @Override
                    public void onFail(Exception e) {

                        mRefreshLayout.finishRefresh();
                        waitDialog.dismiss();
                        // The retry on the error hint switches to the loading state and sends the
                        // same request again.
                        showError(view -> {

                            showLoading();
                            initData();

                        });

                    }

                });

    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

        Intent  videoListAction  = new Intent(YanShuoListActivity.this , YanShuoVideoListActivity.class);
        // position indexes the adapter's current data, so the extra carries the type of the tapped
        // item.
        videoListAction.putExtra("yanshuo_video_list_key" , mAdapter.getData().get(position).getType());
        startActivity(videoListAction);

    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // A pull runs the full request again, so the wait dialog also appears over the refresh
        // spinner; onSucceed and onFail close both.
        initData();

    }

    @Override
    public HintLayout getHintLayout() {
        // Gives StatusAction the hint layout found in initView; it is null before initView runs.
        return mHintLayout;

    }

}
