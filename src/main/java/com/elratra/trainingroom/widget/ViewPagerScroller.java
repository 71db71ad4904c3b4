/*
 * Replaces a ViewPager's private scroller by reflection. Every scroll the pager then starts lasts
 * mScrollDuration milliseconds on an ease-out curve, whatever duration the pager asks for.
 */
package com.elratra.trainingroom.widget;

import android.content.Context;
import android.util.Log;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Scroller that makes a ViewPager's page turns (setCurrentItem with animation) take a set time;
 * a duration of 0 makes them jump. Installed into the pager with initViewPagerScroll.
 */
public class ViewPagerScroller extends Scroller {

    private static final Interpolator INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            // Quintic ease-out, f(t) = (t-1)^5 + 1, which rises fast and then slows: f(0) = 0,
            // f(0.5) ≈ 0.97, f(1) = 1.
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    private int mScrollDuration = 600;

    public ViewPagerScroller(Context context) {
        super(context, INTERPOLATOR);
    }

    /** Length of a page turn in ms. */
    public void setScrollDuration(int duration) {
        // Negative values are clamped to 0, which makes the scroll finish at once.
        this.mScrollDuration = Math.max(0, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration the caller passes is ignored.
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    /** Replaces the pager's own scroller (a private field) with this one. */
    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            // Relies on ViewPager having a private field named mScroller; if it is missing or
            // inaccessible, the error is logged and the pager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (NoSuchFieldException | IllegalAccessException | RuntimeException e) {
            Log.e("ViewPagerScroller", "cannot set the pager's scroller", e);
        }
    }
}
