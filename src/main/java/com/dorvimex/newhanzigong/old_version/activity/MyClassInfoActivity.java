/*
 * Shows a class's details for the signed-in user, or lets them leave it. initData reads a class id
 * from the launching intent, posts it to the class-info API, and fills the header with the locally
 * stored avatar and nickname plus the class name, member count and member list. An intent flag
 * picks one of two header modes: with it set, the invite code is shown as text and as a QR image
 * and the leave button is hidden; without it, only the leave button shows. Leaving asks for
 * confirmation, posts the same id to the exit API, and on success clears the stored class state
 * and closes. Both requests rely on the wait dialog that initView builds.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.ExitClassApi;
import com.dorvimex.newhanzigong.http.request.MyClassInfoApi;
import com.dorvimex.newhanzigong.http.response.ClassInfoBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.view.CircleImageView;
import com.dorvimex.newhanzigong.ui.adapter.MyClassPersionAdapter;
import com.dorvimex.newhanzigong.ui.dialog.MessageDialog;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.Hashtable;

import okhttp3.Call;

/**
 * 旧的班级信息页
 */
public class MyClassInfoActivity extends MyActivity implements View.OnClickListener {

    private CircleImageView    img_avater;
    private TextView           myclass_nickname;
    private TextView           myclass_banji_name;
    private TextView           myclass_banji_count;
    private TextView           tv_quite_class;
    /**
     * Built once in initView and shared by both requests: shown in onStart, dismissed in onSucceed
     * and onFail.
     */
    private BaseDialog.Builder waitDialog;
    private MyClassPersionAdapter myClassPersionAdapter;
    private WrapRecyclerView      rv_list;
    /**
     * Header returned by addHeaderView; the invite-code section and the list title live inside it,
     * so they are looked up through it rather than through the activity.
     */
    private View                  headInfoView;
    /**
     * Set from an intent extra in initData and read in onSucceed to pick the header mode.
     */
    private boolean               isShowCode; // 是否显示班级邀请码

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myclass_info;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        // Not cancelable, so the user cannot close it while a request is running; only the request
        // callbacks dismiss it.
        waitDialog = new WaitDialog.Builder(getActivity()).setMessage(getString(R.string.common_loading)).setCancelable(false);
        img_avater = findViewById(R.id.img_avater);
        myclass_nickname = findViewById(R.id.myclass_nickname);
        myclass_banji_name = findViewById(R.id.myclass_banji_name);
        myclass_banji_count = findViewById(R.id.myclass_banji_count);
        tv_quite_class = findViewById(R.id.tv_quite_class);
        tv_quite_class.setOnClickListener(this);
        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        headInfoView = rv_list.addHeaderView(R.layout.class_info_head_view);

