/*
 * Stacks at most two pages centred in the same place and turns horizontal scroll distance into a
 * cross-fade. scrollHorizontallyBy moves mCurrentPosition and mScrollOffset, and fill lays out the
 * current page at alpha 1 - fraction and the next page above it at alpha fraction. Every layout
 * and scroll pass scraps the children and rebuilds them from those two values alone. A position
 * from scrollToPosition is applied in onLayoutChildren and cleared in onLayoutCompleted. The
 * nested snap helper reads the same state through getNearestPosition, getFlingTargetPosition and
 * getDistanceToPosition. The Builder's setDefaultSnapHelper is the only place that helper is
 * created.
 */
package com.teltavia.basecomponet.customview.banner.layout;

import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

import com.teltavia.basecomponet.customview.banner.callback.OnScrollListener;

import java.util.List;

/**
 * 透明度渐变的横向LayoutManager：
 * 每次只显示一页，所有页面叠放在同一位置，页面本身不移动；
 * 横向滑动的距离换算成翻页进度，当前页按进度淡出、下一页按进度淡入；
 * 首尾相接，可无限循环滚动（item数量大于1时）。
 *
 * 滑动状态用两个值表示：
 * mCurrentPosition 当前页（淡出的一页）的position；
 * mScrollOffset    从当前页向下一页滑过的像素，范围 [0, 页宽)。
 */
