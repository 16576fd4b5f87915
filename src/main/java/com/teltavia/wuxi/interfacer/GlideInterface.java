package com.teltavia.wuxi.interfacer;

import android.view.View;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Glide 图片加载进度的回调接口集合。
 */
public interface GlideInterface {

    /**
     * 图片控件的加载进度，在主线程回调
     */
    interface OnGlideImageViewListener {
        /**
         * @param percent      下载百分比 0-100
         * @param isDone       是否结束
         * @param exception    失败时的异常，成功为 null
         * @param loadProgress 调用方传入的进度控件，可为 null
         */
        void onProgress(int percent, boolean isDone, GlideException exception, View loadProgress);
    }

    /**
     * 按图片地址分发的下载字节进度
     */
    interface OnProgressListener {
        /**
         * The url lets one listener tell concurrent loads apart. exception is meant for a failed
         * load, as in OnGlideImageViewListener.
         */
        void onProgress(String url, long bytesRead, long totalBytes, boolean isDone, GlideException exception);
    }
}
