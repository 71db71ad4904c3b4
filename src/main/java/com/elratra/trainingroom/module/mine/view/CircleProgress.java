/*
 * Custom gauge view. setValue starts an animator that moves value towards the target and
 * recomputes percent on every frame. onDraw turns percent into the length of a gradient arc laid
 * over a grey 270° track, and prints the rounded value in the centre. setMaxValue and
 * setGradientColors change the state that onDraw reads. The SweepGradient is cached and rebuilt
 * only after a size or colour change, and stroke and text sizes scale with the view.
 */
package com.elratra.trainingroom.module.mine.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Gauge: a 270° arc open at the bottom, filled with a colour gradient up to value / maxValue
 * (animated when the value changes), the value in the middle and a unit or rank line under it.
 */
public class CircleProgress extends View {

    /**
     * In drawArc's angles, 0° is at 3 o'clock and angles grow clockwise, so 135° starts at the
     * lower left; with the 270° sweep the arc ends at the lower right, leaving the bottom quarter
     * open.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint bgArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int[] gradientColors = {Color.parseColor("#00AB74"), Color.parseColor("#5EF6C4"), Color.parseColor("#00AB74")};
    private SweepGradient sweepGradient;
    private float maxValue = 100;
    private float value = 0;
    /**
     * value / maxValue, capped at 1: the filled fraction of the 270° sweep.
     */
    private float percent = 0;
    private String unit = "";
    private ValueAnimator animator;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        bgArcPaint.setStyle(Paint.Style.STROKE);
        bgArcPaint.setStrokeWidth(10 * density);
        bgArcPaint.setStrokeCap(Paint.Cap.ROUND);
        bgArcPaint.setColor(Color.parseColor("#EEEEEE"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(10 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(Color.parseColor("#333333"));
        valuePaint.setFakeBoldText(true);
        unitPaint.setTextAlign(Paint.Align.CENTER);
        unitPaint.setColor(Color.parseColor("#999999"));
    }

    /** Colours of the arc from its start to its end. */
    public void setGradientColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            // SweepGradient needs at least two colours, so a single colour is repeated; the array
            // is cloned, so later edits by the caller do not change the gauge.
            gradientColors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors.clone();
            sweepGradient = null;
            invalidate();
        }
    }

    public void setMaxValue(int maxValue) {
        // A maximum below 1 becomes 1, so value / maxValue never divides by zero; percent is
        // recomputed at once from the current value.
        this.maxValue = Math.max(1, maxValue);
        percent = Math.min(1f, value / this.maxValue);
        invalidate();
    }

    /** Text under the value (for example the rank that goes with it). */
    public void setUnit(String unit) {
        this.unit = unit == null ? "" : unit;
        invalidate();
    }

    /** Moves the gauge to the value with a short animation. */
    public void setValue(int newValue) {
        // Negative values become 0; because value and maxValue are never negative, percent never
        // drops below 0. For example, maxValue 200 and setValue(150) end at percent 0.75, which is
        // a 202.5° arc.
        float target = Math.max(0, newValue);
        if (animator != null) {
            // The new animation starts from the value reached so far, so a change during an
            // animation continues smoothly instead of jumping.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(value, target);
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                value = (float) animation.getAnimatedValue();
                percent = Math.min(1f, value / maxValue);
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient is centred on the view, so a new size needs a new gradient, which onDraw
        // builds lazily.
        sweepGradient = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = arcPaint.getStrokeWidth();
        // Example: a 200 × 200 px view without padding and a 20 px stroke (10 dp at density 2)
        // gives size 180 and radius 90, so the whole stroke stays inside the view.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        // Nothing fits, for example before the first layout.
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f;
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (sweepGradient == null) {
            // The gradient starts where the arc starts.
            sweepGradient = new SweepGradient(cx, cy, gradientColors, null);
            Matrix matrix = new Matrix();
            matrix.setRotate(START_ANGLE - 5, cx, cy);
            sweepGradient.setLocalMatrix(matrix);
        }
        arcPaint.setShader(sweepGradient);
        canvas.drawArc(rect, START_ANGLE, SWEEP_ANGLE, false, bgArcPaint);
        if (percent > 0) {
            canvas.drawArc(rect, START_ANGLE, SWEEP_ANGLE * percent, false, arcPaint);
        }
        // Text scales with the radius: radius 90 gives 40.5 px value text and 16.2 px unit text.
        valuePaint.setTextSize(radius * 0.45f);
        unitPaint.setTextSize(radius * 0.18f);
        Paint.FontMetrics fm = valuePaint.getFontMetrics();
        // Shifts the baseline so the text's ascent-to-descent box is centred on cy.
        float baseline = cy - (fm.ascent + fm.descent) / 2f;
        // Shows the animated value rounded, so the number counts along with the arc.
        canvas.drawText(String.valueOf(Math.round(value)), cx, baseline, valuePaint);
        if (!TextUtils.isEmpty(unit)) {
            // The unit line sits below the value's descent, by 1.3 times the unit text size.
            canvas.drawText(unit, cx, baseline + fm.descent + unitPaint.getTextSize() * 1.3f, unitPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Stops the animator so it no longer invalidates a detached view.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
