/*
 * Every body is empty, so a subclass passed to TransparencyLayoutManager.setOnScrollListener
 * reacts only to the callbacks it overrides.
 */
package com.teltavia.basecomponet.customview.banner.callback;

/**
 * {@link OnScrollListener}的空实现，只需复写关心的回调。
 */
public class SimpleOnScrollListener implements OnScrollListener {

    @Override
    public void onIdle(int selectedIndex) {
    }

    @Override
    public void onScrolling(float fraction, int currentIndex, int nextIndex) {
    }

    @Override
    public void onDragging() {
    }

    @Override
    public void onSettling() {
    }
}
