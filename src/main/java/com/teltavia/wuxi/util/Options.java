package com.teltavia.wuxi.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * universal-image-loader 的显示配置。
 */
public class Options {

    private static DisplayImageOptions sListOptions;

    /**
     * 列表图片：加载中、地址为空、失败时显示默认图，缓存到内存和磁盘
     */
    public static synchronized DisplayImageOptions getListOptions() {
        if (sListOptions != null) {
            return sListOptions;
        }
        int defaultImg = com.teltavia.basecomponet.R.drawable.news_defalut_4x3;
        sListOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImg)
                .showImageForEmptyUri(defaultImg)
                .showImageOnFail(defaultImg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        return sListOptions;
    }
}
