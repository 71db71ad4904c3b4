/*
 * Wraps a click listener as a text span; with a null listener, taps on the span have no effect.
 */
package com.elratra.trainingroom.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable piece of text that hands the click to a View.OnClickListener and keeps the text's
 * own look (no link colour, no underline).
 */
public class Clickable extends ClickableSpan {

    private final View.OnClickListener listener;

    public Clickable(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super.updateDrawState is not called, so the paint keeps the surrounding text colour
        // instead of the link colour, and only the underline has to be switched off here.
        ds.setUnderlineText(false);
    }
}
