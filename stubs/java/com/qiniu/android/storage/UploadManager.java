// Small replacement for the Qiniu upload SDK's UploadManager (com.qiniu.android.storage): really uploads
// the file with OkHttp as a multipart POST (fields file, key, token) to <backend>/upload/qiniu, the backend
// address being the app's setting NewConstant.BASE_URL_SITE (read by reflection); the JSON reply and the
// HTTP result are reported on the main thread.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadManager {
    private static final String SETTINGS_CLASS = "com.dorvimex.newhanzigong.old_version.global.NewConstant";
    private final OkHttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration config) {
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .build();
        client.dispatcher().setMaxRequestsPerHost(config.maxConcurrentUploads);
    }

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        File file = new File(filePath);
        String url;
        try {
            url = uploadUrl();
        } catch (ReflectiveOperationException e) {
            report(handler, key, new ResponseInfo(-1, "no upload address: " + e), null);
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token == null ? "" : token)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        if (key != null) body.addFormDataPart("key", key);
        Request request = new Request.Builder().url(url).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                report(handler, key, new ResponseInfo(-1, String.valueOf(e.getMessage())), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                JSONObject json = null;
                try {
                    json = new JSONObject(text);
                } catch (JSONException ignored) {
                    // A reply that is not a JSON object is passed on as null.
                }
                String error = response.isSuccessful() ? null : "HTTP " + response.code() + " " + text;
                report(handler, key, new ResponseInfo(response.code(), error), json);
            }
        });
    }

    private static String uploadUrl() throws ReflectiveOperationException {
        String base = String.valueOf(Class.forName(SETTINGS_CLASS).getField("BASE_URL_SITE").get(null));
        while (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        return base + "/upload/qiniu";
    }

    private void report(UpCompletionHandler handler, String key, ResponseInfo info, JSONObject json) {
        if (handler != null) main.post(() -> handler.complete(key, info, json));
    }
}
