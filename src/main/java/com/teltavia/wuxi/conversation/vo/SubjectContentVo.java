/*
 * Holds one post of a topic list as read-only fields. With no setters or constructor arguments, a
 * reflection-based parser such as Gson fills the values.
 */
package com.teltavia.wuxi.conversation.vo;

import java.io.Serializable;

/**
 * 话题列表中的一个帖子（topicInfo.html 的 dataList 项）。
 */
public class SubjectContentVo implements Serializable {

    private long id;
    private String name;
    private String content;
    private String typeName;
    /**
     * The reply count is held as the server's text, not as a number.
     */
    private String replyCount;
    private String createTime;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public String getCreateTime() {
        return createTime;
    }
}
