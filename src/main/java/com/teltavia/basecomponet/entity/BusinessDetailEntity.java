/*
 * Holds one content item's details with getters only: title, counts, praised flag, and share text
 * and links per channel. As a BaseEntity it is Serializable, so it can be passed in an Intent or
 * Bundle.
 */
package com.teltavia.basecomponet.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The details of one piece of content (news, video, ...) with the current user's praise state.
 */
public class BusinessDetailEntity extends BaseEntity {
    private String detailTitle;
    private String shareImgUrl;
    /**
     * The counts are Strings, so callers must parse them before any arithmetic, and a missing
     * value is null rather than 0.
     */
    private String praiseCount;
    private String replyCount;
    /**
     * Gson maps the isPraised key onto this field; when the key is absent it stays false.
     */
    @SerializedName("isPraised")
    private boolean praised;
    private String shareTitle;
    private String shareDescription;
    /**
     * There is one link per share channel, and any of them may be null when absent.
     */
    private String shareUrlQQ;
    private String shareUrlQzone;
    private String shareUrlWx;
    private String shareUrlWxMoments;
    private String shareUrlWeibo;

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

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public String getShareUrlQQ() {
        return shareUrlQQ;
    }

    public String getShareUrlQzone() {
        return shareUrlQzone;
    }

    public String getShareUrlWx() {
        return shareUrlWx;
    }

    public String getShareUrlWxMoments() {
        return shareUrlWxMoments;
    }

    public String getShareUrlWeibo() {
        return shareUrlWeibo;
    }
}
