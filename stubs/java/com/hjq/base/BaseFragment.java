// Stand-in for the AndroidProject base library (com.hjq.base): fragment base that inflates getLayoutId() and calls initView()/initData() (at first resume when its pager adapter is lazy).
package com.hjq.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment<A extends BaseActivity> extends Fragment implements View.OnClickListener {

    /** Set by BaseFragmentAdapter in lazy mode: initialise at the first onResume instead of at view creation. */
    boolean mLazy;
    private boolean mInitialized;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInitialized = false;
        return getLayoutId() > 0 ? inflater.inflate(getLayoutId(), container, false) : null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!mLazy) {
            initFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initFragment();
    }

    private void initFragment() {
        if (mInitialized || getView() == null) {
            return;
        }
        mInitialized = true;
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    public A getAttachActivity() {
        return (A) getActivity();
    }

    public <V extends View> V findViewById(int id) {
        return getView().findViewById(id);
    }

    public int getColor(int id) {
        return ContextCompat.getColor(requireContext(), id);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Key events the host activity hands on to the shown fragment; true when consumed. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** Empty; subclasses that pass themselves as a click listener override it. */
    @Override
    public void onClick(View v) {
    }
}
