/*
 * Gson model of the convenience-services reply, nested as data then dataList. Each service carries
 * its name, icon, address and category name.
 */
package com.teltavia.wuxi.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Convenience-services reply: data.dataList holds the services, each with its category typeName.
 */
public class ConvenienceDataClass extends DataClass {

    /**
     * Stays null when the reply has no data object, so check it before reading dataList.
     */
    @Expose
    public ConvenienceDataInfo data;

    /** 一组便民服务（同一分类） */
    public static class ConvenienceDataInfo implements Serializable {
        @Expose
        public ArrayList<ConvenienceInfo> dataList;
    }

    /** 一个便民服务 */
    public static class ConvenienceInfo implements Serializable {
        @Expose
        public String name;
        @Expose
        public String imageUrl;
        @Expose
        public String url;
        /** 分类名称 */
        @Expose
        public String typeName;
    }
}
