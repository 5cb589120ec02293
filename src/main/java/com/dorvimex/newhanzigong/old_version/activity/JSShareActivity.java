/*
 * Shows a share-enabled web page in a com.tencent.smtt WebView and turns a JavaScript call from
 * that page into a share board. JavaScript is enabled and an AndroidJs instance is exposed to the
 * page under the name "WebView". When the page calls activeshare with a JSON string, the four
 * share fields are stored on the activity and openShareDialog is opened. openShareDialog reads
 * share_img and link_url from those stored fields, so it depends on activeshare having set them
 * first. The results of sharing are reported through umShareListener.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.utils.IsJsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class JSShareActivity extends BaseActivity {
    private static final String TAG = "JSShareActivity";
    private WebView js_share;
    private String share_title;
    private String share_img;
    private String link_url;
    private String share_description;
    private Button bt_click;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jsshare);
        initView();
        initData();

    }

    private void initData() {
        // JavaScript must be enabled, or the page cannot reach the bridge object.
        js_share.getSettings().setJavaScriptEnabled(true);
        //增加本地的js
        js_share.addJavascriptInterface(new AndroidJs(this), "WebView");
        js_share.loadUrl(com.dorvimex.newhanzigong.old_version.global.NewConstant.BASE_URL_SITE + "/2/1.html ");
        // Both client overrides only call super, so they add no behaviour.
        js_share.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });
        js_share.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }
        });
    }

    private class AndroidJs {
        private Context mContext;

        public AndroidJs(JSShareActivity jsShareActivity) {
            mContext = jsShareActivity;
        }

        @JavascriptInterface
        public void activeshare(String result) {
            if (IsJsonObject.isJsonObject(result)) {
                // This empty object is only a placeholder and is replaced by the parsed result on
                // the next line.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject = IsJsonObject.getJSON(result);
                    share_title = jsonObject.getString("share_title");
                    share_img = jsonObject.getString("share_img");
                    link_url = jsonObject.getString("link_url");
                    share_description = jsonObject.getString("share_description");
                    openShareDialog(share_title, share_description);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public String activeshare() {
            Toast.makeText(mContext, "JS调用App方法", Toast.LENGTH_SHORT).show();
            return "abc";
        }
    }
    private void initView() {
        js_share = (WebView) findViewById(R.id.js_share);
        bt_click = (Button) findViewById(R.id.bt_click);

    }

    @Override
    protected void openShareDialog(String title, String description) {
        ShareBoardConfig shareBoardConfig = new ShareBoardConfig();
        // Circular item backgrounds, with a cancel button shown on the board.
        shareBoardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        //显示取消按钮
        shareBoardConfig.setCancelButtonVisibility(true);

        UMImage image = new UMImage(this, R.mipmap.share_log);
        // The thumbnail is loaded from the share_img value supplied by the page.
        UMImage thumb = new UMImage(this, share_img);
        image.setThumb(thumb);
        //压缩格式设置

        image.compressStyle = UMImage.CompressStyle.SCALE;
        // The shared content is a web link built from link_url, the title, the thumbnail and the
        // description.
        UMWeb web = new UMWeb(link_url);
        web.setTitle(title);//标题
        web.setThumb(thumb);
        web.setDescription(description);
        // Only WeChat, WeChat Moments and QQ are offered, and results go to umShareListener.
        new ShareAction(JSShareActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(umShareListener).open(shareBoardConfig);

    }
    /**
     * onStart and onCancel do nothing. onResult only logs the platform, and onError logs the
     * throwable and asks the user to install the matching app.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d("vivi", "onResult: " + share_media.toString());
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.d("vivi", "onError: " + throwable.toString());
            showToast("请安装相应的软件后再尝试", 0);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };
}
