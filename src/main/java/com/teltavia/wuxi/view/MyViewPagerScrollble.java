/*
 * A ViewPager whose swipe paging can be switched off while setCurrentItem keeps working. Touch
 * events that make the pager throw IllegalArgumentException are dropped instead of crashing.
 */
package com.teltavia.wuxi.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭左右滑动的 ViewPager：setScanScroll(false) 后不再响应滑动翻页，代码翻页不受影响。
 */
public class MyViewPagerScrollble extends ViewPager {

    private boolean scanScroll = true;

    public MyViewPagerScrollble(Context context) {
        super(context);
    }

    public MyViewPagerScrollble(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    public boolean getScanScroll() {
        return scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scanScroll) {
            // Not intercepting leaves touches to the child pages.
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // 多指操作时 ViewPager 偶发的 pointerIndex out of range
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scanScroll) {
            // Returning false declines the gesture, so it goes back up to the parent views.
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Same guard as in onInterceptTouchEvent: the event that failed is dropped.
            return false;
        }
    }
}
