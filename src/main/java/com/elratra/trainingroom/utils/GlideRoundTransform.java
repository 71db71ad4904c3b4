/*
 * Glide calls transform with a source bitmap and gets back a new bitmap of the same size, painted
 * through a bitmap shader in a rounded rectangle. equals, hashCode and updateDiskCacheKey all
 * derive from the pixel radius, which lets Glide's memory and disk caches reuse and tell apart
 * results.
 */
package com.elratra.trainingroom.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds the corners of an image by `dp` density-independent pixels. Cropping (CenterCrop etc.)
 * is left to the transformations before it.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.elratra.trainingroom.utils.GlideRoundTransform";

    private final float radius;

    public GlideRoundTransform(Context context, int dp) {
        // The radius is fixed in pixels at construction; with density 3.0 and dp 8 it is 24 px.
        this.radius = context.getResources().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The result keeps the source's size, and outWidth and outHeight are not used. The bitmap
        // comes from Glide's pool so its memory can be reused.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha is needed because the corners outside the rounded shape stay transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0f, 0f, width, height), radius, radius, paint);
        canvas.setBitmap(null);
        return result;
    }

    /**
     * Two instances with the same radius are equal and hash alike, so Glide treats them as one
     * transformation. A different radius gives a different disk cache key, because the key text is
     * ID followed by the radius.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
