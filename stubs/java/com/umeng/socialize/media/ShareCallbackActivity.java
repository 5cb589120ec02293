// Plain stand-in for the Umeng share SDK's share callback screen (a share service): nothing calls back
// into it here, so it only closes itself.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class ShareCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
