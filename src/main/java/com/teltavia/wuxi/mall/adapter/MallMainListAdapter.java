/*
 * Backs the mall home ListView with one row per ShopList. Each bind writes the category name,
 * attaches a more-button listener that reports that category's name and id to MallMainMoreClick,
 * and rebuilds the row's goods container from its goods list. Each goods row is built by
 * MallSearchAdapter.goodsView. refrestAdapter swaps in a new list reference and redraws.
 */
package com.teltavia.wuxi.mall.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.mall.inf.MallMainMoreClick;
import com.teltavia.wuxi.mall.vo.index.MallIndexInfo;
import com.teltavia.wuxi.mall.vo.index.ShopList;

import java.util.List;

/**
 * 商城首页列表：每行一个分类，标题旁"更多"，下面是它的商品。
 */
public class MallMainListAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<ShopList> shopLists;
    private MallMainMoreClick moreClick;
    private MallIndexInfo mallIndexInfo;

    public MallMainListAdapter(Activity activity, List<ShopList> shopLists, MallMainMoreClick moreClick) {
        this.mActivity = activity;
        this.shopLists = shopLists;
        this.moreClick = moreClick;
    }

    /**
     * Only stored; getView does not read it.
     */
    public void setMallIndexInfo(MallIndexInfo mallIndexInfo) {
        this.mallIndexInfo = mallIndexInfo;
    }

    /**
     * Keeps the caller's list itself, without a copy, so later changes to it show on the next
     * redraw.
     */
    public void refrestAdapter(List<ShopList> shopLists) {
        this.shopLists = shopLists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shopLists.size();
    }

    @Override
    public Object getItem(int position) {
        return shopLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no view to recycle; a recycled row keeps its old goods
            // views until they are cleared below.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.mall_main_list_item, parent, false);
        }
        final ShopList shop = shopLists.get(position);
        ((TextView) convertView.findViewById(R.id.mall_main_list_item_name)).setText(shop.getConfigCommonTypeName());
        // The listener is set again on every bind, so a recycled row reports its current category,
        // not the one it showed before.
        convertView.findViewById(R.id.mall_main_list_item_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreClick.onMoreClick(shop.getConfigCommonTypeName(), shop.getConfigCommonTypeId());
            }
        });
        LinearLayout goods = (LinearLayout) convertView.findViewById(R.id.mall_main_list_item_goods);
        // Clearing is needed because a recycled row still holds the previous category's goods;
        // each goods view is made fresh because null is passed as convertView.
        goods.removeAllViews();
        // A null goods list adds nothing and leaves the category with an empty goods area.
        for (int i = 0; shop.getGoodsList() != null && i < shop.getGoodsList().size(); i++) {
            goods.addView(MallSearchAdapter.goodsView(mActivity, shop.getGoodsList().get(i), null, goods));
        }
        return convertView;
    }
}
