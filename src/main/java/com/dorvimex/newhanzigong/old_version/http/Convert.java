/*
 * Wraps one shared Gson instance behind static helpers, so callers convert JSON to and from
 * objects without creating their own Gson.
 */
package com.dorvimex.newhanzigong.old_version.http;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class Convert {
    /**
     * Holder idiom: the Gson is built lazily and once, when create() first touches this nested
     * class.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }

    private static Gson create() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT){
        return create().fromJson(json, typeOfT);
    }

    /**
     * ChildResponseCallback uses this overload, passing a generic Type so that parameterized beans
     * deserialize fully.
     */
    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException{
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT)  throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    public static String toJson(Object src){
        return create().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc){
        return create().toJson(src, typeOfSrc);
    }
}
