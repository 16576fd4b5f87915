/*
 * BaseAdapter over goodsDetails whose getView delegates to the static goodsView.
 * MallMainListAdapter also uses goodsView for its home-page rows. goodsView inflates a row or
 * reuses one, binds the image, name, points and stock, and sets a click that opens
 * ExchangeGoodsActivity with the goods id. The fields are protected so that MallMoreAdapter can
 * change the list directly.
 */
package com.teltavia.wuxi.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.mall.activity.ExchangeGoodsActivity;
import com.teltavia.wuxi.mall.vo.index.GoodsDetail;

import java.util.List;

/**
 * 商品列表（搜索结果）：图片、名称、所需积分和库存；点击一项打开它的兑换页。
 */
public class MallSearchAdapter extends BaseAdapter {
    protected Context mContext;
    /**
     * Must not be null, since getCount reads its size; refreshAdapter replaces the reference.
     */
    protected List<GoodsDetail> goodsDetails;

    public MallSearchAdapter(Context context, List<GoodsDetail> goodsDetails) {
        this.mContext = context;
        this.goodsDetails = goodsDetails;
    }

    public void refreshAdapter(List<GoodsDetail> goodsDetails) {
        this.goodsDetails = goodsDetails;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goodsDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return goodsView(mContext, goodsDetails.get(position), convertView, parent);
    }

    /**
     * 一个商品的行（商城首页各分类也用它）
     */
    static View goodsView(final Context context, final GoodsDetail goods, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The home list always passes null here, so its goods rows are always freshly
            // inflated.
            convertView = LayoutInflater.from(context).inflate(R.layout.mall_goods_item, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.mall_goods_item_image);
        // The placeholder is set first so a recycled row neither keeps the previous goods' image
        // while loading nor when the URL is empty.
        image.setImageResource(R.drawable.icon_default4x3);
        if (!TextUtils.isEmpty(goods.getGoodsImageUrl())) {
            ImageLoader.getInstance().displayImage(goods.getGoodsImageUrl(), image);
        }
        ((TextView) convertView.findViewById(R.id.mall_goods_item_name)).setText(goods.getGoodsName());
        ((TextView) convertView.findViewById(R.id.mall_goods_item_point)).setText(goods.getConsumePoint() + " 积分");
        ((TextView) convertView.findViewById(R.id.mall_goods_item_stock)).setText("库存 " + goods.getStock());
        // Replaced on each bind so the click opens the goods this row now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExchangeGoodsActivity.class);
                intent.putExtra("goodsId", goods.getGoodsId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
