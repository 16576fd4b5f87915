package com.teltavia.wuxi.control;

/**
 * 商城各页面的顶部栏样式：TopBarView.addMainTopBarView 按它显示标题和按钮。
 */
public enum ThemeSkin {
    /** 商城首页：返回、标题、说明和搜索 */
    mallIndex("积分商城"),
    MallExchangeGoods("立即兑换"),
    /** 更多商品：标题为分类名（TopBarView.setConfigCommonTypeName） */
    mall_more(""),
    mallExchange("兑换记录"),
    mall_goods_out("商品已下架"),
    mallAddr("收货地址");

    public final String title;

    ThemeSkin(String title) {
        this.title = title;
    }
}
