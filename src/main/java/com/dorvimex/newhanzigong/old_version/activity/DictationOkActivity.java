/*
 * Shows a brief confirmation layout that closes itself three seconds after creation, through a
 * delayed post on a main-thread Handler.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;

public class DictationOkActivity extends BaseActivity{
    private static final String TAG = "DictationOkActivity";
    Handler handler = new Handler();
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dictationok_activity);
        hideActivity();
    }

    private void hideActivity() {
        handler.postDelayed(hide, 3000);
        Log.d(TAG, "hideActivity: 1111");
    }

    Runnable hide = new Runnable() {
        @Override
        public void run() {
            // The Runnable schedules itself again before finishing; onDestroy removes that pending
            // post.
            handler.postDelayed(hide, 3000);
            Log.d(TAG, "run: 222");
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        // Removing the callbacks also cancels the hide when the screen closes before three seconds
        // pass.
        handler.removeCallbacks(hide);
        super.onDestroy();
    }
}
