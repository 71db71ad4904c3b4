/* Stand-in for ShapeLoading LoadingView (not served by the registry): small working replacement, written from the app's calls. */
package com.mingle.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A loading indicator: a shape (circle, square, triangle in turn) bouncing above its shadow, with
 * an optional text below (layout attribute loadingText, style loadingTextAppearance).
 * startAnimation() starts the bouncing, stopAnimation() stops it and puts the shape back down.
 */
public class LoadingView extends LinearLayout {
    private static final int[] COLORS = {0xFFE84E40, 0xFF4CAF50, 0xFF2196F3};

    private final ShapeView mShapeView;
    private final View mShadow;
    private final TextView mTextView;
    private ValueAnimator mAnimator;
    private int mShapeIndex;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int shapeSize = dp(20);
        mShapeView = new ShapeView(context);
        LayoutParams shapeParams = new LayoutParams(shapeSize, shapeSize);
        shapeParams.topMargin = dp(60);
        addView(mShapeView, shapeParams);

        mShadow = new View(context);
        GradientDrawable shadow = new GradientDrawable();
        shadow.setShape(GradientDrawable.OVAL);
        shadow.setColor(0x33000000);
        mShadow.setBackground(shadow);
        LayoutParams shadowParams = new LayoutParams(dp(20), dp(4));
        shadowParams.topMargin = dp(4);
        addView(mShadow, shadowParams);

        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setTextColor(0xFF757575);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(8);
        addView(mTextView, textParams);
        mTextView.setVisibility(GONE);
        if (attrs != null) {
            readAttributes(attrs);
        }
    }

    private void readAttributes(AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("loadingText".equals(name)) {
                int resId = attrs.getAttributeResourceValue(i, 0);
                CharSequence text = resId != 0 ? getResources().getText(resId) : attrs.getAttributeValue(i);
                if (text != null && text.length() > 0) {
                    mTextView.setText(text);
                    mTextView.setVisibility(VISIBLE);
                }
            } else if ("loadingTextAppearance".equals(name)) {
                int styleId = attrs.getAttributeResourceValue(i, 0);
                if (styleId != 0) {
                    mTextView.setTextAppearance(styleId);
                }
            }
        }
    }

    /** Starts the bouncing shape (again from the ground). */
    public void startAnimation() {
        stopAnimation();
        final float height = dp(60);
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(500);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            mShapeView.setTranslationY(-height * fraction);
            mShapeView.setRotation(180f * fraction);
            float shadowScale = 1f - 0.6f * fraction;
            mShadow.setScaleX(shadowScale);
        });
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {
                // At the top of each jump the shape turns into the next one.
                if (mShapeView.getTranslationY() > -height / 2f) {
                    return;
                }
                mShapeIndex = (mShapeIndex + 1) % COLORS.length;
                mShapeView.invalidate();
            }
        });
        mAnimator.start();
    }

    /** Stops the bouncing and puts the shape back on its shadow. */
    public void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.removeAllUpdateListeners();
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        mShapeView.setTranslationY(0f);
        mShapeView.setRotation(0f);
        mShadow.setScaleX(1f);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Draws the current shape: circle, square or triangle. */
    private final class ShapeView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        ShapeView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            mPaint.setColor(COLORS[mShapeIndex]);
            switch (mShapeIndex) {
                case 0:
                    canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, mPaint);
                    break;
                case 1:
                    canvas.drawRect(0, 0, w, h, mPaint);
                    break;
                default:
                    mPath.reset();
                    mPath.moveTo(w / 2f, 0);
                    mPath.lineTo(w, h);
                    mPath.lineTo(0, h);
                    mPath.close();
                    canvas.drawPath(mPath, mPaint);
                    break;
            }
        }
    }
}
