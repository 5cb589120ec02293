// Plain stand-in for the JPush push SDK's common service (a push service): the app's PushService extends
// it; nothing binds to it here.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
