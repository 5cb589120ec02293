// Stand-in for LitePal's LitePalApplication (org.litepal): an Application that keeps itself as the
// context the SQLite store (DataSupport) opens its database with.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
