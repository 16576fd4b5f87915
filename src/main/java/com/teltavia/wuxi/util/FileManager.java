/*
 * Lists local videos from the system media store and fetches their thumbnails. getInstance must be
 * called once first, to keep a ContentResolver in a static singleton. Until then, getVideos
 * returns an empty list and getVideoThumbnail returns null. Query rows are checked against the
 * file system, so only videos whose files still exist are returned.
 */
package com.teltavia.wuxi.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.teltavia.wuxi.dataclass.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从系统媒体库读取本地视频及其缩略图。先调用 getInstance(context) 绑定 context，再用静态方法查询。
 */
public class FileManager {

    private static FileManager sInstance;

    private final ContentResolver mContentResolver;

    private FileManager(Context context) {
        // The application context's resolver is kept, so the static instance does not hold on to
        // the Activity that was passed in.
        mContentResolver = context.getApplicationContext().getContentResolver();
    }

    public static synchronized FileManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FileManager(context);
        }
        return sInstance;
    }

    /**
     * 本地视频，按添加时间从新到旧；跳过文件已不存在的记录。未调用 getInstance 时返回空列表。
     */
    public static List<VideoInfo> getVideos() {
        List<VideoInfo> videos = new ArrayList<VideoInfo>();
        if (sInstance == null) {
            return videos;
        }
        // This column order fixes the cursor indexes read below: 0 is the id, 1 the file path and
        // 2 the display name.
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME
        };
        Cursor cursor = null;
        try {
            cursor = sInstance.mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            if (cursor == null) {
                return videos;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                // Media store rows can outlive their files, so a null or missing path is skipped.
                // The list can therefore be shorter than the cursor.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                VideoInfo info = new VideoInfo();
                info.id = cursor.getInt(0);
                info.path = path;
                info.displayName = cursor.getString(2);
                videos.add(info);
            }
        } catch (Exception e) {
            // 没有存储权限时查询会失败
            e.printStackTrace();
        } finally {
            // The cursor is closed here on every path. If reading fails partway, the videos
            // collected before the exception are still returned.
            if (cursor != null) {
                cursor.close();
            }
        }
        return videos;
    }

    /**
     * 媒体库中 id 对应视频的小缩略图，取不到返回 null
     */
    public static Bitmap getVideoThumbnail(long id) {
        if (sInstance == null) {
            return null;
        }
        try {
            return MediaStore.Video.Thumbnails.getThumbnail(sInstance.mContentResolver, id,
                    MediaStore.Video.Thumbnails.MINI_KIND, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
