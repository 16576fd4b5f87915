/*
 * Declares callbacks that receive screen, margin and page sizes, and return a view's alpha and a
 * Scale.
 */
package com.teltavia.basecomponet.customview.banner.callback;

import android.view.View;

public interface ViewTransformListener {

    void onFirstLayout(int screenWidth, int marginValue, int pageWidth);
    float onAlphaChanged(View page, float screenWidth, float marginValue);

    Scale getScale(float position, float offSet);
}
