/*
 * Shows banner items in a horizontally paging RecyclerView, with an optional page indicator,
 * inside a RelativeLayout. The constructor reads XML attributes and builds the child views.
 * setAdParams then picks one of three layout managers and may schedule auto-scroll. setAdapter
 * attaches data and keeps the indicator's count in step through an adapter data observer. For
 * auto-scroll, a background thread advances mSelection and posts a message to a Handler, which
 * smooth-scrolls on the view's thread; that thread, the lifecycle callbacks and drag events all
 * share the pause flags. Layout-manager scroll events update the indicator and mSelection first,
 * then go to the caller's listener.
 */
package com.teltavia.basecomponet.customview.banner;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.teltavia.basecomponet.R;
import com.teltavia.basecomponet.customview.banner.callback.AdIndicator;
import com.teltavia.basecomponet.customview.banner.callback.OnScrollListener;
import com.teltavia.basecomponet.customview.banner.callback.SimpleOnScrollListener;
import com.teltavia.basecomponet.customview.banner.callback.SimpleViewTransformListener;
import com.teltavia.basecomponet.customview.banner.layout.GalleryLayoutManager;
import com.teltavia.basecomponet.customview.banner.layout.ShelfLayoutManager;
import com.teltavia.basecomponet.customview.banner.layout.TransparencyLayoutManager;
import com.teltavia.basecomponet.customview.banner.view.BannerRecyclerView;
import com.teltavia.basecomponet.customview.banner.view.NumberIndicatorView;
import com.teltavia.basecomponet.customview.banner.view.StrokeIndicatorView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

public class XHLAdView extends RelativeLayout {
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdType {}
    public static final int AD_TYPE_GALLERY = 0; // 画廊型
    public static final int AD_TYPE_TRANSPARENCY = 1; // 透明化
    public static final int AD_TYPE_SHELF = 2; // 书架

    /**
     * Marker for the SNAP_HELPER values; setAdParams tests only SNAP_HELPER_CUSTOMIZED, so any
     * other value takes the default snap helper.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SnapHelperType {}
    public static final int SNAP_HELPER_DEFAULT = 0; // 使用默认的snapHelper
    public static final int SNAP_HELPER_CUSTOMIZED = 1; // 使用自定义的snapHelper

    // indicator horizontal base
    public static final int INDICATOR_H_BASE_LEFT = 0;
    /**
     * Read by initView; a value matching none of the three bases adds no horizontal rule, so
     * RelativeLayout places the indicator at its left edge with no margin.
     */
    public static final int INDICATOR_H_BASE_RIGHT = 1;
    public static final int INDICATOR_H_BASE_CENTER = 2;
    // indicator vertical base
    public static final int INDICATOR_V_BASE_OVERLAY_TOP = 0;
    /**
     * The OVERLAY bases put the indicator over the list area: aligned to the list's top or bottom,
     * or centered in this layout. PARALLEL_BOTTOM places it below the list instead, so it adds to
     * this view's height.
     */
    public static final int INDICATOR_V_BASE_OVERLAY_BOTTOM = 1;
    public static final int INDICATOR_V_BASE_OVERLAY_CENTER = 2;
    public static final int INDICATOR_V_BASE_PARALLEL_BOTTOM = 3;

    /**
     * Index the next auto-scroll step targets. The auto-scroll thread increments and wraps it,
     * onIdle overwrites it with the settled index, and setAdapter resets it to 0.
     */
    private int mSelection = 0;
    private boolean mShowIndicator = true; // 显示指示器
    /**
     * Both are copied from AdParams in setAdParams and used as milliseconds: the delay before the
     * thread starts and the sleep between steps.
     */
    private long mAutoScrollStartDelay;
    private long mAutoScrollPeriod;

    /**
     * Defaults to true from XML. When false and the adapter holds at most one item, the
     * auto-scroll thread returns before looping; the value also goes to GalleryLayoutManager.
     */
    private boolean mEnableScrollWhenOnlyOneItem = true;
    private boolean mDisableDuplicatedLayout = false; // 是否禁用item重复布局的优化

