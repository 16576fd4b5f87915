/*
 * Every touch event passes through dispatchTouchEvent, which updates the parent's
 * disallow-intercept flag and then hands the event to the normal RecyclerView dispatch.
 * ACTION_DOWN records the start point and claims the gesture when the layout manager can scroll
 * horizontally. ACTION_MOVE compares the travel from that start point against the touch slop.
 * ACTION_UP and ACTION_CANCEL always release the gesture.
 */
package com.teltavia.basecomponet.customview.banner.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * 轮播图使用的RecyclerView：按下时不让父容器（如ViewPager、纵向列表、下拉刷新）拦截触摸事件，
 * 以免横向拖动轮播图时被父容器抢走；纵向拖动明显时（且轮播图自身未在拖动）再把事件交还给父容器。
 */
public class BannerRecyclerView extends RecyclerView {

    /**
     * Scaled touch slop in pixels; vertical travel must exceed it before the parent gets the
     * gesture back.
     */
    private int mTouchSlop;
    /**
     * Start point of the gesture in view coordinates, written on ACTION_DOWN and read on each
     * ACTION_MOVE.
     */
    private float mDownX, mDownY;

    public BannerRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public BannerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so the slop is set whichever way the view is inflated.
     */
    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A detached view has no parent, so the flag logic is skipped and only normal dispatch
        // runs.
        ViewParent parent = getParent();
        if (parent != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    // 不能横向滑动时（如只有一个item）不需要拦截父容器
                    LayoutManager layoutManager = getLayoutManager();
                    // A null layout manager gives false, so the parent may intercept from the
                    // start.
                    parent.requestDisallowInterceptTouchEvent(
                            layoutManager != null && layoutManager.canScrollHorizontally());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // With slop 16, a down at (100,100) and a move to (105,130) give dx 5 and dy
                    // 30, so the gesture is handed back unless the list is already dragging.
                    float dx = Math.abs(ev.getX() - mDownX);
                    float dy = Math.abs(ev.getY() - mDownY);
                    // 已经开始横向拖动后不再交还，避免拖到一半被父容器打断
                    if (dy > mTouchSlop && dy > dx && getScrollState() != SCROLL_STATE_DRAGGING) {
                        // Once the flag is cleared, the parent may intercept on a later move, and
                        // this view then receives ACTION_CANCEL.
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Clearing the flag here means the next gesture starts with the parent free to
                    // intercept.
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        // The flag is set before the event reaches the RecyclerView and the parent's later
        // dispatches.
        return super.dispatchTouchEvent(ev);
    }
}
