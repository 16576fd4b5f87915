/*
 * Holds the mall home page data: the banner list, the category lists with their goods, the user's
 * current points, and the category type that selects how paging is sorted.
 */
package com.teltavia.wuxi.mall.vo.index;

import java.io.Serializable;
import java.util.List;

/**
 * 商城首页数据：横幅推荐、分类商品、用户当前积分，及分页方式（categoryType "0" 按商品排序，其他按分类排序）。
 */
public class MallIndexInfo implements Serializable {

    private List<RecommendGoods> recommendImgList;
    private List<ShopList> shopList;
    /**
     * Points are kept as the server's string, so callers parse them before doing any arithmetic.
     */
    private String currentPoint;
    private String categoryType;

    public List<RecommendGoods> getRecommendImgList() {
        return recommendImgList;
    }

    public List<ShopList> getShopList() {
        return shopList;
    }

    public String getCurrentPoint() {
        return currentPoint;
    }

    public String getCategoryType() {
        return categoryType;
    }
}
