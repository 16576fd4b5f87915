/*
 * onAlphaChanged and getScale both measure the page at position + offSet and map it through
 * getFraction to a 0-to-1 distance from the centre. Both then interpolate linearly between the
 * centre value and the far value. Both depend on the three coordinates stored by onFirstLayout.
 */
package com.teltavia.basecomponet.customview.banner.callback;

import android.view.View;

/**
 * 按item离中心的距离做线性的缩放与透明度变换：
 * 在中心位置时缩放为centerScale、透明度为selectedAlpha；
 * 离中心一个item的距离（即左右相邻item的位置）及更远时缩放为1、透明度为unselectedAlpha。
 *
 * LayoutManager首次布局后通过onFirstLayout告知中心点和左右相邻item的坐标，
 * 在此之前不做任何变换。
 */
public class SimpleViewTransformListener implements ViewTransformListener {

    private final float mCenterScaleX;
    private final float mCenterScaleY;
    private final float mUnselectedAlpha;
    private final float mSelectedAlpha;

    /** 中心点的横坐标 */
    private int mCenter;
    /** 中心左侧相邻item的横坐标 */
    private int mStart;
    /** 中心右侧相邻item的横坐标 */
    private int mEnd;
    /** 是否已经拿到变换范围 */
    private boolean mRangeReady = false;

    public SimpleViewTransformListener(float centerScaleX, float centerScaleY,
                                       float unselectedAlpha, float selectedAlpha) {
        mCenterScaleX = centerScaleX;
        mCenterScaleY = centerScaleY;
        mUnselectedAlpha = unselectedAlpha;
        mSelectedAlpha = selectedAlpha;
    }

    /**
     * LayoutManager传入的是：中心点、左侧相邻item、右侧相邻item的横坐标。
     */
    @Override
    public void onFirstLayout(int center, int start, int end) {
        mCenter = center;
        mStart = start;
        mEnd = end;
        mRangeReady = true;
    }

    @Override
    public float onAlphaChanged(View page, float position, float offSet) {
        // Returns the page's own alpha unchanged, so nothing fades until the range is known.
        if (!mRangeReady) {
            return page.getAlpha();
        }
        float fraction = getFraction(position + offSet);
        // Example: selectedAlpha 1, unselectedAlpha 0.5 and fraction 0.4 give 1 + (0.5 - 1) * 0.4
        // = 0.8, which is both applied to the page and returned.
        float alpha = mSelectedAlpha + (mUnselectedAlpha - mSelectedAlpha) * fraction;
        page.setAlpha(alpha);
        return alpha;
    }

    @Override
    public Scale getScale(float position, float offSet) {
        if (!mRangeReady) {
            return new Scale(1f, 1f);
        }
        float fraction = getFraction(position + offSet);
        // Example: centerScaleX 1.2 at fraction 0.5 gives 1.2 + (1 - 1.2) * 0.5 = 1.1; at fraction
        // 1 the page is unscaled.
        return new Scale(mCenterScaleX + (1f - mCenterScaleX) * fraction,
                mCenterScaleY + (1f - mCenterScaleY) * fraction);
    }

    /**
     * 计算位置离中心的程度：中心为0，到达相邻item的位置及更远为1。
     * 左右两侧分别按各自相邻item的距离计算。
     */
    private float getFraction(float position) {
        float distance = position - mCenter;
        if (distance == 0) {
            return 0f;
        }
        // Example: centre 500, start 200, end 800. Position 350 is 150 left over a range of 300,
        // giving 0.5; position 900 clamps to 1.
        float range = distance < 0 ? mCenter - mStart : mEnd - mCenter;
        // A neighbour at or past the centre on that side leaves no range, so every off-centre
        // position on that side counts as fully unselected.
        if (range <= 0) {
            return 1f;
        }
        return Math.min(1f, Math.abs(distance) / range);
    }
}
