/*
 * Gson target for the exchange-page reply; a missing data key leaves data null.
 */
package com.teltavia.wuxi.mall.vo;

import com.teltavia.wuxi.dataclass.DataClass;

import java.io.Serializable;

/**
 * point/shop/promptlyConsume.html 的返回：兑换页的商品、默认收货地址和领取方式。
 */
public class ExchangeGoodsInfo extends DataClass {

    private ExchangeInfo data;

    public ExchangeInfo getData() {
        return data;
    }

    /**
     * Static, so Gson and deserialisation can create it without an outer instance.
     */
    public static class ExchangeInfo implements Serializable {

        private String goodsId;
        private String goodsName;
        private String goodsImageUrl;
        private String consumePoint;
        /** 领取方式："1" 上门自提，"2" 邮寄，其他两者皆可 */
        private String receiveWaysStr;
        /** 1 包邮，2 运费到付 */
        private int expressWay;
        /** 自提地址 */
        private String receiveAddr;
        /** 默认收货地址，没有时为空 */
        private String addressId;
        /**
         * These use the same names as AddrInfo's fields, and only addressId and these have
         * setters, so only the address part can be changed after parsing.
         */
        private String recivier;
        private String cellphone;
        private String fullAddress;
        private String postcode;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImageUrl() {
            return goodsImageUrl;
        }

        public String getConsumePoint() {
            return consumePoint;
        }

        public String getReceiveWaysStr() {
            return receiveWaysStr;
        }

        public int getExpressWay() {
            return expressWay;
        }

        public String getReceiveAddr() {
            return receiveAddr;
        }

        public String getAddressId() {
            return addressId;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public String getRecivier() {
            return recivier;
        }

        public void setRecivier(String recivier) {
            this.recivier = recivier;
        }

        public String getCellphone() {
            return cellphone;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public String getFullAddress() {
            return fullAddress;
        }

        public void setFullAddress(String fullAddress) {
            this.fullAddress = fullAddress;
        }

        public String getPostcode() {
            return postcode;
        }

        public void setPostcode(String postcode) {
            this.postcode = postcode;
        }
    }
}
