package com.teltavia.wuxi.bean.response;

/**
 * One praise the user received: who praised which of the user's contents, and when.
 */
public class PraisesItem {
    /**
     * Only sourceType is public and has no getter; the rest are read through getters.
     */
    private long id;
    private String nickName;
    private String sourceUserImage;
    /** 被赞内容的类型，见 Configs.getSourceType */
    public String sourceType;
    private String content;
    private String praiseTime;

    public long getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSourceUserImage() {
        return sourceUserImage;
    }

    public String getContent() {
        return content;
    }

    public String getPraiseTime() {
        return praiseTime;
    }
}
