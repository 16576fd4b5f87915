/*
 * Serializable display options for the web page screen of the x5webviewcomponent module, a wider
 * set than the wuxi class of the same name. Some fields are public and can be read or written
 * directly, while others are private and reachable only through accessors. The setters keep the
 * back-button pair isHideBack and isBackMenu as logical opposites, so setting either one updates
 * the other; the remaining fields are independent.
 */
package com.teltavia.x5webviewcomponent;

import java.io.Serializable;

public class WebViewIntentParam implements Serializable {
    private static final long serialVersionUID = 1L;
    //顶部标题
    public String titleTop;
    //是否隐藏顶部栏
    public Boolean isHideTop = true;
    //是否隐藏顶部栏后退
    private Boolean isHideBack = false;
    /**
     * 是否隐藏点击回退的时候返回上一级
     */
    private boolean isBackMenu = true;
    //是否隐藏更多
    public Boolean isHideTopMore = false;

    /**
     * Text for the top-right more entry, reached through getTopMoreText and setTopMoreText rather
     * than accessors named after the field; empty until set.
     */
    public String isShowText="";
    //是否隐藏底部栏
    public Boolean isHideBottom = true;
    //是否隐藏底部栏点赞
    private Boolean isHideBottomZan = false;
    //是否隐藏底部栏收藏
    private Boolean isHideBottomCollect = true;
    //是否隐藏底部栏评论
    private Boolean isHideBottomComment = false;
    //是否隐藏顶部分享
    private Boolean isHideTopShare = false;
    //插页页面跳转
    public int position = -1;

    /**
     * Starts as an empty string, so reads see null only if a caller stores it.
     */
    public String columnsId = "";

    public int newsIndex = 0;

    public String fromactivity;
    //是否显示关闭按钮
    public boolean isHideClose = false;

    public String templetCode;
    //更多图标
    public int moreDrawable = 0;
    public boolean isBackMain;

    /**
     * Icon resource id for the more entry; 0 until set, and Android never assigns 0 as a resource
     * id.
     */
    public int getMoreDrawable() {
        return moreDrawable;
    }

    public void setMoreDrawable(int moreDrawable) {
        this.moreDrawable = moreDrawable;
    }

    public Boolean getHideBack() {
        return isHideBack;
    }

    /**
     * Keeps isBackMenu as the negation, so setHideBack(true) leaves isBackMenu false; a null
     * argument throws when it is unboxed for the negation.
     */
    public void setHideBack(Boolean hideBack) {
        isHideBack = hideBack;
        this.isBackMenu = !isHideBack;
    }

    public boolean isBackMenu() {
        return isBackMenu;
    }

    /**
     * Mirror of setHideBack: setBackMenu(false) sets isHideBack to true. The defaults, false and
     * true, already agree, so the pair stays consistent as long as only these two setters change
     * it.
     */
    public void setBackMenu(boolean backMenu) {
        isBackMenu = backMenu;
        this.isHideBack = !isBackMenu;
    }

    public boolean getBackMain() {
        return isBackMain;
    }

    public void setBackMain(boolean backToMain) {
        isBackMain = backToMain;
    }

    public Boolean getHideTopMore() {
        return isHideTopMore;
    }

    public String getTopMoreText() {
        return isShowText;
    }

    public void setTopMoreText(String text) {
        isShowText = text;
    }
    public void setHideTopMore(Boolean hideTopMore) {
        isHideTopMore = hideTopMore;
    }

    public Boolean getHideTop() {
        return isHideTop;
    }

    /**
     * A primitive field behind Boolean accessors: the getter boxes it, and setShowRedBack(null)
     * throws when unboxing.
     */
    public boolean showRedBack=false;

    public Boolean getShowRedBack() {
        return showRedBack;
    }

    public void setShowRedBack(Boolean showRedBack) {
        this.showRedBack = showRedBack;
    }

    public Boolean getHideBottomZan() {
        return isHideBottomZan;
    }

    public void setHideBottomZan(Boolean hideBottomZan) {
        isHideBottomZan = hideBottomZan;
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

    public Boolean getHideTopShare() {
        return isHideTopShare;
    }

    public void setHideTopShare(Boolean hideTopShare) {
        isHideTopShare = hideTopShare;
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
