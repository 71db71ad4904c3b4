/*
 * Rounds selected corners of a bitmap as a Glide transformation. transform fills a rounded
 * rectangle, inset by the margin, with a shader of the source inside a cleared bitmap of the
 * source's size. radii turns the corner type into the eight radii that the rectangle needs.
 * Radius, margin and corner type together form equality, hash and disk cache key, so each
 * combination is cached apart.
 */
package com.base.imageview.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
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
 * Rounds the chosen corners of the image with the given radius; the image is inset by margin
 * on every side. OTHER_X rounds every corner but X; DIAGONAL_FROM_X rounds X and the corner
 * opposite it.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private static final String ID = "com.base.imageview.transformations.RoundedCornersTransformation.1";

    public enum CornerType {
        ALL,
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT,
        TOP, BOTTOM, LEFT, RIGHT,
        OTHER_TOP_LEFT, OTHER_TOP_RIGHT, OTHER_BOTTOM_LEFT, OTHER_BOTTOM_RIGHT,
        DIAGONAL_FROM_TOP_LEFT, DIAGONAL_FROM_TOP_RIGHT
    }

    private final int mRadius;
    private final int mMargin;
    private final CornerType mCornerType;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.mRadius = radius;
        this.mMargin = margin;
        // A null type becomes ALL, so radii and hashCode never see null.
        this.mCornerType = cornerType == null ? CornerType.ALL : cornerType;
    }

    /** The context is not needed by Glide 4; kept for the callers. */
    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        this(radius, margin, cornerType);
    }

    /**
     * The result keeps the source's size whatever outWidth and outHeight are. The shader is not
     * shifted or scaled, so a margin crops the image's edges rather than shrinking it. With margin
     * 10 on a 200x100 source, the shape spans 10 to 190 across and 10 to 90 down, and the strip
     * outside stays transparent.
     */
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        // Cleared so that the corners and the margin outside the path stay transparent.
        result.eraseColor(0);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        RectF rect = new RectF(mMargin, mMargin, width - mMargin, height - mMargin);
        Path path = new Path();
        path.addRoundRect(rect, radii(), Path.Direction.CW);
        canvas.drawPath(path, paint);
        // Detaches the canvas from the result before the result is handed back.
        canvas.setBitmap(null);
        return result;
    }

    /** Corner radii in Path order: top-left, top-right, bottom-right, bottom-left (x, y each). */
    private float[] radii() {
        // Each flag marks a corner that gets the radius; the other corners stay square, with
        // radius 0.
        boolean tl = false, tr = false, br = false, bl = false;
        switch (mCornerType) {
            case ALL: tl = tr = br = bl = true; break;
            case TOP_LEFT: tl = true; break;
            case TOP_RIGHT: tr = true; break;
            case BOTTOM_LEFT: bl = true; break;
            case BOTTOM_RIGHT: br = true; break;
            case TOP: tl = tr = true; break;
            case BOTTOM: bl = br = true; break;
            case LEFT: tl = bl = true; break;
            case RIGHT: tr = br = true; break;
            case OTHER_TOP_LEFT: tr = br = bl = true; break;
            case OTHER_TOP_RIGHT: tl = br = bl = true; break;
            case OTHER_BOTTOM_LEFT: tl = tr = br = true; break;
            case OTHER_BOTTOM_RIGHT: tl = tr = bl = true; break;
            case DIAGONAL_FROM_TOP_LEFT: tl = br = true; break;
            case DIAGONAL_FROM_TOP_RIGHT: tr = bl = true; break;
        }
        // Each corner takes the radius twice, for x and y. TOP with radius 8 gives {8, 8, 8, 8, 0,
        // 0, 0, 0}, and DIAGONAL_FROM_TOP_RIGHT gives {0, 0, 8, 8, 0, 0, 8, 8}.
        float r = mRadius;
        return new float[]{tl ? r : 0, tl ? r : 0, tr ? r : 0, tr ? r : 0,
                br ? r : 0, br ? r : 0, bl ? r : 0, bl ? r : 0};
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation other = (RoundedCornersTransformation) o;
        return other.mRadius == mRadius && other.mMargin == mMargin && other.mCornerType == mCornerType;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + mRadius * 10000 + mMargin * 1000 + mCornerType.ordinal() * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + mRadius + mMargin + mCornerType).getBytes(Charset.forName("UTF-8")));
    }
}
