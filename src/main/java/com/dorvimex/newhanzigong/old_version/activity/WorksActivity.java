/*
 * Shows a user's recorded works in one list with two tabs: published works fetched page by page
 * from the server, and unpublished recordings read from the local database. The flag isRelese
 * records which tab is showing and decides whether pull-to-refresh and load-more are enabled. A
 * publish tap in the unpublished list reaches publishClick, which uploads the recording file, asks
 * for text in a dialog, then posts the publish request. On success the local file and its Record
 * rows are removed and a DeleteAudioEvent is posted. The activity also listens for
 * DeleteAudioEvent on the main thread to reload a tab, show or hide the progress overlay, or
 * close.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.http.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.http.request.UpLoadFileApi;
import com.dorvimex.newhanzigong.http.response.UploadBean;
import com.dorvimex.newhanzigong.old_version.activity.adapter.ReleaseAdapter;
import com.dorvimex.newhanzigong.old_version.activity.adapter.UnReleseAdapter;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.domain.AudioBean;
import com.dorvimex.newhanzigong.old_version.domain.Record;
import com.dorvimex.newhanzigong.old_version.domain.ReleaseBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.DeleteAudioEvent;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.ui.dialog.InputDialog;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class WorksActivity extends BaseActivity implements UnReleseAdapter.OperateListener {
    private static final String TAG = "WorksActivity";

    /**
     * Filled by WorksActivity$$ViewInjector.inject during onCreate, so they stay null until
     * ButterKnife.inject has run.
     */
    ImageView mTvUnfabu;
    ImageView mTvFabu;
    RecyclerView mRecycleWorks;
    SmartRefreshLayout mSmartRefresh;
    ImageView img_back;

    /**
     * True while the unpublished tab is showing; set by getUnFabuData and cleared by getFabuData
     * and loadMoreData.
     */
    private boolean isRelese = false;
    private Context mContext;
    private ReleaseAdapter mAdapter;
    private UnReleseAdapter mUnReleseAdapter;
    /**
     * mAdapter is built from this list, and loadMoreData appends later pages to it before
     * notifying the adapter.
     */
    private List<ReleaseBean.DataBean.ListBean> mList;
    /**
     * Maps a cover-style key to a mipmap id; built once in initData and handed to ReleaseAdapter.
     */
    private Map<String, Integer> mMap;
    private BaseDialog.Builder waitDialog;
    private LinearLayout mProgress;
    private TextView mTvLoading;
    /**
     * Page of published works for the next load-more; getFabuData always asks for page 1 and
     * onLoadMore increments this before calling loadMoreData.
     */
    private int page = 1;
    /**
     * Whose works are listed: taken from the intent when flag is set, otherwise Constant.UID, or 0
     * if that is empty.
     */
    private int mUid;
    /**
     * has_next from the last published-list response; only the value 1 allows another load-more.
     */
    private int mHas_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works);
        // Views must be bound before initData and setListener, which use the bound fields.
        ButterKnife.inject(this);
        // Paired with the unregister in onDestroy, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().register(this);
        mProgress = (LinearLayout) findViewById(R.id.progress);
        mTvLoading = (TextView) findViewById(R.id.progress_tv);
        mContext = this;
        setInfo();
        initData();
        setListener();
    }


    /**
     * 设置刷新
     */
    private void setListener() {
        // Applies the enable flags for the current tab before the listener is attached; initData
        // has just called getFabuData, so isRelese is false here.
        isRefresh();
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh reloads page 1 of published works and resets page, so a following
                // load-more asks for page 2.
                getFabuData();
                page = 1;
                // finishRefresh(2000) ends the header animation after 2000 ms, independent of when
                // the response arrives.
                mSmartRefresh.finishRefresh(2000);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: page 1 returned has_next 1, so page becomes 2 and its items are
                // appended; once a response reports any other value, further pulls only show the
                // toast.
                if (mHas_next == 1) {
                    page++;
                    loadMoreData();
                } else {
                    showToast("我是有底线的！", 0);
                }
                mSmartRefresh.finishLoadMore(2000);
            }
        });
    }

    private void loadMoreData() {
        // Load-more belongs to the published tab, so the flag and both tab images are set back to
        // that state.
        isRelese = false;
        mTvFabu.setImageDrawable(getDrawable(R.mipmap.works_publish2));
        mTvUnfabu.setImageDrawable(getDrawable(R.mipmap.works_no_publish));
        HttpRequestToServer requestToServer = new HttpRequestToServer();
        requestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {

                if (IsJsonObject.isJsonObject(result)) {
                    ReleaseBean releaseBean = new Gson().fromJson(result, ReleaseBean.class);
                    int code = releaseBean.getCode();
                    if (code == 200) {
                        ReleaseBean.DataBean dataBean = releaseBean.getData();
                        mHas_next = dataBean.getHas_next();
                        List<ReleaseBean.DataBean.ListBean> list = dataBean.getList();
                        // Each item is appended to mList and the adapter is notified once per
                        // item; an empty page changes nothing but mHas_next.
                        for (int i = 0; i < list.size(); i++) {
                            mList.add(list.get(i));
                            mAdapter.notifyDataSetChanged();
                        }
                    } else if (code == 7001) {
                        showToast("没有作品快去录音吧！", 0);
                    }
                }
            }
        });

        Map<String, String> params = new HashMap<>();
        // Sends the incremented page with the same token and uid that getFabuData uses.
        params.put("page", page + "");
        params.put("token", Constant.TOKEN);
        params.put("uid", mUid + "");
        requestToServer.getDataFromServer_Post(NewConstant.WORKS_MANAGER, params);
    }


    /**
     * Both gestures fetch published data, so they are switched off while the local unpublished
     * list is shown and switched on otherwise.
     */
    private void isRefresh() {
        if (isRelese) {
            mSmartRefresh.setEnableLoadMore(false);
            mSmartRefresh.setEnableRefresh(false);
        } else {
            mSmartRefresh.setEnableLoadMore(true);
            mSmartRefresh.setEnableRefresh(true);
        }
    }

    private void initData() {

        // Built once and reused for every upload; setCancelable(false) keeps it on screen until
        // the upload callbacks dismiss it.
        waitDialog = new WaitDialog.Builder(this)
                .setMessage("正在上传...")
                .setCancelable(false);

        Intent intent = getIntent();
        // When flag is true the list belongs to the uid passed in the extras, and the unpublished
        // tab button is hidden so only published works can be viewed.
        boolean flag = intent.getBooleanExtra("flag", false);
        if (flag) {
            Bundle bundle = intent.getExtras();
            mUid = bundle.getInt("uid");
            mTvUnfabu.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(Constant.UID)) {
                // Constant.UID is parsed as an int; an empty value falls back to uid 0.
                mUid = Integer.parseInt(Constant.UID);
            } else {
                mUid = 0;
            }
        }

        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        ClassicsHeader header = new ClassicsHeader(this);
        mSmartRefresh.setRefreshHeader(header);

        ClassicsFooter footer = new ClassicsFooter(this);
        mSmartRefresh.setRefreshFooter(footer);

        mRecycleWorks.setLayoutManager(manager);

        //封面样式
        int[] nums = new int[]{R.mipmap.order_first_one, R.mipmap.order_first_two, R.mipmap.order_second_one, R.mipmap.order_second_two,
                R.mipmap.order_three_ong, R.mipmap.order_three_two, R.mipmap.order_fourth_one, R.mipmap.order_fourth_two,
                R.mipmap.order_fifth_one, R.mipmap.order_fifth_two, R.mipmap.order_sixth_one, R.mipmap.order_sixth_two};
        // The twelve keys pair by index with the twelve drawables, e.g. "21" maps to
        // R.mipmap.order_second_one, so both arrays must keep the same length and order.
        String[] strArr = new String[]{"11", "12", "21", "22", "31", "32", "41", "42", "51", "52", "61", "62",};
        mMap = new HashMap<>();
        for (int i = 0; i < strArr.length; i++) {
            mMap.put(strArr[i], nums[i]);
        }

        // The published tab is the one shown on start.
        getFabuData();
    }

    /**
     * 获取已发布的接口
     */
    private void getFabuData() {
        // Switches to the published-tab state before the request is sent, so the tab images change
        // even if the request fails.
        isRelese = false;
        mTvFabu.setImageDrawable(getDrawable(R.mipmap.works_publish2));
        mTvUnfabu.setImageDrawable(getDrawable(R.mipmap.works_no_publish));

        HttpRequestToServer requestToServer = new HttpRequestToServer();
        requestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    try {
                        ReleaseBean releaseBean = new Gson().fromJson(result, ReleaseBean.class);
                        int code = releaseBean.getCode();
                        // On success the list and the adapter are replaced as a whole, which drops
                        // any pages appended by load-more.
                        if (code == 200) {
                            mRecycleWorks.setVisibility(View.VISIBLE);
                            ReleaseBean.DataBean dataBean = releaseBean.getData();
                            mHas_next = dataBean.getHas_next();
                            mList = dataBean.getList();
                            mAdapter = new ReleaseAdapter(WorksActivity.this, mList, mMap, mUid);
                            mRecycleWorks.setAdapter(mAdapter);
                        } else if (code == 7001) {
                            // Code 7001 hides the list instead of clearing it.
                            mRecycleWorks.setVisibility(View.GONE);
                            showToast("没有作品快去录音吧！", 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        Map<String, String> params = new HashMap<>();
        // Always page 1; the page field is not read here.
        params.put("page", "1");
        params.put("token", Constant.TOKEN);
        params.put("uid", mUid + "");
        requestToServer.getDataFromServer_Post(NewConstant.WORKS_MANAGER, params);
    }


    public void onViewClicked(View view) {
        // The ids come from the three views the injector wired to this method.
        switch (view.getId()) {

            case R.id.img_back:
                finish();
                break;
            case R.id.tv_unfabu:
                getUnFabuData();
                // isRefresh must run after getUnFabuData has set isRelese, so that the gestures
                // match the tab now shown.
                isRefresh();
                break;
            case R.id.tv_fabu:
                getFabuData();
                // Same ordering as above: getFabuData clears isRelese first, so refresh and
                // load-more are switched back on.
                isRefresh();
                break;
        }
    }


    //EventBus通知本地录音存储界面刷新以及自身界面刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(DeleteAudioEvent deleteEvent) {
        // Codes: 1 reloads unpublished, 2 reloads published, 3 shows the overlay with a publishing
        // message, and 9 closes the activity. Any other value, including the 4 that
        // publishAudioData posts, hides the overlay and reloads the unpublished list.
        int msg = deleteEvent.getMsg();
        Log.d(TAG, "messageEventBus: " + msg);
        if (msg == 1) {
            getUnFabuData();
            // getUnFabuData has just installed a new adapter, so this notify acts on that new
            // adapter.
            mUnReleseAdapter.notifyDataSetChanged();
        } else if (msg == 2) {
            getFabuData();
            mAdapter.notifyDataSetChanged();
        } else if (msg == 3) {
            mProgress.setVisibility(View.VISIBLE);
            mTvLoading.setText("发布中...");
        } else if (msg == 9) {
            finish();
        } else {
            mProgress.setVisibility(View.GONE);
            getUnFabuData();
            mUnReleseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示未发布的作品
     */
    private void getUnFabuData() {
        // Reads every Record from the local LitePal database with no paging, so page is reset to
        // 1.
        isRelese = true;
        page = 1;
        mTvFabu.setImageDrawable(getDrawable(R.mipmap.works_publish));
        mTvUnfabu.setImageDrawable(getDrawable(R.mipmap.works_no_publish2));
        List<Record> data = DataSupport.findAll(Record.class);
        // The activity passes itself as the OperateListener, so publish taps in the list reach
        // publishClick.
        mUnReleseAdapter = new UnReleseAdapter(WorksActivity.this, data,this);
        mRecycleWorks.setVisibility(View.VISIBLE);
        mRecycleWorks.setAdapter(mUnReleseAdapter);
    }

    @Override
    protected void onDestroy() {
        // Removes the subscription made in onCreate.
        super.onDestroy();
        //界面销毁的时候把EventBus的注销掉
        EventBus.getDefault().unregister(this);
    }

    private void uploadFile(final Record record,final int position) {
        // A missing record or an empty path stops before any network work and only shows a toast.
        if (record == null || TextUtils.isEmpty(record.getRecordPath())) {
            showToast("文件路径无效，发布失败", 0);
            return;
        }
        // newBuilder starts from the shared client's settings, so the 100000 ms (100 s) read,
        // write and connect timeouts apply to this upload only.
        OkHttpClient.Builder builder = EasyConfig.getInstance()
                .getClient()
                .newBuilder();

        builder.readTimeout(100000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(100000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(100000, TimeUnit.MILLISECONDS);

        PostRequest request = (PostRequest) EasyHttp.post(this)
                .api(new UpLoadFileApi().setFile(new File(record.getRecordPath())))
                .client(builder.build());

        request.request(new OnUpdateListener<UploadBean>() {

            @Override
            public void onStart(Call call) {
                // The wait dialog is dismissed in onSucceed, onFail and onEnd, so it closes
                // whichever callback path runs.
                waitDialog.show();
            }

            @Override
            public void onSucceed(UploadBean result) {
                waitDialog.dismiss();
                // A null result returns without any message.
                if (result == null) {
                    return;
                }
                if (result.getCode() == 200) {
                    new InputDialog.Builder(WorksActivity.this)
                            .setTitle("说点什么吧...")
                            .setConfirm("发布")
                            .setCancel("取消")
                            .setCanceledOnTouchOutside(false) // 设置点击空白区域不消失
                            .setListener(new InputDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog, String content) {
                                    // Only the first returned path_url is published; a null or
                                    // empty list makes confirm do nothing.
                                    if (result.getData() != null && result.getData().getPath_url() != null && result.getData().getPath_url().size() > 0) {
                                        String s = result.getData().getPath_url().get(0);
                                        // The uploaded URL goes first and the typed text second;
                                        // publishAudioData sends its first argument as audio_path
                                        // and its second as title.
                                        publishAudioData(s,content, position,record);
                                    }
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    // Cancelling leaves the recording unpublished and hides the
                                    // progress overlay.
                                    mProgress.setVisibility(View.GONE);
                                }
                            })
                            .show();
                } else {
                    showToast("" + result.getMsg(), 0);
                }
            }

            @Override
            public void onFail(Exception e) {
                waitDialog.dismiss();
                mProgress.setVisibility(View.GONE);
                showToast(e.getMessage() + "", 0);
            }

            @Override
            public void onEnd(Call call) {
                waitDialog.dismiss();
            }

            // Upload progress is not shown.
            @Override
            public void onUpdate(long current, long total, int progress) {

            }
        });
    }

    private void publishAudioData(String content, String s, final int position, final Record record) {
        HttpRequestToServer requestToServer = new HttpRequestToServer();
        requestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                // The overlay is hidden on every response, whether publishing worked or not.
                mProgress.setVisibility(View.GONE);
                if (IsJsonObject.isJsonObject(result)) {
                    try {
                        AudioBean audioBean = new Gson().fromJson(result, AudioBean.class);
                        // This response's code is compared as a string, unlike the int code read
                        // from ReleaseBean.
                        if (audioBean.getCode().equals("200")) {
                            audioBean.getData();
                            Toast.makeText(WorksActivity.this,"发布成功",Toast.LENGTH_SHORT).show();
                            try {
                                // The file is deleted first, and if that throws, the catch still
                                // removes the rows and posts the event. Either way the Record rows
                                // matching this path disappear, and DeleteAudioEvent(4) makes
                                // messageEventBus hide the overlay and reload the unpublished
                                // list.
                                new File(record.getRecordPath()).delete();
                                DataSupport.deleteAll(Record.class, "recordPath=?", record.getRecordPath());
                                EventBus.getDefault().post(new DeleteAudioEvent(4));
                            } catch (Exception e) {
                                e.printStackTrace();
                                DataSupport.deleteAll(Record.class, "recordPath=?", record.getRecordPath());
                                EventBus.getDefault().post(new DeleteAudioEvent(4));
                            }
                        } else {
                            showToast("发布失败", 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("发布失败", 0);
                    }
                } else {
                    showToast("发布失败", 0);
                }
            }
        });
        Map<String, String> params = new HashMap<>();
        // material_id comes from shared preferences through SPUtil, point from the record's
        // fraction, and bg_image_url from its fraction index as text.
        params.put("material_id", SPUtil.getMaterialId(this) + "");
        params.put("kwurl", record.getKwUrl());
        params.put("audio_path", content);
        params.put("point", record.getFraction());
        params.put("token", Constant.TOKEN);
        params.put("title", s);
        params.put("bg_image_url", record.getFractionIndex() + "");
        requestToServer.getDataFromServer_Post(NewConstant.PUBLISH_AUDIO, params);
    }

    @Override
    public void publishClick(int position) {
        // Returns early for a position outside the adapter's current data, e.g. a tap reporting
        // position 3 after the list shrank to 3 items.
        if ( mUnReleseAdapter.getmData() == null || mUnReleseAdapter.getmData().size() <= position) {
            return;
        }
        Record record = mUnReleseAdapter.getmData().get(position);
        // position is carried through uploadFile and on to publishAudioData.
        uploadFile(record,position);
    }
}
