/*
 * Lets the user write a post with up to nine local images and publish it. onRightClick requires
 * non-empty trimmed text, then either publishes at once with no images or first uploads every
 * selected file through EasyHttp. The returned path list is turned into a JSON string for the
 * publish request. setFaBuData sends title, image URLs and token, and on code 200 broadcasts an
 * EventBus event and closes the screen. icon_urls is the one list of chosen paths, shared by the
 * grid adapter, the upload and the publish check.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnUpdateListener;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.request.UpLoadFilesApi;
import com.dorvimex.newhanzigong.http.response.UploadBean;
import com.dorvimex.newhanzigong.old_version.activity.adapter.PhotoAdapter;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.ui.activity.ImageSelectActivity;
import com.dorvimex.newhanzigong.ui.dialog.MessageDialog;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;
import com.dorvimex.newhanzigong.utils.DisplayUtil;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FaBuActivity extends MyActivity implements View.OnClickListener {

   private PhotoAdapter photoAdapter;
    private LinearLayout progress;
    private GridView gridFaBu;
    private LinearLayout addIcon;
    private BaseDialog.Builder waitDialog;
    /**
     * Side length in pixels of each grid cell, computed once in initData and reused whenever the
     * adapter is rebuilt.
     */
    private int light;
    /**
     * Local file paths of the chosen images; the same list object is handed to PhotoAdapter, so
     * clearing and refilling it changes what the grid shows.
     */
    private ArrayList<String> icon_urls = new ArrayList<>();
    private EditText editText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fabu;
    }

    @Override
    protected void initView() {
        gridFaBu = findViewById(R.id.fabu_recyclerview);
        addIcon = findViewById(R.id.fabu_add_icon);
        editText = findViewById(R.id.edit_text);
        progress = findViewById(R.id.progress);
        TextView progress_tv = findViewById(R.id.progress_tv);
        waitDialog = new WaitDialog.Builder(this).setMessage("正在上传...").setCancelable(false);
        progress_tv.setText("发布中...");
        addIcon.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Three cells per row after a 60 dp margin: if DisplayUtil.dip2px returns 180 on a
        // 1080-pixel-wide screen, each cell is (1080 - 180) / 3 = 300 pixels.
        light = (outMetrics.widthPixels - DisplayUtil.dip2px(this, 60)) / 3;
        photoAdapter = new PhotoAdapter(FaBuActivity.this, icon_urls, light);
        gridFaBu.setAdapter(photoAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fabu_add_icon) {
            // With nine images already chosen the picker is not opened; 9 is also passed to the
            // picker below as its last argument.
            if (icon_urls.size() == 9) {
                toast("最多只能添加九张图片");
            } else
                ImageSelectActivity.start(FaBuActivity.this, new ImageSelectActivity.OnPhotoSelectListener() {
                    @Override
                    public void onSelected(List<String> data) {
                        // A new selection replaces the old one rather than adding to it, and the
                        // adapter is recreated with the same list and cell size.
                        icon_urls.clear();
                        icon_urls.addAll(data);
                        photoAdapter = new PhotoAdapter(FaBuActivity.this, icon_urls, light);
                        gridFaBu.setAdapter(photoAdapter);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, 9);
        }
    }

    /**
     * Publishes the post; myUrl is the JSON string of uploaded image URLs, or empty when there are
     * no images. The progress layout is shown before the request and hidden on any response, but
     * the screen closes only on code 200; other codes and unparsable results leave the user on the
     * page with their text.
     */
    private void setFaBuData(final String myUrl) {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                progress.setVisibility(View.GONE);
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = IsJsonObject.getJSON(result);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            // Notifies other screens that a post was published before this one
                            // finishes.
                            EventBus.getDefault().post(new EvenbusDataMode(Constant.PUBLISH_SNS_ACTION));
                            toast("发布成功");
                            editText.setText("");
                            hideSoftKeyboard(editText, getContext());
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        progress.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("title", "" + editText.getText().toString().trim());
        // image_url is always sent, as an empty string when nothing was uploaded.
        if (!TextUtils.isEmpty(myUrl)) {
            map.put("image_url", myUrl);
        } else
            map.put("image_url", "");
        map.put("token", Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post(NewConstant.PUBLISH_SNS, map);
    }


    /**
     * Builds a File from every path in icon_urls and uploads them all in one request. The shared
     * EasyConfig client is copied with newBuilder, so the longer timeouts apply only to this
     * upload. The wait dialog opens on start and is dismissed on success, failure and end. On code
     * 200, Gson serialises getPath_url() into a JSON string for setFaBuData; otherwise the server
     * message is shown.
     */
    private void uploadFiles() {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < icon_urls.size(); i++) {
            File file = new File(icon_urls.get(i));
            files.add(file);
        }

        OkHttpClient.Builder builder = EasyConfig.getInstance().getClient().newBuilder();
        // 100000 ms is 100 seconds each for read, write and connect.
        builder.readTimeout(100000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(100000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(100000, TimeUnit.MILLISECONDS);

        EasyHttp.post(this)
                .api(new UpLoadFilesApi().setFiles(files))
                .client(builder.build())
                .request(new OnUpdateListener<UploadBean>() {
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(UploadBean result) {
                        waitDialog.dismiss();
                        // A null result does nothing beyond closing the dialog.
                        if (result != null) {
                            if (result.getCode() == 200) {
                                Gson gson = new Gson();
                                String urls = gson.toJson(result.getData().getPath_url());
                                setFaBuData(urls);
                            } else
                                toast("" + result.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                        // Also hides the publish progress layout, since a failed upload never
                        // reaches setFaBuData.
                        progress.setVisibility(View.GONE);
                        toast(e.getMessage() + "");
                    }

                    @Override
                    public void onEnd(Call call) {
                        waitDialog.dismiss();
                    }

                    @Override
                    public void onUpdate(long current, long total, int progress) {
                    }
                });
    }

    /**
     * Static helper that closes the keyboard attached to et's window; returns without doing
     * anything when either argument is null.
     */
    public static void hideSoftKeyboard(EditText et, Context context) {
        if (et == null || context == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    @Override
    public void onRightClick(View view) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            toast("必须要有文字内容才可以发布");
            return;
        }
        if (icon_urls == null || icon_urls.size() == 0) {
            setFaBuData("");
        } else {
            uploadFiles();
        }
    }

    @Override
    public void onBackPressed() {
        hideSoftKeyboard(editText, getContext());
        if (TextUtils.isEmpty(editText.getText().toString().trim()))
            super.onBackPressed();
        else
            new MessageDialog.Builder(FaBuActivity.this)
                    .setMessage("放弃发布？")
                    .setConfirm("确定")
                    .setCancel("继续编辑")
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
