/*
 * Draws a loading indicator: four dots in a row and a larger ball that sweeps across them and back
 * every two seconds, swelling each dot it nears and joining the two with a curved bridge. A
 * ValueAnimator writes its progress into fraction and invalidates; onDraw turns fraction into the
 * ball's position, the dot sizes and the bridges. The animator runs only while the view is
 * attached and shown, because attach, detach and visibility changes all pass through
 * updateAnimation.
 */
package com.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loading indicator: a ball slides back and forth over a row of fixed dots and melts into each
 * dot it passes (a "metaball" bridge drawn between the two circles when they are close).
 * Animates only while attached and visible.
 */
public class MetaballView extends View {

    private static final int DOT_COUNT = 4;
    private static final long DURATION = 2000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path bridge = new Path();
    private ValueAnimator animator;
    private float fraction = 0f;
    private float radius;
    private float spacing;

    public MetaballView(Context context) {
        this(context, null);
    }

    public MetaballView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MetaballView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#72B18B"));
        paint.setStyle(Paint.Style.FILL);
        // Sizes are dp turned into px; at density 2 the dots have radius 12 px and sit 48 px
        // apart.
        float density = context.getResources().getDisplayMetrics().density;
        radius = 6 * density;
        spacing = 24 * density;
    }

    /** Sets the colour of the dots and the moving ball. */
    public void setPaintColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Three gaps plus two radii of margin on each side, which leaves room for the ball and for
        // swollen dots at 1.3 times the radius; at density 2 without padding this is 48*3 + 12*4 =
        // 192 px wide by 48 px high.
        int w = (int) (spacing * (DOT_COUNT - 1) + radius * 4) + getPaddingLeft() + getPaddingRight();
        int h = (int) (radius * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float rowWidth = spacing * (DOT_COUNT - 1);
        float startX = (getWidth() - rowWidth) / 2f;
        // The ball goes left to right in the first half of the cycle and back in the second.
        float t = fraction < 0.5f ? fraction * 2 : (1 - fraction) * 2;
        float ballX = startX + rowWidth * t;
        float ballR = radius * 1.3f;
        canvas.drawCircle(ballX, cy, ballR, paint);
        for (int i = 0; i < DOT_COUNT; i++) {
            float x = startX + spacing * i;
            float distance = Math.abs(x - ballX);
            // A dot grows linearly, from 1x when the ball is a full spacing away to 1.3x when the
            // ball is on it; at half a spacing it is 1.15x.
            float scale = distance < spacing ? 1f + 0.3f * (1 - distance / spacing) : 1f;
            canvas.drawCircle(x, cy, radius * scale, paint);
            // No bridge is drawn when the ball sits exactly on the dot, or when it is 90% of a
            // spacing or more away.
            if (distance > 0 && distance < spacing * 0.9f) {
                drawBridge(canvas, x, radius * scale, ballX, ballR, cy, distance);
            }
        }
    }

    /** Draws the waist between a dot and the ball; it gets thinner as they move apart. */
    private void drawBridge(Canvas canvas, float x1, float r1, float x2, float r2, float cy, float distance) {
        // At half a spacing apart the waist is half the smaller radius.
        float neck = Math.min(r1, r2) * (1 - distance / spacing);
        float midX = (x1 + x2) / 2f;
        bridge.reset();
        // The outline goes from the dot's top along a curve pulled toward the waist at midX to the
        // ball's top, down the ball's side, and back along the mirrored lower curve; starting at
        // 0.8 of each radius keeps the ends inside the circles.
        bridge.moveTo(x1, cy - r1 * 0.8f);
        bridge.quadTo(midX, cy - neck, x2, cy - r2 * 0.8f);
        bridge.lineTo(x2, cy + r2 * 0.8f);
        bridge.quadTo(midX, cy + neck, x1, cy + r1 * 0.8f);
        bridge.close();
        canvas.drawPath(bridge, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        // isShown also checks the ancestors, so a hidden parent stops the animation too.
        if (isAttachedToWindow() && isShown()) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    private void startAnimation() {
        // Keeps repeated attach or visibility calls from starting a second animator.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
