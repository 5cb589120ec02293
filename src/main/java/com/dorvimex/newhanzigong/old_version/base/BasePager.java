/*
 * Abstract base for pages built on the shared base_pager layout: the one-argument constructor
 * stores the activity and calls initViews, which inflates the layout and looks up its header, tab
 * and content views into public fields that subclasses fill and drive. Subclasses override
 * initData to load content, route server status codes through codeStatus to send the user to
 * login, and show messages through a single reused toast.
 */
package com.dorvimex.newhanzigong.old_version.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.LoginActivity;

/**
 * 该类是base页面(菜单详情页)
 *
 */
public abstract class BasePager {
	public Activity mActivity;
	public View mRootView;// 各个菜单详情页的布局对象
	public Toast toast;
    public TextView tvTitle;// 标题对象
    /**
     * btnMenu, btnPhoto and rl_synchro_videoplay3 are not looked up by initViews, so they stay
     * null unless a subclass sets them.
     */
    public ImageButton btnMenu;// 菜单按钮
    public ImageView btnBack;// 返回按钮
    public ImageButton btnPhoto;// 拍照按钮
    public FrameLayout flContent;// 帧布局对象,用来填充具体页面
    public ViewPager mPager;
    public RadioButton radioButton2;
    public RadioButton radioButton3;
    public RadioButton radioButton4;
    public RadioButton radioButton5;
    public RadioGroup education_rg_group;
    public LinearLayout education_linear;
    public RelativeLayout education_raletive;
    public LinearLayout rl_synchro_videoplay3;


	public BasePager(Activity activity) {
		mActivity = activity;
		initViews();
	}

    /**
     * Skips initViews, so mActivity and every view field stay null until a subclass sets mActivity
     * and calls initViews itself.
     */
    public BasePager() {
    }

	// 初始化布局
	public void initViews() {
		// Inflated with no parent, so mRootView gets its layout params only when a caller adds it
		// to a container.
		mRootView = View.inflate(mActivity, R.layout.base_pager, null);
        education_raletive = (RelativeLayout) mRootView.findViewById(R.id.video_rl);
        btnBack = (ImageView)mRootView.findViewById(R.id.back);
        tvTitle = (TextView)mRootView.findViewById(R.id.tv_title);
        education_linear = (LinearLayout) mRootView.findViewById(R.id.education_linear);
        education_rg_group = (RadioGroup)mRootView.findViewById(R.id.education_rg_group);
        radioButton2 = (RadioButton)mRootView.findViewById(R.id.radiobutton2);
        radioButton3 = (RadioButton)mRootView.findViewById(R.id.radiobutton3);
        radioButton4 = (RadioButton)mRootView.findViewById(R.id.radiobutton4);
        radioButton5 = (RadioButton)mRootView.findViewById(R.id.radiobutton5);
        flContent = (FrameLayout) mRootView.findViewById(R.id.education_fl_content);
        mPager  =(ViewPager)mRootView.findViewById(R.id.education_vp_menu_detail);

	}

	// 初始化数据, 子类需要时就重写
	public void initData() {

	}

    /**
     * 处理Code状态码
     * @param code
     */
    public void codeStatus(int code) {
        // Codes 1001 to 1004 send the user to login with request code 2457 and finish the
        // activity, as in BaseMenuDetailPager, but here the stored access token is left in place.
        switch (code) {
            case 1003:
            case 1001:
            case 1002:
            case 1004:
                Intent intent1 = new Intent(mActivity, LoginActivity.class);
                intent1.putExtra("flag", "login");
                mActivity.startActivityForResult(intent1, 2457);
                mActivity.finish();
                break;
        }
    }

    /**
     * Reuses one toast; the duration argument applies only when the toast is first made.
     */
    public void showToast(String msg, int second) {
        if (toast == null) {
            toast = Toast.makeText(mActivity, msg, second);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
