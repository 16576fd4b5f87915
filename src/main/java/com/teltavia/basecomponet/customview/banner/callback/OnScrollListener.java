package com.teltavia.basecomponet.customview.banner.callback;

/**
 * 轮播滚动状态的监听：由LayoutManager在拖动、惯性滚动、滚动中和停止时回调。
 */
public interface OnScrollListener {

    /**
     * 滚动停止
     * @param selectedIndex 停止时选中的位置
     */
    void onIdle(int selectedIndex);

    /**
     * 滚动中
     * @param fraction 从currentIndex滚向nextIndex的进度，范围 [0, 1)
     * @param currentIndex 当前页面位置
     * @param nextIndex 下一个页面位置
     */
    void onScrolling(float fraction, int currentIndex, int nextIndex);

    /**
     * 手指开始拖动
     */
    void onDragging();

    /**
     * 松手后惯性滚动或平滑滚动到目标位置
     */
    void onSettling();
}