    /**
     * Message code for auto-scroll steps; the handler ignores messages with any other code.
     */
    private final static int MESSAGE_AUTO_SCROLL = 0x1080;
    private boolean mAutoScrollPaused = false; // 外部驱动的暂停标志位
    /**
     * Set as soon as setupAutoScroll schedules the thread, so later calls do not schedule a second
     * start.
     */
    private boolean mAutoScrollCreated = false;
    /**
     * Keeps the auto-scroll loop running; onDestroy clears it so the thread's while loop ends.
     */
    private boolean mAutoScrollMainControl = true;
    private boolean mAutoScrollPausedByDragging = false; // 手指拖动暂停标志位

    /**
     * Host whose Lifecycle receives mLifeCycleObserver; if both references are set,
     * registerLifeCycleObserver uses the activity.
     */
    private WeakReference<FragmentActivity> mActivityRef;
    private WeakReference<Fragment> mFragmentRef;
    private XhlLifeCycleObserver mLifeCycleObserver;

    /* XML */
    private int mAdWidth;
    /**
     * Layout width and height of the RecyclerView, read once in getParams; absent attributes give
     * MATCH_PARENT and WRAP_CONTENT.
     */
    private int mAdHeight;
    /**
     * Defaults to -1; initView builds a stroke indicator for 0, a number indicator for 1, and none
     * for any other value.
     */
    private int mIndicatorType; // # indicator
    private int mIndicatorHorizontalBase;
    private int mIndicatorVerticalBase;
    private int mIndicatorHorizontalMargin;
    private int mIndicatorVerticalMargin;
    private int mIndicatorCornersRadius;
    private int mIndicatorNormalWidth;
    private int mIndicatorNormalHeight;
    private int mIndicatorSelectionWidth;
    private int mIndicatorSelectionHeight;
    private int mIndicatorSpace;
    private int mIndicatorNormalColor;
    private int mIndicatorSelectionColor;
    private int mIndicatorStrokeColor;
    private int mIndicatorStrokeWidth;
    private int mIndicatorTextPadding;
    private int mIndicatorNumberTextColor;
    private int mIndicatorNumberTextSize;
    private boolean mIndicatorNumberCenter;

    /**
     * Non-null once setAdParams has run, which makes later setAdParams calls return early until
     * onDestroy sets it back to null.
     */
    private AdParams mAdParams = null;

    /**
     * Set only by fixWidthInsideCardView when this view's parent is a CardView; the global layout
     * listener reads its width.
     */
    private CardView mCvParent;
    private RecyclerView mRvAd;
    private RecyclerView.Adapter<?> mAdapter;
    /**
     * Indicator view supplied through AdParams. In onIdle and onScrolling it takes precedence over
     * the built-in indicators when it implements AdIndicator.
     */
    private View mIndicatorView;
    /**
     * Built-in indicator created in initView; setShowIndicator and updateIndicator act on it
     * first.
     */
    private View mInnerIndicator;
    private StrokeIndicatorView mSivIndicator;
    private NumberIndicatorView mNumberIndicator;

