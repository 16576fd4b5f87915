/*
 * Holds the text, links and flags for one share dialog as public fields, most with matching
 * getters and setters, so values can be read either way. Defaults are not collected, not praised,
 * an empty user id and a fixed success callback name; every other field starts null. shareChannel
 * has no accessors and is reached only as a field.
 */
package com.alrilia.umengsharecomponent.entity;

public class ShareDialogBean {

    /**
     * 标题
     */
    public String title;

    public String id;

    /**
     * 收藏状态
     */
    public Boolean isCollected = false;

    /**
     * Plain strings: errorFun starts null while successFun has a fixed default, and either setter
     * replaces the value.
     */
    public String errorFun;
    public String successFun = "shareSuccessCallBack";


    /**
     * 分享简介（QQ、QZone使用)
     */
    public String shareDescription;
    /**
     * 分享url(QQ使用)
     */
    public String shareUrlQQ;
    /**
     * 分享url(QZone使用)
     */
    public String shareUrlQzone;
    /**
     * 微信使用
     */
    public String shareUrlWx;
    /**
     * 微信朋友圈
     */
    public String shareUrlWxMoments;
    /**
     * 微博使用
     */
    public String shareUrlWeibo;
    /***分享图片，各分享渠道一致****/
    public String shareImgUrl;
    /***资源类型*****/
    public String sourceType;
    /***分享地址*****/
    public String shareUrl;
    /***分享标题*****/
    public String shareTitle;
    /***分享内容*****/
    public String shareContext;
    /***分享图标*****/
    public String shareImageUrl;
    //分享渠道
    public String shareChannel;
    /**
     * 新闻id
     */
    public String newsId;
    /**
     * 信源id
     */
    public String informationId;
    /**
     * 用户id
     */
    public String userId = "";

    /**
     * 赞的状态
     */
    public boolean isPraised = false;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Boxed Boolean: a setter can store null, which both getCollected and getIsCollected return
     * unchanged, so unboxing it as a boolean would throw NullPointerException.
     */
    public Boolean getCollected() {
        return isCollected;
    }

    /**
     * Writes the same field as setIsCollected; the two accessor pairs are interchangeable.
     */
    public void setCollected(Boolean collected) {
        isCollected = collected;
    }

    public String getErrorFun() {
        return errorFun;

    }

    public void setErrorFun(String errorFun) {
        this.errorFun = errorFun;
    }

    public String getSuccessFun() {
        return successFun;
    }

    public void setSuccessFun(String successFun) {
        this.successFun = successFun;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    /**
     * Each channel has its own URL field beside the general shareUrl; each is stored on its own
     * and none falls back to another when null.
     */
    public String getShareUrlQQ() {
        return shareUrlQQ;
    }

    public void setShareUrlQQ(String shareUrlQQ) {
        this.shareUrlQQ = shareUrlQQ;
    }

    public String getShareUrlQzone() {
        return shareUrlQzone;
    }

    public void setShareUrlQzone(String shareUrlQzone) {
        this.shareUrlQzone = shareUrlQzone;
    }

    public String getShareUrlWx() {
        return shareUrlWx;
    }

    public void setShareUrlWx(String shareUrlWx) {
        this.shareUrlWx = shareUrlWx;
    }

    public String getShareUrlWxMoments() {
        return shareUrlWxMoments;
    }

    public void setShareUrlWxMoments(String shareUrlWxMoments) {
        this.shareUrlWxMoments = shareUrlWxMoments;
    }

    public String getShareUrlWeibo() {
        return shareUrlWeibo;
    }

    public void setShareUrlWeibo(String shareUrlWeibo) {
        this.shareUrlWeibo = shareUrlWeibo;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContext() {
        return shareContext;
    }

    public void setShareContext(String shareContext) {
        this.shareContext = shareContext;
    }

    /**
     * shareImgUrl and shareImageUrl are separate fields, so setting one leaves the other
     * unchanged.
     */
    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }


    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getInformationId() {
        return informationId;
    }

    public void setInformationId(String informationId) {
        this.informationId = informationId;
    }

    /**
     * Unlike isCollected this is a primitive boolean, so it is never null and reads false until
     * set.
     */
    public boolean isPraised() {
        return isPraised;
    }

    public void setPraised(boolean praised) {
        isPraised = praised;
    }

    /**
     * Returns an empty string until set, whereas the other string fields without a default return
     * null.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Second accessor pair over isCollected, behaving exactly like getCollected and setCollected.
     */
    public Boolean getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(Boolean collected) {
        isCollected = collected;
    }


}
