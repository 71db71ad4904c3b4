/*
 * Crops a bitmap to the largest circle centred in it, as a Glide transformation. transform draws
 * the source through a shifted shader into a square pooled bitmap. equals, hashCode and
 * updateDiskCacheKey treat every instance as the same cache key, since nothing in it varies.
 */
package com.base.imageview.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Cuts the largest centred circle out of the image; the corners outside it become transparent.
 */
public class CropCircleTransformation extends BitmapTransformation {

    private static final String ID = "com.base.imageview.transformations.CropCircleTransformation.1";
    /**
     * Bytes of ID, built once and fed to every disk cache key.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    public CropCircleTransformation() {
    }

    /** The context is not needed by Glide 4; kept for the callers. */
    public CropCircleTransformation(Context context) {
        this();
    }

    /**
     * Ignores outWidth and outHeight: the side of the result is the shorter side of the source.
     * For a 300x200 source, size is 200, dx is 50 and dy is 0, so the shader is shifted 50 px left
     * and the circle at (100, 100) with radius 100 shows source columns 50 to 250.
     */
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // A 0-sized source is handed back unchanged rather than asking the pool for an empty
        // bitmap.
        if (size <= 0) {
            return toTransform;
        }
        float dx = (toTransform.getWidth() - size) / 2f;
        float dy = (toTransform.getHeight() - size) / 2f;

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-dx, -dy);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        // Detaches the canvas so it holds no reference to the result once it is returned.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropCircleTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
