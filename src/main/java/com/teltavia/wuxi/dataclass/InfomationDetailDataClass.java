package com.teltavia.wuxi.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * News detail reply: counts, the user's praise/collect state and the share texts and links.
 */
public class InfomationDetailDataClass extends DataClass {

    @Expose
    public DetailInfo data;

    /**
     * isPraised and isCollected are booleans here, unlike the "1"-string flags of the list types.
     * Gson reads the JSON string "1" as false, so the reply must carry true or false.
     */
    public static class DetailInfo implements Serializable {
        /** 评论数 */
        @Expose
        public String replyCount;
        /** 点赞数 */
        @Expose
        public String praiseCount;
        /** 当前用户是否已赞 */
        @Expose
        public boolean isPraised;
        /** 当前用户是否已收藏 */
        @Expose
        public boolean isCollected;
        /** 分享标题 */
        @Expose
        public String shareTitle;
        /** 分享简介 */
        @Expose
        public String shareDescription;
        /** 分享图片 */
        @Expose
        public String shareImgUrl;
        /** 各渠道的分享地址 */
        @Expose
        public String shareUrlQQ;
        @Expose
        public String shareUrlQzone;
        @Expose
        public String shareUrlWx;
        @Expose
        public String shareUrlWxMoments;
        @Expose
        public String shareUrlWeibo;
    }
}
