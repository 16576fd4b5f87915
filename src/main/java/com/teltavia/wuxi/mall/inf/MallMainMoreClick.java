/*
 * Both values are passed as strings straight from the ShopList row.
 */
package com.teltavia.wuxi.mall.inf;

/**
 * 商城首页分类的"更多"点击。
 */
public interface MallMainMoreClick {

    void onMoreClick(String configCommonTypeName, String configCommonTypeId);
}
