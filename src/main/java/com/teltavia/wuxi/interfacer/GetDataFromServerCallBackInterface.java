package com.teltavia.wuxi.interfacer;

import com.teltavia.wuxi.dataclass.DataClass;

/**
 * 异步请求服务端的回调，见 RequestDataAndGetNoteMsg。回调在主线程执行。
 */
public interface GetDataFromServerCallBackInterface {

    /**
     * 请求成功
     *
     * @param method 请求的接口名
     * @param data   已用返回数据填充的数据对象
     */
    void success(String method, DataClass data);

    /**
     * 请求失败或服务端返回错误，msg 为错误信息
     */
    void error(String msg);

    /**
     * 请求结束，成功失败都会调用
     */
    void finish();
}
