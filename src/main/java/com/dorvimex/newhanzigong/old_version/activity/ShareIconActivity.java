/*
 * Builds a shareable card for a class. It fills a layout with the class name and code taken from
 * the starting Intent and a QR code made with ZXing from a fixed download address, then captures
 * that layout as a bitmap. Tapping the header button captures the layout again and opens a share
 * board for WeChat, WeChat Moments and QQ with that image and a class-code caption. Pressing back
 * sets result code 280 before finishing, and onActivityResult passes results on to the share SDK
 * so the listener gets the share outcome.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.ui.activity.HomeActivity;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareIconActivity extends BaseActivity {
    private static final String TAG = "ShareIconActivity";
    private ImageView btnIcon;
    private LinearLayout backPre;
    /**
     * Holds the latest capture of the card layout; openShareImageDialog overwrites it before each
     * share.
     */
    private Bitmap mShareIcon;
    private RelativeLayout share;
    private ImageView classCode;
    private TextView tvClassCode,textName;
    /**
     * Class code from the classCode extra, shown on the card and appended to the share text; a
     * missing extra is written there as the text null.
     */
    private String classCode1;
    /**
     * Content encoded into the card's QR code.
     */
    private String DOWNLOAD_APP = "http://a.app.qq.com/o/simple.jsp?pkgname=com.dorvimex.newhanzigong";

    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_icon);
        // Order matters: initView must find the views before getData fills them, and setData
        // captures the layout only after it is filled.
        setInfo();
        initView();
        getData();
        setData();
        setListener();

    }

    private void setListener() {
        backPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is captured at tap time inside openShareImageDialog, so the shared
                // image shows the card as it is on screen at that moment.
                requsetPermission();
                openShareImageDialog("班级代码："+classCode1);
            }
        });
    }


    private void setData() {
        // getBitmapByView returns null when the view yields no drawing cache; openShareImageDialog
        // captures again before sharing, so this value is replaced on every share.
        mShareIcon = getBitmapByView(share);
    }

    private void getData() {
        Intent intent = getIntent();
        String className = intent.getStringExtra("name");
        // A missing name extra is concatenated as the text null.
        textName.setText("我是"+className+"，下载汉字宫APP，输入");
        classCode1 = getIntent().getStringExtra("classCode");

        tvClassCode.setText(classCode1);

        // 应用下载地址的二维码
        Bitmap bitmap = generateBitmap(DOWNLOAD_APP, 500, 500);
        classCode.setImageBitmap(bitmap);
    }

    private void initView() {
        btnIcon = (ImageView) findViewById(R.id.edit_photo_btn);
        btnIcon.setVisibility(View.VISIBLE);
        backPre = (LinearLayout)findViewById(R.id.back_pre);
        TextView textView = (TextView)findViewById(R.id.tv_title);
        textView.setText("分享图片");

        share = (RelativeLayout)findViewById(R.id.rl_shareIcon);

        textName = (TextView)findViewById(R.id.text_name);
        classCode = (ImageView)findViewById(R.id.myclass_code_icon);
        tvClassCode = (TextView)findViewById(R.id.tv_classcode);

    }

    /**
     * 获取一个 View 的缓存视图
     * （前提是这个view 已经渲染完成显示在屏幕上）
     */
    private Bitmap getBitmapByView(View view) {
        // 清除焦点
        view.clearFocus();
        // 取消按下状态
        view.setPressed(false);
        // 能否启用DrawingCache
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        // 获取背景颜色
        int color = view.getDrawingCacheBackgroundColor();
        // 设置背景颜色
        view.setDrawingCacheBackgroundColor(0);
        // A cache built against a non-zero background colour is discarded, so the rebuild uses the
        // 0 background just set.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        // 启用DrawingCache并创建位图
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap == null) {
            return null;
        }
        // 创建一个DrawingCache的拷贝，因为DrawingCache得到的位图在禁用后会被回收
        bitmap = Bitmap.createBitmap(bitmap);
        // 禁用DrawingCahce否则会影响性能
        view.destroyDrawingCache();
        // 恢复DrawingCahce的状态
        view.setWillNotCacheDrawing(willNotCache);
        // 恢复背景颜色
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    /**
     * Encodes content as a width-by-height QR code using the UTF-8 character set and converts the
     * BitMatrix into an RGB_565 bitmap; it returns null when ZXing throws WriterException.
     */
    private Bitmap generateBitmap(String content, int width, int height) {
        Log.d(TAG, "generateBitmap: 111");
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Hashtable<EncodeHintType, String> hsMap = new Hashtable<>();
        hsMap.put(EncodeHintType.CHARACTER_SET, "utf-8");//设置二维码中的字符集
        // BitMatrix：二维码矩阵相关
        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hsMap);
            // Pixels are stored row by row, so (x=j, y=i) lands at index i*width+j; with a width
            // of 500, the module at x=3, y=2 fills index 1003.
            int[] position=new int[width*height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    //二位矩阵转一维矩阵
                    if(encode.get(j,i)){
                        // Set modules become 0x00000000, which RGB_565 draws as black because it
                        // keeps no alpha; unset modules become white.
                        position[i*width+j]=0x00000000;
                    }else {
                        position[i*width+j]=0xffffffff;
                    }
                }
            }


            // Offset 0 and stride width match the row-major order in which the array was filled.
            return Bitmap.createBitmap(position,0,width,width,height, Bitmap.Config.RGB_565);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    private void openShareImageDialog(String stringExtra) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);//圆型
        config.setCancelButtonVisibility(true);//取消按钮是否可见
        // Captured here rather than reused from onCreate, so the image matches the card as
        // currently shown.
        mShareIcon = getBitmapByView(share);
        final UMImage image = new UMImage(this, mShareIcon);
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩




        // The share text and the captured image are sent together, and umShareListener receives
        // the outcome.
        new ShareAction(this).withText(stringExtra) //分享内容
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(image)
                .setCallback(umShareListener)      //分享的回调
                .open(config);                     //打开面板
        Log.d(TAG, "openShareImageDialog: 1010");
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("vivi", "onResult: "+platform.toString());
            // A completed share only shows a toast here; nothing is reported to the server.
            showToast("分享成功",0);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d("vivi", "onError: "+t.toString());
            showToast("请安装相应的软件后再尝试",0);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    private void getShareSuccessCount(){
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)){
                    JSONObject jsonObject1  = new JSONObject();
                    try {
                        jsonObject1 = IsJsonObject.getJSON(result);
                        int code = jsonObject1.getInt("code");
                        JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                        int number =jsonObject2.getInt("count");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        Map<String,String> map = new HashMap<>();
        map.put("uid",Constant.UID);
        map.put("accesstoken",Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post(Constant.SHARE_SUCCESS,map);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Back sets result 280 with an Intent aimed at HomeActivity so the caller can react,
        // finishes, and still hands the key event to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){

            setResult(280,new Intent(this, HomeActivity.class));
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so umShareListener can learn the outcome of shares
        // made through other apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
