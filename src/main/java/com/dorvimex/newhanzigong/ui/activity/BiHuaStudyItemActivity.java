/*
 * Shows one of two stroke lists in a two-column grid, chosen by the BIHUA_STUDY_KEY extra: the
 * basic list from JiBenBiHuaApi or the compound list from FhbhStudyApi. initData creates only the
 * adapter for the chosen mode, attaches its click handler and fetches its data behind a loading
 * dialog. A tap either opens BiHuaStudyVideoBasicsActivity with the item data, share fields and a
 * type extra of 1 or 2, or, when isBhxlVip is false, opens OrderPayActivity. onResume redraws
 * whichever adapter exists.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.FhbhStudyApi;
import com.dorvimex.newhanzigong.http.request.JiBenBiHuaApi;
import com.dorvimex.newhanzigong.http.response.FhbhStudyBean;
import com.dorvimex.newhanzigong.http.response.JbbhStudyBean;
import com.dorvimex.newhanzigong.old_version.activity.order.OrderPayActivity;
import com.dorvimex.newhanzigong.ui.adapter.FhbhStudyItemAdapter;
import com.dorvimex.newhanzigong.ui.adapter.JbbhStudyItemAdapter;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;
import com.dorvimex.newhanzigong.utils.VipManagerUtils;

import java.util.ArrayList;

import okhttp3.Call;

public class BiHuaStudyItemActivity extends MyActivity {

    private RecyclerView rc_view;
    private BaseDialog.Builder waitDialog;
    private JbbhStudyItemAdapter jbbhStudyItemAdapter;
    /**
     * Only one of the two adapters is created per screen; the other stays null.
     */
    private FhbhStudyItemAdapter fhbhStudyItemAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.bihua_study_item_activity;
    }

    @Override
    protected void initView() {
        rc_view = findViewById(R.id.rc_view);
        waitDialog = new WaitDialog.Builder(getActivity()).setMessage(getString(R.string.common_loading)).setCancelable(false);
        rc_view.setLayoutManager(new GridLayoutManager(getContext(), 2));

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != jbbhStudyItemAdapter) {
            jbbhStudyItemAdapter.notifyDataSetChanged();
        }
        if (null != fhbhStudyItemAdapter) {
            fhbhStudyItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        // A missing extra defaults to 1, the basic list; any other value selects the compound
        // list.
        if (getIntent().getIntExtra("BIHUA_STUDY_KEY", 1) == 1) {
            getTitleBar().setTitle("基本笔画");
            jbbhStudyItemAdapter = new JbbhStudyItemAdapter(getContext());
            jbbhStudyItemAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                    // the first two items are free, the rest need the stroke-training VIP
                    if (position == 0 || position == 1 || (VipManagerUtils.isBhxlVip())) {
                        Intent intent = new Intent(getContext(), BiHuaStudyVideoBasicsActivity.class);
                        // The tapped item's sub_cate entries are copied into an ArrayList, which
                        // goes through the Serializable putExtra overload. The video screen
                        // receives only that item's entries.
                        ArrayList<JbbhStudyBean.DataBean.ListBean.SubCateBean> sfjcGoToDatas = new ArrayList<>();
                        sfjcGoToDatas.addAll(jbbhStudyItemAdapter.getData().get(position).getSub_cate());
                        intent.putExtra("sfjc_go_to_data_key", sfjcGoToDatas);
                        // Prefixing with "" makes the extra a String, so a null title becomes the
                        // text "null". share_url is passed as it is.
                        intent.putExtra("share_title", "" + jbbhStudyItemAdapter.getData().get(position).getShare_title());
                        intent.putExtra("share_content", "" + jbbhStudyItemAdapter.getData().get(position).getShare_content());
                        intent.putExtra("share_url", jbbhStudyItemAdapter.getData().get(position).getShare_url());
                        // type 1 marks a payload of one basic item's sub-categories; the compound
                        // branch sends 2 with the whole list.
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else {
                        OrderPayActivity.startActivity(getContext(), 10);
                    }
                }
            });
            rc_view.setAdapter(jbbhStudyItemAdapter);
            EasyHttp.post(this).api(new JiBenBiHuaApi()).request(new HttpCallback<HttpData<JbbhStudyBean.DataBean>>(this) {
                @Override
                public void onStart(Call call) {
                    // Only shows the dialog; the base onStart is not called here.
                    waitDialog.show();
                }

                @Override
                public void onSucceed(HttpData<JbbhStudyBean.DataBean> data) {
                    waitDialog.dismiss();
                    try {
                        // A null response body makes getList throw. The exception is printed and
                        // the grid keeps its current rows.
                        jbbhStudyItemAdapter.setData(data.getData().getList());
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onFail(Exception e) {
                    // Failure only closes the dialog. With no super call the base error handling
                    // does not run, and on first load the grid stays empty.
                    waitDialog.dismiss();

                }
            });
        } else {
            getTitleBar().setTitle("复合笔画");
            fhbhStudyItemAdapter = new FhbhStudyItemAdapter(getContext());
            fhbhStudyItemAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                        // Unlike the basic list, no compound item is free: every tap needs
                        // isBhxlVip.
                        if (VipManagerUtils.isBhxlVip()) {
                        Intent intent = new Intent(getContext(), BiHuaStudyVideoBasicsActivity.class);
                        ArrayList<FhbhStudyBean.DataBean.ListBean> sfjcGoToDatas = new ArrayList<>();
                        // The whole compound list is sent, with choose holding the tapped index.
                        // For example, tapping the third cell sends all items and choose 2.
                        sfjcGoToDatas.addAll(fhbhStudyItemAdapter.getData());
                        intent.putExtra("sfjc_go_to_data_key", sfjcGoToDatas);
                        intent.putExtra("type", 2);
                        intent.putExtra("choose", position);
                        intent.putExtra("share_title", "" + fhbhStudyItemAdapter.getData().get(position).getShare_title());
                        intent.putExtra("share_content", "" + fhbhStudyItemAdapter.getData().get(position).getShare_content());
                        intent.putExtra("share_url", fhbhStudyItemAdapter.getData().get(position).getShare_url());
                        startActivity(intent);
                    } else {
                        OrderPayActivity.startActivity(getContext(), 10);
                    }
                }
            });
            rc_view.setAdapter(fhbhStudyItemAdapter);
            // Follows the same loading pattern as the basic list: dialog on start, list set inside
            // a try on success, dialog closed on failure.
            EasyHttp.post(this).api(new FhbhStudyApi()).request(new HttpCallback<HttpData<FhbhStudyBean.DataBean>>(this) {
                @Override
                public void onStart(Call call) {
                    waitDialog.show();
                }

                @Override
                public void onSucceed(HttpData<FhbhStudyBean.DataBean> data) {
                    waitDialog.dismiss();
                    try {
                        fhbhStudyItemAdapter.setData(data.getData().getList());
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onFail(Exception e) {
                    waitDialog.dismiss();

                }
            });
        }
    }
}
