/*
 * Describes one scenery spot or topic of the tourism list as plain public fields with getters
 * only. detailViewType decides which kind of detail screen an item opens. distance, sortNo and
 * updateTime are values taken from the item to ask for the next page.
 */
package com.teltavia.wuxi.dataclass;

import java.io.Serializable;

/**
 * One scenery spot or scenery topic of the tourism list.
 */
public class SceneryContentVo implements Serializable {

    /**
     * Holds 0 when the source gave no id, since that is the long default.
     */
    public long id;
    /** 名称 */
    public String name;
    /** 简介 */
    public String synopsis;
    /** 地址 */
    public String place;
    /** 图片，逗号分隔 */
    public String imageUrl;
    /** 详情页地址 */
    public String url;
    /** 外链地址 */
    public String linkUrl;
    public String shareUrl;
    /** 详情样式：10 景点，11 专题，3 网页 */
    public int detailViewType;
    /** 来源类型 */
    public int sourceType;
    /** 评论类型 */
    public int commentType;
    /** 距离（用于按距离翻页） */
    public String distance;
    /** 排序号（用于翻页） */
    public String sortNo;
    /** 更新时间（用于翻页） */
    public String updateTime;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getPlace() {
        return place;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Values other than the ones listed in the field's note reach the caller unchanged, so callers
     * need a default branch.
     */
    public int getDetailViewType() {
        return detailViewType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getCommentType() {
        return commentType;
    }

    /**
     * The paging values are Strings, so a distance such as "1.5" needs Double.parseDouble before
     * any numeric comparison.
     */
    public String getDistance() {
        return distance;
    }

    public String getSortNo() {
        return sortNo;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
