/*
 * A plain View that records its current size in viewWidth and viewHeight, for subclasses to draw
 * against.
 */
package com.base.baseparent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the self-drawn views: keeps the measured width and height in viewWidth/viewHeight so
 * subclasses can draw against them.
 */
public class BaseParentClass extends View {

    /** Measured width in px, updated on every measure pass. */
    protected float viewWidth = 0;
    /** Measured height in px, updated on every measure pass. */
    protected float viewHeight = 0;

    public BaseParentClass(Context context) {
        this(context, null);
    }

    public BaseParentClass(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseParentClass(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Set after the measure pass, so the fields hold the measured size even before the first
        // layout.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Overwritten here with the final laid-out size, which can differ from the measured one.
        viewWidth = w;
        viewHeight = h;
    }
}
