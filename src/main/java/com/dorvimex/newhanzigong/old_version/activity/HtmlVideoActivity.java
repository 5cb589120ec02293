/*
 * Shows a fixed web page in a VideoEnabledWebView and lets its HTML5 video go fullscreen. The
 * activity passes the normal layout, the video layout, a loading view and the web view to
 * VideoEnabledWebChromeClient. Its fullscreen callback switches the window's fullscreen and
 * keep-screen-on flags on or off. A back press goes first to the chrome client, then to the web
 * view's history, and only then to the default handler.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;

public class HtmlVideoActivity extends BaseActivity {

    private VideoEnabledWebView webView;
    private VideoEnabledWebChromeClient webChromeClient;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_video);

        webView = (VideoEnabledWebView)findViewById(R.id.webView);

        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup)findViewById(R.id.videoLayout);
        //noinspection all
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView)
        {
            // Empty override, so page load progress is ignored.
            @Override
            public void onProgressChanged(WebView view, int progress)
            {
            }
        };
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback()
        {
            @Override
            public void toggledFullscreen(boolean fullscreen)
            {
                // Toggle the fullscreen and keep-screen-on window flags
                if (fullscreen)
                {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    // OR-ing sets only these two bits and leaves every other window flag as it
                    // was.
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    // Changes to the attributes object take effect only once they are written back
                    // with setAttributes.
                    getWindow().setAttributes(attrs);
                    // SYSTEM_UI_FLAG_LOW_PROFILE, which dims the system bars, exists only from API
                    // 14.
                    if (Build.VERSION.SDK_INT >= 14)
                    {
                        //noinspection all
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                }
                else
                {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    // AND-ing with the complement clears just these two bits, undoing the
                    // fullscreen branch.
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= 14)
                    {
                        //noinspection all
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }

            }
        });
        webView.setWebChromeClient(webChromeClient);

        webView.setWebViewClient(new InsideWebViewClient());

        webView.loadUrl("http://app.example/index.php/index/guo");
    }

    @Override
    public void onBackPressed()
    {
        // Notify the VideoEnabledWebChromeClient, and handle it ourselves if it doesn't handle it
        if (!webChromeClient.onBackPressed())
        {
            // If the page has no history left, the default handling closes the activity.
            if (webView.canGoBack())
            {
                webView.goBack();
            }
            else
            {
                super.onBackPressed();
            }
        }
    }

    private class InsideWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Each tapped link loads in this same view, and returning true stops the system from
            // sending it to an external browser.
            view.loadUrl(url);
            return true;
        }
    }
}
