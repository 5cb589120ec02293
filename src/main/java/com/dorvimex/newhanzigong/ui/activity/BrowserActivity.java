/*
 * Opened through start with a URL extra. initView wires the WebView's clients to the progress bar
 * and the title bar, and initData then loads the URL, so it needs the mWebView that initView
 * found. Back and destroy both go through the same WebView.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;

/**
 * Shows a web page; the title bar follows the page title and back goes back in the page history
 * first.
 */
public final class BrowserActivity extends MyActivity {

    private static final String INTENT_KEY_URL = "url";

    private ProgressBar mProgressBar;
    private WebView mWebView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(INTENT_KEY_URL, url);
        // A context that is not an activity has no task to join, so Android requires the new-task
        // flag to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    protected void initView() {
        mProgressBar = findViewById(R.id.pb_browser_progress);
        mWebView = findViewById(R.id.wv_browser_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (title != null && getTitleBar() != null) {
                    getTitleBar().setTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar is visible only while progress is between 0 and 99 and disappears once
                // the page reports 100.
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra(INTENT_KEY_URL);
        // With no URL extra nothing is loaded and the page stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history; only on the first page does it close the
        // activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
