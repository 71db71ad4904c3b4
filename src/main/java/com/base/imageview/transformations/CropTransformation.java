/*
 * Centre-crops a bitmap to a fixed size as a Glide transformation: transform scales the source to
 * cover the target and draws it centred. The width and height held in the instance also make up
 * its equality, hash and disk cache key, so crops of different sizes are cached apart.
 */
package com.base.imageview.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Scales the image to cover width x height and cuts out the centre, so the result has exactly
 * that size. A width or height of 0 takes the image's own size for that side.
 */
public class CropTransformation extends BitmapTransformation {

    private static final String ID = "com.base.imageview.transformations.CropTransformation.1";

    private final int mWidth;
    private final int mHeight;

    public CropTransformation(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    /** The context is not needed by Glide 4; kept for the callers. */
    public CropTransformation(Context context, int width, int height) {
        this(width, height);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the size comes only from the constructor, with 0
        // falling back to the source's side.
        int width = mWidth == 0 ? source.getWidth() : mWidth;
        int height = mHeight == 0 ? source.getHeight() : mHeight;
        if (width <= 0 || height <= 0 || source.getWidth() <= 0 || source.getHeight() <= 0) {
            return source;
        }
        // getConfig can be null, so ARGB_8888 is used in that case.
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(width, height, config);
        result.setHasAlpha(true);

        // The larger ratio makes the image cover both sides. For 100x100 from a 400x200 source,
        // scale is max(0.25, 0.5) = 0.5 and the scaled image is 200x100, so left is -50 and top is
        // 0, and 50 px are cut off each side.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        float scaledWidth = scale * source.getWidth();
        float scaledHeight = scale * source.getHeight();
        float left = (width - scaledWidth) / 2f;
        float top = (height - scaledHeight) / 2f;
        RectF target = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        Canvas canvas = new Canvas(result);
        // A null source rect draws the whole source into target; the parts of target that fall
        // outside the result are clipped.
        canvas.drawBitmap(source, null, target, new Paint(Paint.FILTER_BITMAP_FLAG));
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropTransformation && ((CropTransformation) o).mWidth == mWidth
                && ((CropTransformation) o).mHeight == mHeight;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + mWidth * 100000 + mHeight * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + mWidth + "x" + mHeight).getBytes(Charset.forName("UTF-8")));
    }
}
