/*
 * Marks the selected tab with bold 18sp text instead of an underline.
 */
package com.teltavia.wuxi.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 用字体区分选中的栏目标题栏：选中标题加粗放大，不画下划线，其余行为同 ViewPagerIndicator。
 */
public class TypefaceViewPagerIndicator extends ViewPagerIndicator {

    public TypefaceViewPagerIndicator(Context context) {
        super(context);
    }

    public TypefaceViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void styleTab(TextView tab, boolean selected) {
        // The base call sets the color and 15sp. The size set afterwards overrides that for the
        // selected tab.
        super.styleTab(tab, selected);
        tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 18 : 15);
    }

    @Override
    protected boolean drawsIndicatorLine() {
        // With false, dispatchDraw stops right after drawing the tabs.
        return false;
    }
}
