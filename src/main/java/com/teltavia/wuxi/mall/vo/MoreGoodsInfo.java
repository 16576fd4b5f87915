/*
 * Wraps a paged goods response: data holds a GoodsListInfo, whose shopList is one page of
 * GoodsDetail items.
 */
package com.teltavia.wuxi.mall.vo;

import com.teltavia.wuxi.dataclass.DataClass;
import com.teltavia.wuxi.mall.vo.index.GoodsDetail;

import java.io.Serializable;
import java.util.List;

/**
 * point/shop/more.html 的返回：一个分类的一页商品。
 */
public class MoreGoodsInfo extends DataClass {

    private GoodsListInfo data;

    public GoodsListInfo getData() {
        return data;
    }

    public static class GoodsListInfo implements Serializable {

        /**
         * Stays null when the response carried no list, so an empty page and a missing one need
         * separate checks.
         */
        private List<GoodsDetail> shopList;

        public List<GoodsDetail> getShopList() {
            return shopList;
        }
    }
}
