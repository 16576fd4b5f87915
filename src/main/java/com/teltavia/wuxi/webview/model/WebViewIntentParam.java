/*
 * Serializable set of display options for the web page screen, carried as the "intentParam" extra
 * by IntentManager. The flags are public fields that also have getters and setters, so they can be
 * changed either way. Their initial values decide what a freshly built instance shows when a
 * caller sets nothing. A new instance hides the top bar, bottom bar, collect button and finish
 * menu, and leaves the more menu, like and comment buttons visible.
 */
package com.teltavia.wuxi.webview.model;

import java.io.Serializable;

public class WebViewIntentParam implements Serializable {
    private static final long serialVersionUID = 1L;
    public String titleTop;//顶部标题
    /**
     * Because these start as true, IntentManager.hideBottom, which never touches isHideBottom,
     * still yields a hidden bottom bar.
     */
    public Boolean isHideTop = true;//是否隐藏顶部栏
    public Boolean isHideBottom = true;//是否隐藏底部栏
    public Boolean isHideTopMore = false;//是否隐藏更多
    public Boolean isHideBottomZan = false;//是否隐藏底部栏点赞
    public Boolean isHideBottomCollect = true;//是否隐藏底部栏收藏
    public Boolean isHideBottomComment = false;//是否隐藏底部栏评论
    public Boolean isHideTopWanCheng = true;//是否隐藏完成菜单
    /**
     * Starts at -1, outside the range of list indexes, so an unset position can be told apart from
     * index 0.
     */
    public int position = -1;//插页页面跳转
    public String columnsId = "";
    public int newsIndex = 0;
    public String fromactivity;
    /**
     * Unlike the other flags this one is a String that starts empty, so its meaning depends on the
     * text a reader compares it with.
     */
    public String isHideClose = "";//是否显示关闭按钮
    public Boolean isBackMenu = false;//是否显示返回按钮
    public String tvRight = "";
    /**
     * Drawable resource id, 0 until set; Android never assigns 0 as a resource id.
     */
    public int moreDrawable;
    public String templetCode;
    public Boolean getHideTopWanCheng() {
        return isHideTopWanCheng;
    }

    public void setHideTopWanCheng(Boolean hideTopWanCheng) {
        isHideTopWanCheng = hideTopWanCheng;
    }

    public Boolean getHideBottomCollect() {
        return isHideBottomCollect;
    }

    public void setHideBottomCollect(Boolean hideBottomCollect) {
        isHideBottomCollect = hideBottomCollect;
    }

    public Boolean getHideBottomComment() {
        return isHideBottomComment;
    }

    public void setHideBottomComment(Boolean hideBottomComment) {
        isHideBottomComment = hideBottomComment;
    }

    public Boolean getHideBottomZan() {
        return isHideBottomZan;
    }

    public void setHideBottomZan(Boolean hideBottomZan) {
        isHideBottomZan = hideBottomZan;
    }

    public int getMoreDrawable() {
        return moreDrawable;
    }

    public void setMoreDrawable(int moreDrawable) {
        this.moreDrawable = moreDrawable;
    }

    public String getIsHideClose() {
        return isHideClose;
    }

    public void setIsHideClose(String isHideClose) {
        this.isHideClose = isHideClose;
    }

    public String getTvRight() {
        return tvRight;
    }

    /**
     * Named setRightText although the getter is getTvRight; both work on the tvRight field.
     */
    public void setRightText(String rightText) {
        this.tvRight = rightText;
    }

    public Boolean getHideTopMore() {
        return isHideTopMore;
    }

    public void setHideTopMore(Boolean hideTopMore) {
        isHideTopMore = hideTopMore;
    }

    /**
     * These Boolean setters accept null, and unboxing a null into a boolean throws
     * NullPointerException.
     */
    public Boolean getHideTop() {
        return isHideTop;
    }

    public void setHideTop(Boolean hideTop) {
        isHideTop = hideTop;
    }

    public Boolean getHideBottom() {
        return isHideBottom;
    }

    public void setHideBottom(Boolean hideBottom) {
        isHideBottom = hideBottom;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getColumnsId() {
        return columnsId;
    }

    public void setColumnsId(String columnsId) {
        this.columnsId = columnsId;
    }

    public int getNewsIndex() {
        return newsIndex;
    }

    public void setNewsIndex(int newsIndex) {
        this.newsIndex = newsIndex;
    }

    public String getFromactivity() {
        return fromactivity;
    }

    public void setFromactivity(String fromactivity) {
        this.fromactivity = fromactivity;
    }

    public String getTitleTop() {
        return titleTop;
    }

    public void setTitleTop(String titleTop) {
        this.titleTop = titleTop;
    }

    public Boolean getBackMenu() {
        return isBackMenu;
    }

    public void setBackMenu(Boolean backMenu) {
        isBackMenu = backMenu;
    }

    public String getTempletCode() {
        return templetCode;
    }

    public void setTempletCode(String templetCode) {
        this.templetCode = templetCode;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
