package com.teltavia.wuxi.conversation.customview;

/**
 * 排序菜单箭头状态回调：菜单没有选项时点击只切换箭头，arrowStatus 为 true 表示箭头朝上。
 */
public interface DroupMenuArrowStatusInterface {

    /**
     * The id lets one listener tell which menu's arrow was toggled.
     */
    void arrowStatus(boolean arrowStatus, int id);
}
