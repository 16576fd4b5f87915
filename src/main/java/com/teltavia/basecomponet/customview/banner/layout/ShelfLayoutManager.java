/*
 * Lays out adapter items in a single horizontal row, centres each one vertically and puts a fixed
 * gap between neighbours. After scrolling stops, it snaps to the item nearest a base centre X,
 * which is recorded on the first layout that produces children. onLayoutChildren picks an anchor
 * (a pending scrollToPosition target, an attached child, or item 0 at the side space) and has
 * fill() call layoutChunk() in one direction through the shared LayoutState. scrollBy() reuses
 * that fill path with recycling switched on and then shifts every child. On scrolls and on later
 * relayouts, each child's scale and alpha are handed to the ViewTransformListener, and
 * scroll-state changes go to the OnScrollListener.
 */
package com.teltavia.basecomponet.customview.banner.layout;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

import com.teltavia.basecomponet.customview.banner.callback.OnScrollListener;
import com.teltavia.basecomponet.customview.banner.callback.Scale;
import com.teltavia.basecomponet.customview.banner.callback.ViewTransformListener;

import java.util.List;

/**
 * Providing a scroll vector lets the nested LinearSmoothScroller find the direction of a target
 * that is not yet attached, and ViewTransformLayoutManager is the interface that exposes
 * getTransformAnchor.
 */
public class ShelfLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider, ViewTransformLayoutManager {

    /**
     * 布局锚点信息：从哪个位置、哪个坐标开始填充 View。
     */
    private final AnchorInfo mAnchorInfo = new AnchorInfo();
    /**
     * Created lazily by ensureLayoutState and shared as scratch state by onLayoutChildren,
     * scrollBy, fill and layoutChunk. It persists between calls, so mLastScrollDelta from the last
     * scroll is still there at the next layout.
     */
    private LayoutState mLayoutState;

    //记录layoutChunk()方法执行所消耗的空间
    private final LayoutChunkResult mLayoutChunkResult = new LayoutChunkResult();

    /**
     * 首次布局时第一个 View 的中心横坐标，作为吸附基准。
     */
    private int mBaseCenterX = 0;

    /**
     * Set by scrollToPosition and read by updateAnchorFromPendingData on the next real (non-pre)
     * layout, then cleared in onLayoutCompleted. NO_POSITION means nothing is pending.
     */
    private int mPendingScrollPosition = RecyclerView.NO_POSITION;
    /**
     * Integer.MIN_VALUE means no explicit coordinate was given, so the anchor coordinate is worked
     * out from where the target child is.
     */
    private int mPendingScrollOffset = Integer.MIN_VALUE;

    /**
     * Pixel gap that layoutChunk adds between neighbouring items; the first item placed in a fill
     * pass gets no gap.
     */
    private final int mItemSpace;
    /**
     * Left coordinate of item 0 in the default anchor, and the slack that updateLayoutState allows
     * beyond either edge while scrolling.
     */
    private final int mSideSpace;
    /**
     * Picks which X of a child is passed to the transform listener; see getTransformAnchor.
     */
    private final int mTransformAnchor;
    private ViewTransformListener mViewTransformListener;

    private OnScrollListener mOnScrollListener = null;

    private final ViewHelper mViewHelper;
    private final ShelfSnapHelper mSnapHelper;

    /**
     * The snap helper gets its back reference here but is hooked to a RecyclerView only in
     * onAttachedToWindow.
     */
    public ShelfLayoutManager(int itemSpace, int sideSpace, int transformAnchor, ViewTransformListener l) {
        mItemSpace = itemSpace;
        mSideSpace = sideSpace;
        mTransformAnchor = transformAnchor;
        mViewTransformListener = l;

        mViewHelper = new ViewHelper(this);
        mSnapHelper = new ShelfSnapHelper();
        mSnapHelper.attachToLayoutManager(this);
    }

    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

    /**
     * Called before LayoutState is touched in onLayoutChildren, scrollBy and onAdapterChanged.
     */
    private void ensureLayoutState() {
        if (mLayoutState == null) {
            mLayoutState = new LayoutState();
        }
    }

    /**
     * 获取中点坐标。
     * @return
     */
    private int getCenterX() {
        // Returns the centre recorded at the first layout, not the live centre of the
        // RecyclerView; it stays 0 until a layout adds children to an empty manager.
        return mBaseCenterX;
    }

    private ViewHelper getViewHelper() {
        return mViewHelper;
    }

