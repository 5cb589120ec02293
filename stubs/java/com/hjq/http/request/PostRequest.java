// Stand-in for EasyHttp's PostRequest (com.hjq.http.request): sends the api object's fields as a form (multipart when a File / List<File> is among them) POST with OkHttp; callbacks on the main thread.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class PostRequest {

    private final Handler mMain = new Handler(Looper.getMainLooper());

    private final LifecycleOwner mLifecycle;
    private IRequestApi mApi;
    private OkHttpClient mClient = EasyConfig.getInstance().getClient();

    public PostRequest(LifecycleOwner lifecycle) {
        mLifecycle = lifecycle;
    }

    public PostRequest api(IRequestApi api) {
        mApi = api;
        return this;
    }

    public PostRequest client(OkHttpClient client) {
        mClient = client;
        return this;
    }

    public void request(OnHttpListener listener) {
        EasyConfig config = EasyConfig.getInstance();
        IRequestServer server = mApi instanceof IRequestServer ? (IRequestServer) mApi : config.getServer();
        String url = server.getHost() + server.getPath() + mApi.getApi();

        HttpParams params = new HttpParams();
        HttpHeaders headers = new HttpHeaders();
        putFields(params);
        if (config.getInterceptor() != null) {
            config.getInterceptor().intercept(url, mLifecycle.getClass().getSimpleName(), params, headers);
        }

        RequestBody body = createBody(params.getParams());
        if (listener instanceof OnUpdateListener) {
            body = new ProgressBody(body, (OnUpdateListener) listener);
        }
        Request.Builder builder = new Request.Builder().url(url).post(body);
        for (Map.Entry<String, String> header : headers.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }

        Call call = mClient.newCall(builder.build());
        Type type = resultType(listener);
        IRequestHandler handler = config.getHandler();
        post(() -> listener.onStart(call));
        call.enqueue(new Callback() {

            private int mRetries = config.getRetryCount();

            @Override
            public void onFailure(@NonNull Call c, @NonNull IOException e) {
                if (mRetries-- > 0 && !c.isCanceled()) {
                    c.clone().enqueue(this);
                    return;
                }
                fail(c, e);
            }

            @Override
            public void onResponse(@NonNull Call c, @NonNull Response response) {
                try {
                    Object result = handler.requestSucceed(mLifecycle, response, type);
                    post(() -> {
                        listener.onSucceed(result);
                        listener.onEnd(c);
                    });
                } catch (Exception e) {
                    fail(c, e);
                } finally {
                    response.close();
                }
            }

            private void fail(Call c, Exception e) {
                Exception error = handler.requestFail(mLifecycle, e);
                post(() -> {
                    listener.onFail(error);
                    listener.onEnd(c);
                });
            }
        });
    }

    /** Puts the api object's non-static, non-transient fields that are not null (nor an empty collection / map). */
    private void putFields(HttpParams params) {
        for (Class<?> c = mApi.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(mApi);
                } catch (IllegalAccessException e) {
                    continue;
                }
                if (value == null || value instanceof Collection && ((Collection) value).isEmpty()
                        || value instanceof Map && ((Map) value).isEmpty()) {
                    continue;
                }
                HttpRename rename = field.getAnnotation(HttpRename.class);
                params.put(rename != null ? rename.value() : field.getName(), value);
            }
        }
    }

    private static RequestBody createBody(Map<String, Object> params) {
        boolean multipart = false;
        for (Object value : params.values()) {
            if (value instanceof File || value instanceof List && ((List) value).stream().anyMatch(v -> v instanceof File)) {
                multipart = true;
            }
        }
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return form.build();
        }
        MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof List) {
                for (Object item : (List) entry.getValue()) {
                    addPart(parts, entry.getKey(), item);
                }
            } else {
                addPart(parts, entry.getKey(), entry.getValue());
            }
        }
        return parts.build();
    }

    private static void addPart(MultipartBody.Builder parts, String key, Object value) {
        if (value instanceof File) {
            File file = (File) value;
            String mime = URLConnection.guessContentTypeFromName(file.getName());
            MediaType type = MediaType.parse(mime != null ? mime : "application/octet-stream");
            parts.addFormDataPart(key, file.getName(), RequestBody.create(type, file));
        } else {
            parts.addFormDataPart(key, String.valueOf(value));
        }
    }

    /** The T of the listener's HttpCallback<T> superclass or OnHttpListener<T> / OnUpdateListener<T> interface. */
    private static Type resultType(Object listener) {
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type superclass = c.getGenericSuperclass();
            if (superclass instanceof ParameterizedType && ((ParameterizedType) superclass).getRawType() == HttpCallback.class) {
                return ((ParameterizedType) superclass).getActualTypeArguments()[0];
            }
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType) {
                    Type raw = ((ParameterizedType) type).getRawType();
                    if (raw == OnHttpListener.class || raw == OnUpdateListener.class) {
                        return ((ParameterizedType) type).getActualTypeArguments()[0];
                    }
                }
            }
        }
        return Object.class;
    }

    /** Runs a callback on the main thread unless the lifecycle owner is destroyed by then. */
    private void post(Runnable r) {
        // This stub never cancels the call when the lifecycle owner is destroyed: the request
        // still runs and only its callbacks are dropped here. EasyHttp instead ties a request to
        // its owner and cancels it on destroy.
        mMain.post(() -> {
            if (mLifecycle.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                r.run();
            }
        });
    }

    /** Reports the bytes written of the wrapped body to onUpdate (on the main thread) whenever the percentage changes. */
    private final class ProgressBody extends RequestBody {

        private final RequestBody mBody;
        private final OnUpdateListener mListener;

        ProgressBody(RequestBody body, OnUpdateListener listener) {
            mBody = body;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mBody.contentLength();
        }

        @Override
        public void writeTo(@NonNull BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long mWritten;
                private int mProgress = -1;

                @Override
                public void write(@NonNull Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    mWritten += byteCount;
                    int progress = total > 0 ? (int) (mWritten * 100 / total) : 0;
                    if (progress != mProgress) {
                        mProgress = progress;
                        long written = mWritten;
                        post(() -> mListener.onUpdate(total, written, progress));
                    }
                }
            });
            mBody.writeTo(counting);
            counting.flush();
        }
    }
}
