/*
 * Adds one method name for ending the load-more state and inherits all else.
 */
package com.teltavia.basecomponet.customview.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 下拉刷新、上拉加载的列表容器
 */
public class XHLSmartRefreshLayout extends SmartRefreshLayout {

    public XHLSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 结束加载更多 */
    public void finishLoadMoreRefresh() {
        // Calls the library's no-argument finishLoadMore.
        finishLoadMore();
    }
}
