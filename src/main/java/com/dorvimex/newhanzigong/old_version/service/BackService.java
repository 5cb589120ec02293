/*
 * Keeps one TCP connection to the server from a background service. onCreate starts
 * InitSocketThread, which connects, stores the socket's streams in static fields and starts a
 * heartbeat thread and a receive thread. The receive thread forwards each read to mMainHandler as
 * code 0. An end of stream, a read timeout or a failed send posts code 2, which closes everything
 * and connects again. A "logout" message from the server clears saved credentials, notifies
 * subscribers, opens the login screen and stops the service. The static isPlay flag ends both
 * worker loops and suppresses reconnects once logout or onDestroy sets it.
 */
package com.dorvimex.newhanzigong.old_version.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.dorvimex.newhanzigong.old_version.activity.LoginActivity;
import com.dorvimex.newhanzigong.old_version.base.BaseService;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.PlayEvent;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BackService extends BaseService {

    private Handler mHandler = new Handler();
    private Handler handler = new Handler();
    private long sendTime = 0L;
    //线程池
    private ExecutorService mThreadPool;
    //心跳间隔
    private static final long HEART_BEAT_RATE = Constant.HEART_BEAT_RATE * 1000;
    //服务器ip地址
    public static final String HOST = Constant.HOST;
    //服务器端口号
    public static final int PORT = 8282;
    private boolean isSuccess;
    private String response;
    private BufferedReader br;
    private InputStreamReader isr;
    private InputStream is;
    private OutputStream outputStream;
    /**
     * Shared stop flag. onCreate resets it to false. Logout and onDestroy set it to true, after
     * which worker loops exit and failures no longer post code 2.
     */
    private static boolean isPlay = false;
    public static String strInfo;
    /**
     * Static so the static RecvThread and KeepThread can post to the handler created in onCreate.
     */
    private static Handler mMainHandler;
    /**
     * Per-thread cache checked in initSocket. Each connect attempt runs on a new InitSocketThread,
     * so get() finds nothing and a new Socket is built every time.
     */
    private static ThreadLocal<Socket> threadConnect = new ThreadLocal<>();

    //只用一个socket;
    private static Socket socket;
    /**
     * Created in pairs with tRecv by initSocket only while both are null. isBreak, disconnect and
     * onDestroy null them so the next connect builds new threads.
     */
    private static Thread tKeep;
    private static Thread tRecv;
    private static Context mContext;
    //请求的uid
    private static String sendInfo = "{\"uid\":\"" + Constant.UID + "\"}";

    private static final String TAG = "BackService";
    /**
     * Streams of the current socket, published by initSocket for KeepThread and RecvThread. Close
     * paths close them only when both are non-null.
     */
    private static OutputStream outStr = null;
    private static InputStream inStr = null;
    /**
     * Set true once initSocket has started both threads, and false after any connect, read or
     * heartbeat write failure.
     */
    public static boolean mIsClose;
    private WeakReference<Socket> mSocket;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private String info = "{\"uid\":\"" + "\"}";
    //发送心跳包
    private void senMessage() {
        // Called by heartBeatRunnable. It starts the heartbeat thread that initSocket created.
        tKeep.start();

    }

    //发送数据
    private void senInfo(final String heartBeat) {
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    outputStream = socket.getOutputStream();
                    OutputStream outputStream = socket.getOutputStream();
                    // Appends CRLF after the text, whereas KeepThread writes its heartbeat without
                    // a terminator.
                    outputStream.write((heartBeat + "\r\n").getBytes());
                    outputStream.flush();
                } catch (IOException e) {
                    Log.d(TAG, "sendMsg: 断开连接了");
                    e.printStackTrace();
                    if (!isPlay){
                        Message message = Message.obtain();
                        message.what = 2;
                        mMainHandler.sendMessage(message);
                    }
                }
            }
        });

    }


    //读取数据
    private Runnable readInfo = new Runnable() {
        @Override
        public void run() {
            readInfo();
        }
    };

    private void readInfo() {
        tRecv.start();
    }

    //创建
    @Override
    public void onCreate() {
        super.onCreate();

        mContext = BackService.this;
        isPlay = false;
        //先启动线程
        new InitSocketThread().start();
        // Loads the saved uid. The socket thread started above may already be running, but
        // KeepThread rereads the uid when Constant.UID is null.
        Constant.UID = SPUtil.getString(BackService.this, "uid", null);
        // Created without a Looper argument, so it runs on the thread calling onCreate. Code 0
        // carries new data in msg.obj; code 2 means the connection failed: close it and
        // reconnect.
        mMainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // The text read by the receive thread travels in msg.obj, so each
                        // message is handled with its own value.
                        if (msg.obj != null) {
                            getData((String) msg.obj);
                        }
                        break;
                    case 1:
                        break;
                    case 2:
                        Log.d(TAG, "handleMessage: 断线重连");
                        // Closing and nulling the thread fields before starting InitSocketThread
                        // makes initSocket create new threads instead of restarting finished ones.
                        isBreak();
                        mHandler.removeCallbacks(heartBeatRunnable);
                        mHandler.removeCallbacks(readInfo);
                        new InitSocketThread().start();
                        break;
                    default:
                        break;
                }
            }
        };

    }

    //刚开始调用
    class InitSocketThread extends Thread {
        @Override
        public void run() {
            super.run();
            initSocket();


        }
    }

    //断开连接
    private void isBreak() {
        try {
            if (outStr != null && inStr != null) {
                outStr.close();
                inStr.close();
            }
            tRecv = null;
            tKeep = null;
            if (socket != null) {
                socket.close();
            }
            socket = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //退出,socket关闭

    public static void disconnect() {
        // Static version of isBreak, callable without a service instance. It only closes and
        // clears, so callers that want no reconnect set isPlay themselves, as getData and
        // onDestroy do.
        try {
            if (outStr != null && inStr != null) {
                outStr.close();
                inStr.close();
            }
            if (socket != null) {
                socket.close();
            }
            tKeep = null;
            tRecv = null;
            socket = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //服务器传来的数据处理
    private void getData(String response) {
        try {
            // Only a JSON object whose "message" equals "logout" triggers anything. Other text,
            // including partial or concatenated reads, is ignored.
            if (IsJsonObject.isJsonObject(response)) {
                JSONObject jsonObject = IsJsonObject.getJSON(response);
                if (jsonObject.has("message")) {
                    String logout = jsonObject.getString("message");
                    if (logout.equals("logout")) {
                        Log.d(TAG, "getData: 2");
                        //滚回去
                        disconnect();
                        isPlay = true;
                        mHandler.removeCallbacks(heartBeatRunnable);
                        mHandler.removeCallbacks(readInfo);
                        Constant.UID = null;
                        SPUtil.putString(BackService.this, "uid", null);
                        SPUtil.putString(BackService.this, "UserInfo_PSW", "");
                        // Subscribers receive an EvenbusDataMode carrying the user-exit action
                        // before the login screen opens.
                        EventBus.getDefault().post(new EvenbusDataMode(Constant.USER_EXIT_ACTION));
                        Intent intent = new Intent(BackService.this, LoginActivity.class);
                        intent.putExtra("flag", "back");
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // a service context, not from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                        // Stopping the service runs onDestroy, which repeats the disconnect and
                        // callback removal.
                        stopService(new Intent(BackService.this, BackService.class));
                        EventBus.getDefault().post(new PlayEvent("stop"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //接受服务器数据
    private static class RecvThread implements Runnable {
        @Override
        public void run() {
            try {
                System.out.println("==============开始接收数据===============");
                //通过一条while循环
                //不断的从InputStream中读取数据
                //当读取的数据不为-1时，也就是连接没有中断
                //则通过Handler发送数据
                while (!isPlay) {
                    // Up to 1024 bytes per read. One read may hold part of a message or several
                    // messages, and the result is trimmed. A read returning -1 ends the loop and
                    // requests a reconnect.
                    byte[] buff = new byte[1024];
                    int len = inStr.read(buff);
                    if (len > -1) {
                        //接收到数据
                        strInfo = new String(Arrays.copyOf(buff, len)).trim();

                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = strInfo;
                        Log.d(TAG, msg + "   --" + strInfo);
                        mMainHandler.sendMessage(msg);
                    } else {
                        mIsClose = false;
                        if (!isPlay) {
                            Message message = Message.obtain();
                            message.what = 2;
                            mMainHandler.sendMessage(message);
                        }
                        break;
                    }
                }
            } catch (SocketTimeoutException e) {
                Log.d(TAG, "run: 接收1" + e.getMessage());
                mIsClose = false;
                if (!isPlay) {
                    Message message = Message.obtain();
                    message.what = 2;
                    mMainHandler.sendMessage(message);
                    e.printStackTrace();
                }
            } catch (IOException e) {
                Log.d(TAG, "run: 接收2" + e.getMessage());
                mIsClose = false;
            }
        }
    }

    //连接socket,并发起连接
    private void initSocket() {
        Log.d(TAG, "initSocket: 110");
            try {
            //开始连接服务器
            if ((socket = threadConnect.get()) == null) {
                socket = new Socket();
                // Falls back to saved "host" and "port" (defaults null and -1). If either is still
                // missing it returns without connecting and without posting code 2, so no retry
                // follows.
                if (Constant.HOST == null || Constant.PORT == 0) {
                    Constant.PORT = SPUtil.getInt(mContext, "port", -1);
                    Constant.HOST = SPUtil.getString(mContext, "host", null);
                    if (Constant.HOST ==null||Constant.PORT ==-1) return;
                }
                Log.d(TAG, "initSocket: "+Constant.HOST + "   " + Constant.PORT);
                // Waits up to 30000 ms to connect. A timeout goes to the first catch below, which
                // requests a retry.
                socket.connect(new InetSocketAddress(Constant.HOST, Constant.PORT),30000);
                Log.d(TAG, "initSocket: "+socket.isConnected());
                // Read timeout for RecvThread. For example, 30 s of silence throws
                // SocketTimeoutException there.
                socket.setSoTimeout(30000);
                threadConnect.set(socket);
            }

            //发给我们服务器的socket,
            outStr = socket.getOutputStream();
            inStr = socket.getInputStream();

            if (tKeep == null && tRecv == null) {
                tKeep = new Thread(new KeepThread());
                tRecv = new Thread(new RecvThread());
            }
            tKeep.start();
            tRecv.start();
            mIsClose = true;
        } catch (SocketTimeoutException e) {
            mIsClose = false;
            Log.d(TAG, "initSocket1: " + e.getMessage());
            if (!isPlay) {
                Message message = Message.obtain();
                message.what = 2;
                mMainHandler.sendMessage(message);

                e.printStackTrace();
            }
        } catch (UnknownHostException e) {
            mIsClose = false;
            Log.d(TAG, "initSocket2: " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            mIsClose = false;
            Log.d(TAG, "initSocket3: " + e.getMessage());
            e.printStackTrace();
        }
    }

    //如果用户已经登出就移除回调
    @Override
    public void onDestroy() {
        super.onDestroy();
        // isPlay is set before disconnect, so failures caused by closing the socket do not request
        // a reconnect.
        isPlay = true;
        Log.d(TAG, "onDestroy: 销毁");
        disconnect();
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.removeCallbacks(readInfo);
        tKeep = null;
        tRecv = null;
    }

    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            senMessage();
            Log.d(TAG, "run: 111");
        }
    };

    /**
     * Runs on tKeep. It sends a uid JSON heartbeat each interval until isPlay is set.
     */
    private static class KeepThread implements Runnable {
        @Override
        public void run() {
            try {
                String msg;
                // Captures the stream once, so this thread keeps writing to the socket that was
                // current when it started.
                OutputStream out = outStr;
                while (!isPlay) {
                    try {
                        // Sleeps before each write, so the first heartbeat goes out one interval
                        // after connecting. Constant.HEART_BEAT_RATE is in seconds; 30 gives 30000
                        // ms.
                        Thread.sleep(Constant.HEART_BEAT_RATE * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (Constant.UID == null) {
                        Constant.UID =SPUtil.getString(mContext, "uid", null);
                    }
                    // The uid is reread from preferences on every beat. If it is missing, string
                    // concatenation yields {"uid":"null"}.
                    msg = "{\"uid\":\"" + SPUtil.getString(mContext, "uid", null) + "\"}";

                    out.write(msg.getBytes());
                }

            } catch (IOException e) {
                mIsClose = false;
            }
        }
    }
}
