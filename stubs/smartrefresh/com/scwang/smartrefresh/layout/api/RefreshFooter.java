// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by the registry: the view shown below the content while pulling up.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {

    View getView();

    void onStateChanged(RefreshState newState);

    /** Shows the end of a load; returns how many ms to keep it shown. */
    int onFinish(boolean success);
}
