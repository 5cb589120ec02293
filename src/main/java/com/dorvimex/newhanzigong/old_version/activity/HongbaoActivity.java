/*
 * Fetches the signed-in user's gift list from the server and shows it in a list, or shows a tip
 * when the server does not report success. initData builds a GET URL from the Constant base URL,
 * UID and TOKEN, and sends it through HttpRequestToServer. The result callback parses the JSON
 * into a GiftBean and copies each kept entry into seven parallel lists, which it hands to
 * GiftAdapter. initView must run before initData, because the callback writes to the views that
 * initView looks up.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.adapter.GiftAdapter;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.domain.GiftBean;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 抵用券
 */

public class HongbaoActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout back_pre;
    private ListView gift_lv;
    private HttpRequestToServer httpRequestToServer;
    private ExecutorService mThreadPool;
    /**
     * These seven lists are parallel: index i in every one of them describes the same gift, so
     * entries must only ever be added to all of them together.
     */
    private ArrayList<String> numbers = new ArrayList<>();
    private ArrayList<String> start = new ArrayList<>();
    private ArrayList<String> end = new ArrayList<>();
    private ArrayList<Integer> expire = new ArrayList<>();
    private ArrayList<String> price = new ArrayList<>();
    private ArrayList<Integer> type = new ArrayList<>();
    private ArrayList<Integer> id = new ArrayList<>();
    private TextView hongbao_tip_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hongbao);
        setInfo();
        mThreadPool = Executors.newCachedThreadPool();
        // Views are bound before the request is sent, so gift_lv and hongbao_tip_tv are set before
        // the callback can use them.
        initView();
        initData();
        initListener();

    }

    private void initListener() {
        back_pre.setOnClickListener(this);
    }

    private void initData() {
        httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d("vivi", "getYouHuiJuanData: " + result);
                // A result that is not a JSON object is ignored: the list stays empty and the tip
                // stays hidden.
                if (IsJsonObject.isJsonObject(result)) {
                    Gson gson = new Gson();
                    GiftBean giftBean = gson.fromJson(result, GiftBean.class);
                    // Only code 1 fills the list. Any other code hides the list and shows the tip
                    // instead.
                    if (giftBean.getCode()==1){
                        List<GiftBean.DataBean> data = giftBean.getData();
                        for (int i = 0;i<data.size();i++){
                            // Only entries with status 1 are kept. For example, data with statuses
                            // 1, 0, 1 yields lists of size 2, holding the first and third gifts.
                            if (data.get(i).getStatus() ==1) {
                                numbers.add(data.get(i).getGift_sn());
                                start.add(data.get(i).getStart_time());
                                end.add(data.get(i).getEnd_time());
                                expire.add(data.get(i).getExpire());
                                price.add(data.get(i).getPrice());
                                type.add(data.get(i).getGift_type());
                                id.add(data.get(i).getId());

                            }
                        }
                        // The adapter takes id before price, which differs from the order the
                        // fields are declared in.
                        GiftAdapter giftAdapter = new GiftAdapter(HongbaoActivity.this, numbers, start, end, expire,id,price,type);
                        gift_lv.setAdapter(giftAdapter);
                    } else {
                        gift_lv.setVisibility(View.GONE);
                        hongbao_tip_tv.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
        httpRequestToServer.getDataFromServer_Get(getYouHuiJuanDataUrl());
    }

    private void initView() {
        back_pre = (LinearLayout) findViewById(R.id.back_pre);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView calligraphy_base = (TextView) findViewById(R.id.calligraphy_base);
        //标题
        tv_title.setText("红包");
        // Tapping the title opens SendInfoActivity.
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HongbaoActivity.this,SendInfoActivity.class));
            }
        });

        hongbao_tip_tv = (TextView) findViewById(R.id.hongbao_tip_tv);
        gift_lv = (ListView) findViewById(R.id.youhui_lv);
    }

    //连接服务器
    private void senInfoWeb() {

        // Runs on a pool thread because Android forbids network I/O on the main thread. It opens a
        // socket to Constant.HOST on port 8282 and prints whether it connected.
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket socket = new Socket(com.dorvimex.newhanzigong.old_version.global.Constant.HOST, 8282);
                    System.out.println(socket.isConnected());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
               int id = v.getId();
              // Only the back row is handled. Clicks from any other view fall through and do
              // nothing.
              switch (id){
                  case R.id.back_pre:
                      finish();
                      break;
              }
    }

    private String getYouHuiJuanDataUrl() {
        // Parameters go in as path segments, not as a query string. For example, UID 42 and TOKEN
        // abc give BASE_URL + "/user/mygift/uid/42/accesstoken/abc". The values are inserted
        // without encoding.
        String youhuijuan_url = com.dorvimex.newhanzigong.old_version.global.Constant.BASE_URL + "/user/mygift/uid/" + com.dorvimex.newhanzigong.old_version.global.Constant.UID + "/accesstoken/" + com.dorvimex.newhanzigong.old_version.global.Constant.TOKEN;
        return youhuijuan_url;
    }


}
