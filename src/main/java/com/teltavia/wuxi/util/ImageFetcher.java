/*
 * Collects the paths of local images from the system media store, newest first, into one list held
 * by a singleton. getInstance keeps the application ContentResolver. getImagesBucketList queries
 * once and then serves the cached list until it is asked to refresh. That method is synchronized,
 * so two refreshes cannot interleave.
 */
package com.teltavia.wuxi.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取系统媒体库中的本地图片路径。
 */
public class ImageFetcher {

    private static ImageFetcher sInstance;

    private final ContentResolver mContentResolver;

    /**
     * 同一个列表对象在每次刷新时重新填充，持有它的适配器刷新即可看到新数据
     */
    private final List<String> mImagePaths = new ArrayList<String>();

    private boolean mLoaded = false;

    private ImageFetcher(Context context) {
        mContentResolver = context.getApplicationContext().getContentResolver();
    }

    public static synchronized ImageFetcher getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImageFetcher(context);
        }
        return sInstance;
    }

    /**
     * 全部本地图片的路径，按添加时间从新到旧
     *
     * @param refresh true 时重新查询媒体库；false 时已查询过就直接返回上次结果
     */
    public synchronized List<String> getImagesBucketList(boolean refresh) {
        if (mLoaded && !refresh) {
            return mImagePaths;
        }
        // The list is cleared and refilled in place rather than replaced, so references handed out
        // earlier see the new contents.
        mImagePaths.clear();
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null && new File(path).exists()) {
                        mImagePaths.add(path);
                    }
                }
            }
            // mLoaded is set only after a query that threw nothing. If a query fails, for example
            // without storage permission, the next call queries again even when refresh is false.
            // The list then holds only the rows added before the failure.
            mLoaded = true;
        } catch (Exception e) {
            // 没有存储权限时查询会失败
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mImagePaths;
    }
}
