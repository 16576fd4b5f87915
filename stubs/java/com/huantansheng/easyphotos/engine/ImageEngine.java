// Stand-in for EasyPhotos (ImageEngine), written from the project's callers.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.ImageView;

/**
 * Image loading used by a photo album UI. The stand-in picker (the system picker) does not call it.
 */
public interface ImageEngine {

    void loadPhoto(@NonNull Context context, @NonNull String photoPath, @NonNull ImageView imageView);

    void loadGifAsBitmap(@NonNull Context context, @NonNull String gifPath, @NonNull ImageView imageView);

    void loadGif(@NonNull Context context, @NonNull String gifPath, @NonNull ImageView imageView);

    Bitmap getCacheBitmap(@NonNull Context context, @NonNull String path, int width, int height) throws Exception;
}
