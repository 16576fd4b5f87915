/*
 * Lays RecyclerView children in one horizontal row, each centred vertically, and wraps adapter
 * positions so the row continues from item 0 after the last item and from the last item before
 * item 0. onLayoutChildren picks an anchor: a pending scrollToPosition target, an existing child,
 * or position 0. It fills outward from that anchor through fill() and layoutChunk(), then keeps
 * filling both edges with wrapped positions until the width is covered. scrollBy reuses the same
 * shared LayoutState to fill the incoming edge, recycle children that left, and shift the rest,
 * after which the ViewTransformListener sets scale and alpha from each child's centre. The nested
 * snap helper and smooth scroller measure distances against mBaseCenterX, which is set only on the
 * first layout pass that produces children.
 */
package com.teltavia.basecomponet.customview.banner.layout;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.annotation.IntDef;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;
import android.view.ViewGroup;

import com.teltavia.basecomponet.customview.banner.callback.OnScrollListener;
import com.teltavia.basecomponet.customview.banner.callback.Scale;
import com.teltavia.basecomponet.customview.banner.callback.ViewTransformListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import static java.lang.Integer.MIN_VALUE;

/**
 * 画廊效果的横向LayoutManager：
 * 支持单个Item，多个Item；
 * 支持自定义缩放参数；
 * 设置基准位置，可以居中或者起始；
 * 无限循环滚动效果；
 * 设置可手动滚动（Item数量不够时）。
 *
 * 复写LayoutManager需要复写onLayoutChildren（）和scrollHorizontallyBy（）来布局和处理滑动
 *
 * onLayoutChildren()在初始化和数据改变的时候调用
 * scrollHorizontallyBy()是每次屏幕滑动的时候调用。
 */
public class GalleryLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {

	//位置信息
    private final AnchorInfo mAnchorInfo = new AnchorInfo();
    /**
     * One result holder reused for every child; fill() resets it before each layoutChunk call so
     * the spacing and centre offset of one child never carry over to the next.
     */
    private final LayoutChunkResult mLayoutChunkResult = new LayoutChunkResult();
    //布局状态
    private LayoutState mLayoutState;

    // 测量和定位child的辅助类
    private final ViewHelper mViewHelper;

    //item变换（缩放、透明度）的回调
    private final ViewTransformListener mViewTransformListener;
    /**
     * May be null. It is attached to the RecyclerView in onAttachedToWindow; a GallerySnapHelper
     * is also linked back to this manager in the constructor.
     */
    private final SnapHelper mSnapHelper;

    /**
     * Set by checkIfNotEnoughToScrollInfinitely on the first populated layout when the adapter has
     * at most one item; findViewByPosition then searches from the rightmost visible child.
     */
    private boolean mIsItemInsufficient = false; // item数量不足的情况
    /**
     * Set when the first populated layout created more children than there are items, meaning
     * wrap-around duplicated some positions; computeScrollVectorForPosition then returns a
     * rightward vector.
     */
    private boolean mIsNeedToFixScrollingDirection = false; // 是否需要修复滚动方向
    /**
     * Cleared on every first populated layout and set once calculateTransformRange has reported
     * the range, so onFirstLayout fires at most once per such layout.
     */
    private boolean mTransformRangeCalculated = false; // 变换范围是否已计算
    /**
     * Together with mIsItemInsufficient, switches findViewByPosition to its reverse search and
     * forces computeScrollVectorForPosition to return a rightward vector.
     */
    private boolean mForceToScrollToRight; // 是否需要强制向右滚动
    /**
     * Read by canScrollHorizontally; it matters only while mOnlyOneItem is true.
     */
    private boolean mEnableScrollWhenOnlyOneItem = true; // 当只有一个item时能否滚动
    /** 滚动方向上的布局中间参考点 */
    private int mBaseCenterX = 0;
    /** child之间的间隔 */
    private int mItemSpace;

    //参考位置：START START居左/CENTER居中
	@Retention(RetentionPolicy.SOURCE) // 保留期  RetentionPolicy.SOURCE 源码阶段   RetentionPolicy.CLASS 类 加载阶段   RetentionPolicy.RUNTIME 运行时  （即代码运行阶段）
    @IntDef({BASE_POSITION_CENTER, BASE_POSITION_START})
    public @interface BasePosition {}
    /**
     * Centre mode: the anchor item is placed so its centre sits at half the width, and snapping
     * aligns item centres to that point.
     */
    public static final int BASE_POSITION_CENTER = 0;
    /**
     * Start mode: the anchor item's left edge is placed at x = 0, and no centre offset is applied
     * in layoutChunk.
     */
    public static final int BASE_POSITION_START = 1;
    /** 参考位置的值：根据此参数，布局和滚动判断 */
    private int mBasePosition;
    
    /** 正常情况下是-1，如果手动滚动了（scrollToPosition）则为指定的位置 */
    private int mPendingScrollPosition = -1;
    /** 指定的偏移量，未指定时为MIN_VALUE */
    private int mPendingScrollOffset = Integer.MIN_VALUE;
    
    /**
     * Recomputed at the start of each onLayoutChildren call with a non-empty adapter, so
     * canScrollHorizontally reflects the item count from the last layout.
     */
    private boolean mOnlyOneItem = false; // 是否是仅仅只有一个item
    /**
     * Read only in onLayoutChildren. When it is true and the adapter has exactly one item, the
     * wrap-around fill loops are skipped and a single child is laid out.
     */
    private boolean mDisableDuplicatedLayout = false; // 当仅仅只有一个item时是否禁用复制布局
    /** 滚动监听 */
    private OnScrollListener mOnScrollListener = null;

    /**
     * Stores the configuration and builds the ViewHelper on this manager. Nothing is laid out
     * here; the first onLayoutChildren call does that.
     */
    public GalleryLayoutManager(SnapHelper snapHelper, boolean forceToScrollToRight,boolean enableScrollWhenOnlyOneItem,int itemSpace,@BasePosition int basePosition,ViewTransformListener viewTransform) {
        mSnapHelper = snapHelper;
        mForceToScrollToRight = forceToScrollToRight;
        mEnableScrollWhenOnlyOneItem = enableScrollWhenOnlyOneItem;
        mItemSpace = itemSpace;
        mBasePosition = basePosition;
        mViewTransformListener = viewTransform;
        mViewHelper = new ViewHelper(this);
        
        // GallerySnapHelper reads the base centre and ViewHelper through its mLayout field and
        // returns empty results while that field is null, so the link is made here, before any
        // fling can happen.
        if (mSnapHelper != null && mSnapHelper instanceof GallerySnapHelper) {
            ((GallerySnapHelper) mSnapHelper).attachToLayoutManager(this);
        }
    }

    /**
     * 设置滚动监听，设置了以后就可以知道拖动、惯性滚动、滚动停止的时候的状态。
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    /**
     * 设置是否开启当单个item时复制布局（仅在仅仅只有一个item时会生效）
     * @param disableDuplicatedLayout 如果不需要可设置为禁用，禁用后仅布局一个item。
     */
    public void setDisableDuplicatedLayout(boolean disableDuplicatedLayout) {
        // Takes effect on the next onLayoutChildren call, which is the only reader.
        mDisableDuplicatedLayout = disableDuplicatedLayout;
    }

    /**
     * Lazily creates the shared LayoutState. onLayoutChildren, scrollBy and onAdapterChanged call
     * this before touching mLayoutState, and updateAnchorFromChildren depends on that, because it
     * reads mForceToLayoutInfinitely.
     */
    private void ensureLayoutState() {
        // The same instance lives for the life of the manager, so flags such as
        // mForceToLayoutInfinitely and mLastScrollDelta carry over from one layout or scroll to
        // the next.
        if (mLayoutState == null) {
            mLayoutState = new LayoutState();
        }
    }

    /**
     * 获取基准点的位置
     * @return 参考位置的值
     */
    @BasePosition
    public int getBasePosition() {
        return mBasePosition;
    }

    //获取布局的基准中心点
    private int getCenterX() {
        // Returns 0 until calculateBaseCenterX has run on a populated first layout; snapping and
        // findReferenceChildClosestToCenter measure against this value.
        return mBaseCenterX;
    }

    //获取视图帮助类
    private ViewHelper getViewHelper() {
        return mViewHelper;
    }

    private boolean isForceToScrollToRight() {
        return mForceToScrollToRight;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Children default to wrap_content; layoutChunk measures them with measureChildWithMargins
        // and then lays them out at their decorated size.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    //是否能水平滑动
    @Override
    public boolean canScrollHorizontally() {
        // False only when the last layout saw at most one item and single-item scrolling is
        // disabled. For example, one item with enableScrollWhenOnlyOneItem false gives false,
        // while two items give true whatever the flag says.
        return mEnableScrollWhenOnlyOneItem || !mOnlyOneItem;
    }

    //可执行Item的预测动画
    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning true enables layoutForPredictiveAnimations and the off-screen check in
        // updateAnchorFromChildren, both of which test this method.
        return true;
    }

    //在被添加到RecyclerView后被调用，将SnapHelper绑定到RecyclerView
    @Override
    public void onAttachedToWindow(RecyclerView view) {
        // Calls the superclass first, then attaches the snap helper so it starts listening for
        // flings on this RecyclerView.
        super.onAttachedToWindow(view);
        if (mSnapHelper != null) {
            mSnapHelper.attachToRecyclerView(view);
        }
    }

    //开启RecyclerView的自动测量
    @Override
    public boolean isAutoMeasureEnabled() {
        // With auto-measure, RecyclerView runs the layout during measurement and sizes a
        // wrap_content RecyclerView from the bounds of the children laid out here.
        return true;
    }

