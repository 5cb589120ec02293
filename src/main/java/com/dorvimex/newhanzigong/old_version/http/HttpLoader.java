/*
 * Singleton entry point for HTTP calls through OkGo. Each request method first checks connectivity
 * and, when offline, reports failure straight to the callback on the calling thread. Otherwise it
 * sends the request and wraps the ResponseCallback in an OkgoCallback, which returns the body
 * string later. The GET overload with a JSON string first turns that JSON into a query string.
 */
package com.dorvimex.newhanzigong.old_version.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Iterator;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpLoader {
    /**
     * Holds the application context taken on the first getInstance call, used for all later
     * connectivity checks.
     */
    private static Context mContext;
    private static volatile HttpLoader singleton = null;

    /**
     * Double-checked locking on the volatile field; the context passed on later calls is ignored
     * once the singleton exists.
     */
    public static HttpLoader getInstance(Context context) {
        if (singleton == null) {
            synchronized (HttpLoader.class) {
                if (singleton == null) {
                    mContext=context.getApplicationContext();
                    singleton = new HttpLoader();
                }
            }
        }
        return singleton;
    }

    //okgo网络请求
    public void postdemo(String url, HttpParams httpParams, ResponseCallback callback) {
        if (!isNetworkConnected(mContext)) {
            //网络异常，请稍候重试
            callback.onResponseFailure("网络异常，请稍候重试");
            return;
        }
        ((PostRequest) OkGo.post(url)
                .tag(this)
                .params(httpParams)
                .isMultipart(false))
                .execute(new OkgoCallback(mContext, callback));
    }

    public void post(String url, ResponseCallback callback) {
        if (!isNetworkConnected(mContext)) {
            callback.onResponseFailure("网络异常，请稍候重试");
            return;
        }
        ((PostRequest) OkGo.post(url)
                .tag(this)
                .isMultipart(false))
                .execute(new OkgoCallback(mContext, callback));
    }

    public void post(String url, RequestBody requestBody, ResponseCallback callback) {
        if (!isNetworkConnected(mContext)) {
            callback.onResponseFailure("网络异常，请稍候重试");
            return;
        }
        ((PostRequest) OkGo.post(url)
                .tag(this)
                .requestBody(requestBody)
                .isMultipart(false))
                .execute(new OkgoCallback(mContext, callback));
    }

    public void get(String url, ResponseCallback callback) {
        if (!isNetworkConnected(mContext)) {
            callback.onResponseFailure("网络异常，请稍候重试");
            return;
        }
        ((GetRequest) OkGo.get(url).tag(this))
                .execute(new OkgoCallback(mContext, callback));
    }

    /**
     * Unlike the other methods, when offline this returns without notifying fileCallback at all.
     */
    public void get(String url, FileCallback fileCallback) {
        if (!isNetworkConnected(mContext))
            return;
        ((GetRequest) OkGo.get(url)
                .tag(this))
                .execute(fileCallback);
    }

    public void get(String path, String params,ResponseCallback callback) {
        String url =jsonToString(path,params);
        get(url,callback);
    }

    /**
     * Builds a GET url from a flat JSON object, e.g. ("a", "{\"x\":1,\"y\":\"b c\"}") gives
     * "a?x=1&y=b%20c", with values encoded by Uri.encode.
     */
    public String jsonToString(String url, String params) {
        StringBuilder stringBuilder = new StringBuilder(url);
        JSONObject jsonObject;
        try {
            // If params is not valid JSON, the exception is thrown here before "?" is appended, so
            // the url is returned unchanged.
            jsonObject = new JSONObject(params);
            Iterator<String> it = jsonObject.keys();
            stringBuilder.append("?");
            String key;
            String value;
            while (it.hasNext()) {
                key = String.valueOf(it.next());
                value = Uri.encode(String.valueOf(jsonObject.get(key)));
                stringBuilder.append(key + "=");
                stringBuilder.append(value + "&");
            }
            // Drops the trailing character: the last "&", or the lone "?" when the object has no
            // keys, leaving the url as given.
            return stringBuilder.toString().substring(0,stringBuilder.length()-1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context or no active network both count as offline; otherwise the result comes
        // from isAvailable.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }else {
                return false;
            }
        }
        return false;
    }
}
