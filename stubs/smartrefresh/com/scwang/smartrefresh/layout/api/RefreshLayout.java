// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by the registry: the layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    boolean isRefreshing();

    boolean isLoading();

    /** Ends the running refresh after delayed ms; success picks the header's closing text. */
    RefreshLayout finishRefresh(int delayed, boolean success);

    /** Ends the running load after delayed ms; success picks the footer's closing text. */
    RefreshLayout finishLoadmore(int delayed, boolean success);

    RefreshLayout setEnableLoadmore(boolean enable);
}
