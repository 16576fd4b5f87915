package com.teltavia.basecomponet.entity;

/**
 * The details of one piece of content (news, video, ...) with the current user's praise state.
 */
public class BusinessDetailEntity extends BaseEntity {
    private String detailTitle;
    private String shareImgUrl;
    private String praiseCount;
    private String replyCount;
    private boolean praised;

    public String getDetailTitle() {
        return detailTitle;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public boolean isPraised() {
        return praised;
    }
}
