/*
 * Pre-reading screen for a lesson. On start it posts the material id and lesson url from its
 * intent to the server, fills the title and lyric text from the reply, and keeps the reply's urls
 * and text for its buttons. The record button goes through the record-audio permission check and
 * then opens a dialog where the user picks a background image, or uploads one, and one of four
 * music styles; it then launches ReadingActivity with everything collected. The other buttons open
 * the preview, works and ranking screens. Reply fields stay null until the request succeeds, so a
 * button pressed earlier passes nulls on.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.http.request.PostRequest;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.request.UpLoadFileApi;
import com.dorvimex.newhanzigong.http.response.UploadBean;
import com.dorvimex.newhanzigong.old_version.domain.TextContentBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.lrc.LrcBean;
import com.dorvimex.newhanzigong.old_version.lrc.LrcUtil;
import com.dorvimex.newhanzigong.ui.activity.ImageSelectActivity;
import com.dorvimex.newhanzigong.ui.adapter.ReadDialogAdapter;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.JumpPermissionManagement;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.drakeet.materialdialog.MaterialDialog;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import permissions.dispatcher.PermissionRequest;

public class ReadyActivity extends MyActivity {

    private static final String TAG = "ReadyActivity";


    /**
     * Bound by ReadyActivity$$ViewInjector in initView and null before that call.
     */
    ImageView mIbtnRecoed;
    ImageView mIvReading;
    ImageView mIvPlay;
    ImageView mIvRanking;

    private String[] title = {"默认", "古典", "轻快", "自然"};

    /**
     * Shared by showRecord and noSelectRecord. Each assignment replaces the previous dialog, and
     * the button listeners dismiss whichever dialog is current.
     */
    private MaterialDialog mMaterialDialog;
    /**
     * Background images from the server reply. showSelMusicBg turns them into the url list and
     * also works while this is still null.
     */
    private List<TextContentBean.DataBean.BgImageListBean> bgList;
    private Context mContext;
    /**
     * Raw lyric text from the reply. It is parsed for tv_lrc and passed as LrcContent to the
     * preview screen.
     */
    private String mContent;
    /**
     * Sent as LrcContent to the ranking and reading screens; it is a separate reply field from
     * mContent.
     */
    private String mUser_content;
    private String mText_video_url;
    /**
     * mKwurl comes in through the intent and is sent with the request; mKwurl1 comes back in the
     * reply and is passed on as kwUrl.
     */
    private String mKwurl;
    private String mKwurl1;
    private String mKewen;
    private String mMaterialId;

    /**
     * Music style chosen in the background dialog: 0 to 3 for tv_default, tv_gudian, tv_qingkuai
     * and tv_ziran. It starts at 0 and is never reset, so it keeps its value between dialog
     * openings.
     */
    private int mMusicIndex = 0;

    TextView tv_lrc;
    TextView tv_name_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ready;
    }

    @Override
    protected void initView() {
        // Must run before anything touches the view fields. mContext is set here and later serves
        // as the source of every intent.
        ButterKnife.inject(this);
        mContext = this;
        // Built once and reused by every upload. It is not cancelable, so the user cannot dismiss
        // it while an upload runs.
        waitDialog = new WaitDialog.Builder(this)
                .setMessage("正在上传...")
                // 点击外部是否可以取消
                .setCancelable(false);
    }

    @Override
    protected void initData() {
        //根据传过来的内容去获取数据内容并展示在当前页面上
        initDatas();
    }

    /**
     * Reads kwurl and materialId from the launching intent, then posts them with the token. The
     * listener runs later with the reply text.
     */
    private void initDatas() {
        Intent intent = getIntent();
        mKwurl = intent.getStringExtra("kwurl");
        mMaterialId = intent.getStringExtra("materialId");
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String jsonData) {
                // A reply that is not a JSON object is dropped with no message, and every field
                // stays unchanged.
                if (IsJsonObject.isJsonObject(jsonData)) {
                    Log.d(TAG, "onFeedbackResult: " + jsonData);
                    TextContentBean textContentBean = new Gson().fromJson(jsonData, TextContentBean.class);
                    // Any code other than 200 shows the server's msg as a toast. A 200 reply
                    // without data returns early and shows nothing.
                    if (textContentBean.getCode() == 200) {
                        TextContentBean.DataBean data = textContentBean.getData();
                        if (data == null) {
                            return;
                        }
                        //歌词内容介绍
                        mContent = data.getContent();
                        //歌曲内容
                        mText_video_url = data.getText_video_url();
                        //课文
                        mKewen = data.getKEWEN();
                        //KWURL用于获取排行榜内容
                        mKwurl1 = data.getKWURL();
                        //用于传参到朗读页面
                        mUser_content = data.getUser_content();
                        // String concatenation turns a null KEWEN into the text "null" instead of
                        // throwing.
                        tv_name_title.setText("" + mKewen);

                        bgList = data.getBg_image_list();
                        try {
                            // Each parsed LrcBean's lrc text is appended with a newline, so two
                            // entries with text a and b give "a\nb\n". Any exception is printed
                            // and leaves tv_lrc unchanged.
                            List<LrcBean> initLrcList = LrcUtil.parseStr2List("" + mContent);
                            String text_src = "";
                            for (LrcBean lrcBean : initLrcList) {
                                String lrc = lrcBean.getLrc();
                                text_src = text_src + lrc + "\n";
                            }
                            // A scrolling movement method lets long lyrics scroll inside the
                            // TextView itself.
                            tv_lrc.setMovementMethod(ScrollingMovementMethod.getInstance());
                            tv_lrc.setText(text_src + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        toast("" + textContentBean.getMsg());
                    }
                }
            }
        });
        // material_id and kwurl are null here if the launching intent lacked those extras.
        Map<String, String> stringMap = new HashMap<>();
        // 用于获取课文内容
        stringMap.put("material_id", mMaterialId);
        stringMap.put("kwurl", mKwurl);
        stringMap.put("token", Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post(NewConstant.ALOUND_READY, stringMap);
    }

    /**
     * Called by the injected listeners for the four image buttons. A fresh Intent is built for
     * each click, and only the matching case fills it.
     */
    public void onViewClicked(View view) {

        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ibtn_recoed:
                // Does not open the dialog directly: showSelMusicBg runs only once record-audio
                // permission is held or has just been granted.
                requsetPermissionR();

                break;
            case R.id.iv_reading:
                //播放
                intent.putExtra("class_item_data_key", getIntent().getSerializableExtra("class_item_data_key"));
                // The video url and raw lyric from the reply go to PreviewActivity, together with
                // the item extra copied from this screen's own intent.
                intent.putExtra("class_data_url_key", mText_video_url);
                intent.putExtra("LrcContent", mContent);
                intent.setClass(mContext, PreviewActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_play:
                //作品
                intent.setClass(mContext, WorksActivity.class);
                intent.putExtra("flag", false);
                startActivity(intent);
                break;
            case R.id.iv_ranking:
                //排行榜
                intent.setClass(mContext, RankingActivity.class);
                // Ranking uses the KWURL from the reply, not the kwurl this screen was opened
                // with.
                intent.putExtra("kwUrl", mKwurl1);
                intent.putExtra("LrcContent", mUser_content);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Created in initView, then shown and dismissed by the upload callbacks.
     */
    private BaseDialog.Builder waitDialog;

    /**
     * Builds and shows the background and music dialog. The list holds each server image url
     * followed by one "custom" entry; with two images it is [u1, u2, custom], and tapping position
     * 2, the last, opens the image picker. After an upload the last entry becomes the uploaded
     * url, and tapping that last slot still opens the picker.
     */
    private void showSelMusicBg() {
        ArrayList<String> urlList = new ArrayList<>();
        if (bgList != null && bgList.size() > 0) {
            for (TextContentBean.DataBean.BgImageListBean bgImageListBean : bgList) {
                // The "" + prefix stores a null url as the text "null" rather than as a null
                // entry.
                urlList.add("" + bgImageListBean.getUrl());
            }
        }
        urlList.add("custom");

        ReadDialogAdapter readDialogAdapter = new ReadDialogAdapter(urlList);
        readDialogAdapter.setClickItemListener(new ReadDialogAdapter.ClickItemListener() {
            @Override
            public void itemSelect(int position) {
                // Only the last position is handled here. For the chosen background, the OK button
                // reads the adapter's getChoose.
                if (position == readDialogAdapter.getData().size()-1) {
                    ImageSelectActivity.start(ReadyActivity.this, new ImageSelectActivity.OnPhotoSelectListener() {
                        @Override
                        public void onSelected(List<String> data) {
                            // Only the first returned path is uploaded; an empty or null result
                            // shows a toast.
                            if (data != null && data.size() > 0) {
                                uploadFile(data.get(0), readDialogAdapter);
                            } else {
                                toast("图片未选择");
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    }, 1);

                }
            }
        });

        BaseDialog create = new BaseDialog.Builder<>(ReadyActivity.this)
                //设置Dialog显示内容布局的id
                .setContentView(R.layout.record_audio_sel_dialog_layout)
                //设置动画样式
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.tv_cancel, new BaseDialog.OnClickListener<TextView>() {
                    @Override
                    public void onClick(BaseDialog baseDialog, View view) {
                        baseDialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.tv_ok, new BaseDialog.OnClickListener<TextView>() {
                    @Override
                    public void onClick(BaseDialog baseDialog, View view) {
                        // Blocks OK while the list is only the custom placeholder, that is, with
                        // no server images and nothing uploaded yet. A single entry that contains
                        // http passes.
                        if (readDialogAdapter.getData().size() == 1 && !readDialogAdapter.getData().get(0).contains("http")) {
                            toast("请选择图片");
                            return;
                        }
                        // All collected values go into one Bundle. bg_url is the adapter item at
                        // getChoose, and fandu_bg_data_key is copied from this screen's own
                        // intent.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(mContext, ReadingActivity.class);
                        bundle.putString("kwUrl", mKwurl1);
                        bundle.putString("LrcContent", mUser_content);
                        bundle.putString("kewen", mKewen);
                        bundle.putInt("music_index", mMusicIndex);
                        bundle.putString("materialId", mMaterialId);
                        bundle.putString("bg_url", readDialogAdapter.getItem(readDialogAdapter.getChoose()));
                        bundle.putString("fandu_bg_data_key", getIntent().getStringExtra("fandu_bg_data_key"));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        baseDialog.dismiss();
                    }
                })
                .setOnKeyListener((dialog, event) -> false)
                .show();

        // Views inside the dialog are looked up only after show(), from the dialog's content view.
        RecyclerView rc_view = (RecyclerView) create.getContentView().findViewById(R.id.rc_bg_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal, so the background thumbnails scroll sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);


        rc_view.setLayoutManager(layoutManager);
        rc_view.setAdapter(readDialogAdapter);

        TextView tv_default = (TextView) create.getContentView().findViewById(R.id.tv_default);
        TextView tv_gudian = (TextView) create.getContentView().findViewById(R.id.tv_gudian);
        TextView tv_qingkuai = (TextView) create.getContentView().findViewById(R.id.tv_qingkuai);
        TextView tv_ziran = (TextView) create.getContentView().findViewById(R.id.tv_ziran);

        // The four style labels act as one radio group. Each click sets mMusicIndex and gives only
        // its own label the checked icon. The index reaches ReadingActivity as music_index.
        tv_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMusicIndex = 0;
                tv_default.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.read_check), null, null, null);
                tv_gudian.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.read_uncheck), null, null, null);
                tv_qingkuai.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.read_uncheck), null, null, null);
                tv_ziran.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.read_uncheck), null, null, null);
            }
        });

        tv_gudian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMusicIndex = 1;
                tv_default.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.read_uncheck), null, null, null);
                tv_gudian.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.read_check), null, null, null);
                tv_qingkuai.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.read_uncheck), null, null, null);
                tv_ziran.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.read_uncheck), null, null, null);
            }
        });
        tv_qingkuai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMusicIndex = 2;
                tv_default.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.read_uncheck), null, null, null);
                tv_gudian.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.read_uncheck), null, null, null);
                tv_qingkuai.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.read_check), null, null, null);
                tv_ziran.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.read_uncheck), null, null, null);
            }
        });
        tv_ziran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMusicIndex = 3;
                tv_default.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.read_uncheck), null, null, null);
                tv_gudian.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.read_uncheck), null, null, null);
                tv_qingkuai.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.read_uncheck), null, null, null);
                tv_ziran.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.read_check), null, null, null);
            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadFile(String path, ReadDialogAdapter readDialogAdapter) {
        // An empty or null path returns without a request or a dialog.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // newBuilder starts from the shared EasyHttp client, and the longer timeouts go only into
        // the client built for this upload.
        OkHttpClient.Builder httpClient = EasyConfig.getInstance().getClient().newBuilder();
        // 100000 ms, or 100 seconds, for read, write and connect alike.
        httpClient.readTimeout(100000, TimeUnit.MILLISECONDS);
        httpClient.writeTimeout(100000, TimeUnit.MILLISECONDS);
        httpClient.connectTimeout(100000, TimeUnit.MILLISECONDS);

        ((PostRequest) EasyHttp.post(this).api(new UpLoadFileApi()
                .setFile(new File(path)))
                .client(httpClient.build())
        ).request(new OnUpdateListener<UploadBean>() {
            @Override
            public void onStart(Call call) {
                // Shown when the request starts. onSucceed, onFail and onEnd each dismiss it, so
                // it closes on either outcome.
                waitDialog.show();
            }

            @Override
            public void onSucceed(UploadBean data) {
                waitDialog.dismiss();
                // Every step of data.getData().getPath_url() is checked before use, and only the
                // first returned url is taken.
                if (readDialogAdapter != null && data != null && data.getData() != null && data.getData().getPath_url() != null &&
                        data.getData().getPath_url().size() > 0) {
                    String bg_url = data.getData().getPath_url().get(0);
                    // Overwrites the last slot, which holds the custom placeholder or an earlier
                    // upload, so the OK check and bg_url see the uploaded url.
                    readDialogAdapter.getData().set(readDialogAdapter.getData().size()-1, bg_url);
                    readDialogAdapter.notifyDataSetChanged();
                } else {
                    toast("图片选择失败");
                }
            }

            @Override
            public void onFail(Exception e) {
                // A failed upload closes the dialog and shows a message.
                waitDialog.dismiss();
                toast("图片上传失败");
            }

            @Override
            public void onEnd(Call call) {
                waitDialog.dismiss();
            }

            @Override
            public void onUpdate(long progress, long count, int percent) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Request code 1 is handled twice. Here a grant opens the background dialog; the dispatcher
     * then calls needRecord on a grant, or noSelectRecord when the denial leaves no rationale to
     * show.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult: " + requestCode + "   " + grantResults.length);
        if (requestCode == 1) { //录音权限请求,并有权限通过
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showSelMusicBg();
            }
        }
        ReadyActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Empty; opening the dialog after a grant happens in onRequestPermissionsResult instead.
     */
    void needRecord() {

    }

    /**
     * Rationale dialog. The positive button asks the system again through request.proceed; the
     * negative button calls request.cancel, which has an empty body in the dispatcher.
     */
    void showRecord(final PermissionRequest request) {
        // request提供方法再次发起请求
        mMaterialDialog = new MaterialDialog(this)
                .setMessage("我们需要录音权限来进行操作，若拒绝此功能无法使用，下一步将继续请求权限！")
                .setPositiveButton("下一步", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        request.proceed();  //去申请权限
                        mMaterialDialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        request.cancel();
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.show();
    }

    /**
     * Below Android M the dialog opens directly. From M on, it opens at once only if RECORD_AUDIO
     * is already held; otherwise the dispatcher asks, and the dialog waits for
     * onRequestPermissionsResult.
     */
    public void requsetPermissionR() {
        //检查版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(ReadyActivity.this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                //もし許可されていなければ許可を求めるダイアログを表示する
                ReadyActivityPermissionsDispatcher.needRecordWithCheck(this);
            } else {
                Log.d(TAG, "requsetPermissionT: 有权限了");
                showSelMusicBg();
            }

        } else {
            showSelMusicBg();
        }
    }

    /**
     * Shown when the permission was denied and no rationale can be shown. The positive button
     * calls JumpPermissionManagement.GoToSetting.
     */
    void noSelectRecord() {
        mMaterialDialog = new MaterialDialog(this)
                .setMessage("你已点击不再询问录音权限，如需开启权限请点击设置按钮！")
                .setPositiveButton("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpPermissionManagement.GoToSetting(ReadyActivity.this);
                        mMaterialDialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.show();
    }
}
