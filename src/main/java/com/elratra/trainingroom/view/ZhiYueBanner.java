/*
 * Extends Banner with a clip in dispatchDraw, so the pages and anything else the children draw are
 * cut to the rounded rectangle. The chained setters override Banner's own with a ZhiYueBanner
 * return type, so a chain that starts with setImages can still reach setRadius. The clip path and
 * rect are fields, reused on every draw.
 */
package com.elratra.trainingroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * The app's image banner: the endless auto-playing Banner, optionally with rounded corners
 * (setRadius). The setters return ZhiYueBanner so they chain in any order with setRadius.
 */
public class ZhiYueBanner extends Banner {

    private float radius = 0f;
    private final Path clipPath = new Path();
    private final RectF clipRect = new RectF();

    public ZhiYueBanner(Context context) {
        this(context, null);
    }

    public ZhiYueBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZhiYueBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Clears the flag that lets a ViewGroup skip its own drawing pass.
        setWillNotDraw(false);
    }

    /** Corner radius in px (0 for square corners). */
    public ZhiYueBanner setRadius(float radius) {
        // A negative radius clamps to 0, which turns clipping off.
        this.radius = Math.max(0f, radius);
        invalidate();
        return this;
    }

    @Override
    public ZhiYueBanner setImages(List<?> imageUrls) {
        super.setImages(imageUrls);
        return this;
    }

    @Override
    public ZhiYueBanner setImageLoader(ImageLoader imageLoader) {
        super.setImageLoader(imageLoader);
        return this;
    }

    @Override
    public ZhiYueBanner setOnBannerListener(OnBannerListener listener) {
        super.setOnBannerListener(listener);
        return this;
    }

    @Override
    public ZhiYueBanner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        super.setBannerAnimation(transformer);
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Square corners skip all the clip work.
        if (radius <= 0f) {
            super.dispatchDraw(canvas);
            return;
        }
        // Rebuilt on every draw from the current size, so a resize needs no extra call.
        clipRect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(clipRect, radius, radius, Path.Direction.CW);
        // The saved count lets restoreToCount remove the clip once the children are drawn, so
        // drawing done after dispatchDraw, such as the foreground, is not clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
