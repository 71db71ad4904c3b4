/*
 * Draws the source through a scaled BitmapShader, filling a rounded-rectangle path on a bitmap
 * taken from Glide's pool. key() holds the radius and all four corner flags and drives equals,
 * hashCode and the disk cache key. Glide compares transformations through these methods, so the
 * corner choice made with setNeedCorner takes part in caching.
 */
package com.elratra.trainingroom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops the image to the target size and rounds the corners chosen
 * with setNeedCorner (all four by default) with the given radius in px.
 */
public class RoundedCornersTransform extends BitmapTransformation {

    private static final String ID = "com.elratra.trainingroom.view.RoundedCornersTransform";

    private final float radius;
    private boolean leftTop = true;
    private boolean rightTop = true;
    private boolean leftBottom = true;
    private boolean rightBottom = true;

    public RoundedCornersTransform(Context context, float radius) {
        this.radius = radius;
    }

    /** Which corners are rounded; the others stay square. */
    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        // Non-positive target sizes fall back to the source size.
        int width = outWidth > 0 ? outWidth : source.getWidth();
        int height = outHeight > 0 ? outHeight : source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        // Pooled bitmaps may still hold old pixels; clearing to transparent keeps the cut-off
        // corners empty.
        result.eraseColor(0);

        // Centre crop: scale to cover the target, then centre.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        // Example: a 400x200 source into 100x100 gives a scale of max(0.25, 0.5) = 0.5, so
        // 200x100, shifted by -50 in x to centre it.
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);

        // Path radii go in x/y pairs, clockwise from the top-left: top-left, top-right,
        // bottom-right, bottom-left. A corner that is switched off gets 0.
        float[] radii = {
                leftTop ? radius : 0, leftTop ? radius : 0,
                rightTop ? radius : 0, rightTop ? radius : 0,
                rightBottom ? radius : 0, rightBottom ? radius : 0,
                leftBottom ? radius : 0, leftBottom ? radius : 0};
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        Canvas canvas = new Canvas(result);
        canvas.drawPath(path, paint);
        // Detaches the canvas from the result before the result is returned.
        canvas.setBitmap(null);
        return result;
    }

    private String key() {
        // Every field that changes the output is part of the key, so two transforms that differ in
        // radius or in any corner never share a cache entry.
        return ID + radius + leftTop + rightTop + leftBottom + rightBottom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Uses the same key as equals and hashCode, so the disk and memory caches agree.
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }
}
