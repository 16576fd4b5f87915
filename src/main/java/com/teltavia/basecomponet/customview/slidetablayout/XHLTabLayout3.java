/*
 * Extends the support TabLayout so each tab gets a custom item view, with its own text sizes,
 * colours, bold text, per-tab images and a themed background. It can also draw a bitmap indicator
 * that slides under the tabs. The constructor reads styled attributes, scales the indicator
 * bitmap, and registers the view as its own tab-selected listener and as a lifecycle observer; it
 * then posts resetTabParams. setupWithViewPager keeps the pager, feeds its scroll offsets to
 * redrawIndicator (which stores mTranslationX and invalidates), and builds custom tab views from
 * titles, so setTitles must come first. dispatchDraw paints the bitmap at mTranslationX and at the
 * y from initTranslationParams. urlToBitmap and the ON_RESUME network check run on worker threads
 * and apply UI changes through the activity's runOnUiThread.
 */
package com.teltavia.basecomponet.customview.slidetablayout;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TabLayout.BaseOnTabSelectedListener;
import android.support.v4.view.ViewPager;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.noober.background.drawable.DrawableCreator;
import com.teltavia.basecomponet.R;
import com.teltavia.basecomponet.utils.KtExtKt;
import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Description://自定义样式：显示几项、字体大小、item背景、点击非下划线功能
 */
@SuppressLint({"RestrictedApi", "WrongConstant"})
public class XHLTabLayout3 extends TabLayout implements LifecycleObserver, BaseOnTabSelectedListener<TabLayout.Tab> {
    /***
     * 相关说明
     * 需要添加自定义样式  添加方式，在values目录下创建attrs.xml文件，添加declare-styleable
     * */
    //几种风格 0是普通风格  1是显示底部下划线图片  。。。。。。
    private int indicatorStyle = 0;
    //图片距离底部的偏移量
    private int indicatorBottomPadding = 0;
    //下划线的移动图片
    private Bitmap mSlideIcon;
    //默认的图片宽
    private int defaultWidth = SizeUtils.dp2px(30.0F);
    // The value -1 tells caculateBitmapHW to derive the indicator height from defaultWidth and the
    // bitmap's aspect ratio.
    private int defaultHeight = -1;
    //是否选中的时候字体加粗
    private boolean isBoldWhenSelected = false;
    //下划线图的x位置
    private int mTranslationX;
    //下划线图的y位置
    private int mInitTranslationY;
    //内边距
    private int tabPadding = 32;
    //选中的字体颜色
    private int textFocusColor;
    //未选中的字体颜色
    private int textBlurColor;
    //选中的文字大小
    private int textFocusSize;
    //未选中的文字大小
    private int textBlurSize;
    //左右边距
    private int tab_margin_left_right = 0;
    //上下边距
    private int tab_margin_top_bottom = 0;
    //是否等分
    boolean isEqual = false;
    //是否初始化主题配置数据
    boolean isInitThemeConfig = true;
    //布局文件
    private int tabLayoutRes;
    //外部vp
    private ViewPager targetVp;
    //共几项
    int showCount = 4;
    // Indexed by tab position: resetTabView loops over its size and getTabView reads
    // titles.get(position), so entry i labels tab i.
    private List<String> titles = new ArrayList<>();
    //默认是图片（一般后台配置了就是图片）
    boolean indicatorIsImgOrNot = true;
    //是否运行显示"网络异常"界面,默认不开启这个功能
    public boolean allowShowWrongUi = false;
    //选中的图片资源地址
    private ArrayList<Object> selectedImgRes;
    //未选中的图片资源地址
    private ArrayList<Object> unSelectedImgRes;
    //item的背景
    Drawable tvBg = null;
    // Measured width saved in onMeasure; resetTabParams divides it by showCount for equal tabs,
    // and it stays 0 until the first measure.
    private int mWidth;

    // Entry i is handed to Glide for tab i's img_tab_title when that tab is selected, so any model
    // Glide can load may be used; the list is held by reference.
    public void setSelectedImgRes(ArrayList<Object> selectedImgRes) {
        this.selectedImgRes = selectedImgRes;
    }

