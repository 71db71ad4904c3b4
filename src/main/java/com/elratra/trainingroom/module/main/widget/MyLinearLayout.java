/*
 * Turns window insets into padding when fitsSystemWindows is set. onApplyWindowInsets copies the
 * system window insets, including the keyboard's bottom inset, onto the layout's padding and
 * consumes them. Toggling the flag requests insets again, so the padding follows the new setting.
 */
package com.elratra.trainingroom.module.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

/**
 * LinearLayout that, when fitsSystemWindows is on, pads itself by the system bars and the
 * on-screen keyboard, so a page under a translucent status bar still moves its input fields above
 * the keyboard (adjustResize alone does not do this in full-screen windows).
 */
public class MyLinearLayout extends LinearLayout {

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // With the flag off, the default handling runs and this layout's padding is left
        // untouched.
        if (!getFitsSystemWindows()) {
            return super.onApplyWindowInsets(insets);
        }
        setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        // Consuming the insets stops children from applying the same insets again.
        return insets.consumeSystemWindowInsets();
    }

    @Override
    public void setFitsSystemWindows(boolean fitSystemWindows) {
        super.setFitsSystemWindows(fitSystemWindows);
        // Without this request the new flag would take effect only at the next inset dispatch.
        requestApplyInsets();
    }
}
