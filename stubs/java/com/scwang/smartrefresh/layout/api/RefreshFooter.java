// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api): the view shown below the content while pulling up / loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    /** One of SmartRefreshLayout.STATE_PULL, STATE_RELEASE, STATE_LOADING. */
    void onStateChanged(int state);
}
