/*
 * Lets the user pick up to 9 images for a piece of homework and submits them in three chained
 * steps. First, getUploadToken asks the server for an upload token. Next, uploadFile sends every
 * selected image through the Qiniu UploadManager and collects the returned storage keys in
 * imgKeys. Finally, once the key count matches the number of selected images, uploadWork posts
 * those keys as a JSON array together with work_id. On success it broadcasts a refresh event over
 * EventBus and closes the screen. imgKeys, uploadToken and the adapter's path list are shared
 * across these steps, and imgKeys is reset at the start of each submission.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.GetUploadTokenApi;
import com.dorvimex.newhanzigong.http.request.UploadWorkApi;
import com.dorvimex.newhanzigong.http.response.GetUploadTokenBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.ui.adapter.HomeWorkPicAdapter;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 上传作业
 */
public class HomeworkPicActivity extends MyActivity
        implements View.OnClickListener , BaseAdapter.OnItemClickListener {

    private RecyclerView gridView;
    private HomeWorkPicAdapter adapter;

    private TextView title;
    private Button update;
    private LinearLayout add_icon;
    /**
     * Read from the "save_work_id_key" extra. uploadWork needs it and closes the screen when it is
     * empty.
     */
    private String work_id;

    private BaseDialog.Builder waitDialog;

    //上传
    private UploadManager uploadManager;
    /**
     * Filled by the upload callbacks in the order the uploads finish, which can differ from the
     * order the images were selected. Its size against the adapter's size tells when the whole
     * batch is done.
     */
    private List<String> imgKeys = new ArrayList<>();
    /**
     * One token is fetched per submission and used for every file in that batch.
     */
    private String uploadToken;

    @Override
    protected int getLayoutId() {
        return R.layout.homework_picture;
    }

    @Override
    protected void initView() {
        waitDialog = new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.common_loading))
                // 点击外部是否可取消
                .setCancelable(false);

        //初始化上传
        initUpload();

        title = findViewById(R.id.homework_title);
        gridView = findViewById(R.id.homework_recyclerview);
        add_icon = findViewById(R.id.homework_add_icon);
        update = findViewById(R.id.btn_update);
        initListener();
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        intent.getStringExtra("kwbt");
        work_id = intent.getStringExtra("save_work_id_key");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The adapter is created here rather than in initView, so the click handlers that read it
        // depend on initData having run.
        adapter = new HomeWorkPicAdapter(this);
        adapter.setOnItemClickListener(this);
        gridView.setAdapter(adapter);
    }

    private void initListener() {
        add_icon.setOnClickListener(this);
        update.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homework_add_icon:
                ImageSelectActivity.start(this, new ImageSelectActivity.OnPhotoSelectListener() {

                    @Override
                    public void onSelected(List<String> data) {
                        // The picker's result replaces the entire grid rather than adding to it,
                        // so reopening the picker starts the selection over.
                        adapter.setData(data);
                        // Nine is the picker's limit, so the add button hides only when the
                        // selection is full.
                        if (data != null && data.size() == 9) {
                            add_icon.setVisibility(View.GONE);
                        } else {
                            add_icon.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                }, 9);
                break;
            case R.id.btn_update:
                // An upload needs at least one selected image, otherwise only a hint is shown.
                if (adapter.getData() != null && adapter.getData().size() != 0) {
                    getUploadToken();
                } else {
                    toast("请先选择要上传的作业！");
                }
                break;

        }
    }

    private void uploadWork(){
        // Without a work id the submission cannot be tied to any homework, so the screen closes
        // instead of retrying.
        if(TextUtils.isEmpty(work_id)){
            toast("缺少准入参数："+"work_id");
            finish();
            return;
        }
        if(imgKeys == null || imgKeys.size() == 0){
            toast("缺少准入参数："+"imgKeys");
            return;
        }
        // Serializes the keys as a JSON string array, for example ["k1","k2"] for two uploaded
        // files.
        String paths = new Gson().toJson(imgKeys);
        EasyHttp.post(this).api(new UploadWorkApi().setWork_id(work_id)
                .setPaths(paths))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        waitDialog.dismiss();
                        // Only a code of 200 counts as success. The EventBus event lets other
                        // screens listening for REFRESH_WORK_IMAGE_ACTION reload their images.
                        if (data != null && data.getCode() == 200) {
                            EventBus.getDefault().post(new EvenbusDataMode(Constant.REFRESH_WORK_IMAGE_ACTION));
                            toast("上传成功");
                            finish();
                        } else {
                            toast(""+data.getMessage());
                        }
                    }
                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                        toast(""+e.getMessage());
                    }
                });
    }

    /**
     * 初始化上传
     */
    private void initUpload() {
        // 创建上传对象
        Configuration config = new Configuration.Builder()
                .connectTimeout(200)           // 链接超时
                .useHttps(true)                // 是否使用https上传域名
                .useConcurrentResumeUpload(true) // 使用并发上传
                .concurrentTaskCount(3)        // 并发上传线程数量为3
                .responseTimeout(200)          // 服务器响应超时
                .build();
        // The manager is built once in initView and reused for every upload. Up to 3 concurrent
        // tasks are set for resumable uploads.
        uploadManager = new UploadManager(config);
    }

    private void uploadFile(String path) {
        // The second argument is the storage key, and passing null leaves its naming to the
        // storage service. The key actually used is read back from the response. The last null
        // argument uses the default upload options.
        uploadManager.put(path, null, uploadToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            if (response != null) {
                                try {
                                    // optString gives an empty string when "key" is absent, so
                                    // such a response still adds an entry and counts toward
                                    // completion.
                                    imgKeys.add(response.optString("key"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    waitDialog.dismiss();
                                }
                                // For example, with 3 selected images, the third successful
                                // callback raises the size to 3 and starts uploadWork.
                                if(imgKeys.size() == adapter.getData().size()){
                                    waitDialog.dismiss();
                                    //开始发布
                                    uploadWork();
                                }
                            } else {
                                // A failed file dismisses the dialog while the other uploads keep
                                // going. The key count then cannot reach the total, so uploadWork
                                // is not called for this batch.
                                waitDialog.dismiss();
                                toast("上传网络失败，请重试！");
                            }
                        } else {
                            waitDialog.dismiss();
                            toast("上传网络失败，请重试！");
                        }
                    }
                }, null
        );
    }

    /**
     * 获取上传Token
     */
    private void getUploadToken() {
        // Clearing first makes a retry count completions from zero instead of adding to keys from
        // an earlier attempt.
        imgKeys.clear();
        EasyHttp.post(this).api(new GetUploadTokenApi())
                .request(new HttpCallback<HttpData<GetUploadTokenBean.DataBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<GetUploadTokenBean.DataBean> data) {
                        waitDialog.dismiss();
                        if (data != null) {
                            if (data.getData() != null && data.getCode() == 200) {
                                uploadToken = data.getData().getUpload_token();
                                if (!TextUtils.isEmpty(uploadToken) && adapter.getData() != null) {
                                    // The dialog shown for the token request was dismissed just
                                    // above, so it is shown again for the upload phase. The upload
                                    // callbacks dismiss it.
                                    waitDialog.show();
                                    // Starts one upload per selected path, all at once. The
                                    // manager's concurrency setting limits how many actually run
                                    // at the same time.
                                    for (String mPicPath : adapter.getData()) {
                                        uploadFile(mPicPath);
                                    }
                                } else {
                                    toast("没有获取到上传许可，请重试");
                                }
                            } else {
                                toast("" + data.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                        toast("获取Token上传权限错误");
                    }
                });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, final int position) {
        ImageSelectActivity.start(this, new ImageSelectActivity.OnPhotoSelectListener() {

            @Override
            public void onSelected(List<String> data) {
                adapter.setData(data);
                if (data != null && data.size() == 9) {
                    add_icon.setVisibility(View.GONE);
                } else {
                    add_icon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancel() {
            }
        }, 9);
    }
}
