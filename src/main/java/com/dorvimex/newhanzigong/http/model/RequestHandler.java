/*
 * Converts an OkHttp response into the type a request asks for. A Response type is returned
 * untouched, and any non-2xx status fails with the code in the message. A String type gets the raw
 * body; other types are parsed with a Gson whose primitive, List and Void handling is replaced. A
 * parsed HttpData is accepted only with code 200. requestFail maps timeouts, connection failures
 * and other IOExceptions to readable exceptions that keep the cause, and passes everything else
 * through.
 */
package com.dorvimex.newhanzigong.http.model;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.ResultException;
import com.dorvimex.newhanzigong.http.json.BooleanTypeAdapter;
import com.dorvimex.newhanzigong.http.json.DoubleTypeAdapter;
import com.dorvimex.newhanzigong.http.json.FloatTypeAdapter;
import com.dorvimex.newhanzigong.http.json.IntegerTypeAdapter;
import com.dorvimex.newhanzigong.http.json.ListTypeAdapter;
import com.dorvimex.newhanzigong.http.json.LongTypeAdapter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns the server's replies into the listener's type: the raw body for String, otherwise the body
 * parsed with the lenient http/json adapters. An HttpData whose code is not 200 fails with a
 * ResultException carrying the server's msg; HTTP errors and network failures get a readable message.
 */
public final class RequestHandler implements IRequestHandler {

    /**
     * Value of HttpData's code that counts as success.
     */
    private static final int SUCCESS_CODE = 200;

    private final Application mApplication;
    private final Gson mGson;

    public RequestHandler(Application application) {
        mApplication = application;
        // Each primitive and its boxed type get the same adapter, so int and Integer fields parse
        // alike. ListTypeAdapter is registered for the whole List hierarchy, so it applies to any
        // List-typed field.
        mGson = new GsonBuilder()
                .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                .registerTypeAdapter(Boolean.class, new BooleanTypeAdapter())
                .registerTypeAdapter(int.class, new IntegerTypeAdapter())
                .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                .registerTypeAdapter(long.class, new LongTypeAdapter())
                .registerTypeAdapter(Long.class, new LongTypeAdapter())
                .registerTypeAdapter(float.class, new FloatTypeAdapter())
                .registerTypeAdapter(Float.class, new FloatTypeAdapter())
                .registerTypeAdapter(double.class, new DoubleTypeAdapter())
                .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
                .registerTypeHierarchyAdapter(List.class, new ListTypeAdapter())
                // HttpData<Void>: whatever "data" holds is skipped.
                .registerTypeAdapter(Void.class, new TypeAdapter<Void>() {
                    @Override
                    public void write(JsonWriter out, Void value) throws IOException {
                        // Writes null, because a Void value has no content.
                        out.nullValue();
                    }

                    @Override
                    public Void read(JsonReader in) throws IOException {
                        // Consumes whatever JSON value sits at this position, object or array
                        // included, so the reader stays in step for the following keys.
                        in.skipValue();
                        return null;
                    }
                })
                .create();
    }

    @Override
    public Object requestSucceed(LifecycleOwner lifecycle, Response response, Type type) throws Exception {
        // Checked before the status check, so a caller asking for the Response gets it even for
        // error statuses, with the body still unread.
        if (Response.class.equals(type)) {
            return response;
        }
        // For example, a 500 status fails here with 500 inside the message, before the body is
        // read.
        if (!response.isSuccessful()) {
            throw new Exception("服务器响应异常（" + response.code() + "），请稍后再试");
        }
        ResponseBody body = response.body();
        // string() reads the whole body and closes it, so the body cannot be read again
        // afterwards. A missing body becomes empty text, which Gson parses to null for non-String
        // types, so the method returns null.
        String text = body == null ? "" : body.string();
        if (String.class.equals(type)) {
            return text;
        }
        Object result;
        try {
            // JsonParseException also covers Gson's syntax errors, so malformed JSON is wrapped
            // here. Other runtime exceptions from parsing propagate unchanged.
            result = mGson.fromJson(text, type);
        } catch (JsonParseException e) {
            throw new Exception("数据解析异常，请稍后再试", e);
        }
        // Only results parsed as HttpData are checked. For example, a reply with code 401 throws
        // ResultException with the server's msg and the parsed HttpData attached; other types are
        // returned as parsed.
        if (result instanceof HttpData) {
            HttpData<?> data = (HttpData<?>) result;
            if (data.getCode() != SUCCESS_CODE) {
                throw new ResultException(data.getMessage(), data);
            }
        }
        return result;
    }

    @Override
    public Exception requestFail(LifecycleOwner lifecycle, Exception e) {
        // Order matters: SocketTimeoutException is itself an IOException, so this branch must come
        // before the generic IOException branch.
        if (e instanceof SocketTimeoutException) {
            return new Exception("服务器请求超时，请稍后再试", e);
        }
        // Both types are IOExceptions too. The live network state decides between a "check your
        // settings" message and a "server unreachable" message.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            if (!isNetworkAvailable()) {
                return new Exception("请求失败，请检查网络设置", e);
            }
            return new Exception("服务器连接失败，请稍后再试", e);
        }
        if (e instanceof IOException) {
            return new Exception("请求失败，请稍后再试", e);
        }
        // Exceptions that are not IOExceptions are returned unchanged.
        return e;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
