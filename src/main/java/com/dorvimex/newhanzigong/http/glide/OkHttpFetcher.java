/*
 * Loads one GlideUrl asynchronously. loadData builds an OkHttp request carrying the URL's headers
 * and enqueues it with this object as the callback. onResponse or onFailure then reports to
 * Glide's callback, cleanup closes what the response opened, and cancel stops a call still in
 * flight. The stream and body fields are set on OkHttp's callback thread and are only closed in
 * cleanup.
 */
package com.dorvimex.newhanzigong.http.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches a GlideUrl with OkHttp and hands Glide the response body as a stream.
 */
public final class OkHttpFetcher implements DataFetcher<InputStream>, Callback {

    private final Call.Factory mCallFactory;
    private final GlideUrl mGlideUrl;
    private InputStream mStream;
    private ResponseBody mResponseBody;
    private DataCallback<? super InputStream> mDataCallback;
    /**
     * Volatile because cancel can run on a different thread from the one that set the call in
     * loadData.
     */
    private volatile Call mCall;

    OkHttpFetcher(Call.Factory factory, GlideUrl url) {
        mCallFactory = factory;
        mGlideUrl = url;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        Request.Builder builder = new Request.Builder().url(mGlideUrl.toStringUrl());
        for (Map.Entry<String, String> header : mGlideUrl.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        // Stored before enqueue, so the callback is in place before either OkHttp callback can
        // fire.
        mDataCallback = callback;
        mCall = mCallFactory.newCall(builder.build());
        mCall.enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        mDataCallback.onLoadFailed(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        mResponseBody = response.body();
        if (response.isSuccessful() && mResponseBody != null) {
            // Wrapping lets Glide compare the bytes read against the declared content length. A
            // length of -1, meaning unknown, skips that check.
            mStream = ContentLengthInputStream.obtain(mResponseBody.byteStream(), mResponseBody.contentLength());
            mDataCallback.onDataReady(mStream);
        } else {
            // A non-2xx status or a missing body fails with the status message and code, for
            // example a 404 status with its reason text.
            mDataCallback.onLoadFailed(new HttpException(response.message(), response.code()));
        }
    }

    @Override
    public void cleanup() {
        // Closes the stream before the body that backs it. An IOException from the stream must not
        // stop the body from being closed.
        try {
            if (mStream != null) {
                mStream.close();
            }
        } catch (IOException ignored) {
            // nothing to do
        }
        if (mResponseBody != null) {
            mResponseBody.close();
        }
        // Dropping the callback stops any further reports from reaching Glide after cleanup.
        mDataCallback = null;
    }

    @Override
    public void cancel() {
        // Reads the volatile field once, so the null check and the cancel act on the same call.
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
