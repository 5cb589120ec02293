/*
 * Lists the signed-in user's gifts ("红包") fetched from the server. initData sends a GET to a URL
 * built from Constant's base URL, user id and access token. The response callback parses the reply
 * with Gson into GiftBean, keeps only entries with status 1 and copies their fields into seven
 * parallel lists that back DiscountAdapter. Tapping a row tells the adapter which row to mark and
 * redraws the list, and a response code other than 1 hides the list and shows a tip text instead.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.adapter.DiscountAdapter;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.domain.GiftBean;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;

import java.util.ArrayList;
import java.util.List;

public class DiscountActivity extends BaseActivity {

    /**
     * Parallel lists: the same index in each list describes one gift, in response order.
     */
    private ArrayList<String> numbers = new ArrayList<>();
    private ArrayList<String> start = new ArrayList<>();
    private ArrayList<String> end = new ArrayList<>();
    private ArrayList<Integer> expire = new ArrayList<>();
    private ArrayList<String> price = new ArrayList<>();
    private ArrayList<Integer> type = new ArrayList<>();
    private ArrayList<Integer> id = new ArrayList<>();
    private DiscountAdapter adapter;
    private HttpRequestToServer httpRequestToServer;
    private TextView tvTitle;
    private LinearLayout back;
    private ListView mListview;
    private TextView hongbao_tip_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);
        setInfo();
        // initView runs before initData because the response callback uses mListview and
        // hongbao_tip_tv.
        initView();
        initData();
        setListener();
    }

    private void setListener() {
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // adapter is assigned only in the response callback, but the list has rows to tap
                // only after that assignment.
                adapter.setClickPosition(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String json) {
                // A response that is not a JSON object leaves the screen unchanged.
                if (IsJsonObject.isJsonObject(json)) {
                    Gson gson = new Gson();
                    GiftBean giftBean = gson.fromJson(json, GiftBean.class);
                    int code = giftBean.getCode();
                    if (code == 1) {
                        List<GiftBean.DataBean> data = giftBean.getData();

                        for (int i = 0; i < data.size(); i++) {
                            // Example: statuses [1, 0, 1] keep the first and third gifts, which
                            // become rows 0 and 1.
                            if (data.get(i).getStatus() == 1) {
                                id.add(data.get(i).getId());
                                numbers.add(data.get(i).getGift_sn());
                                start.add(data.get(i).getStart_time());
                                end.add(data.get(i).getEnd_time());
                                expire.add(data.get(i).getExpire());
                                price.add(data.get(i).getPrice());
                                type.add(data.get(i).getGift_type());
                            }

                        }
                        // Built even when no gift has status 1, which gives an empty list with the
                        // tip still hidden.
                        adapter = new DiscountAdapter(DiscountActivity.this, numbers, start, end, expire, price, type, id);
                        mListview.setAdapter(adapter);
                    } else {
                        mListview.setVisibility(View.GONE);
                        hongbao_tip_tv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        httpRequestToServer.getDataFromServer_Get(getYouHuiJuanDataUrl());
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back_pre);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("红包");
        hongbao_tip_tv = (TextView) findViewById(R.id.hongbao_tip_tv);
        mListview = (ListView) findViewById(R.id.discount_list);
    }

    /**
     * 获取优惠活动的data
     */
    private String getYouHuiJuanDataUrl() {
        // UID and TOKEN are read from Constant each time this runs, so they must be set before the
        // screen requests data.
        String url = com.dorvimex.newhanzigong.old_version.global.Constant.BASE_URL + "/user/mygift/uid/" + com.dorvimex.newhanzigong.old_version.global.Constant.UID + "/accesstoken/" + com.dorvimex.newhanzigong.old_version.global.Constant.TOKEN;
        return url;
    }

}
