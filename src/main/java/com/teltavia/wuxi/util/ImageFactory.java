/*
 * Prepares a local image for upload. The file is decoded at reduced size, turned upright from its
 * Exif orientation, compressed to JPEG under a size target and encoded as Base64. The path
 * overload decodes and rotates, readDegree maps Exif tags to degrees, and the Bitmap overload
 * compresses and encodes.
 */
package com.teltavia.wuxi.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 上传前的图片处理：压缩后转成 Base64 字符串。
 */
public class ImageFactory {

    /**
     * 长边上限，像素
     */
    private static final int MAX_SIDE = 1280;

    /**
     * 压缩后大小的目标上限，字节
     */
    private static final int MAX_BYTES = 300 * 1024;

    /**
     * 读取本地图片，按长边 1280 缩小、按 Exif 摆正后压成 JPEG 并转 Base64；读不到返回空串
     */
    public static String bitmapToString(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        String path = filePath.startsWith("file://") ? filePath.substring("file://".length()) : filePath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass reads only the dimensions into options. If the file cannot be read, the
        // loop below leaves sampleSize at 1 and the second decode returns null.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles until the long side divided by it is at most 1280. For a
        // 4000×3000 photo, 4000/2=2000 is still too large and 4000/4=1000 fits, so the image is
        // decoded at about 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        int degree = readDegree(path);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can hand back the same object, so the original is recycled only when a
            // new bitmap came back.
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        String result = bitmapToString(bitmap);
        bitmap.recycle();
        return result;
    }

    /**
     * 把图片压成 JPEG（质量从 90 逐步降低，直到不超过 300KB 或降到 30）并转 Base64；图片为空返回空串
     */
    public static String bitmapToString(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down 90, 80 … 30, which is at most seven compressions. Each retry resets
        // the stream, so only the last JPEG is encoded. If quality 30 is still above 300 KB, that
        // larger output is returned anyway.
        while (out.size() > MAX_BYTES && quality > 30) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Any other orientation value, including mirrored ones, or a failure to read Exif gives 0, so
     * the image is not rotated.
     */
    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
