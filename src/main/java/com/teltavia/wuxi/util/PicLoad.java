/*
 * Loads images through one shared ImageLoader and hands them to views or listeners, optionally
 * cropped into a rounded shape. Each method handles both ways loadBitmap can deliver a result: a
 * non-null return value, applied at once, and the ImageCallback, whose bitmap is applied the same
 * way.
 */
package com.teltavia.wuxi.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class PicLoad {

    /**
     * One loader is shared by every call; it is public so other code can reuse it.
     */
    public static ImageLoader imageLoader = new ImageLoader();

    public static void getImage(final ImageView imageView, String id, String url, final ProgressBar pb) {
        // A null or empty url returns before touching the view or progress bar, so both keep their
        // current state.
        if (url == null || url.length() == 0) {
            return;
        }
        Bitmap bitmap = imageLoader.loadBitmap(url, id, new ImageLoader.ImageCallback() {

            @Override
            public void imageLoader(Bitmap bitmap, String id) {
                // A null bitmap from the callback leaves the progress bar showing.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    imageView.setVisibility(View.VISIBLE);
                    if (pb != null) {
                        pb.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The immediate path also enables the view, which this overload's callback does not do.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            imageView.setVisibility(View.VISIBLE);
            imageView.setEnabled(true);
            if (pb != null) {
                pb.setVisibility(View.GONE);

            }
        }
    }

    public static void getImage(final ImageView imageView, String id, String url, final ProgressBar pb, ImageLoader.ImageCallback imageCallback) {
        if (url == null || url.length() == 0) {
            return;
        }
        Bitmap bitmap;
        // A caller-supplied callback replaces the default one, so in that case this method updates
        // the view only for an immediately returned bitmap.
        if (imageCallback == null) {
            bitmap = imageLoader.loadBitmap(url, id, new ImageLoader.ImageCallback() {

                @Override
                public void imageLoader(Bitmap bitmap, String id) {
                    if (bitmap != null) {
                        imageView.setEnabled(true);
                        imageView.setImageBitmap(bitmap);
                        imageView.setVisibility(View.VISIBLE);
                        if (pb != null) {
                            pb.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            bitmap = imageLoader.loadBitmap(url, id, imageCallback);
        }

        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            imageView.setVisibility(View.VISIBLE);
            imageView.setEnabled(true);
            if (pb != null) {
                pb.setVisibility(View.GONE);

            }
        }
    }

    public static void getImage(final ImageView imageView, String id, String url) {
        // Same as the four-argument form with no progress bar to hide.
        getImage(imageView, id, url, null);
    }

    /**
     * 获取图片
     */
    public static void getBitmap(String id, String url, final BitmapListener bitmapListener) {
        // bitmapListener must be non-null. The callback path passes null bitmaps through to it,
        // while the immediate path reports only non-null ones.
        if (url == null || url.length() == 0) {
            return;
        }
        Bitmap bitmap = imageLoader.loadBitmap(url, id, new ImageLoader.ImageCallback() {

            @Override
            public void imageLoader(Bitmap bitmap, String id) {
                bitmapListener.onBitmapChange(bitmap);
            }
        });
        if (bitmap != null) {
            bitmapListener.onBitmapChange(bitmap);
        }
    }

    /**
     * 圆形图片
     */
    public static void getRoundedImage(final ImageView imageView, String id, String url, final BitmapListener bitmapListener) {
        // The listener gets the original bitmap, and the view gets a rounded copy of it.
        if (url == null || url.length() == 0) {
            return;
        }
        Bitmap bitmap = imageLoader.loadBitmap(url, id, new ImageLoader.ImageCallback() {

            @Override
            public void imageLoader(Bitmap bitmap, String id) {
                if (bitmap != null) {
                    if (bitmapListener != null) {
                        bitmapListener.onBitmapChange(bitmap);
                    }
                    Bitmap roundBitmap = getRoundedCornerBitmap(bitmap);
                    imageView.setImageBitmap(roundBitmap);
                }
            }
        });
        if (bitmap != null) {
            if (bitmapListener != null) {
                bitmapListener.onBitmapChange(bitmap);
            }
            imageView.setImageBitmap(getRoundedCornerBitmap(bitmap));
        }
    }

    /**
     * Returns only an immediately available bitmap, or null; the callback is empty, so a bitmap
     * delivered later reaches no one.
     */
    public static Bitmap getBitmap(String id, String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        Bitmap bitmap = imageLoader.loadBitmap(url, id, new ImageLoader.ImageCallback() {

            @Override
            public void imageLoader(Bitmap bitmap, String id) {
            }
        });

        return bitmap;
    }

    /**
     * 将图片按圆形处理
     *
     * @param bitmap 图片
     * @return Bitmap 取圆角的图片
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        // ARGB_8888 keeps an alpha channel, so pixels outside the rounded shape can stay
        // transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        // Integer division happens before the conversion to float, so a width of 101 gives 50.0. A
        // 100x100 bitmap becomes a full circle, while a non-square one gets rounded ends.
        final float roundPx = bitmap.getWidth() / 2;

        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // The mask's colour does not matter, only its opaque alpha.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps bitmap pixels only where the mask is opaque.
        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
        // The source and destination rectangles are equal, so the bitmap is copied unscaled.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public interface BitmapListener {

        void onBitmapChange(Bitmap bitmap);
    }

}
