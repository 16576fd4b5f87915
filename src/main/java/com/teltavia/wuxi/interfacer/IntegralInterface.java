package com.teltavia.wuxi.interfacer;

/**
 * 积分签到回调。
 */
public interface IntegralInterface {

    /**
     * 签到成功
     */
    void onSingSuccess();
}
