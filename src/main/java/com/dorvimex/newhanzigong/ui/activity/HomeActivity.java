/*
 * Runs the app's main screen: a ViewPager of four fragment pages switched by a
 * BottomNavigationView, plus startup network calls and handling of global events. initView stores
 * the screen size in Constant and registers the navigation and keyboard listeners. initData then
 * builds the pager and sends the version, activity, push-token and user-info requests, whose
 * results are written into static fields of Constant and NewConstant and into SPUtil preferences.
 * The message and me tabs require Constant.TOKEN, and currentPage/currentSelectedId remember the
 * last tab that was allowed so a refused tap can be rolled back. Event-bus messages re-send the
 * push token, refresh fragments or switch tabs, and the storage permission flow goes through
 * HomeActivityPermissionsDispatcher, which calls back into showRequest and requestWrite.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.base.BaseDialog;
import com.hjq.base.BaseFragmentAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.common.MyFragment;
import com.dorvimex.newhanzigong.helper.ActivityStackManager;
import com.dorvimex.newhanzigong.helper.DoubleClickHelper;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.CheckVersionApi;
import com.dorvimex.newhanzigong.http.request.MeInfoApi;
import com.dorvimex.newhanzigong.http.request.PinpinleActInfoApi;
import com.dorvimex.newhanzigong.http.request.UpdatePushTokenApi;
import com.dorvimex.newhanzigong.http.response.CheckVersionBean;
import com.dorvimex.newhanzigong.http.response.MeInfo;
import com.dorvimex.newhanzigong.http.response.PinpinleActBean;
import com.dorvimex.newhanzigong.old_version.activity.order.PinPinLeOrderPayActivity;
import com.dorvimex.newhanzigong.old_version.activity.order.PinTuanOrderPayActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.other.AppConfig;
import com.dorvimex.newhanzigong.other.KeyboardWatcher;
import com.dorvimex.newhanzigong.ui.dialog.MessageDialog;
import com.dorvimex.newhanzigong.ui.dialog.UpdateDialog;
import com.dorvimex.newhanzigong.ui.fragment.ClassRoomFragment;
import com.dorvimex.newhanzigong.ui.fragment.HomeFragment;
import com.dorvimex.newhanzigong.ui.fragment.MeFragment;
import com.dorvimex.newhanzigong.ui.fragment.ServiceFragment;
import com.dorvimex.newhanzigong.ui.fragment.SnsMessageFragment;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.List;

import okhttp3.Call;

import permissions.dispatcher.PermissionRequest;

/**
 * The activity implements both listener interfaces itself, so it registers as this with
 * KeyboardWatcher and with the navigation view.
 */
