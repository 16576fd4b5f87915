/*
 * Pages banner images for recommended goods, one ImageView per item, and recycles the views the
 * pager discards. destroyItem pushes a removed view onto a cache list, and instantiateItem takes
 * the first cached view before creating a new one. The image URL goes into the view's tag,
 * BannerViewListener.displayImage does the actual loading, and clicks are passed back to the same
 * listener.
 */
package com.teltavia.wuxi.mall.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teltavia.wuxi.mall.vo.index.RecommendGoods;
import com.teltavia.wuxi.mall.widget.BannerView;

import java.util.ArrayList;
import java.util.List;

public class BannerViewAdapter extends PagerAdapter {
    private List<RecommendGoods> recommendGoodses;
    /**
     * Filled only by destroyItem and drained only by instantiateItem.
     */
    private ArrayList<ImageView> mImageViewCacheList;
    private Context mContext;
    private BannerView.BannerViewListener mBannerViewListener;

    public BannerViewAdapter(Context context, List<RecommendGoods> recommendGoodses, BannerView.BannerViewListener bannerViewListener) {
        mContext = context;
        this.recommendGoodses = recommendGoodses;
        mBannerViewListener = bannerViewListener;
        mImageViewCacheList = new ArrayList<>();
    }


    @Override
    public int getCount() {
        return recommendGoodses.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView view = (ImageView) object;
        container.removeView(view);
        mImageViewCacheList.add(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = null;
        try {
            // Stays empty when the position is out of range or the item's URL is blank after
            // trimming; the empty string is still tagged and passed to displayImage.
            String imageResId = "";
            if (recommendGoodses!=null && recommendGoodses.size()>position && !TextUtils.isEmpty(recommendGoodses.get(position).getImageUrl().trim())){
                imageResId = recommendGoodses.get(position).getImageUrl();
            }
            // Reuse a recycled view if one is available
            if (!mImageViewCacheList.isEmpty()) {
                imageView = mImageViewCacheList.remove(0);
            } else {
                // Layout params and FIT_XY scaling are set only at creation; cached views keep the
                // ones they were created with.
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            // Set on every call, reused views included, so a click always reports the item and
            // position this view now shows.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        mBannerViewListener.onImageClick(recommendGoodses.get(position),position,view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            imageView.setTag(imageResId);
            container.addView(imageView);
            mBannerViewListener.displayImage(imageResId,imageView);
        } catch (Exception e) {
            Log.e("ImageCycleView", e.toString());
        }
        return imageView;

    }

}
