/*
 * Shows the web page named by the launching intent's "target" extra in an embedded browser view,
 * reports load progress, and lets the user share a link through a share board. Each time a page
 * finishes loading, a background thread fetches the same URL again with Jsoup, reads a share link,
 * image and title from data attributes on list items, and posts them back to the UI thread into
 * the share fields that openShareDialog later reads. Back navigation walks the page history first
 * and, once it is empty, returns to the home screen. The order of calls in onCreate matters
 * because later steps use the views found in initView.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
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
import com.dorvimex.newhanzigong.ui.activity.HomeActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class ShareWebActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ShareWebActivity";
    private Context mContext;
    private TextView mTitle;
    private LinearLayout mBack;
    private ImageView fenxiang;
    private Bitmap bitmap;
    private WebView webView;
    private TextView beginLoading,endLoading,loading;
    private String url;
    private TextView mtitle;
    private LinearLayout tip;
    private RelativeLayout top_tip;
    private String shareUrl;
    private String shareTitle;
    private String shareImg;


    /**
     * Share results are only logged; an error also shows a toast asking the user to install the
     * matching app, while start and cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {//分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("vivi", "onResult: "+platform.toString());
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d("vivi", "onError: "+t.toString());
            showToast("请安装相应的软件后再尝试",  0);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webshare);
        mContext = this;
        // initView must run before initData and setListener, since both dereference the view
        // fields it fills and would throw on null.
        setInfo();
        initView();
        initData();
        setListener();
    }

    private void setListener() {
        mBack.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        fenxiang.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // The extra goes straight to loadUrl with no check, so a missing extra passes null.
        String target = intent.getStringExtra("target");
        int width = webView.getView().getWidth();
        WebSettings settings = webView.getSettings();
        // Overview mode fits wide pages to the view's width; JavaScript may also open windows
        // without a user gesture.
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl(target);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                Log.d(TAG, "shouldOverrideUrlLoading: ");
                Log.d(TAG, "shouldOverrideUrlLoading: "+s);
                Uri uri = Uri.parse(s);
                Log.d(TAG, "shouldOverrideUrlLoading: "+uri.getScheme()+uri.getAuthority());
                // Any URL with scheme "js" is consumed by returning true, so the view never
                // navigates to it; every other URL returns false and loads in the view as usual.
                if (uri.getScheme().equals("js")) {
                    if (uri.getAuthority().equals("webview")) {
                        System.out.println("js调用了Android的方法");
                        HashMap<String,String> params = new HashMap<String, String>();
                        Set<String> collection = uri.getQueryParameterNames();
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                System.out.println("开始加载了");
                beginLoading.setText("正在加载中.....");

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Finishing a load swaps the loading tip for the top bar and reveals the share
                // icon and the page itself.
                endLoading.setText("加载完成");
                top_tip.setVisibility(View.VISIBLE);
                tip.setVisibility(View.GONE);
                fenxiang.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Document doc = null;
                        try {
                            // Null and about:blank URLs are skipped because there is nothing to
                            // fetch; the fetch runs on this thread because it is a network
                            // request.
                            if (url!=null&&!url.equals("about:blank")) {
                                // This is a separate request from the web view's own load, made
                                // only to read share metadata from the page's HTML.
                                doc = Jsoup.connect(url).get();
                                Elements ul = doc.select("ul");
                                // Elements.attr returns the value from the first matched li that
                                // has the attribute, or an empty string when none does, so a page
                                // without these attributes stores empty strings rather than null.
                                final String newShareUrl = ul.select("li").attr("data-shareUrl");
                                final String newShareImg = ul.select("li").attr("data-shareImg");
                                final String newShareTitle = ul.select("li").attr("data-shareTitle");
                                // All three fields are assigned together in one task on the UI
                                // thread, the same thread that reads them when the share icon is
                                // tapped.
                                ShareWebActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        shareUrl = newShareUrl;
                                        shareImg = newShareImg;
                                        shareTitle = newShareTitle;
                                    }
                                });
                                Log.d(TAG, "run: shareUrl:"+newShareUrl+"shareImg:"+newShareImg+"shareTitle:"+newShareTitle);
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                    }
                }).start();

            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                Log.d(TAG, "onReceivedTitle: "+title);
                super.onReceivedTitle(view, title);
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is shown as a whole percentage, so 42 becomes "42%"; both branches
                // write the same format, and a value above 100 leaves the text unchanged.
                if (newProgress < 100) {
                    String progress = newProgress + "%";
                    loading.setText(progress);
                } else if (newProgress == 100) {
                    String progress = newProgress + "%";
                    loading.setText(progress);
                }

            }
        });
    }

    private void initView() {
        mBack = (LinearLayout) findViewById(R.id.back_pre);
        mTitle = (TextView) findViewById(R.id.tv_title);
        fenxiang = (ImageView) findViewById(R.id.iv_base_signature);
        webView =  findViewById(R.id.forum_context);
        beginLoading = (TextView) findViewById(R.id.text_beginLoading);
        endLoading = (TextView)findViewById(R.id.text_endLoading);
        loading = (TextView)findViewById(R.id.text_Loading);
        mtitle = (TextView) findViewById(R.id.title);
        tip = (LinearLayout)findViewById(R.id.web_tip);
        top_tip = (RelativeLayout) findViewById(R.id.top_tip);
        // The top bar stays hidden until the first page finishes loading.
        top_tip.setVisibility(View.GONE);
    }

    @Override
    protected void openShareDialog(String type, String intro) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);
        UMImage image  = new UMImage(this,R.mipmap.share_log);
        UMImage image1  = new UMImage(this,shareImg);
        image.setThumb(image1);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        UMWeb web  = new UMWeb(shareUrl);
        web.setTitle(shareTitle);
        web.setThumb(image1);
        web.setDescription(intro);

        // The board shows three share targets with circular icons and a cancel button, and reports
        // results to umShareListener.
        new ShareAction(ShareWebActivity.this)
                .setDisplayList(SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(umShareListener)
                .open(config);
    }

    @Override
    public void onClick(View v) {
        // The back control always goes to the home screen, unlike the hardware back key, which
        // walks page history first. The share icon requests permissions and then opens the dialog
        // with a fixed title and intro.
        switch (v.getId()) {
            case R.id.back_pre:
                startActivity(new Intent(mContext, HomeActivity.class));
                this.finish();
                break;
            case R.id.iv_base_signature:
                Log.d(TAG, "onClick: ");
                requsetPermission();
                openShareDialog("汉字宫","我写一手好字，书写美好人生。");
                break;
        }
    }
    private Bitmap captureWebViewVisibleSize(WebView webView){
        return webView.getDrawingCache();
    }

    private Bitmap captureWebView(WebView webView){
        Picture snapShot = webView.capturePicture();
        // Draws the whole captured page, not just the visible part. A page 1080 by 5000 pixels
        // needs 1080 × 5000 × 4 = 21,600,000 bytes at four bytes per pixel.
        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(),snapShot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        return bmp;
    }

    private Bitmap captureScreen(Activity context)
    {
        View cv = context.getWindow().getDecorView();
        // The bitmap takes the decor view's current size, so calling this before layout, when
        // width or height is zero, makes createBitmap throw.
        Bitmap bmp = Bitmap .createBitmap(cv.getWidth(),cv.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        cv.draw(canvas);
        return bmp;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with history moves one page back and consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_BACK){
            startActivity(new Intent(mContext,HomeActivity.class));
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Replaces the page with empty content and drops its history, then detaches the view
            // from its parent before destroying it. Nulling the field stops a second pass from
            // touching the destroyed view.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
