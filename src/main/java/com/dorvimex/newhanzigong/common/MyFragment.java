package com.dorvimex.newhanzigong.common;

import android.os.Bundle;
import android.view.View;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseFragment;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's fragments: title bar clicks, toasts, EventBus messages (EvenbusDataMode) and
 * the default handling of requests started with {@code new HttpCallback(this)}.
 */
public abstract class MyFragment<A extends MyActivity> extends BaseFragment<A>
        implements OnTitleBarListener, OnHttpListener<Object> {

    private TitleBar mTitleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getTitleBar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mTitleBar = null;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The first TitleBar in the fragment's view, or null if there is none (or no view yet); this
     * fragment listens to its clicks.
     */
    public TitleBar getTitleBar() {
        if (mTitleBar == null && getView() != null) {
            mTitleBar = MyActivity.findTitleBar(getView());
            if (mTitleBar != null) {
                mTitleBar.setOnTitleBarListener(this);
            }
        }
        return mTitleBar;
    }

    /**
     * Whether the page wants an immersive status bar; no status-bar library here, only the hook.
     */
    public boolean isStatusBarEnabled() {
        return false;
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    @Override
    public void onLeftClick(View v) {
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
