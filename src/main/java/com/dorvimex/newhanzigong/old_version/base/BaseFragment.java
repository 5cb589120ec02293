/*
 * Abstract base Fragment: onCreate caches the host activity in mActivity, onCreateView returns
 * whatever the subclass's initViews builds, and onActivityCreated then calls initData, which does
 * nothing unless overridden. So mActivity is set before initViews runs, and initViews runs before
 * initData.
 */
package com.dorvimex.newhanzigong.old_version.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 基类Fragment
 *
 */
public abstract class BaseFragment extends Fragment {

	public Activity mActivity;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return initViews();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

    public abstract View initViews();

	public void initData(){

	}
}
