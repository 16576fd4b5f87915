/*
 * Implements EasyPhotos' ImageEngine on top of Glide, so the picker's photos, GIFs and cached
 * bitmaps all load through one shared instance. getInstance creates that instance lazily with
 * double-checked locking, and the private constructor keeps callers on it.
 */
package com.teltavia.basecomponet.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
    private GlideEngine() {
    }

    private static GlideEngine instance = null;

    public static GlideEngine getInstance() {
        if (null == instance) {
            synchronized (GlideEngine.class) {
                if (null == instance) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    // EasyPhotos的默认图片加载引擎
    @Override
    public void loadPhoto(@NonNull Context context, @NonNull String photoPath, @NonNull ImageView imageView) {
        // Glide.with ties each load to the given context's lifecycle, and the cross-fade runs when
        // the image appears.
        Glide.with(context)
                .load(photoPath)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    // EasyPhotos的默认GIF加载引擎，不需要gif功能，可以不设置。
    @Override
    public void loadGifAsBitmap(@NonNull Context context, @NonNull String gifPath, @NonNull ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(gifPath)
                .into(imageView);
    }

    @Override
    public void loadGif(@NonNull Context context, @NonNull String gifPath, @NonNull ImageView imageView) {
        Glide.with(context)
                .asGif()
                .load(gifPath)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(@NonNull Context context, @NonNull String path, int width, int height) throws Exception {
        // submit(width, height).get() blocks the calling thread until Glide has decoded the bitmap
        // at that size; load or decode failures are rethrown from get(), which is why the method
        // declares throws Exception.
        return Glide.with(context).asBitmap().load(path).submit(width, height).get();
    }

}
