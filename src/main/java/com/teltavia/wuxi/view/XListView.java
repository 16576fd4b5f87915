/*
 * Extends ListView with pull-to-refresh at the top and pull-to-load-more at the bottom.
 * onTouchEvent turns finger movement, divided by 1.8, into a taller header container or a larger
 * footer bottom padding. It flips their state between normal and ready against 60dp and 50dp
 * thresholds. On release it calls onRefresh or onLoadMore, then starts a Scroller that
 * computeScroll replays into the header height or footer padding, with scrollBack recording which
 * one. The view is its own scroll listener so it can track totalItemCount for the bottom check,
 * and it forwards every event to the caller's listener. pullRefreshing and pullLoading stay set
 * until the caller calls stopRefresh or stopLoadMore, which blocks new triggers meanwhile.
 */
package com.teltavia.wuxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 支持下拉刷新和上拉加载更多的 ListView。顶部下拉超过头部高度松手触发 IXListViewListener.onRefresh，
 * 到底后继续上拉超过一定距离（或点击底部“查看更多”）触发 onLoadMore；数据回来后调用方调用
 * stopRefresh / stopLoadMore 收起，必要时用 mFooterView.hide() 隐藏底部。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Values of scrollBack that tell computeScroll whether the running Scroller animation drives
     * the header height or the footer bottom padding.
     */
    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;
    /**
     * Length of the snap-back animation in milliseconds, passed to Scroller.startScroll.
     */
    private static final int SCROLL_DURATION = 400;
    /** 手指移动距离与头尾伸展距离之比 */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * Raw Y of the previous touch event; -1 means no gesture is in progress, so the next event
     * only seeds it and produces a zero delta instead of a jump.
     */
    private float lastY = -1;
    private final Scroller scroller;
    /**
     * The caller's listener, kept aside because the list's real scroll listener is always this
     * object.
     */
    private OnScrollListener scrollListener;
    private IXListViewListener listViewListener;

    private final XListViewHeader headerView;
    /**
     * Full header height in px (60dp, e.g. 120px at density 2). A visible height beyond it arms a
     * refresh, and while refreshing the header snaps back to exactly this height.
     */
    private final int headerViewHeight;
    /**
     * Footer bottom padding in px (50dp) beyond which releasing the finger starts loading more.
     */
    private final int pullLoadMoreDelta;
    private boolean enablePullRefresh = true;
    /**
     * Set when onRefresh fires and cleared only by stopRefresh; while set, drags no longer change
     * the header state and resetHeaderHeight keeps the header open.
     */
    private boolean pullRefreshing = false;

    /** 底部加载更多的 View，调用方在没有更多内容或加载结束时 hide() */
    public XListViewFooter mFooterView;
    private boolean enablePullLoad;
    private boolean pullLoading;
    /**
     * Ensures the footer is added only once, even when setAdapter is called again.
     */
    private boolean isFooterReady = false;

    /**
     * Row count from the last onScroll, which counts the header and footer rows too, so
     * getLastVisiblePosition() == totalItemCount - 1 means the last row (the footer) is on screen.
     */
    private int totalItemCount;
    private int scrollBack;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Goes to super because the overridden setOnScrollListener only stores the caller's
        // listener; this keeps onScroll reaching this class.
        super.setOnScrollListener(this);
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to px with the screen density.
        headerViewHeight = (int) (60 * density);
        pullLoadMoreDelta = (int) (50 * density);

        headerView = new XListViewHeader(context, headerViewHeight);
        // Added as the first, non-selectable header, so position 0 is always this header; the
        // getFirstVisiblePosition() == 0 checks rely on that.
        addHeaderView(headerView, null, false);
        // Only created here; it is attached in setAdapter.
        mFooterView = new XListViewFooter(context);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次，并且要在 setAdapter 之前加上
        if (!isFooterReady) {
            isFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    /**
     * 是否允许下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        // INVISIBLE rather than GONE, so the content keeps its size while the container height
        // still follows the drag.
        headerView.setContentVisible(enable);
    }

    /**
     * 是否允许上拉加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        // Disabling collapses the footer and removes tap-to-load; enabling shows it in the normal
        // state and clears pullLoading so the next pull or tap can start a load.
        if (!enable) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            pullLoading = false;
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            // Tapping the footer starts a load as an alternative to pulling.
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * 刷新结束，收起头部并记下刷新时间
     */
    public void stopRefresh() {
        // Only an active refresh records the time and animates the header back. The state reset
        // below runs either way.
        if (pullRefreshing) {
            pullRefreshing = false;
            // Current time as HH:mm, shown through setTime as the last update time.
            setRefreshTime(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
            // pullRefreshing is already false here, so the header animates down to 0.
            resetHeaderHeight();
        }
        headerView.setState(XListViewHeader.STATE_NORMAL);
    }

    /**
     * 加载更多结束
     */
    public void stopLoadMore() {
        // Only the flag and the label are reset here; any extra bottom padding is taken back by
        // resetFooterHeight when the finger lifts.
        if (pullLoading) {
            pullLoading = false;
        }
        mFooterView.setState(XListViewFooter.STATE_NORMAL);
    }

    /**
     * 头部显示的上次刷新时间
     */
    public void setRefreshTime(String time) {
        headerView.setTime(time);
    }

    public void setXListViewListener(IXListViewListener listener) {
        listViewListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // 滚动事件先经过本类（记录条目总数），再转给调用方
        scrollListener = listener;
    }

    /**
     * Notifies only listeners that implement OnXScrollListener. It is called on each header drag
     * step and on each animation frame.
     */
    private void invokeOnScrolling() {
        if (scrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) scrollListener).onXScrolling(this);
        }
    }

    /**
     * Adds delta to the current height; setVisibleHeight clamps at 0, so pushing back up stops at
     * a closed header. With headerViewHeight 120, a height of 121 gives READY and 120 gives
     * NORMAL. setSelection(0) keeps the list pinned to the top so the drag grows the header
     * instead of scrolling rows.
     */
    private void updateHeaderHeight(float delta) {
        headerView.setVisibleHeight((int) delta + headerView.getVisibleHeight());
        if (enablePullRefresh && !pullRefreshing) {
            headerView.setState(headerView.getVisibleHeight() > headerViewHeight
                    ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
        }
        setSelection(0);
    }

    /**
     * Does nothing when the header is closed, or when refreshing with the header at or below full
     * height, which leaves a partly shown header as it is. Otherwise it animates to full height
     * while refreshing and to 0 when not; e.g. refreshing at 200px scrolls by -80 to 120.
     */
    private void resetHeaderHeight() {
        int height = headerView.getVisibleHeight();
        if (height == 0) {
            return;
        }
        // 正在刷新且头部没有完全露出时保持原样
        if (pullRefreshing && height <= headerViewHeight) {
            return;
        }
        int finalHeight = pullRefreshing ? headerViewHeight : 0;
        scrollBack = SCROLL_BACK_HEADER;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    /**
     * The footer's stretch is its bottom padding; setBottomMargin clamps it at 0. The state is
     * updated only when loading is enabled and idle.
     */
    private void updateFooterHeight(float delta) {
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (enablePullLoad && !pullLoading) {
            mFooterView.setState(height > pullLoadMoreDelta
                    ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
        }
        mFooterView.setBottomMargin(height);
    }

    /**
     * Animates the padding back to 0 and only starts when some padding is left.
     */
    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            scrollBack = SCROLL_BACK_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    /**
     * Refuses while a load or refresh is running, so the two never overlap. The footer is shown
     * again because it may have been collapsed by hide().
     */
    private void startLoadMore() {
        if (pullLoading || pullRefreshing) {
            return;
        }
        pullLoading = true;
        mFooterView.show();
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds lastY when no ACTION_DOWN was seen, e.g. after the gesture started on a child that
        // took the down event.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header branch runs when the header row is at the top and it is either
                // already open or the finger moves down. A 90px move becomes a 50px change (90 /
                // 1.8). Otherwise the footer branch runs when the footer row is visible and it is
                // already stretched or the finger moves up; -deltaY turns an upward move into more
                // padding.
                if (enablePullRefresh && getFirstVisiblePosition() == 0
                        && (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
                    // 在顶部继续下拉：展开头部
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                } else if (enablePullLoad && totalItemCount > 0
                        && getLastVisiblePosition() == totalItemCount - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // 在底部继续上拉：拉高底部
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // UP, CANCEL and any other action end the gesture and reset lastY.
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A refresh fires only if the header was pulled past full height and none is
                    // running. resetHeaderHeight then snaps the header to full height while
                    // refreshing, or to 0.
                    if (enablePullRefresh && !pullRefreshing
                            && headerView.getVisibleHeight() > headerViewHeight) {
                        pullRefreshing = true;
                        headerView.setState(XListViewHeader.STATE_REFRESHING);
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                if (totalItemCount > 0 && getLastVisiblePosition() == totalItemCount - 1) {
                    // A load starts only if the padding exceeds 50dp at release; the padding is
                    // animated back to 0 in either case.
                    if (enablePullLoad && mFooterView.getBottomMargin() > pullLoadMoreDelta) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The event still reaches ListView, so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Returns true while an animation runs. Each frame writes the current Y into the header
        // height or footer padding, chosen by scrollBack, and postInvalidate schedules the next
        // frame.
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLL_BACK_HEADER) {
                headerView.setVisibleHeight(scroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored before forwarding so the touch code can detect the last row.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * 滚动监听；设置的监听实现了本接口时，头尾伸缩过程中还会收到 onXScrolling
     */
    public interface OnXScrollListener extends OnScrollListener {
        /**
         * Called on header drag steps and on every snap-back frame.
         */
        void onXScrolling(View view);
    }

    /**
     * 下拉刷新和加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * 下拉刷新的头部：可变高度的容器，底部对齐一行“进度条 + 提示 + 上次刷新时间”。
     */
    static class XListViewHeader extends LinearLayout {

        /**
         * Header states; the field starts at -1 so the constructor's setState(STATE_NORMAL)
         * applies its text.
         */
        static final int STATE_NORMAL = 0;
        static final int STATE_READY = 1;
        static final int STATE_REFRESHING = 2;

        private final LinearLayout container;
        private final LinearLayout content;
        private final ProgressBar progressBar;
        private final TextView hintTextView;
        private final TextView timeTextView;
        private int state = -1;

        XListViewHeader(Context context, int contentHeight) {
            super(context);
            setOrientation(VERTICAL);
            container = new LinearLayout(context);
            container.setGravity(Gravity.BOTTOM);
            // The container starts at height 0, so the header is hidden until pulled. The content
            // inside has a fixed height and bottom gravity, so it appears from its bottom edge as
            // the container grows.
            addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

            content = new LinearLayout(context);
            content.setOrientation(HORIZONTAL);
            content.setGravity(Gravity.CENTER);
            container.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));

            float density = getResources().getDisplayMetrics().density;
            progressBar = new ProgressBar(context);
            progressBar.setVisibility(GONE);
            LayoutParams progressParams = new LayoutParams((int) (22 * density), (int) (22 * density));
            progressParams.rightMargin = (int) (10 * density);
            content.addView(progressBar, progressParams);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setGravity(Gravity.CENTER_HORIZONTAL);
            hintTextView = new TextView(context);
            hintTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            hintTextView.setTextColor(0xff666666);
            texts.addView(hintTextView);
            timeTextView = new TextView(context);
            timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            timeTextView.setTextColor(0xff999999);
            timeTextView.setVisibility(GONE);
            texts.addView(timeTextView);
            content.addView(texts);
            setState(STATE_NORMAL);
        }

        void setState(int newState) {
            // Skips repeats, because updateHeaderHeight calls this on every move step.
            if (newState == state) {
                return;
            }
            state = newState;
            if (newState == STATE_REFRESHING) {
                progressBar.setVisibility(VISIBLE);
                hintTextView.setText("正在加载...");
            } else {
                progressBar.setVisibility(GONE);
                hintTextView.setText(newState == STATE_READY ? "松开刷新数据" : "下拉刷新");
            }
        }

        void setTime(String time) {
            // A null or empty time hides the time line.
            if (time == null || time.length() == 0) {
                timeTextView.setVisibility(GONE);
            } else {
                timeTextView.setVisibility(VISIBLE);
                timeTextView.setText("最近更新：" + time);
            }
        }

        void setContentVisible(boolean visible) {
            content.setVisibility(visible ? VISIBLE : INVISIBLE);
        }

        void setVisibleHeight(int height) {
            // Clamps to 0; the visible height is simply the container's layout height.
            if (height < 0) {
                height = 0;
            }
            LayoutParams lp = (LayoutParams) container.getLayoutParams();
            lp.height = height;
            container.setLayoutParams(lp);
        }

        int getVisibleHeight() {
            // Always a px value of 0 or more, since only the constructor (0) and setVisibleHeight
            // (clamped) write it.
            return container.getLayoutParams().height;
        }
    }

    /**
     * 加载更多的底部：“查看更多 / 松开载入更多 / 正在加载...”，上拉时下方留出的空白用底部内边距表示。
     */
    public static class XListViewFooter extends LinearLayout {

        public static final int STATE_NORMAL = 0;
        public static final int STATE_READY = 1;
        public static final int STATE_LOADING = 2;

        private final LinearLayout content;
        private final ProgressBar progressBar;
        private final TextView hintView;
        private final int contentHeight;

        public XListViewFooter(Context context) {
            super(context);
            setOrientation(VERTICAL);
            float density = getResources().getDisplayMetrics().density;
            // Height used when the content is shown again by show().
            contentHeight = (int) (50 * density);

            content = new LinearLayout(context);
            content.setOrientation(HORIZONTAL);
            content.setGravity(Gravity.CENTER);
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));

            progressBar = new ProgressBar(context);
            progressBar.setVisibility(GONE);
            LayoutParams progressParams = new LayoutParams((int) (20 * density), (int) (20 * density));
            progressParams.rightMargin = (int) (8 * density);
            content.addView(progressBar, progressParams);

            hintView = new TextView(context);
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            hintView.setTextColor(0xff666666);
            hintView.setText("查看更多");
            content.addView(hintView);
        }

        public void setState(int state) {
            // The progress bar appears only while loading.
            progressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
            if (state == STATE_LOADING) {
                hintView.setText("正在加载...");
            } else if (state == STATE_READY) {
                hintView.setText("松开载入更多");
            } else {
                hintView.setText("查看更多");
            }
        }

        public void setBottomMargin(int height) {
            // The stretch is stored as bottom padding, clamped at 0, with the other paddings kept.
            if (height < 0) {
                height = 0;
            }
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), height);
        }

        public int getBottomMargin() {
            return getPaddingBottom();
        }

        /**
         * 收起底部（高度变为 0）
         */
        public void hide() {
            // Collapses only the content; the footer row stays in the list, so its bottom padding
            // can still grow.
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            lp.height = 0;
            content.setLayoutParams(lp);
            content.setVisibility(GONE);
        }

        /**
         * 显示底部
         */
        public void show() {
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            lp.height = contentHeight;
            content.setLayoutParams(lp);
            content.setVisibility(VISIBLE);
        }
    }
}
