/*
 * Measures every visible, non-decor page at the pager's inner width with unlimited height. It then
 * sizes the pager to the current page's height plus vertical padding, falling back to the tallest
 * page when no laid-out child matches the current item. A fixed height from the parent is kept.
 */
package com.elratra.trainingroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager as tall as its current page, for use inside scrolling layouts (where a ViewPager
 * would otherwise have no height). Callers re-lay it out when the page changes.
 */
public class AutoHeightViewPager extends ViewPager {

    public AutoHeightViewPager(Context context) {
        super(context);
    }

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        // Distance between page left edges. With width 1080, no padding and a margin of 20 it is
        // 1100, so a child at left 2200 is page 2.
        int pageStride = width - getPaddingLeft() - getPaddingRight() + getPageMargin();
        int currentHeight = -1;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Hidden pages and decor views such as tab strips do not count toward the height.
            if (child.getVisibility() == GONE || ((LayoutParams) child.getLayoutParams()).isDecor) {
                continue;
            }
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            maxHeight = Math.max(maxHeight, h);
            // Pages are laid out one stride apart, so a laid-out child's left edge gives its page.
            if (pageStride > 0 && child.getWidth() > 0
                    && Math.round((child.getLeft() - getPaddingLeft()) / (float) pageStride) == getCurrentItem()) {
                currentHeight = h;
            }
        }
        // Before the first layout children have width 0 and none matches, so the tallest page sets
        // the height.
        int height = (currentHeight >= 0 ? currentHeight : maxHeight) + getPaddingTop() + getPaddingBottom();
        // When the parent fixes the height it is used unchanged, and the superclass measures the
        // pages again.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
