/*
 * Adapts the raw response string for a subclass that fixes T to a response bean type. The body is
 * parsed twice: once by Gson into the bean through Convert, once as a JSONObject to read "code"
 * and "msg". A code of 0 calls onSucess and then onSucessed; any other code calls onError; any
 * parse failure calls onFilure.
 */
package com.dorvimex.newhanzigong.old_version.http;

import android.content.Context;

import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这里的每一个 T ，每个泛型代表一个 bean类
 */
public abstract  class ChildResponseCallback<T> implements ResponseCallback {
    private Context mContext;

    public ChildResponseCallback(Context context) {
        mContext=context;
    }

    @Override
    public void onResponseSucess(String body) {
        // T is read from the direct superclass, so the callback must be a subclass that names a
        // concrete type argument; otherwise this cast or index fails.
        Type type = ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        LzyResponse lzyResponse;
        try {
            lzyResponse = Convert.fromJson(new JsonReader(new StringReader(body)), type);
        } catch (RuntimeException e) {
            onFilure(e.getMessage());
            return;
        }
        try {
            JSONObject bodyJson = new JSONObject(body);
            // getInt and getString throw JSONException when the field is absent, which is routed
            // to onFilure below.
            int code = bodyJson.getInt("code");
            // a missing "msg" field is treated as a failure
            bodyJson.getString("msg");
            // onSucessed receives the raw body after onSucess, for subclasses that also need the
            // unparsed text.
            if (code != 0){
                onError((T) lzyResponse);
            }else {
                onSucess((T) lzyResponse);
                onSucessed(body);
            }
        } catch (JSONException e) {
            onFilure(e.getMessage());
        }
    }

    @Override
    public void onResponseFailure(String result) {
        onFilure("网络异常");
    }

    public abstract void onSucess(T body);

    public abstract void onError(T body);

    public abstract void onFilure(String result);

    protected void onSucessed(String body){

    }
}
