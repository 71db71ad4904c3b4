/*
 * Glide bitmap transformation that rounds one or all corners. transform draws the source through a
 * shader as one rounded rectangle inset by the margin, then paints square patches over the corners
 * that should stay square. equals, hashCode and updateDiskCacheKey are all built from radius,
 * margin and corner type, so Glide's memory and disk caches treat two instances with the same
 * values as the same transformation.
 */
package com.elratra.trainingroom.utils.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the chosen corner(s) of the image with the given radius (px), inset by margin (px); the
 * other corners stay square. Several instances can be chained in a MultiTransformation to round
 * more than one corner.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * ALL rounds every corner; each other value rounds only the corner it names.
     */
    public enum CornerType {
        ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    /**
     * Prefix for the cache key and hash; changing it makes older disk-cache entries for this
     * transformation unusable.
     */
    private static final String ID = "com.elratra.trainingroom.utils.glide.RoundedCornersTransformation.1";

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        // A null corner type is treated as ALL.
        this.cornerType = cornerType == null ? CornerType.ALL : cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // getConfig can return null, so ARGB_8888 is used then. The output keeps the source size;
        // outWidth and outHeight are not used.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        // The bitmap may be reused from Glide's pool, so it can hold old pixels.
        Bitmap bitmap = pool.get(width, height, config);
        // Alpha is needed so the cut corners and the margin strip come out transparent.
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the source image, so both the rounded shape and the patches show the
        // picture rather than a flat colour.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float right = width - margin;
        float bottom = height - margin;
        // Each patch is a square with a side of two radii, e.g. radius 10 gives 20 px squares,
        // which fully covers a rounded corner.
        float d = radius * 2f;
        // The whole rounded rectangle, then square patches over every corner that stays square.
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        // Example: a 200x100 image with margin 0, radius 10 and TOP_RIGHT gets patches at
        // (0,0,20,20), (0,80,20,100) and (180,80,200,100), so only the top-right corner stays
        // round.
        if (cornerType != CornerType.ALL) {
            if (cornerType != CornerType.TOP_LEFT) {
                canvas.drawRect(new RectF(margin, margin, margin + d, margin + d), paint);
            }
            if (cornerType != CornerType.TOP_RIGHT) {
                canvas.drawRect(new RectF(right - d, margin, right, margin + d), paint);
            }
            if (cornerType != CornerType.BOTTOM_LEFT) {
                canvas.drawRect(new RectF(margin, bottom - d, margin + d, bottom), paint);
            }
            if (cornerType != CornerType.BOTTOM_RIGHT) {
                canvas.drawRect(new RectF(right - d, bottom - d, right, bottom), paint);
            }
        }
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation other = (RoundedCornersTransformation) o;
        // Equal when all three values match, as Glide's caches require for reuse.
        return other.radius == radius && other.margin == margin && other.cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Built from the same three values as equals, so equal instances always get the same hash.
        return ID.hashCode() + radius * 10000 + margin * 1000 + cornerType.ordinal() * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text joins the ID with the values, e.g. radius 20, margin 0, ALL gives ID +
        // "200ALL".
        messageDigest.update((ID + radius + margin + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
