package com.dorvimex.newhanzigong.common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's activities: title bar clicks, toasts, EventBus messages (EvenbusDataMode) and
 * the default handling of requests started with {@code new HttpCallback(this)}.
 */
public abstract class MyActivity extends BaseActivity implements OnTitleBarListener, OnHttpListener<Object> {

    private TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The first TitleBar in the content view outside the fragments' views, or null if there is none.
     */
    public TitleBar getTitleBar() {
        if (mTitleBar == null) {
            mTitleBar = findTitleBar(findViewById(android.R.id.content));
        }
        return mTitleBar;
    }

    static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getTag(androidx.fragment.R.id.fragment_container_view_tag) != null) {
                    continue; // a fragment's own view: its title bar is the fragment's
                }
                TitleBar titleBar = findTitleBar(group.getChildAt(i));
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    /**
     * Whether the screen wants an immersive status bar; no status-bar library here, only the hook.
     */
    protected boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * Whether swipe-back is on; no swipe-back library here, only the hook.
     */
    public boolean isSwipeEnable() {
        return true;
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public void toast(int id) {
        ToastUtils.show(id);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }

    /**
     * App-wide messages posted with EventBus; subclasses override it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvenbusDataMode message) {
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }
}
