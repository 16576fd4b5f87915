/*
 * Shows a list of image URLs as a looping, auto-advancing banner. setImageResources copies the
 * URLs and titles into lists that the inner adapter, the dot row and showPageInfo all read. The
 * adapter reports a thousand times as many pages as there are images and maps each page back with
 * position modulo size, so the pager can keep moving forward. A main-thread Handler reposts
 * cycleTask every four seconds while the view is attached, visible and has more than one image,
 * and a touch pauses it. Every page change, style change or ad-flag change runs through
 * showPageInfo to update the title, dots, counter, ad badge and bottom bar.
 */
package com.teltavia.wuxi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.wuxi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 循环展示图片，每 4 秒自动翻页，手指按住时暂停。底部半透明条显示当前标题，
 * 右侧是圆点（样式 1）或“当前/总数”（样式 2）；标记为广告的图片右上角显示“广告”。
 * 图片的加载和点击交给 ImageCycleViewListener。
 */
public class ImageCycleView extends FrameLayout {

    /**
     * Delay in milliseconds between automatic page turns. The same delay is waited again after a
     * touch ends.
     */
    private static final long CYCLE_DELAY = 4000;

    private final ViewPager viewPager;
    private final LinearLayout bottomBar;
    private final TextView titleView;
    private final LinearLayout dotGroup;
    private final TextView countView;
    private final TextView adverView;

    /**
     * These are the view's own copies of the caller's lists. Titles and ad flags are matched to
     * images by index and may be shorter; a missing entry means no title and no badge.
     */
    private final List<String> imageUrls = new ArrayList<String>();
    private final List<String> titles = new ArrayList<String>();
    private final List<String> adverFlags = new ArrayList<String>();
    private ImageCycleViewListener listener;
    private final CycleAdapter adapter = new CycleAdapter();
    /** 1：标题 + 圆点；2：标题 + 页码 */
    private int showStyle = 1;
    /** 只显示页码、不显示标题（ImageCycleViewCount） */
    private boolean countOnly = false;

