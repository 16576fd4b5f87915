/*
 * Measures and empties the app's cache directories, plus any directories the caller names, by
 * walking each tree recursively. getAllCacheSize adds up sizes through sizeOf and formats the
 * total. cleanAllAppData empties each directory through deleteContents and leaves the directories
 * themselves in place.
 */
package com.teltavia.wuxi.util;

import android.content.Context;

import java.io.File;

/**
 * 缓存大小与清除：内部和外部缓存目录，以及调用方给出的目录。
 */
public class DataCleanManager {

    /** 内部与外部缓存的大小，如 "1.25MB" */
    public static String getAllCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return com.teltavia.basecomponet.utils.BaseTools.getFormatSize(size);
    }

    /** 清空缓存目录和给出的各目录下的文件 */
    public static void cleanAllAppData(Context context, String... filepaths) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        for (String path : filepaths) {
            deleteContents(new File(path));
        }
    }

    /**
     * Directories are recursed into and file lengths added up. A null or missing path counts as 0,
     * so an absent external cache adds nothing to the total.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                // Each child is emptied first because File.delete cannot remove a directory that
                // still has entries; a failed delete is ignored and the walk goes on.
                child.delete();
            }
        }
    }
}
