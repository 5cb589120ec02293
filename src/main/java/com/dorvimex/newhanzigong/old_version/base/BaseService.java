/*
 * Abstract Service base that keeps the ShufaApplication service collection current, adding each
 * instance in onCreate after the framework call and removing it in onDestroy.
 */
package com.dorvimex.newhanzigong.old_version.base;

import android.app.Service;

import com.dorvimex.newhanzigong.old_version.ShufaApplication;

/**
 * 基类Service
 * 
 */
public abstract class BaseService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		//将Service添加至集合
        ShufaApplication shufaApplication = (ShufaApplication) getApplication();
        shufaApplication.addService(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        //将Service从集合中移除
        ShufaApplication shufaApplication = (ShufaApplication) getApplication();
        shufaApplication.removeService(this);
	}
}