public final class HomeActivity extends MyActivity
        implements KeyboardWatcher.SoftKeyboardStateListener,
        BottomNavigationView.OnNavigationItemSelectedListener {

    private ViewPager mViewPager;
    private BottomNavigationView mBottomNavigationView;

    /**
     * Holds the pages in the order home, service, message, me; the indexes 0 to 3 used in
     * onNavigationItemSelected rely on that order.
     */
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    /**
     * currentPage and currentSelectedId record the last tab actually shown, starting on home. A
     * login-gated tab that is refused restores both of them.
     */
    private int currentPage = 0;
    private int currentSelectedId = R.id.menu_home;
    private SnsMessageFragment messageFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    protected void initView() {
        // The screen size in pixels is written into the static Constant fields so code outside
        // this activity can read it without measuring again.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        Constant.SCREEN_WIDTH = width;
        Constant.SCREEN_HEIGHT = height;
        mViewPager = findViewById(R.id.vp_home_pager);
        mBottomNavigationView = findViewById(R.id.bv_home_navigation);
        // 不使用图标默认变色
        mBottomNavigationView.setItemIconTintList(null);
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);

        // Keyboard open and close callbacks hide and show the bottom navigation.
        KeyboardWatcher.with(this)
                .setListener(this);
    }

    @Override
    protected void initData() {
        // Fragments must be added in this order because the navigation switch selects pages by
        // index. The message fragment is also kept in its own field.
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(HomeFragment.newInstance());
        mPagerAdapter.addFragment(ServiceFragment.newInstance());
        messageFragment = SnsMessageFragment.newInstance();
        mPagerAdapter.addFragment(messageFragment);
        mPagerAdapter.addFragment(MeFragment.newInstance());
        mPagerAdapter.setLazyMode(true);
        mViewPager.setAdapter(mPagerAdapter);
        // The four requests run independently and none waits for another. updatePushToken reads
        // Constant.TOKEN before loadUserData copies the saved token into it, so on this pass the
        // push token is sent only if Constant.TOKEN was already set.
        checkVersion();
        loadActData();
        updatePushToken();
        loadUserData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // NewConstant.PUSH_TAG acts as a one-shot flag. Only the value "pinpinle" is handled: it
        // opens the login screen when there is no token and the message screen otherwise. Any
        // other non-empty value is left as it is.
        if (!TextUtils.isEmpty(NewConstant.PUSH_TAG)) {
            if ("pinpinle".equals(NewConstant.PUSH_TAG)) {
                if (TextUtils.isEmpty(Constant.TOKEN)) {
                    Intent intent = new Intent(HomeActivity.this, com.dorvimex.newhanzigong.old_version.activity.LoginActivity.class);
                    intent.putExtra("flag", "login");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(HomeActivity.this, AppMessageActivity.class));
                }
                // Clearing the tag stops the next onResume from opening the same screen again.
                NewConstant.PUSH_TAG = "";
            }
        }


    }

    /**
     * 检查APP新版本
     */
    private void checkVersion() {
        //检查升级
        PostRequest request = EasyHttp.post(this);
        ((PostRequest) request.api(
                new CheckVersionApi().setApp_version(AppConfig.getVersionName()))
        ).request(new HttpCallback<HttpData<CheckVersionBean.DataBean>>(this) {
            @Override
            public void onStart(Call call) {
                super.onStart(call);
            }

            // The update dialog is built only for a 200 code with non-null data. Other codes and
            // failures (onFail is empty) show nothing.
            @Override
            public void onSucceed(HttpData<CheckVersionBean.DataBean> result) {
                if (result != null && result.getCode() == 200) {
                    if (null != result.getData()) {
                        try {
                            UpdateDialog.Builder builder = new UpdateDialog.Builder(getContext());
                            // The "" + prefix turns a null version into the text "null" instead of
                            // throwing; the download URL line works the same way.
                            builder.setVersionName("" + result.getData().getApp_version());
                            // Force update is on only for the exact string "1"; null or any other
                            // value sets it to false.
                            if ("1".equals(result.getData().getForce_upgrade())) {
                                builder.setForceUpdate(true);
                            } else {
                                builder.setForceUpdate(false);
                            }
                            StringBuffer sb;
                            String content = "";
                            // Changelog lines are joined with a newline after each one: ["a","b"]
                            // becomes "a\nb\n". A null or empty list leaves the log as an empty
                            // string.
                            if (result.getData().getContent() != null && result.getData().getContent().size() > 0) {
                                List<String> contentList = result.getData().getContent();
                                sb = new StringBuffer();
                                for (String s : contentList) {
                                    sb.append(s).append("\n");
                                }
                                content = sb.toString();
                            }
                            builder.setUpdateLog(content);
                            builder.setDownloadUrl("" + result.getData().getDownload_url());
                            builder.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }

    /**
     * Nothing is requested when no login token is saved. Otherwise the saved token, and the uid if
     * present, are copied into Constant before the request is sent.
     */
    private void loadUserData() {
        String token = SPUtil.getString(getContext(), "login_token_key", null);
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Constant.TOKEN = token;
        String uid = SPUtil.getString(getContext(), "uid", "");
        // An empty saved uid leaves the existing Constant.UID unchanged.
        if (!TextUtils.isEmpty(uid)) {
            Constant.UID = uid;
        }
        PostRequest request = EasyHttp.post(this);
        ((PostRequest) request.api(
                new MeInfoApi().setUser_type("1"))
        ).request(new HttpCallback<HttpData<MeInfo.DataBean>>(this) {
            @Override
            public void onSucceed(HttpData<MeInfo.DataBean> result) {
                try {
                    // Unlike checkVersion, this checks only for non-null result and data, not the
                    // code. The server time and each product expiry timestamp are copied into
                    // Constant, and the avatar, nickname and contact URL are saved to preferences.
                    if (null != result && null != result.getData()) {
                        Constant.SERVER_TIMER_STEAP = result.getTime();
                        Constant.VIP_END_TIMER_STEAP = result.getData().getExpire_time();
                        Constant.PYD_END_TIMER_STEAP = result.getData().getPyd_expire_time();
                        Constant.SFJC_END_TIMER_STEAP = result.getData().getShufa_expire_time();
                        Constant.TV_HZJZ_TIMER_STEAP = result.getData().getTv_expire_time();
                        Constant.TBKT_END_TIMER_STEAP = result.getData().getTbkt_expire_time();
                        Constant.SEKS_EXPIRE_TIMER_STEAP = result.getData().getSeks_expire_time();
                        Constant.YBKS_EXPIRE_TIMER_STEAP = result.getData().getYbks_expire_time();
                        Constant.KBXL_EXPIRE_TIMER_STEAP = result.getData().getKbxl_expire_time();
                        Constant.SZSX_EXPIRE_TIMER_STEAP = result.getData().getSzsx_expire_time();
                        Constant.BHXL_EXPIRE_TIMER_STEAP = result.getData().getBhxl_expire_time();
                        Constant.PPBS_EXPIRE_TIMER_STEAP = result.getData().getPpbs_expire_time();
                        Constant.YWSX_EXPIRE_TIMER_STEAP = result.getData().getYwsx_expire_time();
                        Constant.JMTF_EXPIRE_TIMER_STEAP = result.getData().getJmtf_expire_time();
                        Constant.XKXL_EXPIRE_TIMER_STEAP = result.getData().getXkxl_expire_time();
                        Constant.SYSS_EXPIRE_TIMER_STEAP = result.getData().getSyss_expire_time();
                        //分享链接的地址
                        NewConstant.HOME_NAVIGATION_SHARE_URL = result.getData().getShare_register_url();
                        //保存头像URL地址
                        SPUtil.putString(getContext(), "user_avatar_url", result.getData().getAvatar());
                        //保存用户昵称
                        SPUtil.putString(getContext(), "user_nickname", result.getData().getNickname());
                        SPUtil.putString(getContext(), "user_contactus_url", result.getData().getContactus());


                    }
                } catch (Exception e) {

                    // Any exception while copying the fields is printed and swallowed; fields
                    // already copied keep their new values.
                    e.printStackTrace();
                }


            }

            @Override
            public void onFail(Exception e) {
            }

            // onStart is overridden without calling super, so the base callback's start handling
            // does not run for this request.
            @Override
            public void onStart(Call call) {
            }
        });

    }

    /**
     * Posts PinpinleActInfoApi with no parameters; callbacks only check for a non-null 200
     * response.
     */
    private void loadActData() {
        PostRequest request = EasyHttp.post(this);
        ((PostRequest) request.api(
                new PinpinleActInfoApi())
        ).request(new HttpCallback<HttpData<PinpinleActBean.DataBean>>(this) {
            @Override
            public void onStart(Call call) {
                super.onStart(call);
            }

            @Override
            public void onSucceed(HttpData<PinpinleActBean.DataBean> result) {
                if (result != null && result.getCode() == 200) {
                    result.getData();
                }
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }


    private void updatePushToken() {
        // Sends only when both the login token and the JPush registration id are non-empty. The id
        // is read from JPushInterface twice, once for the check and once for the request.
        // Responses and failures are ignored, so event handlers can call this as often as needed.
        if (!TextUtils.isEmpty(Constant.TOKEN) && !TextUtils.isEmpty(JPushInterface.getRegistrationID(getContext()))) {
            PostRequest request = EasyHttp.post(this);
            ((PostRequest) request.api(
                    new UpdatePushTokenApi()
                            .setToken(Constant.TOKEN)
                            .setDevice_push_token(JPushInterface.getRegistrationID(getContext()))
            )).request(new HttpCallback<HttpData<?>>(this) {
                @Override
                public void onStart(Call call) {
                    super.onStart(call);
                }

                @Override
                public void onSucceed(HttpData<?> result) {
                }

                @Override
                public void onFail(Exception e) {
                }
            });
        }


    }

    /**
     * Shows a scale-animated dialog. The close image dismisses it, and the key listener returns
     * false so key events are not consumed by it.
     */
    private void showPinTuanAct() {
        BaseDialog dialog = new BaseDialog.Builder<>(this)
                // 设置 Dialog 内容视图
                .setContentView(R.layout.pinke_home_pop_layout)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.img_close, (BaseDialog.OnClickListener<ImageView>) (dialog1, view) -> dialog1.dismiss())
                .setOnKeyListener((dialog1, event) -> false)
                .show();
        View imgInfo = dialog.findViewById(R.id.img_into);
        // The shown dialog is captured so the enter image can dismiss it before goPinKe opens
        // PinTuanOrderPayActivity.
        imgInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goPinKe();
            }
        });
    }

    /**
     * Uses the same dialog pattern with a different layout; here the enter image dismisses the
     * dialog and opens PinPinLeOrderPayActivity.
     */
    private void showPinpinleAct() {
        BaseDialog dialog = new BaseDialog.Builder<>(this)
                // 设置 Dialog 内容视图
                .setContentView(R.layout.pinpinle_pop_act_layout)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.img_close, (BaseDialog.OnClickListener<ImageView>) (dialog1, view) -> dialog1.dismiss())
                .setOnKeyListener((dialog1, event) -> false)
                .show();
        View imgInfo = dialog.findViewById(R.id.img_into);
        imgInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(getContext(), PinPinLeOrderPayActivity.class));
            }
        });
    }

    private void goPinKe() {
        Intent intent = new Intent(HomeActivity.this, PinTuanOrderPayActivity.class);
        startActivity(intent);
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        // The keyboard height is not used; the navigation bar is simply hidden while the keyboard
        // is open.
        mBottomNavigationView.setVisibility(View.GONE);
    }

    @Override
    public void onSoftKeyboardClosed() {
        mBottomNavigationView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The visible page's fragment handles the key first. The activity's default handling runs
        // only if the fragment returns false.
        if (mPagerAdapter.getShowFragment().onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isSwipeEnable() {
        // Reports false to the base activity's swipe check for this screen.
        return false;
    }

    @Override
    public void onBackPressed() {
        // The first back press shows the exit hint and returns. A press that DoubleClickHelper
        // counts as the second of a double click moves the task to the background, then finishes
        // every tracked activity and exits the process after 300 ms.
        if (!DoubleClickHelper.isOnDoubleClick()) {
            toast(R.string.home_exit_hint);
            return;
        }
        // 移到后台
        moveTaskToBack(false);
        postDelayed(() -> {
            // 销毁掉所有的界面
            ActivityStackManager.getInstance().finishAllActivities();
            // 销毁进程
            System.exit(0);
        }, 300);
    }

    @Override
    protected void onDestroy() {
        // 释放资源
        mViewPager.setAdapter(null);
        // The adapter and the navigation listener are cleared before super.onDestroy, so the pager
        // and navigation view stop referencing the fragments and this activity.
        mBottomNavigationView.setOnNavigationItemSelectedListener(null);
        super.onDestroy();
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning true lets the navigation view keep the tapped item selected. Home and service
        // always switch pages, while message and me first require Constant.TOKEN.
        switch (item.getItemId()) {
            case R.id.menu_home:
                mViewPager.setCurrentItem(0);
                currentPage = 0;
                currentSelectedId = R.id.menu_home;
                return true;
            case R.id.home_found:
                mViewPager.setCurrentItem(1);
                currentPage = 1;
                currentSelectedId = R.id.home_found;
                return true;
            case R.id.home_message:
                // With no token, login opens, the pager and navigation are set back to the last
                // allowed tab, and false is returned. Example: on the service tab (page 1),
                // tapping message with no token opens login and reselects home_found at page 1.
                if (TextUtils.isEmpty(Constant.TOKEN)) {
                    Intent intent = new Intent(getActivity(), com.dorvimex.newhanzigong.old_version.activity.LoginActivity.class);
                    intent.putExtra("flag", "login");
                    startActivity(intent);
                    mViewPager.setCurrentItem(currentPage);
                    mBottomNavigationView.setSelectedItemId(currentSelectedId);
                    return false;
                }
                mViewPager.setCurrentItem(2);
                currentPage = 2;
                currentSelectedId = R.id.home_message;
                return true;
            case R.id.home_me:
                if (TextUtils.isEmpty(Constant.TOKEN)) {
                    Intent intent = new Intent(getActivity(), com.dorvimex.newhanzigong.old_version.activity.LoginActivity.class);
                    intent.putExtra("flag", "login");
                    startActivity(intent);
                    mViewPager.setCurrentItem(currentPage);
                    mBottomNavigationView.setSelectedItemId(currentSelectedId);
                    return false;
                }
                mViewPager.setCurrentItem(3);
                currentPage = 3;
                currentSelectedId = R.id.home_me;
                return true;
            // Any other menu id is rejected and leaves the page unchanged.
            default:
                return false;
        }
    }

    @Override
    public void onEventMainThread(EvenbusDataMode message) {
        super.onEventMainThread(message);
        // A null message is ignored. Any exception during handling is printed and not rethrown.
        if (null == message) return;
        try {
            // Login, payment, activation and registration success each re-send the push token and
            // refresh every page that is a ClassRoomFragment or a MeFragment.
            if (Constant.LOGIN_SUCCESS_ACTION.equals(message.getAction_flag()) || Constant.ORDER_PAY_SUCCESS.equals(message.getAction_flag()) || Constant.ACTIVATION_SUCCESS_ACTION.equals(message.getAction_flag()) || Constant.REGISTER_USER_SUCCESS_ACTION.equals(message.getAction_flag())) {
                updatePushToken();
                for (MyFragment fragment : mPagerAdapter.getmFragmentSet()) {
                    //刷新课堂页
                    if (fragment instanceof ClassRoomFragment) {
                        ((ClassRoomFragment) fragment).refreshChangeData();
                    }
                    //加载用户资料
                    if (fragment instanceof MeFragment) {
                        ((MeFragment) fragment).refreshChangeData();
                    }
                }
            } else if (Constant.JUMP_CLASS_ACTION.equals(message.getAction_flag())) {
                // Tab switches in this method go through setSelectedItemId, which calls
                // onNavigationItemSelected and its login check.
                mBottomNavigationView.setSelectedItemId(R.id.home_found);
            } else if (Constant.USER_INFO_CHANGE_ACTION.equals(message.getAction_flag())) {
                for (MyFragment fragment : mPagerAdapter.getmFragmentSet()) {
                    //加载用户资料
                    if (fragment instanceof MeFragment) {
                        ((MeFragment) fragment).refreshChangeData();
                    }
                }
            } else if (Constant.USER_EXIT_ACTION.equals(message.getAction_flag())) {
                // Both logout and the home-tab jump select the home tab, which never needs a
                // token.
                mBottomNavigationView.setSelectedItemId(R.id.menu_home);
            } else if (Constant.JUMP_HOME_TAB_ACTION.equals(message.getAction_flag())) {
                mBottomNavigationView.setSelectedItemId(R.id.menu_home);
            } else if (Constant.JPUSH_REGISTER_SUCCESS_ACTION.equalsIgnoreCase(message.getAction_flag())) {
                updatePushToken();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 权限授予后执行的回调
     */
    private View.OnClickListener onPermissionSuccess;

    /**
     * The callback is stored first because the dispatcher may call requestWrite at once when the
     * permissions are already held, or later from the permission result. A second call before the
     * result arrives replaces the first callback.
     */
    public void requestWriteWithCheck(View.OnClickListener onPermissionSuccess) {
        this.onPermissionSuccess = onPermissionSuccess;
        HomeActivityPermissionsDispatcher.requestWriteWithCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded so the dispatcher can match its request code and run
        // requestWrite when every permission is granted.
        HomeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The dispatcher calls this when a rationale should be shown. Confirm continues to the system
     * permission prompt, and cancel drops the request.
     */
    void showRequest(final PermissionRequest request) {
        new MessageDialog.Builder(this)
                .setTitle("\u6743\u9650\u7533\u8bf7")
                .setMessage("\u6211\u4eec\u9700\u8981\u6587\u4ef6\u8bfb\u5199\u6743\u9650\u6765\u8fdb\u884c\u64cd\u4f5c\uff0c\u82e5\u62d2\u7edd\u53ef\u80fd\u4f1a\u5bfc\u81f4\u67d0\u4e9b\u529f\u80fd\u65e0\u6cd5\u4f7f\u7528\uff0c\u4e0b\u4e00\u6b65\u5c06\u7ee7\u7eed\u8bf7\u6c42\u6743\u9650\uff01")
                // 确定按钮文本
                .setConfirm("\u4e0b\u4e00\u6b65")
                .setCancel("\u62d2\u7edd")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        request.proceed();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        request.cancel();
                    }
                })
                .show();
    }

    /**
     * Runs the stored callback with a null view, so callbacks must not use the view argument. Does
     * nothing if no callback was stored.
     */
    void requestWrite() {
        if (null != onPermissionSuccess)
            onPermissionSuccess.onClick(null);
    }
}
