/*
 * Bridges OkGo results to a ResponseCallback. Success and error are packed into Messages with what
 * 0 or -1 and posted to a Handler, which calls onResponseSucess or onResponseFailure with the
 * string.
 */
package com.dorvimex.newhanzigong.old_version.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Response;

public class OkgoCallback extends JsonCallback {
    private Context mContext;
    private ResponseCallback callback;

    public OkgoCallback(Context context, ResponseCallback callback) {
        this.mContext = context;
        this.callback = callback;
    }

    // delivers the results to the callback on the handler's thread
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Exceptions thrown by the callback are printed and swallowed so they do not
                    // escape handleMessage.
                    try {
                        callback.onResponseSucess(msg.obj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case -1:
                    try {
                        callback.onResponseFailure(msg.obj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public void onSuccess(String s, Call call, Response response) {
        Message message = Message.obtain();
        message.what = 0;
        message.obj = s;
        mHandler.sendMessage(message);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        Message message = Message.obtain();
        message.what = -1;
        // Falls back to the exception's toString when it has no message, so msg.obj is never null
        // and toString above is safe.
        message.obj = e.getMessage() != null ? e.getMessage() : String.valueOf(e);
        mHandler.sendMessage(message);
    }
}