    /**
     * 嵌套在CardView中时，布局完成后将RecyclerView的宽度设为CardView的宽度，然后移除自身。
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Read inside a global layout callback, so the CardView has already been
                    // measured; for example, a 320px wide CardView gives the RecyclerView a layout
                    // width of 320.
                    int width = mCvParent.getWidth();
                    if (mRvAd != null) {
                        RelativeLayout.LayoutParams rvLayoutParams =
                                (RelativeLayout.LayoutParams) mRvAd.getLayoutParams();
                        rvLayoutParams.width = width;
                        mRvAd.setLayoutParams(rvLayoutParams);
                    }
                    ViewTreeObserver obs = mCvParent.getViewTreeObserver();
                    // Removed after the first call so the width is applied once; setLayoutParams
                    // asks for another layout, which would otherwise run this listener again on
                    // every pass.
                    obs.removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
                }
            };

    // 轮播管理线程
    private final Thread mAutoScrollThread = new Thread(new Runnable() {
        @Override
        public void run() {
            // The adapter is checked once, when the thread starts; if none is attached by then,
            // run returns and no auto-scroll happens. The thread only picks the next index; the
            // scroll itself runs through the handler on the view's thread.
            if (mRvAd != null && mRvAd.getAdapter() != null) {
                // With scrolling disabled for a single item, a list of 0 or 1 items ends the
                // thread at once.
                if (!mEnableScrollWhenOnlyOneItem && mRvAd.getAdapter().getItemCount() <= 1) return;

                while (mAutoScrollMainControl) {
                    try {
                        if (!mAutoScrollPaused && !mAutoScrollPausedByDragging) {
                            // Wraps at the item count; for example, with 3 items mSelection goes
                            // 1, 2, then 0.
                            mSelection += 1;
                            if (mSelection >= mRvAd.getAdapter().getItemCount()) mSelection = 0;
                            Message msg = Message.obtain();
                            msg.what = MESSAGE_AUTO_SCROLL;
                            mAutoScrollHandler.sendMessage(msg);
                        }
                        // Sleeps even while paused, so the pause flags are checked once per
                        // period; interrupt() from onDestroy ends the sleep early.
                        Thread.sleep(mAutoScrollPeriod);
                    }  catch (Exception e) {
                        // Any exception, including an interrupt, is caught here, and the loop goes
                        // on to re-check mAutoScrollMainControl.
                        e.printStackTrace();
                    }
                }
            }
        }
    });

    /**
     * Created without a Looper argument, so it uses the Looper of the thread that constructs this
     * view, and smoothScrollToPosition runs there.
     */
    private final Handler mAutoScrollHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The pause flags are checked again here because a pause can arrive after the thread
            // posted the message but before it is handled.
            if (msg.what == MESSAGE_AUTO_SCROLL && !mAutoScrollPaused && !mAutoScrollPausedByDragging
                    && mRvAd != null) {
                mRvAd.smoothScrollToPosition(mSelection);
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    private OnScrollListener mOutOnScrollListener; // 外部使用方设置的监听器
    /**
     * Passed to each layout manager built in setAdParams; every callback does the view's own work
     * first, then forwards to mOutOnScrollListener if one is set.
     */
    private final SimpleOnScrollListener mOnScrollListener = new SimpleOnScrollListener() {
        @Override
        public void onIdle(int selectedIndex) {
            XHLAdView.this.onIdle(selectedIndex);
            // Idle ends a drag-pause, so auto-scroll resumes from the index onIdle just stored; if
            // the user stops on item 4, the next step goes to 5.
            mAutoScrollPausedByDragging = false;
            if (mOutOnScrollListener != null) mOutOnScrollListener.onIdle(selectedIndex);
        }

        @Override
        public void onScrolling(float fraction, int currentIndex, int nextIndex) {
            XHLAdView.this.onScrolling(fraction, currentIndex, nextIndex);
            if (mOutOnScrollListener != null) mOutOnScrollListener.onScrolling(fraction, currentIndex, nextIndex);
        }

        @Override
        public void onDragging() {
            // Holds auto-scroll from the start of a drag until the next onIdle.
            mAutoScrollPausedByDragging = true;
            if (mOutOnScrollListener != null) mOutOnScrollListener.onDragging();
        }

        @Override
        public void onSettling() {
            if (mOutOnScrollListener != null) mOutOnScrollListener.onSettling();
        }
    };

    /**
     * Refreshes the indicator count on a full change, an insert or a removal. Range changes and
     * moves keep the item count, so they only call super.
     */
    private final RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (mAdapter != null) {
                updateIndicator(mAdapter.getItemCount());
            }
        }

        // Content changes keep the item count, so the indicator needs no update.
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            if (mAdapter != null) {
                updateIndicator(mAdapter.getItemCount());
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            if (mAdapter != null) {
                updateIndicator(mAdapter.getItemCount());
            }
        }