    /**
     * 所有 child View 默认都是 wrap_content。
     *
     * @return
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 每次更新布局必定会走这个方法：确定锚点后，从锚点向一个方向填充 View。
     * @param recycler
     * @param state
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 1、先处理除了数据刷新以外的业务情况
        if (state.getItemCount() == 0) {
            // 类似于多个 item 删除为空的情况。
            removeAndRecycleAllViews(recycler);
            return;
        }

        // Captured before the views are scrapped, so calculateBaseCenterX can tell a first layout
        // (no children before) from a relayout.
        int childCount = getChildCount();
        ensureLayoutState();
        // A full layout starts from scrapped views, so fill must not recycle anything; scrollBy
        // switches recycling back on.
        mLayoutState.mShouldRecycle = false;
        // 重置mAnchorInfo的属性。
        mAnchorInfo.reset();
        // 更新锚点
        updateAnchorInfoForLayout(state);
        mLayoutState.mLayoutDirection = mLayoutState.mLastScrollDelta >= 0 ?
                LayoutState.LAYOUT_END : LayoutState.LAYOUT_START;

        final int startOffset;
        final int endOffset;

        // Every attached view goes to scrap so fill can take it back by position; whatever is
        // still in scrap afterwards is what layoutForPredictiveAnimations examines.
        detachAndScrapAttachedViews(recycler);
        // mLayoutFromEnd is set only by pending-scroll anchoring. In that case fill walks leftward
        // from the anchor coordinate, and in both branches startOffset and endOffset end up as the
        // left and right edges of the filled run.
        if (mAnchorInfo.mLayoutFromEnd) {
            // start
            updateLayoutStateToFillStart(mAnchorInfo.mPosition, mAnchorInfo.mBaseCoordinate);
            // Before fill, mOffset is still the anchor coordinate, which is the right edge of the
            // run; fill then moves mOffset to the leftmost edge it laid out.
            endOffset = mLayoutState.mOffset;

            fill(recycler, state);
            startOffset = mLayoutState.mOffset;
        } else {
            // end
            updateLayoutStateToFillEnd(mAnchorInfo.mPosition, mAnchorInfo.mBaseCoordinate);
            startOffset = mLayoutState.mOffset;

            fill(recycler, state);
            endOffset = mLayoutState.mOffset;
        }
        layoutForPredictiveAnimations(recycler, state, startOffset, endOffset);

        // Passes the child count from before scrapping, so a first layout can be detected.
        calculateBaseCenterX(childCount, getChildCount());
    }

    /**
     * On the first layout that yields children, the centre of child 0 becomes the snap base, for
     * example left edge 16 and width 200 give 116. Any other layout recomputes the transform range
     * instead.
     */
    private void calculateBaseCenterX(int beforeChildCount, int afterChildCount) {
        if (beforeChildCount == 0 && afterChildCount > 0) {
            View view = getChildAt(0);
            if (view != null) {
                mBaseCenterX = mViewHelper.getDecoratedCenterHorizontal(view);
            }
        } else {
            calculateTransformRange();
        }
    }

    /**
     * 计算变换范围。
     */
    private void calculateTransformRange() {
        if (getChildCount() == 0) {
            return;
        }

        // Extrapolates one item-step before child 0 from the anchors of children 0 and 1. For
        // example, anchors 100 and 340 give startComputeAnchor 100 - 240 = -140 and
        // endComputeAnchor 340.
        View firstLoadingView = getChildAt(0);
        int startComputeAnchor = Integer.MIN_VALUE;
        int endComputeAnchor = Integer.MIN_VALUE;
        int startAnchor = Integer.MIN_VALUE;
        if (firstLoadingView != null) {
            startAnchor = getTransformAnchor(firstLoadingView);
            View secondView = getChildAt(1);
            if (secondView != null) {
                endComputeAnchor = getTransformAnchor(secondView);
                startComputeAnchor = startAnchor - (endComputeAnchor - startAnchor);
            }
        }
        // A range is reported only when a second child supplied an anchor and a listener is set.
        if (firstLoadingView == null || startComputeAnchor == Integer.MIN_VALUE
                || endComputeAnchor == Integer.MIN_VALUE || mViewTransformListener == null) {
            return;
        }

        // The listener receives the range first; the per-child scale and alpha pass then runs on
        // the new positions.
        mViewTransformListener.onFirstLayout(startAnchor, startComputeAnchor, endComputeAnchor);
        notifyScrollOffsetChanged();
    }

    /**
     * 获取相关锚点位置，进而计算ChildView变换参数。
     * 1 取右边界，2 取左边界，其它取中心。
     * @param view
     * @return
     */
    @Override
    public int getTransformAnchor(View view) {
        // Any value other than 1 or 2, including the Builder's default of 0, falls through to the
        // horizontal centre.
        switch (mTransformAnchor) {
            case 1:
                return mViewHelper.getDecoratedEnd(view);
            case 2:
                return mViewHelper.getDecoratedStart(view);
        }

        return mViewHelper.getDecoratedCenterHorizontal(view);
    }

    // 从头部开始填充数据。
    private void updateLayoutStateToFillStart(int anchorPosition, int offset) {
        // For a leftward fill, the space available is the distance from coordinate 0 to the
        // anchor, so an anchor at 300 leaves room for 300 px of items.
        mLayoutState.mAvailable = offset;
        mLayoutState.mPosition = anchorPosition;
        mLayoutState.mOffset = offset;
        mLayoutState.mLayoutDirection = LayoutState.LAYOUT_START;
        // NaN marks a non-scroll fill, so fill skips the scroll-offset bookkeeping and recycling.
        mLayoutState.mScrollingOffsetX = LayoutState.SCROLLING_OFFSET_NaN;
        // The head flag makes the first chunk sit flush against mOffset with no mItemSpace gap.
        mLayoutState.mIsHeadItem = true;
    }

    private void updateLayoutStateToFillEnd(int anchorPosition, int offset) {
        // Example: width 1080 and offset 16 leave 1064 px to fill rightward.
        mLayoutState.mAvailable = getWidth() - offset;
        mLayoutState.mPosition = anchorPosition;
        mLayoutState.mOffset = offset;
        mLayoutState.mLayoutDirection = LayoutState.LAYOUT_END;
        mLayoutState.mScrollingOffsetX = LayoutState.SCROLLING_OFFSET_NaN;
        mLayoutState.mIsHeadItem = true;
    }

    /**
     * 看看是否要重新定位坐标。
     * 按优先级排序如下：
     * 1、通过 scrollToPosition 设置的待处理位置
     * 2、根据子 ViewChild 来定位坐标
     * 3、使用默认第一个 View 为锚点
     * @param state
     */
    private void updateAnchorInfoForLayout(RecyclerView.State state) {
        if (updateAnchorFromPendingData(state)) {
            return;
        }
        if (updateAnchorFromChildren(state)) {
            return;
        }

        // Fallback when nothing pending and no usable child exist: item 0 starts at the side space
        // and, because reset cleared mLayoutFromEnd, the row fills rightward.
        mAnchorInfo.mBaseCoordinate = mSideSpace;
        mAnchorInfo.mPosition = 0;
    }

