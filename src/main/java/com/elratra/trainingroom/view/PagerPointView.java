/*
 * A custom-drawn View with no children. Measuring and drawing share dotSize() and the step
 * max(pointPadding, dot), so the measured width always fits the drawn row. Setters that change
 * sizes request a layout as well as a redraw, while setCurrentIndex and setPosition only redraw. A
 * dot whose bitmap is missing is drawn as a plain circle instead.
 */
package com.elratra.trainingroom.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of page dots: maxCount dots, the one at currentIndex drawn with the selected image. The
 * row is centred; setPosition picks where it sits vertically (0 top, 1 centre, 2 bottom).
 */
public class PagerPointView extends View {

    private Bitmap pointBitmap;
    private Bitmap selectPointBitmap;
    private int maxCount = 0;
    /**
     * Not range-checked: an index outside 0..maxCount-1 leaves every dot unselected.
     */
    private int currentIndex = 0;
    private int pointPadding;
    /**
     * Defaults to 1 (centre); any value other than 0 or 2 also centres.
     */
    private int position = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public PagerPointView(Context context) {
        this(context, null);
    }

    public PagerPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pointPadding = Math.round(8 * getResources().getDisplayMetrics().density);
    }

    /** Vertical place of the dots: 0 top, 1 centre, 2 bottom. */
    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    public void setPointBitmap(Resources res, int resId) {
        pointBitmap = decode(res, resId);
        requestLayout();
        invalidate();
    }

    public void setSelectPointBitmap(Resources res, int resId) {
        selectPointBitmap = decode(res, resId);
        requestLayout();
        invalidate();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = Math.max(0, maxCount);
        requestLayout();
        invalidate();
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        invalidate();
    }

    /** Distance in px between the centres of neighbouring dots. */
    public void setPointPadding(int pointPadding) {
        this.pointPadding = pointPadding;
        requestLayout();
        invalidate();
    }

    /** Bitmap of a bitmap or any other drawable resource (shapes, vectors). */
    private static Bitmap decode(Resources res, int resId) {
        // BitmapFactory gives null for resources it cannot decode, such as shapes and vectors, so
        // those are drawn into a new bitmap below.
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable d = res.getDrawable(resId);
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        }
        // A drawable without an intrinsic size, such as a shape with no size set, is rendered at
        // 16x16 px.
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 16;
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 16;
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        d.setBounds(0, 0, w, h);
        d.draw(canvas);
        return out;
    }

    /**
     * Takes the larger side of the larger bitmap, so normal and selected dots of different sizes
     * share one slot. With no bitmaps the size is 6 dp.
     */
    private int dotSize() {
        int size = 0;
        if (pointBitmap != null) {
            size = Math.max(size, Math.max(pointBitmap.getWidth(), pointBitmap.getHeight()));
        }
        if (selectPointBitmap != null) {
            size = Math.max(size, Math.max(selectPointBitmap.getWidth(), selectPointBitmap.getHeight()));
        }
        return size > 0 ? size : Math.round(6 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dot = dotSize();
        // The step is never smaller than the dot, so dots never overlap. Example: a 20 px dot with
        // pointPadding 24 px and 3 dots gives 20 + 2*24 = 68 px.
        int w = maxCount <= 0 ? 0 : dot + (maxCount - 1) * Math.max(pointPadding, dot);
        int h = dot;
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maxCount <= 0) {
            return;
        }
        int dot = dotSize();
        int step = Math.max(pointPadding, dot);
        float rowWidth = dot + (maxCount - 1) * step;
        // Centre of the first dot. With a width of 100 and a row of 68 it is (100-68)/2 + 10 = 26.
        float startX = (getWidth() - rowWidth) / 2f + dot / 2f;
        float cy;
        if (position == 0) {
            cy = getPaddingTop() + dot / 2f;
        } else if (position == 2) {
            // The top and bottom cases respect padding; the centre case uses the full height.
            cy = getHeight() - getPaddingBottom() - dot / 2f;
        } else {
            cy = getHeight() / 2f;
        }
        for (int i = 0; i < maxCount; i++) {
            float cx = startX + i * step;
            Bitmap b = i == currentIndex ? selectPointBitmap : pointBitmap;
            if (b != null) {
                canvas.drawBitmap(b, cx - b.getWidth() / 2f, cy - b.getHeight() / 2f, paint);
            } else {
                paint.setColor(i == currentIndex ? Color.WHITE : Color.GRAY);
                canvas.drawCircle(cx, cy, dot / 2f, paint);
            }
        }
    }
}
