package com.teltavia.basecomponet.customview.banner.callback;

/**
 * Callback through which a banner indicator follows paging; position is fractional while
 * scrolling.
 */
public interface AdIndicator {

    /**
     * 页面正在滚动中...
     * @param position 当前页面所在位置
     * @param positionOffset 滚动便宜统计
     * @param positionOffsetPixels 滚动便宜量像素
     */
    void onScrolling(float position, int positionOffset, int positionOffsetPixels);

    /**
     * 当前页面被选中...
     * @param nowPosition 选择页面位置
     */
    void onSelected(int nowPosition);
}
