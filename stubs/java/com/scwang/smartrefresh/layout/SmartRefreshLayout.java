// Stand-in for SmartRefreshLayout 1.x (the layout view), written from the project's callers.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * FrameLayout around one content view (e.g. a RecyclerView). Pulling the content down while it
 * is at its top starts a refresh; pulling it up while it is at its end starts loading more. The
 * content follows the finger and springs back; a small spinner shows at the top (refresh) or
 * bottom (load-more) until finishRefresh() / finishLoadMore() is called.
 * <p>
 * A pull starts only when the matching listener is set and enabled, and no refresh or load-more
 * is running.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /**
     * Handles pull-to-refresh and pull-to-load-more around a single content child, with plain
     * small ProgressBars where the library shows its header and footer views; pulling, spinning
     * and finishing run without the library's header and footer animations.
     */
    private static final int TRIGGER_DISTANCE_DP = 64;
    private static final int SPINNER_MARGIN_DP = 12;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean enableLoadMoreSet = false;

    private boolean refreshing;
    private boolean loading;

    private ProgressBar headerSpinner;
    private ProgressBar footerSpinner;

    private final int touchSlop;
    private final float triggerDistance;

    private float downY;
    private boolean dragging;
    private boolean draggingDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The library's own XML attributes for enabling refresh or load-more are not read here, so
     * only the setters change these flags.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TRIGGER_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
    }

    // ---------------------------------------------------------------- RefreshLayout

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        enableLoadMoreSet = true;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!enableLoadMoreSet) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    /**
     * Clears the state and hides the spinner at once, where the library closes its header with a
     * short animation. finishLoadMore below behaves the same way for the footer.
     */
    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        if (headerSpinner != null) {
            headerSpinner.setVisibility(GONE);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        if (footerSpinner != null) {
            footerSpinner.setVisibility(GONE);
        }
        return this;
    }

    /**
     * Calls the refresh listener before returning. The library first opens the header with an
     * animation and calls the listener only after that.
     */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshListener == null || refreshing || loading) {
            return false;
        }
        startRefresh();
        return true;
    }

    // ---------------------------------------------------------------- states

    private void startRefresh() {
        refreshing = true;
        headerSpinner = showSpinner(headerSpinner, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        loading = true;
        footerSpinner = showSpinner(footerSpinner, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    /** Shows the spinner, creating it on first use (added last, so it draws over the content). */
    private ProgressBar showSpinner(ProgressBar spinner, int gravity) {
        if (spinner == null) {
            spinner = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
            int margin = (int) (SPINNER_MARGIN_DP * getResources().getDisplayMetrics().density);
            lp.topMargin = margin;
            lp.bottomMargin = margin;
            addView(spinner, lp);
        }
        spinner.setVisibility(VISIBLE);
        spinner.bringToFront();
        return spinner;
    }

    // ---------------------------------------------------------------- content

    /** The first child that is not one of the spinners. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerSpinner && child != footerSpinner) {
                return child;
            }
        }
        return null;
    }

    /** The scrolling view inside the content (the content itself when none is found). */
    private View getScrollTarget(View content) {
        View found = findScrollable(content);
        return found != null ? found : content;
    }

    private static View findScrollable(View view) {
        if (view instanceof ScrollingView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean canPullDown() {
        View content = getContentView();
        return isEnabled() && enableRefresh && refreshListener != null && !refreshing && !loading
                && content != null && !getScrollTarget(content).canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = getContentView();
        return isEnabled() && enableLoadMore && loadMoreListener != null && !refreshing && !loading
                && content != null && !getScrollTarget(content).canScrollVertically(1);
    }

    // ---------------------------------------------------------------- touch

    private void startDragIfPulled(float y) {
        float dy = y - downY;
        if (dy > touchSlop && canPullDown()) {
            dragging = true;
            draggingDown = true;
            downY += touchSlop;
        } else if (dy < -touchSlop && canPullUp()) {
            dragging = true;
            draggingDown = false;
            downY -= touchSlop;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return canPullDown() || canPullUp();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev.getY());
                }
                if (dragging) {
                    float offset = (ev.getY() - downY) / 2f;
                    offset = draggingDown ? Math.max(0f, offset) : Math.min(0f, offset);
                    View content = getContentView();
                    if (content != null) {
                        content.setTranslationY(offset);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    release(true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release(false);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Springs the content back; on a finished pull far enough, starts refresh or load-more. */
    private void release(boolean mayTrigger) {
        View content = getContentView();
        if (content == null) {
            return;
        }
        float offset = content.getTranslationY();
        content.animate().translationY(0f).setDuration(200).start();
        if (!mayTrigger) {
            return;
        }
        if (draggingDown && offset >= triggerDistance) {
            startRefresh();
        } else if (!draggingDown && -offset >= triggerDistance) {
            startLoadMore();
        }
    }
}
