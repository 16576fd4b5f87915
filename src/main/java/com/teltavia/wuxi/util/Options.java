/*
 * Lazily builds two cached universal-image-loader display option sets, one for avatars and one for
 * list pictures, and returns the same instance on every later call. Both getters are synchronized
 * static methods sharing the class lock, so the null check and assignment cannot interleave and
 * concurrent first calls build only one instance per field.
 */
package com.teltavia.wuxi.util;

import com.teltavia.wuxi.R;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * universal-image-loader 的显示配置。
 */
public class Options {

    /**
     * Built on the first getListOptions call and reused afterwards; it is read and written only
     * inside that synchronized getter.
     */
    private static DisplayImageOptions sListOptions;

    private static DisplayImageOptions sHeadPicOptions;

    /**
     * 头像：加载中、地址为空、失败时显示默认头像
     */
    public static synchronized DisplayImageOptions getListOptionsHeadPic() {
        if (sHeadPicOptions == null) {
            sHeadPicOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.default_head_pic)
                    .showImageForEmptyUri(R.drawable.default_head_pic)
                    .showImageOnFail(R.drawable.default_head_pic)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return sHeadPicOptions;
    }

    /**
     * 列表图片：加载中、地址为空、失败时显示默认图，缓存到内存和磁盘
     */
    public static synchronized DisplayImageOptions getListOptions() {
        if (sListOptions != null) {
            return sListOptions;
        }
        // The placeholder drawable comes from the base component module's resources, not this
        // app's R class.
        int defaultImg = com.teltavia.basecomponet.R.drawable.news_defalut_4x3;
        // RGB_565 stores two bytes per pixel with no alpha, half of ARGB_8888, which suits opaque
        // list pictures; considerExifParams lets EXIF orientation be applied when decoding.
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
