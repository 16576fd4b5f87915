package com.teltavia.wuxi.view;

import android.app.Activity;

/**
 * The shell's name for the base library's bottom dialog with three buttons and cancel.
 */
public class BottomDiaogThreeButton extends com.teltavia.basecomponet.customview.BottomDiaogThreeButton {

    public BottomDiaogThreeButton(Activity context) {
        super(context);
    }

    /**
     * Passes bts unchanged to the base dialog constructor.
     */
    public BottomDiaogThreeButton(Activity context, int bts) {
        super(context, bts);
    }
}
