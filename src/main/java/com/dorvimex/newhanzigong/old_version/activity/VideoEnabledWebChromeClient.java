/*
 * Swaps a page's full-screen video in and out of containers the caller supplies. onShowCustomView
 * stores the video view and its callback, hides the non-video layout and fills the video layout.
 * onHideCustomView undoes this, calls onCustomViewHidden and clears the stored pair. A non-null
 * mVideoView marks the full-screen state, which onHideCustomView and onBackPressed both test. A
 * listener set with setOnToggledFullscreen hears true on entry and false on exit.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * A WebChromeClient that plays a page's video full screen: the video view replaces the page
 * (nonVideoLayout hidden, videoLayout shown) until the video leaves full screen or back is pressed.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    private final View mNonVideoLayout;
    private final ViewGroup mVideoLayout;
    private final View mLoadingView;
    /**
     * Non-null exactly while a video is shown full screen.
     */
    private View mVideoView;
    private CustomViewCallback mVideoCallback;
    private ToggledFullscreenCallback mToggledFullscreenCallback;

    public VideoEnabledWebChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView, VideoEnabledWebView webView) {
        mNonVideoLayout = nonVideoLayout;
        mVideoLayout = videoLayout;
        mLoadingView = loadingView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        mToggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        mVideoView = view;
        mVideoCallback = callback;
        // INVISIBLE hides the page but keeps its space in the layout.
        mNonVideoLayout.setVisibility(View.INVISIBLE);
        mVideoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mVideoLayout.setVisibility(View.VISIBLE);
        if (mToggledFullscreenCallback != null) {
            mToggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // Guard: a hide with no video shown, or a second hide, does nothing.
        if (mVideoView == null) {
            return;
        }
        mVideoLayout.setVisibility(View.INVISIBLE);
        mVideoLayout.removeView(mVideoView);
        mNonVideoLayout.setVisibility(View.VISIBLE);
        if (mVideoCallback != null) {
            // Tells WebView the custom view is gone so it can finish its side of leaving full
            // screen.
            mVideoCallback.onCustomViewHidden();
        }
        // Cleared after the callback, so from here onBackPressed returns false.
        mVideoView = null;
        mVideoCallback = null;
        if (mToggledFullscreenCallback != null) {
            mToggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Falls back to WebChromeClient's default when no loading view was given.
        return mLoadingView != null ? mLoadingView : super.getVideoLoadingProgressView();
    }

    /**
     * Leaves full screen if a video is shown there; returns whether it did.
     */
    public boolean onBackPressed() {
        if (mVideoView != null) {
            onHideCustomView();
            return true;
        }
        return false;
    }

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }
}
