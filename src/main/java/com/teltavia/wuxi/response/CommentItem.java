package com.teltavia.wuxi.response;

import java.io.Serializable;

/**
 * One of the user's comments (sent or received) in the comment list: who wrote it, on what, and
 * the comment it replies to.
 */
public class CommentItem implements Serializable {

    /** 评论id */
    public long replyId;
    /** 评论人id */
    public String userId;
    /** 评论人昵称 */
    public String userName;
    /** 评论人头像 */
    public String headerImg;
    /** 评论内容 */
    public String content;
    /** 评论图片 */
    public String imageUrl;
    /** 评论时间 */
    public String commentTime;
    /** 被评论的信息id */
    public String sourceId;
    /** 被评论的信息类型 */
    public String sourceType;
    /** 被评论的信息标题 */
    public String sourceTitle;
    /** 被回复人昵称（回复他人评论时） */
    public String passiveReplyName;
    /** 被回复的评论内容 */
    public String passiveReplyContent;
    /** 被回复的评论图片 */
    public String passiveReplyImageUrl;
    /** 被评论信息的状态（"99" 表示已删除） */
    public String passiveRelpsyStatus;

    /**
     * Only five fields have getters; the others are public and read directly.
     */
    public long getReplyId() {
        return replyId;
    }

    /**
     * The commenter's name; the person replied to is passiveReplyName.
     */
    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public String getCommentTime() {
        return commentTime;
    }

    /**
     * Title of the commented item, not of the comment.
     */
    public String getSourceTitle() {
        return sourceTitle;
    }
}
