package com.teltavia.wuxi.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * All-media list reply: data.dataList holds the media entries (links, e-papers, columns).
 */
public class AllMediaDataClass extends DataClass {

    @Expose
    public DataInfo data;

    public static class DataInfo implements Serializable {
        /**
         * Stays null when the reply has no dataList.
         */
        @Expose
        public ArrayList<DataListAllMediaInfo> dataList;
    }

    /** 一个全媒体入口 */
    public static class DataListAllMediaInfo implements Serializable {
        /** 名称 */
        @Expose
        public String name;
        /** 图标 */
        @Expose
        public String minImageUrl;
        /** 类型："1" 打开 linkUrl，"2" 打开栏目 columnsId */
        @Expose
        public String type;
        /** 链接地址 */
        @Expose
        public String linkUrl;
        /** 栏目id */
        @Expose
        public String columnsId;
        /** 对应的顶部栏目位置 */
        @Expose
        public String topColumnsIndex;
    }
}
