/*
 * Variant of the comment list meant to sit inside a ScrollView: it measures itself at full height
 * so the outer view scrolls, and adds a call to reload the first page.
 */
package com.teltavia.wuxi.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在 ScrollView 里的评论列表：与 XlvCommentListvView 相同，只是把所有行的高度都量出来，
 * 由外层的 ScrollView 滚动。
 */
public class XlvCommentListvScrollviewView extends XlvCommentListvView {

    public XlvCommentListvScrollviewView(Context context) {
        super(context);
    }

    public XlvCommentListvScrollviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 发出评论后重新请求第一页
     */
    public void sendCommentRefresh() {
        // Goes through getDataFromNet so the host's progress indicator is shown.
        getDataFromNet();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec. With AT_MOST the
        // ListView measures every row and reports their total height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
