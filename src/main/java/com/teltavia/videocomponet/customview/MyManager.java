/*
 * Turns a RecyclerView into a pager, one item a screen, and reports page changes to one listener.
 * On attach it hooks a PagerSnapHelper and registers itself for child attach and detach events. A
 * page is selected when scrolling stops on the snapped view, or when the first child attaches
 * before any page is selected. A page is released when its view detaches and it is not the current
 * page. currentPosition, kept by select, is shared by all these paths.
 */
package com.teltavia.videocomponet.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One page a screen: a linear layout manager that snaps to whole items and tells its listener
 * which page is selected and which is released.
 */
public class MyManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    /**
     * Set to false to block vertical scrolling. It is checked on every canScrollVertically call.
     */
    public boolean allowVScroll = true;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    /**
     * -1 until the first page is selected, which lets the first attached child select itself.
     */
    private int currentPosition = -1;

    public MyManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper and the child listener both need the RecyclerView, so they are connected
        // here rather than in the constructor.
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public boolean canScrollVertically() {
        return allowVScroll && super.canScrollVertically();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        View view = snapHelper.findSnapView(this);
        // Only a finished scroll selects. During a drag or a fling the snapped view is not
        // reported.
        if (state == RecyclerView.SCROLL_STATE_IDLE && view != null) {
            select(getPosition(view));
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // Reports the first page as soon as it appears, without waiting for a scroll.
        if (currentPosition < 0) {
            select(getPosition(view));
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        int position = getPosition(view);
        // The current page is never released. isNext is true when the released page comes before
        // the current one. For example, with current 3, detaching 2 gives true and detaching 4
        // gives false.
        if (listener != null && position != currentPosition) {
            listener.onPageRelease(position < currentPosition, position);
        }
    }

    private void select(int position) {
        // Repeats are ignored, and so are negative positions from views with no position. isBottom
        // is true only for the last item; with 10 items, position 9.
        if (position == currentPosition || position < 0) {
            return;
        }
        currentPosition = position;
        if (listener != null) {
            listener.onPageSelected(position, position == getItemCount() - 1);
        }
    }

    public interface OnViewPagerListener {
        void onPageSelected(int position, boolean isBottom);

        void onPageRelease(boolean isNext, int position);
    }
}
