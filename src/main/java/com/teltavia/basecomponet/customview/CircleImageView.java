/*
 * Replaces ImageView drawing with a circular fill. onDraw converts the current drawable to a
 * bitmap through getBitmap, fits a circle to the shorter side of the padded area, and builds a
 * matrix that scales the bitmap to cover the circle's square and centres it. The circle is then
 * filled through a BitmapShader. super.onDraw is never called, so the forced CENTER_CROP scale
 * type does not affect what is drawn.
 */
package com.teltavia.basecomponet.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像）：把图片按 centerCrop 缩放后裁成内切圆绘制。
 */
public class CircleImageView extends ImageView {

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmap(getDrawable());
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // No image, or padding that leaves no room, leaves the view blank.
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        // The circle fits the shorter side: a 200x120 content area gives radius 60, centred in
        // that area.
        float radius = Math.min(width, height) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;

        // centerCrop：按较大的缩放比铺满圆所在的正方形
        float diameter = radius * 2;
        // Example: a 300x150 bitmap and diameter 120 give scales 0.4 and 0.8. Taking 0.8 yields
        // 240x120, so the sides spill past the circle and are cut off.
        float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
        // The translation puts the scaled bitmap's centre on the circle centre; in the example, dx
        // = cx - 120 and dy = cy - 60.
        float dx = cx - bitmap.getWidth() * scale / 2f;
        float dy = cy - bitmap.getHeight() * scale / 2f;
        shaderMatrix.reset();
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(dx, dy);

        // A new shader is made on each draw because the bitmap or size may have changed; CLAMP
        // only matters outside the bitmap, which the covering scale keeps out of the circle.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        canvas.drawCircle(cx, cy, radius, bitmapPaint);
    }

    private Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            // A ColorDrawable has no intrinsic size, and 2x2 pixels is enough to hold its single
            // colour.
            int w = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicWidth();
            int h = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicHeight();
            // Drawables with no intrinsic size are rendered at the view's size, at least 1 pixel
            // each way because createBitmap rejects zero.
            if (w <= 0 || h <= 0) {
                w = Math.max(getWidth(), 1);
                h = Math.max(getHeight(), 1);
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
