package com.teltavia.wuxi.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shell's name for the base library's switch.
 */
public class SlideSwitch extends com.teltavia.basecomponet.customview.slideswitch.SlideSwitch {

    /**
     * Only the two-argument constructor is declared, which is the one used when the view is
     * inflated from XML.
     */
    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
