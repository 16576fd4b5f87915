// Stand-in for SmartRefreshLayout 1.x (RefreshLayout), written from the project's callers.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A pull-to-refresh / pull-to-load-more container.
 */
public interface RefreshLayout {

    /** Whether pulling down starts a refresh (default true). */
    RefreshLayout setEnableRefresh(boolean enabled);

    /**
     * Whether pulling up at the end starts loading more (default false, switched on by setting
     * a load-more listener unless set explicitly).
     */
    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Ends the running refresh. */
    RefreshLayout finishRefresh();

    /** Ends the running load-more. */
    RefreshLayout finishLoadMore();

    /**
     * Starts a refresh from code and calls the refresh listener; false when refresh is disabled
     * or a refresh or load-more is already running.
     */
    boolean autoRefresh();
}
