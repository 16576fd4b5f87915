package com.teltavia.wuxi.governance.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Politics (问政) list reply: data.dataList holds one page of questions and data.others the
 * counts of new questions and new replies; CarouseItem is a banner entry of the same page.
 */
public class Back_WzList {

    public WzListData data;

    public static class WzListData {
        public ArrayList<WzListItem> dataList;
        public Others others;
    }

    /** 新增数量 */
    public static class Others {
        /** 新增问政数 */
        public int newAddCnt;
        /** 新增回复数 */
        public int newReplyCnt;
    }

    /** 一条问政 */
    public static class WzListItem implements Serializable {
        public long id;
        public String title;
        /** 摘要 */
        public String synopsis;
        /** 图片，逗号分隔 */
        public String images;
        /** 视频地址与封面，逗号分隔 */
        public String videoUrl;
        /** 标签 */
        public String labelStr;
        /** 状态文字：已回复、已受理、已转交、已解决 */
        public String status;
        public int viewCount;
        public int replyCount;
        /** 显示的发布时间 */
        public String createTime;
        /** 发布时间原值（用于翻页） */
        public long createTimeObj;
        /** 详情页地址 */
        public String url;
        public String shareUrl;
        public String shareTitle;
        public String shareImgUrl;
        public int detailViewType;
        public int sourceType;

        public long getId() {
            return id;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }
    }

    /** 问政首页的一条轮播 */
    public static class CarouseItem implements Serializable {
        private long id;
        public String title;
        private String img;
        private String url;
        private String shareUrl;
        public String images;
        private String videoUrl;
        private String status;
        private int viewCount;
        private int replyCount;
        private String createTime;
        private String content;
        private long sortNo;
        private String sourceType;
        private String detailViewType;
        private String shareImgUrl;
        private String synopsis;
        private String shareTitle;
        private String labelStr;
        public String informationId;
        public String type;
        public String sourceId;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setSortNo(long sortNo) {
            this.sortNo = sortNo;
        }

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public String getDetailViewType() {
            return detailViewType;
        }

        public void setDetailViewType(String detailViewType) {
            this.detailViewType = detailViewType;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public void setShareImgUrl(String shareImgUrl) {
            this.shareImgUrl = shareImgUrl;
        }

        public void setSynopsis(String synopsis) {
            this.synopsis = synopsis;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public void setLabelStr(String labelStr) {
            this.labelStr = labelStr;
        }
    }
}
