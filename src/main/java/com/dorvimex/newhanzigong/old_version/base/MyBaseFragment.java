package com.dorvimex.newhanzigong.old_version.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base fragment of the old screens: inflates getContentView(), then runs initCreat() and loadData()
 * once the view exists.
 */
public abstract class MyBaseFragment extends Fragment {

    /** The context the fragment is attached to (null while detached). */
    protected Context ct;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ct = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentView(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initCreat();
        loadData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ct = null;
    }

    protected abstract int getContentView();

    protected abstract void initCreat();

    protected void loadData() {
    }
}
