/*
 * Gson model of a message-list reply whose data is the array itself, with no dataList wrapper.
 * Read status and type are text codes.
 */
package com.teltavia.wuxi.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply to getUserMessage.html: one page of the user's messages, newest first.
 */
public class GetUserMessageDataClass extends DataClass {
    /**
     * Stays null when the reply carries no data array, so check it before iterating.
     */
    @Expose
    public ArrayList<GetUserMessageDataInfo> data;

    public static class GetUserMessageDataInfo implements Serializable {
        @Expose
        public String id;
        @Expose
        public String content;
        @Expose
        public String createTime;
        /** "0" 未读，"1" 已读 */
        @Expose
        public String readStatus;
        /** "1" 显示标签 */
        @Expose
        public String type;
        /** "1" 表示系统发送（用应用的头像和名字） */
        @Expose
        public String senderUserAvatar;
        /**
         * Read together with senderUserAvatar's system flag when choosing what name to show.
         */
        @Expose
        public String senderUserNickname;
    }
}
