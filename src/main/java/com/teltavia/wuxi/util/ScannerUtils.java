/*
 * Asks the media scanner to index one file path so the file shows up in media collections; a null
 * context or an empty path is ignored.
 */
package com.teltavia.wuxi.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

/**
 * 通知媒体库扫描新生成的文件，使其出现在相册和视频列表中。
 */
public class ScannerUtils {

    private ScannerUtils() {
    }

    public static ScannerUtils getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 扫描 filePath 对应的文件；路径为空时不处理
     */
    public static void ScannerByMedia(Context context, String filePath) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        // Uses the application context rather than the caller's, and passes no MIME type or
        // completion listener.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{filePath}, null, null);
    }

    private static class Holder {
        static final ScannerUtils INSTANCE = new ScannerUtils();
    }
}
