/*
 * Gson model of one page of comments, nested as data then dataList. Every field, counts and flags
 * included, is held as the server's text.
 */
package com.teltavia.wuxi.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Comment list reply: data.dataList holds the comments of one page.
 */
public class GetCommentsDataClass extends DataClass {

    /**
     * Both data and its dataList stay null when the reply lacks them, so check each before
     * iterating.
     */
    @Expose
    public DataInfo data;

    public static class DataInfo implements Serializable {
        /**
         * Gson creates this list fresh on each parse. Page order is the order of the server's
         * array.
         */
        @Expose
        public ArrayList<CommentsInfo> dataList;
    }

    /** 一条评论 */
    public static class CommentsInfo implements Serializable {
        /** 评论id */
        @Expose
        public String replyId;
        /** 评论人id */
        @Expose
        public String userId;
        /** 评论人昵称 */
        @Expose
        public String userName;
        /** 评论人头像 */
        @Expose
        public String headerImg;
        /** 评论内容 */
        @Expose
        public String content;
        /** 评论时间 */
        @Expose
        public String commentTime;
        /** 评论地点 */
        @Expose
        public String place;
        /** 点赞数（旧字段） */
        @Expose
        public String praise;
        /** 点赞数 */
        @Expose
        public String praiseCount;
        /** 回复数 */
        @Expose
        public String replyCount;
        /** 是否已赞（"1" 已赞） */
        @Expose
        public String isPraised;
        /** 被回复人昵称 */
        @Expose
        public String passiveReplyName;
        /** 被回复的评论内容 */
        @Expose
        public String passiveReplyContent;
    }
}