    private boolean updateAnchorFromPendingData(RecyclerView.State state) {
        // 忽略预测布局。
        if (state.isPreLayout() || mPendingScrollPosition == RecyclerView.NO_POSITION) {
            return false;
        }

        mAnchorInfo.mPosition = mPendingScrollPosition;
        if (mPendingScrollOffset != Integer.MIN_VALUE) {
            mAnchorInfo.mBaseCoordinate = mPendingScrollOffset;
            return true;
        }

        // If the target is attached and sticks out on the left, the anchor goes to 0. If it
        // overflows on the right, the anchor is the width and the row fills leftward. If it is
        // fully visible, the method returns false and anchoring from children takes over.
        View child = findViewByPosition(mPendingScrollPosition);
        if (child != null) {
            if (mViewHelper.getDecoratedStart(child) < 0) {
                mAnchorInfo.mBaseCoordinate = 0;
                return true;
            }
            if (mViewHelper.getDecoratedEnd(child) - getWidth() > 0) {
                // 从底部开始。
                mAnchorInfo.mBaseCoordinate = getWidth();
                mAnchorInfo.mLayoutFromEnd = true;
                return true;
            }
        } else {
            // 不在layout中，需要计算出所需的坐标。
            int distance = Math.abs(mAnchorInfo.mPosition - (state.getItemCount() - 1));
            if (distance >= mAnchorInfo.mPosition
                    && mAnchorInfo.mPosition != state.getItemCount() - 1) {
                mAnchorInfo.mBaseCoordinate = 0;
            } else {
                mAnchorInfo.mLayoutFromEnd = true;
                mAnchorInfo.mBaseCoordinate = getWidth();
            }
            return true;
        }

        return false;
    }

    private boolean updateAnchorFromChildren(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return false;
        }

        final View referenceChild = findReferenceChild(state);
        if (referenceChild != null) {
            // The anchor is the reference child's margin-inclusive left edge and its adapter
            // position, and fill runs rightward from it.
            mAnchorInfo.assign(mViewHelper.getDecoratedStart(referenceChild), getPosition(referenceChild));
            // 锚点 View 不可见时，设置锚点坐标为 0。
            if (!state.isPreLayout() && supportsPredictiveItemAnimations()) {
                boolean notVisible = mViewHelper.getDecoratedStart(referenceChild) >= getWidth()
                        || mViewHelper.getDecoratedEnd(referenceChild) < 0;
                if (notVisible) {
                    mAnchorInfo.mBaseCoordinate = 0;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * 按以下逻辑查找:
     * 1、不包括已删除的View。
     * 2、优先返回第一个可见的View，其次是第一个不可见的View，最后是第一个已删除的View。
     * @param state
     * @return
     */
    private View findReferenceChild(RecyclerView.State state) {
        // Scans children in index order, which is left-to-right adapter order. It returns null
        // only when no child has a position inside the current item count.
        final int end = getWidth();
        View backChild = null;
        View removeChild = null;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }

            final int position = getPosition(child);
            // Positions at or beyond the item count belong to data that no longer exists, so they
            // cannot anchor the layout.
            if (position < 0 || position >= state.getItemCount()) {
                continue;
            }

            final boolean childRemove = ((RecyclerView.LayoutParams) child.getLayoutParams()).isItemRemoved();
            if (childRemove) {
                // 保存第一个已删除的View。
                if (removeChild == null) {
                    removeChild = child;
                }
                continue;
            }
            if (mViewHelper.getDecoratedStart(child) >= end
                    || mViewHelper.getDecoratedEnd(child) < 0) {
                // 保存第一个在屏幕外的View。
                if (backChild == null) {
                    backChild = child;
                }
                continue;
            }
            return child;
        }
        return backChild != null ? backChild : removeChild;
    }

    /**
     * 水平滚动。
     * @param dx the number of pixels to scroll by (on X axis) positive for scrolling right.
     * @param recycler the recycler.
     * @param state the transient state.
     * @return
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    /**
     * Example: dx=50, the last item's right edge at 1100, width 1080, side space 0.
     * updateLayoutState gives scrollingOffset 20 and available 30; with no further items fill adds
     * 0, so consumed is 20 and scrolled is clamped to 20, leaving the last item flush at 1080.
     */
    private int scrollBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        final int childCount = getChildCount();
        if (childCount == 0 || dx == 0) {
            return 0;
        }

        ensureLayoutState();
        // While scrolling, views that leave the screen are recycled as fill moves the recycle
        // line.
        mLayoutState.mShouldRecycle = true;
        mLayoutState.mLayoutDirection = dx > 0 ? LayoutState.LAYOUT_END : LayoutState.LAYOUT_START;
        final int absDx = Math.abs(dx);
        updateLayoutState(absDx);
        // Consumed is the distance the edge child already extends past the edge plus whatever fill
        // added, so it is the furthest the content can move.
        final int consumed = mLayoutState.mScrollingOffsetX + fill(recycler, state);
        // Negative when the edge child already sits inside the edge with nothing beyond it, for
        // example right edge 1000 in a width of 1080 gives -80, so no scroll happens.
        if (consumed < 0) {
            // 划不动。
            return 0;
        }
        // The result is clamped to consumed, and multiplying by the direction (+1 or -1) restores
        // the sign of dx.
        int scrolled = absDx > consumed ? consumed * mLayoutState.mLayoutDirection : dx;

        // Children move opposite to dx, so a positive dx that reveals later items shifts every
        // child left.
        offsetChildrenHorizontal(-scrolled);
        notifyScrollOffsetChanged();
        // onLayoutChildren reads the sign of this value to choose its initial layout direction.
        mLayoutState.mLastScrollDelta = dx;

        return scrolled;
    }

