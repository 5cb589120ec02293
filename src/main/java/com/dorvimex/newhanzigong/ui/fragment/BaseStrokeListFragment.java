/*
 * Shows one of three lesson lists, chosen by the flag given to newInstance. Flag 0 loads items
 * from XieZiZiShiApi, flag 1 loads items from PianPangBuShouApi, and flag 2 fills a fixed
 * two-entry list without any request. initView picks the adapter for the flag, and initData fills
 * it; pull-to-refresh simply reruns initData. onItemClick branches on the adapter's runtime type
 * to open the matching video or stroke-study screen. Response values the taps need later, a
 * background image and a yingbi flag, are kept in fields between the load and the click.
 */
package com.dorvimex.newhanzigong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.action.StatusAction;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.common.MyFragment;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.JiBenBiHuaApi;
import com.dorvimex.newhanzigong.http.request.PianPangBuShouApi;
import com.dorvimex.newhanzigong.http.request.XieZiZiShiApi;
import com.dorvimex.newhanzigong.http.response.PianPangBuShouBean;
import com.dorvimex.newhanzigong.http.response.XieZiZiShiBean;
import com.dorvimex.newhanzigong.old_version.activity.order.OrderPayActivity;
import com.dorvimex.newhanzigong.ui.activity.BiHuaStudyItemActivity;
import com.dorvimex.newhanzigong.ui.activity.ShuFaBuShouVideoActivity;
import com.dorvimex.newhanzigong.ui.activity.ShuFaZiShiVideoActivity;
import com.dorvimex.newhanzigong.ui.adapter.BaseStrokeJBBHListAdapter;
import com.dorvimex.newhanzigong.ui.adapter.BaseStrokePPBSListAdapter;
import com.dorvimex.newhanzigong.ui.adapter.BaseStrokeZiShiListAdapter;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;
import com.dorvimex.newhanzigong.utils.VipManagerUtils;
import com.dorvimex.newhanzigong.widget.HintLayout;

import java.util.ArrayList;

import okhttp3.Call;

/**
 *书法教学
 */
