/*
 * Draws a row of tab titles for a ViewPager and keeps it in step with the pager. setTabItemTitles
 * builds one TextView per title. setViewPager hooks an inner page listener that records the scroll
 * position for the underline and highlights the tab on selection. Each highlight scrolls the outer
 * HorizontalScrollView to center that tab, and page events are passed on to an optional
 * PageChangeListener. setItemClickEvent must be called after the titles are set, because it wires
 * only tabs that already exist.
 */
package com.teltavia.wuxi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目标题栏：一排标题跟随 ViewPager 切换高亮，选中标题下方画一条随滑动移动的下划线，
 * 选中的标题自动滚动到外层横向滚动条的中间；点击标题切换页面。页面事件转给 PageChangeListener。
 */
public class ViewPagerIndicator extends LinearLayout {

    private int colorNormal = 0xff666666;
    private int colorSelect = 0xffff6600;
    /** 一屏显示的标题数，0 表示每个标题按文字宽度排列 */
    private int visibleTabCount = 0;
    private final List<String> titles = new ArrayList<String>();

    private ViewPager viewPager;
    private HorizontalScrollView scrollView;
    private PageChangeListener pageChangeListener;
    /**
     * Kept so that a later setViewPager can remove it from the previous pager and avoid duplicate
     * callbacks.
     */
    private ViewPager.OnPageChangeListener innerListener;

    /**
     * currentIndex is the highlighted tab. scrollPosition and scrollOffset follow the swipe so the
     * underline can be drawn between two tabs.
     */
    private int currentIndex = 0;
    private int scrollPosition = 0;
    private float scrollOffset = 0f;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Underline thickness, 2dp converted to pixels.
     */
    private final int indicatorHeight;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setWillNotDraw(false);
        indicatorHeight = dp(2);
    }

    public void setColorNormal(int color) {
        colorNormal = color;
        refreshTabs();
    }

    public void setColorSelect(int color) {
        colorSelect = color;
        refreshTabs();
    }

    /**
     * 按标题重建所有标签，高亮第一个
     */
    public void setTabItemTitles(List<String> datas) {
        titles.clear();
        if (datas != null) {
            titles.addAll(datas);
        }
        // The old tabs are removed along with their click handlers, so setItemClickEvent has to be
        // called again after each rebuild.
        removeAllViews();
        for (String title : titles) {
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(dp(12), 0, dp(12), 0);
            addView(tab, createTabParams());
        }
        currentIndex = 0;
        scrollPosition = 0;
        scrollOffset = 0f;
        // Highlights the first tab and resets the underline position, but does not move the pager.
        refreshTabs();
    }

    /**
     * 一屏显示几个标题；0 表示按文字宽度排列
     */
    public void setVisibleTabCount(int count) {
        visibleTabCount = count;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(createTabParams());
        }
        requestLayout();
    }

    private LayoutParams createTabParams() {
        if (visibleTabCount > 0) {
            // Uses the screen width, not this view's width; at 1080 px with 4 tabs each tab is 270
            // px, and integer division drops any remainder.
            int width = getResources().getDisplayMetrics().widthPixels / visibleTabCount;
            return new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 关联 ViewPager 和外层横向滚动条，并切到 pos 页
     */
    public void setViewPager(ViewPager pager, HorizontalScrollView scrollView, int pos) {
        if (viewPager != null && innerListener != null) {
            viewPager.removeOnPageChangeListener(innerListener);
        }
        this.viewPager = pager;
        this.scrollView = scrollView;
        innerListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While swiping, position is the left-hand page and the offset runs from 0 toward
                // 1 as the next page comes in. invalidate redraws the underline at the new point.
                scrollPosition = position;
                scrollOffset = positionOffset;
                invalidate();
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                highLightTextView(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        };
        pager.addOnPageChangeListener(innerListener);
        pager.setCurrentItem(pos);
        // Highlighting directly makes the tab match pos without depending on the pager reporting a
        // selection.
        highLightTextView(pos);
    }

    /**
     * 给每个标题加上点击切页
     */
    public void setItemClickEvent() {
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        // The index is captured per tab, so tab i always selects page i.
                        viewPager.setCurrentItem(index);
                    }
                }
            });
        }
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * 高亮 pos 位置的标题并把它滚到可见区域中间
     */
    public void highLightTextView(int pos) {
        currentIndex = pos;
        scrollPosition = pos;
        // Resetting the offset snaps the underline onto the selected tab.
        scrollOffset = 0f;
        refreshTabs();
        scrollToTab(pos);
        invalidate();
    }

    private void refreshTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                // Only TextView children are styled, but the index still counts every child.
                styleTab((TextView) child, i == currentIndex);
            }
        }
    }

    /**
     * 标题的选中/未选中样式
     */
    protected void styleTab(TextView tab, boolean selected) {
        tab.setTextColor(selected ? colorSelect : colorNormal);
        // Subclasses call this first and may change the size afterwards.
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    /**
     * 是否画选中下划线
     */
    protected boolean drawsIndicatorLine() {
        return true;
    }

    private void scrollToTab(final int pos) {
        // Out-of-range positions and a missing scroll view are ignored, so a pager with more pages
        // than tabs does not fail here.
        if (scrollView == null || pos < 0 || pos >= getChildCount()) {
            return;
        }
        // Posted so it runs after the pending layout, when the tab's left edge and the widths are
        // known.
        post(new Runnable() {
            @Override
            public void run() {
                View tab = getChildAt(pos);
                if (tab == null || scrollView == null) {
                    return;
                }
                // Puts the tab's center at the scroll view's center. For a tab at left 600 and
                // width 200 in a 1080-wide view, target = 600 - 440 = 160; negative targets near
                // the start are clamped to 0.
                int target = tab.getLeft() - (scrollView.getWidth() - tab.getWidth()) / 2;
                scrollView.smoothScrollTo(Math.max(0, target), 0);
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the underline sits on top of them.
        super.dispatchDraw(canvas);
        // Skips the line when no tab exists for the current page.
        if (!drawsIndicatorLine() || getChildCount() == 0 || scrollPosition >= getChildCount()) {
            return;
        }
        View tab = getChildAt(scrollPosition);
        // The line spans only the text area, inside the tab's side padding.
        float left = tab.getLeft() + tab.getPaddingLeft();
        float right = tab.getRight() - tab.getPaddingRight();
        if (scrollOffset > 0f && scrollPosition + 1 < getChildCount()) {
            View next = getChildAt(scrollPosition + 1);
            float nextLeft = next.getLeft() + next.getPaddingLeft();
            float nextRight = next.getRight() - next.getPaddingRight();
            // Interpolates linearly toward the next tab. With left 36, next left 336 and offset
            // 0.5, the line starts at 36 + 300 × 0.5 = 186.
            left += (nextLeft - left) * scrollOffset;
            right += (nextRight - right) * scrollOffset;
        }
        indicatorPaint.setColor(colorSelect);
        // Drawn in the selected color along the bottom edge of this view, indicatorHeight pixels
        // tall.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel in the same way as the banner's dp helper.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 页面切换回调（与 ViewPager.OnPageChangeListener 相同）
     */
    public interface PageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
