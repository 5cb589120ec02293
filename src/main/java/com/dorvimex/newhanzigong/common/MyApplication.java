/*
 * Sets up the application process: onCreate marks the lifecycle as created and records the
 * singleton, but runs init only once a stored authorization flag is true. init optionally starts
 * push, starts crash reporting, runs initSdk, gives each non-main process its own WebView data
 * directory, and then calls the superclass init. initSdk configures toasts, title bars, refresh
 * views, the activity stack and the HTTP client. The HTTP client's interceptor adds common device
 * fields, a token and a uid taken from memory or preferences, and finally a sign computed over
 * every param.
 */
package com.dorvimex.newhanzigong.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jpush.android.api.JPushInterface;

import com.hjq.bar.TitleBar;
import com.hjq.bar.style.TitleBarLightStyle;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;
import com.hjq.toast.ToastInterceptor;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.helper.ActivityStackManager;
import com.dorvimex.newhanzigong.http.model.RequestHandler;
import com.dorvimex.newhanzigong.http.server.ReleaseServer;
import com.dorvimex.newhanzigong.http.server.TestServer;
import com.dorvimex.newhanzigong.old_version.ShufaApplication;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.other.AppConfig;
import com.dorvimex.newhanzigong.other.CrashHandler;
import com.dorvimex.newhanzigong.utils.AppManager;
import com.dorvimex.newhanzigong.utils.MD5Util;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.litepal.LitePalApplication;

public final class MyApplication extends ShufaApplication implements LifecycleOwner {

