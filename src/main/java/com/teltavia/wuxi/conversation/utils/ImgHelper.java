package com.teltavia.wuxi.conversation.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 话题发布的图片编码：原图文件不做压缩直接转 Base64。
 */
public class ImgHelper {

    /**
     * 读取图片文件内容并转 Base64；文件不存在或读取失败时抛出 IOException
     */
    public static String encodeImage(String path) throws IOException {
        File file = new File(path.startsWith("file://") ? path.substring("file://".length()) : path);
        InputStream in = new FileInputStream(file);
        try {
            // Presizing to the file length avoids buffer regrowth, and 32 is the floor for an
            // empty file.
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.max(file.length(), 32));
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } finally {
            // Closing in finally releases the stream even when a read throws.
            in.close();
        }
    }
}
