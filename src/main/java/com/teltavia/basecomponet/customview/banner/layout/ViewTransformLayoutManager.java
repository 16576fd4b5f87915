package com.teltavia.basecomponet.customview.banner.layout;

import android.view.View;

/**
 * 对item做变换（缩放、透明度）的LayoutManager：决定item上哪个横坐标作为变换的参考点。
 */
public interface ViewTransformLayoutManager {

    /**
     * 获取child用于计算变换参数的横坐标（如左边界、中心或右边界）。
     * @param view child
     * @return 锚点横坐标
     */
    int getTransformAnchor(View view);
}