public class TransparencyLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    /** 当前页的position */
    private int mCurrentPosition = 0;
    /** 从当前页向下一页滑过的像素 */
    private int mScrollOffset = 0;
    /** 上一次布局时的页宽，页宽变化时按比例换算mScrollOffset */
    private int mLastPageWidth = 0;
    /** 正常情况下是-1，调用了scrollToPosition时为指定的位置 */
    private int mPendingScrollPosition = RecyclerView.NO_POSITION;

    /**
     * Attached to the RecyclerView in onAttachedToWindow; null when the Builder was not told to
     * snap, and then scrolling stops wherever the gesture leaves it.
     */
    private final SnapHelper mSnapHelper;
    /** 决定页面中哪些View随翻页改变透明度 */
    private final IActionView mActionView;
    /** 滚动监听 */
    private OnScrollListener mOnScrollListener = null;

    public TransparencyLayoutManager(SnapHelper snapHelper, IActionView actionView) {
        mSnapHelper = snapHelper;
        mActionView = actionView;
        // The nested helper gets this manager up front because its methods read the paging state
        // from this field, not from their layoutManager argument.
        if (mSnapHelper instanceof TransparencySnapHelper) {
            ((TransparencySnapHelper) mSnapHelper).attachToLayoutManager(this);
        }
    }

    /**
     * 设置滚动监听，设置了以后就可以知道拖动、惯性滚动、滚动中、滚动停止的时候的状态。
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Pages wrap their content, and layoutPage centres whatever size they measure to.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Lets RecyclerView size itself from the laid-out pages when its own dimensions are
        // wrap_content.
        return true;
    }

    // 只有一个item时不能滑动
    @Override
    public boolean canScrollHorizontally() {
        return getItemCount() > 1;
    }

    //在被添加到RecyclerView后被调用，将SnapHelper绑定到RecyclerView
    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        if (mSnapHelper != null) {
            mSnapHelper.attachToRecyclerView(view);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        // 没有数据时回收所有View
        if (itemCount == 0) {
            removeAndRecycleAllViews(recycler);
            // The next non-empty data set therefore starts on page 0 with no fade in progress.
            mCurrentPosition = 0;
            mScrollOffset = 0;
            return;
        }

        // The requested page may be out of range and is wrapped right after: scrollToPosition(7)
        // with 5 items lands on page 2.
        if (mPendingScrollPosition != RecyclerView.NO_POSITION) {
            mCurrentPosition = mPendingScrollPosition;
            mScrollOffset = 0;
        }
        // 数据变少后当前页可能越界，取模回到有效范围
        mCurrentPosition = floorMod(mCurrentPosition, itemCount);

        // 页宽变化（如旋转屏幕）时保持翻页进度不变
        int pageWidth = getPageWidth();
        // mLastPageWidth is 0 before the first layout, so the first pass starts with no offset.
        if (pageWidth != mLastPageWidth) {
            // Scales the offset with the width: 150 of 300 becomes 100 of 200, keeping the
            // fraction at 0.5. The long product keeps offset times width from overflowing int.
            mScrollOffset = mLastPageWidth > 0
                    ? (int) ((long) mScrollOffset * pageWidth / mLastPageWidth) : 0;
            mLastPageWidth = pageWidth;
        }
        if (itemCount == 1) {
            // A single page cannot be part-way through a fade, and canScrollHorizontally stops any
            // further scroll.
            mScrollOffset = 0;
        }

        // 未被重新使用的scrap由RecyclerView在布局结束后处理（包括item动画）
        detachAndScrapAttachedViews(recycler);
        // Scrapped views for the same positions are handed back by the recycler, so re-adding them
        // is cheap.
        fill(recycler, itemCount);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Cleared only once the whole layout pass is over, so every onLayoutChildren call in that
        // pass jumps to the same page.
        mPendingScrollPosition = RecyclerView.NO_POSITION;
    }

    // 换了adapter时从第一页开始
    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        mCurrentPosition = 0;
        mScrollOffset = 0;
    }

    /**
     * 横向滑动：页面不移动，只更新翻页进度后重新布局并改变透明度。
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        int pageWidth = getPageWidth();
        // Returning 0 tells RecyclerView nothing was consumed. This also covers the time before
        // the first layout, when there are no children.
        if (dx == 0 || itemCount <= 1 || pageWidth <= 0 || getChildCount() == 0) {
            return 0;
        }

        // 滑过的总距离换算成翻过的页数和页内偏移，首尾循环
        int total = mScrollOffset + dx;
        // Example with page width 300: offset 250 plus dx 100 gives total 350, so the offset
        // becomes 50 and the page advances one. Offset 50 plus dx -100 gives total -50, so the
        // offset becomes 250 and (-50 - 250) / 300 = -1 page back. The division is exact because
        // the remainder is removed first.
        mScrollOffset = floorMod(total, pageWidth);
        mCurrentPosition = floorMod(mCurrentPosition + (total - mScrollOffset) / pageWidth, itemCount);

        // Re-adding in fill order keeps the fading-in page drawn above the fading-out one.
        detachAndScrapAttachedViews(recycler);
        fill(recycler, itemCount);
        // 滑动过程中不再显示的页面要自己回收
        recycleScrap(recycler);

        if (mOnScrollListener != null) {
            mOnScrollListener.onScrolling(getFraction(), mCurrentPosition, getNextPosition(itemCount));
        }
        // The whole dx is always reported consumed because the pages loop and have no end to stop
        // at.
        return dx;
    }

    /**
     * 布局当前页，翻页进行中时再把下一页布局在它上面。
     */
    private void fill(RecyclerView.Recycler recycler, int itemCount) {
        // Example: offset 75 on a 300-pixel page gives 0.25, so the current page shows at 0.75 and
        // the next page at 0.25.
        float fraction = getFraction();
        layoutPage(recycler, mCurrentPosition, 1f - fraction);
        // At offset 0 only the current page is added, fully shown.
        if (mScrollOffset > 0) {
            layoutPage(recycler, getNextPosition(itemCount), fraction);
        }
    }

    /**
     * 布局一页：测量后在RecyclerView内水平、垂直居中，并设置透明度。
     * 后加入的View绘制在上层。
     */
    private void layoutPage(RecyclerView.Recycler recycler, int position, float alpha) {
        View view = recycler.getViewForPosition(position);
        addView(view);
        measureChildWithMargins(view, 0, 0);

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
        int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
        // Example: page width 300, view width 200 and paddingLeft 10 give left = 10 + 50 = 60. A
        // view wider than the page gets a negative share and overflows both sides evenly.
        int left = getPaddingLeft() + (getPageWidth() - width) / 2;
        int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - height) / 2;
        layoutDecoratedWithMargins(view, left, top, left + width, top + height);

        if (mActionView != null) {
            // The action view chooses which child views fade; without one the whole page fades.
            mActionView.onAlphaChanged(view, alpha);
        } else {
            view.setAlpha(alpha);
        }
    }

    // 从后往前回收scrap中剩余的View，recycleView会把View从scrap列表中移除
    private void recycleScrap(RecyclerView.Recycler recycler) {
        List<RecyclerView.ViewHolder> scrapList = recycler.getScrapList();
        for (int i = scrapList.size() - 1; i >= 0; i--) {
            recycler.recycleView(scrapList.get(i).itemView);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (mOnScrollListener == null) {
            return;
        }
        switch (state) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                mOnScrollListener.onDragging();
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                mOnScrollListener.onSettling();
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                // 停止时以显示程度更高的一页作为当前位置
                int itemCount = getItemCount();
                if (itemCount > 0) {
                    mOnScrollListener.onIdle(getNearestPosition(itemCount));
                }
                break;
        }
    }

    /*
    非平滑滚动到position，不做渐变
     */
    @Override
    public void scrollToPosition(int position) {
        // Only records the target and asks for a layout; nothing moves until onLayoutChildren
        // runs.
        mPendingScrollPosition = position;
        requestLayout();
    }

    /*
    平滑滚动到position：按最短方向（可跨越首尾）滑动对应的距离
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int itemCount = state.getItemCount();
        // Out-of-range targets are dropped rather than wrapped, unlike scrollToPosition.
        if (itemCount == 0 || position < 0 || position >= itemCount) {
            return;
        }
        int distance = getDistanceToPosition(position, itemCount);
        if (distance != 0) {
            // RecyclerView feeds this distance back through scrollHorizontallyBy in steps, so the
            // pages cross-fade on the way.
            recyclerView.smoothScrollBy(distance, 0);
        }
    }

    /*
    返回滚动到指定位置的方向向量，供SnapHelper的惯性滚动使用
     */
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int itemCount = getItemCount();
        if (getChildCount() == 0 || itemCount == 0) {
            // Null tells the smooth scroller no direction can be given yet.
            return null;
        }
        int distance = getDistanceToPosition(floorMod(targetPosition, itemCount), itemCount);
        // Only the sign matters: 1 pages forward, -1 backward, and 0 means the target is already
        // fully shown.
        return new PointF(Math.signum(distance), 0);
    }

    private int getPageWidth() {
        // Clamped at 0 when padding exceeds the width; callers treat 0 as nothing to page through.
        return Math.max(getWidth() - getPaddingLeft() - getPaddingRight(), 0);
    }

    // 翻页进度，范围 [0, 1)
    private float getFraction() {
        int pageWidth = getPageWidth();
        return pageWidth > 0 ? (float) mScrollOffset / pageWidth : 0f;
    }

    private int getNextPosition(int itemCount) {
        return floorMod(mCurrentPosition + 1, itemCount);
    }

    // 翻页过半时下一页显示得更多
    private int getNearestPosition(int itemCount) {
        // Example with width 300: offset 150 picks the next page, offset 149 keeps the current
        // one, and offset 0 always keeps the current one.
        return mScrollOffset * 2 >= getPageWidth() && mScrollOffset > 0
                ? getNextPosition(itemCount) : mCurrentPosition;
    }

    /**
     * 惯性滚动的目标：向右翻页为下一页；向左翻页时，已翻过一部分则回到当前页，否则为上一页。
     */
    private int getFlingTargetPosition(int velocityX, int itemCount) {
        // Positive velocity pages forward; zero or negative velocity goes back.
        if (velocityX > 0) {
            return getNextPosition(itemCount);
        }
        // Flinging back with offset 120 rolls the fade back to the current page; at offset 0 it
        // moves one page back, wrapping from 0 to the last page.
        return mScrollOffset > 0 ? mCurrentPosition : floorMod(mCurrentPosition - 1, itemCount);
    }

    /**
     * 完整显示position需要滑动的距离，正数向右翻页，负数向左翻页，取绝对值较小的方向。
     * 例如5个item、页宽100、当前页4且无偏移，到position 0向右为100，向左为-400，取100。
     */
    private int getDistanceToPosition(int position, int itemCount) {
        int pageWidth = getPageWidth();
        // Example: 5 items, width 100, current page 1, offset 30, target 0. forward = 4 * 100 - 30
        // = 370 and backward = 370 - 500 = -130, so -130 is returned.
        int forward = floorMod(position - mCurrentPosition, itemCount) * pageWidth - mScrollOffset;
        int backward = forward - itemCount * pageWidth;
        // On a tie the forward distance wins.
        return Math.abs(backward) < Math.abs(forward) ? backward : forward;
    }

    // 结果总是在 [0, divisor) 内的取模
    private static int floorMod(int value, int divisor) {
        // Java's % keeps the sign of value, so -1 % 5 is -1 and is shifted to 4. Every caller
        // checks for a positive divisor first, because 0 would throw ArithmeticException.
        int mod = value % divisor;
        return mod < 0 ? mod + divisor : mod;
    }

    /**
     * 决定页面中哪些View随翻页改变透明度。
     */
    public interface IActionView {

        /**
         * @param page 页面的itemView
         * @param alpha 页面的显示程度，0为完全隐藏，1为完全显示
         */
        void onAlphaChanged(View page, float alpha);
    }

    /**
     * 默认的渐变方式：图片、标题、遮罩三个View随翻页改变透明度；
     * 三个id都没有设置（-1）或都找不到时，整个页面改变透明度。
     * 只指定子View时，页面中其余部分不应有不透明的背景，否则上层页面会挡住下层页面。
     */
    public static class DefaultActionView implements IActionView {

        private final int mImageViewId;
        private final int mTitleViewId;
        private final int mMaskViewId;

        public DefaultActionView(int imageViewId, int titleViewId, int maskViewId) {
            mImageViewId = imageViewId;
            mTitleViewId = titleViewId;
            mMaskViewId = maskViewId;
        }

        @Override
        public void onAlphaChanged(View page, float alpha) {
            // The non-short-circuit |= makes all three ids get tried even after one matches.
            boolean changed = setAlpha(page, mImageViewId, alpha);
            changed |= setAlpha(page, mTitleViewId, alpha);
            changed |= setAlpha(page, mMaskViewId, alpha);
            if (!changed) {
                page.setAlpha(alpha);
            }
        }

        // 设置page中指定id的View的透明度，id未设置或找不到时返回false
        private static boolean setAlpha(View page, int id, float alpha) {
            // View.NO_ID is -1, the value used for an id that was not set.
            if (id == View.NO_ID) {
                return false;
            }
            View view = page.findViewById(id);
            if (view == null) {
                return false;
            }
            view.setAlpha(alpha);
            return true;
        }
    }

    /*
    使页面完整显示的SnapHelper：松手后滑到显示程度更高的一页，惯性滚动时翻到相邻的一页
     */
    private static class TransparencySnapHelper extends SnapHelper {

        /**
         * Set by the manager's constructor; each method returns a no-snap result while it is still
         * null.
         */
        private TransparencyLayoutManager mLayout;

        void attachToLayoutManager(TransparencyLayoutManager layout) {
            mLayout = layout;
        }

        @Override
        public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
            int[] out = new int[2];
            // With no items the result stays {0, 0}, meaning no snap.
            int itemCount = mLayout == null ? 0 : mLayout.getItemCount();
            if (itemCount > 0) {
                // Only the x distance is filled; y stays 0 for this horizontal manager.
                out[0] = mLayout.getDistanceToPosition(mLayout.getPosition(targetView), itemCount);
            }
            return out;
        }

        @Override
        public View findSnapView(RecyclerView.LayoutManager layoutManager) {
            if (mLayout == null || mLayout.getChildCount() == 0 || mLayout.getItemCount() == 0) {
                return null;
            }
            // The snap target is whichever of the two stacked pages is more than half shown.
            return mLayout.findViewByPosition(mLayout.getNearestPosition(mLayout.getItemCount()));
        }

        @Override
        public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
            // With one page or none there is nowhere to fling to, so NO_POSITION is returned.
            if (mLayout == null || mLayout.getChildCount() == 0 || mLayout.getItemCount() <= 1) {
                return RecyclerView.NO_POSITION;
            }
            // Only velocityX is read; vertical fling speed is ignored.
            return mLayout.getFlingTargetPosition(velocityX, mLayout.getItemCount());
        }
    }

    /*
    构建TransparencyLayoutManager：SnapHelper、渐变方式和滚动监听
     */
    public static class Builder {
        /** SnapHelper */
        SnapHelper snapHelper = null;
        /** 渐变方式，为空时整个页面改变透明度 */
        IActionView actionView = null;
        /** 滚动的监听 */
        OnScrollListener onScrollListener = null;

        public Builder setDefaultSnapHelper() {
            // Without this call snapHelper stays null and the built manager does not snap.
            snapHelper = new TransparencySnapHelper();
            return this;
        }

        public Builder setIActionView(IActionView actionView) {
            this.actionView = actionView;
            return this;
        }

        public Builder setOnScrollListener(OnScrollListener onScrollListener) {
            this.onScrollListener = onScrollListener;
            return this;
        }

        public TransparencyLayoutManager build() {
            // The constructor wires the snap helper to the new manager; the listener is set
            // afterwards, and a null listener leaves every callback off.
            TransparencyLayoutManager layoutManager = new TransparencyLayoutManager(snapHelper, actionView);
            layoutManager.setOnScrollListener(onScrollListener);
            return layoutManager;
        }
    }
}