    /*
    在初始化时，数据改变时都会被调用，根据数据布局。
    Item初始化会执行以下几个操作：
    1.先计算找到参考itemView
    2.根据参考位置初始化好LayoutState，填充剩下的Item
    3.如果两侧还有空余，继续循环填充Item（无限循环滚动）
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 没有数据时回收所有View
        if (state.getItemCount() == 0) {
            // An empty adapter leaves no children; the early return also leaves mOnlyOneItem and
            // the anchor untouched.
            removeAndRecycleAllViews(recycler);
            return;
        }

        // 只有一个Item的满足条件
        mOnlyOneItem = state.getItemCount() <= 1;

        // onLayoutChildren之前的子View的数量
        int childCountBefore = getChildCount();

        // Must come before updateAnchorInfoForLayout, because updateAnchorFromChildren reads
        // mLayoutState.
        ensureLayoutState();
        // During layout nothing is recycled mid-fill; recycleByLayoutState returns at once while
        // this is false, and scrollBy turns it back on.
        mLayoutState.mShouldRecycle = false;
        // The anchor is rebuilt from scratch each pass, so a layoutFromEnd choice from an earlier
        // pass cannot leak into this one.
        mAnchorInfo.reset();
        // The anchor is computed while the old children are still attached, because
        // updateAnchorFromChildren and updateAnchorFromPendingData measure those children before
        // they are scrapped below.
        updateAnchorInfoForLayout(state);
        mLayoutState.mFirstLayout = childCountBefore == 0;
        mLayoutState.mLayoutDirection = mLayoutState.mLastScrollDelta >= 0 ? LayoutState.LAYOUT_END : LayoutState.LAYOUT_START;

        // Every current child moves to the scrap, and fill() gets them back through
        // getViewForPosition; any measurement of the old layout has to happen before this call.
        detachAndScrapAttachedViews(recycler);

        // 布局前后的position，以及左右两侧已布局到的坐标
        int startPosition;
        // startAvailable and endAvailable hold the x coordinates of the leftmost and rightmost
        // laid-out edges; the loops below keep filling while the left edge is above 0 or the right
        // edge is below the width.
        int startAvailable;
        int endPosition;
        int endAvailable;

        // The from-end anchor is a right edge, so the first fill runs leftward from it and the
        // anchor coordinate becomes the right boundary of the row.
        if (mAnchorInfo.mLayoutFromEnd) {
            // 从参考位置向前填充
            updateLayoutStateToFillStart(mAnchorInfo.mPosition, mAnchorInfo.mBaseCoordinate, mAnchorInfo.mShouldAddCenterOffset);
            // Records the anchor position before fill() advances mLayoutState.mPosition.
            startPosition = mLayoutState.mPosition;
            // 向前填充时，参考坐标就是右侧已布局到的坐标
            endAvailable = mLayoutState.mOffset;
            // Fills leftward until the space before the anchor coordinate is used up or position
            // -1 is reached, since hasMore does not wrap.
            fill(recycler, state);
            // 获取布局迭代后的Position
            endPosition = mLayoutState.mPosition;
            // 添加过中心偏移量时，以修正后的坐标为准
            if (mLayoutState.mCalibratedOffset != MIN_VALUE) {
                // When the first child was centred, the real right edge moved. For example, a 600
                // px child anchored at 540 while filling leftward is drawn at 240..840, so the
                // edge is 840 rather than 540.
                endAvailable = mLayoutState.mCalibratedOffset;
            }
            startAvailable = mLayoutState.mOffset;
        } else {
            // Normal path: the anchor coordinate is the left edge, or the centre in centre mode,
            // and filling runs to the right.
            updateLayoutStateToFillEnd(mAnchorInfo.mPosition, mAnchorInfo.mBaseCoordinate, mAnchorInfo.mShouldAddCenterOffset);
            // The anchor position is saved before fill() moves mPosition past the children it
            // lays.
            startPosition = mLayoutState.mPosition;
            startAvailable = mLayoutState.mOffset;
            // After this call mLayoutState.mPosition is one past the last item placed, which feeds
            // isFillUpAfterLayoutChildren below.
            fill(recycler, state);
            endPosition = mLayoutState.mPosition;
            if (mLayoutState.mCalibratedOffset != MIN_VALUE) {
                // Worked example with width 1080, a 600 px item and 20 px spacing: the anchor is
                // 540, item 0 is drawn at 240..840, and item 1 at 860..1460, so startAvailable
                // becomes 240 and endAvailable 1460.
                startAvailable = mLayoutState.mCalibratedOffset;
            }
            endAvailable = mLayoutState.mOffset;
        }

        //所有item是否都已经布局过一遍
        boolean isFillUpAfterLayoutChildren = startPosition == 0 && endPosition == state.getItemCount();
        //只有一个item且禁用复制布局
        boolean isOnlyOneItemAndDisableRecycle = mDisableDuplicatedLayout && state.getItemCount() == 1;
        // The wrap-around loops are skipped only when duplicate layout is disabled and the adapter
        // has exactly one item; in that case the single child may not cover the width.
        if (!isOnlyOneItemAndDisableRecycle) {
            // This branch runs when the first fill placed every item from 0 to the end, or when an
            // earlier pass already forced infinite layout.
            if (isFillUpAfterLayoutChildren || mLayoutState.mForceToLayoutInfinitely) {
                // 右侧还有空余，需要强制无限布局
                if (endAvailable < getWidth()) {
                    // Once set, the flag persists in LayoutState, and later passes pick their
                    // anchor by distance to the base centre instead of by first visible child.
                    mLayoutState.mForceToLayoutInfinitely = true;
                }
                // 填充右边剩余空间
                while (endAvailable < getWidth()) {
                    // Fills to the right of the rightmost child with wrapped positions, starting
                    // at 0 when that child is the last item. Each pass lays at least one child
                    // while space remains, so endAvailable grows on every iteration.
                    updateLayoutStateToFillEndInfinity(state);
                    fill(recycler, state);
                    // mOffset is now the right edge after the new children plus their spacing,
                    // which becomes the loop's new end coordinate.
                    endAvailable = mLayoutState.mOffset;
                }
                // 填充左边剩余空间
                while (startAvailable > 0) {
                    // 左侧还有空余，需要强制无限布局
                    if (startAvailable > 0) {
                        // The inner check repeats the loop condition, so the flag is set on each
                        // leftward iteration.
                        mLayoutState.mForceToLayoutInfinitely = true;
                    }
                    // Fills before the leftmost child, using the last item when that child is item
                    // 0 and otherwise the previous position.
                    updateLayoutStateToFillStartInfinity(state);
                    fill(recycler, state);
                    // mOffset has moved left past the new children, so the loop ends once it
                    // reaches 0 or below.
                    startAvailable = mLayoutState.mOffset;
                }
            } else {
                // 填充右边剩余空间
                while (endAvailable < getWidth()) {
                    // updateLayoutStateInfinity picks its edge from mLayoutDirection, so the
                    // direction is set before each call.
                    mLayoutState.mLayoutDirection = LayoutState.LAYOUT_END;
                    // Unlike the branch above, this uses the rightmost child's position plus one,
                    // wrapping to 0 after the last item.
                    updateLayoutStateInfinity(state);
                    fill(recycler, state);
                    endAvailable = mLayoutState.mOffset;
                }
                // 填充左边剩余空间
                while (startAvailable > 0) {
                    // Switches to the left edge; the position before the leftmost child wraps to
                    // the last item when that child is item 0.
                    mLayoutState.mLayoutDirection = LayoutState.LAYOUT_START;
                    updateLayoutStateInfinity(state);
                    fill(recycler, state);
                    startAvailable = mLayoutState.mOffset;
                }
            }
        }

        // 仅在将要执行预测动画时才会补充布局
        layoutForPredictiveAnimations(recycler, state, startAvailable, endAvailable);

        // 首次布局后计算基准中心点
        calculateBaseCenterX(childCountBefore, getChildCount());
        //检查item 是否不足
        checkIfNotEnoughToScrollInfinitely(childCountBefore, getChildCount(), state.getItemCount());
    }

    /**
     * 首次布局出child后计算基准中心点
     */
    private void calculateBaseCenterX(int childCountBefore, int childCountAfter) {
        // Runs only on the pass that turns an empty layout into a populated one, so mBaseCenterX
        // stays fixed while the width stays the same, even across later layouts.
        if (childCountBefore == 0 && childCountAfter > 0) {
            View child = getChildAt(0);
            // Child 0 is the leftmost child, because layoutChunk inserts leftward children at
            // index 0.
            if (child != null) { // 根据不同的定位，获取定位点的坐标值
                if (mBasePosition == BASE_POSITION_CENTER) {
                    // Centre mode uses half the width; for example, width 1080 gives 540.
                    mBaseCenterX = mViewHelper.getCenter();
                } else if (mBasePosition == BASE_POSITION_START) {
                    // 基于起始位置时，以第一个child的中心为基准
                    mBaseCenterX = mViewHelper.getDecoratedCenterHorizontal(child);
                }
            }
        }
    }

