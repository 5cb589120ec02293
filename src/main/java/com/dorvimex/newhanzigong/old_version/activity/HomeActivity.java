/*
 * Hosts the app's main screen. onCreate puts a ContentFragment into the fl_content container,
 * resets the "is_share" and "is_lucky" preference flags to 0 and reads the saved socket state.
 * Each onStart hands the storage permission check to HomeActivityPermissionsDispatcher, which
 * calls back into requestWrite or showRequest. Each onResume warns when no network is available.
 * onNewIntent refreshes the fragment when the intent carries the class-refresh flag. A second back
 * press within two seconds exits through AppManager.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.umeng.analytics.MobclickAgent;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.ShufaApplication;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.fragment.ContentFragment;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.utils.AppManager;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.ArrayList;

import me.drakeet.materialdialog.MaterialDialog;

import permissions.dispatcher.PermissionRequest;

public class HomeActivity extends BaseActivity {

    private static final String TAG = "HomeActivity";
    private static final String FRAGMENT_CONTENT = "fragment_content";
    /**
     * Created in onCreate before initFragment commits it, and later used by onNewIntent to refresh
     * data.
     */
    private ContentFragment cf;
    private FragmentManager fm;
    private FragmentTransaction transaction;

    /**
     * True only during the 2000 ms after a first back press; a back press while it is true exits
     * the app.
     */
    private boolean mIsExit;
    /**
     * Read from the "socket_state" preference, which gives -1 when the key is absent; only the
     * value 1 enables the service checks in onStart and onDestroy.
     */
    private int socket_state;
    private Context mContext;

    private String mDownLoadPath;
    private String mFileName;
    private String mUrl;
    private PopupWindow popupWindow;
    private View root;
    private ProgressDialog mProgressDialog;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static boolean Login_flag = true;
    /**
     * Fully qualified class name that isWorked compares against each running service's class name.
     */
    private String name = "com.dorvimex.newhanzigong.service.BackService";
    private ArrayList<String> list = new ArrayList<>();
    private String downLoadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/downloads/";
    private MaterialDialog mMaterialDialog;
    private static final int GET_UNKNOWN_APP_SOURCES = 2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the platform throws
        // an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Registers with the same AppManager whose AppExit runs on the second back press.
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_home);

        mContext = this;

        cf = new ContentFragment();
        initFragment();

        // 初始化是否分享作业的标记
        SPUtil.putInt(this, "is_share", 0);
        // Like "is_share", reset on every creation of this activity, so values from an earlier
        // session never carry over.
        SPUtil.putInt(this, "is_lucky", 0);
        // 读取socket的状态
        socket_state = SPUtil.getInt(mContext, "socket_state", -1);
        String brand = Build.BRAND;
    }


    // 判断service是否在运行
    private boolean isWorked(String servName) {
        // Scans at most 30 running services and returns true on the first exact class-name match;
        // an empty list gives false.
        ActivityManager myManager = (ActivityManager) getApplicationContext()
                .getSystemService(
                        ACTIVITY_SERVICE);
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
                .getRunningServices(30);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString()
                    .equals(servName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 判断sdcard读取权限
        HomeActivityPermissionsDispatcher.requestWriteWithCheck(this);

        // The service status is only logged, and only when a user id is set and the saved socket
        // state is 1.
        if (Constant.UID != null && socket_state == 1) {
            Log.d(TAG, "onStart: 开启服务" + isWorked(name));
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 加载content
     */
    private void initFragment() {
        fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();
        // Replacing with the FRAGMENT_CONTENT tag swaps out whatever the container held; commit
        // schedules the change, so the fragment is not attached yet when this returns.
        transaction.replace(R.id.fl_content, cf, FRAGMENT_CONTENT);
        transaction.commit();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果是按的返回键. 拦截后再按一次退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsExit) {
                MobclickAgent.onProfileSignOff();
                AppManager.getAppManager().AppExit(this);
            } else {
                Toast.makeText(HomeActivity.this, "再按一次退出", Toast.LENGTH_SHORT)
                        .show();
                mIsExit = true;
                // The no-argument Handler posts to the main thread's looper here; after 2000 ms
                // the flag clears, so presses more than two seconds apart each show the toast
                // again.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mIsExit = false;
                    }
                }, 2000);
            }
            // Consuming the back key stops the default finish() from running.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only intents with the SELECT_CLASS_REFRESH_FLAG extra trigger a refresh; an exception
        // from refreshData is printed, so the new intent is still handled.
        if (intent != null && intent.hasExtra(Constant.SELECT_CLASS_REFRESH_FLAG)) {
            try {
                if (cf != null) {
                    cf.refreshData();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        boolean network;
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        manager.getActiveNetworkInfo();
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null NetworkInfo means no active network, so network stays false and the warning toast
        // is shown.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        network = false;
        if (info != null) {
            network = info.isAvailable();
        }

        if (!network) {
            showToast("请检查您的网络连接", Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Uses the same socket_state gate as onStart, so the service lookup only runs when the
        // saved state is 1.
        if (socket_state == 1) {
            Log.d(TAG, "onStart: 开启服务");
            isWorked(name);
        }

        ((ShufaApplication) this.getApplication()).removeActivity(this);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        Log.d("vivi", "startActivity:2 ");
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher calls requestWrite only for its own request code, and only when every
        // requested permission was granted.
        HomeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called by the dispatcher when the permissions are already held or have just been granted.
     */
    void requestWrite() {

    }

    /**
     * Rationale dialog shown when the system says an explanation is due; "下一步" re-issues the
     * system request through request.proceed(), and "取消" calls request.cancel(). Both buttons then
     * dismiss the dialog.
     */
    void showRequest(final PermissionRequest request) {
        mMaterialDialog = new MaterialDialog(this)
                .setMessage("我们需要文件读写权限来进行操作，若拒绝可能会导致某些功能无法使用，下一步将继续请求权限！")
                .setPositiveButton("下一步", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        request.proceed();
                        mMaterialDialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        request.cancel();
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.show();
    }


}
