/*
 * Centres the text and a right compound drawable as one block. Setting a right drawable aligns the
 * text to the end, and onDraw then shifts the whole drawing left by half the free space. Without a
 * right drawable, or when the pair fills the width, the view draws as a plain TextView.
 */
package com.elratra.trainingroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose text and right drawable (e.g. a sort arrow) are centred together as one block,
 * instead of the drawable sticking to the right edge.
 */
public class DrawableRightCenterTextView extends AppCompatTextView {

    public DrawableRightCenterTextView(Context context) {
        super(context);
    }

    public DrawableRightCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableRightCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** With a right drawable the text is right-aligned, i.e. placed just left of the drawable. */
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        if (right != null) {
            // Gravity changes only when a right drawable is set; removing it later leaves the end
            // alignment in place.
            setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable right = getCompoundDrawables()[2];
        if (right != null) {
            // Text and drawable sit together at the right; shifting them left by half the free
            // space centres the pair.
            float textWidth = getPaint().measureText(getText().toString());
            // Width 300 with no padding, text 100, drawable padding 8 and icon 24 gives content
            // 132, free space 168 and a shift of 84.
            float contentWidth = textWidth + getCompoundDrawablePadding() + right.getBounds().width();
            float available = getWidth() - getPaddingLeft() - getPaddingRight();
            float dx = (available - contentWidth) / 2f;
            // Text as wide as the space or wider gives dx of 0 or less, and nothing is shifted.
            if (dx > 0) {
                canvas.save();
                canvas.translate(-dx, 0);
                super.onDraw(canvas);
                canvas.restore();
                return;
            }
        }
        super.onDraw(canvas);
    }
}
