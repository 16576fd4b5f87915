package com.teltavia.wuxi.conversation.customview;

/**
 * 下拉菜单选项点击回调：position 为选项在数据源中的位置，id 为被点击菜单的 View id。
 */
public interface DropMenuClickInterface {

    /**
     * The id lets one listener serve several menus and tell which one was tapped.
     */
    void dropMenuItemClick(int position, int id);
}
