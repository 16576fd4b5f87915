/*
 * Maps one page of a merchant-list reply. Gson fills data, whose dataList holds ShopInfoDataInfo
 * entries, with every value kept as text, including the paging values.
 */
package com.teltavia.wuxi.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Merchant list reply: data.dataList holds the merchants of one page.
 */
public class ShopInfoDataclass extends DataClass {

    @Expose
    public DataInfo data;

    public static class DataInfo implements Serializable {
        /**
         * Null when the reply omits dataList. An empty JSON array comes back as an empty list
         * instead.
         */
        @Expose
        public ArrayList<ShopInfoDataInfo> dataList;
    }

    /** 一个商户 */
    public static class ShopInfoDataInfo implements Serializable {
        @Expose
        public String shopName;
        @Expose
        public String images;
        @Expose
        public String address;
        @Expose
        public String url;
        /**
         * Held as text here, while the politics and scenery items hold sourceType as an int.
         */
        @Expose
        public String sourceType;
        /** 商户id */
        @Expose
        public String id;
        /** 排序号（用于翻页） */
        @Expose
        public String sortNo;
        /** 距离（用于翻页） */
        @Expose
        public String distance;
        /** 收藏数（用于翻页） */
        @Expose
        public String collectCount;
        /** 评论数（用于翻页） */
        @Expose
        public String replyCount;
    }
}
