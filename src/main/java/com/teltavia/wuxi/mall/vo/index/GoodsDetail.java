/*
 * Describes one goods item with its name, image, points, stock, sort number and four share fields.
 * The same class serves the home-page categories, the more-goods page and the search results.
 */
package com.teltavia.wuxi.mall.vo.index;

import java.io.Serializable;

/**
 * 商品：首页分类、更多商品和搜索列表的一项；分享字段供商品详情网页分享用。
 */
public class GoodsDetail implements Serializable {

    private String goodsId;
    private String goodsName;
    private String goodsImageUrl;
    /** 兑换所需积分 */
    private String consumePoint;
    /** 库存 */
    private int stock;
    /** 分页用的排序号 */
    private String sortNo;
    private String shareUrl;
    private String shareTitle;
    private String shareImg;
    private String shareContent;

    /**
     * The no-argument constructor leaves every field unset.
     */
    public GoodsDetail() {
    }

    /**
     * Builds an item carrying only the id and the share fields. Name, image, points and sort
     * number stay null and stock stays 0, so such an item has no listing data.
     */
    public GoodsDetail(String goodsId, String shareUrl, String shareTitle, String shareImg, String shareContent) {
        this.goodsId = goodsId;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareImg = shareImg;
        this.shareContent = shareContent;
    }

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

    public int getStock() {
        return stock;
    }

    public String getSortNo() {
        return sortNo;
    }
}
