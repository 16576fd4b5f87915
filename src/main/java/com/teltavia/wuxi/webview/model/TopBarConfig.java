/*
 * Serializable holder for four top-bar display settings of a web page: the bar itself, its back
 * button, its title and its more button. Each flag is a String rather than a boolean, so which
 * text counts as shown is decided by whatever code reads it, and an unset flag stays null.
 */
package com.teltavia.wuxi.webview.model;

import java.io.Serializable;

public class TopBarConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 是否显示顶部栏
     */
    private String isShowTop;
    /**
     * 是否显示后退按钮
     */
    private String isShowBackBtn;
    /**
     * 是否显示标题内容
     */
    private String isShowTitle;
    /**
     * 是否显示顶部更多按钮
     */
    private String isShowMoreBtn;

    public String getIsShowTop() {
        return isShowTop;
    }

    public void setIsShowTop(String isShowTop) {
        this.isShowTop = isShowTop;
    }

    public String getIsShowBackBtn() {
        return isShowBackBtn;
    }

    public void setIsShowBackBtn(String isShowBackBtn) {
        this.isShowBackBtn = isShowBackBtn;
    }

    public String getIsShowTitle() {
        return isShowTitle;
    }

    public void setIsShowTitle(String isShowTitle) {
        this.isShowTitle = isShowTitle;
    }

    public String getIsShowMoreBtn() {
        return isShowMoreBtn;
    }

    public void setIsShowMoreBtn(String isShowMoreBtn) {
        this.isShowMoreBtn = isShowMoreBtn;
    }

    /**
     * Static accessor for the fixed version number 1 used when instances are serialized.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
