/*
 * Reads the width and height in pixels from the DisplayMetrics of the given context's resources; a
 * null context throws.
 */
package com.teltavia.wuxi.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具。
 */
public class ScreenUtils {

    /**
     * 屏幕宽度，像素
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 屏幕高度（不含系统导航栏），像素
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