    /**
     * 滑动过程中，实时修改 ChildView 的缩放与透明度
     */
    private void notifyScrollOffsetChanged() {
        // For each child, asks the listener for a Scale from the child's anchor X and applies it
        // to both axes, then lets the listener set the child's alpha itself.
        final int visibleCount = getChildCount();
        if (visibleCount <= 0) {
            return;
        }

        if (mViewTransformListener == null) {
            return;
        }

        for (int i = 0; i < visibleCount; i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            int anchor = getTransformAnchor(child);
            if (mViewTransformListener != null) {
                Scale scale = mViewTransformListener.getScale(anchor, 0);
                child.setScaleX(scale.getX());
                child.setScaleY(scale.getY());

                mViewTransformListener.onAlphaChanged(child, anchor, 0);
            }
        }
    }

    /**
     * Aims the layout state at the item just beyond the edge child in the scroll direction,
     * starting at that child's outer edge.
     */
    private void updateLayoutState(int requiredSpace) {
        final View startChild = getChildAt(0);
        final View endChild = getChildAt(getChildCount() - 1);
        if (startChild == null || endChild == null) {
            return;
        }

        final int scrollingOffset;
        if (mLayoutState.mLayoutDirection == LayoutState.LAYOUT_START) {
            mLayoutState.mPosition = getPosition(startChild) + mLayoutState.mLayoutDirection;
            mLayoutState.mOffset = mViewHelper.getDecoratedStart(startChild);
            scrollingOffset = mSideSpace - mViewHelper.getDecoratedStart(startChild);
        } else {
            mLayoutState.mPosition = getPosition(endChild) + mLayoutState.mLayoutDirection;
            mLayoutState.mOffset = mViewHelper.getDecoratedEnd(endChild);
            scrollingOffset = mSideSpace + mViewHelper.getDecoratedEnd(endChild) - getWidth();
        }

        // Example: dx=-100, first child's left edge at -40, side space 16. scrollingOffset is 56,
        // which can be scrolled without new views, so available is 100 - 56 = 44.
        mLayoutState.mAvailable = requiredSpace - scrollingOffset;
        mLayoutState.mScrollingOffsetX = scrollingOffset;
    }

    /**
     * 补充View。
     * @param recycler
     * @param state
     * @return 填充消耗的空间
     */
    private int fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Calls layoutChunk while space remains and the position is inside the data. It returns
        // the space consumed, gaps included, as initial available minus final available.
        if (mLayoutState.mScrollingOffsetX != LayoutState.SCROLLING_OFFSET_NaN) {
            // A negative available means the edge child already covers more than the scroll.
            // Adding it shrinks the recycle line to the real scroll distance, for example 56 +
            // (100 - 56 - 56)... more simply, offset 56 with a 40 px scroll gives available -16
            // and a line of 40.
            if (mLayoutState.mAvailable < 0) {
                mLayoutState.mScrollingOffsetX += mLayoutState.mAvailable;
            }
            recycleByLayoutState(recycler);
        }

        final int start = mLayoutState.mAvailable;
        // Extra fill space lets predictive-animation passes lay views even when mAvailable is 0.
        int remainingSpace = start + mLayoutState.mExtraFillSpace;
        while (remainingSpace > 0 && mLayoutState.hasMore(state)) {
            mLayoutChunkResult.reset();
            layoutChunk(recycler);

            int consumeSpace = mLayoutChunkResult.mConsumed + mLayoutChunkResult.mExtraConsumed;
            // mOffset moves by the chunk size in the layout direction, so the next chunk starts
            // where this one ended.
            mLayoutState.mOffset += mLayoutState.mLayoutDirection * consumeSpace;

            mLayoutState.mAvailable -= consumeSpace;
            remainingSpace -= consumeSpace;

            // 更新滚动偏移，并回收移出的 View
            if (mLayoutState.mScrollingOffsetX != LayoutState.SCROLLING_OFFSET_NaN) {
                // Each new chunk widens the distance that can be scrolled, so the recycle line
                // moves with it before recycling runs again.
                mLayoutState.mScrollingOffsetX += consumeSpace;
                if (mLayoutState.mAvailable < 0) {
                    mLayoutState.mScrollingOffsetX += mLayoutState.mAvailable;
                }

                recycleByLayoutState(recycler);
            }
        }

