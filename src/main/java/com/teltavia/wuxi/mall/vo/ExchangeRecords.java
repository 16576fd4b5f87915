/*
 * Holds one page of a user's point-exchange records as a list of ExchangeInfo entries. Each entry
 * describes one redemption: the goods, the points spent and left, whether and how it was
 * delivered, an optional lucky-draw code and a set of share data. Both classes expose getters
 * only, so callers read entries but never change them.
 */
package com.teltavia.wuxi.mall.vo;

import com.teltavia.wuxi.dataclass.DataClass;

import java.io.Serializable;
import java.util.List;

/**
 * point/shop/consumeLog.html 的返回：用户的一页兑换记录，新的在前。
 */
public class ExchangeRecords extends DataClass {

    /**
     * Entries are kept in the order the response gave them. The field has no initializer, so it
     * stays null when the response carries no list, and callers must check before iterating.
     */
    private List<ExchangeInfo> data;

    public List<ExchangeInfo> getData() {
        return data;
    }

    public static class ExchangeInfo implements Serializable {

        private String id;
        private String goodsId;
        private String goodsName;
        /**
         * Time and point counts are kept as the server's strings, so callers that compare or add
         * them have to parse them first.
         */
        private String consumeTime;
        private String consumePoint;
        /** 兑换后剩余积分 */
        private String surplusPoint;
        /** 0 未领取（未发货），1 已领取（已发货），2 已收货 */
        private String receiveStatus;
        /** "1" 上门自提，"2" 邮寄 */
        private String receiveWays;
        /**
         * Unlike the other status fields this one is an int, so an absent value reads as 0 rather
         * than null.
         */
        private int expressWay;
        private String expressCompany;
        private String expressNumber;
        /** "1" 为抽奖商品，显示抽奖码 cdkey */
        private String isLuckyDraw;
        /**
         * Only meaningful when isLuckyDraw is "1".
         */
        private String cdkey;
        /** 商品状态，"3" 为在售 */
        private String shopGoodsStatus;
        /**
         * The two page addresses stand apart from the share fields below, which go together as one
         * share's link, title, image and text.
         */
        private String successUrl;
        private String detailsUrl;
        private String shareUrl;
        private String shareTitle;
        private String shareImg;
        private String shareContent;

        public String getId() {
            return id;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getConsumeTime() {
            return consumeTime;
        }

        public String getConsumePoint() {
            return consumePoint;
        }

        public String getSurplusPoint() {
            return surplusPoint;
        }

        public String getReceiveStatus() {
            return receiveStatus;
        }

        public String getReceiveWays() {
            return receiveWays;
        }

        public int getExpressWay() {
            return expressWay;
        }

        public String getExpressCompany() {
            return expressCompany;
        }

        public String getExpressNumber() {
            return expressNumber;
        }

        public String getIsLuckyDraw() {
            return isLuckyDraw;
        }

        public String getCdkey() {
            return cdkey;
        }

        public String getShopGoodsStatus() {
            return shopGoodsStatus;
        }

        public String getSuccessUrl() {
            return successUrl;
        }

        public String getDetailsUrl() {
            return detailsUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareImg() {
            return shareImg;
        }

        public String getShareContent() {
            return shareContent;
        }
    }
}
