package com.teltavia.wuxi.http;

/**
 * HttpHelper 的原始字符串回调，在主线程执行。
 */
public interface RequestCallBack {

    /**
     * 请求成功，result 为服务端返回的原始字符串
     */
    void onSuccess(String result);

    /**
     * 请求失败，error 为错误信息
     */
    void onFailure(String error);

    /**
     * 请求结束，成功失败都会调用
     */
    void onFinish();
}