        return start - mLayoutState.mAvailable;
    }

    /**
     * 核心：布局。
     * @param recycler
     */
    private void layoutChunk(RecyclerView.Recycler recycler) {
        View view = mLayoutState.nextView(recycler);
        // mScrapList is non-null only during layoutForPredictiveAnimations. Views taken from it
        // are added as disappearing views so they can animate out instead of staying as normal
        // children.
        if (mLayoutState.mScrapList == null) { // 新获取
            if (mLayoutState.mLayoutDirection == LayoutState.LAYOUT_START) {
                // Inserting at index 0 when laying leftward keeps the child index order the same
                // as the left-to-right adapter order, which findViewByPosition and the recycle
                // loops depend on.
                addView(view, 0);
            } else {
                addView(view);
            }
        } else {
            if (mLayoutState.mLayoutDirection == LayoutState.LAYOUT_START) {
                addDisappearingView(view, 0);
            } else {
                addDisappearingView(view);
            }
        }

        // 采取wrap_content策略。
        measureChildWithMargins(view, 0, 0);
        int mainConsume = mViewHelper.getDecoratedMeasuredWidth(view);
        int heightSize = mViewHelper.getDecoratedMeasuredHeight(view);
        // 垂直居中
        int top = (getHeight() - heightSize) / 2;
        int bottom = top + heightSize;

        mLayoutChunkResult.mConsumed = mainConsume;
        int mainStart;
        int mainOffset;
        // Laying leftward, the item's right edge sits at mOffset, or mItemSpace further left when
        // it is not the head. For example, offset 500, gap 20 and width 200 put the item at
        // 280..480 and count 220 consumed.
        if (mLayoutState.mLayoutDirection == LayoutState.LAYOUT_START) { // 指针从右向左移动
            mainOffset = mLayoutState.mOffset;
            if (mLayoutState.mIsHeadItem) {
                mLayoutState.mIsHeadItem = false;
            } else {
                mainOffset -= mItemSpace;
                mLayoutChunkResult.mExtraConsumed = mItemSpace;
            }
            mainStart = mainOffset - mainConsume;
        } else {
            mainStart = mLayoutState.mOffset;
            if (mLayoutState.mIsHeadItem) {
                mLayoutState.mIsHeadItem = false;
            } else {
                mainStart += mItemSpace;
                mLayoutChunkResult.mExtraConsumed = mItemSpace;
            }
            mainOffset = mainConsume + mainStart;
        }

        layoutDecoratedWithMargins(view, mainStart, top, mainOffset, bottom);
    }

    /**
     * Only scroll fills recycle. A leftward scroll recycles views past the right side, and a
     * rightward scroll recycles views past the left side.
     */
    private void recycleByLayoutState(RecyclerView.Recycler recycler) {
        if (!mLayoutState.mShouldRecycle) {
            return;
        }

        if (mLayoutState.mLayoutDirection == LayoutState.LAYOUT_START) {
            recycleViewsFromEnd(recycler, mLayoutState.mScrollingOffsetX);
        } else {
            recycleViewsFromStart(recycler, mLayoutState.mScrollingOffsetX);
        }
    }

    /**
     * @param recycler recycler
     * @param scrollingOffsetStart 预留位置。
     */
    private void recycleViewsFromEnd(RecyclerView.Recycler recycler, int scrollingOffsetStart) {
        // The limit is width minus the scroll distance. Walking from the last child, the first
        // child that starts before the limit is kept along with everything before it, and all
        // children after it are recycled. For example, width 1080 and offset 40 remove children
        // starting at or after 1040.
        int iStart = this.getWidth() - scrollingOffsetStart;
        final int firstRemove = iStart;
        for (int i = this.getChildCount() - 1; i >= 0; --i) {
            View child = this.getChildAt(i);
            if (child == null) {
                continue;
            }
            if (mViewHelper.getDecoratedStart(child) < firstRemove) {
                this.recycleChildren(recycler, this.getChildCount() - 1, i);
                break;
            }
        }
    }

    /**
     * @param recycler recycler
     * @param scrollingOffsetEnd 预留位置。
     */
    private void recycleViewsFromStart(RecyclerView.Recycler recycler, int scrollingOffsetEnd) {
        // Walks from the first child and recycles every child before the first one whose right
        // edge passes the scroll distance. For example, with offset 40, a child ending at 30 is
        // removed. The loop stops one short of the last child, so that child is never removed
        // here.
        int end = scrollingOffsetEnd;
        final int lastNonRemove = end;
        for (int i = 0; i < this.getChildCount() - 1; i++) {
            View child = this.getChildAt(i);
            if (child == null) {
                continue;
            }
            if (mViewHelper.getDecoratedEnd(child) > lastNonRemove) {
                this.recycleChildren(recycler, 0, i);
                break;
            }
        }
    }

    /**
     * Removes indices [start, end) when start < end, and (end, start] otherwise. Removing from the
     * highest index down keeps the remaining indices stable during the loop.
     */
    private void recycleChildren(RecyclerView.Recycler recycler, int startIndex, int endIndex) {
        if (startIndex == endIndex) {
            return;
        }

        if (startIndex < endIndex) {
            for (int i = endIndex - 1; i >= startIndex; i--) {
                removeAndRecycleViewAt(i, recycler);
            }
        } else {
            for (int i = startIndex; i > endIndex; i--) {
                removeAndRecycleViewAt(i, recycler);
            }
        }
    }

    /**
     * 快速查找机制，如果满足条件，可以提升查询性能 o(n) -> o(1)。
     * @param position the position to find
     * @return ChildView
     */
    @Override
    public android.view.View findViewByPosition(int position) {
        // Children are contiguous and in adapter order, so the position difference from child 0 is
        // the index. The guess is checked, and super's search is the fallback.
        final int childCount = getChildCount();
        if (childCount == 0) {
            return null;
        }
        final View firstChild = getChildAt(0);
        if (firstChild == null) {
            return null;
        }
        final int viewPosition = getPosition(firstChild);
        final int viewPositionDifference = position - viewPosition;
        if (viewPositionDifference >= 0 && viewPositionDifference < childCount) {
            View view = getChildAt(viewPositionDifference);
            if (view == null) {
                return null;
            }

            if (getPosition(view) == position) {
                return view;
            }
        }
        return super.findViewByPosition(position);
    }

    @Override
    public void scrollToPosition(int position) {
        // Takes effect only on the next layout, through updateAnchorFromPendingData.
        mPendingScrollPosition = position;
        mPendingScrollOffset = Integer.MIN_VALUE;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (state.getItemCount() == 0) {
            return;
        }

        ShelfSmoothScroller scroller = new ShelfSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) {
            return null;
        }
        final View firstChild = getChildAt(0);
        if (firstChild == null) {
            return null;
        }
        final int firstChildPosition = getPosition(firstChild);
        // Only the sign of X matters to the smooth scroller: -1 toward earlier positions, +1
        // otherwise.
        final int direction = targetPosition < firstChildPosition ? -1 : 1;
        return new PointF(direction, 0);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        // Makes sure LayoutState exists before the next layout with the new adapter.
        ensureLayoutState();
    }

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsAdded(recyclerView, positionStart, itemCount);
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount);
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        super.onItemsChanged(recyclerView);
    }

    @Override
    public void onItemsMoved(RecyclerView recyclerView, int from, int to, int itemCount) {
        super.onItemsMoved(recyclerView, from, to, itemCount);
    }

    @Override
    public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsUpdated(recyclerView, positionStart, itemCount);
    }

    @Override
    public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount,
                               Object payload) {
        super.onItemsUpdated(recyclerView, positionStart, itemCount, payload);
    }

    /**
     * 预测动画，用来展示item意外删除或item意外移动过程中的动画效果。
     * @param recycler
     * @param state
     * @param startOffset
     * @param endOffset
     */
    private void layoutForPredictiveAnimations(RecyclerView.Recycler recycler,
                                               RecyclerView.State state, int startOffset, int endOffset) {
        // Runs only in the real layout pass of a predictive animation, and only when children were
        // laid out.
        if (!state.willRunPredictiveAnimations() || state.isPreLayout()
                || getChildCount() == 0 || !supportsPredictiveItemAnimations()) {
            return;
        }

        List<RecyclerView.ViewHolder> scrapList = recycler.getScrapList();

        final View view = getChildAt(0);
        if (view == null) {
            return;
        }

        final int firstChildPos = getPosition(view);

        int scrollingLeftInLayoutOffsetX = 0;
        int scrollingRightInLayoutOffsetX = 0;

        // Sums the widths of scrapped items that were not removed, splitting them by whether they
        // come before or after the first child. These are views that were shown before and now
        // fall outside the new layout.
        for (int i = 0; i < scrapList.size(); i++) {
            final RecyclerView.ViewHolder holder = scrapList.get(i);
            if (((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).isItemRemoved()) {
                continue;
            }
            final int pos = holder.getLayoutPosition();
            final int direction = pos < firstChildPos ? LayoutState.LAYOUT_START : LayoutState.LAYOUT_END;
            if (direction == LayoutState.LAYOUT_START) {
                scrollingLeftInLayoutOffsetX += mViewHelper
                        .getDecoratedMeasuredWidth(holder.itemView);
            } else {
                scrollingRightInLayoutOffsetX += mViewHelper
                        .getDecoratedMeasuredWidth(holder.itemView);
            }
        }

        // A non-null scrap list makes nextView draw from scrap and layoutChunk add disappearing
        // views.
        mLayoutState.mScrapList = scrapList;
        if (scrollingLeftInLayoutOffsetX > 0) {
            final View startChild = getChildAt(0);
            if (startChild == null) {
                return;
            }
            updateLayoutStateToFillStart(getPosition(startChild), startOffset);
            mLayoutState.mExtraFillSpace = scrollingLeftInLayoutOffsetX;
            // With available at 0, only the extra space drives fill, and assignViewFromScrapList
            // moves mPosition to the nearest scrap position at or after it.
            mLayoutState.mAvailable = 0;
            mLayoutState.assignViewFromScrapList();

            fill(recycler, state);
        }
        if (scrollingRightInLayoutOffsetX > 0) {
            final View view1 = getChildAt(getChildCount() - 1);
            if (view1 == null) {
                return;
            }
            updateLayoutStateToFillEnd(getPosition(view1), endOffset);
            mLayoutState.mExtraFillSpace = scrollingRightInLayoutOffsetX;
            mLayoutState.mAvailable = 0;
            mLayoutState.assignViewFromScrapList();

            fill(recycler, state);
        }
        // Cleared so later fills take views from the recycler again.
        mLayoutState.mScrapList = null;
        mLayoutState.mExtraFillSpace = 0;
    }

    /**
     * 布局完成后重置待处理的滚动位置与锚点。
     * @param state
     */
    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Clearing the pending target means later layouts anchor from the existing children.
        mPendingScrollPosition = RecyclerView.NO_POSITION;
        mPendingScrollOffset = Integer.MIN_VALUE;
        mAnchorInfo.reset();
    }

    @Override
    public void onAttachedToWindow(RecyclerView RecyclerView) {
        super.onAttachedToWindow(RecyclerView);
        // Hooks the snap helper into the RecyclerView so it can settle scrolls onto the view
        // returned by findSnapView.
        mSnapHelper.attachToRecyclerView(RecyclerView);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (mOnScrollListener != null) {
                    mOnScrollListener.onDragging();
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (mOnScrollListener != null) {
                    mOnScrollListener.onSettling();
                }
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                // On idle, reports the adapter position of the child nearest the base centre.
                // Nothing is reported when there are no children.
                View snapView = mSnapHelper == null ? null : mSnapHelper.findSnapView(this);
                if (snapView == null) {
                    break;
                }
                int position = getPosition(snapView);
                OnScrollListener l = mOnScrollListener;
                if (l != null) {
                    l.onIdle(position);
                }
                break;
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return true;
    }

    /**
     * 实现 SmoothScroller，用于平滑滚动到指定位置。
     */
    private static class ShelfSmoothScroller extends LinearSmoothScroller {
        ShelfSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDxToMakeVisible(View view, int snapPreference) {
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager != null && layoutManager.canScrollHorizontally()
                    && layoutManager instanceof ShelfLayoutManager) {
                final ShelfLayoutManager lm = (ShelfLayoutManager) layoutManager;
                return calculateDtToFit(lm.getViewHelper().getDecoratedStart(view),
                        lm.getViewHelper().getDecoratedEnd(view),
                        lm.getPaddingLeft(),
                        lm.getWidth() - lm.getPaddingRight(),
                        snapPreference);
            }
            return 0;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                    int snapPreference) {
            // SNAP_TO_ANY moves only a view that sticks out. With box 0..1080, a view at -50..150
            // gives 50, a view at 1000..1200 gives -120, and a view fully inside gives 0.
            switch (snapPreference) {
                case SNAP_TO_START:
                    return boxStart - viewStart;
                case SNAP_TO_END:
                    return boxEnd - viewEnd;
                case SNAP_TO_ANY:
                    final int dtStart = boxStart - viewStart;
                    if (dtStart > 0) {
                        return dtStart;
                    }

                    final int dtEnd = boxEnd - viewEnd;
                    if (dtEnd < 0) {
                        return dtEnd;
                    }
                    break;
                default:
                    throw new IllegalArgumentException("snap preference should be one of the"
                            + " constants defined in SmoothScroller, starting with SNAP_");
            }
            return 0;
        }
    }

    /**
     * Snaps to the child nearest mBaseCenterX rather than to the centre of the RecyclerView.
     */
    private static class ShelfSnapHelper extends SnapHelper {
        private ShelfLayoutManager mLayout;

        void attachToLayoutManager(ShelfLayoutManager layout) {
            mLayout = layout;
        }

        @Override
        public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
            if (mLayout == null) {
                return new int[0]; // should not happen!
            }

            int[] out = new int[2];
            // X distance from the view's centre to the base centre; Y stays 0. For example, centre
            // 400 with base 116 gives 284, a scroll of 284 px to the right.
            out[0] = mLayout.getViewHelper().getDecoratedCenterHorizontal(targetView) - mLayout.getCenterX();
            return out;
        }

        @Override
        public View findSnapView(RecyclerView.LayoutManager layoutManager) {
            if (mLayout == null || mLayout.getChildCount() == 0) {
                return null;
            }
            View snapView = null;
            // 距离基准中心横坐标的最小距离
            int minMid = Integer.MAX_VALUE;
            final int childCount = mLayout.getChildCount();
            final int baseX = mLayout.getCenterX();

            for (int i = 0; i < childCount; i++) {
                final View child = mLayout.getChildAt(i);
                if (child == null) {
                    continue;
                }
                final int distance = Math.abs(mLayout.getViewHelper().getDecoratedCenterHorizontal(child) - baseX);
                if (distance < minMid) {
                    minMid = distance;
                    snapView = child;
                }
            }
            return snapView;
        }

        @Override
        public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
            // Returning NO_POSITION means a fling is never redirected to a target; snapping comes
            // from findSnapView once the scroll settles.
            return RecyclerView.NO_POSITION;
        }
    }

    /**
     * Helper class that keeps temporary layout state.
     * It does not keep state after layout is complete.
     */
    private static class LayoutState {
        /**
         * The direction constants also serve as step signs for mPosition and mOffset.
         */
        static final int LAYOUT_START = -1;

        static final int LAYOUT_END = 1;

        /**
         * Marks a fill that is not part of a scroll; fill then skips scroll-offset updates and
         * recycling.
         */
        static final int SCROLLING_OFFSET_NaN = Integer.MIN_VALUE;

        /**
         * We may not want to recycle children in some cases (e.g. layout)
         */
        boolean mShouldRecycle = true;

        /**
         * 需要填充的可用空间。
         */
        int mAvailable;

        /**
         * Current position on the layout.
         * 记录当前的指针位置
         */
        int mPosition = 0;

        /**
         * Defines the direction in which the data adapter is traversed.
         * Should be {@link #LAYOUT_END} or {@link #LAYOUT_START}
         */
        int mLayoutDirection = LAYOUT_END;

        /**
         * 当前填充位置的横坐标。
         */
        int mOffset;

        /**
         * 除 mAvailable 以外额外填充的空间，用于预测动画。
         */
        int mExtraFillSpace = 0;

        /**
         * 滚动时无需新增 View 即可移动的距离，用于回收判断；
         * 非滚动布局时为 {@link #SCROLLING_OFFSET_NaN}。
         */
        int mScrollingOffsetX = SCROLLING_OFFSET_NaN;

        /**
         * 上一次滚动的偏移量，用于决定重新布局时的方向。
         */
        int mLastScrollDelta;

        /**
         * Stores extra views to lay out using
         * {@link RecyclerView.LayoutManager#layoutDecoratedWithMargins(View, int, int, int, int)}.
         *
         * When anchor item is adapter item removed,{@link #mScrapList} is not null.
         */
        List<RecyclerView.ViewHolder> mScrapList = null;

        /**
         * 是否为头部item。
         */
        boolean mIsHeadItem = false;

        /**
         * Stops fill at either end of the data; a NO_POSITION of -1 also fails this check.
         */
        boolean hasMore(RecyclerView.State state) {
            return mPosition >= 0 && mPosition < state.getItemCount();
        }

        /**
         * Gets the view for the next element that we should layout.
         * Also updates current item index to the next item, based on {@link #mLayoutDirection}.
         *
         * @return The next element that we should layout.
         */
        View nextView(RecyclerView.Recycler recycler) {
            if (mScrapList != null) {
                return nextViewFromScrapList();
            }
            final View view = recycler.getViewForPosition(mPosition);
            // Steps to the neighbouring position in the layout direction, ready for the next call.
            mPosition += mLayoutDirection;
            return view;
        }

        /**
         * Returns a view that is in mScrapList which need to be layout.
         * @return
         */
        View nextViewFromScrapList() {
            // Returns the scrap view whose layout position equals mPosition, skipping removed
            // items, then moves mPosition to the nearest other scrap position at or beyond it.
            // Returns null if no scrap view matches.
            final int size = mScrapList.size();
            for (int i = 0; i < size; i++) {
                final View view = mScrapList.get(i).itemView;
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                if (layoutParams.isItemRemoved()) {
                    continue;
                }
                if (mPosition == layoutParams.getViewLayoutPosition()) {
                    assignViewFromScrapList(view);
                    return view;
                }
            }
            return null;
        }

        void assignViewFromScrapList() {
            assignViewFromScrapList(null);
        }

        void assignViewFromScrapList(View ignore) {
            final View closest = nextViewInLimitedList(ignore);
            if (closest == null) {
                // Setting NO_POSITION makes hasMore fail, which ends the fill loop.
                mPosition = RecyclerView.NO_POSITION;
            } else {
                mPosition = ((RecyclerView.LayoutParams) closest.getLayoutParams())
                        .getViewLayoutPosition();
            }
        }

        /**
         * Picks the non-removed scrap view with the smallest non-negative position distance from
         * mPosition. For example, mPosition 5 and scrap positions 3, 7 and 9 give 7; a distance of
         * 0 returns at once.
         */
        View nextViewInLimitedList(View ignore) {
            if (mScrapList == null) {
                return null;
            }
            final int size = mScrapList.size();
            View closket = null;
            int closestDistance = Integer.MAX_VALUE;
            for (int i = 0; i < size; i++) {
                final View view = mScrapList.get(i).itemView;
                final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                if (view == ignore || lp.isItemRemoved()) {
                    continue;
                }
                final int distance = (lp.getViewLayoutPosition() - mPosition);
                if (distance < 0 || distance >= closestDistance) {
                    continue;
                }
                closket = view;
                closestDistance = distance;
                if (distance == 0) {
                    break;
                }
            }
            return closket;
        }
    }

    /**
     * Reset before every layoutChunk call; fill adds mConsumed and mExtraConsumed to advance the
     * offset.
     */
    private static class LayoutChunkResult {
        int mOffset;

        /**
         * 每一次填充，View 所占的宽度
         */
        int mConsumed;
        /**
         * 每一次填充，额外消耗的间距(mItemSpace)
         */
        int mExtraConsumed;

        void reset() {
            mConsumed = 0;
            mOffset = 0;
            mExtraConsumed = 0;
        }
    }

    private static class AnchorInfo {
        /**
         * 锚点 View 的起始横坐标。
         */
        int mBaseCoordinate = Integer.MIN_VALUE;

        /**
         * item position
         */
        int mPosition = RecyclerView.NO_POSITION;

        int mExtraSpace = 0;

        /**
         * True when fill should run leftward from mBaseCoordinate instead of rightward.
         */
        boolean mLayoutFromEnd = false;

        /**
         * 初始化参数。
         */
        void reset() {
            mBaseCoordinate = Integer.MIN_VALUE;
            mPosition = RecyclerView.NO_POSITION;
            mExtraSpace = 0;
            mLayoutFromEnd = false;
        }

        void assign(int offset, int position) {
            this.mBaseCoordinate = offset;
            this.mPosition = position;
        }
    }

    /**
     * All edges and sizes here include the item decorations and margins, so spacing and snapping
     * use the full box each item takes up.
     */
    public static class ViewHelper {
        RecyclerView.LayoutManager mLayoutManager;

        ViewHelper(RecyclerView.LayoutManager layoutManager) {
            this.mLayoutManager = layoutManager;
        }

        /**
         * Helper method to calculate the width occupied by the view
         * including margins.
         *
         * @param view - the view to check
         * @return int - width occupied by the view including margins
         */
        public int getDecoratedMeasuredWidth(View view) {
            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            return mLayoutManager.getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
        }

        int getDecoratedMeasuredHeight(View view) {
            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            return mLayoutManager.getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
        }

        int getDecoratedStart(View view) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            return mLayoutManager.getDecoratedLeft(view) - lp.leftMargin;
        }

        int getDecoratedEnd(View view) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            return mLayoutManager.getDecoratedRight(view) + lp.rightMargin;
        }

        int getDecoratedCenterHorizontal(View view) {
            // Example: left edge 16 and margin-inclusive width 200 give centre 116; integer
            // division rounds an odd width down.
            return getDecoratedStart(view) + getDecoratedMeasuredWidth(view) / 2;
        }
    }

    /**
     * Collects the constructor arguments plus the scroll listener; unset spacings are 0 and the
     * transform anchor defaults to centre.
     */
    public static class Builder {
        int itemSpace = 0;
        int sideSpace = 0;
        int transformAnchor;
        OnScrollListener onScrollListener = null;
        ViewTransformListener viewTransformListener = null;

        /**
         * Set space size for between item views
         *
         * @param size dp to px, default 0
         * @return
         */
        public Builder setItemSpace(int size) {
            itemSpace = size;
            return this;
        }

        /**
         * Set space before the first item view
         * @param size dp to px, default 0
         */
        public Builder setSideSpace(int size) {
            sideSpace = size;
            return this;
        }

        /**
         * Set transform position anchor for item views.
         *
         * @param anchor 1 end, 2 start, otherwise center; default center
         * @return
         */
        public Builder setTransformAnchor(int anchor) {
            transformAnchor = anchor;
            return this;
        }

        public Builder setOnScrollListener(OnScrollListener l) {
            onScrollListener = l;
            return this;
        }

        public Builder setViewTransformListener(ViewTransformListener viewTransformListener) {
            this.viewTransformListener = viewTransformListener;
            return this;
        }

        /**
         * The scroll listener is set after construction because the constructor does not take it.
         */
        public ShelfLayoutManager build() {
            ShelfLayoutManager layoutManager =
                    new ShelfLayoutManager(itemSpace, sideSpace, transformAnchor, viewTransformListener);
            layoutManager.setOnScrollListener(onScrollListener);
            return layoutManager;
        }
    }
}
