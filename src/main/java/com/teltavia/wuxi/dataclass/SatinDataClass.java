/*
 * Maps a joke-list reply. Gson fills data, whose dataList holds one SatinInfo per joke, with every
 * value kept as text.
 */
package com.teltavia.wuxi.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Joke (段子) list reply: data.dataList holds the jokes.
 */
public class SatinDataClass extends DataClass {

    @Expose
    public DataInfo data;

    public static class DataInfo implements Serializable {
        /**
         * Null when the reply omits dataList, so check it before iterating.
         */
        @Expose
        public ArrayList<SatinInfo> dataList;
    }

    /** 一条段子 */
    public static class SatinInfo implements Serializable {
        @Expose
        public String id;
        @Expose
        public String content;
        /** 上线时间 */
        @Expose
        public String onlineTime;
        /** 评论数 */
        @Expose
        public String replyCount;
    }
}