public final class BaseStrokeListFragment extends MyFragment<MyActivity>
        implements OnRefreshListener,StatusAction, BaseAdapter.OnItemClickListener {
    private NestedScrollView nest_view;
    private WrapRecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private MyAdapter mAdapter;
    private HintLayout mHintLayout;
    /**
     * Mode selector. 0, 1 and 2 choose the adapter in initView, the request in initData and the
     * click branch in onItemClick, so all three must agree on the same values.
     */
    private int targetFlag = 0;
    private IRequestApi api;
    /**
     * One builder is reused for every load: shown from onStart and dismissed on success or
     * failure.
     */
    private BaseDialog.Builder waitDialog ;
    /**
     * Set only from a flag-1 response (yingbi_show == 1 gives true) and forwarded to
     * ShuFaBuShouVideoActivity on tap.
     */
    private boolean isShowYingBi;

    /**
     * Background image taken from the flag-0 response and passed unchanged to
     * ShuFaZiShiVideoActivity.
     */
    private String zishi_bg_img;

    /**
     * The flag is written straight into the field, so it must be set before initView and initData
     * run.
     */
    public static BaseStrokeListFragment newInstance(int flag) {
        BaseStrokeListFragment fragment = new BaseStrokeListFragment();
        fragment.targetFlag =flag;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_stroke_list_fragment;
    }

    @Override
    protected void initView() {
        nest_view = findViewById(R.id.nest_view);
        mRecyclerView = findViewById(R.id.rv_status_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter class fixes the click behaviour, because onItemClick decides what to do with
        // instanceof checks rather than with targetFlag.
        if (targetFlag ==0){
            mAdapter = new BaseStrokeZiShiListAdapter(getContext());
        }else if (targetFlag ==1){
            mAdapter = new BaseStrokePPBSListAdapter(getContext());
        }else if (targetFlag==2){
            mAdapter = new BaseStrokeJBBHListAdapter(getContext());
        }
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mHintLayout = findViewById(R.id.hl_status_hint);
        mRefreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is wired up; each refresh reloads the whole list through initData,
        // and there is no paging.
        mRefreshLayout.setEnableLoadMore(false);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
         // Cancelable is false, so the user cannot dismiss the dialog by tapping outside while a
         // request is in flight.
         waitDialog = new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.common_loading))
                // 点击外部是否可以取消显示
                .setCancelable(false);
    }

    @Override
    protected void initData() {
        if (targetFlag ==0){
            api = new XieZiZiShiApi();
            ((PostRequest) EasyHttp.post(this).api(api)).request(new HttpCallback<HttpData<XieZiZiShiBean.DataBean>>(this) {
                @Override
                public void onStart(Call call) {
                    waitDialog.show();
                }

                @Override
                public void onSucceed(HttpData<XieZiZiShiBean.DataBean> data) {
                    showComplete();
                    mRefreshLayout.finishRefresh();
                    waitDialog.dismiss();
                    // Any exception while reading the response is caught and printed, such as a
                    // null data body reaching getBg_img. In that case the adapter keeps its
                    // previous items.
                    try {
                        zishi_bg_img=data.getData().getBg_img();
                        if (data != null && data.getData()!=null &&data.getData().getList()!=null) {
                            mAdapter.setData(data.getData().getList());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(Exception e) {
                    mRefreshLayout.finishRefresh();
                    waitDialog.dismiss();
                    // Tapping the error view shows the loading state and calls initData again,
                    // which re-issues the request for the same flag.
                    showError(v -> {
                        showLoading();
                        initData();
                    });
                }
            });

        }else if (targetFlag == 1){
            api =new PianPangBuShouApi();
            ((PostRequest) EasyHttp.post(this).api(api)).request(new HttpCallback<HttpData<PianPangBuShouBean.DataBean>>(this) {
                @Override
                public void onStart(Call call) {
                    waitDialog.show();
                }

                @Override
                public void onSucceed(HttpData<PianPangBuShouBean.DataBean> data) {
                    showComplete();
                    mRefreshLayout.finishRefresh();
                    waitDialog.dismiss();
                    // When the list is null nothing changes, so isShowYingBi keeps its earlier
                    // value.
                    if (data != null && data.getData()!=null &&data.getData().getList()!=null) {
                        mAdapter.setData(data.getData().getList());
                        isShowYingBi=(data.getData().getYingbi_show()==1?true:false);
                    }
                }

                @Override
                public void onFail(Exception e) {
                    mRefreshLayout.finishRefresh();
                    waitDialog.dismiss();
                    showError(v -> {
                        showLoading();
                        initData();
                    });
                }
            });


        }else if (targetFlag ==2){
            // Flag 2 needs no network call. The hint layout, refresh spinner and dialog are still
            // closed so a pull-to-refresh finishes normally.
            api = new JiBenBiHuaApi();
            showComplete();
            mRefreshLayout.finishRefresh();
            waitDialog.dismiss();
            // The order matters: position 0 and 1 here map to BIHUA_STUDY_KEY 1 and 2 in
            // onItemClick.
            ArrayList<String> list = new ArrayList<>();
            list.add("基本笔画");
            list.add("复合笔画");
            mAdapter.setData(list);
        }



    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null){
            // Only the flag-1 adapter is redrawn on resume, so its rows re-bind each time the
            // fragment returns, for example after OrderPayActivity closes.
            if (mAdapter instanceof BaseStrokePPBSListAdapter) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

        if (mAdapter instanceof BaseStrokeZiShiListAdapter){
            Intent intent = new Intent(getContext(), ShuFaZiShiVideoActivity.class);
            Bundle bundle = new Bundle();
            BaseStrokeZiShiListAdapter adapter = (BaseStrokeZiShiListAdapter) mAdapter;
            // A tap opens the video screen only when the item has a sub-list. That list is copied
            // into an ArrayList so it can be stored with putSerializable.
            if (adapter.getItem(position).getList()!=null){
                ArrayList myModuleBeans = new ArrayList<>();
                myModuleBeans.addAll(adapter.getItem(position).getList());
                bundle.putSerializable("sfjc_go_to_data_key",myModuleBeans);
                bundle.putInt("sfjc_go_to_key_type",targetFlag);
                bundle.putString("zishi_bg_img",zishi_bg_img);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }else if (mAdapter instanceof BaseStrokePPBSListAdapter){
            // Row 0 is open to everyone; any other row needs VipManagerUtils.isPpbsVip(),
            // otherwise OrderPayActivity opens with code 11 instead.
            if ( position!=0&&!VipManagerUtils.isPpbsVip()){
                OrderPayActivity.startActivity(getContext(),11);
            }else {
                BaseStrokePPBSListAdapter adapter = (BaseStrokePPBSListAdapter) mAdapter;
                if (adapter.getItem(position).getList()!=null){
                    Intent intent = new Intent(getContext(), ShuFaBuShouVideoActivity.class);
                    Bundle bundle = new Bundle();
                    ArrayList myModuleBeans = new ArrayList<>();
                    myModuleBeans.addAll(adapter.getItem(position).getList());
                    bundle.putSerializable("sfjc_go_to_data_key",myModuleBeans);
                    bundle.putInt("sfjc_go_to_key_type",targetFlag);
                    bundle.putBoolean("shufa_go_bushou_is_show_yingbi_key",isShowYingBi);
                    // Concatenating "" turns a null title or content into the text "null", while
                    // share_url is passed as-is and may stay null.
                    bundle.putString("share_title",adapter.getItem(position).getShare_title()+"");
                    bundle.putString("share_content",adapter.getItem(position).getShare_content()+"");
                    bundle.putString("share_url",adapter.getItem(position).getShare_url());

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

        }else  if (mAdapter instanceof  BaseStrokeJBBHListAdapter){
            Intent intent = new Intent(getContext(), BiHuaStudyItemActivity.class);
            // Position 0 sends key 1 and every other position sends key 2. With the two-entry
            // list, row 1 gives 2.
            if (position == 0){
                intent.putExtra("BIHUA_STUDY_KEY",1);
            }else {
                intent.putExtra("BIHUA_STUDY_KEY",2);
            }
            startActivity(intent);
        }


    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initData();
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }
}
