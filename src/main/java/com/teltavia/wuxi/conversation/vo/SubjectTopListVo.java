/*
 * Read-only holder for one pinned post: its title, text and image address. A reflection-based
 * parser fills the fields, since there are no setters.
 */
package com.teltavia.wuxi.conversation.vo;

import java.io.Serializable;

/**
 * 话题轮播中的一个置顶帖子（topicInfoTop.html 的 dataList 项）。
 */
public class SubjectTopListVo implements Serializable {

    private String name;
    private String content;
    private String topImageUrl;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getTopImageUrl() {
        return topImageUrl;
    }
}
