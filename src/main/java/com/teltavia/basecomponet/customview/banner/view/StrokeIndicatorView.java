package com.teltavia.basecomponet.customview.banner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one rounded stroke (dot or bar) per item in a row. The selected item uses the selection
 * size and colour, the others the normal ones; while scrolling, size and colour move from the
 * current item to the next one by the scroll percentage.
 */
public class StrokeIndicatorView extends View {

    private int mNormalWidth;
    private int mNormalHeight;
    private int mSelectionWidth;
    private int mSelectionHeight;
    private int mSpace;//间距
    private int mNormalColor;
    private int mSelectionColor;
    private int mCornersRadius;//圆角
    private int mItemCount = 0;
    private int mSelectedIndex = 0;//当前选中
    private int mNextIndex = -1;//滚动中将要选中的位置，不在滚动中时为-1
    private float mPercent = 0f;//滚动进度
    private Paint mPaint;
    private final RectF mRect = new RectF();

    public StrokeIndicatorView(Context context) {
        super(context);
        init();
    }

    public StrokeIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StrokeIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Defaults are raw pixels, used until setParams is called.
        mNormalWidth = 12;
        mNormalHeight = 6;
        mSelectionWidth = 24;
        mSelectionHeight = 6;
        mSpace = 8;
        mNormalColor = Color.parseColor("#80ffffff");
        mSelectionColor = Color.WHITE;
        mCornersRadius = 3;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Exactly one item is selected, and while scrolling the two changing widths add up to the
        // same total, so the width does not change during a scroll.
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (mItemCount > 0) {
            // Example: 3 items with the defaults give 24 + (12 + 8) * 2 = 64 px of width plus
            // padding, and a height of 6.
            width += mSelectionWidth + (mNormalWidth + mSpace) * (mItemCount - 1);
            height += Math.max(mNormalHeight, mSelectionHeight);
        }
        // resolveSize lets an EXACTLY spec, or an AT_MOST spec smaller than the content, override
        // this size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        // Strokes are centred on the taller of the two heights, so strokes of different heights
        // share one middle line.
        float centerY = getPaddingTop() + Math.max(mNormalHeight, mSelectionHeight) / 2f;
        for (int i = 0; i < mItemCount; i++) {
            float fraction = getSelectionFraction(i);
            float width = mNormalWidth + (mSelectionWidth - mNormalWidth) * fraction;
            float height = mNormalHeight + (mSelectionHeight - mNormalHeight) * fraction;
            mPaint.setColor(blendColor(mNormalColor, mSelectionColor, fraction));
            mRect.set(left, centerY - height / 2f, left + width, centerY + height / 2f);
            canvas.drawRoundRect(mRect, mCornersRadius, mCornersRadius, mPaint);
            // The gap follows the current width, so a growing item pushes every item to its right.
            left += width + mSpace;
        }
    }

    // 0为普通状态，1为选中状态，滚动中在当前和下一个之间过渡
    private float getSelectionFraction(int index) {
        // When not scrolling, only the selected index is filled. An index outside [0, count)
        // leaves every item normal.
        if (mNextIndex < 0) {
            return index == mSelectedIndex ? 1f : 0f;
        }
        float fraction = 0f;
        // Example: at percent 0.25 the current item is at 0.75 and the next at 0.25. If both
        // indexes are the same, the two terms add up to 1.
        if (index == mSelectedIndex) {
            fraction += 1f - mPercent;
        }
        if (index == mNextIndex) {
            fraction += mPercent;
        }
        return fraction;
    }

    // 按比例混合两个颜色的每个通道
    private static int blendColor(int from, int to, float fraction) {
        // Channels are interpolated separately and truncated. Example: alpha from 0x80 (128) to
        // 0xff (255) at 0.5 gives 191.
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }

    public void setParams(int normalWidth, int normalHeight, int selectionWidth, int selectionHeight,
                          int space, int normalColor, int selectionColor, int cornersRadius) {
        mNormalWidth = normalWidth;
        mNormalHeight = normalHeight;
        mSelectionWidth = selectionWidth;
        mSelectionHeight = selectionHeight;
        mSpace = space;
        mNormalColor = normalColor;
        mSelectionColor = selectionColor;
        mCornersRadius = cornersRadius;
        // Sizes change the measured width and height, so a layout is requested as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    /**
     * The width depends on the count, so a new layout is requested. A selection outside the new
     * count goes back to the first item.
     */
    public void setItemCount(int count) {
        // A negative count is treated as zero: nothing is drawn and only padding is measured.
        mItemCount = Math.max(count, 0);
        if (mSelectedIndex >= mItemCount) {
            mSelectedIndex = 0;
        }
        mNextIndex = -1;
        mPercent = 0f;
        requestLayout();
        invalidate();
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
        mNextIndex = -1;
        mPercent = 0f;
        invalidate();
    }

    /**
     * @param percent 从selectedIndex滚向nextIndex的进度，范围 [0, 1]
     */
    public void updateScrollingPercentage(float percent, int selectedIndex, int nextIndex) {
        // Percent is clamped so fractions, and with them the colour channels, stay in range.
        // nextIndex -1 ignores percent and shows selectedIndex alone.
        mPercent = Math.max(0f, Math.min(1f, percent));
        mSelectedIndex = selectedIndex;
        mNextIndex = nextIndex;
        invalidate();
    }
}
