/*
 * A ViewPager that shows the mall home banner's recommended goods, one page per item. The caller
 * passes the list together with a BannerViewListener, and that listener loads the images and
 * handles taps.
 */
package com.teltavia.wuxi.mall.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.teltavia.wuxi.mall.adapter.BannerViewAdapter;
import com.teltavia.wuxi.mall.vo.index.RecommendGoods;

import java.util.List;

/**
 * 商城首页横幅：推荐商品的图片逐页显示（BannerViewAdapter），图片由监听器加载，点击交给监听器。
 */
public class BannerView extends ViewPager {

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call sets a new BannerViewAdapter built from the list and the listener, which replaces
     * whatever pages were shown before.
     */
    public void setImageResources(List<RecommendGoods> recommendGoodses, BannerViewListener listener) {
        setAdapter(new BannerViewAdapter(getContext(), recommendGoodses, listener));
    }

    /**
     * The listener decides how image addresses are loaded into views and what a tap on a banner
     * does.
     */
    public interface BannerViewListener {

        void onImageClick(RecommendGoods recommendGoods, int position, View imageView);

        void displayImage(String imageUrl, ImageView imageView);
    }
}