    /**
     * Bound to the main looper so cycleTask runs on the UI thread, where the pager can be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; restartCycle will not
     * schedule anything while it is false.
     */
    private boolean attached;
    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one image the task stops rescheduling itself, so the loop ends on its
            // own once the list shrinks.
            if (imageUrls.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                // The task reposts itself while it runs, and every other scheduling path removes
                // the old copy first, so at most one copy is ever pending.
                handler.postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(adapter);
        // Keeps the bottom bar in step with swipes and automatic turns alike.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageInfo(position);
            }
        });
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setPadding(dp(10), dp(14), dp(10), dp(8));
        // The gradient runs from fully transparent at the top to about 60% black at the bottom,
        // which keeps the white text readable over the image.
        bottomBar.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x00000000, 0x99000000}));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        bottomBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        dotGroup = new LinearLayout(context);
        dotGroup.setOrientation(LinearLayout.HORIZONTAL);
        dotGroup.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.addView(dotGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        countView = new TextView(context);
        countView.setTextColor(Color.WHITE);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        countView.setVisibility(GONE);
        LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        countParams.leftMargin = dp(8);
        bottomBar.addView(countView, countParams);

        addView(bottomBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        adverView = new TextView(context);
        adverView.setText("广告");
        adverView.setTextColor(Color.WHITE);
        adverView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        adverView.setPadding(dp(4), dp(1), dp(4), dp(1));
        GradientDrawable adverBackground = new GradientDrawable();
        adverBackground.setColor(0x66000000);
        adverBackground.setCornerRadius(dp(2));
        adverView.setBackgroundDrawable(adverBackground);
        adverView.setVisibility(GONE);
        // The ad badge floats in the top-right corner and is drawn over the pager because it is
        // added after it.
        LayoutParams adverParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        adverParams.topMargin = dp(8);
        adverParams.rightMargin = dp(8);
        addView(adverView, adverParams);
    }

    /**
     * 设置轮播的图片地址、标题和回调；列表会被复制，调用方之后修改原列表不影响已显示的内容
     */
    public void setImageResources(ArrayList<String> imageUrlList, ArrayList<String> titleList, ImageCycleViewListener imageCycleViewListener) {
        listener = imageCycleViewListener;
        // Each list is cleared before copying, so a null list just empties that data; null URLs
        // leave no pages at all.
        imageUrls.clear();
        if (imageUrlList != null) {
            imageUrls.addAll(imageUrlList);
        }
        titles.clear();
        if (titleList != null) {
            titles.addAll(titleList);
        }
        // The adapter learns the new count before setCurrentItem, so the pager can jump to a page
        // index that exists only in the new data.
        adapter.notifyDataSetChanged();
        buildDots();
        // Starting in the middle of the virtual range leaves room to swipe backwards. With 3
        // images the adapter has 3000 pages and the start is 1500; 1500 % 3 = 0, which lands on
        // the first image.
        int start = imageUrls.size() > 1 ? imageUrls.size() * 500 : 0;
        viewPager.setCurrentItem(start, false);
        // Called directly so the bar is correct without relying on a page-change callback.
        showPageInfo(start);
        // Resets the four-second timer so the new first image gets its full display time.
        restartCycle();
    }

    /**
     * 每张图是否是广告，"1" 表示是
     */
    public void setAdverIsShow(ArrayList<String> adverList) {
        adverFlags.clear();
        if (adverList != null) {
            adverFlags.addAll(adverList);
        }
        // Refreshes the badge and bar only for the page already on screen; later pages read the
        // flags when they are selected.
        showPageInfo(viewPager.getCurrentItem());
    }

    /**
     * 1：标题 + 圆点；2：标题 + 页码
     */
    public void setShowStyle(int style) {
        showStyle = style;
        buildDots();
        showPageInfo(viewPager.getCurrentItem());
    }

    /**
     * 只显示页码、不显示标题
     */
    protected void setCountOnly(boolean countOnly) {
        this.countOnly = countOnly;
        buildDots();
        showPageInfo(viewPager.getCurrentItem());
    }

    private boolean showsCount() {
        // Counter mode applies whenever counter-only was requested, whatever showStyle holds.
        return countOnly || showStyle == 2;
    }

    private void buildDots() {
        dotGroup.removeAllViews();
        // There are no dots in counter mode, and none for a single image, where there is nothing
        // to page through.
        if (showsCount() || imageUrls.size() <= 1) {
            return;
        }
        for (int i = 0; i < imageUrls.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(4);
            dotGroup.addView(dot, params);
        }
    }

    private void showPageInfo(int position) {
        int size = imageUrls.size();
        // With no images the title is cleared and the counter and badge are hidden. The bar itself
        // stays visible unless counter-only mode is on.
        if (size == 0) {
            titleView.setText("");
            countView.setVisibility(GONE);
            adverView.setVisibility(GONE);
            bottomBar.setVisibility(countOnly ? GONE : VISIBLE);
            return;
        }
        // Maps the virtual page to an image; for example, page 1502 with 3 images is index 2.
        int index = position % size;
        String title = index < titles.size() ? titles.get(index) : null;
        titleView.setVisibility(countOnly ? GONE : VISIBLE);
        titleView.setText(title == null ? "" : title.trim());
        for (int i = 0; i < dotGroup.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The current dot is opaque white and the others are half-transparent white. A new
            // drawable is made for each dot on every call.
            dot.setColor(i == index ? Color.WHITE : 0x80ffffff);
            dotGroup.getChildAt(i).setBackgroundDrawable(dot);
        }
        if (showsCount() && size > 1) {
            countView.setVisibility(VISIBLE);
            // The counter is one-based, so index 2 of 3 shows 3/3.
            countView.setText((index + 1) + "/" + size);
        } else {
            countView.setVisibility(GONE);
        }
        adverView.setVisibility(index < adverFlags.size() && "1".equals(adverFlags.get(index)) ? VISIBLE : GONE);
        boolean hasTitle = !countOnly && !TextUtils.isEmpty(titleView.getText());
        // The bar is hidden only when it would be empty, meaning no title shown, no dots and no
        // counter.
        bottomBar.setVisibility(hasTitle || dotGroup.getChildCount() > 0 || countView.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    private void restartCycle() {
        // Removing first keeps a single pending task no matter how often this is called.
        handler.removeCallbacks(cycleTask);
        if (attached && imageUrls.size() > 1) {
            handler.postDelayed(cycleTask, CYCLE_DELAY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Putting a finger down stops automatic paging so it does not fight the user's swipe.
            // Lifting the finger or a cancel restarts the full delay.
            handler.removeCallbacks(cycleTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartCycle();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        restartCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        // Dropping the pending task on detach keeps the handler from turning pages after the
        // banner has left the window.
        handler.removeCallbacks(cycleTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            // restartCycle still checks attached, so becoming visible never starts the loop on a
            // detached view.
            restartCycle();
        } else {
            handler.removeCallbacks(cycleTask);
        }
    }

    private int dp(float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel; at density 2.75, dp(10) is
        // 27.5 + 0.5, which becomes 28.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class CycleAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int size = imageUrls.size();
            // Multiplying by 1000 gives a large virtual range for looping. One image, or none,
            // gives the plain count, so a single image cannot be swiped.
            return size > 1 ? size * 1000 : size;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so new
            // URLs replace the old images.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The URL and index are fixed for this page when it is created. The listener field,
            // however, is read at click time, so a later listener replaces the earlier one.
            final int index = position % imageUrls.size();
            final String url = imageUrls.get(index);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The placeholder stays until displayImage puts the real image into the view.
            imageView.setImageResource(R.drawable.news_defalut_4x3);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(url, index, v);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                // displayImage is called after the view is in the container. Without a listener,
                // the placeholder stays.
                listener.displayImage(url, imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 轮播图的图片加载和点击回调
     */
    public interface ImageCycleViewListener {
        /**
         * 把 imageURL 的图片显示到 imageView
         */
        void displayImage(String imageURL, ImageView imageView);

        /**
         * 点击第 position 张图片
         */
        void onImageClick(String imageURL, int position, View imageView);
    }
}
