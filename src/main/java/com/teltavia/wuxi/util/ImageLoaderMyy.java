/*
 * Keeps decoded bitmaps for URLs in a map of soft references, backed by image files in a local
 * directory and by HTTP downloads run on a new thread. If the file is present, loadBitmap decodes
 * or reuses it and returns it directly. If not, it returns null and the downloaded bitmap later
 * arrives through ImageCallback on the caller's thread via a Handler. The download thread,
 * loadBitmap and both release methods share the map under the instance lock. Every key is the
 * local file path plus the caller's tag, so releasing needs the same URL and tag that loading
 * used.
 */
package com.teltavia.wuxi.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageLoaderMyy{

    /**
     * Soft references let the garbage collector reclaim bitmaps when memory runs low. A cleared or
     * null value sends loadBitmap back to decoding the file.
     */
    private HashMap<String, SoftReference<Bitmap>> mImageCache = new HashMap<String, SoftReference<Bitmap>>();
    //保存图片的目录
    private String mPath = "";

    /**
     * Picks the directory once: the external image directory if storage is mounted, else a fixed
     * internal data path. Each ends in a slash so a name can be appended.
     */
    public ImageLoaderMyy(){
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            mPath = CommonData.IMAMGE_DIR_SD + "/";
        }else{
            mPath = "/data/data/com.yjf.yqjr/image/";
        }
    }

    /**
     * Gives the directory chosen in the constructor. loadBitmap does not use this field and checks
     * the storage state again on each call.
     */
    public String getFilePath(){
        return mPath;
    }

    //图片加载完成后回调接口
    public interface ImageCallback{
        /**
         * Called only for downloaded images, on the thread that called loadBitmap. bitmap is null
         * if decoding failed, and imgUrl is the URL originally requested.
         */
        public void imageLoader(Bitmap bitmap, String imgUrl);
    }

    /**
     * 根据网络路径加载图片
     */
    public synchronized Bitmap loadBitmap(final String imageUrl, final String imgTag, final ImageCallback imageCallback){
        // 下载完成后通过Handler回调
        final Handler handler = new Handler(){
            // The no-argument Handler binds to the Looper of the thread calling loadBitmap, so
            // that thread needs one, and this runs there after the download thread posts. Without
            // a callback the message is dropped.
            public void handleMessage(Message message) {
                if(imageCallback != null){
                    Bitmap bitmap = (Bitmap) message.obj;
                    imageCallback.imageLoader(bitmap, imageUrl);
                }
            }
        };

        // 获得图片的名字
        String imageName = imageUrl.substring(imageUrl.lastIndexOf("/")+1);

        // The name is the text after the final slash. When there is none, lastIndexOf returns -1
        // and the whole URL is used; ".../img/a.png" becomes the directory plus "a.png".
        String imagePath = "";
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            imagePath = CommonData.IMAMGE_DIR_SD + "/" + imageName;
        }else{
            imagePath = "/data/data/com.yjf.yqjr/image/" + imageName;
        }

        //查看要获取的图片是否已经保存
        File file = new File(imagePath);
        // Only the presence of the file decides the synchronous path. A missing file leads to a
        // download and a null return without any map lookup.
        boolean hasExisted = file.exists();

        if(hasExisted == true){
            //图片已经保存,从内存中查看图片是否已经加载
            if(mImageCache.containsKey(imagePath + imgTag)){
                SoftReference<Bitmap> softReference = mImageCache.get(imagePath + imgTag);
                // The bitmap is reused only while its soft reference is still set; after a clear,
                // the file is decoded again below.
                Bitmap softBitmap = softReference.get();

                //如果该软引用没有被清除则返回
                if(softBitmap != null){
                    return softBitmap;
                }
            }

            Bitmap bitmap = null;
            try{
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // This bounds-only pass reads the width and height into opts and allocates no
                // pixels, giving computeInitialSampleSize its input.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, opts);
                // The limit is a pixel count of 921600. A 4000x3000 file gives sqrt(12000000 /
                // 921600), about 3.6, floored to 3, so each side is divided by 3. A small file
                // yields 0, which the decoder handles as 1.
                opts.inSampleSize = computeInitialSampleSize(opts, -1, 1024*900);//900k
                opts.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(imagePath, opts);
            }catch (OutOfMemoryError e){
                e.printStackTrace();
            }

            //将图片继续保存到内存中
            mImageCache.put(imagePath + imgTag, new SoftReference<Bitmap>(bitmap));
            return bitmap;
        }
        // 开启线程从服务器下载图片
        new Thread(){
            public void run() {
                InputStream inputStream = null;
                BufferedHttpEntity bufferedHttpEntity = null;
                HttpResponse httpResponse = null;
                byte[] content = null;
                Bitmap bitmap = null;
                try{
                    // 校验URL格式,格式错误时抛出异常
                    new URL(imageUrl);
                    // The URL constructor runs first so a malformed string fails before any
                    // request; the exception is only logged and no callback is sent.
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpGet httpget = new HttpGet(imageUrl);
                    httpResponse = httpClient.execute(httpget);
                    int statusCode = httpResponse.getStatusLine().getStatusCode();
                    // Statuses below 200 or from 300 up raise an IOException, so no error body is
                    // decoded or saved.
                    if (statusCode < HttpStatus.SC_OK || statusCode >= HttpStatus.SC_MULTIPLE_CHOICES) {
                        throw new IOException("HTTP status " + statusCode);
                    }
                    // The buffered entity holds the complete body in memory before its content
                    // stream is read.
                    bufferedHttpEntity = new BufferedHttpEntity(httpResponse.getEntity());
                    inputStream = bufferedHttpEntity.getContent();

                    if(inputStream != null){
                        try{
                            // readStream drains the stream and closes it.
                            content = readStream(inputStream);
                            if(content != null){
                                bitmap = BitmapFactory.decodeByteArray(content, 0, content.length);
                            }
                        }catch(OutOfMemoryError e){
                            inputStream.close();
                            e.printStackTrace();
                        }
                    }else{
                        throw new RuntimeException("stream is null");
                    }

                    //将图片保存到sd卡
                    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                        String imageName = imageUrl.substring(imageUrl.lastIndexOf("/")+1);
                        String filePath = "";
                        String imagePath = "";
                        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
                            filePath = CommonData.IMAMGE_DIR_SD + "/";
                        }else{
                            filePath = "/data/data/com.yjf.yqjr/image/";
                        }
                        imagePath = filePath + imageName;

                        File des_path = new File(filePath);
                        File des_file = new File(imagePath);
                        try{
                            // The two chmod commands run as separate processes. Exceptions are
                            // logged and ignored, and exit codes are never checked.
                            Runtime.getRuntime().exec("chmod 705 "+des_path.getPath());
                            Runtime.getRuntime().exec("chmod 604 "+des_file.getPath());
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        // mkdirs builds the directory and any missing parents so the output file
                        // can be opened.
                        if (!des_path.exists()){
                            des_path.mkdirs();
                        }

                        FileOutputStream fileOutputStream = new FileOutputStream(des_file);
                        fileOutputStream.write(content);
                        fileOutputStream.close();
                        inputStream.close();
                        //将图片保存到内存中
                        synchronized (ImageLoaderMyy.this) {
                            // This put locks the same instance the synchronized methods use,
                            // keeping HashMap access to one thread at a time. The key follows the
                            // path-plus-tag form, so a later loadBitmap finds the entry.
                            mImageCache.put(filePath + imageName + imgTag, new SoftReference<Bitmap>(bitmap));
                        }
                    }
                    // obj carries the bitmap; what is 0 and is not read by handleMessage.
                    Message msg = handler.obtainMessage(0, bitmap);
                    handler.sendMessage(msg);
                }catch(Exception e){
                    if(inputStream != null){
                        try{
                            inputStream.close();
                        }catch(IOException e1){
                            e1.printStackTrace();
                        }
                    }
                    e.printStackTrace();
                }
            }
        }.start();
        return null;
    }

    /**
     * 清除图片
     */
    public synchronized void releaseImage(final String imageUrl, final String imgTag) {
        // 获得图片的名字
        String imageName = imageUrl.substring(imageUrl.lastIndexOf("/")+1);
        // The key always uses the external image directory, so it matches only entries stored
        // while that storage was mounted.
        String filePath = CommonData.IMAMGE_DIR_SD + "/";

        if (mImageCache.containsKey(filePath + imageName + imgTag)) {
            SoftReference<Bitmap> softReference = mImageCache.get(filePath + imageName + imgTag);
            Bitmap softBitmap = softReference.get();
            //软引用内容不为空,则回收内存
            if (softBitmap != null) {
                // After recycle the pixel memory is gone, and anyone still holding this bitmap
                // must stop drawing it.
                softBitmap.recycle();
            }
            mImageCache.remove(filePath + imageName + imgTag);
        }
    }

    /**
     * 释放全部图片
     */
    public synchronized void releaseImageAll() {
        // Every bitmap still referenced is recycled before the map is cleared, and entries already
        // cleared by the collector are just removed.
        if (mImageCache.size() > 0 ) {
            Set<String> keys = mImageCache.keySet();
            for (String key2 : keys) {
                String key = key2;
                SoftReference<Bitmap> softReference = mImageCache.get(key);
                Bitmap softBitmap = softReference.get();
                //软引用内容不为空,则回收内存
                if (softBitmap != null) {
                    softBitmap.recycle();
                }
            }
            mImageCache.clear();
        }
    }

    /**
     * GIF, JPG, PNG是常见3种图片格式,他们的包装识别如下
     *    1. GIF89a or GIF87a的前6个ASCII字节
     *    2. JPG的前10个字节是 FF,D8,FF,E0,00,10,4A,46,49,46
     *    3. PNG的前8个字节是 89,50,4E,47,0D,0A,1A,0A
     *    判断是否为图片格式,只要判断字节是否服从上面的规则
     */
    public static boolean isImage(byte[] data){
        // Indices up to 9 are read below, so null or arrays under 10 bytes return false first.
        if (data == null || data.length<10)
            return false;
        int gif_1 =0x47;
        int gif_2 =0x49;
        int gif_3 =0x46;

        int png_1 =0x50;
        int png_2 =0x4E;
        int png_3 =0x47;

        int jpg_1 =0x4A;
        int jpg_2 =0x46;
        int jpg_3 =0x49;
        int jpg_4 =0x46;

        // The signed bytes are compared with int constants that are all below 0x80, so sign
        // extension never prevents a match. The GIF check uses bytes 0–2, the PNG check bytes 1–3,
        // and the JPG check bytes 6–9; one match is enough.
        return (data[0] == gif_1 && data[1] == gif_2 && data[2] == gif_3) || (data[1] == png_1 && data[2] == png_2 && data[3] == png_3) ||
                (data[6] == jpg_1 && data[7] == jpg_2 && data[8] == jpg_3 && data[9] == jpg_4) ;
    }

    /**
     * 从输入流获取字节
     */
    public static byte[] readStream(InputStream inputStream) throws Exception {
        // Reads into a 1024-byte buffer until read returns -1, accumulating in memory. An empty
        // stream returns a zero-length array.
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] data = null;
        while((len = inputStream.read(buffer)) != -1){
            baos.write(buffer, 0, len);
        }
        baos.close();
        // The stream passed in is closed here, so callers must not reuse it.
        inputStream.close();
        data = baos.toByteArray();
        return data;
    }

    /**
     * A value of -1 disables either limit. lowerBound is sqrt(width × height / maxNumOfPixels)
     * floored, and upperBound is the smaller side over minSideLength, or 128 when disabled.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options,
                                                int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.floor(Math
                .sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
                Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        // When the two bounds do not overlap, the larger factor from the pixel limit is returned.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // Both limits off gives 1. With only the pixel limit, which is how loadBitmap calls this,
        // lowerBound is the result.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }
}
