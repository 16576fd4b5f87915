package com.teltavia.wuxi.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shell's name for the base library's round image.
 */
public class CircleImageView extends com.teltavia.basecomponet.customview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor, so the class can be used in XML.
     */
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
