/*
 * MallSearchAdapter subclass that starts from its own ArrayList copy of one category's goods, so
 * refreshAdapter can clear and extend it in place.
 */
package com.teltavia.wuxi.mall.adapter;

import android.content.Context;

import com.teltavia.wuxi.mall.vo.MoreGoodsInfo;

import java.util.ArrayList;

/**
 * 更多商品：一个分类的商品，加载更多时接在后面。
 */
public class MallMoreAdapter extends MallSearchAdapter {

    public MallMoreAdapter(Context context, MoreGoodsInfo.GoodsListInfo goodsListInfo) {
        super(context, new ArrayList<>(goodsListInfo.getShopList()));
    }

    public void refreshAdapter(boolean isLoadMore, MoreGoodsInfo.GoodsListInfo goodsListInfo) {
        // A new load replaces the goods; load more appends, for example 10 shown plus 10 fetched
        // gives 20.
        if (!isLoadMore) {
            goodsDetails.clear();
        }
        goodsDetails.addAll(goodsListInfo.getShopList());
        notifyDataSetChanged();
    }
}
