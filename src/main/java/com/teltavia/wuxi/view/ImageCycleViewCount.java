/*
 * Sets up the banner in counter-only mode, where the bottom bar shows just the current/total
 * count, and adds a setter that needs no titles.
 */
package com.teltavia.wuxi.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * 只显示页码（“当前/总数”）、不显示标题的轮播图（景点图集）。
 */
public class ImageCycleViewCount extends ImageCycleView {

    public ImageCycleViewCount(Context context) {
        this(context, null);
    }

    public ImageCycleViewCount(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run after the base constructor, which builds the views that setCountOnly refreshes.
        setCountOnly(true);
    }

    /**
     * 设置轮播的图片地址和回调
     */
    public void setImageResources(ArrayList<String> imageUrlList, ImageCycleViewListener imageCycleViewListener) {
        // Null titles are stored as an empty list, so no page has a title.
        setImageResources(imageUrlList, null, imageCycleViewListener);
    }
}