    //检查item 是否不足
    private void checkIfNotEnoughToScrollInfinitely(int childCountBefore, int childCountAfter, int stateItemCount) {
        // On the first populated pass this only resets flags; the transform range is computed by a
        // later layout pass through the else branch, once positions have settled.
        if (childCountBefore == 0 && childCountAfter > 0) {
            mTransformRangeCalculated = false;
            // item数量不超过1时视为不足
            if (stateItemCount <= 1) {
                // One item or fewer counts as too few to loop, and findViewByPosition changes its
                // search accordingly.
                mIsItemInsufficient = true;
            }
            // 布局出的child比item多（有重复布局）时需要修正滚动方向
            if (stateItemCount < childCountAfter) {
                // For example, 3 items that were wrapped into 5 children to fill the width set
                // this flag.
                mIsNeedToFixScrollingDirection = true;
            }
        } else {
            // 计算变换范围，调用ViewTransformListener里面的方法
            calculateTransformRange();
        }

    }
    /**
     * 根据左右View来计算范围
     */
    private void calculateTransformRange() {
        //如果父View的孩子的数量为0 或 已经 进行了范围计算，则不执行计算
        int childCount = getChildCount();
        // Returns at once when there are no children or the range was already reported since the
        // last first layout.
        if (childCount != 0 && !mTransformRangeCalculated) {
            View centerView = null;
            View rightView = null;
            View leftView = null;
            // MIN_VALUE here means "no range found"; the listener is notified only when both
            // bounds were replaced.
            int leftDecoratedStart = Integer.MIN_VALUE;
            int rightDecoratedEnd = Integer.MIN_VALUE;
            // 屏幕的中心位置
            int centerX = mViewHelper.getCenter();

            // Start mode treats child 0 as the centre item and builds a symmetric range from its
            // right neighbour.
            if (mBasePosition == BASE_POSITION_START) {
                // 以第一个child为中心，左边界按右侧child的距离对称求出
                centerView = getChildAt(0);
                if (centerView != null) {
                    centerX = mViewHelper.getDecoratedCenterHorizontal(centerView);
                    rightView = getChildAt(1);
                    if (rightView != null) {
                        int rightDecoratedCenterX = mViewHelper.getDecoratedCenterHorizontal(rightView);
                        // Mirrors the right neighbour's centre around the first child's centre.
                        // For example, centres at 300 and 920 give a left bound of 300 - 620 =
                        // -320 and a right bound of 920.
                        int leftDecoratedCenterX = centerX - (rightDecoratedCenterX - centerX);
                        leftDecoratedStart = leftDecoratedCenterX;
                        rightDecoratedEnd = rightDecoratedCenterX;
                    }
                }
            } else {
                // 找到距离中心最近的View作为centerView
                centerView = findReferenceChildClosestToCenter();
                // 如果计算出了centerView，就开始寻找它的左右两个children
                if (centerView != null) {
                    // The index is found by adapter position, so with duplicated positions the
                    // first child holding that position is returned, and 0 when none matches.
                    int centerViewIndex = getChildIndex(centerView);
                    // These neighbours are null when the centre child is at either end of the
                    // child list, which sends control to the full-width fallback.
                    leftView = getChildAt(centerViewIndex - 1);
                    rightView = getChildAt(centerViewIndex + 1);
                    if (leftView != null && rightView != null) {
                        // The range runs from the left neighbour's centre to the right neighbour's
                        // centre, so a child reaches the edge of the range when it sits where a
                        // neighbour sat.
                        leftDecoratedStart = mViewHelper.getDecoratedCenterHorizontal(leftView);
                        rightDecoratedEnd = mViewHelper.getDecoratedCenterHorizontal(rightView);
                    } else {
                        // 如果取不到左右两个View，把整个屏幕当做可展示的区域对待
                        leftDecoratedStart = -centerX;
                        // Fallback range for a width of 1080 and centre 540: left -540, right
                        // 1620.
                        rightDecoratedEnd = getWidth() > 0 ? getWidth() + centerX : centerX * 3;
                    }
                }
            }
            // 拿到中心View且左右范围有效时，通知变换监听并对Children进行第一次变换
            if (centerView != null && leftDecoratedStart != Integer.MIN_VALUE && rightDecoratedEnd != Integer.MIN_VALUE && mViewTransformListener != null) {
                //转变监听
                mViewTransformListener.onFirstLayout(centerX, leftDecoratedStart, rightDecoratedEnd);
                // Applies the initial scale and alpha straight after telling the listener its
                // range, so children do not appear untransformed until the first scroll.
                notifyScrollOffsetChanged();
                // Prevents repeated onFirstLayout calls on later layout passes until a new first
                // layout clears the flag.
                mTransformRangeCalculated = true;
            }
        }
    }

    // 更新要向前循环填充View的状态
    private void updateLayoutStateToFillStartInfinity(RecyclerView.State state) {
        // Guards against a missing edge child; in that case mLayoutState keeps its previous
        // values.
        View minPositionView = getChildAt(0);
        View maxPositionView = getChildAt(getChildCount() - 1);
        if (minPositionView != null && maxPositionView != null) {
            int minPositionViewStart = mViewHelper.getDecoratedStart(minPositionView);
            int minPositionViewIndex = getPosition(minPositionView);
            // 剩余需要填充的空间
            mLayoutState.mAvailable = minPositionViewStart;

            // 更新在前补充View的位置
            if (minPositionViewIndex == 0) {
                // 如果index为0 那么再向前填充应该是变为尾部
                mLayoutState.mPosition = state.getItemCount() - 1;
            } else {
                // 向前继续补充1
                mLayoutState.mPosition = minPositionViewIndex - 1;
            }
            // 从第一个child的起点开始向前填充
            mLayoutState.mOffset = minPositionViewStart;

            // 重置其余状态
            mLayoutState.mLayoutDirection = LayoutState.LAYOUT_START;
            // MIN_VALUE stops fill() from recycling, and clearing the centre offset keeps wrapped
            // children packed against the existing ones. mIsHeadItem is left as the previous fill
            // cleared it, so a spacing gap is added before the new child.
            mLayoutState.mScrollingOffsetX = MIN_VALUE;
            mLayoutState.mShouldAddCenterOffset = false;
            mLayoutState.mCalibratedOffset = MIN_VALUE;
        }
    }
    // 更新要向后循环填充View的状态
    private void updateLayoutStateToFillEndInfinity(RecyclerView.State state) {
        View minPositionView = getChildAt(0);
        View maxPositionView = getChildAt(getChildCount() - 1);
        if (minPositionView != null && maxPositionView != null) {
            int maxPositionViewEnd = mViewHelper.getDecoratedEnd(maxPositionView);
            int minPositionPosition = getPosition(minPositionView);
            int maxPositionPosition = getPosition(maxPositionView);

            // The space to fill runs from the rightmost child's end to the width; for example, an
            // end of 700 in a 1080 px width leaves 380.
            mLayoutState.mAvailable = getWidth() - maxPositionViewEnd;
            // 更新在后补充View的位置
            if (maxPositionPosition == state.getItemCount() - 1) {
                // The rightmost child is the last item, so filling continues from item 0.
                mLayoutState.mPosition = 0;
            } else {
                // In this case filling restarts from the leftmost child's position rather than
                // from the rightmost one.
                mLayoutState.mPosition = minPositionPosition;
            }
            // 布局起点位置为最大View的尽头
            mLayoutState.mOffset = maxPositionViewEnd;

            // 重置其余状态
            mLayoutState.mLayoutDirection = LayoutState.LAYOUT_END;
            // Not scrolling, so fill() performs no recycling while it extends the row.
            mLayoutState.mScrollingOffsetX = MIN_VALUE;
            mLayoutState.mShouldAddCenterOffset = false;
            mLayoutState.mCalibratedOffset = MIN_VALUE;
        }
    }
    // 更新要从offset向前填充View的状态
    private void updateLayoutStateToFillStart(int itemPosition, int offset, boolean shouldAddCenterOffset) {
        // The space to the left of an x coordinate equals that coordinate; for example, an anchor
        // at 540 leaves 540 px to fill leftward.
        mLayoutState.mAvailable = offset;
        mLayoutState.mPosition = itemPosition;
        mLayoutState.mOffset = offset;
        // 布局方向
        mLayoutState.mLayoutDirection = LayoutState.LAYOUT_START;
        mLayoutState.mScrollingOffsetX = MIN_VALUE;
        // 是否根据ItemView尺寸做中心偏移
        mLayoutState.mShouldAddCenterOffset = shouldAddCenterOffset;
        // Cleared so that onLayoutChildren can tell whether fill() applied a centre offset on this
        // run.
        mLayoutState.mCalibratedOffset = MIN_VALUE;
        // 第一个填充的item不加间距
        mLayoutState.mIsHeadItem = true;
    }

