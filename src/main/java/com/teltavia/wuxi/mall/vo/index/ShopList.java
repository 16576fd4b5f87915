/*
 * Describes one home-page category: its id, display name, sort number and the goods listed under
 * it.
 */
package com.teltavia.wuxi.mall.vo.index;

import java.io.Serializable;
import java.util.List;

/**
 * 商城首页的一个分类和它的商品。
 */
public class ShopList implements Serializable {

    private String configCommonTypeId;
    private String configCommonTypeName;
    /**
     * This sort number belongs to the category itself, while each GoodsDetail carries its own
     * sortNo.
     */
    private String categorySortNo;
    private List<GoodsDetail> goodsList;

    public String getConfigCommonTypeId() {
        return configCommonTypeId;
    }

    public String getConfigCommonTypeName() {
        return configCommonTypeName;
    }

    public String getCategorySortNo() {
        return categorySortNo;
    }

    public List<GoodsDetail> getGoodsList() {
        return goodsList;
    }
}
