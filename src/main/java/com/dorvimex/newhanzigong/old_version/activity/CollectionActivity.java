/*
 * Lists the user's saved characters. getSZData reads a locally cached collection string, posts a
 * request for the server's list, and on code 200 fills a CollectionSZAdapter with the returned
 * records plus the cached list. It loads once in onCreate, again in onRestart when a network is
 * usable, and again on each tap of the sz tab; the week tab only restyles the tab buttons. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy, receiving ListEvent
 * messages on the main thread in between.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.adapter.CollectionSZAdapter;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.domain.CollectionBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.ListEvent;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.SPList;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏界面
 */
public class CollectionActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CollectionActivity";
    public ArrayList<String> mData;
    private TextView loading;
    private Activity mContext;
    private Button collection_week;
    private Button collection_sz;
    private View collection_week_line;
    private View collection_sz_line;
    private LinearLayout progress;
    private ListView collection_lv;
    /**
     * Raw list decoded from the "mylistStr" preference; it is kept across loads and stays null
     * until a non-empty string decodes.
     */
    private List list;
    /**
     * Last message list received from EventBus; it is only logged here.
     */
    private ArrayList<String> messageList;
    private int materialId;
    private TextView no_collection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection);
        // The registration made here is undone in onDestroy, so the bus does not keep a reference
        // to a destroyed activity.
        EventBus.getDefault().register(this);
        mContext = CollectionActivity.this;
        setInfo();
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Progress shows before the network check; without a usable network it is hidden again and
        // the loading message is shown instead.
        progress.setVisibility(View.VISIBLE);
        // 检测网络
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // flag means no usable network: it stays true when there is no active network, and
        // otherwise is true only if the active network reports itself not available.
        boolean flag = true;
        if (cm.getActiveNetworkInfo() != null) {
            flag = !cm.getActiveNetworkInfo().isAvailable();
        }
        if (flag) {
            showToast("请检查您的网络连接", Toast.LENGTH_SHORT);
            progress.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
            // Returning here skips the reload, so the list from the previous load stays as it was.
            return;
        }else {
            loading.setVisibility(View.GONE);
        }
        getSZData();
    }

    private void initData() {
        getSZData();
    }

    private void getSZData() {
        // The four lists are new on each call and are filled in step, so index i in each refers to
        // the same record, and a reload does not append to an earlier load's entries.
        final ArrayList<String> kw_sz = new ArrayList<>();
        final ArrayList<Integer> course_ids = new ArrayList<>();// 课程id
        final ArrayList<Integer> material_ids = new ArrayList<>();// 教辅资料id
        final ArrayList<Integer> sz_ids = new ArrayList<>();// 收藏id
        ArrayList<String> list1 = SynchroVideoPlay.firstlist;
        //读取本地缓存的收藏数据
        SharedPreferences Mylist = mContext.getSharedPreferences("mylist", Context.MODE_PRIVATE);
        String mylistStr = Mylist.getString("mylistStr", "");
        if (mylistStr==null){
            return;
        }
        // An empty string leaves list unchanged, and a decoding error is only printed, so list may
        // still hold the result of an earlier load.
        if (!TextUtils.isEmpty(mylistStr)) {
            try {
                list = SPList.String2SceneList(mylistStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HttpRequestToServer server = new HttpRequestToServer();
        server.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
                                               @Override
                                               public void onFeedbackResult(String result) {
                                                   // Progress is hidden on every reply, including one
                                                   // that is not JSON or carries some other code.
                                                   progress.setVisibility(View.GONE);
                                                   if (IsJsonObject.isJsonObject(result)) {
                                                       try {
                                                           CollectionBean collectionBean = new Gson().fromJson(result, CollectionBean.class);
                                                           int code = collectionBean.getCode();
                                                           // Code 1017 shows the empty-collection message only
                                                           // when there is no cached local list; with a cached
                                                           // list the screen is left as it was.
                                                           if (code==1017 && list==null){
                                                               no_collection.setVisibility(View.VISIBLE);
                                                               collection_lv.setVisibility(View.GONE);
                                                               progress.setVisibility(View.GONE);
                                                           }
                                                           // A code 200 reply replaces the list's adapter with
                                                           // a new one built from this reply.
                                                           if (collectionBean.getCode() == 200) {
                                                               no_collection.setVisibility(View.GONE);
                                                               collection_lv.setVisibility(View.VISIBLE);
                                                               List<CollectionBean.DataBean> data = collectionBean.getData();
                                                               for (int i = 0; i < data.size(); i++) {
                                                                   course_ids.add(data.get(i).getCourse_id());
                                                                   kw_sz.add(data.get(i).getKw_sz());
                                                                   material_ids.add(data.get(i).getMaterial_id());
                                                                   sz_ids.add(data.get(i).getSz_id());
                                                               }
                                                               // The adapter receives the four parallel lists plus
                                                               // the cached raw list.
                                                               CollectionSZAdapter szAdapter = new CollectionSZAdapter(
                                                                       CollectionActivity.this,
                                                                       kw_sz, course_ids, material_ids, sz_ids,list);
                                                               collection_lv.setAdapter(szAdapter);
                                                               szAdapter.notifyDataSetChanged();
                                                           }
                                                       } catch (Exception e) {
                                                           e.printStackTrace();
                                                       }
                                                   }
                                               }
                                           }
        );
        Map<String, String> params = new HashMap<>();
        params.put("token", Constant.TOKEN);
        // fav_type is sent as "1", and material_id is the stored material id turned into a string.
        params.put("fav_type", "1");
        params.put("material_id", SPUtil.getMaterialId(this)+"");
        server.getDataFromServer_Post(NewConstant.USER_COLLECTION, params);
    }

    private void initListener() {
        collection_week.setOnClickListener(this);
        collection_sz.setOnClickListener(this);
    }

    private void initView() {
        loading = (TextView) findViewById(R.id.collection_loading);
        no_collection = (TextView) findViewById(R.id.no_collection);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        LinearLayout back = (LinearLayout) findViewById(R.id.back_pre);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progress = (LinearLayout) findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);
        tvTitle.setText("我的收藏");
        collection_lv = (ListView) findViewById(R.id.collection_lv);
        collection_sz = (Button) findViewById(R.id.collection_sz);
        collection_week = (Button) findViewById(R.id.collection_week);
        collection_sz_line = findViewById(R.id.collection_sz_line);
        collection_week_line = findViewById(R.id.collection_week_line);
        LinearLayout ll_count = (LinearLayout) findViewById(R.id.ll_count);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.collection_sz:
                // Choosing sz highlights that tab and reloads from the server; the progress view
                // is hidden again when the reply arrives.
                progress.setVisibility(View.VISIBLE);
                collection_sz.setTextColor(Color.parseColor("#0087d5"));
                collection_week.setTextColor(Color.parseColor("#666666"));
                collection_sz_line.setVisibility(View.VISIBLE);
                collection_week_line.setVisibility(View.INVISIBLE);
                getSZData();
                break;
            case R.id.collection_week:
                // Choosing week only restyles the buttons and hides progress; the list view keeps
                // whatever the last sz load put there.
                progress.setVisibility(View.GONE);
                collection_week.setTextColor(Color.parseColor("#0087d5"));
                collection_sz.setTextColor(Color.parseColor("#666666"));
                collection_week_line.setVisibility(View.VISIBLE);
                collection_sz_line.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThred(ListEvent event) {
        messageList = event.getMessageList();
        Log.d(TAG, "onMainThred: " + messageList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
