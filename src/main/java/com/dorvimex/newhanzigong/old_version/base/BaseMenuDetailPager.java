/*
 * Abstract base for menu detail pages kept as plain objects: the constructor stores the activity
 * and at once builds mRootView by calling the subclass's initViews, so fields a subclass sets in
 * its own constructor or field initialisers are not yet set when initViews runs.
 */
package com.dorvimex.newhanzigong.old_version.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dorvimex.newhanzigong.old_version.activity.LoginActivity;
import com.dorvimex.newhanzigong.utils.SPUtil;

/**
 * 菜单详情页基类
 *
 */
public abstract class BaseMenuDetailPager {

	public Activity mActivity;
	public View mRootView;// 各个菜单详情页的布局对象
    private Toast toast;

	public BaseMenuDetailPager(Activity activity) {
		mActivity = activity;
		mRootView = initViews();
	}
    public abstract View initViews();

    // 初始化数据
    public void initData() {

	}

    public void showToast(String msg, int second) {
        if (toast == null) {
            toast = Toast.makeText(mActivity, msg, second);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * 处理Code状态码
     * @param code
     */
    public void codeStatus(int code) {
        // Codes 1001 to 1004 clear the saved access token, open the login screen with flag "login"
        // under request code 2457 and close the current activity; any other code is ignored.
        switch (code) {
            case 1003:
            case 1001:
            case 1002:
            case 1004:
                SPUtil.putString(mActivity, "accesstoken", null);
                Intent intent1 = new Intent(mActivity, LoginActivity.class);
                intent1.putExtra("flag", "login");
                mActivity.startActivityForResult(intent1, 2457);
                mActivity.finish();
                break;
        }
    }

}
