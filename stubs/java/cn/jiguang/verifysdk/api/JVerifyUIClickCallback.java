// Plain stand-in for the JVerification one-click login SDK (a sign-in service): click on a custom view of the login page.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
