/* Stand-in for ToggleButton (zcw, not served by the registry): small working replacement, written from the app's calls. */
package com.zcw.togglebutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A switch drawn as a rounded track with a round knob. A tap flips it and tells the
 * OnToggleChanged listener; setToggleOn/Off set the state from code without telling it.
 * Colours and the start state can come from the layout (onColor/tbOnColor, offColor/tbOffColor,
 * offBorderColor/tbOffBorderColor, spotColor/tbSpotColor, isDefaultOn/tbAsDefaultOn,
 * animate/tbAnimate).
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private int mOnColor = 0xFF4EBB7F;
    private int mOffColor = 0xFFFFFFFF;
    private int mOffBorderColor = 0xFFDADBDA;
    private int mSpotColor = 0xFFFFFFFF;
    private boolean mAnimate = true;
    private boolean mToggleOn;
    /** 0 = knob at the off end, 1 = knob at the on end. */
    private float mProgress;
    private ValueAnimator mAnimator;
    private OnToggleChanged mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            readAttributes(attrs);
        }
        mProgress = mToggleOn ? 1f : 0f;
        setClickable(true);
    }

    /**
     * Attributes are matched by name alone, whatever their namespace, unlike the library, which
     * reads only its own declared styleable attributes.
     */
    private void readAttributes(AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (name == null) {
                continue;
            }
            switch (name) {
                case "onColor":
                case "tbOnColor":
                    mOnColor = colorAt(attrs, i, mOnColor);
                    break;
                case "offColor":
                case "tbOffColor":
                    mOffColor = colorAt(attrs, i, mOffColor);
                    break;
                case "offBorderColor":
                case "tbOffBorderColor":
                    mOffBorderColor = colorAt(attrs, i, mOffBorderColor);
                    break;
                case "spotColor":
                case "tbSpotColor":
                    mSpotColor = colorAt(attrs, i, mSpotColor);
                    break;
                case "isDefaultOn":
                case "tbAsDefaultOn":
                    mToggleOn = attrs.getAttributeBooleanValue(i, mToggleOn);
                    break;
                case "animate":
                case "tbAnimate":
                    mAnimate = attrs.getAttributeBooleanValue(i, mAnimate);
                    break;
                default:
                    break;
            }
        }
    }

    private int colorAt(AttributeSet attrs, int index, int fallback) {
        int resId = attrs.getAttributeResourceValue(index, 0);
        if (resId != 0) {
            try {
                return getResources().getColor(resId, getContext().getTheme());
            } catch (RuntimeException e) {
                return fallback;
            }
        }
        return attrs.getAttributeIntValue(index, fallback);
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    public void setToggleOn() {
        setToggle(true, mAnimate);
    }

    public void setToggleOff() {
        setToggle(false, mAnimate);
    }

    @Override
    public boolean performClick() {
        setToggle(!mToggleOn, mAnimate);
        if (mListener != null) {
            mListener.onToggle(mToggleOn);
        }
        return super.performClick();
    }

    private void setToggle(boolean on, boolean animate) {
        mToggleOn = on;
        float target = on ? 1f : 0f;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (animate && isAttachedToWindow()) {
            mAnimator = ValueAnimator.ofFloat(mProgress, target);
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(a -> {
                mProgress = (float) a.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        } else {
            mProgress = target;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize(Math.round(50 * density), widthMeasureSpec);
        int height = resolveSize(Math.round(30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = height / 2f;
        float border = Math.max(1f, height / 15f);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(blend(mOffBorderColor, mOnColor, mProgress));
        mRect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // The white inside of the off state shrinks away as the switch turns on.
        float inner = 1f - mProgress;
        if (inner > 0f) {
            float insetX = border + (width / 2f - border) * mProgress;
            float insetY = border + (height / 2f - border) * mProgress;
            mPaint.setColor(mOffColor);
            mRect.set(left + insetX, top + insetY, left + width - insetX, top + height - insetY);
            float r = Math.max(0f, radius - border) * inner;
            canvas.drawRoundRect(mRect, r, r, mPaint);
        }

        float knobRadius = radius - border;
        float cx = left + radius + (width - 2 * radius) * mProgress;
        mPaint.setColor(mSpotColor);
        canvas.drawCircle(cx, top + radius, knobRadius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(border / 2f);
        mPaint.setColor(blend(mOffBorderColor, mOnColor, mProgress));
        canvas.drawCircle(cx, top + radius, knobRadius, mPaint);
    }

    private static int blend(int from, int to, float fraction) {
        int a = (int) (((from >>> 24) & 0xFF) + (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * fraction);
        int r = (int) (((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * fraction);
        int g = (int) (((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * fraction);
        int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mProgress = mToggleOn ? 1f : 0f;
        }
        super.onDetachedFromWindow();
    }
}
