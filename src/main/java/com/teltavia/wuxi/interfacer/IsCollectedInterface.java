package com.teltavia.wuxi.interfacer;

/**
 * 分享弹框把收藏、点赞和日夜间模式的变化通知给顶部栏。
 */
public interface IsCollectedInterface {

    /**
     * 收藏状态改变
     */
    void callBackIsCollected(Boolean isStore);

    /**
     * 点赞状态改变
     */
    void callBackIsPraised(Boolean isPraise);

    /**
     * 日间/夜间模式切换
     */
    void settinglldaynighmode();
}
