package com.teltavia.wuxi.interfacer;

/**
 * 页面（Activity）向其中的 Fragment 传递搜索数据的接口。
 */
public interface FmToAcDataInterface {

    /**
     * 传入搜索关键字，下次刷新时生效
     */
    void transmitData(String data);

    /**
     * 通知数据已改变，为 true 时重新加载
     */
    void isChange(boolean isChange);
}
