// Stand-in for SmartRefreshLayout 1.x (OnRefreshLoadMoreListener), written from the project's callers.
package com.scwang.smartrefresh.layout.listener;

/**
 * Both refresh and load-more callbacks in one listener.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
