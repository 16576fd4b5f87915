/*
 * Keeps a drop-down popup from reaching past the bottom of the screen. On API 24 and above,
 * showAsDropDown sizes the popup to the space left between the anchor's visible bottom edge and
 * the display's height before showing it. The constructors only pass through to PopupWindow.
 */
package com.teltavia.wuxi.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class FixedPopWindow extends PopupWindow {
    public FixedPopWindow(Context context) {
        super(context);
    }

    public FixedPopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedPopWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FixedPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FixedPopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // 7.0 及以上：高度设为锚点下方剩余的屏幕高度
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // For example, a 1920-pixel-high display with the anchor's visible bottom at 600 gives
            // a height of 1320.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        // setHeight runs before this call so the new height is in place when the window is shown.
        super.showAsDropDown(anchor);

    }
}
