/*
 * Interface with a single no-argument method, so the button source is not passed.
 */
package com.teltavia.wuxi.interfacer;

/**
 * 标题栏左右按钮的点击回调。
 */
public interface OnCloseInterfaceCallBack {

    void onFinishListener();
}
