/*
 * Holds the settings that CommonTopBar.setTopBarConfig applies. It has plain accessors and no
 * checks. By default the bar is visible with a back button, no more button, no close text, and an
 * empty title and right text.
 */
package com.teltavia.basecomponet.customview.topbar;

/**
 * What a CommonTopBar shows; the switches are "1" for shown.
 */
public class TopBarConfig {
    private String showTitle = "";
    /**
     * Compared with "1".equals, so null or any other text hides the bar.
     */
    private String isShowTop = "1";
    private String isShowBackBtn = "1";
    /**
     * Hidden by default; only "1" shows it.
     */
    private String isShowMoreBtn = "0";
    private String isShowClose = "0";
    /**
     * 0 keeps the layout's own image, because setTopBarConfig skips setImageResource for 0.
     */
    private int moreBtnDrawable;
    /**
     * Empty by default, so the right text shows nothing unless it is set.
     */
    private String showRightText = "";

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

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

    public String getIsShowMoreBtn() {
        return isShowMoreBtn;
    }

    public void setIsShowMoreBtn(String isShowMoreBtn) {
        this.isShowMoreBtn = isShowMoreBtn;
    }

    public String getIsShowClose() {
        return isShowClose;
    }

    public void setIsShowClose(String isShowClose) {
        this.isShowClose = isShowClose;
    }

    public int getMoreBtnDrawable() {
        return moreBtnDrawable;
    }

    public void setMoreBtnDrawable(int moreBtnDrawable) {
        this.moreBtnDrawable = moreBtnDrawable;
    }

    public String getShowRightText() {
        return showRightText;
    }

    public void setShowRightText(String showRightText) {
        this.showRightText = showRightText;
    }
}