    // 更新要从offset向后填充View的状态
    private void updateLayoutStateToFillEnd(int itemPosition, int offset, boolean shouldAddCenterOffset) {
        // The space to the right of the anchor is the width minus the anchor; for example, 1080 -
        // 540 = 540.
        mLayoutState.mAvailable = getWidth() - offset;
        mLayoutState.mPosition = itemPosition;
        mLayoutState.mOffset = offset;
        mLayoutState.mLayoutDirection = LayoutState.LAYOUT_END;
        mLayoutState.mScrollingOffsetX = MIN_VALUE;
        mLayoutState.mShouldAddCenterOffset = shouldAddCenterOffset;
        mLayoutState.mCalibratedOffset = MIN_VALUE;
        // Marks the first child of this run so layoutChunk places it without the leading item
        // spacing.
        mLayoutState.mIsHeadItem = true;
    }
    /**
     * 更新并保存所需要参考位置的信息，例如位置，原始偏移量等
     */
    private void updateAnchorInfoForLayout(RecyclerView.State state) {
        // 1.从指定的滚动位置更新（scrollToPosition）
        if (updateAnchorFromPendingData(state)) {
            // A pending scrollToPosition target takes priority over the current children.
            return;
        }

        // 2.从已有的Children中更新
        if (updateAnchorFromChildren(state)) {
            // Otherwise the current layout is kept by anchoring on an existing child.
            return;
        }

        // 3.从头部更新
        mAnchorInfo.mBaseCoordinate = getWidth() / 2;
        // With no usable children, item 0 is centred: its centre goes at half the width, and
        // fill() shifts it left by half its own width.
        mAnchorInfo.mShouldAddCenterOffset = true;
        if (mBasePosition == BASE_POSITION_START) {
            // 基于起始位置时从0开始
            mAnchorInfo.mBaseCoordinate = 0;
            mAnchorInfo.mShouldAddCenterOffset = false;
        }
        // Item 0 is the default anchor in both modes.
        mAnchorInfo.mPosition = 0;
    }
    //类似LinearLayoutManager.updateAnchorFromPendingData，根据要滚动到的位置更新参考信息
    private boolean updateAnchorFromPendingData(RecyclerView.State state) {
        // 如果预布局  或是  没有设置 mPendingScrollPosition
        if (state.isPreLayout() || mPendingScrollPosition == RecyclerView.NO_POSITION) {
            // Pre-layout passes must reflect the old positions, so a pending target is applied
            // only in the real layout pass.
            return false;
        }

        // The target position is the anchor whichever coordinate branch is taken below.
        mAnchorInfo.mPosition = mPendingScrollPosition;
        // 没有指定偏移量
        if (mPendingScrollOffset == MIN_VALUE) {
            // A target that is already laid out is positioned relative to where it currently sits.
            View child = findViewByPosition(mPendingScrollPosition);
            if (child != null) {
                // Centre mode always centres the target, wherever it currently is.
                if (mBasePosition == BASE_POSITION_CENTER) {
                    mAnchorInfo.mBaseCoordinate = getWidth() / 2;
                    mAnchorInfo.mShouldAddCenterOffset = true;
                    return true;
                }
                // A target cut off on the left is laid out with its left edge at 0.
                if (mViewHelper.getDecoratedStart(child) < 0) {
                    // 如果要滚动到的View部分已经滚出屏幕
                    mAnchorInfo.mBaseCoordinate = 0;
                    return true;
                }
                // A target sticking past the right edge is laid out from the end, with its right
                // edge at the width.
                if (mViewHelper.getDecoratedEnd(child) - getWidth() > 0) {
                    // 要滚动到的View超出了右边界，从尾部开始布局
                    mAnchorInfo.mBaseCoordinate = getWidth();
                    mAnchorInfo.mLayoutFromEnd = true;
                    return true;
                }
                // A fully visible target in start mode returns false, so the anchor falls back to
                // the existing children and the view does not move.
                return false;
            }

            // 要滚动到的View还没有布局
            int childPos = mAnchorInfo.mPosition;
            // Start mode decides the side from distance. With 10 items, target 3 has 6 items after
            // it (6 >= 3), so its left edge goes at 0; target 8 has 1 (1 < 8), so it is laid out
            // from the right edge.
            int distanceToEnd = Math.abs(childPos - (state.getItemCount() - 1));
            if (mBasePosition == BASE_POSITION_CENTER) {
                mAnchorInfo.mBaseCoordinate = getWidth() / 2;
                mAnchorInfo.mShouldAddCenterOffset = true;
            } else if (distanceToEnd >= mAnchorInfo.mPosition && mAnchorInfo.mPosition != state.getItemCount() - 1) {
                mAnchorInfo.mBaseCoordinate = 0;
            } else {
                mAnchorInfo.mLayoutFromEnd = true;
                mAnchorInfo.mBaseCoordinate = getWidth();
            }
            return true;
        } else { // 如果指定了偏移量，更改排版原始偏移量
            // An explicit offset is used as the anchor coordinate directly, with no centre shift
            // and no check against the width.
            mAnchorInfo.mBaseCoordinate = mPendingScrollOffset;
            return true;
        }
    }
    //从已布局的孩子中更新参考信息
    private boolean updateAnchorFromChildren(RecyclerView.State state) {
        // 在一开始的时候孩子数量肯定是0
        if (getChildCount() == 0) {
            // With no children there is nothing to anchor to, which is the case on the first
            // layout.
            return false;
        }
        View referenceChild;
        // Infinite mode may hold duplicated positions, so the anchor is chosen by distance to the
        // base centre instead of as the first visible child.
        if (mLayoutState.mForceToLayoutInfinitely) {
            referenceChild = findReferenceChildClosestToCenter();
        } else {
            referenceChild = findReferenceChild(state);
        }
        if (referenceChild != null) {
            // 根据参考Child更新起点坐标和位置
            mAnchorInfo.mShouldAddCenterOffset = false;
            // The child is already placed, so its current left edge is reused as is and no centre
            // offset is added.
            mAnchorInfo.assign(mViewHelper.getDecoratedStart(referenceChild), getPosition(referenceChild));
            // 参考Child不可见时，起点坐标改为0
            if (!state.isPreLayout() && supportsPredictiveItemAnimations()) {
                // A child entirely outside the width is treated as having its left edge at 0, so
                // the new layout starts on screen.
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

    //获取指定View在children中的index，用来获取中间view左右的view
    private int getChildIndex(View centerView) {
        // Compares adapter positions, not views, so any child showing the same position matches.
        int centerViewPosition = getPosition(centerView);
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt != null) {
                int currentPosition = getPosition(childAt);
                if (currentPosition == centerViewPosition) {
                    return i;
                }
            }
        }
        // 0 is returned when no child has the position.
        return 0;
    }
    // 找到作为参考位置的View：第一个可见的View；没有时取第一个不可见的View，再没有时取正在删除的View
    private View findReferenceChild(RecyclerView.State state) {
        // Fallback candidates: a removed item is used only when there is no off-screen candidate,
        // and an on-screen child returns at once.
        View invalidMatch = null; // 第一个已被删除的Item的View
        View outOfBoundsMatch = null; // 第一个滑出边界的Item的View
        int boundsStart = 0;
        int boundsEnd = getWidth();
        int start = 0;
        int end = getChildCount();
        int diff = 1;
        // Scans left to right, so the first on-screen child, which is the leftmost one, wins.
        for (int i = start; i != end; i += diff) {
            View view = getChildAt(i);
            if (view != null) {
                int position = getPosition(view);
                //验证参数可用性
                if (position >= 0 && position < state.getItemCount()) {
                    if (((RecyclerView.LayoutParams) view.getLayoutParams()).isItemRemoved()) {
                        if (invalidMatch == null) {
                            invalidMatch = view;
                        }
                    } else if (mViewHelper.getDecoratedStart(view) >= boundsEnd || mViewHelper.getDecoratedEnd(view) < boundsStart) { // 超出边界
                        if (outOfBoundsMatch == null) {
                            outOfBoundsMatch = view;
                        }
                    } else {
                        return view;
                    }
                }
            }
        }
        // Returns null when no child qualifies, and the anchor then falls back to item 0.
        return outOfBoundsMatch != null ? outOfBoundsMatch : invalidMatch;
    }

    // 寻找中心点距离基准中心最近的View作为参考
    private View findReferenceChildClosestToCenter() {
        // Uses mBaseCenterX, which is 0 before the first populated layout; ties keep the earlier
        // child because the comparison is strict.
        int childCount = getChildCount();
        int center = getCenterX();
        View closest = null;
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null) {
                int dist = Math.abs(getViewHelper().getDecoratedCenterHorizontal(child) - center);
                if (dist < absClosest) {
                    absClosest = dist;
                    int position = getPosition(child);
                    closest = child;
                }
            }
        }
        return closest;
    }

    //处理水平滚动
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The value returned is the distance actually scrolled; RecyclerView compares it with dx
        // to detect the end of scrolling.
        return scrollBy(dx, recycler, state);
    }

    /*
    滚动的实现，通过fill（）补充两侧的View，实现左右滑动
     */
    private int scrollBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no children there is nothing to shift, and a zero delta needs no work.
        if (getChildCount() == 0 || dx == 0) {
            //如果dx为0，则直接返回
            return 0;
        }
        ensureLayoutState();
        // Enables recycling of children that leave the screen during this scroll.
        mLayoutState.mShouldRecycle = true;
        mLayoutState.mIsScrollBy = true;

        // A positive dx moves content left and reveals the right side, so filling happens at the
        // end.
        final int layoutDirection = dx > 0 ? LayoutState.LAYOUT_END : LayoutState.LAYOUT_START;
        mLayoutState.mLayoutDirection = layoutDirection;
        final int absDx = Math.abs(dx);
        // 1.更新布局状态
        updateLayoutState(absDx);

        // 已有的可滚动距离加上新填充的距离
        int consumed = mLayoutState.mScrollingOffsetX + fill(recycler, state);

        // 到达边界时从另一端循环填充
        if (consumed <= 0 || mLayoutState.mPosition == state.getItemCount() || mLayoutState.mPosition == -1) {
            // Reached when nothing was consumed, or the next position ran off either end
            // (itemCount or -1); filling restarts from the other end of the adapter beside the
            // outer child, so scrolling never stops at an end.
            updateLayoutStateInfinityWhenScroll(absDx, state);
            fill(recycler, state);
            // After the wrapped fill the full requested distance is treated as consumed.
            consumed = absDx;
        }

        // When less was consumed than requested, the scroll is clamped. For example, dx -50 with
        // 30 consumed scrolls -30.
        final int scrolled = absDx > consumed ? layoutDirection * consumed : dx;
        // Children move opposite to dx: a positive dx shifts them left.
        offsetChildrenHorizontal(-scrolled);
        // ViewTransformListener 事件监听
        notifyScrollOffsetChanged();

        // Its sign decides the initial layout direction in the next onLayoutChildren.
        mLayoutState.mLastScrollDelta = dx;
        mLayoutState.mIsScrollBy = false;
        return scrolled;
    }

    //滑动了之后，更新缩放和透明度
    private void notifyScrollOffsetChanged() {
        // The listener is asked per child with its decorated centre x, and the scale and alpha it
        // returns are applied straight to the view.
        int childCount = getChildCount();
        if (childCount > 0 && mViewTransformListener != null) {
            for (int i = 0; i < childCount; i++) {
                View itemView = getChildAt(i);
                if (itemView != null) {
                    int centerX = mViewHelper.getDecoratedCenterHorizontal(itemView);
                    if (mViewTransformListener != null) {
                        // 比例改变
                        Scale scale = mViewTransformListener.getScale(centerX, 0);
                        itemView.setScaleX(scale.getX());
                        itemView.setScaleY(scale.getY());
                        // 透明度改变
                        mViewTransformListener.onAlphaChanged(itemView, centerX, 0);
                    }
                }
            }
        }

    }

    //根据view的中心位置计算缩放带来的尺寸变化
    private int getScale(View child, int dx) {
        // Returns the width change a scale factor causes over dx pixels; for example, a scale of
        // 0.8 over 100 px gives 20.
        if (mViewTransformListener != null) {
            int centerX = mViewHelper.getDecoratedCenterHorizontal(child);
            Scale scale = mViewTransformListener.getScale(centerX, 0);
            return (int) Math.abs(scale.getX() * dx - 1 * dx); // 取整
        }
        return 0;
    }

    //根据滑动方向，从头部或尾部的child更新布局状态
    private void updateLayoutState(int absDx) {
        // Children are kept in left-to-right order, so index 0 is the leftmost child and the last
        // index the rightmost.
        View minPositionView = getChildAt(0);
        View maxPositionView = getChildAt(getChildCount() - 1);
        if (minPositionView != null && maxPositionView != null) {
            int visibleWidth;
            // Leftward scrolling prepares to fill before the leftmost child; the position can
            // become -1, which scrollBy treats as the signal to wrap.
            if (mLayoutState.mLayoutDirection == LayoutState.LAYOUT_START) { // 判断是需要向前滑动还是向后滑动
                // 左边view的前一个位置
                mLayoutState.mPosition = getPosition(minPositionView) + mLayoutState.mLayoutDirection;
                // 左边View的起始坐标
                mLayoutState.mOffset = mViewHelper.getDecoratedStart(minPositionView);
                // 左边View超出屏幕的宽度
                visibleWidth = -mViewHelper.getDecoratedStart(minPositionView);
            } else {
                // The position can become itemCount here, which also makes scrollBy wrap.
                mLayoutState.mPosition = getPosition(maxPositionView) + mLayoutState.mLayoutDirection;
                mLayoutState.mOffset = mViewHelper.getDecoratedEnd(maxPositionView);
                // 右边View的终点坐标，减去屏幕宽度，即超出屏幕的宽度
                visibleWidth = mViewHelper.getDecoratedEnd(maxPositionView) - getWidth();
            }
            // 滚动距离减去已有的超出部分，即需要新填充的像素
            int current = absDx - visibleWidth;
            // With width 1080, a rightmost end of 1460 and dx 100: the slack is 380 and available
            // becomes -280, meaning no new child is needed.
            mLayoutState.mAvailable = current;
            // 不需要新填充就可以滚动的距离
            mLayoutState.mScrollingOffsetX = visibleWidth;
        }

    }

    /**
     * Sets up a fill beside the outer child on the side given by mLayoutDirection, wrapping the
     * position at either end of the adapter.
     */
    private void updateLayoutStateInfinity(RecyclerView.State state) {
        View minPositionView = getChildAt(0);
        View maxPositionView = getChildAt(getChildCount() - 1);
        if (minPositionView != null && maxPositionView != null) {
            int minPositionViewIndex = getPosition(minPositionView);
            int maxPositionViewIndex = getPosition(maxPositionView);

            if (mLayoutState.mLayoutDirection == LayoutState.LAYOUT_START) {
                mLayoutState.mAvailable = mViewHelper.getDecoratedStart(minPositionView);
                mLayoutState.mOffset = mViewHelper.getDecoratedStart(minPositionView);
                mLayoutState.mPosition = minPositionViewIndex - 1;

                // Item 0 is leftmost, so the previous item is the last one.
                if (minPositionViewIndex == 0) {
                    mLayoutState.mPosition = state.getItemCount() - 1;
                }
            } else {
                mLayoutState.mAvailable = getWidth() - mViewHelper.getDecoratedEnd(maxPositionView);
                mLayoutState.mOffset = mViewHelper.getDecoratedEnd(maxPositionView);
                mLayoutState.mPosition = maxPositionViewIndex + 1;

                // After the last item the next one to lay out is item 0.
                if (maxPositionViewIndex == state.getItemCount() - 1) {
                    mLayoutState.mPosition = 0;
                }
            }

            // No centre offset and no recycling for these filler children.
            mLayoutState.mShouldAddCenterOffset = false;
            mLayoutState.mScrollingOffsetX = MIN_VALUE;
            mLayoutState.mCalibratedOffset = MIN_VALUE;
        }
    }

    /**
     * Used only when scrollBy ran out of items. The next position is forced to the adapter's other
     * end, so for example scrolling right past item 9 of 10 continues with item 0.
     */
    private void updateLayoutStateInfinityWhenScroll(int absDx, RecyclerView.State state) {
        View minPositionView = getChildAt(0);
        View maxPositionView = getChildAt(getChildCount() - 1);
        if (minPositionView != null && maxPositionView != null) {
            if (mLayoutState.mLayoutDirection == LayoutState.LAYOUT_START) {
                mLayoutState.mPosition = state.getItemCount() - 1;
                mLayoutState.mOffset = mViewHelper.getDecoratedStart(minPositionView);
            } else {
                mLayoutState.mPosition = 0;
                mLayoutState.mOffset = mViewHelper.getDecoratedEnd(maxPositionView);
            }
            mLayoutState.mShouldAddCenterOffset = false;
            // Exactly the requested scroll distance is filled, with no slack credited.
            mLayoutState.mAvailable = absDx;
            mLayoutState.mScrollingOffsetX = MIN_VALUE;
            mLayoutState.mCalibratedOffset = MIN_VALUE;
        }
    }

    /*
    此方法借鉴了LinearLayoutManager，根据layoutState中的
    offset（起始坐标），available（还需填充的像素），layoutDirection（方向），position（下一个要布局的位置），
    extraFillSpace和scrollingOffsetX 循环布局child，
    滚动过程中（scrollingOffsetX有效时）同时回收滑出屏幕的child。
    返回本次填充消耗掉的像素。
     */
    private int fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 滚动过程中，先回收
        if (mLayoutState.mScrollingOffsetX != MIN_VALUE) {
            // When the existing slack exceeds the scroll, the recycle boundary shrinks to the
            // scroll distance. In the example with slack 380 and available -280, the boundary
            // becomes 100, so only children ending at or before x = 100 are recycled.
            if (mLayoutState.mAvailable < 0) {
                mLayoutState.mScrollingOffsetX += mLayoutState.mAvailable;
            }
            // 回收view
            recycleByLayoutState(recycler);
        }

        // Kept so the return value measures how far available dropped during this call.
        int start = mLayoutState.mAvailable;
        // 还需填充的空间加上额外填充的空间
        int remainingSpace = start + mLayoutState.mExtraFillSpace;

        // Stops when the space is used up or the position leaves [0, itemCount); hasMore never
        // wraps, so callers set wrapped positions themselves.
        while (remainingSpace > 0 && mLayoutState.hasMore(state)) {
            // Clears the spacing and offset left by the previous child before the next one is
            // measured.
            mLayoutChunkResult.reset();
            // 布局一个child
            layoutChunk(recycler);

            // 添加中心偏移量时修正offset，只在第一个child上执行一次
            if (mLayoutState.mShouldAddCenterOffset) {
                // Corrects the running offset once after the first centred child. Filling
                // rightward from 540 with a 600 px child moves the offset to 240 and adds 300 to
                // the space, so the following steps advance from the child's true left edge.
                int countedOffset = mLayoutChunkResult.mOffset * mLayoutState.mLayoutDirection;
                mLayoutState.mOffset = mLayoutState.mOffset - countedOffset;
                // Remembered so onLayoutChildren knows the true edge of the row on the anchor
                // side.
                mLayoutState.mCalibratedOffset = mLayoutState.mOffset;
                mLayoutState.mAvailable = mLayoutState.mAvailable + mLayoutChunkResult.mOffset;
                remainingSpace = remainingSpace + mLayoutChunkResult.mOffset;
                mLayoutState.mShouldAddCenterOffset = false; // 只有一次
            }
            // 消耗总量 = 主干消耗 + 附加消耗
            int consumed = mLayoutChunkResult.mConsumed + mLayoutChunkResult.mExtraConsumed;
            // Advances by the child's width plus any spacing, leftward or rightward according to
            // the direction sign.
            mLayoutState.mOffset += mLayoutState.mLayoutDirection * consumed;
            // 新的原始偏移，剩余可消耗空间
            mLayoutState.mAvailable -= consumed;
            // Extra fill space from predictive layout is included in remainingSpace but not in
            // available, so the two can differ.
            remainingSpace -= consumed;

            // 滚动过程中要进行的即时回收
            if (mLayoutState.mScrollingOffsetX != MIN_VALUE) {
                // 总的消耗叠加
                mLayoutState.mScrollingOffsetX += consumed;
                // 超出部分进行叠加
                if (mLayoutState.mAvailable < 0) {
                    // Once the fill has passed the needed distance, the overshoot is removed so
                    // the recycle boundary equals what was actually scrolled.
                    mLayoutState.mScrollingOffsetX += mLayoutState.mAvailable;
                }
                // Recycles after every child so views that scrolled off are released during the
                // fill, not only at its end.
                recycleByLayoutState(recycler);
            }
        }
        // Can exceed the starting space. For example, 120 px needed and a 620 px child returns
        // 620, because available ends at -500.
        return start - mLayoutState.mAvailable;
    }
    /*
    布局一个child：根据方向加入到头部或尾部，测量后垂直居中布局，
    并在LayoutChunkResult中记录消耗的宽度、间距和中心偏移量
     */
    private void layoutChunk(RecyclerView.Recycler recycler) {
        // 获取下一个要布局的View
        View view = mLayoutState.nextView(recycler);
        // The scrap list is set only by layoutForPredictiveAnimations; in that case the views are
        // added as disappearing so they animate out.
        if (mLayoutState.mScrapList == null) {
            // 普通布局
            if (mLayoutState.mLayoutDirection == LayoutState.LAYOUT_START) {
                // Inserting at index 0 keeps child order equal to left-to-right order, which the
                // edge lookups in the update methods and in recycleByLayoutState rely on.
                addView(view, 0);
            } else {
                addView(view);
            }
        } else {
            // 预测动画时加入即将消失的View
            if (mLayoutState.mLayoutDirection == LayoutState.LAYOUT_START) {
                addDisappearingView(view, 0);
            } else {
                addDisappearingView(view);
            }
        }

        // 借用父类的方法对View进行测量
        measureChildWithMargins(view, 0, 0);

        // 获取包含margin的宽度和高度
        int childWidth = mViewHelper.getDecoratedMeasuredWidth(view);
        // Height includes decorations and margins, so the vertical centring below uses the full
        // footprint.
        int childHeight = mViewHelper.getDecoratedMeasuredHeight(view);

        // 垂直居中
        int top = (getHeight() - childHeight) / 2;
        // Every child is centred vertically; for example, a 300 px tall child in a 500 px height
        // gets top 100 and bottom 400.
        int bottom = top + childHeight;

        // 块计算出来的宽度
        mLayoutChunkResult.mConsumed = childWidth;
        // 基于中间时的中心偏移量，否则为0
        int offset = mBasePosition == BASE_POSITION_CENTER ? (childWidth / 2) : 0;
        // In centre mode the offset is half the child's width; fill() uses it to correct the
        // running offset after the first child.
        mLayoutChunkResult.mOffset = offset;
        int left, right;
        if (mLayoutState.mLayoutDirection == LayoutState.LAYOUT_START) { // 向前布局
            // Leftward placement: the running offset is the child's right edge, moved right by
            // half its width when centring, or left by the spacing for any child after the first.
            int offsetBefore = mLayoutState.mOffset;
            if (mLayoutState.mShouldAddCenterOffset) {
                offsetBefore += offset;
                mLayoutState.mIsHeadItem = false;
            } else if (mLayoutState.mIsHeadItem) {
                mLayoutState.mIsHeadItem = false;
            } else {
                offsetBefore -= mItemSpace;
                // The spacing is counted as consumed so fill() moves the offset past both the gap
                // and the child.
                mLayoutChunkResult.mExtraConsumed = mItemSpace;
            }

            // 左右设置
            right = offsetBefore;
            // The child occupies the childWidth pixels to the left of its right edge.
            left = right - childWidth;

        } else {
            int offsetAfter = mLayoutState.mOffset;

            // Rightward placement mirrors the leftward case: the first centred child is shifted
            // left by half its width so its centre lands on the anchor.
            if (mLayoutState.mShouldAddCenterOffset) { // 如果需要偏移
                offsetAfter -= offset;
                mLayoutState.mIsHeadItem = false;
            } else if (mLayoutState.mIsHeadItem) {
                mLayoutState.mIsHeadItem = false;
            } else {
                offsetAfter += mItemSpace; // view的间隔
                // For example, the previous child ending at 840 with a 20 px spacing places this
                // child's left edge at 860.
                mLayoutChunkResult.mExtraConsumed = mItemSpace;
            }
            // 同上
            left = offsetAfter;
            // The child occupies the childWidth pixels to the right of its left edge.
            right = left + childWidth;
        }
        // 布局child
        layoutDecoratedWithMargins(view, left, top, right, bottom);
    }

    //回收滑出屏幕的Item
    private void recycleByLayoutState(RecyclerView.Recycler recycler) {
        // Recycling is switched off during onLayoutChildren and on during scrollBy.
        if (!mLayoutState.mShouldRecycle) { // 是否进行回收
            return;
        }
        int viewCount = getChildCount();
        if (mLayoutState.mLayoutDirection == LayoutState.LAYOUT_START) { // 如果是朝着向前方向
            // For a leftward scroll, children starting at or beyond the width minus the scrolled
            // slack will leave on the right; for example, 1080 - 100 gives a boundary at 980.
            int boundsWidth = getWidth() - mLayoutState.mScrollingOffsetX;
            for (int i = viewCount - 1; i >= 0; i--) {
                View child = getChildAt(i);
                if (child != null) {
                    // Scanning from the right, the first child that starts before the boundary is
                    // kept; the children after it are removed.
                    if (mViewHelper.getDecoratedStart(child) < boundsWidth) { // 找到最后一个仍在范围内的child
                        recycleChildren(recycler, viewCount - 1, i);
                        return;
                    }
                }
            }
        } else { // 向尾部移动
            // For a rightward scroll, children ending at or before the slack will leave on the
            // left.
            int minPosition = mLayoutState.mScrollingOffsetX;

            // The loop stops before the last index, so the rightmost child is never recycled by
            // this path.
            for (int i = 0; i < viewCount - 1; i++) { // 从头部开始找第一个仍在范围内的child
                View child = getChildAt(i);
                if (child != null) {
                    if (mViewHelper.getDecoratedEnd(child) > minPosition) {
                        recycleChildren(recycler, 0, i);
                        return;
                    }
                }
            }
        }
    }

    //从from到to 索引的子View进行移除和回收。
    private void recycleChildren(RecyclerView.Recycler recycler, int from, int to) {
        // from equal to to means no child is outside the boundary.
        if (from == to) {
            return;
        }
        if (from < to) {
            // Removes indices from to-1 down to from; going downward keeps the remaining indices
            // valid while views are removed.
            for (int i = to - 1; i >= from; i--) {
                removeAndRecycleViewAt(i, recycler);
            }
        } else {
            // Removes indices from down to to+1, with to exclusive, again from the highest index.
            for (int i = from; i > to; i--) {
                removeAndRecycleViewAt(i, recycler);
            }
        }
    }

    //根据adapter position查找已布局的child
    @Override
    public View findViewByPosition(int position) {
        // Looks up a laid-out child by adapter position, trying a direct index computed from the
        // position difference before the superclass search.
        int childCount = getChildCount(); // 没有View的时候
        if (childCount == 0) {
            return null;
        }

        int myIndex = 0;
        int endIndex = childCount - 1;

        View startChild = getChildAt(myIndex);
        View endChild = getChildAt(endIndex);
        if (startChild == null || endChild == null) {
            return null;
        }
        int myStartPosition = getPosition(startChild);
        int myEndPosition = getPosition(endChild);
        // 循环布局时，跳过屏幕外的child，以尾部可见child为准反向查找
        if (mForceToScrollToRight || mIsItemInsufficient) {
            while (mViewHelper.isOutOfBounds(startChild)) {
                myIndex++;
                startChild = getChildAt(myIndex);
                if (startChild == null) {
                    continue;
                }
                myStartPosition = getPosition(startChild);
            }

            while (mViewHelper.isOutOfBounds(endChild)) {
                endIndex--;
                endChild = getChildAt(endIndex);
                if (endChild == null) {
                    continue;
                }
                myEndPosition = getPosition(endChild);
            }
        }
        // In that mode the reference position becomes the rightmost visible child's position, and
        // indices are counted back from endIndex.
        if (mForceToScrollToRight || mIsItemInsufficient) {
            myStartPosition = myEndPosition;
        }

        final int diff = position - myStartPosition;
        if (diff >= 0 && diff < childCount) {
            // Reverse mode counts the difference back from the rightmost visible child; otherwise
            // it counts forward from the leftmost child.
            final int indexToTry = mForceToScrollToRight || mIsItemInsufficient ? endIndex - diff : myIndex + diff; // 是否要反转查找index
            final View view = getChildAt(indexToTry);
            if (view == null) {
                return null;
            }
            // A candidate whose position is greater than the reference position yields null
            // without the superclass search.
            if (getPosition(view) > myStartPosition) {
                return null;
            }
            if (getPosition(view) == position) {
                return view;
            }
        }
        // Falls back to the superclass search over all children.
        return super.findViewByPosition(position);
    }

    /*
    非平滑滚动到position，不动画
     */
    @Override
    public void scrollToPosition(int position) {
        // The pending target is read by updateAnchorFromPendingData in the next layout and cleared
        // in onLayoutCompleted.
        mPendingScrollPosition = position;
        mPendingScrollOffset = MIN_VALUE;
        // Nothing moves until this requested layout runs.
        requestLayout(); // 发起布局请求
    }

    /*
    对smoothScrollToPosition场景进行重写
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // With an empty adapter no scroller is started.
        if (state.getItemCount() == 0) {
            return;
        }
        // Uses the custom scroller so the target is aligned by the rules in
        // calculateDxToMakeVisible rather than the defaults.
        GallerySmoothScroller smoothScroller = new GallerySmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /*
    返回滚动到指定位置的方向向量。
     */
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) {
            return null;
        }
        View firstChild = getChildAt(0);
        View endChild = getChildAt(getChildCount() - 1);
        if (firstChild == null || endChild == null) {
            return null;
        }
        int firstChildPos = getPosition(firstChild);
        // The vector is +1 only when the children have wrapped (the first child's position is
        // greater than the last child's) and the target is at or past the first position. For
        // example, children 8, 9, 0, 1 with target 9 give +1 and with target 2 give -1.
        final int direction = (firstChildPos > getPosition(endChild)) && (targetPosition >= firstChildPos) ? 1 : -1;
        // These flags override the computed direction with a rightward vector.
        if (mIsNeedToFixScrollingDirection || mForceToScrollToRight) { // 需要修正方向时总是向右
            return new PointF(1, 0);
        } else {
            return new PointF(direction, 0);
        }
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        ensureLayoutState();
        mLayoutState.mShouldCheckTransformParams = true;
    }

    /**
     * Like the overrides below, this only forwards to the superclass; the new data is laid out in
     * the next onLayoutChildren pass.
     */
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
    public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount, Object payload) {
        super.onItemsUpdated(recyclerView, positionStart, itemCount, payload);
    }

    /*
    仅在将要执行预测动画时，为scrap中未被删除的View在两侧补充布局
     */
    private void layoutForPredictiveAnimations(RecyclerView.Recycler recycler,RecyclerView.State state, int startOffset,int endOffset) {
        // Runs only in the post-layout pass of a predictive animation and with at least one child.
        if (!state.willRunPredictiveAnimations() || state.isPreLayout() || getChildCount() == 0 || !supportsPredictiveItemAnimations()) {
            return;
        }
        final List<RecyclerView.ViewHolder> scrapList = recycler.getScrapList();
        
        View firstChildView = getChildAt(0);
        if (firstChildView == null)
            return;

        int firstChildPosition = getPosition(firstChildView);

        int startChildSize = 0;
        int endChildSize = 0;
        // Scrap views whose items were not removed are still needed for the animation; their
        // widths are summed per side, measured against the position of the first child.
        for (int i = 0; i < scrapList.size(); i++) {
            // 遍历scrap中的View，按位置统计两侧需要的宽度
            RecyclerView.ViewHolder scrap = scrapList.get(i);
            if (!((RecyclerView.LayoutParams) scrap.itemView.getLayoutParams()).isItemRemoved()) {

                // A view whose position is before the first child's belongs on the left side, and
                // any other on the right.
                int direction = scrap.getLayoutPosition() < firstChildPosition ? -1 : 1;
                if (direction == -1) {
                    startChildSize += mViewHelper.getDecoratedMeasuredWidth(scrap.itemView);
                } else {
                    endChildSize += mViewHelper.getDecoratedMeasuredWidth(scrap.itemView);
                }
            }
        }

        // A non-null scrap list switches nextView to scrap lookups and layoutChunk to
        // addDisappearingView.
        mLayoutState.mScrapList = scrapList;
        if (startChildSize > 0) {
            // 需要在起始位置补充布局
            final View anchor = getChildAt(0);
            if (anchor == null) {
                return;
            }
            // Starts at the left edge reached by the main fill, without a centre offset, so the
            // disappearing views are placed just outside the existing row.
            updateLayoutStateToFillStart(getPosition(anchor), startOffset, false);
            mLayoutState.mExtraFillSpace = startChildSize;
            // Available is set to 0 so that only the extra space, equal to the summed scrap
            // widths, drives the fill loop.
            mLayoutState.mAvailable = 0;
            // Moves the position to the nearest remaining scrap position at or after the current
            // one, or to -1 when none is left, which ends the fill.
            mLayoutState.assignViewFromScrapList();
            fill(recycler, state);
        }
        if (endChildSize > 0) {
            // 需要在末尾补充布局
            final View anchor = getChildAt(getChildCount() - 1);
            if (anchor == null) {
                return;
            }

            // Same setup on the right edge, starting at the end coordinate the main fill reached.
            updateLayoutStateToFillEnd(getPosition(anchor), endOffset, false);
            mLayoutState.mExtraFillSpace = endChildSize;
            mLayoutState.mAvailable = 0;
            mLayoutState.assignViewFromScrapList();
            fill(recycler, state);
        }
        // Cleared so later fills take views from the recycler again.
        mLayoutState.mScrapList = null;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // The pending target has been applied by this layout, so later layouts anchor on the
        // existing children.
        mPendingScrollPosition = RecyclerView.NO_POSITION;
        mPendingScrollOffset = MIN_VALUE;
        // Clears the anchor so stale values cannot affect the next pass.
        mAnchorInfo.reset();
    }

    //辅助布局的bean类  用来保存参考位置的信息，是否从尾部布局，偏移量。
    private static class AnchorInfo {
        /**
         * MIN_VALUE and NO_POSITION mark an anchor that has not been chosen yet.
         */
        int mBaseCoordinate = MIN_VALUE;
        int mPosition = RecyclerView.NO_POSITION;
        int mExtraSpace = 0; //额外填充空间
        boolean mLayoutFromEnd = false;
        /**
         * True only when the anchor coordinate is the centre of the item rather than its edge.
         */
        boolean mShouldAddCenterOffset = false; // 决定是否添加view的中心偏移量
        void reset() {
            mBaseCoordinate = MIN_VALUE;
            mPosition = RecyclerView.NO_POSITION;
            mExtraSpace = 0;
            mLayoutFromEnd = false;
            mShouldAddCenterOffset = false;
        }

        /**
         * Sets only coordinate and position; the from-end and centre flags keep whatever the
         * caller set.
         */
        void assign(int baseCoordinate, int position) {
            mBaseCoordinate = baseCoordinate;
            mPosition = position;
        }
    }

    //布局过程中的状态：对view的布局从尾部添加，还是从头部添加，下一个要布局的view的position等
    private static class LayoutState {
        //向前布局
        static final int LAYOUT_START = -1;
        //向后布局
        static final int LAYOUT_END = 1;
        //当前的布局坐标（随着布局一直累加）
        int mOffset;
        /** 添加中心偏移量后修正的坐标 */
        int mCalibratedOffset = MIN_VALUE;
        /** Current position on the view */
        int mPosition = 0;
        /**
         * MIN_VALUE means fill() does not recycle. Otherwise it holds the pixels that can scroll
         * without new content and serves as the recycle boundary.
         */
        int mScrollingOffsetX = MIN_VALUE;
        /** Number of pixels that we should fill, in the layout direction. */
        //还有多少像素用于填充
        int mAvailable = 0;
        //预测动画时额外需要填充的空间
        int mExtraFillSpace = 0;
        
        int mScaleOffset = 0;
        //方向
        int mLayoutDirection = LAYOUT_END;
        
        /**
         * Holds the dx of the last scroll; onLayoutChildren reads its sign to choose the initial
         * direction.
         */
        int mLastScrollDelta = 0;
        
        boolean mIsScrollBy = false;

        /** 是否为第一次布局 */
        boolean mFirstLayout = false;

        /**
         * Cleared by layoutChunk after the first child, so only later children get the spacing
         * gap.
         */
        boolean mIsHeadItem = false; // 是否为本次填充的第一个item（不加间距）
        /**
         * Cleared by fill() after the first child, so at most one child per run is centred.
         */
        boolean mShouldAddCenterOffset = false; // 是否对布局的 ItemView做一个偏移处理
        boolean mShouldRecycle = true;// 是不是要回收

        /**
         * onAdapterChanged sets this flag.
         */
        boolean mShouldCheckTransformParams = true;
        
        boolean mForceToLayoutInfinitely = false; // 是否强制无限布局
        
        /**
         * Non-null only during layoutForPredictiveAnimations.
         */
        List<RecyclerView.ViewHolder> mScrapList = null;

        /**
         * No wrap-around here: a position of -1 or itemCount ends the fill loop.
         */
        boolean hasMore(RecyclerView.State state) {
            return mPosition >= 0 && mPosition < state.getItemCount();
        }

        View nextView(RecyclerView.Recycler recycler) {
            View view;
            if (mScrapList != null) {
                view = nextViewFromScrapList();
            } else {
                // In normal mode the recycler supplies the view, and the position then steps by
                // the direction (+1 or -1).
                view = recycler.getViewForPosition(mPosition);
                mPosition = mPosition + mLayoutDirection;
            }
            return view;
        }

        /**
         * Returns the scrap view at the current position and moves the position to the next
         * closest scrap, so the fill loop walks the scrap positions in ascending order.
         */
        View nextViewFromScrapList() {
            View itemView = null;
            int scrapSize = mScrapList.size();
            for (int i = 0; i < scrapSize; i++) {
                RecyclerView.ViewHolder holder = mScrapList.get(i);
                View view = holder.itemView;
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                if (layoutParams.isItemRemoved()) {
                    continue;
                }
                if (mPosition == layoutParams.getViewLayoutPosition()) {
                    assignViewFromScrapList(view);
                    return view;
                }
            }
            return itemView;
        }

        void assignViewFromScrapList() {
            assignViewFromScrapList(null);
        }

        /**
         * When no scrap view is left, the position becomes NO_POSITION, which makes hasMore false
         * and ends the fill.
         */
        void assignViewFromScrapList(View ignore) {
            View closestView = nextViewInLimitedList(ignore);
            if (closestView == null) {
                mPosition = RecyclerView.NO_POSITION;
            } else {
                mPosition = ((RecyclerView.LayoutParams) closestView.getLayoutParams()).getViewLayoutPosition();
            }
        }

        /**
         * Finds the non-removed scrap view with the smallest position at or after the current one.
         * For example, at position 4 with scrap positions 2, 6 and 5 it picks 5; a distance of 0
         * stops the search early.
         */
        View nextViewInLimitedList(View ignore) {
            if (mScrapList == null) {
                return null;
            }
            int scrapSize = mScrapList.size();
            View closestView = null;
            int closestDistance = Integer.MAX_VALUE;
            for (int i = 0; i < scrapSize; i++) {
                View view = mScrapList.get(i).itemView;
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                if (view == ignore || layoutParams.isItemRemoved()) {
                    continue;
                }
                int distance = (layoutParams.getViewLayoutPosition() - mPosition);
                if (distance < 0 || distance >= closestDistance) {
                    continue;
                }
                closestDistance = distance;
                closestView = view;
                if (distance == 0) {
                    break;
                }
            }
            return closestView;
        }
    }

    //用于存储 布局一个child的结果
    private static class LayoutChunkResult {

        //消耗的主视图宽度
        int mConsumed;
        //基于中间时的中心偏移量
        int mOffset;
        
        // 消耗的 view spacing
        int mExtraConsumed;
        int mScaleConsumed;

        /**
         * Called before each layoutChunk, so mExtraConsumed stays 0 for the first child of a run.
         */
        void reset() {
            mConsumed = 0;
            mOffset = 0;
            mExtraConsumed = 0;
            mScaleConsumed = 0;
        }
    }

    //测量与定位child的工具类
    public static class ViewHelper {
        RecyclerView.LayoutManager mLayoutManager;
        
        private Rect mReusableRect = new Rect();

        ViewHelper(RecyclerView.LayoutManager layoutManager) {
            mLayoutManager = layoutManager;
        }

        /**
         * 返回实际view的宽度
         *
         */
        public int getDecoratedMeasuredWidth(View view) {
            // The width counts item decorations and both margins, and this same width drives
            // placement and the advance of the running offset.
            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            return mLayoutManager.getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
        }

        /**
         * Returns the actual measured height of the given view.
         */
        int getDecoratedMeasuredHeight(View view) {
            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            return mLayoutManager.getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
        }

        /**
         * 返回一个数值 获取view在横向方向上的 起始点
         */
        int getDecoratedStart(View view) {
            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The left edge includes the left margin, matching the left coordinate passed to
            // layoutDecoratedWithMargins.
            return mLayoutManager.getDecoratedLeft(view) - lp.leftMargin;
        }

        /**
         * 返回一个数值 获取view在横向方向上的 终点
         */
        int getDecoratedEnd(View view) {
            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            return mLayoutManager.getDecoratedRight(view) + lp.rightMargin;
        }

        /**
         * 获取view的中心坐标值
         */
        int getDecoratedCenterHorizontal(View view) {
            // The centre is start plus half the full width; for example, a start of 240 with a
            // width of 600 gives 540.
            return getDecoratedStart(view) + getDecoratedMeasuredWidth(view) / 2;
        }

        //本布局的中心位置
        int getCenter() {
            return mLayoutManager.getWidth() / 2;
        }

        /**
         * A view is out of bounds only when it lies wholly left of 0 (both edges negative) or
         * wholly right of the width; a view straddling either edge counts as in bounds.
         */
        boolean isOutOfBounds(View view) {
            int start = getDecoratedStart(view);
            int end = getDecoratedEnd(view);
            if ((start >= 0 || end >= 0) &&
                    (start <= mLayoutManager.getWidth() || end <= mLayoutManager.getWidth())) {
                return false;
            }
            return true;
        }
    }
    /*
    使item的中心对齐基准中心点的SnapHelper
     */
    private static class GallerySnapHelper extends  SnapHelper {

        /**
         * Null until attachToLayoutManager, which the GalleryLayoutManager constructor calls; each
         * method here returns an empty or null result while it is null.
         */
        private GalleryLayoutManager mLayout;

        void attachToLayoutManager(GalleryLayoutManager layout) {
            mLayout = layout;
        }

        /*
        计算目标View的中心到基准中心点的距离
         */
        @Override
        public int[] calculateDistanceToFinalSnap( RecyclerView.LayoutManager layoutManager,  View targetView) {
            if (mLayout == null) {
                return new int[0];
            }
            int[] out = new int[2];
            // A positive distance means the view is right of the base centre and content must move
            // left. For example, a centre of 700 against 540 gives 160.
            int distance = mLayout.getViewHelper().getDecoratedCenterHorizontal(targetView) - mLayout.getCenterX();
            out[0] = distance;  
            out[1] = 0; 
            return out;
        }

        @Override
        public View findSnapView(RecyclerView.LayoutManager layoutManager) {
            if (mLayout == null) {
                return null;
            }
            View centerView = null;
            // 获取chilrenCount
            final int childCount = mLayout.getChildCount();
            if (childCount == 0) {
                return null;
            }
            int center = mLayout.getCenterX();
            int absClosest = Integer.MAX_VALUE;

            // 记录差值最小的View
            for (int i = 0; i < childCount; i++) {
                final View child = mLayout.getChildAt(i);
                if (child == null) {
                    continue;
                }
                int childCenter = mLayout.getViewHelper().getDecoratedCenterHorizontal(child);
                int absDistance = Math.abs(childCenter - center);
                if (absDistance < absClosest) {
                    absClosest = absDistance;
                    centerView = child;
                }
            }
            return centerView;
        }

        @Override
        public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
            if (mLayout == null) {
                return RecyclerView.NO_POSITION;
            }

            // Holds the number of attached children, which bounds the neighbour position computed
            // at the end.
            int itemCount = mLayout.getChildCount();
            if (itemCount == 0) {
                return RecyclerView.NO_POSITION;
            }

            View currentView = null; // 用于计算相邻位置的view
            View forwardDirection = null; // 中心点在基准中心正方向上最近的 view
            View reverseDirection = null; // 中心点在基准中心负方向上最近的 view

            // 1.在children中找到正方向和负方向上最近的view
            int minPositiveDistance = Integer.MAX_VALUE;
            int maxNegativeDistance = Integer.MIN_VALUE;

            final int childCount = layoutManager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = layoutManager.getChildAt(i);
                if (child == null) {
                    continue;
                }
                int distance = distanceToCenter(mLayout, child); // child中心距离基准中心的相对距离

                // A distance of 0 qualifies on both sides, so a centred child becomes both the
                // forward and the reverse candidate.
                if (distance <= 0 && distance > maxNegativeDistance) {
                    maxNegativeDistance = distance;
                    reverseDirection = child;
                }

                if (distance >= 0 && distance < minPositiveDistance) {
                    minPositiveDistance = distance;
                    forwardDirection = child;
                }
            }

            boolean forwardDirectionDetermine =
                    isForwardFling(layoutManager, velocityX, velocityY);

            // 2.根据方向决定view
            if (forwardDirectionDetermine && forwardDirection != null) {
                return layoutManager.getPosition(forwardDirection);
            } else if (!forwardDirectionDetermine && reverseDirection != null) {
                return layoutManager.getPosition(reverseDirection);
            } else if (forwardDirectionDetermine) {
                // With no child on the fling side, the nearest child on the other side is used,
                // and its neighbour in the fling direction becomes the target.
                currentView = reverseDirection;
            } else {
                currentView = forwardDirection;
            }

            // 没有，则返回无效值。
            if (currentView == null) {
                return RecyclerView.NO_POSITION;
            }
            // 根据当前view 和 方向，取相邻的位置
            int currentPosition = layoutManager.getPosition(currentView);
            int targetPos = currentPosition + (forwardDirectionDetermine ? 1 : -1); // 左右邻居
            // The neighbour position must fall in [0, child count); outside that range no target
            // is returned.
            if (targetPos < 0 || targetPos >= itemCount) {
                return RecyclerView.NO_POSITION;
            }
            return targetPos;
        }


        /** view距离中心点的方向偏移量 */
        private int distanceToCenter(GalleryLayoutManager layout, View targetView) {
            // Positive when the child's centre is right of the base centre, negative when left.
            int childCenter = layout.
                    getViewHelper().
                    getDecoratedCenterHorizontal(targetView);
            int containerCenter = layout.getCenterX();
            return childCenter - containerCenter;
        }

        /** 是否往右/往下fling */
        private boolean isForwardFling(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
            // This manager scrolls horizontally only while canScrollHorizontally is true;
            // otherwise the vertical velocity decides.
            if (layoutManager.canScrollHorizontally()) {
                return velocityX > 0;
            } else {
                return velocityY > 0;
            }
        }

    }

    /*
    计算平滑滚动到目标位置所需偏移量的Scroller
     */
    private static class GallerySmoothScroller extends LinearSmoothScroller {

        GallerySmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDxToMakeVisible(View view, int snapPreference) {
            final RecyclerView.LayoutManager layoutManager = getLayoutManager();
            // Returns 0 when the manager is not a GalleryLayoutManager or cannot scroll
            // horizontally.
            if (layoutManager == null || !layoutManager.canScrollHorizontally()
                    || !(layoutManager instanceof GalleryLayoutManager)) {
                return 0;
            }
            GalleryLayoutManager galleryLayoutManager = (GalleryLayoutManager) layoutManager;
            final int start = galleryLayoutManager.getViewHelper().getDecoratedStart(view);
            final int end = galleryLayoutManager.getViewHelper().getDecoratedEnd(view);
            final int paddingStart = galleryLayoutManager.getPaddingLeft();
            // The right boundary is the width minus the right padding.
            final int paddingEnd = galleryLayoutManager.getWidth() - galleryLayoutManager.getPaddingRight();

            // Uses half the width, not mBaseCenterX, as the alignment target.
            int centerX = galleryLayoutManager.getViewHelper().getCenter();
            boolean isCenterBased = galleryLayoutManager.getBasePosition() == BASE_POSITION_CENTER;

            return calculateDtToFit(start, end, centerX, paddingStart, paddingEnd,
                    snapPreference, isCenterBased);

        }

        /**
         * @param start          View begin
         * @param end            View end
         * @param center         Container center
         * @param boxStart       Container start
         * @param boxEnd         Container end
         * @param snapPreference 对齐方式，如SNAP_TO_START
         * @param isCenterBased  是否基于中心对齐
         * @return The byDx value to get the view to the desired position
         */
        private int calculateDtToFit(int start, int end, int center, int boxStart, int boxEnd,
                                     int snapPreference, boolean isCenterBased) {
            int dt;
            // Half the view's decorated width, used to move its centre onto the container centre.
            int viewWidthHalf = (end - start) / 2;

            switch (snapPreference) {
                case SNAP_TO_START:
                    if (isCenterBased) {
                        // In centre mode the result puts the view's centre on the container
                        // centre. For example, a view at 900..1500 with centre 540 gives 540 - 900
                        // - 300 = -660, moving it to 240..840.
                        dt = center - start - viewWidthHalf;
                    } else {
                        dt = boxStart - start;
                    }
                    break;
                case SNAP_TO_END:
                    if (isCenterBased) {
                        dt = center - end;
                        // The same centring result reached from the end edge: center - end + half
                        // equals center - start - half.
                        dt = dt + viewWidthHalf;
                    } else {
                        dt = boxEnd - end;
                    }
                    break;
                case SNAP_TO_ANY:
                    // 基于中心时先尝试对齐中心，不需要时再按边界处理
                    if (isCenterBased) {
                        // A positive value means the view's centre is left of the container
                        // centre; that shift is returned straight away.
                        final int dtCenterStart = center - viewWidthHalf - start;
                        if (dtCenterStart > 0) {
                            return dtCenterStart;
                        }
                        final int dtCenterEnd = center + viewWidthHalf - end;
                        // A negative value means the view's centre is right of the container
                        // centre; that shift is returned straight away.
                        if (dtCenterEnd < 0) {
                            return dtCenterEnd;
                        }
                    }
                    // Otherwise only edge visibility matters: the view is shifted in from
                    // whichever side it overflows, and 0 is returned when it already fits.
                    final int dtStart = boxStart - start;
                    if (dtStart > 0) {
                        dt = dtStart;
                    } else {
                        final int dtEnd = boxEnd - end;
                        if (dtEnd < 0) {
                            dt = dtEnd;
                        } else {
                            dt = 0;
                        }
                    }
                    break;
                default:
                    // Snap preferences other than the three SmoothScroller constants are rejected
                    // with IllegalArgumentException.
                    throw new IllegalArgumentException("snap preference should be one of the"
                            + " constants defined in SmoothScroller, starting with SNAP_");
            }
            return dt;
        }

    }

    /*
    构建GalleryLayoutManager：
    设置item间距、基准位置（居中或者起始）、是否强制向右滚动、
    Item数量不够时能否手动滚动、SnapHelper、滚动监听和变换监听
     */
    public static class Builder {
         int itemSpace = 0;
         /**
          * Items are centred unless setBasePosition changes it.
          */
         int basePosition = BASE_POSITION_CENTER;
         // 是否需要强制向右滚动
         boolean forceToScrollToRight = true;
         // 是否单条时能够滚
         boolean enableScrollWhenOnlyOneItem = true;
         // 单条时是否禁用复制布局
         boolean disableDuplicatedLayout = false;
         /** SnapHelper */
         SnapHelper snapHelper = null;
        /** 滚动的监听 */
         OnScrollListener onScrollListener = null;
        /** item变换的监听 */
         ViewTransformListener viewTransformListener = null;

        public  Builder setItemSpace(int itemSpace) {
            this.itemSpace = itemSpace;
            return this;
        }

        public  Builder setForceToScrollToRight(boolean forceToScrollToRight) {
            this.forceToScrollToRight = forceToScrollToRight;
            return this;
        }

        public  Builder setBasePosition(int basePosition) {
            this.basePosition = basePosition;
            return this;
        }

        public  Builder setEnableScrollWhenOnlyOneItem(boolean enable) {
            this.enableScrollWhenOnlyOneItem = enable;
            return this;
        }

        public  Builder setDisableDuplicatedLayout(boolean disable) {
            this.disableDuplicatedLayout = disable;
            return this;
        }

        public  Builder setSnapHelper(SnapHelper snapHelper) {
            this.snapHelper = snapHelper;
            return this;
        }

        /**
         * Creates the nested GallerySnapHelper; the manager's constructor links it to the manager.
         */
        public  Builder setDefaultSnapHelper() {
            snapHelper = new GallerySnapHelper();
            return this;
        }

        public  Builder setOnScrollListener(OnScrollListener onScrollListener) {
            this.onScrollListener = onScrollListener;
            return this;
        }

        public  Builder setViewTransformListener(ViewTransformListener transformer) {
            this.viewTransformListener = transformer;
            return this;
        }

        public GalleryLayoutManager build() {
            // The constructor receives the core settings; duplicate-layout and scroll-listener
            // settings are applied afterwards through setters.
            GalleryLayoutManager layoutManager = new GalleryLayoutManager(snapHelper,forceToScrollToRight,enableScrollWhenOnlyOneItem,itemSpace,basePosition,viewTransformListener);
            layoutManager.setDisableDuplicatedLayout(disableDuplicatedLayout);
            layoutManager.setOnScrollListener(onScrollListener);
            return layoutManager;
        }

    }
}
