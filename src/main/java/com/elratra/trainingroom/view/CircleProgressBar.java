/*
 * Draws a progress ring in onDraw from four volatile fields. Setters write these from any thread
 * and then request a redraw with postInvalidate. The ring is fitted into the padded square: first
 * a full track circle, then an arc clockwise from the top for currentProgress / maxProgress. Then
 * come the centre text, sized from the radius, and the optional top line just above it.
 */
package com.elratra.trainingroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring showing a score: a grey track, a coloured arc for progress / max, the score in the middle
 * and an optional line of text above it. setCurrentProgress may be called from any thread (it is
 * stepped up from a worker thread for the fill-up animation).
 */
public class CircleProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    /**
     * Volatile, so values written by a worker thread are seen by onDraw on the UI thread.
     */
    private volatile int maxProgress = 100;
    private volatile int currentProgress = 0;
    private volatile String topText = "";
    private volatile String centerText = "";

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(8 * density);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(8 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#72B18B"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        smallTextPaint.setColor(Color.parseColor("#999999"));
        smallTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The value a full ring stands for (at least 1). */
    public void setMaxProgress(int maxProgress) {
        // A maximum of 0 or less becomes 1, which keeps the division in onDraw away from zero.
        this.maxProgress = Math.max(1, maxProgress);
        postInvalidate();
    }

    /**
     * Shows progress (capped at endProgress and at the maximum) with topText above the centre
     * text.
     */
    public void setCurrentProgress(int progress, String topText, String centerText, int endProgress) {
        // Clamped to 0..endProgress, so progress 120 with endProgress 85 shows 85. The cap at the
        // maximum is applied only when drawing.
        this.currentProgress = Math.max(0, Math.min(progress, endProgress));
        this.topText = topText == null ? "" : topText;
        this.centerText = centerText == null ? "" : centerText;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = arcPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Nothing is drawn when the padded square is no wider than the stroke, which would give a
        // zero or negative radius.
        if (size <= stroke) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Half a stroke is kept inside the square so the ring is not clipped; size 200 px with
        // stroke 24 px gives radius 88.
        float radius = (size - stroke) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Progress 45 of 60 sweeps 270 degrees from -90, which is 12 o'clock. Progress above the
        // maximum fills the ring once.
        float sweep = 360f * Math.min(currentProgress, maxProgress) / maxProgress;
        if (sweep > 0) {
            canvas.drawArc(oval, -90, sweep, false, arcPaint);
        }

        textPaint.setTextSize(radius * 0.5f);
        smallTextPaint.setTextSize(radius * 0.22f);
        // With no centre text, the progress number itself is shown.
        String center = TextUtils.isEmpty(centerText) ? String.valueOf(currentProgress) : centerText;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Puts the middle of the glyphs at cy. Ascent is negative, so this moves the baseline
        // below the centre.
        float baseline = cy - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(center, cx, baseline, textPaint);
        if (!TextUtils.isEmpty(topText)) {
            // The top line's baseline sits above the centre text's top (baseline + ascent), with a
            // gap of 0.4 of its own text size.
            canvas.drawText(topText, cx, baseline + fm.ascent - smallTextPaint.getTextSize() * 0.4f, smallTextPaint);
        }
    }
}
