/*
 * Sizes compound drawables inside an override of setCompoundDrawables, so every way of setting
 * them passes through size(), including the super constructor reading XML. The constructor reads
 * drawableSize only after super has run. It then sets the current drawables again, so those from
 * XML get sized too.
 */
package com.elratra.trainingroom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.elratra.trainingroom.R;

/**
 * Bottom-bar radio button: no radio circle, and its compound drawables (usually the icon above
 * the text) are drawn at one fixed size, attribute drawableSize (styleable OneMindeRadioButton).
 */
public class OneMindeRadioButton extends AppCompatRadioButton {

    private int mDrawableSize;

    public OneMindeRadioButton(Context context) {
        this(context, null);
    }

    public OneMindeRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public OneMindeRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A 24 dp default, which is kept when the attribute is absent.
        mDrawableSize = Math.round(24 * getResources().getDisplayMetrics().density);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OneMindeRadioButton);
            mDrawableSize = a.getDimensionPixelSize(R.styleable.OneMindeRadioButton_drawableSize, mDrawableSize);
            a.recycle();
        }
        setButtonDrawable(null);
        Drawable[] d = getCompoundDrawables();
        // While super's constructor ran, mDrawableSize was still 0, so size() left the drawables
        // unchanged. Setting them again now applies the size.
        setCompoundDrawables(d[0], d[1], d[2], d[3]);
    }

    /** Sizes each drawable to drawableSize (keeping its proportions) before setting it. */
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(size(left), size(top), size(right), size(bottom));
    }

    /**
     * The longer side is scaled to mDrawableSize: a 48x24 icon with a size of 72 px gets bounds of
     * 72x36. Square drawables, and drawables without an intrinsic size, get a full square.
     */
    private Drawable size(Drawable d) {
        if (d == null || mDrawableSize <= 0) {
            return d;
        }
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        if (w > 0 && h > 0 && w != h) {
            if (w > h) {
                d.setBounds(0, 0, mDrawableSize, mDrawableSize * h / w);
            } else {
                d.setBounds(0, 0, mDrawableSize * w / h, mDrawableSize);
            }
        } else {
            d.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }
        return d;
    }
}