    /**
     * Registry that lets the application act as a LifecycleOwner; this class only ever sends it
     * ON_CREATE.
     */
    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);

    /**
     * Assigned in onCreate, so getInstance returns null before onCreate has run.
     */
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        instance = this;
        // The consent flag defaults to false, so on a fresh install none of the third-party setup
        // in init runs at startup.
        if (SPUtil.getBoolean(this, "is_agree_authorization", false)) {
            init();
        }
    }

    @Override
    public void init() {
        // Push defaults to on; only an explicit false stored under this key skips it.
        if (SPUtil.getBoolean(this, "app_notice_states", true)) {
            JPushInterface.setDebugMode(false);     //设置调试模式
            JPushInterface.init(this);             //初始化 JPush
        }
        // 初始化腾讯Bugly崩溃上报
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        initSdk(this);  //公共初始化
        webViewProcessSetting(); //多进程webView问题解决
        // The superclass init runs last, after the SDKs and HTTP configuration below are in place.
        super.init();
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }


    /**
     * 多进程处理WebView
     */
    private void webViewProcessSetting(){
        // WebView.setDataDirectorySuffix exists only from API 28, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                String processName = getAppProcessName(this);
                // The main process keeps the default WebView directory. Any other process, such as
                // one named "pkg:web", uses its own name as the suffix so that two processes never
                // share one WebView data directory. This must happen before that process creates a
                // WebView.
                if (!getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds the current process name by matching its pid against the running processes. It returns
     * "" for a null context, when no entry matches, or on any exception.
     */
    private String getAppProcessName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 初始化三方SDK
     */
    private void initSdk(Application application) {

        // 关闭极光认证调试模式
        JVerificationInterface.setDebugMode(false);

        // The callback ignores both the result code and the content, so an initialization failure
        // produces no visible effect.
        JVerificationInterface.init(getContext(), new RequestCallback<String>() {
            @Override
            public void onResult(int code, String content) {
            }
        });

        ToastUtils.init(application);
        ToastUtils.setToastInterceptor(new ToastInterceptor() {

            @Override
            public boolean intercept(Toast toast, CharSequence text) {
                // The base interceptor decides whether the toast is dropped (true). This override
                // only adds logging, an error for a dropped toast and the text otherwise, and
                // returns the same decision.
                boolean intercept = super.intercept(toast, text);
                if (intercept) {
                    Log.e("Toast", "空 Toast");
                } else {
                    Log.i("Toast", text.toString());
                }
                return intercept;
            }
        });

        // 设置标题栏初始化器
        TitleBar.initStyle(new TitleBarLightStyle(application) {

            @Override
            public Drawable getBackground() {
                // The background uses the app's primary color, and the back icon below is replaced
                // by the app's left-arrow drawable.
                return new ColorDrawable(ContextCompat.getColor(application, R.color.colorPrimary));
            }

            @Override
            public Drawable getBackIcon() {
                return getDrawable(R.drawable.arrows_left_ic);
            }
        });

        CrashHandler.register(application);

        // Default refresh header hides the last-update time; default footer sets its drawable size
        // to 20.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context).setEnableLastTime(false));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context).setDrawableSize(20));

        ActivityStackManager.getInstance().init(application);

        // TestServer is assignable to ReleaseServer, so debug builds send requests to the test
        // server through the same type.
        ReleaseServer releaseServer = AppConfig.isDebug() ? new TestServer() : new ReleaseServer();
        // A failed request is retried once; RequestHandler, built on the application, processes
        // the responses.
        EasyConfig.with(new OkHttpClient())
                .setServer(releaseServer)
                .setHandler(new RequestHandler(application))
                .setRetryCount(1)
                .into();

        // Runs for every request and mutates httpParams in place. Order matters: the sign is
        // computed last, over everything added before it.
        EasyConfig.getInstance().setInterceptor(new IRequestInterceptor() {
            @Override
            public void intercept(String url, String request_way, HttpParams httpParams, HttpHeaders httpHeaders) {
                httpParams.put("platform", "0");
                httpParams.put("app_version", AppConfig.getVersionName());
                httpParams.put("device_system", "Android");
                httpParams.put("device_id", AppManager.getIMEI(MyApplication.getContext()));
                httpParams.put("device_version", AppManager.getSystemVersion());
                httpParams.put("device_name", AppManager.getDeviceBrand());
                // The token comes from Constant.TOKEN first. If that is empty, it is read from
                // preferences and cached in Constant.TOKEN so later requests skip the read. With
                // neither, no token param is sent.
                if (!TextUtils.isEmpty(Constant.TOKEN))
                    httpParams.put("token", Constant.TOKEN);
                else {
                    String token = SPUtil.getString(LitePalApplication.getContext(), "login_token_key", null);
                    if (!TextUtils.isEmpty(token)) {
                        Constant.TOKEN = token;
                        httpParams.put("token", Constant.TOKEN);
                    }
                }
                try {
                    // A uid is only repaired when the caller already put a uid key whose value is
                    // empty or the text "null". The stored uid then replaces it and is cached in
                    // Constant.UID. An empty stored uid leaves the bad value in place. A
                    // non-String value throws on the cast, which is caught, so the params stay
                    // unchanged.
                    if (httpParams.getParams().containsKey("uid")) {
                        String uidValue = (String) httpParams.getParams().get("uid");
                        if (TextUtils.isEmpty(uidValue) || "null".equalsIgnoreCase(uidValue)) {
                            // 从本地读取
                            uidValue = SPUtil.getString(MyApplication.getContext(), "uid", "");
                            if (!TextUtils.isEmpty(uidValue)) {
                                Constant.UID = uidValue;
                                httpParams.put("uid", Constant.UID);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The sign covers every param added above, including token and uid, but not
                // itself, since it is put afterwards.
                String sign = MD5Util.reqParamsMd5(httpParams.getParams());
                httpParams.put("sign", sign);
                if (AppConfig.isDebug()) {
                    try {
                        // In debug builds only, logs a query-style URL with a trailing '&', for
                        // example url?platform=0&...&sign=x&, with the token value shown as ***.
                        String requestUrl = url + "?";
                        Map<String, Object> params = httpParams.getParams();
                        for (Map.Entry<String, Object> entry : params.entrySet()) {
                            // 日志中隐藏 token
                            Object value = "token".equals(entry.getKey()) ? "***" : entry.getValue();
                            requestUrl += entry.getKey() + "=" + value + "&";
                        }
                        Log.e("requestUrl-----", requestUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