        myClassPersionAdapter = new MyClassPersionAdapter(getContext());
        rv_list.setAdapter(myClassPersionAdapter);

    }

    @Override
    protected void initData() {
        // Defaults to false, so a missing extra gives the leave-class mode.
        isShowCode = getIntent().getBooleanExtra("my_class_go_into_key", false);
        // An empty or missing class id sends no request; a toast is shown and the activity closes.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("my_class_bid_key"))) {
            EasyHttp.post(this).api(new MyClassInfoApi().setBid(getIntent().getStringExtra("my_class_bid_key"))).request(new HttpCallback<HttpData<ClassInfoBean.DataBean>>(this) {
                @Override
                public void onStart(Call call) {
                    waitDialog.show();
                }

                @Override
                public void onSucceed(HttpData<ClassInfoBean.DataBean> data) {
                    waitDialog.dismiss();
                    // Any exception thrown while filling the views is printed and swallowed, so
                    // views set before it keep their new values.
                    try {
                        // Avatar and nickname come from shared preferences, not from the response.
                        Glide.with(getContext()).load(SPUtil.getString(getContext(), "user_avatar_url", "")).into(img_avater);
                        myclass_nickname.setText(SPUtil.getString(getContext(), "user_nickname", ""));
                        myclass_banji_name.setText("" + data.getData().getBanji_name());
                        // For a count of 25 this shows 班级成员：25人.
                        myclass_banji_count.setText("班级成员：" + data.getData().getCount() + "人");
                        // The class members from the response fill the list below the header.
                        myClassPersionAdapter.setData(data.getData().getClassmate());
                        // headInfoView is only null if initView did not add the header; then the
                        // header mode is not applied.
                        if (headInfoView != null) {
                            // Code mode: the invite code is shown both as text and as a 500x500 QR
                            // bitmap, and the list title is set for students.
                            if (isShowCode) {
                                tv_quite_class.setVisibility(View.GONE);
                                headInfoView.findViewById(R.id.lin_show).setVisibility(View.VISIBLE);
                                ((ImageView) headInfoView.findViewById(R.id.myclass_icon_code)).setImageBitmap(generateBitmap(data.getData().getBanji_code() + "", 500, 500));
                                ((TextView) headInfoView.findViewById(R.id.myclass_code)).setText(data.getData().getBanji_code() + "");
                                ((TextView) headInfoView.findViewById(R.id.tv_class_title)).setText("我的学生");
                            } else {
                                // Member mode: the code section is hidden, the leave button shown,
                                // and the list title set for classmates.
                                headInfoView.findViewById(R.id.lin_show).setVisibility(View.GONE);
                                tv_quite_class.setVisibility(View.VISIBLE);
                                ((TextView) headInfoView.findViewById(R.id.tv_class_title)).setText("我的同学");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(Exception e) {
                    waitDialog.dismiss();
                }
            });
        } else {
            toast("未批准进入");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onClick(View v) {
        // Only the leave button is registered with this listener, in initView.
        if (v.getId() == R.id.tv_quite_class) {
            new MessageDialog.Builder(this).setMessage("退出班级吗?？").setConfirm("确定").setCancel("取消").setListener(new MessageDialog.OnListener() {
                @Override
                public void onConfirm(BaseDialog dialog) {
                    dialog.dismiss();
                    // The exit request is sent only after confirmation, once the dialog is closed.
                    questClass();
                }

                @Override
                public void onCancel(BaseDialog dialog) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Sends the same intent class id that initData used to the exit API.
     */
    private void questClass(){
        EasyHttp.post(this).api(new ExitClassApi().setBid(getIntent().getStringExtra("my_class_bid_key"))).request(new HttpCallback<HttpData<?>>(this) {
            @Override
            public void onStart(Call call) {
                waitDialog.show();
            }

            @Override
            public void onSucceed(HttpData<?> data) {
                waitDialog.dismiss();
                try {
                    // Clears the in-memory class code and the stored class flags; finish still
                    // runs if any of these writes throws.
                    Constant.CLASS_CODE = "0";
                    SPUtil.putBoolean(MyClassInfoActivity.this, "isClass", false);
                    SPUtil.putString(MyClassInfoActivity.this, "isBack", "back");
                    SPUtil.putString(MyClassInfoActivity.this, "bid", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }

            @Override
            public void onFail(Exception e) {
                // On failure the dialog closes but the activity stays open, so the user can try
                // again.
                waitDialog.dismiss();
            }
        });
    }

    /**
     * Encodes content as a UTF-8 QR bit matrix of width by height, then maps each cell to a black
     * or white pixel in row-major order; returns null if encoding fails, which leaves the
     * ImageView with no image.
     */
    private Bitmap generateBitmap(String content, int width, int height) {
        QRCodeWriter              qrCodeWriter = new QRCodeWriter();
        Hashtable<EncodeHintType, String> hashtable    = new Hashtable<EncodeHintType, String>();
        hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hashtable);
            // One int per pixel; with 500x500 that is 250000 entries.
            int[]     pixels = new int[width * height];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (encode.get(x, y)) {
                        // Row-major index: at y=2, x=3 with width 500 this is 2*500+3 = 1003; a
                        // set cell becomes 0, which is black once alpha is dropped.
                        pixels[y * width + x] = 0;
                    } else {
                        // An unset cell becomes opaque white.
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式，使用RGB_565
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

}
