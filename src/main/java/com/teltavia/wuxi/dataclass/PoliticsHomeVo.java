/*
 * Describes one politics question as shown in a list. The fields are public and read through
 * getters. The counts are ints, unlike the text counters of the news items, and replyCount and
 * viewCount are the only fields with setters, so they can be changed in place without rebuilding
 * the item.
 */
package com.teltavia.wuxi.dataclass;

import java.io.Serializable;

/**
 * One politics question (问政) of a list: its texts, links and counts.
 */
public class PoliticsHomeVo implements Serializable {

    /**
     * Holds 0 when the source gave no id, since that is the long default.
     */
    public long id;
    public String title;
    public String content;
    /** 详情页地址 */
    public String url;
    public String shareUrl;
    /** 详情样式 */
    public int detailViewType;
    /** 来源类型 */
    public int sourceType;
    /** 评论数 */
    public int replyCount;
    /** 浏览数 */
    public int viewCount;
    /**
     * Kept as text, so compare it with equals.
     */
    public String status;
    /** 标签名 */
    public String labelStr;
    public String createTime;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getDetailViewType() {
        return detailViewType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }
}