        // A move keeps the item count, so the indicator is left as is.
        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        }
    };

    public XHLAdView(Context context) {
        this(context, null);
    }

    public XHLAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * getParams must run before initView, because initView builds its views from the fields
     * getParams fills.
     */
    public XHLAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getParams(context, attrs, defStyleAttr);
        initView(context);
    }

    private void getParams(Context context, AttributeSet attrs, int defStyleAttr) {
        // The array is recycled at the end of this method, so every attribute has to be read
        // before that call.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.XHLAdView, defStyleAttr, 0);
        // main view
        mAdWidth = array.getLayoutDimension(R.styleable.XHLAdView_adv_ad_width,
                LayoutParams.MATCH_PARENT);
        mAdHeight = array.getLayoutDimension(R.styleable.XHLAdView_adv_ad_height,
                LayoutParams.WRAP_CONTENT);
        mEnableScrollWhenOnlyOneItem = array.getBoolean(R.styleable.XHLAdView_adv_enableScrollWhenOnlyOneItem, true);
        mDisableDuplicatedLayout = array.getBoolean(R.styleable.XHLAdView_adv_disableDuplicatedLayout, false);
        // indicator
        mIndicatorType = array.getInt(R.styleable.XHLAdView_adv_indicator_type, -1);
        mIndicatorHorizontalBase = array.getInt(R.styleable.XHLAdView_adv_indicator_horizontalBase, 0);
        mIndicatorVerticalBase = array.getInt(R.styleable.XHLAdView_adv_indicator_verticalBase, 0);
        mIndicatorHorizontalMargin = array.getDimensionPixelSize(R.styleable.XHLAdView_adv_indicator_horizontalMargin, 0);
        mIndicatorVerticalMargin = array.getDimensionPixelSize(R.styleable.XHLAdView_adv_indicator_verticalMargin, 0);
        mIndicatorCornersRadius = array.getDimensionPixelSize(R.styleable.XHLAdView_adv_indicator_cornersRadius, 0);
        mIndicatorNormalWidth = array.getDimensionPixelSize(R.styleable.XHLAdView_adv_indicator_normalWidth, 0);
        mIndicatorNormalHeight = array.getDimensionPixelSize(R.styleable.XHLAdView_adv_indicator_normalHeight, 0);
        mIndicatorSelectionWidth = array.getDimensionPixelSize(R.styleable.XHLAdView_adv_indicator_selectionWidth, 0);
        mIndicatorSelectionHeight = array.getDimensionPixelSize(R.styleable.XHLAdView_adv_indicator_selectionHeight, 0);
        mIndicatorSpace = array.getDimensionPixelOffset(R.styleable.XHLAdView_adv_indicator_space, 0);
        mIndicatorNormalColor = array.getColor(R.styleable.XHLAdView_adv_indicator_normalColor, 0);
        mIndicatorSelectionColor = array.getColor(R.styleable.XHLAdView_adv_indicator_selectionColor, 0);
        mIndicatorStrokeColor = array.getColor(R.styleable.XHLAdView_adv_indicator_strokeColor, Color.rgb(0, 0, 0));
        // Defaults given to getDimensionPixelSize are returned unchanged when the attribute is
        // absent, so 40, 6 and 32 here are raw pixel counts.
        mIndicatorStrokeWidth = array.getDimensionPixelSize(R.styleable.XHLAdView_adv_indicator_strokeWidth, 40);
        mIndicatorTextPadding = array.getDimensionPixelSize(R.styleable.XHLAdView_adv_indicator_textPadding, 6);
        mIndicatorNumberTextColor = array.getColor(R.styleable.XHLAdView_adv_indicator_numberTextColor,
                Color.parseColor("#267dd9"));
        mIndicatorNumberTextSize = array.getDimensionPixelSize(R.styleable.XHLAdView_adv_indicator_numberTextSize, 32);
        mIndicatorNumberCenter = array.getBoolean(R.styleable.XHLAdView_adv_indicator_numberCenter, false);
        array.recycle();
    }

    private void initView(Context context) {
        /* RecyclerView */
        int adViewWidth = mAdWidth;
        int adViewHeight = mAdHeight;
        LayoutParams rvAdParams = new LayoutParams(adViewWidth, adViewHeight);
        mRvAd = new BannerRecyclerView(context);
        // This id lets the indicator's ALIGN_TOP, ALIGN_BOTTOM and BELOW rules refer to the list.
        mRvAd.setId(R.id.id_adview_rvad);
        // The list sits at the top and is centered horizontally, so a width smaller than this
        // layout leaves equal space on both sides.
        rvAdParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rvAdParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(mRvAd, rvAdParams);

        /* indicator */
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        //  horizontal
        if (mIndicatorHorizontalBase == INDICATOR_H_BASE_LEFT) {
            // Only the left and right bases use mIndicatorHorizontalMargin; the center base
            // ignores it.
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.leftMargin = mIndicatorHorizontalMargin;
        } else if (mIndicatorHorizontalBase == INDICATOR_H_BASE_CENTER) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (mIndicatorHorizontalBase == INDICATOR_H_BASE_RIGHT) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = mIndicatorHorizontalMargin;
        }
        // vertical
        if (mIndicatorVerticalBase == INDICATOR_V_BASE_OVERLAY_TOP) {
            // Aligning the indicator's top edge with the list's top edge draws it over the items,
            // with topMargin as the gap.
            params.addRule(RelativeLayout.ALIGN_TOP, R.id.id_adview_rvad);
            params.topMargin = mIndicatorVerticalMargin;
        } else if (mIndicatorVerticalBase == INDICATOR_V_BASE_OVERLAY_CENTER) {
            // Centers in this whole layout, not in the list, and ignores the vertical margin.
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        } else if (mIndicatorVerticalBase == INDICATOR_V_BASE_OVERLAY_BOTTOM) {
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.id_adview_rvad);
            params.bottomMargin = mIndicatorVerticalMargin;
        } else if (mIndicatorVerticalBase == INDICATOR_V_BASE_PARALLEL_BOTTOM) {
            // Places the indicator under the list, so topMargin becomes the gap between them.
            params.addRule(RelativeLayout.BELOW, R.id.id_adview_rvad);
            params.topMargin = mIndicatorVerticalMargin;
        }

        View view = null;
        if (mIndicatorView != null && mIndicatorView instanceof AdIndicator) {
            view = mIndicatorView;
        } else {
            // Both built-in indicators get the same id and are also stored in mInnerIndicator, so
            // setShowIndicator and updateIndicator can reach them without knowing the type.
            if (mIndicatorType == 0) {
                mSivIndicator = new StrokeIndicatorView(context);
                mSivIndicator.setId(R.id.id_adview_indicator);
                mSivIndicator.setParams(mIndicatorNormalWidth,
                        mIndicatorNormalHeight,
                        mIndicatorSelectionWidth,
                        mIndicatorSelectionHeight,
                        mIndicatorSpace,
                        mIndicatorNormalColor,
                        mIndicatorSelectionColor,
                        mIndicatorCornersRadius);
                view = mSivIndicator;
                mInnerIndicator = view;
            } else if (mIndicatorType == 1) {
                mNumberIndicator = new NumberIndicatorView(context);
                mNumberIndicator.setParams(mIndicatorNumberCenter,
                        mIndicatorStrokeWidth,
                        mIndicatorStrokeColor,
                        mIndicatorTextPadding,
                        mIndicatorNumberTextColor,
                        mIndicatorNumberTextSize);
                mNumberIndicator.setId(R.id.id_adview_indicator);
                view = mNumberIndicator;
                mInnerIndicator = view;
            }
        }

        // With no indicator type set, nothing is added and the list is the only child.
        if (view != null) {
            addView(view, params);
        }
    }

    /**
     * Chainable settings for setAdParams; each setter returns this. By default auto-scroll is off
     * with a 1000 ms delay and a 5000 ms period, and scales and alphas of 1.0 leave items
     * unchanged.
     */
    public static class AdParams {
        int adType;
        View indicatorView = null;
        boolean enableAutoScroll = false;
        long autoScrollStartDelay = 1000;
        long autoScrollPeriod = 5000;

        int snapHelperType = SNAP_HELPER_DEFAULT;
        SnapHelper customizedSnapHelper = null;

        /**
         * setAdParams reads transformAnchor and sideSpace only for the shelf type, and itemSpace
         * for the shelf and gallery types.
         */
        int transformAnchor;
        int itemMargin;
        int itemSpace;
        int sideSpace;

        float centerScaleX = 1.0f;
        float centerScaleY = 1.0f;
        float unselectedAlpha = 1.0f;
        float selectedAlpha = 1.0f;

        /**
         * Used only by the transparency type; each is passed to
         * TransparencyLayoutManager.DefaultActionView.
         */
        int imageViewId = -1;
        int titleViewId = -1;
        int maskViewId = -1;

        private OnScrollListener onScrollListener;

        public AdParams() {}

        /**
         * setAdParams copies this into mIndicatorView; it is then used for selection updates if it
         * implements AdIndicator, and by setShowIndicator.
         */
        public AdParams setIndicatorView(View view) {
            indicatorView = view;
            return this;
        }

        public AdParams setEnableAutoScroll(boolean enable) {
            enableAutoScroll = enable;
            return this;
        }

        public AdParams setAutoScrollStartDelay(long delay) {
            autoScrollStartDelay = delay;
            return this;
        }

        public AdParams setAutoScrollPeriod(long period) {
            autoScrollPeriod = period;
            return this;
        }

        public AdParams setSnapHelperType(@SnapHelperType int snapHelperType) {
            this.snapHelperType = snapHelperType;
            return this;
        }

        /**
         * Used only for the gallery type when the snap helper type is SNAP_HELPER_CUSTOMIZED;
         * leaving it null there means the builder receives no snap helper call.
         */
        public AdParams setCustomizedSnapHelper(SnapHelper snapHelper) {
            this.customizedSnapHelper = snapHelper;
            return this;
        }

        public AdParams setTransformAnchor(int anchor) {
            this.transformAnchor = anchor;
            return this;
        }

        public AdParams setItemMargin(int margin) {
            this.itemMargin = margin;
            return this;
        }

        public AdParams setItemSpace(int space) {
            this.itemSpace = space;
            return this;
        }

        public AdParams setSideSpace(int space) {
            this.sideSpace = space;
            return this;
        }

        /**
         * Passed to SimpleViewTransformListener for the shelf and gallery types; the transparency
         * type does not use them.
         */
        public AdParams setCenterScale(float horizontal, float vertical) {
            this.centerScaleX = horizontal;
            this.centerScaleY = vertical;
            return this;
        }

        /**
         * Alpha values for unselected and selected items, also passed to
         * SimpleViewTransformListener for the shelf and gallery types only.
         */
        public AdParams setAlphaChange(float unselected, float selected) {
            this.unselectedAlpha = unselected;
            this.selectedAlpha = selected;
            return this;
        }

        public AdParams setAdType(@AdType int type) {
            this.adType = type;
            return this;
        }

        public AdParams setTransparencyViewId(int imageViewId, int titleViewId, int maskViewId) {
            this.imageViewId = imageViewId;
            this.titleViewId = titleViewId;
            this.maskViewId = maskViewId;
            return this;
        }

        public AdParams setOnScrollListener(OnScrollListener onScrollListener) {
            this.onScrollListener = onScrollListener;
            return this;
        }
    }

    public void setAdParams(AdParams params) {
        // Applies only once per view: a second call returns before touching the layout manager,
        // until onDestroy clears mAdParams.
        if (mRvAd == null || mAdParams != null) return;
        this.mAdParams = params;
        mIndicatorView = params.indicatorView;
        mOutOnScrollListener = params.onScrollListener;
        // Each type gets its own layout manager, and all three report scroll events to
        // mOnScrollListener, so the indicator and auto-scroll state follow user scrolling.
        if (params.adType == AD_TYPE_TRANSPARENCY) {
            TransparencyLayoutManager transparencyLayoutManager =
                    new TransparencyLayoutManager.Builder().setDefaultSnapHelper()
                            .setIActionView(new TransparencyLayoutManager.DefaultActionView(
                                    params.imageViewId, params.titleViewId, params.maskViewId))
                            .setOnScrollListener(mOnScrollListener)
                            .build();
            mRvAd.setLayoutManager(transparencyLayoutManager);
        } else if (params.adType == AD_TYPE_SHELF) {
            ShelfLayoutManager shelfLayoutManager = new ShelfLayoutManager.Builder()
                    .setItemSpace(params.itemSpace)
                    .setSideSpace(params.sideSpace)
                    .setTransformAnchor(params.transformAnchor)
                    .setOnScrollListener(mOnScrollListener)
                    .setViewTransformListener(
                            new SimpleViewTransformListener(
                                    params.centerScaleX,
                                    params.centerScaleY,
                                    params.unselectedAlpha,
                                    params.selectedAlpha
                            ))
                    .build();
            mRvAd.setLayoutManager(shelfLayoutManager);
        } else {
            GalleryLayoutManager.Builder galleryLayoutManagerBuilder = new GalleryLayoutManager.Builder();
            // With a customized type and a null helper, neither snap-helper call is made on the
            // builder.
            if (params.snapHelperType == SNAP_HELPER_CUSTOMIZED) {
                if (params.customizedSnapHelper != null) {
                    galleryLayoutManagerBuilder = galleryLayoutManagerBuilder
                            .setSnapHelper(params.customizedSnapHelper);
                }
            } else {
                galleryLayoutManagerBuilder = galleryLayoutManagerBuilder.setDefaultSnapHelper();
            }
            GalleryLayoutManager galleryLayoutManager = galleryLayoutManagerBuilder
                    .setItemSpace(params.itemSpace)
                    .setEnableScrollWhenOnlyOneItem(mEnableScrollWhenOnlyOneItem)
                    .setDisableDuplicatedLayout(mDisableDuplicatedLayout)
                    .setOnScrollListener(mOnScrollListener)
                    .setViewTransformListener(
                        new SimpleViewTransformListener(
                            params.centerScaleX,
                            params.centerScaleY,
                            params.unselectedAlpha,
                            params.selectedAlpha))
                    .build();
            mRvAd.setLayoutManager(galleryLayoutManager);
        }

        // Has effect only if this view is already inside a CardView when setAdParams runs;
        // otherwise getParent is not a CardView and the method returns.
        fixWidthInsideCardView();

        // if condition are satisfied, start auto scroll.
        mAutoScrollStartDelay = params.autoScrollStartDelay;
        mAutoScrollPeriod = params.autoScrollPeriod;
        // Auto-scroll starts only if it is enabled and both times are non-negative; for example, a
        // delay of -1 skips it.
        if (params.enableAutoScroll && mAutoScrollStartDelay >= 0 && mAutoScrollPeriod >= 0) {
            setupAutoScroll();
        }
    }

    /**
     * Applies the params, then ties resume, pause and destroy of the activity to this view through
     * the lifecycle observer.
     */
    public void setAdParams(FragmentActivity activity, AdParams params) {
        setAdParams(params);
        mActivityRef = new WeakReference<>(activity);
        registerLifeCycleObserver();
    }

    public void setAdParams(Fragment fragment, AdParams params) {
        setAdParams(params);
        mFragmentRef = new WeakReference<>(fragment);
        registerLifeCycleObserver();
    }

    /**
     * Maps the host's lifecycle events to this view's onResume, onPause and onDestroy.
     */
    private class XhlLifeCycleObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            XHLAdView.this.onResume();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            XHLAdView.this.onPause();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            // The data observer is removed before the auto-scroll thread is stopped and the
            // lifecycle observer is removed.
            if (mAdapter != null) {
                mAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
            }
            XHLAdView.this.onDestroy();
        }
    }

    /**
     * Creates the observer once and reuses it for whichever host reference is set.
     */
    private void registerLifeCycleObserver() {
        if (mActivityRef != null) {
            if (mLifeCycleObserver == null) {
                mLifeCycleObserver = new XhlLifeCycleObserver();
            }
            mActivityRef.get().getLifecycle().addObserver(mLifeCycleObserver);
        } else if (mFragmentRef != null) {
            if (mLifeCycleObserver == null) {
                mLifeCycleObserver = new XhlLifeCycleObserver();
            }
            mFragmentRef.get().getLifecycle().addObserver(mLifeCycleObserver);
        }
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        if (mRvAd == null) return;
        // 避免重复设置
        if (mAdapter == adapter) return;
        // A new adapter starts auto-scroll from the first item again.
        mSelection = 0;

        if (mAdapter != null) {
            // Unregisters from the old adapter first, so its later changes no longer update the
            // indicator.
            mAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
        }
        mRvAd.setAdapter(adapter);
        mAdapter = adapter;
        // A null adapter detaches the list but leaves the indicator's count as it was.
        if (mAdapter != null) {
            updateIndicator(adapter.getItemCount());
            adapter.registerAdapterDataObserver(mAdapterDataObserver);
        }

    }

    /**
     * INVISIBLE keeps the indicator's layout space. mShowIndicator also gates onIdle and
     * onScrolling, so a hidden indicator receives no selection updates.
     */
    public void setShowIndicator(boolean showIndicator) {
        if (mInnerIndicator != null) {
            mInnerIndicator.setVisibility(showIndicator ? VISIBLE : INVISIBLE);
        } else if (mIndicatorView != null) {
            mIndicatorView.setVisibility(showIndicator ? VISIBLE : INVISIBLE);
        }
        mShowIndicator = showIndicator;
    }

    /**
     * Only the built-in indicators receive the count; an AdIndicator view from AdParams is not
     * told about count changes.
     */
    public void updateIndicator(int newCount) {
        if (mInnerIndicator != null) {
            if (mInnerIndicator instanceof StrokeIndicatorView) {
                ((StrokeIndicatorView) mInnerIndicator).setItemCount(newCount);
            } else if (mInnerIndicator instanceof NumberIndicatorView) {
                ((NumberIndicatorView)mInnerIndicator).setIndicatorCount(newCount);
            }
        }
    }

    /**
     * Only clears the external pause flag; the thread keeps looping and sending messages while
     * paused.
     */
    public void onResume() {
        mAutoScrollPaused = false;
    }

    public void onPause() {
        mAutoScrollPaused = true;
    }

    /**
     * Clearing mAdParams lets setAdParams accept params again; stopping the loop flag and
     * interrupting the sleep ends the auto-scroll thread.
     */
    public void onDestroy() {
        mAdParams = null;
        // destroy auto-scroll thread
        mAutoScrollMainControl = false;
        mAutoScrollThread.interrupt();
        if (mActivityRef != null) {
            mActivityRef.get().getLifecycle().removeObserver(mLifeCycleObserver);
        }
        if (mFragmentRef != null) {
            mFragmentRef.get().getLifecycle().removeObserver(mLifeCycleObserver);
        }
    }

    /**
     * Returns true once auto-scroll has been scheduled, including by an earlier call. Before
     * setAdParams has run, the delay and period are still 0.
     */
    public boolean startAutoScroll() {
        setupAutoScroll();
        return mAutoScrollCreated;
    }

    public void fixWidthInsideCardView() {
        // getParent is null while the view is detached, which also returns early.
        final ViewParent parentView = getParent();
        if (!(parentView instanceof CardView)) return;
        mCvParent = (CardView) parentView;
        ViewTreeObserver vto = mCvParent.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * Posts the thread start through this view after mAutoScrollStartDelay. The created flag is
     * set at once, so a second call made before the thread starts still returns early.
     */
    private void setupAutoScroll() {
        if (mAutoScrollCreated) return;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mAutoScrollThread.start();
            }
        }, mAutoScrollStartDelay);
        mAutoScrollCreated = true;
    }

    private void onIdle(int selectedIndex) {
        // Stored before the visibility check, so auto-scroll follows the settled item even when
        // the indicator is hidden.
        mSelection = selectedIndex;
        if (!mShowIndicator) return;
        // Priority order is: an AdIndicator view from AdParams, then the stroke indicator, then
        // the number indicator.
        if (mIndicatorView != null && mIndicatorView instanceof AdIndicator) {
            ((AdIndicator) mIndicatorView).onSelected(selectedIndex);
        } else if (mSivIndicator != null) {
            mSivIndicator.setSelectedIndex(selectedIndex);
        } else if (mNumberIndicator != null) {
            mNumberIndicator.setNowIndicator(selectedIndex);
        }
    }

    /**
     * Only an AdIndicator view or the stroke indicator receive scroll fractions; the number
     * indicator changes only when a scroll settles in onIdle.
     */
    private void onScrolling(float percent, int selectedIndex, int nextIndex) {
        if (!mShowIndicator) return;
        if (mIndicatorView != null && mIndicatorView instanceof AdIndicator) {
            ((AdIndicator) mIndicatorView).onScrolling(percent, selectedIndex, nextIndex);
        } else if (mSivIndicator != null) {
            mSivIndicator.updateScrollingPercentage(percent, selectedIndex, nextIndex);
        }
    }
}
