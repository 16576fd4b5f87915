package com.teltavia.wuxi.interfacer;

import com.teltavia.wuxi.dataclass.PushToControllerDataClass;

/**
 * H5 页面经 JavascriptInterfaceUtils 调到原生网页容器的回调。
 */
public interface JsCallbackInfterface {

    /**
     * H5 发来的评论回复数据，交给底部评论栏刷新
     */
    void callbackReplyComment(PushToControllerDataClass pushToControllerDataClass);

    /**
     * 授权完成后回调 H5 的 funcName 方法
     */
    void callBackAuthorization(String funcName);

    /**
     * 显示问政评分框
     */
    void showGradeDialog(String governanceId);
}
