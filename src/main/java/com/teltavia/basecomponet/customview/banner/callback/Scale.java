/*
 * Immutable pair of horizontal and vertical scale factors, returned by
 * SimpleViewTransformListener.getScale.
 */
package com.teltavia.basecomponet.customview.banner.callback;

/**
 * item在横向和纵向上的缩放比例，1为不缩放。
 */
public class Scale {

    private final float mX;
    private final float mY;

    public Scale(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
