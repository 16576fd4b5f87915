package com.teltavia.wuxi.view;

import android.content.Context;
import android.view.View;

/**
 * The shell's name for the base library's dialog around a given view.
 */
public class DialogView extends com.teltavia.basecomponet.customview.DialogView {

    /**
     * Adds nothing to the base class; construction and behaviour all come from there.
     */
    public DialogView(Context context, View contentView) {
        super(context, contentView);
    }
}