    // Entry i is the unselected image for tab i; getTabView uses it for the first image and
    // setImageResByStatus uses it on unselect.
    public void setUnSelectedImgRes(ArrayList<Object> unSelectedImgRes) {
        this.unSelectedImgRes = unSelectedImgRes;
    }

    // Read by both resetTabParams (tab widths) and redrawIndicator (indicator x), so a change only
    // shows after the next resetTabParams.
    public void setEqual(boolean equal) {
        isEqual = equal;
    }

    // When isEqual is set this is an integer divisor in resetTabParams and redrawIndicator, so it
    // must be positive; 0 would throw ArithmeticException.
    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    //纯代码方式创建TabLayout
    public XHLTabLayout3(Context context) {
        // Chains to the three-argument constructor, so code-built instances get the same attribute
        // defaults and setup.
        this(context, null);
    }

    public XHLTabLayout3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // All attribute reads must finish before array.recycle(), and caculateBitmapHW must run after
    // defaultWidth and defaultHeight are read, because it scales with them.
    public XHLTabLayout3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //从布局文件获取参数
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.XHLTabLayout3,
                defStyle, 0);
        // The fallback of 32 is raw pixels, not dp, unlike defaultWidth; the leading plus sign has
        // no effect on the value.
        tabPadding = array.getDimensionPixelSize(R.styleable.XHLTabLayout3_xhl_tablayout_tab_padding, +tabPadding);
        defaultWidth = array.getDimensionPixelSize(R.styleable.XHLTabLayout3_xhl_tablayout_tab_indicator_width, defaultWidth);
        // getDimensionPixelOffset truncates instead of rounding; leaving the attribute unset keeps
        // -1 and so the aspect-ratio height.
        defaultHeight = array.getDimensionPixelOffset(R.styleable.XHLTabLayout3_xhl_tablayout_tab_indicator_height, defaultHeight);
        isEqual = array.getBoolean(R.styleable.XHLTabLayout3_xhl_tablayout_tab_is_equal, isEqual);
        isInitThemeConfig = array.getBoolean(R.styleable.XHLTabLayout3_xhl_tablayout_init_theme_config, isInitThemeConfig);
        showCount = array.getInt(R.styleable.XHLTabLayout3_xhl_tablayout_tab_show_count, showCount);
        tab_margin_left_right = array.getDimensionPixelSize(R.styleable.XHLTabLayout3_xhl_tablayout_tab_margin_left_right, 30);
        tab_margin_top_bottom = array.getDimensionPixelSize(R.styleable.XHLTabLayout3_xhl_tablayout_tab_margin_top_bottom, 10);
        indicatorBottomPadding = array.getDimensionPixelSize(R.styleable.XHLTabLayout3_xhl_tablayout_tab_indicator_bottom_padding, indicatorBottomPadding);
        allowShowWrongUi = array.getBoolean(R.styleable.XHLTabLayout3_xhl_tablayout_tab_allow_show_wrong_net_ui, allowShowWrongUi);
        isBoldWhenSelected = array.getBoolean(R.styleable.XHLTabLayout3_xhl_tablayout_text_bold_when_selected, isBoldWhenSelected);
        indicatorStyle = array.getInteger(R.styleable.XHLTabLayout3_xhl_tablayout_indicator_style, indicatorStyle);

        // The inflated layout must contain a TextView with id tv_tab_title, since getTabView uses
        // it without a null check; img_tab_title and tablayout3IndicatorGroup are optional.
        tabLayoutRes = array.getResourceId(R.styleable.XHLTabLayout3_xhl_tablayout_item_layout_res, R.layout.sliding_layout_tab_item);

        textFocusColor = array.getColor(R.styleable.XHLTabLayout3_xhl_tablayout_item_text_focus_color, ColorUtils.getColor(R.color.sliding_text_focus_color));
        textBlurColor = array.getColor(R.styleable.XHLTabLayout3_xhl_tablayout_item_text_blur_color, ColorUtils.getColor(R.color.sliding_text_blur_color));

        textFocusSize = array.getDimensionPixelSize(R.styleable.XHLTabLayout3_xhl_tablayout_item_text_focus_size, getResources().getDimensionPixelSize(R.dimen.sliding_text_selected_size));
        textBlurSize = array.getDimensionPixelSize(R.styleable.XHLTabLayout3_xhl_tablayout_item_text_blur_size, getResources().getDimensionPixelSize(R.dimen.sliding_text_un_selected_size));

        // Only style 1 decodes a bottom icon and hides the built-in indicator with height 0; in
        // other styles mSlideIcon stays null and dispatchDraw draws nothing unless setSlideIcon or
        // urlToBitmap supplies a bitmap later.
        if (indicatorStyle == 1) {
            indicatorIsImgOrNot = true;
            int slideIconId = array.getResourceId(R.styleable.XHLTabLayout3_xhl_tablayout_tab_bottom_icon, R.drawable.icon_tablayout_bottom);
            mSlideIcon = BitmapFactory.decodeResource(getResources(), slideIconId);
            setSelectedTabIndicatorHeight(0);
        } else {
            indicatorIsImgOrNot = false;
        }

        array.recycle();

        caculateBitmapHW();
        // Scrollable mode lets the per-tab widths set in resetTabParams apply, and lets the strip
        // scroll when the tabs are wider than the view.
        setTabMode(TabLayout.MODE_SCROLLABLE);

        // The view listens to its own selection changes, so onTabSelected and onTabUnselected
        // restyle the custom views whenever the selected tab changes.
        addOnTabSelectedListener(this);

        // Posted to run later on the UI thread, not during construction, when nothing has been
        // measured yet and mWidth is still 0.
        post(new Runnable() {
            @Override
            public void run() {
                resetTabParams();
                //动态改变主题
                if (isInitThemeConfig) {
                    ThemeConfigsUtilsJava.getInstance().changeTheme(XHLTabLayout3.this);
                }
            }
        });

        // Registers only when the context is a LifecycleOwner; otherwise showWrongNetUi is never
        // triggered by ON_RESUME.
        Context context1 = getContext();
        if (context1 instanceof LifecycleOwner) {
            ((LifecycleOwner) context1).getLifecycle().addObserver(this);
        }
    }

    // Finds the indicator's x for a tab and a scroll fraction. Example with isEqual, a measured
    // width of 1080, showCount 4 and an icon 90 wide: mTabWidth is 270. At position 1 with offset
    // 0, x = 1*270 + (270-90)/2 = 360. With offset 0.5, tab 1's left at 270 and the next tab
    // measured at 270, x = 270 + 90 + 0.5*(135+135) = 495.
    public void redrawIndicator(int position, float positionOffset) {
        // A position beyond the strip's children gives null, and the method then leaves
        // mTranslationX unchanged.
        View tabView = getTabStrip().getChildAt(position);
        if (tabView != null) {
            int mTabWidth = tabView.getMeasuredWidth();
            if (isEqual) {
                mTabWidth = getMeasuredWidth() / showCount;
            }

            // While resting on equal tabs the start is position times the slot width; while
            // scrolling, or when tabs are not equal, it is the tab's real left edge.
            int mTabLeft = tabView.getLeft();

            //等分且没有滑动偏移时按位置计算左边距
            int correctPosition = position;

            //初始化偏移
            float x = isEqual && positionOffset == 0 ? correctPosition * mTabWidth : mTabLeft;

            //加上居中弥补的偏移量
            x = x + (mTabWidth - (mSlideIcon == null ? 0 : mSlideIcon.getWidth())) / 2.0F;
            //positionOffset用来表达x轴方向上的偏移,由于是比tab居中一点所以定值Tab宽度一半
            if (position < getTabStrip().getChildCount() - 1) {
                // Except on the last tab, x moves toward the next tab by positionOffset times half
                // of each tab's width, which is the distance between the two tab centres;
                // mTabWidth / 2 is integer division.
                tabView = getTabStrip().getChildAt(position + 1);
                if (tabView != null) {
                    x = x + positionOffset * (mTabWidth / 2 + tabView.getMeasuredWidth() / 2);
                }

            }
            // Truncated to whole pixels; dispatchDraw translates the canvas by this value.
            mTranslationX = (int) x;

            // Triggers a redraw, so dispatchDraw paints the bitmap at its new x.
            invalidate();
        }
    }

    // Stores the bitmap as given; caculateBitmapHW is not run, so it draws at its own size, and it
    // only appears after the next invalidate.
    public void setSlideIcon(Bitmap icon) {
        mSlideIcon = icon;
    }

    // Replaces mSlideIcon with a copy scaled to defaultWidth wide. Does nothing when there is no
    // bitmap.
    private void caculateBitmapHW() {
        //计算出按照原始bitmap比例下给定高宽过的新的bitmap切面,排除空状态
        if (mSlideIcon != null) {
            Matrix matrix = new Matrix();

            float realW = (float) defaultWidth;
            // Example: a 60x20 icon with defaultWidth 90 and defaultHeight -1 gives realH =
            // 20*90/60 = 30, so both scale factors are 1.5.
            float realH = defaultHeight == -1 ? mSlideIcon.getHeight() * realW / (float) mSlideIcon.getWidth() : defaultHeight;


            float scaleW = realW / (float) mSlideIcon.getWidth();
            float scaleH = realH / (float) mSlideIcon.getHeight();

            matrix.postScale(scaleW, scaleH);
            // A zero scale factor, from a width or height of 0, recycles the bitmap and clears it,
            // so no indicator is drawn.
            if (scaleW != 0 && scaleH != 0) {
                mSlideIcon =
                        Bitmap.createBitmap(mSlideIcon, 0, 0, mSlideIcon.getWidth(),
                                mSlideIcon.getHeight(), matrix, true);

            } else {
                mSlideIcon.recycle();
                mSlideIcon = null;
            }
        }

    }

    // Returns the live list, not a copy; changes made through it show up in the next resetTabView.
    public List<String> getTitles() {
        return titles;
    }

    /**
     * 设置标题数组
     *
     * @param titles
     */
    public void setTitles(List<String> titles) {
        // Must be called before setupWithViewPager (or before resetTabView), because custom tab
        // views are only built for positions present in this list.
        this.titles = titles;
    }

    /***********************************************************字体颜色*****************************************************************************/
    public void setTextFocusColor(String textFocusColor) {
        // Null or empty strings are ignored; a malformed colour makes Color.parseColor throw
        // IllegalArgumentException. Existing tabs only change at the next setTextColors, which
        // resetTabView runs.
        if (ObjectUtils.isNotEmpty(textFocusColor)) {
            this.textFocusColor = Color.parseColor(textFocusColor);
        }
    }

    public void setTextBlurColor(String textBlurColor) {
        if (ObjectUtils.isNotEmpty(textBlurColor)) {
            this.textBlurColor = Color.parseColor(textBlurColor);
        }
    }
    /***********************************************************通用*****************************************************************************/
    /***********************************************************重写的方法*****************************************************************************/

    public LinearLayout getTabStrip() {
        //反射获取 slidingTabIndicator里面的所有子item
        Field field_slidingTabIndicator = null;
        // Reads the private slidingTabIndicator field of the support TabLayout by reflection on
        // every call; if the field is absent the method returns null, and callers such as
        // resetTabParams stop early.
        try {
            field_slidingTabIndicator = TabLayout.class.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        LinearLayout mTabStrip = null;
        if (field_slidingTabIndicator != null) {
            field_slidingTabIndicator.setAccessible(true);
            try {
                mTabStrip = (LinearLayout) field_slidingTabIndicator.get(this);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Turning off child clipping lets tab views draw outside their own bounds.
            mTabStrip.setClipChildren(false);
        }
        return mTabStrip;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Draws the children first, so the indicator bitmap is painted on top of the tabs.
        super.dispatchDraw(canvas);
        //绘制图片移动
        if (mSlideIcon == null) return;
        //对图片平移
        canvas.save();
        // Moves the origin to the indicator position so the bitmap can be drawn at 0,0; save and
        // restore keep the translation from affecting later drawing.
        canvas.translate(mTranslationX, mInitTranslationY);
        canvas.drawBitmap(mSlideIcon, 0, 0, null);
        canvas.restore();
    }

    // A value starting with "#" only recolours the built-in indicator line. Any other value is
    // downloaded as the sliding indicator bitmap.
    public void urlToBitmap(String imgUrl) {
        if (imgUrl.startsWith("#")) {
            setSelectedTabIndicatorColor(Color.parseColor(imgUrl));
        } else {
            Runnable downloadImageTask = new Runnable() {
                @Override
                public void run() {
                    // downloadOnly gives a future; its get() blocks until the file is ready, which
                    // is why this runs on its own thread.
                    FutureTarget<File> future = Glide.with(XHLTabLayout3.this).load(imgUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL); // 使用downloadOnly方法进行下载
                    File imageFile = null;
                    if (future != null) {
                        try {
                            if (ObjectUtils.isNotEmpty(future.get())) {
                                imageFile = future.get(); // 获取下载到的文件
                                // A null decode result leaves mSlideIcon null, so the following
                                // block is skipped and dispatchDraw draws nothing.
                                mSlideIcon = ImageUtils.getBitmap(imageFile);
                                if (mSlideIcon != null) {
                                    setSelectedTabIndicatorHeight(0);
                                    // The downloaded image is scaled with the same defaultWidth
                                    // and defaultHeight rules as the attribute icon.
                                    caculateBitmapHW();
                                    // Layout changes must happen on the UI thread, so tab params
                                    // and indicator position are reapplied through the activity's
                                    // runOnUiThread.
                                    KtExtKt.getImplActivity(getContext()).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            resetTabParams();
                                            // Sets the pager to its current item again once the
                                            // new indicator is in place.
                                            if (targetVp != null)
                                                targetVp.setCurrentItem(targetVp.getCurrentItem());
                                        }
                                    });

                                }
                            }
                        } catch (Exception e) {
                            // A failed or interrupted download is only printed; whatever indicator
                            // was drawn before stays in place.
                            e.printStackTrace();
                        }
                    }
                }
            };

            // 启动一个新的线程进行图片下载操作
            Thread downloadThread = new Thread(downloadImageTask);
            // Each call starts a new thread; nothing here cancels an earlier one.
            downloadThread.start();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Kept for resetTabParams, which needs the width when it runs outside a measure pass.
        mWidth = getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    // Sizes every tab view (an equal slot of mWidth / showCount, e.g. 1080 / 4 = 270, or wrap
    // content), sets the horizontal tabPadding, then sets the indicator y and redraws its x for
    // the pager's current item, or tab 0 without a pager.
    public void resetTabParams() {
        LinearLayout mTabStrip = getTabStrip();
        if (mTabStrip == null) return;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            // Each child of the strip is cast to LinearLayout, which the support TabLayout's tab
            // views extend.
            LinearLayout tabView = (LinearLayout) mTabStrip.getChildAt(i);
            // If this runs before any measure, mWidth is 0 and equal tabs get a width of 0.
            tabView.setLayoutParams(isEqual ? new LinearLayout.LayoutParams(mWidth / showCount, LinearLayout.LayoutParams.MATCH_PARENT) : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            //去掉两边裁剪 不然会被挡住一部分
            tabView.setClipChildren(false);
            tabView.setClipToPadding(false);

            //重写padding的值
            tabView.setPadding(tabPadding, 0, tabPadding, 0);
        }
        // Runs after the new layout params are set, and redrawIndicator then uses the y it sets.
        initTranslationParams(mTabStrip);
        if (targetVp != null) {
            redrawIndicator(targetVp.getCurrentItem(), 0);
        } else {
            redrawIndicator(0, 0);
        }

    }

    // Without an indicator bitmap or a pager this returns early, and mInitTranslationY keeps its
    // previous value (0 at first), so the bitmap is drawn at the top.
    private void initTranslationParams(LinearLayout mTabStrip) {
        //初始化偏移量
        if (mSlideIcon == null) return;
        if (targetVp == null) return;
        int currentPostion = targetVp.getCurrentItem();
        ViewGroup mFirstTab = (ViewGroup) mTabStrip.getChildAt(currentPostion);
        if (mFirstTab != null) {
            // Example: a strip bottom of 120, icon height 30 and bottom padding 6 give y = 84; the
            // bitmap's bottom sits 6 px above the strip's bottom.
            mInitTranslationY = mTabStrip.getBottom() - mSlideIcon.getHeight() - indicatorBottomPadding;
        }
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        // super rebuilds the tabs from the pager's adapter and links selection, so this pager's
        // tabs exist before the custom views are built below.
        super.setupWithViewPager(viewPager);
        this.targetVp = viewPager;
        if (targetVp == null) return;
        // Only scroll progress is used: each frame moves the indicator, while selection styling
        // comes through the tab-selected listener.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                redrawIndicator(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Builds the custom views for the tabs the super call just created, using the current
        // titles.
        resetTabView();
    }

    // Gives each tab with a title a custom item view (once) and reapplies text colours on every
    // call. Titles beyond the tab count are skipped because getTabAt returns null.
    public void resetTabView() {

        for (int i = 0; i < titles.size(); i++) {
            Tab tabAt = getTabAt(i);
            if (tabAt != null) {
                if (tabAt.getCustomView() == null) {
                    tabAt.setCustomView(getTabView(i));
                    // The current tab was already selected by super before its custom view
                    // existed, and onTabSelected returned early then, so it is styled here by
                    // hand.
                    if (targetVp != null && i == targetVp.getCurrentItem()) {
                        //手动去调用onTabSelected  提前染色
                        onTabSelected(tabAt);
                    }
                    // The custom view's parent is the tab view, which is tagged with its index.
                    if (tabAt.getCustomView() != null) {
                        //记录tab的位置
                        ((View) tabAt.getCustomView().getParent()).setTag(i);
                    }
                }
                //重复调用避免  颜色获取失败
                setTextColors(tabAt.getCustomView().findViewById(R.id.tv_tab_title));
            }
        }
    }

    /**
     * 创建tab的自定义布局
     */
    private View getTabView(int position) {
        // Inflated with a null root, so the item layout's own root layout params are not applied
        // here.
        View itemView = LayoutInflater.from(getContext())
                .inflate(tabLayoutRes, null);
        TextView textView = itemView.findViewById(R.id.tv_tab_title);
        ImageView imgIco = itemView.findViewById(R.id.img_tab_title);
        // Without a per-position unselected image, R.drawable.splash is shown instead.
        if (imgIco != null) {
            //专门配置的图片
            if (ObjectUtils.isNotEmpty(unSelectedImgRes)
                    && unSelectedImgRes.size() > position) {
                Glide.with(imgIco).load(unSelectedImgRes.get(position)).into(imgIco);
            } else {
                Glide.with(imgIco).load(R.drawable.splash).into(imgIco);
            }
        }
        // Every tab starts in the unselected size and colour; onTabSelected later switches the
        // selected one.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textBlurSize);
        textView.setTextColor(textBlurColor);
        textView.setText(titles.get(position));
        return itemView;
    }

    // Builds a colour state list (focus colour when selected, blur colour otherwise), so the text
    // follows the tab's selected state. If the theme is loaded and its colour starts with "#", it
    // also replaces the text background with a selected-solid / unselected-transparent state
    // drawable.
    private void setTextColors(TextView textView) {
        DrawableCreator.Builder builder = new DrawableCreator.Builder();
        builder.setSelectedTextColor(textFocusColor);
        builder.setUnSelectedTextColor(textBlurColor);
        textView.setTextColor(builder.buildTextColor());

        if (isInitThemeConfig && ThemeConfigsUtilsJava.getInstance().isSuccess()) {
            if (tvBg == null) {
                // Taken only once, from the first TextView that reaches here, and shared by all
                // later tabs as the source of the corner radius.
                tvBg = textView.getBackground();
            }
            //选中按钮背景填充色
            String currentSelectedBackgrounp = ThemeConfigsUtilsJava.getInstance().getThemeConfigEntity().getThemeColCheckedImgTriplex();
            if (currentSelectedBackgrounp.startsWith("#") && tvBg != null) {
                GradientDrawable gradientDrawable1 = new GradientDrawable();
                gradientDrawable1.setColor(Color.parseColor(currentSelectedBackgrounp));

                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setColor(ColorUtils.getColor(R.color.transparent));

                if (tvBg instanceof StateListDrawable) {
                    if (((StateListDrawable) tvBg).getCurrent() instanceof GradientDrawable) {
                        float cornerRadius = 0;
                        // getCornerRadius needs API 24; on older devices the radius stays 0,
                        // giving square corners.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            cornerRadius = ((GradientDrawable) ((StateListDrawable) tvBg).getCurrent()).getCornerRadius();
                        }
                        gradientDrawable1.setCornerRadius(cornerRadius);
                        gradientDrawable2.setCornerRadius(cornerRadius);
                    }
                }
                builder.setSelectedDrawable(gradientDrawable1);
                builder.setUnSelectedDrawable(gradientDrawable2);

                // The same builder still carries the text colours set above; build() produces the
                // background drawable.
                textView.setBackground(builder.build());
            }
        }
    }

    //页面恢复时检查网络，无网络时显示提示界面
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void showWrongNetUi() {
        // Runs on every ON_RESUME but does nothing unless the allow_show_wrong_net_ui attribute or
        // the field enabled it.
        if (!allowShowWrongUi) {
            return;
        }
        //在子线程中检查网络
        Thread task = new Thread(new Runnable() {
            @Override
            public void run() {
                // The network check runs on this worker thread, not the UI thread; view changes
                // are posted back to the activity.
                if (!NetworkUtils.isAvailable()) {
                    KtExtKt.getImplActivity(getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int ID = R.id.noNetUiParent;
                            // The id noNetUiParent marks an existing warning view in the parent,
                            // so at most one is added.
                            if (getParent() == null || ((ViewGroup) getParent()).findViewById(ID) != null) {
                                //只需要出现一次即可
                                return;
                            }
                            ViewGroup parentView = (ViewGroup) getParent();
                            if (parentView == null) {
                                return;
                            }
                            View netInvalidLayout = LayoutInflater.from(getContext()).inflate(R.layout.net_invalid_view_layout,
                                    null);
                            netInvalidLayout.setId(ID);
                            //1.添加view  2.设置过渡动画  3.刷新
                            ConstraintSet oldCS = new ConstraintSet();
                            AutoTransition autoTran = new AutoTransition();
                            if (parentView instanceof ConstraintLayout) {
                                autoTran.setDuration(1000);
                                // The warning view spans the parent's width, sits just below the
                                // tab layout, and is added GONE so the transition can reveal it.
                                // These constraints need the tab layout to have a real id.
                                ConstraintLayout.LayoutParams slidingTabLayoutLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                                slidingTabLayoutLp.startToStart = getId();
                                slidingTabLayoutLp.endToEnd = getId();
                                slidingTabLayoutLp.topToBottom = getId();
                                netInvalidLayout.setVisibility(View.GONE);
                                netInvalidLayout.setLayoutParams(slidingTabLayoutLp);
                                parentView.addView(netInvalidLayout);
                                //真实的动画执行点
                                oldCS.clone((ConstraintLayout) parentView);
                                //重新初始化了位置
                                TransitionManager.beginDelayedTransition((ViewGroup) getParent(), autoTran);
                                // Changes made after beginDelayedTransition animate over 1000 ms:
                                // the warning becomes visible, the tab layout is pinned to the top
                                // and its bottom to the warning's top, and the warning's bottom
                                // goes to the parent's bottom.
                                oldCS.setVisibility(netInvalidLayout.getId(), View.VISIBLE);
                                oldCS.connect(getId(), ConstraintSet.TOP, ((ViewGroup) getParent()).getId(), ConstraintSet.TOP);
                                oldCS.connect(getId(), ConstraintSet.START, ((ViewGroup) getParent()).getId(), ConstraintSet.START);
                                oldCS.connect(getId(), ConstraintSet.END, ((ViewGroup) getParent()).getId(), ConstraintSet.END);
                                oldCS.connect(getId(), ConstraintSet.BOTTOM, netInvalidLayout.getId(), ConstraintSet.TOP);
                                //子view底部设置为父view底部的位置
                                oldCS.connect(netInvalidLayout.getId(), ConstraintSet.BOTTOM, ((ViewGroup) getParent()).getId(), ConstraintSet.BOTTOM);
                                oldCS.applyTo((ConstraintLayout) parentView);
                            } else if (parentView instanceof LinearLayout && ((LinearLayout) parentView).getOrientation() == LinearLayout.VERTICAL) {

                            } else if (parentView instanceof RelativeLayout) {

                            } else {

                            }

                            // Tapping the warning opens the system Settings screen.
                            netInvalidLayout.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //跳转到设置页面,手动设置网络
                                    getContext().startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                                }
                            });
                        }
                    });
                } else {
                    //如果是恢复网络，移除网络异常界面
                    KtExtKt.getImplActivity(getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Once the network is back, the warning view is removed from the
                            // parent if it exists.
                            if (getParent() != null && ((ViewGroup) getParent()).findViewById(R.id.noNetUiParent) != null) {
                                ((ViewGroup) getParent()).removeView(((ViewGroup) getParent()).findViewById(R.id.noNetUiParent));
                            }
                        }
                    });
                }
            }
        });
        task.start();
    }

    @Override
    public void onTabSelected(@NonNull Tab tab) {
        // Returns early for tabs without a custom view or a tv_tab_title, such as tabs styled
        // before resetTabView built their views.
        if (tab == null) {
            return;
        }
        if ((tab.getCustomView() == null || (tab.getCustomView() != null && tab.getCustomView().findViewById(R.id.tv_tab_title) == null))) {
            return;
        }
        //选中
        ((TextView) tab.getCustomView().findViewById(R.id.tv_tab_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textFocusSize);
        if (isBoldWhenSelected) {
            ((TextView) tab.getCustomView().findViewById(R.id.tv_tab_title)).setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Loads the selected image for this position when one exists; otherwise the current image
        // stays.
        setImageResByStatus(tab.getCustomView(), tab.getPosition(), true);
        View indicatorGroup = tab.getCustomView().findViewById(R.id.tablayout3IndicatorGroup);
        if (indicatorGroup != null) {
            // The optional indicator group inside the item view is shown only on the selected tab.
            indicatorGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabUnselected(@NonNull Tab tab) {
        if (tab == null) {
            return;
        }
        if ((tab.getCustomView() == null || (tab.getCustomView() != null && tab.getCustomView().findViewById(R.id.tv_tab_title) == null))) {
            return;
        }
        ((TextView) tab.getCustomView().findViewById(R.id.tv_tab_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textBlurSize);
        ((TextView) tab.getCustomView().findViewById(R.id.tv_tab_title)).setTypeface(Typeface.DEFAULT);

        setImageResByStatus(tab.getCustomView(), tab.getPosition(), false);

        View indicatorGroup = tab.getCustomView().findViewById(R.id.tablayout3IndicatorGroup);
        if (indicatorGroup != null) {
            indicatorGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTabReselected(@NonNull Tab tab) {

    }

    // When b is true the selected image list is used, otherwise the unselected one; the image is
    // loaded only when the view has img_tab_title and the list has an entry at this position,
    // otherwise the current image stays.
    public void setImageResByStatus(View customView, int position, boolean b) {

        //加载中间二度切图
        ArrayList<Object> dataList;
        if (!b) {
            dataList = unSelectedImgRes;
        } else {
            dataList = selectedImgRes;
        }
        if (customView != null
                && customView.findViewById(R.id.img_tab_title) != null
                && ObjectUtils.isNotEmpty(dataList)
                && dataList.size() > position
        ) {
            Glide.with(this).load(dataList.get(position)).into(((ImageView) customView.findViewById(R.id.img_tab_title)));
        }
    }

}
